/*
 * Shows a paged, pull-to-refresh list of collection orders filtered by one search value, and lets
 * the user call a sender, reprint a waybill or open an order's handling screen. The search
 * settings arrive in the launch intent or from the query-choice screen. searchEvent turns them
 * into exactly one of the phone, order-number or express-code filters and starts a refresh.
 * requestData then fetches page 1 or the next page and keeps mPage and mPsize in step with what
 * the adapter holds. Returning with RESULT_OK from a detail screen re-fetches every row already
 * loaded in a single request.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_query;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.OrderType;
import cn.drasavia.pro.scanner_phone.module.OrderDetailActivity;
import cn.drasavia.pro.scanner_phone.module.OrderTakeAndOpenCellActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetOrderHandleActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.SelectPrinterPopupWindow;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：查询界面
 */
public class QueryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseAdapter.OnItemClickListener, QueryAdapter.QueryListener {

    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.tv_search_str)
    TextView tvSearchStr;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    /**
     * Holds every order row on screen; an item count of zero is how requestData tells that
     * load-more has nothing to extend.
     */
    private QueryAdapter mAdapter;
    private CommonDialog callDialog;
    private CommonDialog mPrintTipsDialog;
    private SoundDialog soundDialog;

    /**
     * The last server page, in 20-row pages, that the adapter holds; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Normally 20; only onActivityResult enlarges it, and the next refresh's success or failure
     * puts it back to 20.
     */
    private int mPsize = 20;
    public String senderPhone = "";
    public String orderNum = "";
    public String expCode = "";
    /**
     * 0 filters by sender phone, 1 by order number, 2 by express code; any other value leaves all
     * three filters empty.
     */
    private int currentSearchType = 0;
    private String searchStr;
    private int orderType = 0;  //订单类型
    private boolean isHomeJump;  //是否由首页跳转过来

    @Override
    protected int getLayoutID() {
        return R.layout.activity_query;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        init();
    }

    @Override
    protected void onDestroy() {
        hideCallDialog();
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        hidePrintTipsDialog();
        super.onDestroy();
    }

    /**
     * Request 100 is a detail screen launched by onItemClick. Request 172 with result 173 is a new
     * query from ChooseQueryWayActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Makes the refresh fetch every loaded row in one page, so the list keeps its length
            // and scroll; e.g. 45 rows gives psize 45.
            mPsize = mAdapter.getItemCount();
            smartRefresh.autoRefresh();
        } else if (requestCode == 172 && resultCode == 173 && data != null) {
            currentSearchType = data.getIntExtra("queryType", 0);
            orderType = data.getIntExtra("businessType", 0);
            // The new text must be in tvSearchStr before searchEvent runs, because searchEvent
            // reads the filter back from that view.
            searchStr = data.getStringExtra("queryText");
            tvSearchStr.setText(searchStr);
            searchEvent();
        }
    }

    /**
     * Reads the query from the launch intent, then sets up the list, spacing, refresh header and
     * footer before starting the first search.
     */
    private void init() {
        isHomeJump = getIntent().getBooleanExtra("isHomeJump", false);
        orderType = getIntent().getIntExtra("businessType", 0);
        currentSearchType = getIntent().getIntExtra("queryType", 0);
        searchStr = getIntent().getStringExtra("queryText");
        tvSearchStr.setText(searchStr);
        commonTitle.setText(getString(R.string.collect_query));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int space = DeviceInfoUtil.getInstance().dp2px(this, 8.0F);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, space, space));
        recyclerView.setAdapter(mAdapter = new QueryAdapter(this, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.autoRefresh();
        searchEvent();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    /**
     * isStart true reloads from page 1 and replaces the list; false appends the next page.
     */
    private void requestData(final boolean isStart) {
        // Load-more on an empty list has nothing to continue, so the footer is closed without a
        // request.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", !isStart ? mPage + 1 : 1);
        params.put("psize", mPsize);
        params.put("exp_code", expCode);
        params.put("order_num", orderNum);
        params.put("sender_phone", senderPhone);
        params.put("order_source_list", orderType);
        params.put("status", "0");
        RetrofitUtils.getApiUrl().orderList(params).compose(CommonSchedulers.io2Main(QueryActivity.this))
                .subscribe(new MyObserver<OrderListResult>(this, false) {
                    @Override
                    protected void onSuccess(OrderListResult result) {
                        if (isStart) {
                            // Rounds the requested size up to whole 20-row pages: psize 45 gives
                            // (45 + 19) / 20 = 3, so the next load-more asks for page 4. Psize 0
                            // gives 0, raised to 1.
                            int loadedPages = Math.max(1, (mPsize + 19) / 20);
                            // Reset before the result is handled, so later load-more calls use
                            // 20-row pages again.
                            mPsize = 20;
                            // An empty or null result swaps the list for the empty-state stub and
                            // clears old rows.
                            if (result == null || result.list == null || result.list.size() == 0) {
                                vsEmpty.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                                mAdapter.clear();
                            } else {
                                vsEmpty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                                mAdapter.setData(result.list);
                            }
                            smartRefresh.finishRefresh();
                            // mPage becomes the number of 20-row pages this refresh covered, even
                            // when the result is empty.
                            mPage = loadedPages;
                        } else {
                            if (result == null || result.list == null || result.list.size() == 0) {
                                // An empty page tells the footer that there is no more data, so
                                // further load-more gestures stop.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(result.list);
                                // mPage advances only when rows arrived, so a failed or empty
                                // load-more asks for the same page again.
                                mPage++;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        // Failure leaves the rows and mPage as they were and only closes the
                        // spinner; refresh also drops an enlarged psize.
                        if (isStart) {
                            mPsize = 20;
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }


    @Override
    public void clickCall(int pos) {
        // Rows with no sender phone get no dialog.
        final String phone = mAdapter.get(pos).sender_phone;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        callDialog = new CommonDialog(this).setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call)).setRightBtnClick(v -> {
                    QueryActivity.this.hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    QueryActivity.this.startActivity(intent);
                });
        callDialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing; a dismissed dialog stays referenced
     * until it is replaced.
     */
    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    private void hidePrintTipsDialog() {
        if (mPrintTipsDialog != null && mPrintTipsDialog.isShowing()) {
            mPrintTipsDialog.dismiss();
            mPrintTipsDialog = null;
        }
    }

    /**
     * The left button confirms the reprint and goes on to the printer picker.
     */
    private void showPrintTipsDialog(final OrderListResult.OrderBean orderDetail) {
        mPrintTipsDialog = new CommonDialog(this).setDialogMessage("该面单已打印过，请确认是否再次打印！")
                .setLeftText("确认打印").setRightText(getString(R.string.cancel_bt)).setLeftBtnClick(v -> {
                    QueryActivity.this.hidePrintTipsDialog();
                    QueryActivity.this.openPrintPopuWindow(orderDetail);
                });
        mPrintTipsDialog.show();
    }

    @Override
    public void clickPrinter(int pos) {
        // Status 5 rows have already been printed, so the user must confirm before the printer
        // picker opens.
        if (mAdapter.data.get(pos).status == 5) {
            showPrintTipsDialog(mAdapter.data.get(pos));
            return;
        }
        openPrintPopuWindow(mAdapter.data.get(pos));
    }


    /**
     * The ids are sent as strings; the express code goes through unchanged.
     */
    private void openPrintPopuWindow(OrderListResult.OrderBean orderDetail) {
        Intent mIntent = new Intent(this, SelectPrinterPopupWindow.class);
        mIntent.putExtra("order_ids", orderDetail.id + "");
        mIntent.putExtra("express_id", orderDetail.express_id + "");
        mIntent.putExtra("express_code", orderDetail.exp_code);
        startActivityForResult(mIntent, 174);
    }

    @Override
    public void onItemClick(int pos) {
        OrderListResult.OrderBean bean = mAdapter.get(pos);
        if (bean == null) {
            return;
        }
        Intent mIntent = new Intent();
        boolean isJump = true;
        //拜访揽件，到店自取，柜机
        if (bean.order_source == 7) {
            if (bean.status == 1) {
                mIntent.putExtra("access_type", AccessType.WAIT_TAKE_VISIT);
            } else if (bean.status == 2) {
                mIntent.putExtra("access_type", AccessType.WAIT_GET_VISIT);
            } else {
                mIntent.putExtra("access_type", AccessType.VISIT_COLLECT);
            }
        } else if (bean.order_source == 8) {
            if (bean.status == 2) {
                mIntent.putExtra("access_type", AccessType.WAIT_GET_SHOP);
            } else {
                mIntent.putExtra("access_type", AccessType.SHOP_COLLECT);
            }
        } else if (bean.order_source == 10) {
            if (bean.status == 2) {
                mIntent.putExtra("access_type", AccessType.WAIT_GET_CABINET);
            } else {
                mIntent.putExtra("access_type", AccessType.CABINET_COLLECT);
            }
        }
        switch (bean.status) {
            case 1:
                mIntent.setClass(this, OrderTakeAndOpenCellActivity.class);
                // Status 1 always uses WAIT_TAKE_VISIT here, replacing what the source check
                // chose.
                mIntent.putExtra("access_type", AccessType.WAIT_TAKE_VISIT);
                mIntent.putExtra("order_id", bean.id);
                break;
            case 2:
                // Status 2 passes the whole row and keeps the access_type chosen by order source.
                mIntent.setClass(this, CabinetOrderHandleActivity.class);
                mIntent.putExtra("orderbean", bean);
                break;
            case 5:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.OUT);
                break;
            case 6:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.CANCEL);
                break;
            case 9:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.PAID);
                break;
            case 24:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.WAIT_PAY);
                break;
            case 26:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.WAIT_TAKE);
                break;
            case 27:
                mIntent.setClass(this, OrderDetailActivity.class);
                mIntent.putExtra("order_id", bean.id);
                mIntent.putExtra("orderType", OrderType.ALREADY_TAKE);
                break;
            default:
                isJump = false;
                break;
        }
        // Every target opens with request 100, so a RESULT_OK return reloads the list in
        // onActivityResult. Statuses not listed only show a toast.
        if (isJump) {
            startActivityForResult(mIntent, 100);
        } else {
            JlbApp.mApp.toast("此类型不支持");
        }
    }

    /**
     * Example: type 1 with text "123" sets orderNum to "123" and clears senderPhone and expCode.
     * The empty view is hidden before the refresh so its result decides what shows.
     */
    public void searchEvent() {
        searchStr = tvSearchStr.getText().toString().trim();
        senderPhone = currentSearchType == 0 ? searchStr : "";
        orderNum = currentSearchType == 1 ? searchStr : "";
        expCode = currentSearchType == 2 ? searchStr : "";
        vsEmpty.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);
        smartRefresh.autoRefresh();
    }

    @OnClick(R.id.common_back)
    void backEvent() {
        // Returns result 179 to the caller on the way out.
        setResult(179);
        finish();
    }

    /**
     * Changing the query only works when the screen was opened from the home page; otherwise
     * tapping the search text does nothing.
     */
    @OnClick(R.id.tv_search_str)
    void queryEvent() {
        if (!isHomeJump) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("isHomeJump", isHomeJump);
        mIntent.setClass(this, ChooseQueryWayActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除之前的activity
        // The chosen query comes back through onActivityResult as request 172 with result 173.
        startActivityForResult(mIntent, 172);
    }

}
