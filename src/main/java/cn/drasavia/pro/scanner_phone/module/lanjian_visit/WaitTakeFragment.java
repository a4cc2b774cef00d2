/*
 * Shows a pull-to-refresh, paged list of orders waiting to be taken inside a VisitActivity host.
 * From that list the user can take one order or a checked batch, call a sender, or open an order's
 * detail. init wires the adapter and refresh layout, then auto-refresh drives requestData, which
 * fills the adapter and writes the server's total count into the host's first tab title. Adapter
 * callbacks open confirmation dialogs that lead to confirmOrder, and a successful confirm makes
 * the host reload everything. Paging, batch mode and confirmation all share mPage, count and each
 * row's checked and showCheckBox flags.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.ConfirmOrderResult;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.OrderTakeAndOpenCellActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class WaitTakeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, BaseAdapter.OnItemClickListener, WaitTakeAdapter.WaitTakeListener {
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_batch_take)
    public LinearLayout llBatchTake;
    @BindView(R.id.tv_batch_take)
    public TextView tvBatchTake;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;
    /**
     * mPage is the last page successfully loaded, mPsize the page size sent to the server, and
     * count the server's total for the tab title.
     */
    private int mPage = 1, mPsize = 20, count = 0;
    /**
     * Search filters sent unchanged on every request; they are public so code outside this
     * fragment can set them before a refresh.
     */
    public String sender_phone = "", order_num = "", exp_code = "";
    public WaitTakeAdapter mAdapter;
    private VisitActivity activity;
    boolean isShowBatchView;
    private CommonDialog callDialog, takeDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_wait_take;
    }

    @Override
    protected void init() {
        // activity stays null when the host is not a VisitActivity, and the request callbacks
        // below check it before touching views.
        if (mActivity instanceof VisitActivity) {
            activity = (VisitActivity) mActivity;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter = new WaitTakeAdapter(mContext, this));
        mAdapter.setOnItemClickListener(this);

        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        // Triggers onRefresh, so the first page loads as soon as the fragment is set up.
        smartRefresh.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Dialogs and the shared sound player are released before the superclass tears the
        // fragment down.
        hideCallDialog();
        hideTakeDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    private void hideCallDialog() {
        // A dialog that exists but is no longer showing is left as is and keeps its reference.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    private void requestData(final boolean isStart) {
        // 当点击再多后发现 没有有效的订单, 此时阻止刷新
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Refresh always asks for page 1, while load more asks for the page after the last loaded
        // one: after a refresh mPage is 1, so load more requests page 2.
        params.put("page", isStart ? 1 : (1 + mPage));
        params.put("psize", mPsize);
        params.put("exp_code", exp_code);
        params.put("order_num", order_num);
        params.put("sender_phone", sender_phone);
        params.put("order_source_list", "7");
        params.put("status", "1");
        RetrofitUtils.getApiUrl().orderList(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderListResult>(activity, false) {
                    @Override
                    protected void onSuccess(OrderListResult bean) {
                        if (activity == null) {
                            return;
                        }
                        // A refresh replaces the whole list; an empty result swaps the list for
                        // the empty-state stub and resets the count to 0.
                        if (isStart) {
                            if (bean == null || bean.list == null || bean.list.size() == 0) {
                                vsEmpty.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                                mAdapter.clear();
                                count = 0;
                            } else {
                                vsEmpty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                                mAdapter.setData(bean.list);
                                count = bean.count;
                            }
                            smartRefresh.finishRefresh();
                            // Paging restarts here, so the next load more after a refresh asks for
                            // page 2 again.
                            mPage = 1;
                            refreshTabNum();
                        } else {
                            if (bean != null && bean.list != null && bean.list.size() != 0) {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(bean.list);
                                // mPage advances only on a non-empty page, so a failed or empty
                                // load more leaves the next request pointing at the same page.
                                mPage++;
                            } else {
                                // An empty page marks the footer as having no more data.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (activity == null) {
                            return;
                        }
                        if (isStart) {
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mActivity, OrderTakeAndOpenCellActivity.class);
        intent.putExtra("access_type", AccessType.WAIT_TAKE_VISIT);
        intent.putExtra("order_id", mAdapter.data.get(pos).id);
        // Started through the host activity with request code 100, so the result is delivered to
        // the host rather than to this fragment.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void clickHandle(int pos) {
        // Rapid repeat taps are ignored so only one confirmation dialog opens.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        takeDialog = new CommonDialog(activity).setDialogMessage("确认接单吗?")
                .setRightBtnClick(v -> {
                    takeDialog.dismiss();
                    // The row position is passed on, so confirmOrder takes just that single order.
                    confirmOrder(pos);
                });
        takeDialog.show();
    }

    @Override
    public void clickCall(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        callDialog = new CommonDialog(mActivity).setDialogMessage(getString(R.string.skip_tel_title)).setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    hideCallDialog();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void checkItem(int pos) {
        // Counts every checked row in the adapter on each toggle instead of keeping a running
        // total.
        int size = 0;
        for (OrderListResult.OrderBean orderBean : mAdapter.data) {
            if (orderBean.checked) {
                size++;
            }
        }
        tvBatchTake.setText("已选择" + size + "个订单");
    }

    @OnClick(R.id.bt_batch_handle_order)
    void batchTake() {
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        takeDialog = new CommonDialog(activity).setDialogMessage("确认接单吗?")
                .setRightBtnClick(v -> {
                    hideTakeDialog();
                    // Passing -1 tells confirmOrder to collect every checked row instead of a
                    // single position.
                    confirmOrder(-1);
                });
        takeDialog.show();
    }

    /**
     * Toggles batch mode: every row's checkbox is shown or hidden and its checked flag cleared, so
     * no earlier selection carries over.
     */
    void showBatchView(boolean show) {
        isShowBatchView = show;
        for (OrderListResult.OrderBean orderBean : mAdapter.data) {
            orderBean.showCheckBox = show;
            orderBean.checked = false;
        }
        mAdapter.notifyDataSetChanged();
        llBatchTake.setVisibility(show ? View.VISIBLE : View.GONE);
        tvBatchTake.setText("已选订单 : 0");
        ((VisitActivity) activity).commonRight.setText(show ? "取消" : "批量接单");
        // Refresh and load more stay off while batch mode is on, so the list cannot be reloaded or
        // extended during a selection.
        smartRefresh.setEnableRefresh(!show);
        smartRefresh.setEnableLoadMore(!show);
    }

    private void refreshTabNum() {
        activity.titles[0] = "待接单" + count;
        // The ViewPager is set again so the tab strip redraws with the new title; this runs only
        // after a refresh, not after load more.
        activity.smartTab.setViewPager(activity.viewPager);
    }

    /**
     * pos of -1 means batch mode; any other value is an adapter position for a single order.
     */
    private void confirmOrder(int pos) {
        StringBuilder order_ids = new StringBuilder();
        if (pos == -1) {
            for (OrderListResult.OrderBean orderBean : mAdapter.data) {
                // Only rows that show a checkbox and are checked are sent, joined by commas:
                // checked ids 12 and 15 give "12,15".
                if (orderBean.showCheckBox && orderBean.checked) {
                    if (order_ids.length() == 0) {
                        order_ids.append(orderBean.id);
                    } else {
                        order_ids.append(",").append(orderBean.id);
                    }
                }
            }
        } else {
            order_ids.append(mAdapter.get(pos).id);
        }
        // When nothing is selected, a toast is shown and no request is made.
        if (order_ids.length() > 0) {
            RetrofitUtils.getApiUrl().confirm_order(order_ids.toString())
                    .compose(CommonSchedulers.io2Main(this))
                    .subscribe(new MyObserver<ConfirmOrderResult>(mActivity) {
                        @Override
                        protected void onSuccess(ConfirmOrderResult bean) {
                            if (bean == null || activity == null) {
                                return;
                            }

                            AlarmSoundUtil.getInstance().play(101);
                            if (pos == -1) {
                                JlbApp.mApp.toast("接单成功" + bean.succ_order_count + "个订单");
                                // Leaving batch mode after a successful batch take clears the
                                // checkboxes and turns refresh back on.
                                showBatchView(false);
                            } else {
                                JlbApp.mApp.toast("接单成功");
                            }
                            ((VisitActivity) activity).refreshAll();
                        }
                    });
        } else {
            JlbApp.mApp.toast("未选中订单");
        }
    }
}
