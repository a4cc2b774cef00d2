/*
 * Collects a consignee phone when an order has none and returns it with result code 146 and the
 * extra "data". The first five characters typed become the tail of the number and the next six its
 * head. updatePhoneLabels spreads the input over the two labels, and getPhone rebuilds the number
 * from them in normal order. Five typed characters trigger a server search with those digits;
 * further characters pass the leading digits to the adapter's filter. Every way of submitting goes
 * through setResult(String), which accepts only a valid phone: a list row, Done, a trailing "#",
 * or the button once eleven characters are in.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import java.util.ArrayList;
import java.util.List;

public class ExpressSortingAddPhoneActivity extends BaseActivity implements
        BaseAdapter.OnItemClickListener {

    /************************************
     * 查询
     *************************************/
    private List<String> mDataList = new ArrayList<>();
    /**
     * When non-empty, these entries are put ahead of every search result in updatePhoneMatching.
     */
    private List<String> mDataList2 = new ArrayList<>();
    // 显示动态匹配的手机号码的列表
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    private ExpressSortingAddPhoneAdapter mAdapter;

    /***********************************
     * 输入框
     ****************************/
    // 输入框
    @BindView(R.id.et_input)
    ImgEditText et_input;
    // 取消,或确定 的按钮
    @BindView(R.id.bt_cancel)
    Button bt_cancel;

    // 匹配的手机号前后-1--6，7--11
    @BindView(R.id.tv_phone1)
    TextView tv_phone1;
    @BindView(R.id.tv_phone2)
    TextView tv_phone2;

    /**
     * bt_cancel switches between these two listeners in afterTextChanged depending on the input
     * length.
     */
    private View.OnClickListener cancelClickListenr = v -> finish();

    private View.OnClickListener okClickListenr = v -> setResult(getPhone());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.add_phone);
        initTitleBar();

        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_sorting_add_phone;
    }

    private void initUi() {
        et_input.setRightDrawableClick(() -> et_input.setText(""));
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_input.getText() == null ? "" : et_input.getText().toString().trim();

                // A trailing "#" submits at once; the labels are not refreshed, and they already
                // hold the characters typed before it.
                if (phone.endsWith("#")) {
                    setResult(getPhone());
                    return;
                }

                // This must run before getPhone further down, because getPhone reads the labels
                // rather than the input.
                updatePhoneLabels();


                // The button is reset to cancel on every change, so deleting below eleven
                // characters turns it back.
                bt_cancel.setOnClickListener(cancelClickListenr);
                bt_cancel.setText(R.string.cancel_bt);

                // Under five characters only the labels update; there is nothing to search yet.
                if (phone.length() < 5) {
                    return;
                }

                if (phone.length() > 10) {
                    bt_cancel.setOnClickListener(okClickListenr);
                    bt_cancel.setText(R.string.define_bt);
                }

                // Example: typing "1234567" gives the labels "67XXXX" and "12345", so key is
                // "6712345".
                String key = getPhone().replace("X", "").trim();

                // Exactly five characters start a new server query. Longer input filters the
                // fetched list with the leading part: for "6712345" that is key minus its last
                // five, "67".
                if (phone.length() == 5) {
                    doQueryPhoneListByKey(key);
                } else {
                    mAdapter.filter(key.substring(0, key.length() - 5));
                }
            }

        });

        et_input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_input.requestFocus();
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setResult(getPhone());
            }
            return false;
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpressSortingAddPhoneAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }


    /**
     * 更新数字
     */
    private void updatePhoneLabels() {
        String inputStrings = (et_input.getText() == null ? "" : et_input.getText().toString()).replace("#", "");

        // Padding makes substring safe for short input. For example, "12345" becomes
        // "12345XXXXXX", and anything past eleven characters is dropped.
        String phone = (inputStrings + "XXXXXXXXXXX").substring(0, 11);


        // The first five typed characters go to tv_phone2 and the next six to tv_phone1.
        String text7_11 = phone.substring(0, 5);
        updateLabel7_11(text7_11);

        String text1_6 = phone.substring(5, 11);
        updateLabel1_6(text1_6);
    }

    private void updateLabel1_6(String text) {
        tv_phone1.setText(text);
        // A label shows black while it holds only placeholders and red once any digit is in it.
        tv_phone1.setTextColor("XXXXXX".equalsIgnoreCase(text) ? 0xFF000000 : 0xFFFF0000);
    }

    private void updateLabel7_11(String text) {
        tv_phone2.setText(text);
        tv_phone2.setTextColor("XXXXX".equalsIgnoreCase(text) ? 0xFF000000 : 0xFFFF0000);
    }

    /**
     * This joins head and tail and strips the placeholders. Example: labels "67XXXX" and "12345"
     * give "6712345".
     */
    private String getPhone() {
        String sb = tv_phone1.getText().toString() + tv_phone2.getText().toString();

        return sb.trim().replace("#", "").replace("X", "");
    }

    /**
     * 查询符合要求的手机列表
     */
    private void doQueryPhoneListByKey(String suffix) {

        if (TextUtils.isEmpty(suffix)) return;


        // Only the first five characters are sent as the search key.
        if (suffix.length() > 5) {
            suffix = suffix.substring(0, 5);
        }

        RetrofitUtils.getApiUrl().searchPhone(suffix)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<String>>(this) {
                    @Override
                    protected void onSuccess(List<String> list) {
                        // A null result shows the empty stub and clears the list; an empty list
                        // keeps the stub hidden and sets no rows.
                        if (list == null) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            mAdapter.clear();
                        } else {
                            vsEmpty.setVisibility(View.GONE);
                            updatePhoneMatching(list);
                        }
                    }
                });
    }

    /**
     * 更新选择的列表
     */
    private void updatePhoneMatching(List<String> list) {

        // addAll inserts the extra entries into the list object received from the server.
        mDataList = list;
        if (mDataList2 != null && !mDataList2.isEmpty())
            mDataList.addAll(0, mDataList2);

        mAdapter.setData(mDataList);

        // The keyboard is hidden only when there are matches to pick from.
        if (!list.isEmpty()) {
            hideImput(this);
        }
    }

    private void hideImput(Activity act) {
        ((InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                        2);
    }

    /**
     * An invalid number shows a toast and keeps the screen open; a valid one returns 146 with
     * "data" to ExpressSortingActivity's request 145.
     */
    private void setResult(String phonenum) {
        if (!StringUtil.isPhone(phonenum)) {
            JlbApp.mApp.toast(getString(R.string.modify_pickup_phone_tip));
            return;
        }

        setResult(146, new Intent().putExtra("data", phonenum));
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        String phone = mAdapter.get(pos);
        // Only the first eleven characters of the row are submitted.
        if (phone.length() > 11) {
            phone = phone.substring(0, 11);
        }
        setResult(phone);
    }
}
