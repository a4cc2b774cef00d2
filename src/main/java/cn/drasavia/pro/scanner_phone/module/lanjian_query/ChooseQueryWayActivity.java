/*
 * Search entry screen: the user chooses whether the text is a phone or waybill number, and in
 * home-jump mode also a business type, then starts QueryActivity. queryType defaults to the first
 * tag's code 0. Outside home-jump mode businessType comes from the incoming access_type, and the
 * business tags are hidden. Search starts from the button or from the keyboard's search action,
 * and both paths go through searchEvent. A result code of 179 for request 180 closes this screen
 * too.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_query;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.QueryTagBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.FlowLayout;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.TagAdapter;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseQueryWayActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.iv_query)
    ImageView ivQuery;
    @BindView(R.id.iet_query)
    ImgEditText ietQuery;
    @BindView(R.id.ll_query_content)
    LinearLayout llQueryContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_tag_tips)
    TextView tvTagTips;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.ll_query_tag)
    LinearLayout llQueryTag;
    @BindView(R.id.tv_tag_tips2)
    TextView tvTagTips2;
    @BindView(R.id.id_flowlayout_bussiness)
    TagFlowLayout idFlowlayoutBussiness;

    /**
     * Code of the selected query tag (0 phone, 2 waybill), sent as "queryType".
     */
    private int queryType;

    /**
     * 0 means no business type yet; searchEvent blocks the search while it is 0 only in home-jump
     * mode.
     */
    private int businessType = 0;

    private boolean isHomeJump;

    private TagAdapter mTagAdapter;
    private TagAdapter mBussinessTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    private void initUi() {
        initQueryTagFlowLayout();
        // Tapping the field's right drawable empties the text.
        ietQuery.setRightDrawableClick(() -> ietQuery.setText(""));
        isHomeJump = getIntent().getBooleanExtra("isHomeJump", false);
        if (isHomeJump) {
            initBussinessTagFlowLayout();
        } else {
            // If the extra is absent or holds another type, no branch matches and businessType
            // stays 0, which is still sent as 0 because this is not home-jump mode.
            AccessType accessType = (AccessType) getIntent().getSerializableExtra("access_type");
            if (accessType == AccessType.CABINET_COLLECT) {
                businessType = 10;   // 柜体揽件
            } else if (accessType == AccessType.VISIT_COLLECT) {
                businessType = 7;   // 上门揽件
            } else if (accessType == AccessType.SHOP_COLLECT) {
                businessType = 8;   // 门店揽件
            }
            tvTagTips2.setVisibility(View.GONE);
            idFlowlayoutBussiness.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 179 for the 180 request started in searchEvent closes this screen; any other
        // outcome returns the user here.
        if (requestCode == 180 && resultCode == 179) {
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_query_way;
    }

    private void initQueryTagFlowLayout() {
        commonTitle.setText(getString(R.string.search));
        List<QueryTagBean> queryTagList = new ArrayList<>();
        queryTagList.add(new QueryTagBean(0, "手机号码"));
        queryTagList.add(new QueryTagBean(2, "运单号码"));
        // The initial hint matches the default tag at index 0.
        ietQuery.setHint(getString(R.string.pleale_input, "寄件人手机号"));
        queryType = queryTagList.get(0).type;

        // With the two tags above this return is never taken; if it were, mTagAdapter would stay
        // null.
        if (queryTagList.size() == 1) {
            return;
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mTagAdapter = new TagAdapter<QueryTagBean>(queryTagList) {
            @Override
            public View getView(FlowLayout parent, int position, QueryTagBean queryTagBean) {
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_query_tag, idFlowlayout, false);
                tvTag.setText(queryTagBean.name);
                return tvTag;
            }
        };
        //默认选中第一项
        mTagAdapter.setSelectedList(new int[]{0});

        idFlowlayout.setAdapter(mTagAdapter);
        idFlowlayout.setOnTagClickListener((view, position, parent) -> {
            // Position 0 uses a fixed hint in place of the tag's name; tapping position 1 gives a
            // hint built from 运单号码 and sets queryType to 2.
            ietQuery.setHint(getString(R.string.pleale_input, position == 0 ? "寄件人手机号" : queryTagList.get(position).name));
            queryType = queryTagList.get(position).type;
            mTagAdapter.setSelectedList(new int[]{position});
            return false;
        });
    }

    private void initBussinessTagFlowLayout() {
        List<QueryTagBean> businessTagList = new ArrayList<>();
        // Codes 7, 8 and 10 are the same values initUi derives from the three access types.
        businessTagList.add(new QueryTagBean(7, "上门揽件"));

        businessTagList.add(new QueryTagBean(8, "门店揽件"));

        businessTagList.add(new QueryTagBean(10, "柜体揽件"));

        if (businessTagList.size() == 1) {
            return;
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mBussinessTagAdapter = new TagAdapter<QueryTagBean>(businessTagList) {
            @Override
            public View getView(FlowLayout parent, int position, QueryTagBean queryTagBean) {
                TextView tvTag2 = (TextView) mInflater.inflate(R.layout.item_query_tag, idFlowlayout, false);
                tvTag2.setText(queryTagBean.name);
                return tvTag2;
            }
        };
        // No tag is preselected, so businessType stays 0 until the user taps one, and a search
        // before that shows the toast.
        idFlowlayoutBussiness.setAdapter(mBussinessTagAdapter);
        idFlowlayoutBussiness.setOnTagClickListener((view, position, parent) -> {
            businessType = businessTagList.get(position).type;
            mBussinessTagAdapter.setSelectedList(new int[]{position});
            return false;
        });
    }

    @OnClick(R.id.tv_search)
    void searchEvent() {
        // Returns early when SystemUtils.isNotFastClick() is false; this check also covers the
        // keyboard path, whose listener is not debounced.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }

        // Example: opened from home and no business tag tapped gives a toast and no navigation.
        if (isHomeJump && businessType == 0) {
            JlbApp.mApp.toast(getString(R.string.please_select_business_type));
            return;
        }
        //查询按钮
        Intent mIntent = new Intent();
        mIntent.putExtra("queryType", this.queryType);
        mIntent.putExtra("businessType", this.businessType);
        // A null text becomes "" and the rest is trimmed, so "  abc " is sent as "abc".
        mIntent.putExtra("queryText", ietQuery.getText() == null ? "" : ietQuery.getText().toString().trim());
        mIntent.putExtra("isHomeJump", isHomeJump);
        mIntent.setClass(ChooseQueryWayActivity.this, QueryActivity.class);

        // Request code 180 is the one onActivityResult checks.
        startActivityForResult(mIntent, 180);
    }

    @Override
    @OnEditorAction(R.id.iet_query)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchEvent();
                return true;
        }
        return false;
    }

}
