/*
 * A tab in Step2_Activity that lists the cabinet's cell types from cell_summary. Tapping a row
 * calls open_by_type with that row's type and the host's cab_code. On success it shows a toast and
 * opens Step3_Activity with the host's code and name. The list is requested again on every
 * onResume, so coming back from Step3 reloads it. The host activity supplies all cabinet data.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

public class Step2_Cell_Fragment extends BaseFragment implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Assigned in init only when the host is Step2_Activity; onResume and the click handlers read
     * cab_code from it.
     */
    private Step2_Activity activity;
    private Adapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_cab_delivery_batch_step2_cell;
    }

    @Override
    protected void init() {
        if (mActivity instanceof Step2_Activity) {
            activity = (Step2_Activity) mActivity;
        }
        // Both the layout manager and the adapter take the host as their context.
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setAdapter(adapter = new Adapter(activity));
        // Registering the fragment as listener routes row taps to onItemClick with the tapped
        // position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this tab requests the list
        // again.
        requestCabInfo(activity.cab_code);
    }

    @Override
    public void onItemClick(int pos) {
        // A null item for the position is ignored, and no request is sent.
        CabinetInfoBean.CellInfoBean cellInfoBean = adapter.get(pos);
        if (cellInfoBean == null) {
            return;
        }
        // The row's type is turned into text with String.valueOf before it is sent.
        openCellByType(String.valueOf(cellInfoBean.type), activity.cab_code);
    }

    private void requestCabInfo(String cab_code) {
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().cell_summary(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(activity) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // An empty or null response returns early, so any rows already shown stay
                        // on screen.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                            return;
                        }
                        adapter.setData(bean.cell_info);
                    }
                });
    }

    /**
     * 按类型开箱
     */
    private void openCellByType(String cell_type, String cab_code) {
        // Both values must be non-empty, or nothing is sent.
        if (TextUtils.isEmpty(cell_type) || TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().open_by_type(cell_type, cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(activity) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The success toast is shown first; Step3_Activity then receives the
                        // host's code and name, not values from the response.
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        Intent intent = new Intent(activity, Step3_Activity.class);
                        intent.putExtra("cab_code", activity.cab_code);
                        intent.putExtra("cab_name", activity.cab_name);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Each row shows only the cell type's desc text.
     */
    private class Adapter extends BaseAdapter<CabinetInfoBean.CellInfoBean> {

        Adapter(Context context) {
            // Uses the shared item3 row layout, whose tv_content view holds the text.
            super(context, R.layout.item3);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, CabinetInfoBean.CellInfoBean item) {
            helper.setText(R.id.tv_content, item.desc);
        }
    }

}
