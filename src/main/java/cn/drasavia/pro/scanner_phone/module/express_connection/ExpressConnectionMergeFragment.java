/*
 * Takes one express code and recipient phone at a time, validates them, and sends them with the
 * host's batch and courier ids to the connection API. The item that comes back is added to a list.
 * The host must be an ExpressConnectionMergeActivity whose courierCompanyBean and piciBean are set
 * before init() runs, or the cast or the field reads fail. The pager position in the arguments
 * picks the page: position 0 hides the amount row and always submits 0, and other pages send the
 * typed amount. The adapter reports count and total changes back through a listener that updates
 * the two summary TextViews.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.SubmitWithPhoneBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

/**
 * 接驳：一页输入单号和收件人手机号，导入上架后加入列表
 */
public class ExpressConnectionMergeFragment extends BaseFragment {
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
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
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_express_sum)
    TextView tv_express_sum;
    @BindView(R.id.tv_no_pay_sum)
    TextView tv_no_pay_sum;

    /**
     * The host is cast once in init(), and requestSubmit reads its batch and courier beans on
     * every call.
     */
    private ExpressConnectionMergeActivity activity;
    private ExpressConnectionMergeAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_express_connection_merge;
    }

    @Override
    protected void init() {
        activity = (ExpressConnectionMergeActivity) mActivity;
        civ_express_company.setRightText(activity.courierCompanyBean.name);
        civ_connection_batch.setRightText(activity.piciBean.getFullName());
        // The right-hand icon on each input clears that input.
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
            ll_money.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ExpressConnectionMergeAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter owns the list; these callbacks only mirror its state into the summary views.
        mAdapter.setOnNoticeNumListener(new ExpressConnectionMergeAdapter.NoticeNumListener() {
            @Override
            public void onAdd(int num, int summary) {
                tv_express_sum.setText(String.valueOf(num));
                // summary arrives in cents and is shown through formatCents2Yuan.
                tv_no_pay_sum.setText(MoneyFormatUtil.formatCents2Yuan(summary));
            }

            @Override
            public void onDelete(int size) {
                tv_express_sum.setText(String.valueOf(size));
            }

            @Override
            public void onRepeatAdd() {
                // Shown when the adapter reports an express code that is already listed.
                JlbApp.mApp.toast(getString(R.string.express_order_repeat));
            }

            @Override
            public void onResetNum(int size) {
                tv_express_sum.setText(String.valueOf(size));
            }
        });
    }


    /**
     * 校验单号和手机号后导入上架
     */
    public void submit() {
        // Null text is read as empty, so the checks below see an empty string rather than
        // throwing.
        String express_code = "";
        if (iet_code.getText() != null)
            express_code = iet_code.getText().toString().trim();
        String phone = "";
        if (iet_phone.getText() != null)
            phone = iet_phone.getText().toString().trim();

        // The checks run in order and stop at the first failure. An empty code only shows a toast
        // and keeps both inputs. A malformed code clears and refocuses the code field, and a
        // rejected phone clears and refocuses the phone field. For example, a valid code with a
        // rejected phone shows the phone toast and leaves the code in place.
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
            requestSubmit(express_code, phone);
        }
    }


    private void requestSubmit(String express_code, String phone) {
        // 已付款页代收款为0，未付款页按输入金额（元转分）
        int payment = 0;
        // Page 0 ignores the amount field even if it holds text. On other pages an empty field
        // also leaves payment at 0.
        if (FragmentPagerItem.getPosition(getArguments()) != 0 && !TextUtils.isEmpty(et_money.getText().toString())) {
            payment = MathUtil.yuan2fen(et_money.getText().toString()).intValue();
        }
        // The batch id is sent in its string form, and the courier id is passed as held.
        RetrofitUtils.getApiUrl().submitWithPhoneConnection(String.valueOf(activity.piciBean.id), activity.courierCompanyBean.id, express_code, payment, phone)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<SubmitWithPhoneBean>(mActivity) {
                    @Override
                    protected void onSuccess(SubmitWithPhoneBean bean) {
                        // The list and inputs change only on success; nothing here clears the
                        // inputs when the request fails, so the user can retry as typed.
                        mAdapter.setItemData(bean);
                        iet_code.setText("");
                        iet_phone.setText("");
                        et_money.setText("");
                        // Focus returns to the code field, ready for the next entry.
                        iet_code.requestFocus();
                    }
                });
    }
}
