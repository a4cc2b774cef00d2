/*
 * Lists a courier's unpicked parcels for one waybill code, or for one consignee phone after a
 * partial pick-up, and lets the user check parcels, attach a photo to each and sign them off.
 * Refresh and paging go through requestData into PickUpPresenter, whose callbacks fill
 * ExpressPickListAdapter and move the page counter. checkItem and onCheckedChanged keep a paid
 * parcel from being selected together with any other parcel. Each photo chosen in
 * ImageGridActivity is uploaded at once, and the returned image id is kept in imageMap, which is
 * sent as JSON when free parcels are signed in a batch. A single paid selection goes to
 * ExpressPickChoosePayActivity instead, and the list reloads from that screen's result.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.contract.PickUpContract;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.PickUpUploadBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.module.PreviewActivity;
import cn.drasavia.pro.scanner_phone.presenter.PickUpPresenter;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ReviewPhoneDialog;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @descrption 取货列表（签收包裹）
 */
public class ExpressPickListActivity extends BaseActivity
        implements ExpressPickListAdapter.ExpressPickListListener, OnRefreshListener, OnLoadMoreListener,
        BaseAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        PickUpContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.cb_all)
    CheckBox mCheckBox;
    @BindView(R.id.bt_batch_handle_order)
    CommonButton btBatchHandleOrder;

    /**
     * Created in initData only when the launching intent carries the waybill bean, and detached in
     * onDestroy.
     */
    PickUpPresenter mPresenter = null;
    ExpressPickSelectBean mExpressPickSelectBean;

    ExpressPickListAdapter mAdapter;
    SelectDialog mSelectDialog;
    private ReviewPhoneDialog mPickUpDialog;
    private ReviewPhoneDialog mPickUpFailDialog;

    /**
     * Most recent image returned by the picker; requestUploadImage reads its path, so it must be
     * set before that call.
     */
    private ImageItem waitUploadImageItem;
    /**
     * Adapter row that asked for a photo; -1 means none, and onActivityResult skips the upload
     * unless this is a valid index.
     */
    private int selectIndex = -1;
    /**
     * Total pending count from the last non-empty refresh, sent as "count" with the batch pick-up.
     */
    private int count;

    /**
     * Last page loaded. Load-more asks for page + 1, and page only advances when that page comes
     * back non-empty: after a refresh page is 1, the next load-more requests 2, and on success
     * page becomes 2.
     */
    private int page = 1;
    private int psize = 20;
    /**
     * Set after any batch pick-up reply, success or failure, so later refreshes no longer show the
     * pending-count toast.
     */
    private boolean isPickUp;

    private String expCode;
    /**
     * Null until a pick-up reply or the pay screen returns a phone; while it is empty, requests
     * filter by expCode instead.
     */
    private String consigneePhone;
    /**
     * Maps an order id, as a string, to the first image id the server returned for that order;
     * sent as image_data in uploadImageList.
     */
    private Map<String, Object> imageMap = new HashMap<>(5);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
        initData();
    }

    private void initData() {
        // Without the bean the method returns before the presenter is created, which leaves
        // mPresenter null.
        mExpressPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");
        if (mExpressPickSelectBean == null) {
            return;
        }
        expCode = mExpressPickSelectBean.getExp_code();
        mPresenter = new PickUpPresenter(this);
        mPresenter.attachView(this);
        mPresenter.initImagePick();
    }


    private void initUi() {
        commonTitle.setText("选择签收包裹");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final int spacing = (int) DeviceInfoUtil.getInstance().dp2px(this, 12.0F);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing, spacing, spacing));
        // The activity serves as both the context and the listener for row actions such as take
        // photo, check and look photo.
        recyclerView.setAdapter(mAdapter = new ExpressPickListAdapter(this, this));
        mAdapter.setOnItemClickListener(this);
        //设置 Header 为 Material风格
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 球脉冲
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Starts the first onRefresh, which loads page 1 through requestData.
        smartRefresh.autoRefresh();

        // User taps on this box reach onCheckedChanged, which ignores any change made while the
        // box is not pressed.
        mCheckBox.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.bt_batch_handle_order})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_batch_handle_order:
                // Order of the branches: when getResultId is not -1, that row goes to the pay
                // screen with request code 113, answered in onActivityResult; otherwise more than
                // one selected row needs confirmation first, and a single row is signed directly.
                if (mAdapter.getResultNum() == 0) {
                    JlbApp.mApp.toast("请选择签收包裹");
                } else {
                    if (mAdapter.getResultId() != -1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("WaybillInfoBean", mAdapter.data.get(mAdapter.getResultId()));
                        bundle.putInt("PAY_TYPE", 0);
                        IntentUtil.getInstance().startActivityResult(ExpressPickListActivity.this,
                                ExpressPickChoosePayActivity.class, bundle, 113);
                    } else if (mAdapter.getResultNum() > 1) {
                        showPickUpDialog(mAdapter.getResultNum());
                    } else {
                        uploadImageList();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void clickTakePhoto(int selectIndex) {
        // Stored so onActivityResult knows which row the picked photo belongs to.
        this.selectIndex = selectIndex;
        showSelectDialog();
    }

    @Override
    public void checkItem(int selectIndex) {
        int checkedNum = 0;

        // Rows with total_amount above zero are paid parcels. A paid row is refused if a different
        // paid row or any free row is already checked, and a free row is refused while any paid
        // row is checked. For example, with free row A checked, tapping paid row B only shows a
        // toast and leaves both rows as they were.
        if (mAdapter.data.get(selectIndex).total_amount > 0) {
            // 如果已经存在勾选的付费订单
            if (mAdapter.isExistCheckedPayOrder()) {
                // 如果勾选的不是同一个付费订单，则给出付费包裹仅支持单个签收提示
                if (!mAdapter.getResultIds().contains("" + mAdapter.data.get(selectIndex).id)) {
                    JlbApp.mApp.toast("付费包裹仅支持单个签收");
                    return;
                }
            }
            // 如果已经存在勾选的免费订单，则给出取消免费包裹后重新选择的提示
            if (mAdapter.isExistCheckedFreeOrder()) {
                JlbApp.mApp.toast("付费包裹仅支持单个签收，请取消免费包裹后重新选择！");
                return;
            }
        } else {
            if (mAdapter.isExistCheckedPayOrder()) {
                JlbApp.mApp.toast("付费包裹仅支持单个签收，免费包裹可以选择多个签收");
                return;
            }
        }


        // The row is toggled only after the rules above pass; then every row is recounted so the
        // select-all box stays in step.
        mAdapter.data.get(selectIndex).checked = !mAdapter.data.get(selectIndex).checked;
        mAdapter.notifyDataSetChanged();
        // 更新 "checked" 状态
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (mAdapter.data.get(i).checked) {
                checkedNum += 1;
            }
        }
        // This setChecked does not rerun the select-all logic, because onCheckedChanged returns
        // when the box is not pressed.
        mCheckBox.setChecked(checkedNum == mAdapter.data.size());
        mCheckBox.setText(checkedNum == mAdapter.data.size() ? "全选" + checkedNum : "全选0");
    }

    @Override
    public void clickLookPhoto(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", mAdapter.data.get(position).pickup_image_url);
        IntentUtil.getInstance().startActivity(ExpressPickListActivity.this, PreviewActivity.class, bundle);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The select-all box is reset because the refresh replaces the adapter data.
        mCheckBox.setChecked(false);
        mCheckBox.setText("全选0");
        // The consigneePhone filter is kept across refreshes, so after a partial pick-up the list
        // reloads that consignee's parcels.
        requestData(true, consigneePhone);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false, consigneePhone);
    }

    private void requestData(boolean isRefresh, String tel) {
        // Load-more on an empty list only ends the footer animation and sends no request.
        if (mAdapter.getItemCount() == 0 && !isRefresh) {
            smartRefresh.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (isRefresh) {
            params.put("page", 1);
        } else {
            // page is not advanced here; onSuccessRequestUnPickUpList increments it only when the
            // new page has rows.
            params.put("page", page + 1);
        }
        params.put("psize", psize);
        // The phone filter takes precedence: when a phone is set, exp_code is not sent at all.
        if (TextUtils.isEmpty(tel)) {
            params.put("exp_code", expCode);
        } else {
            params.put("consignee_phone", tel);
        }

        mPresenter.requestUnPickUpList(params, isRefresh);
    }

    /**
     * show SelectDialog
     */
    private void showSelectDialog() {
        List<String> data = Arrays.asList(
                getString(R.string.open_camera),
                getString(R.string.open_photo_album));
        // Item 0 opens the camera and any other item opens the album; both use request code 134.
        mSelectDialog = new SelectDialog(this)
                .setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
                    @Override
                    protected void convert(int position, ViewHolder helper, String item) {
                        helper.setText(R.id.tv_content, item);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(position -> {
                    hideSelectDialog();
                    if (position == 0) {
                        onTakePhoto();
                    } else {
                        onPickPicture();
                    }
                });
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            // The reference is cleared only when the dialog was showing; a dialog that is not
            // showing keeps its reference.
            mSelectDialog = null;
        }
    }

    /**
     * 打开相册
     */
    private void onPickPicture() {
        Intent targetIntent = new Intent(ExpressPickListActivity.this, ImageGridActivity.class);
        startActivityForResult(targetIntent, 134);
    }

    /**
     * 打开照相机
     */
    private void onTakePhoto() {
        Intent targetIntent = new Intent(ExpressPickListActivity.this, ImageGridActivity.class);
        // Uses the same picker as onPickPicture with the TAKE flag added, and both results come
        // back under request code 134.
        targetIntent.putExtra("TAKE", true);

        startActivityForResult(targetIntent, 134);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode" + requestCode + "" + "resultCode" + resultCode);
        // Result code 1004 carries picker results; a 1004 for another request, or one without
        // data, only shows the no-image toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 134) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.isEmpty()) {
                    return;
                }
                // Only the first image is used, even if several come back.
                waitUploadImageItem = images.get(0);
                if (mAdapter.data.size() > selectIndex && selectIndex != -1 && mAdapter.data.get(selectIndex) != null) {
                    // The upload starts before the row is updated. The row then shows the local
                    // file path as its preview along with the look-photo button, and the server
                    // image id arrives later in onSuccessRequestUploadImage.
                    requestUploadImage(mAdapter.data.get(selectIndex).id);
                    mAdapter.data.get(selectIndex).pickup_image_url = waitUploadImageItem.path;
                    mAdapter.data.get(selectIndex).isShowLookImageBtn = true;
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                JlbApp.mApp.toast(getString(R.string.img_null));
            }
        } else if (requestCode == 113 && resultCode == 114 && data != null) {
            int count = data.getIntExtra("count", 0);
            if (count == 0) {
                finish();
            } else {
                consigneePhone = data.getStringExtra("consignee_phone");
                mAdapter.clear();
                smartRefresh.autoRefresh();
            }

        }
    }

    /**
     * 免费包裹批量签收
     */
    private void uploadImageList() {
        // A rejected fast click turns the button back on, because the confirmation dialog disables
        // it before calling here.
        if (!SystemUtils.isNotFastClick()) {
            btBatchHandleOrder.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(mAdapter.getResultIds())) {
            JlbApp.mApp.toast("请选择签收包裹");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("order_ids", mAdapter.getResultIds());
        // This is the total from the last refresh, not the number of rows selected.
        params.put("count", "" + count);
        //调用登录接口登录后缓存了用户信息
        LoginUserBean loginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (loginUserBean != null) {
            params.put("courier_uid", loginUserBean.id);
        }
        // Holds only the image ids collected so far; a row whose upload has not returned yet has
        // no entry.
        params.put("image_data", JsonUtil.toJson(imageMap));
        mPresenter.requestFreeExpressPickUp(params);
    }

    /**
     * 上传图片
     *
     * @param orderId
     */
    private void requestUploadImage(int orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("group", "pickup");
        params.put("quality", "20");

        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean loginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (logisItem != null) {
            params.put("logis_id", logisItem.id + "");
        }
        if (loginUserBean != null) {
            params.put("uid", loginUserBean.id);
        }
        if (loginUserBean != null) {
            params.put("sid", loginUserBean.session.sid);
        }
        // ts, sign_type and sn are put in the map before signing, so the signature covers them.
        params.put("ts", System.currentTimeMillis() + "");    //时间戳;
        params.put("sign_type", "MD5");   //签名方式
        params.put("sn", "YOUR_SIGN_SN");   //签名SN

        //设备数据
        for (Map.Entry<String, String> stringStringEntry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            params.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        String sign = SignUtils.signByMd5(params);
        // The sign entry is added last, after the digest over all the other entries.
        params.put("sign", sign);
        MultipartBody.Part part;
        // When the path is empty, a blank form part is sent in place of the file, so the request
        // still goes out.
        if (!TextUtils.isEmpty(waitUploadImageItem.path)) {
            File file = new File(waitUploadImageItem.path);
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            part = MultipartBody.Part.createFormData(
                    "images",
                    StringUtil.getValueEncoded(file.getName()),
                    imageBody);
        } else {
            part = MultipartBody.Part.createFormData("", "");
        }
        mPresenter.requestUploadImage(orderId, params, part);
    }


    private void hidePickUpDialog() {
        if (mPickUpDialog != null && mPickUpDialog.isShowing()) {
            mPickUpDialog.dismiss();
            mPickUpDialog = null;
        }
    }

    private void hidePickUpFailDialog() {
        if (mPickUpFailDialog != null && mPickUpFailDialog.isShowing()) {
            mPickUpFailDialog.dismiss();
            mPickUpFailDialog = null;
        }
    }

    /**
     * 提示取件个数
     *
     * @param resultNum
     */
    private void showPickUpDialog(int resultNum) {
        mPickUpDialog = new ReviewPhoneDialog(this)
                .setDialogTitle("取件确认提示")
                .setDialogMessage("本次一共签收" + resultNum + "个包裹,请确认")
                .setRightBtnClick(v -> {
                    // The button is disabled before the upload to block a second submit; the
                    // pick-up success and failure callbacks and the fast-click check turn it back
                    // on.
                    btBatchHandleOrder.setEnabled(false);
                    uploadImageList();
                    hidePickUpDialog();
                });
        mPickUpDialog.show();
    }


    /**
     * 取件失败提示
     *
     * @param failExpCodes
     * @param bean
     */
    private void showPickUpFailDialog(String failExpCodes, PickUpUploadBean bean) {
        mPickUpFailDialog = new ReviewPhoneDialog(this)
                .setDialogTitle("取件失败提示")
                .setDialogMessage(failExpCodes + "包裹签收失败，请重试！")
                .setRightBtnClick(v -> {
                    hidePickUpFailDialog();
                    // The list reloads only when some orders failed, and the consignee phone from
                    // the reply ties the next refresh to that consignee.
                    if (!bean.fail_order_list.isEmpty()) {
                        JlbApp.mApp.toast("本次成功签收" + bean.succ_count + "包裹,还剩" + bean.fail_order_list.size() + "包裹未签收");
                        AlarmSoundUtil.getInstance().play(101);
                        mAdapter.clear();
                        //固定消费者电话
                        consigneePhone = bean.consignee_phone;
                        smartRefresh.autoRefresh();
                    }
                });
        mPickUpFailDialog.show();
    }

    @Override
    protected void onDestroy() {
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
        // Each dialog is dismissed only if it is showing; detachView runs only when initData
        // created a presenter.
        hidePickUpDialog();
        hidePickUpFailDialog();
        hideSelectDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Returns for changes made while the box is not pressed, such as the setChecked calls in
        // checkItem, onRefresh and the branches below.
        if (!buttonView.isPressed()) {
            return;
        }

        int checkedNum = 0;
        // On an empty list the box is forced back off and the label shows 0.
        if (mAdapter.data.size() == 0) {
            isChecked = false;
            checkedNum = 0;
            mCheckBox.setChecked(isChecked);
        } else if (mAdapter.data.size() == 1) {
            checkedNum = isChecked ? 1 : 0;
            mAdapter.data.get(0).checked = isChecked;
        } else if (mAdapter.data.size() > 1) {
            // With more than one row, select-all is refused whenever the adapter reports a paid
            // order, in line with the single-paid rule in checkItem.
            if (mAdapter.isExistPayOrder()) {
                JlbApp.mApp.toast("存在付费订单，无法全选");
                mCheckBox.setChecked(false);
                return;
            }
            // Only rows with total_amount at or below zero are toggled and counted; for example,
            // checking the box over three free rows sets the label count to 3.
            for (int i = 0; i < mAdapter.data.size(); i++) {
                if (mAdapter.data.get(i).total_amount <= 0) {
                    mAdapter.data.get(i).checked = isChecked;
                    if (isChecked) {
                        checkedNum += 1;
                    }
                }
            }
        }

        mCheckBox.setText("全选" + checkedNum);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessRequestUnPickUpList(UnPickupOrderResult unPickupOrderResult, boolean isRefresh) {
        if (isRefresh) {
            // A refresh that returns nothing swaps the list for the empty stub and clears the old
            // rows.
            if (unPickupOrderResult == null || unPickupOrderResult.list == null || unPickupOrderResult.list.size() == 0) {
                vsEmpty.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
                mAdapter.clear();
            } else {
                vsEmpty.setVisibility(View.GONE);
                smartRefresh.setVisibility(View.VISIBLE);
                mAdapter.setData(unPickupOrderResult.list);
                count = unPickupOrderResult.count;
                if (!isPickUp) {
                    JlbApp.mApp.toast("该用户有" + unPickupOrderResult.count + "个待取包裹");
                }
            }
            smartRefresh.finishRefresh();
            // page is reset so that the next load-more asks for page 2.
            page = 1;
        } else {
            if (unPickupOrderResult == null || unPickupOrderResult.list == null || unPickupOrderResult.list.size() == 0) {
                // An empty page tells the footer there is no more data, and page stays as it was.
                smartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                smartRefresh.finishLoadMore();
                mAdapter.addAll(unPickupOrderResult.list);
                page++;
            }
        }
    }

    @Override
    public void onFailureRequestUnPickUpList(boolean isRefresh) {
        // On failure the empty stub shows only when no rows are loaded; rows already loaded stay
        // visible.
        vsEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (isRefresh) {
            smartRefresh.finishRefresh();
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onSuccessRequestFreeExpressPickUp(PickUpUploadBean pickUpBean) {
        btBatchHandleOrder.setEnabled(true);
        isPickUp = true;
        // A partial failure needs both the failed codes text and a non-empty fail list; the
        // failure dialog then handles the reload, and the button was already turned back on above.
        if (!TextUtils.isEmpty(pickUpBean.fail_exp_codes) && !pickUpBean.fail_order_list.isEmpty()) {
            showPickUpFailDialog(pickUpBean.fail_exp_codes, pickUpBean);
            return;
        }
        // The reply's count is what remains: 0 returns result code 137 and finishes. finish() does
        // not end this method, so the clear and refresh below still run in both cases.
        if (pickUpBean.count == 0) {
            JlbApp.mApp.toast("本次成功签收" + pickUpBean.succ_count + "包裹");
            setResult(137);
            finish();
        } else {
            JlbApp.mApp.toast("本次成功签收" + pickUpBean.succ_count + "包裹,还剩" + pickUpBean.count + "包裹未签收");
            //固定消费者电话
            consigneePhone = pickUpBean.consignee_phone;
        }
        mAdapter.clear();
        smartRefresh.autoRefresh();
    }

    @Override
    public void onFailureRequestFreeExpressPickUp() {
        btBatchHandleOrder.setEnabled(true);
        isPickUp = true;
    }

    @Override
    public void onSuccessRequestUploadImage(int orderId, List<String> imageId) {
        // An empty id list counts as a failed upload; the row keeps its local preview, and
        // imageMap gets no entry for it.
        if (imageId.isEmpty()) {
            JlbApp.mApp.toast("上传图片失败");
        } else {
            imageMap.put("" + orderId, imageId.get(0));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_list;
    }

}
