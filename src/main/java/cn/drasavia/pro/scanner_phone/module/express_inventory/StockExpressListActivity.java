/*
 * Shows a paged list of stock express orders for the storage unit given in the "summaryBean"
 * extra, loaded from StockExpressList with pull-to-refresh and load-more. Refresh and load-more
 * both go through requestData, which shares page and psize between calls and moves page forward
 * only when a load-more brings rows. Tapping a row opens StockHandleActivity under request 205.
 * When that returns one of the listed operation codes, the list reloads, and if the reload is
 * empty the activity closes and hands that code to its caller. Without summaryBean, initUi never
 * runs, so the list, listeners and first load are not set up.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.entity.StockOrderResult;
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 快递订单取出
 */
public class StockExpressListActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    StockExpressListAdapter mAdapter;
    /**
     * Last page shown: every refresh sets it back to 1, and each load-more that returns rows adds
     * 1.
     */
    private int page = 1;
    private int psize = 20;
    private int storage_type = 0;//存储类型（3：堆码）
    StockSummaryResult.StockSummaryBean summaryBean;
    private String storage_code;

    /**
     * Set when StockHandleActivity reported an operation; it makes an empty refresh close this
     * screen with operationResultCode instead of showing the empty stub.
     */
    private boolean isOperationOrder;//是否已对单据做过操作
    private int operationResultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        summaryBean = (StockSummaryResult.StockSummaryBean) getIntent().getSerializableExtra("summaryBean");
        if (summaryBean != null) {
            storage_type = summaryBean.storage_type;
            // Storage type 3 formats the code through heap_code_format, and every other type shows
            // summaryBean.code unchanged.
            if (summaryBean.storage_type == 3) {
                storage_code = String.format(getString(R.string.heap_code_format), summaryBean.code);
            } else {
                storage_code = summaryBean.code;
            }
            initUi();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_stock_express_list;
    }

    private void initUi() {
        commonTitle.setText(R.string.express_inventory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 12dp is converted to pixels once and used for all four sides of each row's spacing.
        int sizeDP = DeviceInfoUtil.getInstance().dp2px(this, 12.0F);
        recyclerView.addItemDecoration(new SpacesItemDecoration(sizeDP, sizeDP, sizeDP, sizeDP));
        recyclerView.setAdapter(mAdapter = new StockExpressListAdapter(this));
        mAdapter.setOnItemClickListener(this);

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // autoRefresh fires onRefresh, which runs requestData(true) for the first page.
        smartRefresh.autoRefresh();

        // The retry click on ll_empty is attached once the empty stub is inflated.
        vsEmpty.setOnInflateListener((stub, inflated) -> {
            // ll_empty can be looked up only after the stub is inflated; a tap shows the list
            // again and reloads from page 1.
            findViewById(R.id.ll_empty).setOnClickListener(v -> {
                smartRefresh.setVisibility(View.VISIBLE);
                smartRefresh.autoRefresh();
            });
        });
    }

    @Override
    public void onItemClick(int pos) {
        Intent mIntent = new Intent();
        // The row's order is passed on together with summaryBean, and the result comes back under
        // request 205.
        StockOrderResult.StockOrderBean list = mAdapter.get(pos);
        mIntent.setClass(StockExpressListActivity.this, StockHandleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storage_order_bean", list);
        bundle.putSerializable("summaryBean", summaryBean);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 205);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205) {
            // Any of these four codes is recorded and triggers a reload, so the outcome is decided
            // by what the reload returns (see isOperationOrder).
            if (resultCode == 127
                    || resultCode == 128
                    || resultCode == 143
                    || resultCode == 208) {
                operationResultCode = resultCode;
                isOperationOrder = true;
                smartRefresh.setVisibility(View.VISIBLE);
                smartRefresh.autoRefresh();
            } else if (resultCode == 209){
                setResult(141);
                finish();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    private void requestData(boolean isStart) {
        // A load-more while the list is empty only stops the footer animation and sends no
        // request.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        // Refresh asks for page 1 and load-more for page + 1; for example after two load-mores
        // that returned rows, page is 3 and the next request asks for 4. page changes only on
        // success, so a failed load-more asks for the same page next time.
        int request_page = 1;
        if (!isStart) {
            request_page = page + 1;
        }
        RetrofitUtils.getApiUrl().StockExpressList(request_page, psize,
                summaryBean.storage_type, summaryBean.storage_pid)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<StockOrderResult>(this, false) {
                    @Override
                    protected void onSuccess(StockOrderResult result) {

                        if (isStart) {
                            psize = 20;
                            if (result != null && result.list != null && result.list.size() != 0) {
                                vsEmpty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                                mAdapter.setData(result.list);
                            } else {
                                // An empty or missing list after an operation closes the screen
                                // with the recorded code; otherwise the empty stub replaces the
                                // list and the adapter is cleared.
                                if (isOperationOrder) {
                                    setResult(operationResultCode);
                                    finish();
                                } else {
                                    vsEmpty.setVisibility(View.VISIBLE);
                                    smartRefresh.setVisibility(View.GONE);
                                    mAdapter.clear();
                                }
                            }
                            smartRefresh.finishRefresh();
                            // page goes back to 1 after every successful refresh, whether or not
                            // it returned rows.
                            page = 1;
                        } else {
                            if (result != null && result.list != null && result.list.size() != 0) {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(result.list);
                                // page moves on only after rows arrive; an empty page marks the
                                // footer as having no more data and leaves page unchanged.
                                page += 1;
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String ey) {
                        // A refresh failure shows the empty stub in place of the list; a load-more
                        // failure keeps the rows shown.
                        if (isStart) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                            psize = 20;
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }
}
