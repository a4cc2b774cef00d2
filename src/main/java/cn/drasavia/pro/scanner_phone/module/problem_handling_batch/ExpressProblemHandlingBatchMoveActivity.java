/*
 * Shows a batch of problem parcels handed over by intent and moves them all in one request.
 * onCreate sets the title, builds the list and adapter, then reads the "troubleAllBeanList" and
 * "troubleAllStatus" extras into the adapter, the count text and the status row. The move button
 * takes the ids from the adapter and sends them to batchTransfer. On success it confirms with a
 * toast and a sound, sets result code 152 and finishes. The sound player is released in onDestroy.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

import java.util.List;

public class ExpressProblemHandlingBatchMoveActivity extends BaseActivity {
    @BindView(R.id.civ_handle_status)
    CommonItemView civ_handle_status;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;

    /**
     * mData is the same list instance handed to the adapter.
     */
    ExpressProblemHandlingBatchAdapter mAdapter;
    List<TroubleAllBean> mData;

    private TroubleBean mTroubleBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_problem_handling_batch_move;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.problem_handling_batch));
        initTitleBar();
        // initUi must run before initData, because initData calls mAdapter.setData and the adapter
        // is only created in initUi.
        initUi();
        initData();
    }

    private void initUi() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new ExpressProblemHandlingBatchAdapter(this, false));
    }

    private void initData() {
        mData = getIntent().getParcelableArrayListExtra("troubleAllBeanList");
        mTroubleBean = getIntent().getParcelableExtra("troubleAllStatus");

        // A missing list shows a toast and then throws out of onCreate, so a caller must always
        // supply this extra.
        if (mData == null){
            JlbApp.mApp.toast(getString(R.string.express_order_null));
            throw new NullPointerException("troubleAllBeanList参数为空");
        }
        mAdapter.setData(mData);
        // The count comes from the intent list, so for three parcels the format string receives 3.
        tv_all_num.setText(String.format(getString(R.string.express_problem_format), mData.size()));

        // The status is checked only after the list is displayed, so a missing status still
        // throws, just later than a missing list.
        if (mTroubleBean == null){
            throw new NullPointerException("troubleAllStatus参数为空");
        }
        civ_handle_status.setRightText(mTroubleBean.name);
    }

    @OnClick(R.id.bt_move_warehouse)
    public void moveWarehouse() {
        String order_ids = mAdapter.getResultIds();
        // TextUtils.isEmpty treats null and "" alike, so no request is sent when the adapter
        // yields nothing.
        if (TextUtils.isEmpty(order_ids)){
            JlbApp.mApp.toast(getString(R.string.please_add_express_code));
            return;
        }
        RetrofitUtils.getApiUrl()
                .batchTransfer(order_ids)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object response) {
                        JlbApp.mApp.toast(getString(R.string.move_warehouse_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // The result is set before finish so that code 152 reaches the activity
                        // that started this one.
                        setResult(152);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The sound player is released before the superclass teardown runs.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }
}
