/*
 * Shows a paged, pull-to-refresh list of orders fetched with status "2" and an order_source_list
 * of "8" for a ShopActivity host or "10" otherwise, and writes the total into the host's first tab
 * title. init picks the host, wires the adapter, refresh layout and empty-view stub, then starts a
 * refresh. Refresh and load-more go through requestData, whose callback fills or extends the
 * adapter and moves mPage. Tapping a row passes the order bean to CabinetOrderHandleActivity
 * through the host activity, and tapping a phone number asks before opening the dialer.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_shop;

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
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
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

public class ShopWaitGetFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, BaseAdapter.OnItemClickListener, ShopWaitGetAdapter.ShopWaitGetListener {

    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    /**
     * Created in init; requestData reads its item count to skip load-more on an empty list.
     */
    public ShopWaitGetAdapter mAdapter;
    /**
     * Only the reference matching the host class is set; the other stays null.
     */
    private ShopActivity activity;
    private CabinetCollectActivity activity2;
    private AccessType accessType;
    /**
     * mPage is the last page loaded and load-more requests mPage + 1; mPsize is the page size and
     * is set back to 20 whenever a refresh finishes, with or without success.
     */
    private int mPage = 1, mPsize = 20;
    private int count = 0;

    /**
     * Filter values, empty by default, read into the query on every request.
     */
    public String sender_phone = "";
    public String order_num = "";
    public String exp_code = "";
    private CommonDialog callDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shop_wait_get;
    }

    @Override
    protected void init() {
        // A ShopActivity host gives SHOP_COLLECT and a CabinetCollectActivity host gives
        // CABINET_COLLECT; later code treats every value other than SHOP_COLLECT as the cabinet
        // case.
        if (mActivity instanceof ShopActivity) {
            accessType = AccessType.SHOP_COLLECT;
            activity = (ShopActivity) mActivity;
        }
        if (mActivity instanceof CabinetCollectActivity) {
            accessType = AccessType.CABINET_COLLECT;
            activity2 = (CabinetCollectActivity) mActivity;
        }
        ShopWaitGetFragment fragment = ShopWaitGetFragment.this;

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter = new ShopWaitGetAdapter(mContext, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(fragment);
        smartRefresh.setOnLoadMoreListener(fragment);
        smartRefresh.autoRefresh();
        // A ViewStub inflates on its first change to VISIBLE, so this runs once when an empty
        // refresh first shows it: it sets the empty text and routes taps on ll_empty to
        // llEmptyEvent.
        vsEmpty.setOnInflateListener((stub, inflated) -> {
            TextView tvEmpty = inflated.findViewById(R.id.tv_empty);
            tvEmpty.setText(fragment.getString(R.string.no_collection_data));
            inflated.findViewById(R.id.ll_empty).setOnClickListener(view -> {
                llEmptyEvent();
            });
        });
    }

    @Override
    public void onDestroy() {
        // Closes any open call dialog before the fragment goes away.
        hideCallDialog();
        super.onDestroy();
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
        params.put("page", isStart ? 1 : mPage + 1);
        params.put("psize", mPsize);
        params.put("exp_code", exp_code);
        params.put("order_num", order_num);
        params.put("sender_phone", sender_phone);
        // Any access type other than SHOP_COLLECT, including null, sends "10".
        params.put("order_source_list", accessType == AccessType.SHOP_COLLECT ? "8" : "10");
        params.put("status", "2");
        RetrofitUtils.getApiUrl().orderList(params).compose(CommonSchedulers.io2Main(ShopWaitGetFragment.this)).subscribe(new MyObserver<OrderListResult>(mActivity, false) {
            @Override
            protected void onSuccess(OrderListResult result) {
                if (isStart) {
                    mPsize = 20;
                    // An empty first page shows the empty stub, hides the refresh layout, clears
                    // the adapter and zeroes count.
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
                    // Every successful refresh resets mPage to 1 and updates the tab title, even
                    // when no rows came back.
                    smartRefresh.finishRefresh();
                    mPage = 1;
                    refreshTabNum();
                } else {
                    // An empty page ends loading in the no-more-data state and leaves mPage
                    // unchanged; otherwise the rows are appended and mPage advances, so page 2
                    // with rows makes mPage 2.
                    if (result == null || result.list == null || result.list.size() == 0) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                        mAdapter.addAll(result.list);
                        mPage++;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // A failure only stops the animation; the list, mPage and count keep their values.
                if (isStart) {
                    mPsize = 20;
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }
            }
        });
    }

    //列表点击事件
    @Override
    public void onItemClick(int pos) {
        // The whole order bean goes as an extra with access type WAIT_GET_SHOP whatever the host
        // is, and the screen is started through the host activity with request code 100.
        Intent intent = new Intent(mActivity, CabinetOrderHandleActivity.class);
        intent.putExtra("access_type", AccessType.WAIT_GET_SHOP);
        intent.putExtra("orderbean", mAdapter.get(pos));
        if (accessType == AccessType.SHOP_COLLECT) {
            activity.startActivityForResult(intent, 100);
        } else {
            activity2.startActivityForResult(intent, 100);
        }
    }

    /**
     * Dismisses only a dialog that is showing, and clears the reference only then.
     */
    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    //无数据点击
    private void llEmptyEvent() {
        // The refresh layout was hidden by an empty refresh, so it is made visible before
        // autoRefresh reloads page 1.
        smartRefresh.setVisibility(View.VISIBLE);
        smartRefresh.autoRefresh();
    }

    //刷新tab数量
    private void refreshTabNum() {
        // Updates title index 0, using shop_format1 for the shop host and shop_format3 otherwise,
        // then binds the tab strip to the pager again so the new title is drawn.
        if (accessType == AccessType.SHOP_COLLECT) {
            activity.titles[0] = String.format(getString(R.string.shop_format1), count);
            activity.smartTab.setViewPager(activity.viewPager);
        } else {
            activity2.titles[0] = String.format(getString(R.string.shop_format3), count);
            activity2.smartTab.setViewPager(activity2.viewPager);
        }
    }

    @Override
    public void clickCall(String phone) {
        // A null or empty number shows no dialog.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        ShopWaitGetFragment fragment = this;

        // The right button closes the dialog and then opens the dialer with the number filled in,
        // without placing the call; callDialog is kept so onDestroy can dismiss it.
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
}
