/*
 * Shows one batch's parcels that have not yet been put in, as a paged list of one kind (ordinary
 * or pay-on-delivery), with an optional search by parcel code. onCreate reads the batch and detail
 * parcelables from the intent extras and picks the kind. Pull-to-refresh, load-more, the search
 * button and the keyboard's search key all go through requestExpressInfo. It fills the shared
 * params map and posts GET_DATA, and the handler passes params to the presenter. Results come back
 * in onSuccess or onFailure, which read mIsStart to choose between replacing rows and appending
 * them, and update mPage.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.DataStatisticsContract;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryDataDetailResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;
import cn.drasavia.pro.scanner_phone.presenter.DataStatisticsPresenter;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStatisticsDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, TextView.OnEditorActionListener, DataStatisticsContract.View {
    /**
     * Message code the handler turns into a list fetch with the current params.
     */
    private static final int GET_DATA = 1;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iet_code)
    ImgEditText iet_code;
    @BindView(R.id.tv_no_delivery_count)
    TextView tv_no_delivery_count;
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;
    DataStatisticsDetailAdapter mAdapter;
    /**
     * Every request goes through this handler rather than calling the presenter directly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    DataStatisticsPresenter mPresenter = null;
    /**
     * Both this and mBatchResult must be present, or onCreate shows a toast and finishes.
     */
    private DeliveryDataDetailResult mDataDetailResult;
    private DataStatisticsBean.DeliveryBatchResult mBatchResult;
    /**
     * Set only by the NORMAL_WR and PAY_WR cases in onCreate. It decides the is_payment parameter
     * and the adapter's row layout.
     */
    private DataStatisticsType mType;
    /**
     * Rebuilt by each request that passes the guards and read later by the handler, so only the
     * latest request's values are sent.
     */
    Map<String, Object> params;
    /**
     * Last page shown. A load-more asks for mPage + 1, a finished refresh resets it to 1, and a
     * non-empty load-more adds one: after a refresh, load-more asks for 2 and success leaves mPage
     * at 2, so the next asks for 3.
     */
    private int mPage = 1;
    /**
     * Rows per page, sent as psize and set back to 20 whenever a refresh ends.
     */
    private int mPsize = 20;
    /**
     * True while a refresh is outstanding and false for load-more, so onSuccess and
     * onFailure know which spinner to end and whether to replace or append rows.
     */
    private boolean mIsStart = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_statistics_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDataDetailResult = bundle.getParcelable("DeliveryDataDetailResult");
            mBatchResult = bundle.getParcelable("DeliveryBatchResult");
            // The title and not-delivered count are set only when the detail result exists. TYPE
            // is an int mapped to the enum by getByValue.
            if (mDataDetailResult != null)
            switch (DataStatisticsType.getByValue(bundle.getInt("TYPE"))) {
                case NORMAL_WR:
                    mType = DataStatisticsType.NORMAL_WR;
                    commonTitle.setText("普通未入");
                    tv_no_delivery_count.setText(String.format(getString(R.string.today_jbwtd_format), mDataDetailResult.normal_notdeli_count));
                    break;
                case PAY_WR:
                    mType = DataStatisticsType.PAY_WR;
                    commonTitle.setText("到付未入");
                    tv_no_delivery_count.setText(String.format(getString(R.string.today_jbwtd_format), mDataDetailResult.payexp_notdeli_count));
                    break;
            }
        }
        // Returning here skips the list setup, so none of the later fields, including mPresenter,
        // exist for this instance.
        if (mDataDetailResult == null || mBatchResult == null) {
            JlbApp.mApp.toast(getString(R.string.data_loss));
            finish();
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DataStatisticsDetailAdapter(this, mType);
        recyclerView.setAdapter(mAdapter);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Starts the first load through onRefresh.
        smartRefresh.autoRefresh();
        // Tapping the box's right-hand drawable clears the search text.
        iet_code.setRightDrawableClick(() -> iet_code.setText(""));
        iet_code.setOnEditorActionListener(this);
        mPresenter = new DataStatisticsPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is no next page, so the footer spinner is just stopped.
        if (mAdapter.getItemCount() == 0) {
            smartRefresh.finishLoadMore();
        } else {
            requestExpressInfo(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestExpressInfo(true);
    }

    @OnClick({R.id.tv_search})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Log.d("dev", "搜索");
            requestExpressInfo(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestExpressInfo(true);
        }
        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        return false;
    }

    private void requestExpressInfo(boolean isStart) {
        // A load-more is not sent while a refresh is still outstanding.
        if (!isStart && mIsStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        // When SystemUtils.isNotFastClick returns false the request is dropped, and whichever
        // spinner the caller started is ended so it does not keep spinning.
        if (!SystemUtils.isNotFastClick()) {
            if (isStart) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
            return;
        }
        // Set after the fast-click guard, so a request that the guard drops leaves the flag alone.
        mIsStart = isStart;
        // Repeats the empty-list check for load-more, because onLoadMore is not the only path that
        // reaches this point.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        } else {
            params = new HashMap<>();
            //物流公司
            LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
            // logis_id is sent only when a saved logistics item exists.
            if (logisItem != null)
                params.put("logis_id", String.valueOf(logisItem.id));
            params.put("tranship_uid", mDataDetailResult.oper_id);
            // exp_code is sent only for a non-blank trimmed search, so an empty box returns the
            // whole batch.
            if (!TextUtils.isEmpty(iet_code.getText().toString().trim())) {
                params.put("exp_code", iet_code.getText().toString().trim());
            }
            params.put("express_id", mBatchResult.exp_id);
            params.put("seq_no", mBatchResult.seq_no);
            // is_payment is 0 for ordinary parcels and 1 for pay-on-delivery parcels.
            switch (mType) {
                case NORMAL_WR:
                    params.put("is_payment", 0);
                    break;
                case PAY_WR:
                    params.put("is_payment", 1);
                    break;
            }
            // A refresh always asks for page 1, and a load-more asks for the page after mPage.
            params.put("page", isStart ? 1 : mPage + 1);
            params.put("psize", mPsize);
            // The handler runs on a later pass of the main loop, after onCreate has returned, so
            // mPresenter is already set even for the refresh that autoRefresh starts.
            Message.obtain(mHandler, GET_DATA).sendToTarget();
        }
    }

    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {

    }

    @Override
    public void onSuccess(Object body) {
        // The presenter's body is expected to be a WRDetailBean; a null body counts as an empty
        // result.
        WRDetailBean result = (WRDetailBean) body;
        if (mIsStart) {
            mPsize = 20;
            // An empty first page shows the empty stub, hides the list and clears any rows left
            // from an earlier search.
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
            // Clearing mIsStart lets load-more requests through again.
            mPage = 1;
            mIsStart = false;
        } else {
            // A non-empty page is appended and advances mPage. An empty page marks the footer as
            // having no more data.
            if (result != null && result.list != null && result.list.size() != 0) {
                smartRefresh.finishLoadMore();
                mAdapter.addAll(result.list);
                mPage++;
            } else {
                smartRefresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFailure() {
        // A failed refresh keeps the rows already shown and leaves mPage unchanged, but clears
        // mIsStart so load-more works again.
        if (mIsStart) {
            mPsize = 20;
            smartRefresh.finishRefresh();
            mIsStart = false;
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    /**
     * Defers the presenter call that requestExpressInfo asks for and skips it if the activity is
     * no longer reachable.
     */
    private class MyHandler extends Handler {
        private WeakReference<DataStatisticsDetailActivity> mActivity;

        public MyHandler(DataStatisticsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DataStatisticsDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case GET_DATA:
                        hideKeyboard(iet_code);
                        mPresenter.getWRList(params);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void hideKeyboard(View view) {
        // Closes the soft keyboard before the fetch, so results are not hidden behind it after a
        // keyboard search.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null when onCreate finished early for missing data, hence the check.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
