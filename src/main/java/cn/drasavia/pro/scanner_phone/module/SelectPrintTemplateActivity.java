/*
 * Lets the user pick one print template from two radio groups and saves the choice as an integer
 * key in shared preferences. Each of the six buttons maps to a fixed key. onCreate restores the
 * stored key by checking its button, and the selection handler keeps the two groups mutually
 * exclusive by clearing the other group. The confirm button stores the key and returns the chosen
 * button's text to the caller.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class SelectPrintTemplateActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_ts_two)
    RadioButton rbTsTwo;
    @BindView(R.id.rb_ts_three)
    RadioButton rbTsThree;
    @BindView(R.id.rb_ts_one)
    RadioButton rbTsOne;
    @BindView(R.id.rg_ts)
    RadioGroup rgTs;
    @BindView(R.id.rb_bx_one)
    RadioButton rbBxOne;
    @BindView(R.id.rb_bx_three)
    RadioButton rbBxThree;
    @BindView(R.id.rb_bx_two)
    RadioButton rbBxTwo;
    @BindView(R.id.rg_bx)
    RadioGroup rgBx;
    @BindView(R.id.iiv_ts_print_template)
    ImgItemView iivTsPrintTemplate;
    @BindView(R.id.iiv_bx_print_template)
    ImgItemView iivBxPrintTemplate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Stored template key: one of 1, 2, 3, 6, 7 or 8 once a button is chosen, while 0 is treated
     * as nothing chosen.
     */
    private int currSelectKey;
    /**
     * Re-entry guard. It is set while the other group is being cleared, so the change event that
     * the clearing raises is ignored.
     */
    private boolean isSelect = false;//是否处于选择了标识
    private String cuurSelectName;// 当前选中模板的名称

    private boolean isDialogJump = false;//是否从弹窗跳转过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        iivBxPrintTemplate.findViewById(R.id.iv_right);
        iivTsPrintTemplate.findViewById(R.id.iv_right);

        isDialogJump = getIntent().getBooleanExtra("isDialogJump", false);

        rgBx.setOnCheckedChangeListener(this);
        rgTs.setOnCheckedChangeListener(this);
        // Checking a button below raises onCheckedChanged, which recomputes currSelectKey from
        // that button. A stored key outside the six cases checks no button and keeps the value
        // that was read.
        currSelectKey = SPUtil.getInt("key_print_template");
        setSelectRightImgStatus(currSelectKey);
        //设置模板选中
        switch (currSelectKey) {
            case 1:
                rbTsTwo.setChecked(true);
                break;
            case 2:
                rbTsThree.setChecked(true);
                break;
            case 3:
                rbBxThree.setChecked(true);
                break;
            case 6:
                rbTsOne.setChecked(true);
                break;
            case 7:
                rbBxTwo.setChecked(true);
                break;
            case 8:
                rbBxOne.setChecked(true);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_print;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Routes each group's change to selected, passing the opposite group as the one to clear.
        switch (group.getId()) {
            case R.id.rg_bx:
                selected(group, checkedId, rgTs);
                break;

            case R.id.rg_ts:
                selected(group, checkedId, rgBx);
                break;
        }
    }

    @OnClick({R.id.rb_bx_one, R.id.rb_bx_two, R.id.rb_bx_three,
            R.id.rb_ts_one, R.id.rb_ts_two, R.id.rb_ts_three})
    void onClickEvent(View view) {
        RadioButton rb = (RadioButton) view;
        // The name is also set by selected(), so a selection restored from preferences has a
        // name before any button is tapped.
        if (rb.isChecked()) {
            cuurSelectName = rb.getText().toString();
        }
    }

    /**
     * Trace: tapping rb_ts_one fires this for rgTs, which sets isSelect and clears rgBx. That
     * clear fires onCheckedChanged for rgBx and re-enters here, where the guard skips it. Back in
     * the first call, currSelectKey becomes 6 and the tick icon moves to rb_ts_one.
     */
    private void selected(RadioGroup group, int checkedId, RadioGroup radioGroup) {
        if (!isSelect) {
            isSelect = true;
            radioGroup.clearCheck();
            isSelect = false;
            // checkedId can be -1 when a group is cleared, which finds no view, and the name then
            // stays as it was.
            RadioButton checkedButton = group.findViewById(checkedId);
            if (checkedButton != null) {
                cuurSelectName = checkedButton.getText().toString();
            }
            // This mapping has to stay the inverse of the switch in onCreate, or a saved template
            // would be restored onto the wrong button.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_bx_one:
                    currSelectKey = 8;
                    break;
                case R.id.rb_bx_two:
                    currSelectKey = 7;
                    break;
                case R.id.rb_bx_three:
                    currSelectKey = 3;
                    break;
                case R.id.rb_ts_one:
                    currSelectKey = 6;
                    break;
                case R.id.rb_ts_two:
                    currSelectKey = 1;
                    break;
                case R.id.rb_ts_three:
                    currSelectKey = 2;
                    break;
            }
            setSelectRightImgStatus(currSelectKey);
        }
    }

    /**
     * 设置选中状态的打印模板（右侧状态图标）
     */
    private void setSelectRightImgStatus(int type) {
        // Shows the blue tick on the one button whose key equals type and removes it from the
        // other five. A type that matches none clears every tick.
        rbBxOne.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 8 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
        rbBxTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 7 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
        rbBxThree.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 3 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
        rbTsOne.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 6 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
        rbTsTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 1 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
        rbTsThree.setCompoundDrawablesWithIntrinsicBounds(null, null, type == 2 ? getDrawable(R.drawable.icon_selected_blue) : null, null);
    }

    @OnClick(R.id.bt_define)
    void defineEvent() {
        // 0 means nothing was restored or chosen, so the user is prompted and nothing is saved.
        if (currSelectKey == 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_printer_template));
            return;
        }
        SPUtil.putInt("key_print_template", currSelectKey);
        Intent mIntent = new Intent();
        // The caller receives the chosen button's text under "templeteStr" with result code 175.
        mIntent.putExtra("templeteStr", cuurSelectName);
        setResult(175, mIntent);
        finish();
    }

}
