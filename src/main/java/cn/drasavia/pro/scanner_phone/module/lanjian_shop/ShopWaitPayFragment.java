/*
 * Shows a paged, pull-to-refresh list of collection orders in one fixed status, loaded from the
 * orderList API, inside any of three host activities. init reads the host's class to choose the
 * access type, the order source value and a typed host reference. It then wires the adapter and
 * refresh layout and starts the first refresh. onRefresh and onLoadMore both go through
 * requestData, which replaces or extends the adapter data; after a refresh it also writes the
 * total count into the host's tab title. The host can set senderPhone, orderNum and expCode and
 * then call autoRefresh to filter the list.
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

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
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
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPrintDialog;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 揽件待支付列表
 */
public class ShopWaitPayFragment extends BaseFragment implements CollectPayAdapter.CallClickListener, BaseAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * init sets at most one of these three host references, the one that matches accessType, and
     * the others stay null, so any code that uses them must branch on accessType first.
     */
    private ShopActivity activity;
    private VisitActivity visitActivity;
    private CabinetCollectActivity cabinetActivity;

    private CollectPayAdapter mAdapter;
    private CommonDialog callDialog;
    private CommonDialog printDialog;
    private SelectPrintDialog mSelectPrintDialog;

    /**
     * page is the last page already shown. A refresh resets it to 1, and a load-more increments it
     * only when rows come back. The next load-more requests page + 1.
     */
    private int page = 1;
    private int psize = 20;

    /**
     * Search filters that the host activity's search writes before it calls autoRefresh. They are
     * sent in every request, and an empty string is sent as it is.
     */
    public String senderPhone = "";
    public String orderNum = "";
    public String expCode = "";
    private int orderType;
    /**
     * Total order count from the last successful refresh, shown in the host's tab title. It is
     * reset to 0 when a refresh returns no rows.
     */
    private int count = 0;

    private AccessType accessType;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_wait_pay;
    }

    @Override
    protected void init() {
        // The three checks are separate ifs. For any other host, accessType stays null and
        // orderType stays 0, so onItemClick and refreshTabNum match no branch and do nothing.
        if (mActivity instanceof ShopActivity) {
            accessType = AccessType.SHOP_COLLECT;
            activity = (ShopActivity) mActivity;
            orderType = 8;
        }
        if (mActivity instanceof VisitActivity) {
            accessType = AccessType.VISIT_COLLECT;
            visitActivity = (VisitActivity) mActivity;
            orderType = 7;
        }
        if (mActivity instanceof CabinetCollectActivity) {
            accessType = AccessType.CABINET_COLLECT;
            cabinetActivity = (CabinetCollectActivity) mActivity;
            orderType = 10;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives this fragment as its call and print listener, so clickCall and
        // clickPrint are reached from the row buttons.
        recyclerView.setAdapter(mAdapter = new CollectPayAdapter(mContext, false, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // autoRefresh fires the onRefresh listener set just above, so the first page loads once
        // the view is ready.
        smartRefresh.autoRefresh();
    }

    @Override
    public void clickCall(String phone) {
        // A null or empty phone number is ignored and no dialog appears.
        if (TextUtils.isEmpty(phone)) return;
        // The dialog is kept in a field so that hideCallDialog can dismiss it and clear it when
        // the user confirms. ACTION_DIAL opens the dialer with the number filled in and does not
        // place the call.
        callDialog = new CommonDialog(mActivity).setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call)).setRightBtnClick(v -> {
                    hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    @Override
    public void clickPrint(int pos) {
        Intent intent = new Intent(mActivity, SelectPrinterPopupWindow.class);
        intent.putExtra("order_ids", "" + mAdapter.data.get(pos).id);
        intent.putExtra("express_id", "" + mAdapter.data.get(pos).express_id);
        intent.putExtra("express_code", mAdapter.data.get(pos).exp_code);
        startActivityForResult(intent, 174);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("access_type", accessType);
        intent.putExtra("orderType", OrderType.WAIT_PAY);
        intent.putExtra("order_id", mAdapter.data.get(pos).id);
        if (accessType == AccessType.SHOP_COLLECT) {
            activity.startActivityForResult(intent, 100);
        } else if (accessType == AccessType.VISIT_COLLECT) {
            visitActivity.startActivityForResult(intent, 100);
        } else if (accessType == AccessType.CABINET_COLLECT) {
            cabinetActivity.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A printer-picker result of 177 reloads the list; any other result leaves it as it is.
        // The 100 branch reloads whatever the result code is.
        if (requestCode == 174) {
            // 选择打印
            if (resultCode == 177) smartRefresh.autoRefresh();
        } else if (requestCode == 100) {
            smartRefresh.autoRefresh();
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

    private void requestData(boolean isStart) {
        // A load-more on an empty list only stops the footer, because there is nothing to page
        // past, and no request is sent.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Example: after two load-mores that returned rows, page is 3, so the next load-more asks
        // for page 4. A refresh always asks for page 1.
        params.put("page", !isStart ? page + 1 : 1);
        params.put("psize", psize);
        params.put("exp_code", expCode);
        params.put("order_num", orderNum);
        params.put("sender_phone", senderPhone);
        // The orderType chosen in init and the fixed status value limit the server's results to
        // the orders this list shows.
        params.put("order_source_list", orderType);
        params.put("status", "24");
        // io2Main(this) runs the call off the main thread and delivers the result on it, so the
        // view updates in onSuccess and onFailure are made on the UI thread.
        RetrofitUtils.getApiUrl().orderList(params).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderListResult>(mActivity, false) {
                    @Override
                    protected void onSuccess(OrderListResult result) {
                        if (isStart) {
                            // If a refresh returns no rows, the empty stub is shown, the refresh
                            // layout is hidden and the adapter and count are cleared. Because the
                            // layout is hidden, the host's search makes it visible again before it
                            // refreshes.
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
                            // Resetting page here makes the next load-more ask for page 2, even if
                            // earlier load-mores had gone further.
                            page = 1;
                            refreshTabNum();
                        } else {
                            if (result == null || result.list == null || result.list.size() == 0) {
                                // If a load-more page is empty, the footer switches to its
                                // no-more-data state and page is not incremented.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(result.list);
                                page++;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        if (isStart) {
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Formats count into the host's titles entry for this tab and then binds the tab strip to the
     * pager again so the new title is drawn. In VisitActivity this tab is at index 2 for a pickup
     * clerk (four tabs) and at index 1 otherwise, matching the layout built in handleTab from the
     * same "user_type" flag.
     */
    private void refreshTabNum() {
        boolean isPickupClerk = SPUtil.getBoolean("user_type");
        if (accessType == AccessType.SHOP_COLLECT) {
            activity.titles[1] = String.format(getString(R.string.shop_format2), count);
            activity.smartTab.setViewPager(activity.viewPager);
        } else if (accessType == AccessType.VISIT_COLLECT) {
            visitActivity.titles[isPickupClerk ? 2 : 1] = String.format(getString(R.string.shop_format2), count);
            visitActivity.smartTab.setViewPager(visitActivity.viewPager);
        } else if (accessType == AccessType.CABINET_COLLECT) {
            cabinetActivity.titles[1] = String.format(getString(R.string.shop_format2), count);
            cabinetActivity.smartTab.setViewPager(cabinetActivity.viewPager);
        }
    }
}
