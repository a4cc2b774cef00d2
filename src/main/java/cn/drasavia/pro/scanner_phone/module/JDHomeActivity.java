/*
 * Runs the app's home screen. On create it either clears the stored login and moves to the login
 * screen, or fills a four-column grid through JDHomeAdapter with a user header, a section title
 * and function tiles. Tapping a tile opens the matching screen. The two cabinet-delivery tiles
 * instead start a code scan for a result, and onActivityResult feeds the scanned code to
 * requestCabInfo, which may open SelectActivity. At startup openCabEnterMessage also checks a
 * saved "cabDeliverData" session and, while it has not expired, offers to resume it or release its
 * cells; the two dialog fields are dismissed in onDestroy.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabDeliverData;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.HomeEnums;
import cn.drasavia.pro.scanner_phone.module.box_inspectipn.ExpressBoxInspectipnActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeEnterMessageActivity;
import cn.drasavia.pro.scanner_phone.module.dispatch_signature.ExpressSignForSelectActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryActivity;
import cn.drasavia.pro.scanner_phone.module.express_return.ExpressReturnActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling.ExpressProblemHandlingActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling_batch.ExpressProblemHandlingBatchActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Implements HomeListener so the header row's exit button lands in exit(), and OnItemClickListener
 * so tile taps land in onItemClick.
 */
public class JDHomeActivity extends BaseActivity implements JDHomeAdapter.HomeListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Five tab labels bound by id; this class only touches index 0, marking it selected in
     * onCreate.
     */
    @BindViews({R.id.tv_index0, R.id.tv_index1, R.id.tv_index2, R.id.tv_index3, R.id.tv_index4})
    TextView[] tvs;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private long time;

    private JDHomeAdapter homeAdapter;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.black));

        // With FLAG "LOGOUT" both stored login keys are emptied before going to login; a missing
        // login goes to login without clearing anything. Both paths finish and return so no list
        // or dialog is built.
        String flag = getIntent().getStringExtra("FLAG");
        if (flag != null && "LOGOUT".equals(flag)) {
            SPUtil.putString("mLoginUserBean", "");
            SPUtil.putString("mLogisItem", "");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else {
            if (!JlbApp.mApp.isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            }
        }

        tvs[0].setSelected(true);

        // Order matters: initData adds to the adapter that initRecyclerView creates, and
        // openCabEnterMessage runs last so its dialog shows over a filled screen.
        initRecyclerView();
        initData();
        openCabEnterMessage();
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs before super.onDestroy so none stays attached to a finished
        // activity, and releases the KDVoiceUtil singleton.
        hideCloseDialog();
        hideCommonDialog();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }

    private CommonDialog mCommonDialog;

    /**
     * Only a showing dialog is dismissed and dropped; one that exists but is hidden keeps its
     * reference.
     */
    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. Example: a press at 10000 prompts and stores
        // 10000; a press at 11500 (1500 later) exits; a press at 12500 instead (2500 later)
        // prompts again and resets the time.
        long t = System.currentTimeMillis();
        if (t - time > 2000) {
            JlbApp.mApp.toast(getString(R.string.exit_app_prompt));
            time = t;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with a non-empty CODE_RESULT go on. Request codes 153 and 154 match
        // those used in onItemClick, so each scan keeps its own access type; any other code is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String code = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (requestCode == 154) {
                requestCabInfo(code, AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
            } else if (requestCode == 153) {
                requestCabInfo(code, AccessType.GUITI_DELIVERY_MERGE);
            }
        }
    }

    private void initRecyclerView() {
        // Four spans per row; each bean's getSpanSize sets its width, so a bean returning 4 fills
        // a row and one returning 1 takes a quarter.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads homeAdapter when layout runs, so it is safe that the adapter is
                // assigned only after this lookup is built.
                return homeAdapter.data.get(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        homeAdapter = new JDHomeAdapter(this, this);
        homeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(homeAdapter);
    }

    private void initData() {
        // Either stored bean may be missing, in which case the header gets null name and center
        // text.
        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean loginBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        // Add order fixes positions: header at 0, the common-function title at 1, and tiles from 2
        // in the order listed.
        homeAdapter.add(new HomeBean(loginBean == null ? null : loginBean.real_name, logisItem == null ? null : logisItem.name, 0, 0, 0));
        homeAdapter.add(new HomeBean(getString(R.string.common_function)));
        homeAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY_MERGE, true));
        homeAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY_BATCH_MERGE_CLOUD, true));
        homeAdapter.add(new HomeBean(HomeEnums.EXPRESS_INVENTORY, true));
        homeAdapter.add(new HomeBean(HomeEnums.EXPRESS_RETURN, true));
        homeAdapter.add(new HomeBean(HomeEnums.EXPRESS_QUERY, true));
        homeAdapter.add(new HomeBean(HomeEnums.BOX_INSPECTIPN, true));
        homeAdapter.add(new HomeBean(HomeEnums.PROBLEM_HANDLIN_BATCH, true));
        homeAdapter.add(new HomeBean(HomeEnums.PROBLEM_HANDLIN, true));
        homeAdapter.add(new HomeBean(HomeEnums.DISPATCH_SIGNATURE, true));
    }

    private CommonDialog closeDialog;

    /**
     * 退出登录
     */
    @Override
    public void exit() {
        // The dialog is built once and reused; hideCloseDialog nulls it after dismissing, so a
        // later exit() builds a new one.
        if (closeDialog == null) {
            final JDHomeActivity activity = this;
            closeDialog = new CommonDialog(this)
                    .setDialogMessage(getString(R.string.exit_login_title))
                    .setLeftText(getString(R.string.exit_login_false))
                    .setRightText(getString(R.string.exit_login_true))
                    .setRightBtnClick(v -> {
                        // Confirming clears the same two keys as the LOGOUT flag path, then opens
                        // login and finishes this screen.
                        hideCloseDialog();
                        SPUtil.putString("mLoginUserBean", "");
                        SPUtil.putString("mLogisItem", "");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    });
        }
        closeDialog.show();
    }

    private void hideCloseDialog() {
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
            closeDialog = null;
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Only layoutType 2 (function tiles) responds; taps on the header (0) or title (1) are
        // ignored.
        HomeBean data = homeAdapter.get(pos);
        if (data.layoutType != 2) {
            return;
        }
        // Filled only by the two scan cases; the other cases build their own intents.
        Intent mIntent = new Intent();
        switch (data.enums) {
            case EXPRESS_INVENTORY://快递入库
                startActivity(new Intent(this, StockListActivity.class));
                break;
            case EXPRESS_QUERY://快递查询
                startActivity(new Intent(this, ExpressQueryActivity.class));
                break;
            case EXPRESS_RETURN://快递退回
                startActivity(new Intent(this, ExpressReturnActivity.class));
                break;
            case PROBLEM_HANDLIN://异常处理
                startActivity(new Intent(this, ExpressProblemHandlingActivity.class));
                break;
            case BOX_INSPECTIPN://巡检
                startActivity(new Intent(this, ExpressBoxInspectipnActivity.class));
                break;
            case PROBLEM_HANDLIN_BATCH://批量问题件处理
                startActivity(new Intent(this, ExpressProblemHandlingBatchActivity.class));
                break;
            // Opens CaptureActivity for a result with access_type and moudle_type "0"; request
            // code 153 makes onActivityResult call requestCabInfo with GUITI_DELIVERY_MERGE.
            case GUITI_DELIVERY_MERGE:
                mIntent.setClass(this, CaptureActivity.class);
                mIntent.putExtra("access_type", AccessType.GUITI_DELIVERY_MERGE);
                mIntent.putExtra("moudle_type", "" + 0);
                startActivityForResult(mIntent, 153);
                break;
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD:
                mIntent.setClass(this, CaptureActivity.class);
                mIntent.putExtra("access_type", AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
                mIntent.putExtra("moudle_type", "" + 0);
                startActivityForResult(mIntent, 154);
                break;
            case DISPATCH_SIGNATURE://派件签收
                startActivity(new Intent(this, ExpressSignForSelectActivity.class));
                break;
            // Any enum value not listed above gets a not-opened toast instead of a screen.
            default:
                JlbApp.mApp.toast(getString(R.string.function_not_opened));
                return;
        }
    }

    /**
     * Fetches the cabinet's cell list through cell_list and, if usable, opens SelectActivity with
     * the given access type. An empty code makes no request.
     */
    private void requestCabInfo(String cab_code, AccessType mAccessType) {
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().cell_list(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // A missing body or an empty cell list gives the empty-cabinet toast and
                        // stops.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        // Keeps only cells whose idle_count is non-zero. Example: cells A (idle 0)
                        // and B (idle 2) give [B]; if every cell has 0 the same toast is shown.
                        ArrayList<CabinetInfoBean.CellInfoBean> list = new ArrayList<CabinetInfoBean.CellInfoBean>();
                        for (CabinetInfoBean.CellInfoBean bean1 : bean.cell_info) {
                            if (bean1.idle_count != 0) {
                                list.add(bean1);
                            }
                        }
                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }

                        // When a logistics item is stored, its id must equal the cabinet's
                        // logis_id or a mismatch toast stops the flow; with none stored the check
                        // is skipped.
                        LoginUserBean.LogisItem bean1 = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
                        if (null != bean1 && bean1.id != bean.logis_id) {
                            JlbApp.mApp.toast("您与柜体所属物流中心不一致");
                            return;
                        }
                        // The bean's cell_info is replaced by the filtered list before it is sent,
                        // so SelectActivity receives only cells with idle_count above zero.
                        bean.cell_info = list;
                        Intent intent = new Intent(JDHomeActivity.this, SelectActivity.class);
                        intent.putExtra("access_type", mAccessType);
                        intent.putExtra("cabinetBean", bean);
                        intent.putExtra("cab_code", cab_code);
                        startActivity(intent);
                        // Turns off the transition animation for the screen switch.
                        JDHomeActivity.this.overridePendingTransition(0, 0);
                    }
                });
    }

    /**
     * Joins the cell codes with commas. Example: codes A1, A2, B3 give "A1,A2,B3". A null result
     * or empty list gives "", which requestReleaseCell treats as nothing to release.
     */
    public String getResultIds(CabOpenCellResult cellResults) {
        if (cellResults == null || cellResults.cell_list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            stringBuilder.append(cellResults.cell_list.get(i).code);
            if (i != cellResults.cell_list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    private void openCabEnterMessage() {
        LogUtil.d("cabDeliverData", new Gson().toJson(SPUtil.getString("cabDeliverData")));
        // The session is stored as JSON under "cabDeliverData"; an empty value means no pending
        // session.
        if (!TextUtils.isEmpty(SPUtil.getString("cabDeliverData"))) {
            CabDeliverData cabDeliverData = JsonUtil.parseJsonToBean(SPUtil.getString("cabDeliverData"), CabDeliverData.class);
            if (cabDeliverData == null) {
                return;
            }
            // A session missing any of cabinetBean, kuaidigongsi, pici or cellResult is discarded
            // by emptying the key.
            if (cabDeliverData.cabinetBean == null || cabDeliverData.kuaidigongsi == null || cabDeliverData.pici == null || cabDeliverData.cellResult == null) {
                SPUtil.putString("cabDeliverData", "");
                return;
            }
            LogUtil.d("cabDeliverData", new Gson().toJson(cabDeliverData));
            // start_time is kept as a string of epoch milliseconds.
            long start_time = Long.parseLong(cabDeliverData.start_time);
            long now_time = System.currentTimeMillis();

            int overtime;
            // expire is treated as seconds (multiplied by 1000 below); zero or negative falls back
            // to 1800. Example: start 1000000, expire 0, so the limit is 1800000 ms; at now
            // 2900000 the 1900000 elapsed exceeds it and the session is cleared.
            if (cabDeliverData.cellResult.expire > 0) {
                overtime = cabDeliverData.cellResult.expire;
            } else {
                overtime = 30 * 60;
            }
            if (now_time - start_time > 1000 * overtime) {
                LogUtil.d("cabDeliverData", start_time + "");
                SPUtil.putString("cabDeliverData", "");
                return;
            }


            final JDHomeActivity activity = this;
            // The left button gives up the session and releases its cells; the right button
            // reopens CabinetBatchMergeEnterMessageActivity with every saved field.
            mCommonDialog = new CommonDialog(this)
                    .setDialogMessage(getString(R.string.home_deliver_tips))
                    .setLeftText(getString(R.string.give_up_delivery))
                    .setLeftVisiable(true)
                    .setRightText(getString(R.string.continue_delivery))
                    .setLeftBtnClick(v -> {
                        hideCommonDialog();
                        // The saved key is emptied only when this release request succeeds.
                        requestReleaseCell(cabDeliverData.cabinetBean.cabiet_code, getResultIds(cabDeliverData.cellResult));
                    })
                    .setRightBtnClick(v -> {
                        hideCommonDialog();
                        Intent mIntent = new Intent();
                        mIntent.setClass(activity, CabinetBatchMergeEnterMessageActivity.class);
                        mIntent.putExtra("cabinetBean", cabDeliverData.cabinetBean);
                        mIntent.putExtra("kuaidigongsi", cabDeliverData.kuaidigongsi);
                        mIntent.putExtra("pici", cabDeliverData.pici);
                        mIntent.putExtra("exp_page_ocr_id", cabDeliverData.exp_page_ocr_id);
                        mIntent.putExtra("exp_code", cabDeliverData.exp_code);
                        mIntent.putExtra("img", cabDeliverData.img);
                        mIntent.putExtra("consignee_phone", cabDeliverData.consignee_phone);
                        mIntent.putExtra("phone_source", cabDeliverData.phone_source);
                        mIntent.putExtra("cell_codes", cabDeliverData.cell_codes);
                        mIntent.putExtra("cellResult", cabDeliverData.cellResult);
                        mIntent.putExtra("cellDesc", cabDeliverData.cellDesc);
                        // Treated as manual input when there is no OCR id (0) or the saved session
                        // already says so.
                        mIntent.putExtra("manual_input", cabDeliverData.exp_page_ocr_id == 0 || cabDeliverData.manual_input);
                        startActivity(mIntent);
                    });
            mCommonDialog.show();
        }
    }

    /**
     * Releases the listed cells of a cabinet through batch_releaseCell. Both arguments must be
     * non-empty or no request is made.
     */
    private void requestReleaseCell(String cabiet_code, String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        if (TextUtils.isEmpty(cabiet_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().batch_releaseCell(cabiet_code + "", ids)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Clears the saved session only on success; on failure the key stays and
                        // the next launch asks again.
                        SPUtil.putString("cabDeliverData", "");
                    }
                });
    }

}
