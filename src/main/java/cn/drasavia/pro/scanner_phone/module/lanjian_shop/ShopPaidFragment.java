/*
 * Shows a paged, pull-to-refresh list of orders fetched with status "9" and keeps the host
 * screen's tab title count in step with it. init works out which of three host activities holds
 * the fragment, which sets the access type and the order_source_list value, then wires the adapter
 * and SmartRefreshLayout and starts a refresh. Pull-down and load-more both go through
 * requestData, whose callback fills or extends the adapter, moves the page counter and, on a
 * refresh, calls refreshTabNum. Item taps open order detail and print taps open the printer
 * picker, both for a result, and onActivityResult refreshes the list again.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_shop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.OrderType;
import cn.drasavia.pro.scanner_phone.module.OrderDetailActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CollectPayAdapter;
import cn.drasavia.pro.scanner_phone.module.lanjian_visit.VisitActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.SelectPrinterPopupWindow;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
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

public class ShopPaidFragment extends BaseFragment implements CollectPayAdapter.CallClickListener, BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    /**
     * Set in init from the host activity type; if the host is none of the three it stays null and
     * the branches in onItemClick and refreshTabNum all fall through.
     */
    private AccessType accessType;
    /**
     * At most one of these three host references is set, matching accessType; the others stay
     * null.
     */
    private ShopActivity activity;
    private VisitActivity activity1;
    private CabinetCollectActivity activity2;
    private CollectPayAdapter mAdapter;

    /**
     * Last page already loaded: load-more asks for page + 1 and only advances after a non-empty
     * reply, so after a refresh (page 1) a load-more requests page 2 and 20 rows make page 2.
     */
    private int page = 1;
    private int psize = 20;
    /**
     * Filter values, empty by default, read into the query on every request, so a change takes
     * effect on the next refresh or load-more.
     */
    public String senderPhone = "";
    public String orderNum = "";
    public String expCode = "";
    /**
     * Total reported by the server in result.count, shown in the host tab title; reset to 0 when a
     * refresh returns no rows.
     */
    private int count = 0;
    private CommonDialog callDialog;

    /**
     * Sent as order_source_list; it stays 0 when the host matches none of the checks in init.
     */
    private int orderType;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_paid;
    }

    @Override
    protected void init() {
        // Independent checks on the host class choose the access type, keep a typed host reference
        // and pick the order source value sent with each request.
        if (mActivity instanceof ShopActivity) {
            accessType = AccessType.SHOP_COLLECT;
            activity = (ShopActivity) mActivity;
            orderType = 8;
        }
        if (mActivity instanceof VisitActivity) {
            accessType = AccessType.VISIT_COLLECT;
            activity1 = (VisitActivity) mActivity;
            orderType = 7;
        }
        if (mActivity instanceof CabinetCollectActivity) {
            accessType = AccessType.CABINET_COLLECT;
            activity2 = (CabinetCollectActivity) mActivity;
            orderType = 10;
        }
        ShopPaidFragment fragment = ShopPaidFragment.this;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter = new CollectPayAdapter(mContext, true, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(fragment);
        smartRefresh.setOnLoadMoreListener(fragment);
        // Triggers onRefresh, so the first page loads as soon as the view is set up.
        smartRefresh.autoRefresh();

    }

    @Override
    public void clickCall(String phone) {
        // A null or empty number shows no dialog.
        if (TextUtils.isEmpty(phone)){
            return;
        }
        ShopPaidFragment fragment = ShopPaidFragment.this;

        // The dialog is kept in callDialog so hideCallDialog can dismiss it; the right button
        // closes it first and then opens the dialer with the number filled in, without placing the
        // call.
        callDialog = new CommonDialog(mActivity).setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call)).setRightBtnClick(v -> {
                    //跳转拨号
                    fragment.hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    fragment.startActivity(intent);
                });
        callDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, and clears the reference only in that case.
     */
    private void hideCallDialog(){
        if (callDialog != null && callDialog.isShowing()){
            callDialog.dismiss();
            callDialog = null;
        }
    }

    @Override
    public void clickPrint(int pos) {
        //打开选择打印机浮窗
        Intent intent = new Intent(mActivity, SelectPrinterPopupWindow.class);
        // pos indexes the adapter's current data; the ids are turned into strings by joining them
        // to an empty string.
        intent.putExtra("order_ids", "" + mAdapter.data.get(pos).id);
        intent.putExtra("express_id", "" + mAdapter.data.get(pos).express_id);
        intent.putExtra("express_code", mAdapter.data.get(pos).exp_code);
        // onActivityResult refreshes the list when this request code comes back with result code
        // 177.
        startActivityForResult(intent, 174);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("access_type", accessType);
        intent.putExtra("orderType", OrderType.PAID);
        intent.putExtra("order_id", mAdapter.data.get(pos).id);
        // The detail screen is started through the host activity rather than the fragment, with
        // request code 100.
        if (accessType == AccessType.SHOP_COLLECT) {
            activity.startActivityForResult(intent, 100);
        } else if (accessType == AccessType.VISIT_COLLECT) {
            activity1.startActivityForResult(intent, 100);
        } else if (accessType == AccessType.CABINET_COLLECT) {
            activity2.startActivityForResult(intent, 100);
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
        // Load-more on an empty list only stops the footer animation and sends no request.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1; load-more asks for the page after the last loaded one.
        params.put("page", isStart ? 1 : page + 1);
        params.put("psize", psize);
        params.put("exp_code", expCode);
        params.put("order_num", orderNum);
        params.put("sender_phone", senderPhone);
        params.put("order_source_list", orderType);
        params.put("status", "9");
        RetrofitUtils.getApiUrl().orderList(params).compose(CommonSchedulers.io2Main(ShopPaidFragment.this)).subscribe(new MyObserver<OrderListResult>(activity, false) {
            @Override
            protected void onSuccess(OrderListResult result) {
                if (isStart) {
                    // An empty first page shows the empty stub, hides the refresh layout, clears
                    // the adapter and zeroes count; the empty-view click makes the layout visible
                    // again.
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
                    // Runs on every successful refresh, empty or not, so page restarts at 1 and
                    // the tab title is updated with the new count.
                    smartRefresh.finishRefresh();
                    page = 1;
                    //刷新tab数量
                    refreshTabNum();
                } else {
                    // An empty page ends loading in the no-more-data state and leaves page
                    // unchanged.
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
            protected void onFailure(Throwable e, String errorMsg) {
                // A failed request only stops the running animation; the list, page and count keep
                // their values.
                if (isStart) {
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }
            }
        });
    }

    //无数据点击
    @OnClick(R.id.ll_empty)
    void llEmptyEvent() {
        // Returns early when SystemUtils.isNotFastClick() is false, so repeated taps in quick
        // succession are ignored.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        smartRefresh.setVisibility(View.VISIBLE);
        ShopPaidFragment fragment = this;
        // The refresh layout is made visible first, and autoRefresh is posted to the app handler
        // to run 100 ms later rather than at once.
        JlbApp.mApp.mHandler.postDelayed(() -> fragment.smartRefresh.autoRefresh(), 100);
    }

    //刷新tab数量
    private void refreshTabNum() {
        // For the visit host this stored flag decides whether the paid tab title is at index 3 or
        // 2.
        boolean isPickupClerk = SPUtil.getBoolean("user_type");
        if (accessType == AccessType.SHOP_COLLECT) {
            // Writes the formatted count into the host's titles array and binds the tab strip to
            // the view pager again so the new title is drawn; count 12 is passed to String.format
            // with shop_format3.
            activity.titles[2] = String.format(getString(R.string.shop_format3), count);
            activity.smartTab.setViewPager(activity.viewPager);
        } else if (accessType == AccessType.VISIT_COLLECT) {
            activity1.titles[isPickupClerk ? 3 : 2] = String.format(getString(R.string.shop_format3), count);
            activity1.smartTab.setViewPager(activity1.viewPager);
        } else if (accessType == AccessType.CABINET_COLLECT) {
            activity2.titles[2] = String.format(getString(R.string.shop_format3), count);
            activity2.smartTab.setViewPager(activity2.viewPager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 174 (printer picker) refreshes only on result code 177; request 100 refreshes
        // with any result code.
        if (requestCode == 174) {
            //打印成功刷新
            if (resultCode == 177) {
                smartRefresh.autoRefresh();
            }
        } else if (requestCode == 100) {
            smartRefresh.autoRefresh();
        }
    }

}
