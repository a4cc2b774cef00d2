/*
 * Screen where the user picks a query type from a row of tags, enters a code or receives one, and
 * opens ExpressQueryListActivity with that type and code. The selected tag sets queryType, the
 * hint and the keyboard type. The query button, the keyboard search action and a code returned in
 * onActivityResult all run queryData. queryData trims the input, drops fast repeat clicks,
 * validates the code for queryType and then starts the list screen.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.QueryTagBean;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.FlowLayout;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;
import cn.drasavia.pro.scanner_phone.view.TagAdapter;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressQueryActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.iet_code)
    ImgEditText et_code;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.ll_query_tag)
    LinearLayout llQueryTag;

    /**
     * Query type of the selected tag; setEtInputType and queryData branch on it, and
     * initTagFlowData sets it from the first tag during onCreate.
     */
    private int queryType;
    private SoundDialog soundDialog;
    private TagAdapter mTagAdapter;
    /**
     * One Intent is reused for every launch; each launch calls setClass and puts the same two keys
     * again, so the previous query's values are overwritten.
     */
    Intent mIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        handleSearchEt();
        initTagFlowData();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing here means a code searched before leaving the screen is gone when the user
        // comes back.
        et_code.setText("");
    }

    @Override
    protected void onDestroy() {
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query;
    }


    private void initData() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
        et_code.setRightDrawableClick(() -> et_code.setText(""));
        et_code.setOnEditorActionListener(this);
        et_code.requestFocus();
    }

    private void handleSearchEt() {
        et_code.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key starts a query and consumes the event by returning true;
            // any other action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryData();
                return true;
            }
            return false;
        });
    }


    /**
     * Builds two tags, type 3 at index 0 and type 4 at index 1, and makes index 0 active before
     * any click: hint, queryType and keyboard type come from it, and the adapter marks it
     * selected. A tag click repeats the same updates for its position.
     */
    private void initTagFlowData() {
        final List<QueryTagBean> queryTagList = new ArrayList<>();
        queryTagList.add(new QueryTagBean(3, "手机号11位"));
        queryTagList.add(new QueryTagBean(4, "运单号"));

        et_code.setHint(getString(R.string.pleale_input, queryTagList.get(0).name));
        queryType = queryTagList.get(0).type;
        setEtInputType(queryType);

        final LayoutInflater mInflater = LayoutInflater.from(this);
        mTagAdapter = new TagAdapter<QueryTagBean>(queryTagList) {


            @Override
            public View getView(FlowLayout parent, int position, QueryTagBean queryTagBean) {
                // Inflates with idFlowlayout for layout params but without attaching, since the
                // view is handed back to the adapter's caller.
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_query_tag, idFlowlayout, false);
                tvTag.setText(queryTagBean.name);
                return tvTag;
            }
        };

        mTagAdapter.setSelectedList(0);
        idFlowlayout.setAdapter(mTagAdapter);


        idFlowlayout.setOnTagClickListener((view, position, parent) -> {
            et_code.setHint(getString(R.string.pleale_input, queryTagList.get(position).name));
            queryType = queryTagList.get(position).type;
            setEtInputType(queryType);
            mTagAdapter.setSelectedList(position);
            return false;
        });
    }

    /**
     * 设置输入框输入规则.
     */
    private void setEtInputType(int type) {

        // Types 1 and 3 get the phone keypad, 2 and 4 a text keyboard; e.g. clicking tag index 1
        // gives type 4 and a text keyboard. Any other value leaves the input type unchanged.
        switch (type) {
            case 1:
            case 3:
                et_code.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
            case 4:
                et_code.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and a non-empty CODE_RESULT extra is used; the code
        // goes into the field and runs through the same trimming, click throttle and checks as
        // typed input.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("CODE_RESULT");
                if (TextUtils.isEmpty(code)) return;

                et_code.setText(code);
                queryData();
            }
        }
    }

    @OnClick(R.id.tv_query)
    public void queryData() {
        String code;
        if (et_code.getText() == null) {
            code = "";
        } else {
            code = et_code.getText().toString().trim();
        }

        //点击事件控制，防止重复点击

        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        // queryType 0 only shows a toast; every check after it also clears the field before
        // returning, and only input that passes every check for its type reaches
        // toQueryShowActivity.
        if (queryType == 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_serach_term));
            return;
        }

        // type 1 requires exactly four characters
        if (queryType == 1 && (TextUtils.isEmpty(code) || code.length() != 4)) {
            JlbApp.mApp.toast(getString(R.string.express_query_error2));
            et_code.setText("");
            return;
        }

        if (TextUtils.isEmpty(code) && queryType == 2) {
            JlbApp.mApp.toast(getString(R.string.express_query_error3));
            et_code.setText("");
            return;
        }
        // Type 3 has no separate empty check; an empty code is left to StringUtil.isPhone.
        if (!StringUtil.isPhone(code) && queryType == 3) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            et_code.setText("");
            return;
        }

        // Type 4 is checked twice: empty input gets express_code_null, other input must pass
        // StringUtil.isExpCode or gets express_code_error. E.g. "  AB123 " is trimmed to "AB123",
        // passes the empty check and launches only if isExpCode accepts it.
        if (TextUtils.isEmpty(code) && queryType == 4) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_code.setText("");
            return;
        }

        if (!StringUtil.isExpCode(code) && queryType == 4) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            et_code.setText("");
            return;
        }
        //跳转其他页面
        toQueryShowActivity(queryType, code);

    }

    private void toQueryShowActivity(int queryType, String code) {
        // Extras go under the keys queryType and code; e.g. a valid type 3 query sends queryType=3
        // and the trimmed phone number.
        mIntent.setClass(this, ExpressQueryListActivity.class);
        mIntent.putExtra("queryType", queryType);
        mIntent.putExtra("code", code);
        startActivity(mIntent);
    }

    @OnClick(R.id.common_back)
    public void backEvent() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //点击搜索
                queryData();
                break;
            default:
                break;
        }
        return false;
    }
}
