/*
 * Shows the cell types of one cabinet, as handed over by the first step, and lets the user pick
 * one to continue delivery in Step3_Activity. The cabinet code and bean from the intent are both
 * required; without them the screen closes. When the third step returns under request code 12200,
 * result code 124 supplies a replacement cabinet bean directly. Any other result with data
 * triggers a new cell lookup, which again keeps only types with idle cells and refreshes the list
 * in place.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.ArrayList;

/**
 * Describe:第二步
 */
public class Step2_Activity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cab_address)
    TextView tvCabAddress;


    /**
     * Current cabinet bean; it is replaced on results from the third step and passed on with every
     * selection.
     */
    private CabinetInfoBean mCabinetInfoBean;
    private String cab_code;
    private Adapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_step2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        cab_code = getIntent().getStringExtra("cab_code");
        mCabinetInfoBean = getIntent().getParcelableExtra("cab_info");

        // Both extras are needed: the code for later lookups and the bean for the address and the
        // list; finishing here keeps the rest of onCreate from running without them.
        if (TextUtils.isEmpty(cab_code) || mCabinetInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        tvCabAddress.setText(mCabinetInfoBean.addr);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        // As sent by Step1_Activity, this list holds only types with at least one idle cell.
        adapter.setData(mCabinetInfoBean.cell_info);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(int pos) {
        CabinetInfoBean.CellInfoBean cellInfoBean = adapter.get(pos);
        // A null row is skipped, so the third step is never opened without a type.
        if (cellInfoBean == null) return;
        Intent intent = new Intent(this, Step3_Activity.class);
        intent.putExtra("cab_code", cab_code);
        intent.putExtra("cab_name", mCabinetInfoBean.name);
        intent.putExtra("cab_info", mCabinetInfoBean);
        intent.putExtra("cell_type", cellInfoBean.type);
        intent.putExtra("cell_desc", cellInfoBean.desc);
        // Request code 12200 is the only one that onActivityResult acts on.
        startActivityForResult(intent, 12200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 12200) {
            // Result code 124 carries an updated cabinet bean back, so the list is swapped without
            // a network call.
            if (resultCode == 124) {
                cab_code = data.getStringExtra("cab_code");
                mCabinetInfoBean = data.getParcelableExtra("cab_info");
                adapter.data = mCabinetInfoBean.cell_info;
                adapter.notifyDataSetChanged();
            } else {
                // Every other result code that comes with data, including a cancel, reloads the
                // cabinet by the returned code.
                cab_code = data.getStringExtra("cab_code");
                requestCabInfo(cab_code);
            }
        }
    }


    private void requestCabInfo(final String cab_code) {
        if (TextUtils.isEmpty(cab_code)) return;
        RetrofitUtils.getApiUrl().cell_list(cab_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // The same rules as the first step apply: missing data, an empty list or
                        // no type with idle cells keeps the current list and only shows a toast.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        // 只保留有空闲格口的类型
                        ArrayList<CabinetInfoBean.CellInfoBean> newList = new ArrayList<>();
                        for (CabinetInfoBean.CellInfoBean cellInfoBean : bean.cell_info) {
                            if (cellInfoBean.idle_count != 0) newList.add(cellInfoBean);
                        }
                        if (newList.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        bean.cell_info = newList;
                        mCabinetInfoBean = bean;
                        // Setting the adapter's list and then calling notifyDataSetChanged redraws
                        // every row at once.
                        adapter.data = mCabinetInfoBean.cell_info;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class Adapter extends BaseAdapter<CabinetInfoBean.CellInfoBean> {

        Adapter(Context context) {
            super(context, R.layout.item3);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, CabinetInfoBean.CellInfoBean item) {
            // Each row shows only the text built by getCapacityStateString.
            helper.setText(R.id.tv_content, item.getCapacityStateString());
        }
    }
}
