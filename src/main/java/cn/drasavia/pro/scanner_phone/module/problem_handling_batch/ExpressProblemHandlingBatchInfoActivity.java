/*
 * Shows the batch handed over from ExpressProblemHandlingBatchActivity, read-only, and submits one
 * chosen handling status for all its rows. On start it loads the status options from the server;
 * the status row opens a drop-down of them, and the pick is stored in currentTroubleBean, which
 * submit requires. problemBatchProcess then receives the comma-joined row ids and the status id.
 * Status id 2 continues to ExpressProblemHandlingBatchMoveActivity with the same list. Any other
 * status, cancel, the title back button, or result 152 from that next screen sets result 150 and
 * finishes, which makes the entry screen clear its list.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题件批量处理信息
 */
public class ExpressProblemHandlingBatchInfoActivity extends BaseActivity {

    /**
     * Built with the delete icon hidden, so the batch cannot be edited on this screen.
     */
    ExpressProblemHandlingBatchAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The list as received from the intent, kept so jumpMove can pass it on to the next screen.
     */
    List<TroubleAllBean> mData;

    @BindView(R.id.tv_all_num)
    TextView tv_all_num; //单号数量提示

    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;

    private SelectAdapter adapter;
    private SelectPopupWindow spw;

    /**
     * Null until the status request succeeds; ll_trouble_type refuses to open the drop-down before
     * then.
     */
    private List<TroubleBean> troubleBeans;
    private TroubleBean currentTroubleBean; //当前问件回复状态


    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_problem_handling_batch_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.problem_handling_batch));
        initTitleBar();
        initUi();
        initData();
    }

    private void initUi() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new ExpressProblemHandlingBatchAdapter(this, false));
        //返回时设置结果码，通知上一页重置列表
        commonBack.setOnClickListener(v -> {
            setResult(150);
            finish();
        });
    }

    private void initData() {
        // When the extra is missing, a toast is shown and a NullPointerException is thrown out of
        // onCreate.
        mData = getIntent().getParcelableArrayListExtra("troubleAllBeanList");
        if (mData == null) {
            JlbApp.mApp.toast(getString(R.string.express_order_null));
            throw new NullPointerException("troubleAllBeanList参数为空");
        } else {
            mAdapter.setData(mData);
            // The count label is filled once; no NoticeNumListener is set here, since rows cannot
            // be added or removed on this screen.
            tv_all_num.setText(String.format(getString(R.string.express_problem_format), mAdapter.data.size()));

            requestProblemStatusList();
        }

    }

    private void requestProblemStatusList() {
        // Fetches the status options with an empty argument; a null list leaves troubleBeans null,
        // so the drop-down stays unavailable.
        RetrofitUtils.getApiUrl().problemStatusList("")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this,false) {
                    @Override
                    protected void onSuccess(List<TroubleBean> list) {
                        if(list == null){
                            return;
                        }
                        troubleBeans = list;
                    }

                });

    }

    //取消，返回
    @OnClick(R.id.bt_cancel)
    public void cancel() {
        setResult(150);
        finish();
    }

    //提交
    @OnClick(R.id.bt_define)
    public void submit() {
        // Nothing is sent until a status has been picked from the drop-down.
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_handle_status));
            return;
        }
        int status_id = currentTroubleBean.id;
        requestBatchProcess(status_id);
    }

    /**
     * Sends the row ids, an empty info text and the status id as a string; for example, rows with
     * ids 5 and 8 and status 3 send "5,8", "" and "3". Only a successful response leaves the
     * screen, and the status id captured here picks the next step.
     */
    private void requestBatchProcess(int status_id) {
        String order_ids = mAdapter.getResultIds();
        String process_status = status_id + "";
        String info = "";
        if (TextUtils.isEmpty(order_ids)) {
            JlbApp.mApp.toast(getString(R.string.please_add_express_code));
            return;
        }
        RetrofitUtils.getApiUrl().problemBatchProcess(order_ids, info, process_status)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (status_id == 2) {
                            jumpMove();
                        } else {
                            setResult(150);
                            finish();
                        }
                    }
                });
    }

    /**
     * Starts the next step under request 151 with the received list and the chosen status;
     * onActivityResult waits for result 152 from it.
     */
    private void jumpMove() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, ExpressProblemHandlingBatchMoveActivity.class);
        mIntent.putExtra("troubleAllBeanList", (ArrayList<? extends Parcelable>) mData);
        mIntent.putExtra("troubleAllStatus", currentTroubleBean);
        startActivityForResult(mIntent, 151);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 152 from the move screen is passed back as 150, so the entry screen is reset once
        // the whole chain completes.
        if (requestCode == 151 && resultCode == 152) {
            setResult(150);
            finish();
        }
    }

    @OnClick(R.id.ll_trouble_type)
    public void ll_trouble_type() {
        // The status adapter and popup are built on first open only, so the options and the popup
        // width (the status text view's width at that moment) stay fixed afterwards. A pick closes
        // the popup, stores the status and shows its name in black. The arrow icon points up while
        // the popup is open and down after it is dismissed.
        View view = findViewById(R.id.tv_trouble_type);
        if (troubleBeans == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_handle_status));
            return;
        }
        if (adapter == null) {
            adapter = new SelectAdapter(this);
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();
                currentTroubleBean = adapter.get(pos);
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            spw = new SelectPopupWindow(this, adapter, view.getWidth(), 0, 0);
            spw.setOnDismissListener(() -> {
                iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray);
            });
        }
        SoftKeyBoardUtil.getInstance().hide(this, view);
        spw.showAsDropDown(view);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    /**
     * Drop-down rows, each showing a status name.
     */
    private class SelectAdapter extends BaseAdapter<TroubleBean> {
        SelectAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, TroubleBean item) {
            helper.setText(R.id.tv_content, item.name);
        }
    }

}
