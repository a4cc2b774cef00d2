/*
 * Shows the current station's shelves that still have orders to count, and opens a scan screen for
 * one of them. onCreate sets up the list and an empty-state stub, then initData fetches the
 * uncounted list. On success the list gets a total-count entry at its head and goes to the
 * adapter; otherwise the rows are cleared and the empty view shows. A tap on a row's button comes
 * back through clickInventory, which starts CaptureActivity for a result, and returning from it
 * triggers a fresh fetch.
 */
package cn.drasavia.pro.scanner_phone.module.shelf_inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.entity.ShelfInventoryResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能描述：货架盘点
 */

public class ShelfInventoryActivity extends BaseActivity implements ShelfInventoryAdapter.ShelfInventoryListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    /**
     * Created in initUi and read by initData and clickInventory, so initUi has to run before
     * either of them, as onCreate arranges.
     */
    ShelfInventoryAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shelf_inventory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // initUi must come before initData, because the observer's callbacks use both mAdapter and
        // vsEmpty.
        initUi();
        initData();
    }

    private void initUi() {
        commonTitle.setText("货架盘点");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new ShelfInventoryAdapter(this));
        mAdapter.setShelfInventoryListener(this);

        // The stub is inflated the first time it is made visible, and this listener runs only
        // then. Later visibility changes reuse that inflated view, so setting the text once here
        // is enough.
        vsEmpty.setOnInflateListener((stub, inflated) -> {
            TextView mTvEmpty = inflated.findViewById(R.id.tv_empty);
            mTvEmpty.setText("当前驿站没有需要盘点的订单");
        });

    }

    private void initData() {
        RetrofitUtils.getApiUrl().newShelfInventory()
                .compose(CommonSchedulers.<ShelfInventoryResult>io2Main(this))
                .subscribe(new MyObserver<ShelfInventoryResult>(this, false) {
                    @Override
                    protected void onSuccess(ShelfInventoryResult result) {
                        // A null result or an empty list clears the old rows, so a reload after
                        // the last shelf is counted leaves no stale entries on screen.
                        if (result != null && !result.uninventory_list.isEmpty()) {
                            vsEmpty.setVisibility(View.GONE);
                            // Index 0 becomes an entry built from 1 and the total count. The
                            // adapter draws any entry whose layoutType is not 0 with the total
                            // layout, so shelf rows begin at position 1.
                            result.uninventory_list.add(0, new ShelfInventoryResult.InventoryListBean(1, result.uninventory_total_count));
                            mAdapter.setData(result.uninventory_list);
                        } else {
                            mAdapter.clear();
                            vsEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void clickInventory(int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("access_type", AccessType.HUOJIA_INVENTORY);
        bundle.putString("moudle_type","0");
        // pos indexes mAdapter.data directly, and the total entry sits at 0, so the bean put into
        // the parcel is the tapped shelf's own entry.
        bundle.putParcelable("InventoryListBean",mAdapter.data.get(pos));
        // 189 is the request code that onActivityResult matches to trigger the reload.
        IntentUtil.getInstance().startActivityResult(this,CaptureActivity.class,bundle,189);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the list after returning from the shelf scan
        if(requestCode==189){
            // This runs for any resultCode, including a cancelled scan, so the list is fetched
            // again whether or not the scan finished.
            initData();
        }
    }
}
