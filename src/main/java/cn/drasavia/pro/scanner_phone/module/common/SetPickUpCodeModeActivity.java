/*
 * Lets the user pick one of five pick-up code formats, enter that format's parts, and return the
 * assembled code to the caller. onCreate reads the code passed in under "pickUpcode" and today's
 * date. It then builds the mode list for the bottom popup, restores the last confirmed mode from
 * SPUtil and shows only that mode's input row, prefilled from the passed code when it splits into
 * enough parts. Edits in the nine inputs run checkPickUpCode, which enables the confirm button
 * only when the current mode's fields are filled. Picking a mode in the popup switches rows and
 * clears all inputs; confirming joins the parts with "-", saves the mode and finishes with result
 * 204.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.entity.PickUpCodeModeBean;
import cn.drasavia.pro.scanner_phone.event.AllCapTransformationMethod;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import java.util.ArrayList;

//设置取件码页面
public class SetPickUpCodeModeActivity extends BaseActivity implements TextWatcher, PickUpCodeBottomPopuWindow.OnPopuItemClickListener {
    @BindView(R.id.iiv_select_mode)
    ImgItemView iivSelectMode;
    @BindView(R.id.et_start_code_type1)
    EditText etStartCodeType1;
    @BindView(R.id.ll_mode_one)
    LinearLayout llModeOne;
    @BindView(R.id.et_shelf_code_type2)
    EditText etShelfCodeType2;
    @BindView(R.id.et_code_type2)
    EditText etCodeType2;
    @BindView(R.id.ll_mode_two)
    LinearLayout llModeTwo;
    @BindView(R.id.tv_date_day_type3)
    TextView tvDateDayType3;
    @BindView(R.id.et_code_type3)
    EditText etCodeType3;
    @BindView(R.id.ll_mode_three)
    LinearLayout llModeThree;
    @BindView(R.id.et_shelf_code_type4)
    EditText etShelfCodeType4;
    @BindView(R.id.tv_date_day_type4)
    TextView tvDateDayType4;
    @BindView(R.id.et_code_type4)
    EditText etCodeType4;
    @BindView(R.id.ll_mode_four)
    LinearLayout llModeFour;
    @BindView(R.id.et_shelf_code_type5)
    EditText etShelfCodeType5;
    @BindView(R.id.et_layer_code_type5)
    EditText etLayerCodeType5;
    @BindView(R.id.et_code_type5)
    EditText etCodeType5;
    @BindView(R.id.ll_mode_five)
    LinearLayout llModeFive;
    @BindView(R.id.bt_define)
    CommonButton btDefine;

    /**
     * Created in initPopuWindow with this activity as its item listener, so a tap on a mode
     * arrives in onPopuItemClick.
     */
    private PickUpCodeBottomPopuWindow pickUpCodeBottomPopuWindow;
    /**
     * Holds the five modes in type order, so type n sits at index n-1; initPopuWindow relies on
     * that when it looks up the saved mode's text.
     */
    private ArrayList<PickUpCodeModeBean> modeList = new ArrayList<>();
    /**
     * Decides which row is visible, which fields checkPickUpCode requires and how handleCode joins
     * the parts; it starts from the saved value, default 1.
     */
    private int pickUpCodeMode;//取件码类型（1,2,3,4,5）
    /**
     * The code sent by the caller; it is null when the extra is absent, and then no field is
     * prefilled.
     */
    private String waitSetPickUpCode;
    private CommonDialog mCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // initData must run before initView, because initView ends in setPickUpCodeModeUi, which
        // reads waitSetPickUpCode and needs it already set.
        initData();
        initView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_pick_up_code_mode;
    }

    private void initView() {
        initPopuWindow();
        commonTitle.setText("取件码设置");
        // One watcher serves all nine inputs, so an edit in any of them re-runs checkPickUpCode;
        // the two date rows are TextViews and are not watched.
        etStartCodeType1.addTextChangedListener(this);
        etShelfCodeType2.addTextChangedListener(this);
        etCodeType2.addTextChangedListener(this);
        etCodeType3.addTextChangedListener(this);
        etShelfCodeType4.addTextChangedListener(this);
        etCodeType4.addTextChangedListener(this);
        etShelfCodeType5.addTextChangedListener(this);
        etLayerCodeType5.addTextChangedListener(this);
        etCodeType5.addTextChangedListener(this);

        // A transformation method changes only how text is displayed, and getText still returns
        // what was typed; handleCode therefore passes its result through
        // StringUtil.getUpperCaseString.
        etStartCodeType1.setTransformationMethod(new AllCapTransformationMethod());
        etShelfCodeType2.setTransformationMethod(new AllCapTransformationMethod());
        etCodeType2.setTransformationMethod(new AllCapTransformationMethod());
        etCodeType3.setTransformationMethod(new AllCapTransformationMethod());
        etShelfCodeType4.setTransformationMethod(new AllCapTransformationMethod());
        etCodeType4.setTransformationMethod(new AllCapTransformationMethod());
        etShelfCodeType5.setTransformationMethod(new AllCapTransformationMethod());
        etLayerCodeType5.setTransformationMethod(new AllCapTransformationMethod());
        etCodeType5.setTransformationMethod(new AllCapTransformationMethod());
    }

    //初始化弹窗，根据上次保存的类型显示选中状态
    private void initPopuWindow() {
        // The numbers 1 to 5 are the values stored under the SPUtil key and read back as
        // pickUpCodeMode.
        PickUpCodeModeBean mPickUpCodeModeBeanOne = new PickUpCodeModeBean(1, "编号累加");
        PickUpCodeModeBean mPickUpCodeModeBeanTwo = new PickUpCodeModeBean(2, "货架号+编号累加");
        PickUpCodeModeBean mPickUpCodeModeBeanThree = new PickUpCodeModeBean(3, "日期+编号累加");
        PickUpCodeModeBean mPickUpCodeModeBeanFour = new PickUpCodeModeBean(4, "货架号+日期+编号累加");
        PickUpCodeModeBean mPickUpCodeModeBeanFive = new PickUpCodeModeBean(5, "货架号+层数+编号累加");
        modeList.add(mPickUpCodeModeBeanOne);
        modeList.add(mPickUpCodeModeBeanTwo);
        modeList.add(mPickUpCodeModeBeanThree);
        modeList.add(mPickUpCodeModeBeanFour);
        modeList.add(mPickUpCodeModeBeanFive);

        pickUpCodeBottomPopuWindow = new PickUpCodeBottomPopuWindow(SetPickUpCodeModeActivity.this, modeList);
        pickUpCodeBottomPopuWindow.setOnPopuItemClickListener(this);

        // The saved mode indexes modeList by type minus one, so a stored 3 shows the text of the
        // third entry.
        pickUpCodeMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        iivSelectMode.setRightText(modeList.get(pickUpCodeMode - 1).desc);

        setPickUpCodeModeUi();
    }

    //根据类型设置显示不同的输入格式
    private void setPickUpCodeModeUi() {
        // For a mode from 1 to 5, exactly one of the five rows ends up visible.
        llModeOne.setVisibility(pickUpCodeMode == 1 ? View.VISIBLE : View.GONE);
        llModeTwo.setVisibility(pickUpCodeMode == 2 ? View.VISIBLE : View.GONE);
        llModeThree.setVisibility(pickUpCodeMode == 3 ? View.VISIBLE : View.GONE);
        llModeFour.setVisibility(pickUpCodeMode == 4 ? View.VISIBLE : View.GONE);
        llModeFive.setVisibility(pickUpCodeMode == 5 ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty is also true for null, so an activity started without the extra stops
        // here and leaves the fields empty.
        if (TextUtils.isEmpty(waitSetPickUpCode)) {
            return;
        }
        // A code that StringUtil.isPickUpCodeMoreThanMaxValue reports as over its limit is not
        // used for prefilling.
        if (StringUtil.isPickUpCodeMoreThanMaxValue(waitSetPickUpCode)) {
            return;
        }

        switch (pickUpCodeMode) {
            case 1:
                etStartCodeType1.setText(waitSetPickUpCode);
                SystemUtils.etCursorLast(etStartCodeType1);
                break;
            case 2:
                // Pieces are taken by position from StringUtil.getPickUpCodeArr, in the order
                // handleCode joins them. The length check keeps the index reads in bounds, and a
                // code that is too short leaves the fields empty.
                if (StringUtil.getPickUpCodeArr(waitSetPickUpCode).length < 2) {
                    return;
                }
                etShelfCodeType2.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[0]);//截取货架号
                etCodeType2.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[1]); //截取编号

                SystemUtils.etCursorLast(etCodeType2);
                break;
            case 3:
                if (StringUtil.getPickUpCodeArr(waitSetPickUpCode).length < 2) {
                    return;
                }

                // Only the number at index 1 is copied; the date row keeps today's date from
                // initData.
                etCodeType3.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[1]);//截取编号

                SystemUtils.etCursorLast(etCodeType3);
                break;
            case 4:
                if (StringUtil.getPickUpCodeArr(waitSetPickUpCode).length < 3) {
                    return;
                }

                // For mode 4 the parts run shelf, date, number, so index 1 is skipped and today's
                // date stays in the date row.
                etShelfCodeType4.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[0]);
                etCodeType4.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[2]);

                SystemUtils.etCursorLast(etCodeType4);
                break;
            case 5:
                if (StringUtil.getPickUpCodeArr(waitSetPickUpCode).length < 3) {
                    return;
                }

                etShelfCodeType5.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[0]);
                etLayerCodeType5.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[1]);
                etCodeType5.setText(StringUtil.getPickUpCodeArr(waitSetPickUpCode)[2]);

                // Focus moves to the number field, the last of the three, before the cursor goes
                // to its end.
                etCodeType5.requestFocus();
                SystemUtils.etCursorLast(etCodeType5);
                break;
        }

    }

    private void initData() {
        waitSetPickUpCode = getIntent().getStringExtra("pickUpcode");
        // Both date rows show the same DateUtils.nowDay() value, and handleCode copies it into
        // modes 3 and 4.
        tvDateDayType3.setText(DateUtils.nowDay());
        tvDateDayType4.setText(DateUtils.nowDay());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every change in any watched field, including the clearing done in cleanData.
        checkPickUpCode();
    }

    //检测每个类型的输入情况
    private void checkPickUpCode() {
        // Each flag is true when its field holds at least one character; a field of only spaces
        // counts as filled, though handleCode trims it later.
        boolean Sign1 = etStartCodeType1.getText().length() > 0;

        boolean Sign2 = etCodeType2.getText().length() > 0;
        boolean Sign3 = etShelfCodeType2.getText().toString().length() > 0;

        boolean Sign4 = etCodeType3.getText().length() > 0;

        boolean Sign5 = etCodeType4.getText().length() > 0;
        boolean Sign6 = etShelfCodeType4.getText().length() > 0;

        boolean Sign7 = etCodeType5.getText().length() > 0;
        boolean Sign8 = etLayerCodeType5.getText().length() > 0;
        boolean Sign9 = etShelfCodeType5.getText().length() > 0;

        LogUtil.d("Sign5");

        // Only the current mode's flags matter. In mode 2 with shelf "A" and an empty number,
        // Sign3 is true but Sign2 is false, so the button stays disabled.
        if ((Sign1 && pickUpCodeMode == 1) ||
                (Sign2 && Sign3 && pickUpCodeMode == 2) ||
                (Sign4 && pickUpCodeMode == 3) ||
                (Sign5 && Sign6 && pickUpCodeMode == 4) ||
                (Sign7 && Sign8 && Sign9 && pickUpCodeMode == 5)) {
            btDefine.setEnabled(true);
        } else {
            btDefine.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onPopuItemClick(PickUpCodeModeBean mPickUpCodeModeBean) {
        // A null item changes nothing.
        if (mPickUpCodeModeBean == null) {
            return;
        }

        pickUpCodeMode = mPickUpCodeModeBean.type;
        iivSelectMode.setRightText(mPickUpCodeModeBean.desc);

        // Rows switch first, then every input is cleared, then the button state is recomputed;
        // with all fields empty this always leaves it disabled.
        setPickUpCodeModeUi();
        cleanData();
        checkPickUpCode();
    }

    @OnClick({R.id.iiv_select_mode, R.id.bt_define})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iiv_select_mode:
                // The keyboard is hidden before the mode popup is shown centred in the window.
                SoftKeyBoardUtil.getInstance().hide(SetPickUpCodeModeActivity.this, view);
                pickUpCodeBottomPopuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.bt_define:
                handleCode();
                break;
        }
    }

    //将用户输入类型组成完整取件码
    private void handleCode() {
        // Stays empty for a mode outside 1 to 5.
        String codeStr = "";
        switch (pickUpCodeMode) {
            case 1:
                codeStr = etStartCodeType1.getText().toString().trim();
                break;
            case 2:
                // Parts are trimmed and joined with "-": shelf " a1 " and number "7" give "a1-7".
                codeStr = etShelfCodeType2.getText().toString().trim() + "-" + etCodeType2.getText().toString().trim();
                break;
            case 3:
                codeStr = tvDateDayType3.getText().toString() + "-" + etCodeType3.getText().toString().trim();
                break;
            case 4:
                // The order is shelf, date, number: shelf "b2", date D and number "15" give
                // "b2-D-15".
                codeStr = etShelfCodeType4.getText().toString().trim() + "-" + tvDateDayType4.getText().toString().trim() + "-" +
                        etCodeType4.getText().toString().trim();
                break;
            case 5:
                codeStr = etShelfCodeType5.getText().toString().trim() + "-" + etLayerCodeType5.getText().toString().trim() + "-" +
                        etCodeType5.getText().toString().trim();
                break;
        }

        LogUtil.d("取件码", codeStr);

        // The mode is saved only on confirm, so switching modes and leaving without confirming
        // keeps the previous choice for the next visit.
        SPUtil.putInt("key_last_choose_pick_up_cdoe_mode", pickUpCodeMode);
        // The joined code is passed through StringUtil.getUpperCaseString and returned under
        // "codeStr" with result code 204.
        setResult(204, new Intent().putExtra("codeStr", StringUtil.getUpperCaseString(codeStr)));
        finish();
    }

    // 清除所有类型内容
    private void cleanData() {
        // Each setText here triggers the shared watcher, so checkPickUpCode runs once per field.
        etStartCodeType1.setText("");
        etShelfCodeType2.setText("");
        etCodeType2.setText("");
        etCodeType3.setText("");
        etShelfCodeType4.setText("");
        etCodeType4.setText("");
        etShelfCodeType5.setText("");
        etLayerCodeType5.setText("");
        etCodeType5.setText("");
    }
}
