/*
 * Shows a full-screen confirmation that lets the user pick one removal option from a drop-down
 * list and sends that choice with expressQueryFaultBatchly. initData builds the option list from
 * the orderInfos extra. initUi shows the first option and fills the adapter. The popup list is
 * created on the first tap of iivReturnReason and reused. The choice is kept one-based in
 * slectPosition, and a successful request closes the activity with result 193.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.LinkedList;
import java.util.List;

public class FailPickDialogAcitivty extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.iiv_return_reason)
    ImgItemView iivReturnReason;
    @BindView(R.id.dialog_cancel)
    CommonButton dialogCancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialogOk;
    private NewOrderDetailBean mInfoBean = null;
    private SelectPopupWindow courierSpw;
    private SelectFailPickAdapter mAdapter;
    /**
     * Option labels in display order; a label's index plus one is the number sent to the server.
     */
    private List<String> mFailPickData = new LinkedList<>();
    /**
     * Defaults to 1, so the first option is sent when the user never opens the list.
     */
    private int slectPosition = 1;
    /**
     * A value of 1 gives two options; any other value gives only the first.
     */
    int storage_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_style);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initUi() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialogTitle.setText("温馨提示");
        // The label starts on the first option, matching the default slectPosition of 1.
        iivReturnReason.setLeftText(mFailPickData.get(0).toString());
        //适配器
        mAdapter = new SelectFailPickAdapter(this);

        FailPickDialogAcitivty acitivty = this;
        // Example: tapping the second row gives pos 1, so slectPosition becomes 2, the popup
        // closes and the label reads 开箱并取走.
        mAdapter.setOnItemClickListener(pos -> {
            acitivty.slectPosition = pos + 1;
            acitivty.courierSpw.dismiss();
            acitivty.iivReturnReason.setLeftText(acitivty.mFailPickData.get(pos).toString());
        });

        mAdapter.setData(mFailPickData);

        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
        iivReturnReason.setOnClickListener(this);
    }

    private void initData() {
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        if (mInfoBean == null) {
            // Without the extra, no options are added.
            return;
        }
        storage_type = mInfoBean.storage_type;
        if (storage_type == 1) {
            mFailPickData.add("仅取走");
            mFailPickData.add("开箱并取走");
        } else {
            mFailPickData.add("仅取走");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                finish();
                break;
            case R.id.dialog_ok:
                requestData();
                break;
            case R.id.iiv_return_reason:
                // The popup is built once and then reused. Showing it turns the arrow up, and its
                // dismiss listener turns the arrow back down.
                if (mAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(this, mAdapter, v.getWidth(), 0, 0);
                        FailPickDialogAcitivty acitivty = this;
                        courierSpw.setOnDismissListener(() ->
                                acitivty.iivReturnReason.setRightImageBackground(R.drawable.icon_arrow_down_gray)
                        );
                    }
                    courierSpw.showAsDropDown(v);
                    iivReturnReason.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.ll_content)
    void llContentEvent() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open popup so it is not left attached to the finished activity's window.
        if (courierSpw != null && courierSpw.isShowing()) {
            courierSpw.dismiss();
            courierSpw = null;
        }
    }

    private void requestData() {
        RetrofitUtils.getApiUrl()
                .expressQueryFaultBatchly(mInfoBean.id + "", slectPosition + "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast("故障取走成功");
                        setResult(193);
                        finish();
                    }
                });
    }

    /**
     * 适配器
     */
    public class SelectFailPickAdapter extends BaseAdapter<String> {

        SelectFailPickAdapter(Context context) {
            super(context, R.layout.item4);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
        }
    }

}
