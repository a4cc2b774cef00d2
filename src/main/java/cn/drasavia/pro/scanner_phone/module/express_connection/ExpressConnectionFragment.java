/*
 * Form page that reads an express code and a recipient phone, checks both, and passes valid input
 * on to requestSubmit. init keeps the host as an ExpressConnectionActivity when it is one, makes
 * each input's right drawable clear that input, and shows or hides the collection-amount row by
 * the pager position stored in the fragment arguments. submit is public and reads the bound views,
 * so it relies on the view fields being bound before it runs.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

public class ExpressConnectionFragment extends BaseFragment {
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.iet_code)
    ImgEditText iet_code;//快递单号
    @BindView(R.id.iet_phone)
    ImgEditText iet_phone;//收件人手机号
    @BindView(R.id.et_money)
    EditText et_money;//代收款
    @BindView(R.id.ll_money)
    LinearLayout ll_money;


    /**
     * Null unless the host activity is an ExpressConnectionActivity.
     */
    private ExpressConnectionActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_express_connection;
    }

    @Override
    protected void init() {
        // The instanceof guard keeps a different host from causing a ClassCastException.
        if (mActivity instanceof ExpressConnectionActivity) {
            activity = (ExpressConnectionActivity) mActivity;
        }
        iet_code.setRightDrawableClick(() -> {
            iet_code.setText("");
        });
        iet_phone.setRightDrawableClick(() -> {
            iet_phone.setText("");
        });
        // 第一页不显示代收款
        if (FragmentPagerItem.getPosition(getArguments()) == 0) {
            ll_money.setVisibility(View.GONE);
        } else {
            // Any position other than 0, for example the second tab at position 1, shows the row
            // so et_money can be filled.
            ll_money.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 校验单号和手机号后提交快递界接
     */
    public void submit() {
        // Null text is treated as an empty string, so the checks below always get a string.
        String express_code = "";
        if (iet_code.getText() != null)
            express_code = iet_code.getText().toString().trim();
        String phone = "";
        if (iet_phone.getText() != null)
            phone = iet_phone.getText().toString().trim();

        // The checks run in order and stop at the first failure: empty code, then code format,
        // then phone. The empty-code case only shows a toast, while a bad code or phone also
        // clears that one field and focuses it so the user retypes only that field.
        if (TextUtils.isEmpty(express_code)) {
            JlbApp.mApp.toast(getString(R.string.please_input_express_code));

        } else if (!StringUtil.isExpCode(express_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error2));
            iet_code.setText("");
            iet_code.requestFocus();
        } else if (!StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            iet_phone.setText("");
            iet_phone.requestFocus();
        } else {
            // Reached only when both the code and the phone pass; et_money is not checked here.
            requestSubmit();
        }
    }


    private void requestSubmit() {
    }


}
