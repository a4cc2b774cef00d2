/*
 * Shows a paged, pull-to-refresh list of either returned or problem parcels, picked by the "TYPE"
 * extra, and filters it by a typed code and a courier company. Every query path (pull, load-more,
 * search button, keyboard search action, company pick) goes through requestExpressInfo. That
 * method builds the params and posts GET_DATA to MyHandler, which calls the presenter; replies
 * come back in onSuccess or onFailure. mIsStart and mPage are the state shared between a request
 * and its reply: they decide whether the reply replaces or extends the list and which page is
 * asked for next. The company list is fetched once at start through GET_COMPANY_DATA and fills the
 * popup's adapter.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.DataStatisticsContract;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.presenter.DataStatisticsPresenter;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStatisticsTotalActivity extends BaseActivity implements View.OnClickListener,
        BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, DataStatisticsContract.View, TextView.OnEditorActionListener {
    /**
     * Shown in place of the refresh layout when a refresh brings back no rows.
     */
    @BindView(R.id.vs_empty)
    public ViewStub vsEmpty;
    @BindView(R.id.iet_code)
    ImgEditText iet_code;
    @BindView(R.id.tv_return_count)
    TextView tv_return_count;
    @BindView(R.id.ll_exp_company)
    LinearLayout llExpCompany;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.iv_exp_company)
    ImageView ivExpCompany;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Chosen in onCreate from the type; its item count also gates load-more.
     */
    BaseAdapter mAdapter;
    /**
     * Rebuilt on every request and read later by the handler when GET_DATA is processed.
     */
    Map<String, Object> params;
    /**
     * Set only for the two handled types; it picks how onSuccess reads the body and which
     * presenter call the handler makes.
     */
    private DataStatisticsType mType;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Number of the last page shown; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Sent as "psize" with every request.
     */
    private int mPsize = 20;
    /**
     * True while a refresh (page 1) is outstanding and false for load-more. onSuccess and
     * onFailure use it to decide whether to replace or append, and which spinner to finish.
     */
    private boolean mIsStart = false;
    private SelectCourierAdapter mCourierAdapter;
    DataStatisticsPresenter mPresenter = null;
    private SelectPopupWindow courierSpw;
    /**
     * Today's counts passed in with the intent, used only for the header text.
     */
    private DataStatisticsBean.TodayDataStatisticsResult mTodayDataStatisticsResult = null;
    /**
     * Message codes for MyHandler: load the company list, or send the list request built in
     * params.
     */
    private static final int GET_COMPANY_DATA = 1, GET_DATA = 2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_statistics_total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTodayDataStatisticsResult = bundle.getParcelable("totalCount");
            // The int extra is mapped to a type, which then sets the title, the adapter and the
            // header counter text.
            switch (DataStatisticsType.getByValue(bundle.getInt("TYPE"))) {
                case RETURN_TOTAL:
                    mType = DataStatisticsType.RETURN_TOTAL;
                    commonTitle.setText("退回总数");
                    mAdapter = new DataStatisticsReturnTotalAdapter(this);
                    tv_return_count.setText(String.format(getString(R.string.today_return_format), mTodayDataStatisticsResult.withdraw_count));
                    break;
                case PROBLEM_TOTAL:
                    mType = DataStatisticsType.PROBLEM_TOTAL;
                    commonTitle.setText("问题件总数");
                    mAdapter = new DataStatisticsProblemTotalAdapter(this);
                    tv_return_count.setText(String.format(getString(R.string.today_problem_format), mTodayDataStatisticsResult.problem_count));
                    break;
                default:
                    break;
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        final BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Starts the first page load through onRefresh; that request is only a queued message,
        // handled after onCreate returns, when mPresenter below is already set.
        smartRefresh.autoRefresh();
        // Tapping the field's right drawable clears the filter text.
        iet_code.setRightDrawableClick(() -> iet_code.setText(""));
        iet_code.setOnEditorActionListener(this);
        //Get data
        mPresenter = new DataStatisticsPresenter(this);
        mPresenter.attachView(this);
        mCourierAdapter = new SelectCourierAdapter(this);
        mCourierAdapter.setOnItemClickListener(this);
        // The company list load is queued as well, so it runs after onCreate.
        Message.obtain(mHandler, GET_COMPANY_DATA).sendToTarget();
    }

    @OnClick({R.id.ll_exp_company, R.id.tv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exp_company:
                // The popup opens only once the company list has loaded; otherwise a toast is
                // shown.
                if (mCourierAdapter.getItemCount() > 0) {
                    // Built once, as wide as the clicked row, and reused; its dismiss listener
                    // turns the arrow back down.
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(this, mCourierAdapter, v.getWidth(), 0, 0);
                        courierSpw.setOnDismissListener(() -> ivExpCompany.setRotation(0));
                    }
                    SoftKeyBoardUtil.getInstance().hide(this, v);
                    courierSpw.showAsDropDown(v);
                    // Arrow points up while the popup is open.
                    ivExpCompany.setRotation(180);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            case R.id.tv_search:
                requestExpressInfo(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is nothing to extend, so the footer is closed without a request.
        if (mAdapter.getItemCount() == 0) {
            smartRefresh.finishLoadMore();
            return;
        }
        requestExpressInfo(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestExpressInfo(true);
    }

    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {
        // A leading "all" entry with id "0" is added, the same id requestExpressInfo sends when
        // nothing is picked, so choosing it removes the company filter.
        List<CourierCompanyBean> mData = new ArrayList<>();
        CourierCompanyBean companyBean = new CourierCompanyBean();
        companyBean.id = "0";
        companyBean.name = getString(R.string.all_express);
        mData.add(0, companyBean);
        mData.addAll(result);
        mCourierAdapter.setData(mData);
    }

    @Override
    public void onSuccess(Object body) {
        List mDataList = null;
        try {
            // The body is cast by type; any cast or null error lands in the catch below.
            switch (mType) {
                case RETURN_TOTAL:
                    mDataList = ((ReturnTotalBean) body).list;
                    break;
                case PROBLEM_TOTAL:
                    mDataList = ((ProblemTotalBean) body).list;
                    break;
                default:
                    break;
            }
            // A refresh reply replaces the list or shows the empty view, resets mPage to 1 and
            // clears mIsStart so load-more is allowed again.
            if (mIsStart) {
                mPsize = 20;
                if (body != null && mDataList != null && mDataList.size() != 0) {
                    vsEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    mAdapter.setData(mDataList);
                } else {
                    vsEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                    mAdapter.clear();
                }
                smartRefresh.finishRefresh();
                mPage = 1;
                mIsStart = false;
            } else {
                // Load-more example: after a refresh mPage is 1, so the request asks for page 2; a
                // non-empty reply is appended and mPage becomes 2, while an empty reply marks the
                // end and keeps mPage at 1.
                if (body != null && mDataList != null && mDataList.size() != 0) {
                    smartRefresh.finishLoadMore();
                    mAdapter.addAll(mDataList);
                    mPage++;
                } else {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // The list and mPage stay as they were; only the spinner is closed, and a failed refresh
        // clears mIsStart so load-more is unblocked.
        if (mIsStart) {
            mPsize = 20;
            smartRefresh.finishRefresh();
            mIsStart = false;
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestExpressInfo(true);
        }
        // Returning false lets the editor's default handling of the action still run.
        return false;
    }

    CourierCompanyBean courierCompanyBean = null;

    @Override
    public void onItemClick(int pos) {
        // pos indexes the courier adapter; the picked company stays in courierCompanyBean and
        // filters every later request.
        courierCompanyBean = mCourierAdapter.get(pos);
        if (courierCompanyBean != null) {
            tvExpCompany.setText(courierCompanyBean.name);
            // The item was clicked inside the popup, so courierSpw has already been built.
            courierSpw.dismiss();
            ivExpCompany.setRotation(0);
            requestExpressInfo(true);
        }
    }

    /**
     * Holds the activity weakly so queued messages don't keep it alive; messages are dropped once
     * it is collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<DataStatisticsTotalActivity> mActivity;

        public MyHandler(DataStatisticsTotalActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DataStatisticsTotalActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case GET_COMPANY_DATA:
                        mPresenter.getExpressList();
                        break;
                    case GET_DATA:
                        // The keyboard is hidden before each list request.
                        hideKeyboard(iet_code);
                        switch (mType) {
                            case RETURN_TOTAL:
                                mPresenter.getReturnTotalList(params);
                                break;
                            case PROBLEM_TOTAL:
                                mPresenter.getProblemTotalList(params);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 根据条件刷新列表
     */
    private void requestExpressInfo(boolean isStart) {
        // A load-more is not sent while a refresh is still outstanding.
        if (!isStart && mIsStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        // When SystemUtils.isNotFastClick returns false, the spinner that was just started is
        // closed and no request is sent.
        if (!SystemUtils.isNotFastClick()) {
            if (isStart) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
            return;
        }
        // Load-more on an empty list has nothing to extend.
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }
        // Set before the message is posted so the reply knows whether to replace or append.
        mIsStart = isStart;
        params = new HashMap<>();
        // The logistics id comes from the stored "mLogisItem" bean and is left out when none is
        // stored.
        final LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        if (logisItem != null)
            params.put("logis_id", String.valueOf(logisItem.id));
        // The code filter is sent only when the trimmed text is non-empty.
        if (!TextUtils.isEmpty(iet_code.getText().toString().trim()))
            params.put("exp_code", iet_code.getText().toString().trim());
        params.put("express_id", courierCompanyBean == null ? "0" : courierCompanyBean.id); //传入快递公司id，默认为全部
        // A refresh always asks for page 1; load-more asks for the page after the last one shown.
        params.put("page", !isStart ? mPage + 1 : 1);
        params.put("psize", mPsize);
        Message.obtain(mHandler, GET_DATA).sendToTarget();
    }

    private void hideKeyboard(View view) {
        // Uses the given view's window token to close the keyboard on that window.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
