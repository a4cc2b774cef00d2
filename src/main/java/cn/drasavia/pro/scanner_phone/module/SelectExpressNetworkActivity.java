/*
 * Lets the user pick one branch from a list passed in through the intent and returns it to the
 * caller. The list comes from the parcelable "data" extra, and the branch chosen earlier, given by
 * name and code extras, is marked in advance. Taps toggle the isSelected flag on the adapter's
 * items so that at most one is set. The save button reads that flag back through the adapter's
 * getResultIndex before it finishes with the chosen item.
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
import cn.drasavia.pro.scanner_phone.entity.ShopAndSenderAddressResult;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * 寄件校验
 * 选择网点
 */
public class SelectExpressNetworkActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private ShopAndSenderAddressResult addressResult;
    SelectExpressNetworkAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_company_template_details;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    private void initUi() {
        btDefine.setText(getString(R.string.save_bt));
        mAdapter = new SelectExpressNetworkAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        requestListData();
    }

    /**
     * Fills the list only from intent extras, with no network request. An absent or empty list
     * shows the empty stub and hides the content area instead.
     */
    private void requestListData() {
        addressResult = getIntent().getParcelableExtra("data");
        String selectBranchName = getIntent().getStringExtra("selectBranchName");
        String selectBranchCode = getIntent().getStringExtra("selectBranchCode");

        if (addressResult != null && !addressResult.all_list.isEmpty()) {
            vsEmpty.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            mAdapter.setData(addressResult.all_list);

            // Marks only the first item whose branch name and code both match the passed values.
            // An item that matches just one of them is skipped, and if none matches, nothing is
            // selected in advance.
            for (int i = 0; i < mAdapter.data.size(); i++) {
                if (!TextUtils.equals(selectBranchName, mAdapter.data.get(i).branch_name) || !TextUtils.equals(selectBranchCode, mAdapter.data.get(i).branch_code)) {
                    continue;
                } else {
                    mAdapter.data.get(i).isSelected = true;
                }
                break;
            }
        } else {
            vsEmpty.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
            mAdapter.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int pos) {
        // Toggling the tapped item and clearing all others keeps at most one item selected.
        // Tapping the selected item again leaves none selected, which saveEvent then rejects.
        mAdapter.data.get(pos).isSelected = !mAdapter.data.get(pos).isSelected;
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (i != pos) {
                mAdapter.data.get(i).isSelected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_define)
    void saveEvent() {
        // -1 means no item is selected, so the user is prompted and the activity stays open.
        if (mAdapter.getResultIndex() == -1) {
            JlbApp.mApp.toast("请选择网点名称");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("senderAddr", mAdapter.data.get(mAdapter.getResultIndex()));
        // The selected item goes back under "senderAddr" with result code 186, which the caller
        // has to check for.
        setResult(186, mIntent);
        finish();
    }
}
