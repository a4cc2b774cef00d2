/*
 * Shows a paged, pull-to-refresh list of cabinet orders with the fixed filters status "2" and
 * order source "10", plus the three public search fields, and lets the user dial a phone number,
 * open a cell, or open an order's detail screen. init wires up the adapter and the refresh layout,
 * then calls autoRefresh, whose onRefresh callback runs requestData(true); load-more runs
 * requestData(false). page tracks the last page loaded, and count holds the server total, which
 * refreshTabNum writes into the host activity's first tab title. The dialogs are kept in fields so
 * onDestroy can dismiss them.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import cn.drasavia.pro.scanner_phone.module.OrderTakeAndOpenCellActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class CabinetWaitGetFragment extends BaseFragment
        implements CabinetWaitGetAdapter.CabinetWaitGetListener, BaseAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    private CabinetCollectActivity activity;
    private CabinetWaitGetAdapter mAdapter;

    /**
     * Each dialog field is set when its dialog is shown and cleared by the matching hide method,
     * so onDestroy can dismiss whichever one is still open.
     */
    private CommonDialog callDialog, takeDialog;

    //搜索条件
    public String senderPhone = "";
    /**
     * The search fields are sent unchanged with every list request and default to empty strings.
     */
    public String orderNum = "";
    public String expCode = "";

    /**
     * page is the last page loaded: a successful refresh resets it to 1, and each non-empty
     * load-more increments it, so the next load-more asks for page + 1. For example, after a
     * refresh page is 1, load-more requests 2, and a non-empty reply sets page to 2.
     */
    private int page = 1;
    private int psize = 20;
    /**
     * count is the total from the last refresh's reply, or zero when that reply was empty;
     * load-more never changes it.
     */
    private int count;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shop_wait_get;
    }

    @Override
    protected void init() {
        // If the host is not a CabinetCollectActivity, activity stays null, and the list callbacks
        // then return without touching the views.
        if (mActivity instanceof CabinetCollectActivity) {
            activity = (CabinetCollectActivity) mActivity;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter = new CabinetWaitGetAdapter(mContext, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // The listeners are set above first so that this automatic refresh reaches onRefresh and
        // loads page 1.
        smartRefresh.autoRefresh();
        // A ViewStub inflates its layout the first time it is made visible, so the empty-state
        // text is set once at that moment.
        vsEmpty.setOnInflateListener((stub, inflated) -> {
            TextView tvEmpty = inflated.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.no_collection_data));
        });
    }

    /**
     * Dismisses and drops the dialog only while it is showing; if the dialog was closed another
     * way, the reference stays until the next one replaces it.
     */
    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    private void hideTakeDialog() {
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
            takeDialog = null;
        }
    }

    @Override
    public void clickCall(String phone) {
        // A null or empty number shows no dialog.
        if (TextUtils.isEmpty(phone)) return;
        callDialog = new CommonDialog(mActivity).setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick((v) -> {
                    hideCallDialog();
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    @Override
    public void openBox(int pos) {
        takeDialog = new CommonDialog(activity).setDialogMessage("确认开箱吗?")
                .setRightBtnClick((v) -> {
                    hideTakeDialog();
                    // pos is read when the confirm button is pressed, so whatever item sits at
                    // that index in the adapter at that moment is opened.
                    requestOpenBox(mAdapter.data.get(pos));
                });
        takeDialog.show();
    }

    /**
     * Sends the order's cabinet and cell ids. Only on success does it start
     * CabinetOrderHandleActivity for a result with request code 178, passing the access type and
     * the whole order.
     */
    private void requestOpenBox(OrderListResult.OrderBean orderBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("cabinet_id", orderBean.cabinet_id);
        params.put("cell_id", orderBean.cell_id);
        RetrofitUtils.getApiUrl()
                .cabinetOpenCell(params)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<Object>(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("access_type", AccessType.WAIT_GET_CABINET);
                        //传递订单实体类
                        bundle.putParcelable("orderbean", orderBean);
                        IntentUtil.getInstance().startActivityResult(CabinetWaitGetFragment.this.activity, CabinetOrderHandleActivity.class, bundle, 178);
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        Bundle mBundle = new Bundle();
        // Only the order id is passed here, with request code 100, unlike the open-cell path,
        // which passes the whole order.
        mBundle.putString("order_id", mAdapter.data.get(pos).id);
        mBundle.putSerializable("access_type", AccessType.WAIT_GET_CABINET);
        IntentUtil.getInstance().startActivityResult(activity, OrderTakeAndOpenCellActivity.class, mBundle, 100);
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
        // A load-more on an empty list stops the footer animation without sending a request.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1; a load-more asks for the page after the last one
        // loaded.
        params.put("page", isStart ? 1 : (1 + page));
        params.put("psize", psize);
        params.put("exp_code", expCode);//快递公司
        params.put("order_num", orderNum);//订单号
        params.put("sender_phone", senderPhone);//寄件人电话

        params.put("order_source_list", "10");//订单来源
        params.put("status", "2");//已入柜/待取件

        RetrofitUtils.getApiUrl().orderList(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderListResult>(activity, false) {

                    @Override
                    protected void onSuccess(OrderListResult result) {
                        // A null activity means no host to update, so the reply is ignored.
                        if (CabinetWaitGetFragment.this.activity == null) return;
                        if (isStart) {
                            // An empty first page swaps the list for the empty-state stub and
                            // clears both the rows and count; otherwise the rows are replaced and
                            // count takes the server total.
                            if (result == null || result.list == null || result.list.size() == 0) {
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
                            // Resetting page here keeps later load-more requests in step with a
                            // list that now holds only page 1.
                            page = 1;
                            refreshTabNum();
                        } else {
                            // An empty further page marks the end of the data and leaves page
                            // unchanged; a non-empty one appends its rows.
                            if (result == null || result.list == null || result.list.size() == 0) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(result.list);
                                page++;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String message) {
                        if (CabinetWaitGetFragment.this.activity == null) return;
                        if (isStart) {
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }

    private void refreshTabNum() {
        // Writes count into the first tab title, then attaches the view pager to the tab strip
        // again after the title changes.
        activity.titles[0] = String.format(getString(R.string.shop_format4), count);
        activity.smartTab.setViewPager(activity.viewPager);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before the fragment is torn down.
        hideCallDialog();
        hideTakeDialog();
        super.onDestroy();
    }
}
