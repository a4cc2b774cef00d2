/*
 * Shows a pickup order received in the "WaybillInfoBean" extra and lets the user choose one of
 * four payment options. Each option button fetches the order again by id. Cabinet orders are
 * refused, paid orders go to the finish screen, and any other order opens the screen for the
 * chosen option with request code 138. One Intent field is used as the launch intent for every
 * screen and then as the result intent, so extras added along the way travel with the result. When
 * a child returns an accepted result code, this screen reports 114 to its own caller and closes.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class ExpressPickChoosePayActivity extends BaseActivity {
    @BindView(R.id.iiv_cash_payment)
    ImgItemView iiv_cash_payment;
    @BindView(R.id.iiv_balance_payment)
    ImgItemView iiv_balance_payment;
    @BindView(R.id.iiv_ali_payment)
    ImgItemView iiv_ali_payment;
    @BindView(R.id.iiv_weixin_payment)
    ImgItemView iiv_weixin_payment;
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_pick_password)
    CommonItemView civ_pick_password;
    @BindView(R.id.civ_input_time)
    CommonItemView civ_input_time;
    @BindView(R.id.civ_arrive_fee)
    CommonItemView civ_arrive_fee;
    @BindView(R.id.civ_delay_fee)
    CommonItemView civ_delay_fee;


    /**
     * Order read from the launching intent in initData; every payment click uses its id, and it is
     * handed on to the child screens.
     */
    UnPickupOrderResult.ListBean mExpressPickSelectBean;

    /**
     * Reused for each launch and for setResult; extras are only ever added to it, never removed,
     * so they build up across calls.
     */
    Intent mIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initTitleBar();
        initUi();

    }

    private void initUi() {
        // commonBack is inherited from the base class; the back button closes the screen without
        // setting a result.
        commonBack.setOnClickListener((v) -> finish());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_choose_pay;
    }

    private void initData() {
        // When the extra is absent the bean is null, and the else branch below toasts and
        // finishes, so after a normal start the click handlers get a non-null bean.
        mExpressPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");

        if (mExpressPickSelectBean != null) {
            setTitle(getString(R.string.express_pick));

            civ_arrive_fee.setVisibility(View.VISIBLE);
            civ_delay_fee.setVisibility(View.VISIBLE);
            //到付
            if (mExpressPickSelectBean.payment > 0 || mExpressPickSelectBean.charge_info == null ||
                    mExpressPickSelectBean.charge_info.balance < mExpressPickSelectBean.charge_info.settle_amount) {
                // Balance payment is hidden in three cases: a payment above zero, missing charge
                // info, or a balance below settle_amount. For example, payment 0 with balance 500
                // and settle_amount 300 keeps it visible, while a balance of 200 hides it.
                iiv_balance_payment.setVisibility(View.GONE);
            }
            {
                if (mExpressPickSelectBean.express_info != null) {
                    // Concatenating with "" turns a null name into the text "null" instead of
                    // failing.
                    civ_express_company.setRightText("" + mExpressPickSelectBean.express_info.name);
                }
                civ_express_code.setRightText(mExpressPickSelectBean.exp_code);
                civ_pick_password.setRightText(mExpressPickSelectBean.open_code);
                civ_input_time.setRightText(mExpressPickSelectBean.in_time);
                // The amount goes through formatCents2Yuan and is then placed into the yuan_format
                // resource string.
                civ_arrive_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.payment)));
                if (mExpressPickSelectBean.charge_info != null) {
                    // When charge info is missing, the delay fee row gets no right text, although
                    // it was made visible above.
                    civ_delay_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.charge_info.amount)));
                }
            }
        } else {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            finish();
        }


    }

    @OnClick(R.id.iiv_cash_payment)
    public void cashPayMent() {
        // The four payment handlers differ only in the type code they pass: 0 cash, 1 balance, 2
        // Alipay, 3 WeChat.
        requestOrderData(0, mExpressPickSelectBean.id + "");

    }

    @OnClick(R.id.iiv_balance_payment)
    public void balancePayMent() {
        requestOrderData(1, mExpressPickSelectBean.id + "");

    }

    @OnClick(R.id.iiv_ali_payment)
    public void aliPayMent() {
        requestOrderData(2, mExpressPickSelectBean.id + "");
    }

    @OnClick(R.id.iiv_weixin_payment)
    public void weixinPayMent() {
        requestOrderData(3, mExpressPickSelectBean.id + "");

    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    /**
     * Loads the order by id and opens the matching payment screen.
     *
     * @param type    0 cash, 1 balance, 2 Alipay, 3 WeChat
     * @param orderid order id
     */
    private void requestOrderData(int type, String orderid) {
        // The order is fetched fresh, so the server's current cabinet and paid flags choose the
        // route, not the values carried in the extra.
        RetrofitUtils.getApiUrl().getOrderInfoById(orderid)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<ExpressPickSelectBean>(this, false) {
                    @Override
                    protected void onSuccess(ExpressPickSelectBean bean) {
                        // The check ignores case, so "True" and "TRUE" also count as a cabinet
                        // order, which stops here with a toast.
                        if (TextUtils.equals("true", bean.getIs_caborder().toLowerCase())) {
                            JlbApp.mApp.toast(getString(R.string.not_support_cabinet_order));
                        } else {
                            if (bean.getIs_paid() == 1) {
                                jumpPayFinsh();
                            } else {
                                // The bean from the intent extra is passed on, not the freshly
                                // fetched one.
                                jumpFrame(type, mExpressPickSelectBean);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super runs first so the base observer handles the error, and then the
                        // order-not-found toast is shown.
                        JlbApp.mApp.toast(getString(R.string.express_order_null));
                    }
                });
    }

    /**
     * Opens the payment screen for the chosen payment type.
     *
     * @param type            0 cash, 1 balance, 2 Alipay, 3 WeChat
     * @param mPickSelectBean order to pay
     */
    private void jumpFrame(int type, UnPickupOrderResult.ListBean mPickSelectBean) {
        mIntent.putExtra("WaybillInfoBean", mPickSelectBean);
        // Alipay and WeChat both open the QR code screen and differ only in PAY_TYPE. Cash opens
        // the cash screen. Balance opens ExpressPickInfoActivity with open_type 13502, which makes
        // that screen show fees and balance and send charge_way 14103.
        switch (type) {
            case 2:
                mIntent.setClass(ExpressPickChoosePayActivity.this, ExpressPickPayQrcodeActivity.class);
                mIntent.putExtra("PAY_TYPE", 14101);
                break;
            case 3:
                mIntent.setClass(ExpressPickChoosePayActivity.this, ExpressPickPayQrcodeActivity.class);
                mIntent.putExtra("PAY_TYPE", 14102);
                break;
            case 0:
                mIntent.setClass(ExpressPickChoosePayActivity.this, ExpressPickCashPayActivity.class);
                mIntent.putExtra("PAY_TYPE", 14103);
                break;
            case 1:
                mIntent.setClass(ExpressPickChoosePayActivity.this, ExpressPickInfoActivity.class);
                mIntent.putExtra("PAY_TYPE", 14103);
                mIntent.putExtra("open_type", 13502);
                break;

        }
        // onActivityResult only handles request code 138.
        startActivityForResult(mIntent, 138);
    }

    /**
     * Opens the finish screen for an order that is already paid.
     */
    private void jumpPayFinsh() {
        // Uses the bean from the extra and PAY_TYPE 0, with the same request code 138, so its
        // result goes through the same handling as the payment screens.
        mIntent.setClass(ExpressPickChoosePayActivity.this, ExpressPickPayFinishActivity.class);
        mIntent.putExtra("PAY_TYPE", 0);
        mIntent.putExtra("WaybillInfoBean", mExpressPickSelectBean);
        startActivityForResult(mIntent, 138);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves this screen open; 13502 is the code
        // ExpressPickInfoActivity returns after a confirmed pickup.
        if (requestCode == 138 && (resultCode == 136
                || resultCode == 139 || resultCode == 137 ||
                resultCode == 13502)) {
            // The child's count is passed on, or 0 when no data came back.
            mIntent.putExtra("count", data != null ? data.getIntExtra("count", 0):0);
            mIntent.putExtra("consignee_phone", mExpressPickSelectBean == null ?"":mExpressPickSelectBean.consignee_phone);


            // Result 114 reaches this screen's caller together with everything already on mIntent,
            // including the WaybillInfoBean and PAY_TYPE extras added at launch.
            setResult(114, mIntent);
            finish();

        }

    }
}
