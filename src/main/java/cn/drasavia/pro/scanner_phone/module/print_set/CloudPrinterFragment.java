/*
 * Shows the cloud-printer setup for the orders held by the host SelectPrinterPopupWindow and sends
 * the print job. On view creation it starts two independent requests: one loads the template and
 * cloud box shown in the top rows, and the other loads express branches with their sender
 * addresses. From that second result, setShopAndSenderAddressUi picks an initial branch and
 * sender. Tapping the template, branch or sender row opens a picker activity, and onActivityResult
 * tells the outcomes apart by result code and updates the shared selection fields. printEvent then
 * sends the box, template, branch and chosen address together with the order ids, and closes the
 * host on success.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.AddrInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;
import cn.drasavia.pro.scanner_phone.entity.ShopAndSenderAddressResult;
import cn.drasavia.pro.scanner_phone.module.SelectExpressNetworkActivity;
import cn.drasavia.pro.scanner_phone.module.SelectSenderAddressActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CloudPrinterFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.iiv_cloud_box_code)
    ImgItemView iivCloudBoxCode;
    @BindView(R.id.iiv_print_template_name)
    ImgItemView iivPrintTemplateName;
    @BindView(R.id.iiv_print_template_size)
    ImgItemView iivPrintTemplateSize;
    @BindView(R.id.bt_start_print)
    CommonButton btStartPrint;
    @BindView(R.id.tv_sender_area)
    TextView tvSenderArea;
    @BindView(R.id.tv_sender_address)
    TextView tvSenderAddress;
    @BindView(R.id.iiv_shop_address)
    ImgItemView iivShopAddress;
    @BindView(R.id.iv_right_more)
    ImageView ivRightMore;

    /**
     * The host activity, cast once in initUi. It supplies expressId, expressCode and orderIds, and
     * receives the result when printing succeeds.
     */
    private SelectPrinterPopupWindow activity;
    /**
     * Null until requestData succeeds; printEvent refuses to print while it is null.
     */
    private PrinterTemplateBean mCloudPrinterTemplateBean;
    private ShopAndSenderAddressResult addressResult;
    /**默认的发件地址信息*/
    private ShopAndSenderAddressResult.DefaultInfoBean defaultBean;
    /**发货人地址信息列表*/
    private List<AddrInfoBean> addrInfoListBeanList;
    /**当前选中的发件人地址*/
    private AddrInfoBean selectedSenderAddressList;

    /**是否可以点击快递网点列表的标志*/
    private boolean isSelectShopAddressClick;
    /**是否可以点击选择发件人的标志*/
    private boolean isSelectSenderAddressClick;
    /**从其他界面返回以后是否需要动态赋值选中的发件人*/
    private boolean isjumpSelctedFrame;

    /**
     * Name of the loaded template, passed to the template picker in onClick.
     */
    private String templateName;

    /**
     * Branch and sender address sent with the print request. They stay null until the address info
     * loads, and cainiao_addr_info holds the chosen AddrInfoBean as JSON.
     */
    private String branchCode =null;
    private String branchName =null;
    private String cainiao_addr_info=null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_printer, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    private void initUi() {
        // The cast fails unless the fragment is hosted by SelectPrinterPopupWindow.
        if (activity==null) {
            activity = (SelectPrinterPopupWindow) getActivity();
        }
        iivPrintTemplateName.setRightTextClickListener(this);
        iivPrintTemplateName.setRightClickListener(this);
        // The two requests run independently and can complete in either order, and neither reads
        // the other's result.
        requestData();
        requestShopAndSenderAddressInfo(activity.expressId);
    }

    private void requestShopAndSenderAddressInfo(String expressId){
        RetrofitUtils.getApiUrl().getCainiaoShopAddr(expressId)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<ShopAndSenderAddressResult>(activity, false) {
                    @Override
                    protected void onSuccess(ShopAndSenderAddressResult result) {
                        // A null body leaves the branch and sender rows empty and both pickers
                        // disabled, because the click flags stay false.
                        if (result==null)return;
                        addressResult = result;
                        setShopAndSenderAddressUi();
                    }
                });
    }
    private void requestData() {
        RetrofitUtils.getApiUrl().getPrintConfInfo(activity.orderIds)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<PrinterTemplateBean>(activity, false) {
                    @Override
                    protected void onSuccess(PrinterTemplateBean bean) {
                        if (bean == null) return;
                        templateName = bean.tpl_name;
                        mCloudPrinterTemplateBean = bean;
                        // An empty box code shows a hint instead of a value; printEvent checks the
                        // same condition and refuses to print.
                        iivCloudBoxCode.setRightText(TextUtils.isEmpty(bean.box_code)?"未添加云盒，请在运营平台添加":bean.box_code);
                        iivPrintTemplateName.setRightText(bean.tpl_name);
                        iivPrintTemplateSize.setRightText(bean.tpl_size);
                    }
                });
    }

    @OnClick(R.id.bt_start_print)
    void printEvent() {
        // Printing needs a loaded template with a nonzero box_id and a non-empty box_code. For
        // example, box_id 0 stops here with a toast even when box_code is set.
        if (mCloudPrinterTemplateBean == null
                || mCloudPrinterTemplateBean.box_id == 0
                || TextUtils.isEmpty(mCloudPrinterTemplateBean.box_code)) {
            JlbApp.mApp.toast("未添加云盒，无法打印");
            return;
        }
        int addr_order_id=0;
        // The address order id is read only from the default info and stays 0 when that is absent.
        // A non-numeric string makes parseInt throw, and picking another branch or sender does not
        // change this value.
        if (defaultBean != null && !TextUtils.isEmpty(defaultBean.addr_order_id)){
            addr_order_id = Integer.parseInt(defaultBean.addr_order_id);
        }
            RetrofitUtils.getApiUrl().cloudPrintDefine(activity.orderIds,
                    mCloudPrinterTemplateBean.box_id,
                    mCloudPrinterTemplateBean.tpl_num,
                    addr_order_id,branchCode,branchName,cainiao_addr_info)
                    .compose(CommonSchedulers.io2Main(activity))
                    .subscribe(new MyObserver<Object>(activity) {
                        @Override
                        protected void onSuccess(Object o) {
                            JlbApp.mApp.toast(getString(R.string.print_success));
                            AlarmSoundUtil.getInstance().play(122);
                            // Finishing the host with RESULT_OK passes the successful print back
                            // to the activity that opened it.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
    }

    @Override
    public void onDestroy() {
        // The sound player singleton used after a successful print is released before the fragment
        // is destroyed.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }


    /**
     * 设置快递网点和发件人地址
     */
    @SuppressLint("SetTextI18n")
    private void setShopAndSenderAddressUi(){
        // all_list must be non-null. With no branches, or a null first branch, nothing is shown
        // and both click flags stay false.
        if (addressResult.all_list.isEmpty()) {
            return;
        }
        if (null == addressResult.all_list.get(0)) {
            return;
        }
        defaultBean = addressResult.default_info;
        // The sender list always comes from the first branch, even when the default info is what
        // gets displayed.
        addrInfoListBeanList = addressResult.all_list.get(0).addr_info_list;
        LogUtil.d("addressResult.default_info" + new Gson().toJson(addressResult.default_info));
        //判断默认地址是否为null
        if (addressResult.default_info == null
                || "{}".equals(new Gson().toJson(addressResult.default_info))
                || null == addressResult.default_info.addr_info){
            //为空
            if (addrInfoListBeanList.isEmpty()) return;
            // The default counts as missing when it is null, lacks addr_info, or serializes to {};
            // Gson drops null fields, so a bean whose fields are all null gives {}. In that case
            // the first branch and its first address are used, and an empty address list leaves
            // the rows blank.
            selectedSenderAddressList = addrInfoListBeanList.get(0);
            tvSenderArea.setText(addrInfoListBeanList.get(0).province + addrInfoListBeanList.get(0).city + addrInfoListBeanList.get(0).district);
            tvSenderAddress.setText(addrInfoListBeanList.get(0).detail);
            iivShopAddress.setRightText(addressResult.all_list.get(0).branch_name);
            branchCode =addressResult.all_list.get(0).branch_code;
            branchName =addressResult.all_list.get(0).branch_name;
            cainiao_addr_info= JsonUtil.toJson(addrInfoListBeanList.get(0));
        }else{
            //不为空
            selectedSenderAddressList = defaultBean.addr_info;
            // With a usable default, its address and branch fill the rows and the request fields.
            tvSenderArea.setText(addressResult.default_info.addr_info.province + addressResult.default_info.addr_info.city + addressResult.default_info.addr_info.district);
            tvSenderAddress.setText(addressResult.default_info.addr_info.detail);
            iivShopAddress.setRightText(addressResult.default_info.branch_name);
            branchCode =addressResult.default_info.branch_code;
            branchName =addressResult.default_info.branch_name;
            cainiao_addr_info= JsonUtil.toJson(addressResult.default_info.addr_info);
        }
        // When an express code is already set, both pickers are locked. Otherwise a picker opens
        // only when it offers a choice: for example, three branches and one address enable the
        // branch row and disable the sender row.
        if (TextUtils.isEmpty(activity.expressCode)){
            isSelectShopAddressClick = addressResult.all_list.size() > 1;
            isSelectSenderAddressClick = addrInfoListBeanList.size() > 1;
        }else{
            isSelectShopAddressClick = false;
            isSelectSenderAddressClick = false;
        }

        // The arrows reflect the same flags, so a row without an arrow ignores taps.
        iivShopAddress.setRightVisibility(isSelectShopAddressClick ? View.VISIBLE : View.GONE);
        ivRightMore.setVisibility(isSelectSenderAddressClick ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.rl_sender)
    void senderSelectEvent() {
        LogUtil.d("defaultBean", "" + new Gson().toJson(defaultBean));
        if (!isSelectSenderAddressClick) return;
        // Until a picker has returned a choice, the selection is reset to the default address, or
        // to the first listed address when no default address exists.
        if (!isjumpSelctedFrame) {
            if (defaultBean == null || defaultBean.addr_info == null)  {
                selectedSenderAddressList = addrInfoListBeanList.get(0);
            } else {
                selectedSenderAddressList = defaultBean.addr_info;
            }
        }
        Intent mIntent = new Intent();
        mIntent.setClass(activity, SelectSenderAddressActivity.class);
        // The cast requires the stored list to be an ArrayList, and the beans must be Parcelable
        // to travel in the intent.
        mIntent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) addrInfoListBeanList);
        mIntent.putExtra("selectedList", selectedSenderAddressList);
        // All three pickers use request code 174; onActivityResult tells them apart by result code
        // instead.
        startActivityForResult(mIntent, 174);

    }

    @OnClick(R.id.iiv_shop_address)
    void expressNetWorkSelectEvent() {
        if (!isSelectShopAddressClick) return;
        Intent mIntent = new Intent();
        // The whole address result goes to the picker, together with the current branch name and
        // code.
        mIntent.putExtra("data", addressResult);
        mIntent.putExtra("selectBranchName", branchName);
        mIntent.putExtra("selectBranchCode", branchCode);
        mIntent.setClass(activity, SelectExpressNetworkActivity.class);
        startActivityForResult(mIntent, 174);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no intent change nothing.
        if (null == data)
            return;
        // Result 175 reloads the template config. Result 185 carries a new sender address for the
        // current branch, and 186 carries a new branch whose first address becomes the sender.
        if (resultCode == 175) {
            requestData();
        } else if (resultCode == 185) {
            AddrInfoBean senderAddrBean = data.getParcelableExtra("senderAddr");
            if (null == senderAddrBean) return;
            // Marking the pick keeps senderSelectEvent from resetting the selection to the default
            // the next time the picker opens.
            isjumpSelctedFrame = true;
            selectedSenderAddressList = senderAddrBean;
            tvSenderArea.setText(senderAddrBean.province + senderAddrBean.city + senderAddrBean.district);
            tvSenderAddress.setText(senderAddrBean.detail);
            cainiao_addr_info=JsonUtil.toJson(senderAddrBean);
        } else if (resultCode == 186) {
            ShopAndSenderAddressResult.AllListBean allListBean = data.getParcelableExtra("senderAddr");
            if (null == allListBean) return;
            iivShopAddress.setRightText(allListBean.branch_name);
            branchCode = allListBean.branch_code;
            branchName = allListBean.branch_name;
            // A branch with no addresses still changes the branch, but the previous sender list
            // and address stay in place.
            if (allListBean.addr_info_list.isEmpty()) return;
            AddrInfoBean addrInfoBean = allListBean.addr_info_list.get(0);
            addrInfoListBeanList = allListBean.addr_info_list;
            selectedSenderAddressList = addrInfoBean;
            isjumpSelctedFrame = true;
            tvSenderArea.setText(addrInfoBean.province + addrInfoBean.city + addrInfoBean.district);
            tvSenderAddress.setText(addrInfoBean.detail);
            cainiao_addr_info=JsonUtil.toJson(addrInfoBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // These are the right-side text and icon of the template row, whose listeners initUi
            // set to this fragment.
            case R.id.iv_right:
            case R.id.tv_right:
                Intent mIntent = new Intent();
                mIntent.setClass(activity,CloudPrinterTemplateActivity.class);
                mIntent.putExtra("templateName",templateName);
                mIntent.putExtra("express_id",activity.expressId);
                startActivityForResult(mIntent, 174);
                break;
        }
    }
}
