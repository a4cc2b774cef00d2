/*
 * Runs as a full-window step where the user picks a courier company and, when the pay type is
 * PayType.UNPAY, enters an amount, then hands the choice back to the caller. onCreate binds the
 * views before initData reads the intent extras and sets the fee visibility. initData runs before
 * initUi because initUi reads type. The company list is loaded into the adapter by a network
 * request. The confirm button validates the input and returns result code 187 with extras, while
 * touching the content area closes the screen without a result.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.EditTextUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.List;

public class CameraPopupWindowActivity extends FragmentActivity {
    @BindView(R.id.iiv_exp_company)
    ImgItemView iivExpCompany;
    @BindView(R.id.ll_popu_tips)
    LinearLayout llPopuTips;
    @BindView(R.id.tv_popu_tips)
    TextView tvPopuTips;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    private SelectCourierAdapter courierAdapter;
    /**
     * Read from the intent and returned unchanged in the result.
     */
    private String expCode;
    private SelectPopupWindow courierSpw;
    private CourierCompanyBean courierCompanyBean;
    private AccessType access_type;
    @BindView(R.id.tv_arrive_fee_tips)
    TextView tvArriveFeeTips;
    private PayType payType;
    @BindView(R.id.iet_arrive_fee)
    ImgEditText ietArriveFee;
    /**
     * 0 when the extra is missing. With 1, the company row and tips are hidden and the company
     * comes preset from the intent.
     */
    private int type;
    @BindView(R.id.tv_exp_company_tips)
    TextView tvExpCompanyTips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_camera_popu1);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initData() {
        expCode = getIntent().getStringExtra("expCode");
        payType = (PayType) getIntent().getSerializableExtra("pay_type");
        tvArriveFeeTips.setVisibility(payType == PayType.UNPAY ? View.VISIBLE : View.GONE);
        ietArriveFee.setVisibility(payType == PayType.UNPAY ? View.VISIBLE : View.GONE);

        type = getIntent().getIntExtra("type", 0);
        // Only type 1 reads a preset company; for other values it stays null until a list item is
        // picked.
        if (type == 1) {
            courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        }
    }

    private void initUi() {
        // Stretches the window to fill the screen, whatever size the layout itself asks for.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iivExpCompany.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        llPopuTips.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tvExpCompanyTips.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        courierAdapter = new SelectCourierAdapter(this);
        // courierSpw is created in clickSelectExp, which is where the adapter's rows are shown, so
        // it exists by the time this runs.
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            iivExpCompany.setLeftText(courierCompanyBean.name);
            iivExpCompany.setLeftTextColor(getResources().getColor(R.color.text_color_black));
        });
        EditTextUtil.setRegion2(ietArriveFee, 0.01, 99999.99);
        requestExpList();
    }

    @OnClick(R.id.iiv_exp_company)
    void clickSelectExp(View view) {
        // An empty adapter means no non-empty list has arrived from requestExpList, so a toast is
        // shown instead of an empty dropdown.
        if (courierAdapter.getItemCount() > 0) {
            // Built once with the clicked row's width and then reused; its dismiss listener turns
            // the arrow back down.
            if (courierSpw == null) {
                courierSpw = new SelectPopupWindow(this, courierAdapter, view.getWidth(), 0, 0);
                courierSpw.setOnDismissListener(() -> iivExpCompany.setRightImageBackground(R.drawable.icon_arrow_down_gray));
            }
            courierSpw.showAsDropDown(view);
            iivExpCompany.setRightImageBackground(R.drawable.icon_arrow_up_gray);

        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.bt_define)
    void clickNext() {

        String payment = ietArriveFee.getText() == null ? "" : ietArriveFee.getText().toString();

        int money;
        // The company check applies only when type is 0, so type 1 passes even if the preset
        // company is null.
        if (courierCompanyBean == null && type == 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        } else {
            // An empty field gives money 0. For PayType.UNPAY this fails the check below, while
            // for other pay types 0 is sent as "0".
            money = TextUtils.isEmpty(payment) ? 0 : MathUtil.yuan2fen(payment).intValue();
            if (payType == PayType.UNPAY && (TextUtils.isEmpty(payment) || money <= 0)) {
                JlbApp.mApp.toast("请输入到付金额");
                return;
            }
        }

        Intent mIntent = new Intent();
        mIntent.putExtra("access_type", access_type);
        mIntent.putExtra("kuaidigongsi", courierCompanyBean);
        mIntent.putExtra("payment", "" + money);
        mIntent.putExtra("expCode", expCode);

        setResult(187, mIntent);
        finish();
    }

    private void requestExpList() {
        RetrofitUtils.getApiUrl().
                expressList().
                compose(CommonSchedulers.io2Main(this)).
                subscribe(new MyObserver<List<CourierCompanyBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<CourierCompanyBean> courierCompanyBeans) {
                        // A null or empty list leaves the adapter unchanged, so the picker keeps
                        // showing the no-data toast.
                        if (courierCompanyBeans == null || courierCompanyBeans.size() == 0) {
                            return;
                        }
                        courierAdapter.setData(courierCompanyBeans);
                    }
                });
    }

    /**
     * Closes without calling setResult, so the caller gets the default canceled result.
     */
    @OnTouch(R.id.ll_content)
    void llContentEvent() {
        finish();
    }
}
