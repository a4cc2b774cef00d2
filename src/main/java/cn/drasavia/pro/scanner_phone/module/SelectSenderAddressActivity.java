/*
 * Lets the user pick one sender address from a list passed in the launching intent and return it
 * to the caller. initUi creates the adapter, registers this activity for row clicks and loads the
 * "data" list. An entry equal to the "selectedList" extra in province, city, district and detail
 * starts out selected. Taps toggle a single selection, and the save button returns the chosen bean
 * under "senderAddr" with result code 185.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.AddrInfoBean;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import java.util.List;

public class SelectSenderAddressActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.bt_define)
    CommonButton btDefine;

    SelectSenderAddressAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_company_template_details;
    }

    private void initUi() {
        btDefine.setText(getString(R.string.save_bt));
        commonTitle.setText("选择发货地址");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before requestListData, which writes selection flags straight
        // into mAdapter.data.
        recyclerView.setAdapter(mAdapter = new SelectSenderAddressAdapter(this));
        mAdapter.setOnItemClickListener(this);
        requestListData();
    }

    private void requestListData() {
        // Only a missing "data" extra shows the empty stub; a present but empty list shows the
        // content area with no rows.
        List<AddrInfoBean> addrInfoListBeanList = getIntent().getParcelableArrayListExtra("data");
        AddrInfoBean currSelectedList = getIntent().getParcelableExtra("selectedList");

        if (addrInfoListBeanList != null) {
            vsEmpty.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            mAdapter.setData(addrInfoListBeanList);
            // Only the first matching entry is marked because of the break; TextUtils.equals
            // treats two nulls as equal, so a selected address with a null city matches an entry
            // whose city is also null.
            for (int i = 0; i < mAdapter.data.size(); i++) {
                if (currSelectedList != null) {
                    if (TextUtils.equals(currSelectedList.province, mAdapter.data.get(i).province)
                            && TextUtils.equals(currSelectedList.city, mAdapter.data.get(i).city)
                            && TextUtils.equals(currSelectedList.district, mAdapter.data.get(i).district)
                            && TextUtils.equals(currSelectedList.detail, mAdapter.data.get(i).detail)
                    ) {
                        mAdapter.data.get(i).isSelected = true;
                        break;
                    }
                }

            }
            // One full refresh after all flags are set.
            mAdapter.notifyDataSetChanged();
        } else {
            rlContent.setVisibility(View.GONE);
            vsEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Tapping the selected row deselects it and leaves nothing chosen; tapping another row
        // selects it and clears every other row, so at most one entry is selected.
        mAdapter.data.get(pos).isSelected = !mAdapter.data.get(pos).isSelected;
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (i == pos) {
                continue;
            }
            mAdapter.data.get(i).isSelected = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_define)
    void saveEvent() {
        // getResultIndex gives -1 when the list is empty or no row is selected.
        if (mAdapter.getResultIndex() == -1) {
            JlbApp.mApp.toast("请选择发货地址");
            return;
        }
        Intent mIntent = new Intent();
        // The bean is sent as a Parcelable extra; the caller reads it under "senderAddr".
        mIntent.putExtra("senderAddr", mAdapter.data.get(mAdapter.getResultIndex()));
        // Uses code 185 rather than RESULT_OK, so the caller must check for this value.
        setResult(185, mIntent);
        finish();
    }
}
