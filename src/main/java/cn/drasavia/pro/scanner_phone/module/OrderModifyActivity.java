/*
 * Lets the user edit either the sender or the consignee part of an order passed in the launching
 * intent, then hands the edited values back as result extras. onCreate reads the intent in
 * initData, filling the text fields and the region line, and initUi then hides the rows of the
 * side not being edited. Tapping the region line opens CitySelActivity with request code 100, and
 * onActivityResult writes the picked province, city and county codes and names into the shared
 * mOrderDetail. Both the back arrow and the system back key run saveEvent. It checks the input and
 * finishes the screen, with RESULT_OK and nine extras for the edited side, only once every check
 * passes.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import kankan.wheel.widget.adapters.Area;
import kankan.wheel.widget.adapters.City;
import kankan.wheel.widget.adapters.Province;

// 修改寄件人或者收件人信息
public class OrderModifyActivity extends BaseActivity {


    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.iet_consignee_realname)
    ImgEditText ietConsigneeRealname;
    @BindView(R.id.ll_consignee_realname)
    LinearLayout llConsigneeRealname;
    @BindView(R.id.iet_consignee_phone)
    ImgEditText ietConsigneePhone;
    @BindView(R.id.ll_consignee_phone)
    LinearLayout llConsigneePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_choose_consignee_address)
    LinearLayout llChooseConsigneeAddress;
    @BindView(R.id.iet_consignee_address)
    ImgEditText ietConsigneeAddress;
    @BindView(R.id.ll_consignee_address)
    LinearLayout llConsigneeAddress;
    @BindView(R.id.iet_sender_name)
    ImgEditText ietSenderName;
    @BindView(R.id.ll_sender_name)
    LinearLayout llSenderName;
    @BindView(R.id.iet_sender_phone)
    ImgEditText ietSenderPhone;
    @BindView(R.id.ll_sender_phone)
    LinearLayout llSenderPhone;
    @BindView(R.id.ll_sender_addr)
    LinearLayout llSenderAddr;
    @BindView(R.id.iet_sender_addr)
    ImgEditText ietSenderAddr;

    /**
     * Read from the "isModifySender" extra with default false, so a launch without it edits the
     * consignee. It picks which rows show, which region tvAddress shows, which side a city pick
     * updates and which extras saveEvent returns.
     */
    private boolean isModifySender; // 修改寄件人信息？修改收件人信息

    /**
     * Order passed in as a Parcelable extra. onActivityResult changes its region codes and names
     * in place, and saveEvent reads them back. When it is null the form stays blank and saveEvent
     * closes the screen without setting a result.
     */
    private OrderDetail mOrderDetail;

    /**
     * Scratch copies filled only inside saveEvent: first from mOrderDetail, then, for the side
     * being edited, overwritten by the trimmed text of the input fields.
     */
    private String senderRealname;  //  寄件人信息
    private String senderPhone;
    private String senderAddress;
    private String senderProvinceCode;     //  省份值
    private String senderCityCode;            //  城市值
    private String senderCountyCode;          //  地区值
    private String senderProvince;            //  省份
    private String senderCity;               //  城市
    private String senderCounty;            //  地区

    /**
     * Same scratch role as the sender group; when the sender is edited these are copied but never
     * put into the result.
     */
    private String consigneeRealname; // 收件人信息
    private String consigneePhone;      // 收件人手机
    private String consigneeAddress;      // 收件人地址
    private String consigneeProvinceCode;     //  省份值
    private String consigneeCityCode;            //  城市值
    private String consigneeCountyCode;            // 县或区
    private String consigneeProvince;            //  省份
    private String consigneeCity;               //  城市
    private String consigneeCounty;         // 区或县


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_modify;
    }

    /**
     * Request code 100 is the one onActivityResult matches to take the picked region.
     */
    @OnClick(R.id.tv_address)
    void chooseAddressEvent() {        // 选择地址
        Intent intent = new Intent(this, CitySelActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * initData fills and disables bound views, so views must be bound before it runs. initUi reads
     * isModifySender, which initData sets, so the two calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUi();
    }

    private void initData() {
        isModifySender = getIntent().getBooleanExtra("isModifySender", false);
        mOrderDetail = getIntent().getParcelableExtra("orderDetail");
        AccessType accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        // Any access type other than WAIT_GET_VISIT, including a missing extra (null), disables
        // the sender street field.
        if (accessType != AccessType.WAIT_GET_VISIT)
            SystemUtils.setEditTextEnable(ietSenderAddr, false);
        else
            ietSenderAddr.setRightDrawableClick(() -> ietSenderAddr.setText(""));
        // Returns before touching the order, leaving every field blank; the fills below would
        // otherwise dereference null.
        if (mOrderDetail == null) {
            JlbApp.mApp.toast(getString(R.string.order_details_null));
            return;
        }

        ietConsigneeRealname.setText(mOrderDetail.consignee_addr.realname);
        ietConsigneePhone.setText(mOrderDetail.consignee_addr.phone);
        // The editable address field shows only the street. tvAddress below
        // shows only the three region parts, of the side being edited.
        ietConsigneeAddress.setText(mOrderDetail.consignee_addr.address);
        // address_format takes province, city and county in that order, the same order
        // onActivityResult uses when it refreshes this line.
        tvAddress.setText(getString(R.string.address_format
                , isModifySender ? mOrderDetail.sender_addr.province : mOrderDetail.consignee_addr.province
                , isModifySender ? mOrderDetail.sender_addr.city : mOrderDetail.consignee_addr.city
                , isModifySender ? mOrderDetail.sender_addr.county : mOrderDetail.consignee_addr.county));

        ietSenderName.setText(mOrderDetail.sender_addr.realname);
        ietSenderPhone.setText(mOrderDetail.sender_addr.phone);
        ietSenderAddr.setText(mOrderDetail.sender_addr.address);

    }

    private void initUi() {      // 初始化界面

        // Each field's right drawable acts as a clear button that empties its text.
        ietConsigneeAddress.setRightDrawableClick(() -> ietConsigneeAddress.setText(""));
        ietConsigneeRealname.setRightDrawableClick(() -> ietConsigneeRealname.setText(""));
        ietConsigneePhone.setRightDrawableClick(() -> ietConsigneePhone.setText(""));

        ietSenderName.setRightDrawableClick(() -> ietSenderName.setText(""));
        ietSenderAddr.setRightDrawableClick(() -> ietSenderAddr.setText(""));
        ietSenderPhone.setRightDrawableClick(() -> ietSenderPhone.setText(""));

        // Only the rows of the side being edited stay visible, and the title string follows the
        // same choice.
        if (isModifySender) {
            llChooseConsigneeAddress.setVisibility(View.GONE);
            llConsigneeAddress.setVisibility(View.GONE);
            llConsigneePhone.setVisibility(View.GONE);
            llConsigneeRealname.setVisibility(View.GONE);
            commonTitle.setText(getString(R.string.modify_sender_info));
        } else {
            llSenderAddr.setVisibility(View.GONE);
            llSenderName.setVisibility(View.GONE);
            llSenderPhone.setVisibility(View.GONE);
            commonTitle.setText(getString(R.string.modify_consignee_info));
        }

    }

    /**
     * Called from the back arrow and from onBackPressed. Any failed check shows a toast and
     * returns without finishing, so going back cannot leave the screen until the input passes.
     */
    @OnClick(R.id.common_back) // 点击左上角返回键
    void saveEvent() {
        if (mOrderDetail == null) {
            this.finish();
            return;
        }

        // Both sides' region codes are required even though only one side is edited. They come
        // only from the order or from a city pick, never from a text field.
        if (mOrderDetail.sender_addr.province_code == null || mOrderDetail.sender_addr.city_code == null || mOrderDetail.sender_addr.county_code == null) {
            JlbApp.mApp.toast("请选择寄件人地区");
            return;
        }
        senderRealname = mOrderDetail.sender_addr.realname; // 存值
        senderPhone = mOrderDetail.sender_addr.phone;
        senderAddress = mOrderDetail.sender_addr.address;
        senderProvinceCode = mOrderDetail.sender_addr.province_code;       //  寄件人省份值
        senderCityCode = mOrderDetail.sender_addr.city_code;                //  寄件人城市值
        senderCountyCode = mOrderDetail.sender_addr.county_code;            // 寄件人地区值
        senderProvince = mOrderDetail.sender_addr.province;                //  寄件人省份
        senderCity = mOrderDetail.sender_addr.city;                         //  寄件人城市
        senderCounty = mOrderDetail.sender_addr.county;                      // 寄件人地区

        if (mOrderDetail.consignee_addr.province_code == null || mOrderDetail.consignee_addr.city_code == null || mOrderDetail.consignee_addr.county_code == null) {
            JlbApp.mApp.toast("请选择收件人地区");
            return;
        }
        consigneeRealname = mOrderDetail.consignee_addr.realname; // 存值
        consigneePhone = mOrderDetail.consignee_addr.phone;
        consigneeAddress = mOrderDetail.consignee_addr.address;
        consigneeProvinceCode = mOrderDetail.consignee_addr.province_code;       //  收件人省份值
        consigneeCityCode = mOrderDetail.consignee_addr.city_code;                //  收件人城市值
        consigneeCountyCode = mOrderDetail.consignee_addr.county_code;            // 收件人地区值
        consigneeProvince = mOrderDetail.consignee_addr.province;                //  收件人省份
        consigneeCity = mOrderDetail.consignee_addr.city;                         //  收件人城市
        consigneeCounty = mOrderDetail.consignee_addr.county;                      // 收件人地区

        // Checks run in order and the first failure wins: name present and at most 15 chars, phone
        // between 9 and 13 chars inclusive, street present and at most 60 chars. Example: a
        // trimmed phone "0755-1234567" has 12 chars and passes, while an 8-digit number fails the
        // length check. The phone check counts characters only, so any content in range passes.
        if (isModifySender) { // 修改寄件人信息
            // Input is trimmed before the checks, so a field holding only spaces counts as empty;
            // the null test covers an editor with no text object.
            senderRealname = (ietSenderName.getText() == null ? "" : ietSenderName.getText().toString().trim());
            senderPhone = (ietSenderPhone.getText() == null ? "" : ietSenderPhone.getText().toString().trim());
            senderAddress = (ietSenderAddr.getText() == null ? "" : ietSenderAddr.getText().toString().trim());
            if (TextUtils.isEmpty(senderRealname)) {
                JlbApp.mApp.toast("请填写寄件人姓名");
                return;
            } else if (senderRealname.length() > 15) {
                JlbApp.mApp.toast("寄件人姓名最多15个字");
                return;
            } else if (TextUtils.isEmpty(senderPhone)) {
                JlbApp.mApp.toast("请填写寄件人电话");
                return;
            } else if (senderPhone.length() < 9 || senderPhone.length() > 13) {
                JlbApp.mApp.toast("电话仅支持11位手机号和13位固话");
                return;
            } else if (TextUtils.isEmpty(senderAddress)) {
                JlbApp.mApp.toast("请填写寄件人地址");
                return;
            } else if (senderAddress.length() > 60) {
                JlbApp.mApp.toast("寄件人地址最多60个字");
                return;
            }
        } else { // 修改收件人信息
            // Same rules and limits as the sender branch, with consignee messages.
            consigneeRealname = (ietConsigneeRealname.getText() == null ? "" : ietConsigneeRealname.getText().toString().trim());
            consigneePhone = (ietConsigneePhone.getText() == null ? "" : ietConsigneePhone.getText().toString().trim());
            consigneeAddress = (ietConsigneeAddress.getText() == null ? "" : ietConsigneeAddress.getText().toString().trim());
            if (TextUtils.isEmpty(consigneeRealname)) {
                JlbApp.mApp.toast("请填写收件人姓名");
                return;
            } else if (consigneeRealname.length() > 15) {
                JlbApp.mApp.toast("收件人姓名最多15个字");
                return;
            } else if (TextUtils.isEmpty(consigneePhone)) {
                JlbApp.mApp.toast("请填写收件人电话");
                return;
            } else if (consigneePhone.length() < 9 || consigneePhone.length() > 13) {
                JlbApp.mApp.toast("电话仅支持11位手机号和13位固话");
                return;
            } else if (TextUtils.isEmpty(consigneeAddress)) {
                JlbApp.mApp.toast("请填写收件人地址");
                return;
            } else if (consigneeAddress.length() > 60) {
                JlbApp.mApp.toast("收件人地址最多60个字");
                return;
            }
        }

        // Only the edited side's nine extras are put. Region values come from mOrderDetail,
        // including any city pick, while name, phone and street come from the fields. The edited
        // text is never written back into mOrderDetail.
        Intent mIntent = new Intent();
        if (isModifySender) {
            mIntent.putExtra("sender_realname", senderRealname);
            mIntent.putExtra("sender_phone", senderPhone);
            mIntent.putExtra("sender_address", senderAddress);
            mIntent.putExtra("sender_province_code", senderProvinceCode);
            mIntent.putExtra("sender_city_code", senderCityCode);
            mIntent.putExtra("sender_county_code", senderCountyCode);
            mIntent.putExtra("sender_province", senderProvince);
            mIntent.putExtra("sender_city", senderCity);
            mIntent.putExtra("sender_county", senderCounty);
        } else {
            mIntent.putExtra("consignee_realname", consigneeRealname);
            mIntent.putExtra("consignee_phone", consigneePhone);
            mIntent.putExtra("consignee_address", consigneeAddress);
            mIntent.putExtra("consignee_province_code", consigneeProvinceCode);
            mIntent.putExtra("consignee_city_code", consigneeCityCode);
            mIntent.putExtra("consignee_county_code", consigneeCountyCode);
            mIntent.putExtra("consignee_province", consigneeProvince);
            mIntent.putExtra("consignee_city", consigneeCity);
            mIntent.putExtra("consignee_county", consigneeCounty);
        }
        setResult(Activity.RESULT_OK, mIntent);
        this.finish();
    }

    @Override
    public void onBackPressed() {//修改收件人/发件人信息返回时保存
        saveEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, missing data, any missing part of the three-level pick,
        // or a null order leaves the order and the region line unchanged.
        if (requestCode == 100) {// 城市选择
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Province province = (Province) data.getSerializableExtra("province");
                    City city = (City) data.getSerializableExtra("city");
                    Area area = (Area) data.getSerializableExtra("area");
                    if (province != null && city != null && area != null && mOrderDetail != null) {
                        // The pick goes to the side being edited, where saveEvent's region checks
                        // and result extras read it.
                        if (isModifySender) {
                            mOrderDetail.sender_addr.province_code = province.id;       //  寄件人省份值
                            mOrderDetail.sender_addr.province = province.name;
                            mOrderDetail.sender_addr.city_code = city.id;                //  寄件人城市值
                            mOrderDetail.sender_addr.city = city.name;
                            mOrderDetail.sender_addr.county_code = area.id;            // 寄件人地区值
                            mOrderDetail.sender_addr.county = area.name;
                        } else {
                            mOrderDetail.consignee_addr.province_code = province.id;       //  收件人省份值
                            mOrderDetail.consignee_addr.province = province.name;
                            mOrderDetail.consignee_addr.city_code = city.id;                //  收件人城市值
                            mOrderDetail.consignee_addr.city = city.name;
                            mOrderDetail.consignee_addr.county_code = area.id;            // 收件人地区值
                            mOrderDetail.consignee_addr.county = area.name;
                        }
                        // Refreshes the region line with the new names, in the same format
                        // initData used.
                        tvAddress.setText(getString(R.string.address_format, province.name, city.name, area.name));
                    }
                }
            }
        }
    }

}
