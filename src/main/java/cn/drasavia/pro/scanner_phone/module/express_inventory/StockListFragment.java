/*
 * Shows one tab's paged list of storage units for a single storage type, with pull-to-refresh
 * loading page 1 and load-more asking for the page after the last one loaded. The tab position
 * taken from the fragment arguments is mapped to a storage_type before each request. Tapping a row
 * opens the express list directly, except for cabinets (type 1), which open the scanner first. The
 * scanned code must then match the tapped cabinet before the list opens. Results returned under
 * request code 140 either reload this list and the parent's tab counts, or complete that cabinet
 * check using the row remembered in mBean and mBundle.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 库存列表
 *  storage_type:
 *  1 柜体
 *  2 货架
 *  3 地堆
 *  5 新货架
 */
public class StockListFragment extends BaseFragment implements BaseAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;


    private StockListAdapter mAdapter;
    /**
     * The last page loaded: reset to 1 after each successful refresh and increased only when a
     * load-more returns rows.
     */
    private int page = 1;
    /**
     * Page size sent with every request. Only ever set back to 20.
     */
    private int psize = 20;

    /**
     * Holds the tapped row's summary so it can be reused if the scanned cabinet code matches.
     */
    private Bundle mBundle = null;
    private Intent mIntent = null;
    /**
     * Stays null when the host is not a StockListActivity, which skips the parent count refresh in
     * onActivityResult.
     */
    private StockListActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_stock_list;
    }

    @Override
    protected void init() {
        if(mActivity instanceof StockListActivity) {
            activity = (StockListActivity) mActivity;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter = new StockListAdapter(activity));
        // Equal 12dp spacing on all four sides of each row.
        int space = DeviceInfoUtil.getInstance().dp2px(activity, 12);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space,space,space,space));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(activity));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(activity);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        // Triggers onRefresh, which loads the first page as soon as the list is set up.
        smartRefresh.autoRefresh();
    }


    @Override
    public void onItemClick(int pos) {
        mIntent = new Intent();
        // Ignores taps while the list is empty.
        if (mAdapter.data.size() == 0)
            return;
        mBean = mAdapter.get(pos);
        mBundle = new Bundle();
        mBundle.putSerializable("summaryBean", mBean);
        // Shelves, heaps and new shelves go straight to the express list. Cabinets first go to the
        // scanner, and its returned code is checked in onActivityResult.
        if (mBean.storage_type!=1) {
            mIntent.setClass(activity, StockExpressListActivity.class);
            mIntent.putExtras(mBundle);
        } else {
            mIntent.setClass(activity, CaptureActivity.class);
            mIntent.putExtra("access_type", AccessType.COMMON);
            mIntent.putExtra("moudle_type", "0");
            mIntent.putExtras(mBundle);
        }
        // Request code 140 is the one onActivityResult reacts to.
        startActivityForResult( mIntent,140);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    private void requestData(boolean isStart) {
        // Load-more on an empty list only stops the footer animation and sends no request.
        if(mAdapter.getItemCount()==0&& !isStart){
            smartRefresh.finishLoadMore();
            return;
        }
        // Maps tab position to storage_type: 0 to 1 (cabinet), 1 to 3 (heap), 2 to 2 (shelf) and 3
        // to 5 (new shelf). This matches the tab order in StockListActivity. Any other position is
        // sent as it is.
        int position = FragmentPagerItem.getPosition(getArguments());
        switch(position){
            case 0:
                position = 1;
                break;
            case 1:
                position = 3;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 5;
                break;
        }
        requestInventoryList(isStart,position);
    }

    /**
     * The row last tapped, set in onItemClick and compared against the scanned code in
     * onActivityResult.
     */
    StockSummaryResult.StockSummaryBean mBean = null;

    private void requestInventoryList(boolean isStart,int storage_type) {
        // A refresh always asks for page 1. A load-more asks for the next page, so with page at 2
        // it requests page 3.
        RetrofitUtils.getApiUrl().StockListSummary(isStart ? 1 : page + 1, psize, storage_type)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<StockSummaryResult>(mActivity, false) {

                    @Override
                    protected void onSuccess(StockSummaryResult data) {
                        // A refresh replaces the list. An empty reply shows the empty stub, hides
                        // the list and clears old rows.
                        if (isStart) {
                            psize = 20;
                            if (data == null || data.total_list == null || data.total_list.size() == 0) {
                                vsEmpty.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                                mAdapter.clear();
                            } else {
                                vsEmpty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                                mAdapter.setData(data.total_list);
                            }
                            smartRefresh.finishRefresh();
                            // The page counter is reset only after a refresh succeeds.
                            page = 1;
                        } else {
                            // An empty load-more reply marks the end of data and leaves page
                            // unchanged.
                            if (data == null || data.total_list == null || data.total_list.size() == 0) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(data.total_list);
                                page++;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // A failed refresh shows the empty stub and stops the header but keeps the
                        // current rows. A failed load-more leaves page as it was, so a retry asks
                        // for the same page.
                        if (isStart) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            psize = 20;
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 140){
            // Either result code makes the list visible again, in case the empty stub had hidden
            // it, reloads it, and refreshes the tab counts in the parent activity.
            if(resultCode == 141 || resultCode == 208){
                smartRefresh.setVisibility(View.VISIBLE);
                smartRefresh.autoRefresh();
                if(activity!=null){
                    activity.requestInventoryCount();
                }
                return;
            }
            // RESULT_OK with a CODE_RESULT extra is the scanner's reply for a tapped cabinet.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String cabinet_code = data.getStringExtra("CODE_RESULT");
                if(TextUtils.isEmpty(cabinet_code)){
                    return;
                }
                if(mBean!=null) {
                    // The express list opens only when the scanned code equals the tapped
                    // cabinet's code. Otherwise a toast asks for the matching code.
                    if (TextUtils.equals(mBean.code, cabinet_code)) {
                        // Starts from the activity with code 140 and reuses the saved bundle. The
                        // activity forwards its results to the visible tab's fragment.
                        IntentUtil.getInstance().startActivityResult(activity, StockExpressListActivity.class, mBundle, 140);
                    } else {
                        JlbApp.mApp.toast(getString(R.string.please_input_consistent_cabinet_code));
                    }
                }
            }
        }
    }
}
