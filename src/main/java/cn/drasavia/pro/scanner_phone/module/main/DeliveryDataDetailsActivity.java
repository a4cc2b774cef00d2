/*
 * Shows the details of one delivery statistics row passed in under "data". It fills four summary
 * items from that row and then requests the per-item detail list, using the row's batch date,
 * sequence and company as fixed parameters. Detail items report taps through openWRList. That
 * method opens DataStatisticsDetailActivity with a type code, the tapped item and the original
 * row.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryDataDetailResult;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;
import cn.drasavia.pro.scanner_phone.module.data_statistics.DataStatisticsDetailActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投递数据详情.
 */
public class DeliveryDataDetailsActivity extends BaseActivity implements DeliveryDataDetailsAdapter.onItemWRClick {
    @BindView(R.id.civ_connection_batch)
    CommonItemView civConnectionBatch;
    @BindView(R.id.civ_express_company)
    CommonItemView civExpressCompany;
    @BindView(R.id.civ_connection_total)
    CommonItemView civConnectionTotal;
    @BindView(R.id.civ_input_num)
    CommonItemView civInputNum;
    @BindView(R.id.rv_delivery)
    RecyclerView rvDelivery;

    DeliveryDataDetailsAdapter mAdapter;
    /**
     * The row this screen was opened with. openWRList forwards it unchanged.
     */
    DataStatisticsBean.DeliveryBatchResult deliveryBatchResult;

    /**
     * Copied from the row. Unlike the list screen, all three are always sent, even when empty or
     * 0.
     */
    private String batchDate;
    private int seqNo;
    private int expId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi runs before initData, so mAdapter exists by the time the detail request can
        // deliver its list.
        initTitleBar();
        initUi();
        initData();
    }

    private void initData() {
        deliveryBatchResult = getIntent().getParcelableExtra("data");

        // Without a row, the toast is the only result: the summary stays empty and no request is
        // sent.
        if (deliveryBatchResult == null) {
            JlbApp.mApp.toast("数据详情为空");
            return;
        }

        civConnectionBatch.setRightText(deliveryBatchResult.batch_date_no);
        civExpressCompany.setRightText(deliveryBatchResult.exp_name);
        // Both counts are shown with the "件" unit appended. A null count appears as the text
        // "null" followed by the unit.
        civConnectionTotal.setRightText(deliveryBatchResult.tranship_count + "件");
        civInputNum.setRightText(deliveryBatchResult.delivery_count + "件");

        batchDate = deliveryBatchResult.batch_date;
        seqNo = deliveryBatchResult.seq_no;
        expId = deliveryBatchResult.exp_id;

        requestData();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("batch_date", batchDate);
        params.put("seq_no", seqNo);
        params.put("exp_id", expId);
        RetrofitUtils.getApiUrl().batchDataDetail(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<DeliveryDataDetailResult>>(this, false) {
                    @Override
                    protected void onSuccess(List<DeliveryDataDetailResult> list) {
                        // An empty or missing list leaves the adapter unchanged.
                        if (list == null || list.size() == 0) return;
                        mAdapter.setData(list);
                    }
                });
    }

    private void initUi() {
        mAdapter = new DeliveryDataDetailsAdapter(this);
        mAdapter.setItemWRClick(this);
        rvDelivery.setLayoutManager(new LinearLayoutManager(this));
        rvDelivery.setAdapter(mAdapter);
        commonTitle.setText("投递数据详情");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivery_data_details;
    }

    @Override
    public void openWRList(DeliveryDataDetailResult item, DataStatisticsType type) {
        Bundle bundle = new Bundle();
        // Only NORMAL_WR and PAY_WR set "TYPE". For any other type, the Bundle has no "TYPE" key.
        switch (type) {
            case NORMAL_WR:
                bundle.putInt("TYPE", DataStatisticsType.NORMAL_WR.getCode());
                break;
            case PAY_WR:
                bundle.putInt("TYPE", DataStatisticsType.PAY_WR.getCode());
                break;
        }
        // The next screen receives both the tapped item and the parent row under separate keys.
        bundle.putParcelable("DeliveryDataDetailResult", item);
        bundle.putParcelable("DeliveryBatchResult", deliveryBatchResult);
        IntentUtil.getInstance().startActivity(this, DataStatisticsDetailActivity.class, bundle);
    }
}
