/*
 * Lets the user pick a reason for returning an order, add a remark, and submit the return. On
 * creation it reads the order id and withdraw type from the intent, fetches the reason list from
 * the server and preselects the first entry, so a submit without touching the list still sends a
 * reason. Tapping a row moves the check through the inner adapter and copies that row's reason
 * text and type into the activity's fields. Typing in the visible remark box copies the text into
 * str_remarks. The OK button sends these fields with the order id; on success it shows a toast,
 * plays a sound, sets result 193 and finishes.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import java.io.Serializable;
import java.util.List;

public class ReturnReasonAcitivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from the "id" extra and sent unchanged with the return request.
     */
    private String orderId;
    /**
     * Defaults to 0 when the extra is absent; 1 selects the mark-returned toast, any other value
     * the plain one, and the value is also passed to the server.
     */
    private int withdraw_type;

    /**
     * 失败原因
     */
    private String str_reason;

    // 失败原因id
    private int reason_type;

    /**
     * 备注
     */
    private String str_remarks;

    private SelectReasonAdapter reasonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_reason);
        ButterKnife.bind(this);
        initTitleBar();
        initUi();
    }

    private void initUi() {
        orderId = getIntent().getStringExtra("id");
        withdraw_type = getIntent().getIntExtra("withdraw_type", 0);
        String[] reasons = new String[]{"电话无人接听", "拒收件", "错分件", "改地址", "逾期件", "遗失件", "破损件", "非手机号",
                "快递公司退回", "停机关机", "家属区", "自取", "转寄", "其他"};

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        reasonAdapter = new SelectReasonAdapter(this);
        mRecyclerView.setAdapter(reasonAdapter);
        // check() redraws every row so the radio buttons and remark box follow the new pick; the
        // reason text and type are read from the item at the same position.
        reasonAdapter.setOnItemClickListener(pos -> {
            reasonAdapter.check(pos);
            str_reason = reasonAdapter.get(pos).reason;
            reason_type = reasonAdapter.get(pos).reason_type;
        });

        // Keeps only the last text typed; picking another row does not clear it, so an earlier
        // remark is still sent.
        reasonAdapter.setOnTextChangeListener((pos, str) -> str_remarks = str);

        // Called after the adapter exists, because the response handler fills reasonAdapter.
        requestReasonList();
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(View v) {
        // Also bound through @OnClick, so the id check keeps other views from sending a return.
        if (v.getId() == R.id.btn_ok) {
            requestOrderReturn();
        }
    }

    private void requestReasonList() {
        RetrofitUtils.getApiUrl().withdraw_reason()
                .compose(CommonSchedulers.<List<WithdrawReasonBean>>io2Main(this))
                .subscribe(new MyObserver<List<WithdrawReasonBean>>(this, true) {
                    @Override
                    protected void onSuccess(List<WithdrawReasonBean> list) {
                        // On a null or empty list the adapter stays empty, str_reason stays null
                        // and reason_type stays 0, which is what a submit then sends.
                        if (list != null && list.size() != 0) {
                            try {
                                str_reason = list.get(0).reason;
                                reason_type = list.get(0).reason_type;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            reasonAdapter.setData(list);
                            // Marks row 0 as checked so the screen matches the reason and type
                            // copied from list.get(0) above.
                            reasonAdapter.setDefaultCheckedItemPosition(0);
                        }
                    }
                });
    }

    private void requestOrderReturn() {
        // str_remarks is null if nothing was typed.
        RetrofitUtils.getApiUrl().orderReturn(orderId, str_reason, reason_type, str_remarks, withdraw_type)
                .compose(CommonSchedulers.<Object>io2Main(this))
                .subscribe(new MyObserver<Object>(this, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (withdraw_type == 1) {
                            JlbApp.mApp.toast("标记退回成功");
                        } else {
                            JlbApp.mApp.toast("退回成功");
                        }
                        AlarmSoundUtil.getInstance().play(101);
                        setResult(193);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The sound player is released before the base teardown runs.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    /**
     * Called by the adapter with the row position and the full remark text.
     */
    public interface onTextChangeListener {
        void onTextChanged(int pos, String str);
    }

    public class SelectReasonAdapter extends BaseAdapter<WithdrawReasonBean> {

        /**
         * Index of the checked row; starting at 0 means the first row is shown checked with its
         * remark box open.
         */
        private int currentCheckedItemPosition = 0;
        private onTextChangeListener mTextListener;

        SelectReasonAdapter(Context context) {
            super(context, R.layout.item_return_reason);
        }

        @Override
        protected void convert(final int pos, final ViewHolder helper, WithdrawReasonBean item) {
            // Rows are numbered from 1: position 0 with reason "A" shows "1.A".
            helper.setText(R.id.tv_title, (pos + 1) + "." + item.reason);
            // Both branches set state because row views are reused; only the checked row shows its
            // remark box, the rest are GONE.
            if (currentCheckedItemPosition == pos) {
                ((RadioButton) helper.getView(R.id.radioButton)).setChecked(true);
                helper.getView(R.id.et_remarks).setVisibility(View.VISIBLE);
            } else {
                ((RadioButton) helper.getView(R.id.radioButton)).setChecked(false);
                helper.getView(R.id.et_remarks).setVisibility(View.GONE);
            }

            // A new watcher is built for each bind and is attached to the remark box only while it
            // holds focus.
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Forwards text only while the box is focused; mTextListener must already be
                    // set, as initUi does before any data arrives.
                    if (helper.getView(R.id.et_remarks).hasFocus()) {
                        mTextListener.onTextChanged(pos, ((ImgEditText)helper.getView(R.id.et_remarks)).getText().toString());
                    }
                }
            };

            helper.getView(R.id.et_remarks).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        ((ImgEditText)helper.getView(R.id.et_remarks)).addTextChangedListener(watcher);//获得焦点
                    } else {
                        ((ImgEditText)helper.getView(R.id.et_remarks)).removeTextChangedListener(watcher);//失去焦点
                    }
                }
            });
        }

        /**
         * Only stores the index; unlike check() it does not redraw rows.
         */
        public void setDefaultCheckedItemPosition(int position) {
            currentCheckedItemPosition = position;
        }

        public void check(int position) {
            setDefaultCheckedItemPosition(position);
            // A full redraw is needed so the previously checked row is unchecked and its remark
            // box hidden.
            notifyDataSetChanged();
        }

        public void setOnTextChangeListener(onTextChangeListener onTextChangeListener) {
            mTextListener = onTextChangeListener;
        }
    }

    /**
     * One server reason: reason is sent as the text, reason_type as its id.
     */
    public class WithdrawReasonBean implements Serializable {
        public String reason;
        public int reason_type;
    }
}
