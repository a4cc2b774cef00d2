/*
 * Shows a paged, pull-to-refresh list of orders from the orderList API, filtered by the public
 * exp_code, order_num and sender_phone fields plus a fixed source and status. A refresh loads page
 * 1 and replaces the list, while load-more asks for the next page and appends it. After each
 * refresh, the server's total count is written into the host VisitActivity's tab title. Tapping a
 * row opens CabinetOrderHandleActivity through the host activity, and tapping a phone number asks
 * for confirmation before opening the dialer.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetOrderHandleActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class VisitWaitGetFragment extends BaseFragment
    implements OnRefreshListener, OnLoadMoreListener, BaseAdapter.OnItemClickListener, VisitWaitGetAdapter.VisitWaitGetListener {
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    /**
     * Set only when the host is a VisitActivity, and stays null otherwise; refreshTabNum and
     * onItemClick both use it.
     */
    private VisitActivity activity;
    public VisitWaitGetAdapter mAdapter;
    /**
     * The last page loaded successfully. For example, after a refresh it is 1, load-more asks for
     * page 2, and it becomes 2 only when that page returns rows.
     */
    private int mPage = 1;
    private int mPsize = 20;
    /**
     * The total reported by the last non-empty refresh, shown in the tab title; it is reset to 0
     * when the refresh is empty.
     */
    private int count = 0 ;
    /**
     * The filter values are sent unchanged on every request; when empty, the server receives empty
     * strings.
     */
    public String sender_phone = "";
    public String order_num = "";
    public String exp_code = "";

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_visit_wait_get;
    }

    @Override
    protected void init() {
        if (mActivity instanceof VisitActivity) {
            activity = (VisitActivity) mActivity;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter = new VisitWaitGetAdapter(mContext, this) );
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Triggers onRefresh, so the first page is requested as soon as the fragment is set up.
        smartRefresh.autoRefresh();
        // The empty-state stub inflates lazily, so its text can only be set once inflation has
        // happened.
        vsEmpty.setOnInflateListener((viewStub, view) -> {
            TextView textView = view.findViewById(R.id.tv_empty);
            textView.setText(getString(R.string.no_collection_data));
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    private void requestData(boolean isStart){
        // With nothing loaded yet there is no page to follow, so load-more ends its animation
        // without making a request.
        if (mAdapter.getItemCount() == 0 && !isStart){
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1; load-more asks for mPage + 1 and does not change mPage
        // until a result arrives.
        params.put("page", isStart ? 1 : mPage + 1);
        params.put("psize", mPsize);
        params.put("exp_code", exp_code);
        params.put("order_num", order_num);
        params.put("sender_phone", sender_phone);
        params.put("order_source_list", "7");
        params.put("status",  "2");
        RetrofitUtils.getApiUrl().orderList(params)
            .compose(CommonSchedulers.io2Main(this))
            .subscribe(new MyObserver<OrderListResult>(activity,false) {
                @Override
                protected void onSuccess(OrderListResult result) {
                    if (isStart) {
                        // A null result, a missing list or an empty list all count as no data, and
                        // the empty view replaces the list area.
                        if (result == null || result.list==null || result.list.size()==0) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                            mAdapter.clear();
                            count = 0;
                        } else {
                            vsEmpty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            mAdapter.setData(result.list);
                            count = result.count;
                        }
                        smartRefresh.finishRefresh();
                        // After a refresh only page 1 is shown, so paging restarts from here even
                        // when the result was empty.
                        mPage = 1;
                        refreshTabNum();
                    } else {
                        // An empty extra page ends loading with the no-more-data state; mPage
                        // stays the same.
                        if (result == null || result.list==null || result.list.size()==0) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                            mAdapter.addAll(result.list);
                            mPage++;
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable e, String s) {
                    if (isStart){
                        smartRefresh.finishRefresh();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                }
            });
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mActivity, CabinetOrderHandleActivity.class);
        intent.putExtra("access_type",AccessType.WAIT_GET_VISIT);
        // The clicked bean goes into the intent as an extra, with the access type telling the next
        // screen which flow it is in.
        intent.putExtra("orderbean",mAdapter.get(pos));
        // Started from the host activity, so the result with request code 100 is delivered to
        // VisitActivity rather than to this fragment.
        activity.startActivityForResult(intent,100);
    }

    private void refreshTabNum() {
        // The title slot is index 1 for a pickup clerk and 0 otherwise; for example, a count of 5
        // is formatted into shop_format1.
        activity.titles[activity.isPickupClerk ? 1 : 0] = String.format(getString(R.string.shop_format1), count);
        // Setting the pager again makes the tab strip rebuild its tabs, so the new title appears.
        activity.smartTab.setViewPager(activity.viewPager);
    }

    /**
     * Held so hideCallDialog can dismiss the dialog before the dialer opens.
     */
    private CommonDialog callDialog;

    @Override
    public void clickCall(String phone) {
        // Empty or null numbers are ignored, so no dialog is shown for them.
        if (TextUtils.isEmpty(phone)) return;
        callDialog = new CommonDialog(mActivity)
            .setDialogMessage(getString(R.string.skip_tel_title))
            .setRightText(getString(R.string.call))
            .setRightBtnClick(v -> {
                hideCallDialog();
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            });
        callDialog.show();
    }

    private void hideCallDialog() {
        // The field is cleared only after an actual dismissal, so a dialog that is not showing
        // keeps its reference.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }
}
