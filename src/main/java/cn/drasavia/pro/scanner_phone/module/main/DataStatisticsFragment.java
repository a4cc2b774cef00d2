/*
 * The first-level data statistics screen: it shows today's totals, a list of delivery statistics
 * rows, and two drop-down filters for batch and courier company. On init it sends three requests:
 * today's totals, an unfiltered row list, and the batch/company options. Choosing an option stores
 * it in batchDate, seqNo or expId and reloads the rows with whichever of those fields are set.
 * Tapping a row opens DeliveryDataDetailsActivity with that row. Tapping the problem or return
 * table opens DataStatisticsTotalActivity with a type code and the stored today result.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.BatchAndExpCompanyResult;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.data_statistics.DataStatisticsTotalActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.view.MarqueeTextView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计 第一层界面
 */
public class DataStatisticsFragment extends BaseFragment implements DeliveryStatisticsAdapter.onItemOperaterClick,
        View.OnClickListener {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.rv_delivery)
    RecyclerView rvDelivery;
    @BindView(R.id.tv_batch)
    MarqueeTextView tvBatch;
    @BindView(R.id.iv_batch)
    ImageView ivBatch;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.iv_exp_company)
    ImageView ivExpCompany;
    @BindView(R.id.tv_tranship_count)
    TextView tvTranshipCount;
    @BindView(R.id.tv_delivery_count)
    TextView tvDeliveryCount;
    @BindView(R.id.tl_return)
    TableLayout tlReturn;
    @BindView(R.id.tv_withdraw_count)
    TextView tvWithdrawCount;
    @BindView(R.id.tv_payexp_count)
    TextView tvPayexpCount;
    @BindView(R.id.tv_pickup_cuont)
    TextView tvPickupCuont;
    @BindView(R.id.tl_problem)
    TableLayout tlProblem;
    @BindView(R.id.tv_problem_count)
    TextView tvProblemCount;
    @BindView(R.id.ll_batch)
    LinearLayout llBatch;
    @BindView(R.id.ll_exp_company)
    LinearLayout llExpCompany;

    /**
     * Set only when the host is a MainUiActivity. It is used as the context for the adapters,
     * popups, requests and screen launches.
     */
    private MainUiActivity activity;
    private DeliveryStatisticsAdapter mAdapter;

    /**
     * Both popups are created on the first tap of their row and then reused. Their dismiss
     * listeners turn the matching arrow icon back down.
     */
    private SelectPopupWindow batchSpw;
    private SelectPopupWindow courierSpw;

    private SelectBatchAdapter batchAdapter;
    private SelectCourierAdapter courierAdapter;
    /**
     * Stays null until requestTodayData succeeds. A tap on the problem or return table before that
     * passes null as "totalCount".
     */
    private DataStatisticsBean.TodayDataStatisticsResult mTodayDataStatisticsResult = null;

    /**
     * The last picked batch and company entries. They are kept only to read their fields at pick
     * time.
     */
    private BatchAndExpCompanyResult selectBatchBean;
    private BatchAndExpCompanyResult.ExpListBean courierCompanyBean;

    /**
     * Current row filters. An empty batchDate, or a seqNo or expId of 0, means that filter is left
     * out of the request. The "all" entries built in requestBatchExpInfo carry exactly these
     * values.
     */
    private String batchDate;
    private int seqNo;
    private int expId;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_data_statistics;
    }

    @Override
    protected void init() {
        // If the host is another activity, activity stays null and every later call that takes it
        // gets null.
        if (mActivity instanceof MainUiActivity) {
            activity = (MainUiActivity) mActivity;
        }
        StatusBarUtil.setTransparentForImageView(activity, null);
        initUi();
        initData();
    }

    private void initUi() {
        commonTitle.setText(R.string.data_statistics);
        commonBack.setVisibility(View.GONE);

        // The row adapter reports detail taps back through openDetail, so the fragment registers
        // itself here.
        rvDelivery.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new DeliveryStatisticsAdapter(activity);
        rvDelivery.setAdapter(mAdapter);
        mAdapter.setItemOperaterClick(this);
    }

    private void initData() {
        // The row request runs before any filter is chosen, so the first list comes back with no
        // filter parameters. The options request starts last, from initExpCompany, after both
        // selection adapters exist.
        requestTodayData();
        reqeustBatchData();
        initExpCompany();
    }

    /**
     * Builds the two selection adapters and their pick handlers, then asks for the options. The
     * handlers share the filter fields, so a pick in one list is combined with the last pick in
     * the other.
     */
    private void initExpCompany() {
        batchAdapter = new SelectBatchAdapter(activity);
        batchAdapter.setOnItemClickListener(pos -> {
            // A batch pick shows its label in black, stores its date and sequence, and swaps the
            // company list for that batch's companies. Then it reloads the rows. expId is not
            // reset here, so the last company pick still filters. For example, batch seq 2 plus a
            // company id 5 picked earlier sends seq_no 2 and exp_id 5.
            batchSpw.dismiss();
            selectBatchBean = batchAdapter.get(pos);
            tvBatch.setText(selectBatchBean.batch_date_no);
            tvBatch.setTextColor(getResources().getColor(R.color.text_color_black));
            batchDate = selectBatchBean.batch_date;
            courierAdapter.setData(selectBatchBean.exp_list);
            seqNo = selectBatchBean.seq_no;
            reqeustBatchData();
        });

        courierAdapter = new SelectCourierAdapter(activity);
        // A company pick stores exp_id and reloads the rows. The company placeholder has id 0, so
        // picking it drops exp_id from the request.
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            tvExpCompany.setText(courierCompanyBean.exp_name);
            tvExpCompany.setTextColor(getResources().getColor(R.color.text_color_black));
            expId = courierCompanyBean.exp_id;
            reqeustBatchData();
        });
        requestBatchExpInfo();
    }

    @Override
    public void openDetail(int pos) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("data", mAdapter.data.get(pos));
        IntentUtil.getInstance().startActivity(activity, DeliveryDataDetailsActivity.class, mBundle);
    }

    /**
     * ButterKnife routes taps on the four bound views here. The Bundle is filled and used only by
     * the two table branches.
     */
    @Override
    @OnClick({R.id.ll_batch, R.id.ll_exp_company,
            R.id.tl_problem, R.id.tl_return})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_batch:
                // Before the options request succeeds, or if it returns nothing, the adapter is
                // empty, so a toast is shown instead of an empty popup.
                if (batchAdapter.getItemCount() > 0) {
                    if (batchSpw == null) {
                        // The popup takes the width of the tapped row, so the list lines up under
                        // it.
                        batchSpw = new SelectPopupWindow(activity, batchAdapter, v.getWidth(), 0, 0);
                        batchSpw.setOnDismissListener(() -> ivBatch.setImageResource(R.drawable.icon_arrow_down_gray));
                    }
                    // Hides the soft keyboard before the drop-down opens.
                    SoftKeyBoardUtil.getInstance().hide(activity, v);
                    batchSpw.showAsDropDown(v);
                    ivBatch.setImageResource(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            case R.id.ll_exp_company:
                if (courierAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(activity, courierAdapter, v.getWidth(), 0, 0);
                        courierSpw.setOnDismissListener(() -> ivExpCompany.setImageResource(R.drawable.icon_arrow_down_gray));
                    }
                    SoftKeyBoardUtil.getInstance().hide(activity, v);
                    courierSpw.showAsDropDown(v);
                    ivExpCompany.setImageResource(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            // Both tables open the same total screen. Only the type code tells it which total to
            // show.
            case R.id.tl_problem:
                bundle.putInt("TYPE", DataStatisticsType.PROBLEM_TOTAL.getCode());
                bundle.putParcelable("totalCount", mTodayDataStatisticsResult);
                IntentUtil.getInstance().startActivity(activity, DataStatisticsTotalActivity.class, bundle);
                break;
            case R.id.tl_return:
                bundle.putInt("TYPE", DataStatisticsType.RETURN_TOTAL.getCode());
                bundle.putParcelable("totalCount", mTodayDataStatisticsResult);
                IntentUtil.getInstance().startActivity(activity, DataStatisticsTotalActivity.class, bundle);
                break;
        }
    }

    /**
     * Lists batches in the batch popup by their batch_date_no label. The row layout is shared with
     * SelectCourierAdapter.
     */
    public class SelectBatchAdapter extends BaseAdapter<BatchAndExpCompanyResult> {
        SelectBatchAdapter(Context context) {
            super(context, R.layout.item_express_company);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, BatchAndExpCompanyResult item) {
            helper.setText(R.id.tv_content, "" + item.batch_date_no);
        }
    }

    /**
     * Lists the current batch's companies by name. Its data is replaced on every batch pick.
     */
    public class SelectCourierAdapter extends BaseAdapter<BatchAndExpCompanyResult.ExpListBean> {
        SelectCourierAdapter(Context context) {
            super(context, R.layout.item_express_company);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, BatchAndExpCompanyResult.ExpListBean item) {
            helper.setText(R.id.tv_content, item.exp_name);
        }
    }

    /**
     * 请求批次和快递公司信息
     */
    private void requestBatchExpInfo() {
        RetrofitUtils.getApiUrl().batchExpInfo()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<BatchAndExpCompanyResult>>(activity, false) {
                    @Override
                    protected void onSuccess(List<BatchAndExpCompanyResult> list) {
                        // An empty or missing answer leaves the batch adapter as it was.
                        if (list == null || list.size() == 0) return;
                        batchAdapter.clear();
                        List<BatchAndExpCompanyResult.ExpListBean> expList = new ArrayList<>();
                        // Inserts an "all batches" entry at index 0 of the server list. It has an
                        // empty date, sequence 0 and an empty company list, so picking it clears
                        // those two filters.
                        list.add(0, new BatchAndExpCompanyResult("", 0, "所有批次", expList));
                        LogUtil.d("BatchAndExpCompanyResult", JsonUtil.toJson(list));
                        List<BatchAndExpCompanyResult> dataList = new ArrayList<>();
                        for (BatchAndExpCompanyResult resultBean : list) {
                            // Every entry, including the one just added, gets an "all companies"
                            // entry with id 0 at the front of its exp_list. So each exp_list must
                            // be non-null here, and the first entry's list ends up holding only
                            // that item.
                            resultBean.exp_list.add(0, new BatchAndExpCompanyResult.ExpListBean(0, "所有快递公司"));
                            dataList.add(resultBean);
                        }
                        batchAdapter.setData(dataList);
                    }
                });
    }

    /**
     * 根据搜索条件获取相应的列表
     */
    private void reqeustBatchData() {
        // Builds only the parameters that are set. For example, batchDate empty, seqNo 3 and expId
        // 0 send just seq_no=3.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(batchDate)) {
            params.put("batch_date", batchDate);
        }
        if (seqNo > 0) {
            params.put("seq_no", seqNo);
        }
        if (expId > 0) {
            params.put("exp_id", expId);
        }
        RetrofitUtils.getApiUrl().deliveryBatchData(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<DataStatisticsBean.DeliveryBatchResult>>(activity, false) {
                    @Override
                    protected void onSuccess(List<DataStatisticsBean.DeliveryBatchResult> dataStatisticsResult) {
                        // An empty result clears the rows of the previous filter.
                        mAdapter.setData(dataStatisticsResult);
                    }
                });
    }

    /**
     * 请求今日统计数据
     */
    private void requestTodayData() {
        // Fills the six count views from today's totals. A missing result leaves the views and the
        // stored result unchanged.
        RetrofitUtils.getApiUrl().todayDataStatistics()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<DataStatisticsBean.TodayDataStatisticsResult>(activity, false) {
                    @Override
                    protected void onSuccess(DataStatisticsBean.TodayDataStatisticsResult result) {
                        if (result != null) {
                            mTodayDataStatisticsResult = result;

                            // Each count that is null or empty is shown as "0", not left blank.
                            tvTranshipCount.setText(TextUtils.isEmpty(result.tranship_count) ? "0" : result.tranship_count);
                            tvDeliveryCount.setText(TextUtils.isEmpty(result.delivery_count) ? "0" : result.delivery_count);
                            tvWithdrawCount.setText(TextUtils.isEmpty(result.withdraw_count) ? "0" : result.withdraw_count);
                            tvPayexpCount.setText(TextUtils.isEmpty(result.payexp_count) ? "0" : result.payexp_count);
                            tvPickupCuont.setText(TextUtils.isEmpty(result.pickup_count) ? "0" : result.pickup_count);
                            tvProblemCount.setText(TextUtils.isEmpty(result.problem_count) ? "0" : result.problem_count);
                        }
                    }
                });
    }
}
