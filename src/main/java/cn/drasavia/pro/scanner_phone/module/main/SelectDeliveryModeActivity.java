/*
 * Shows a two-column grid of delivery options chosen by the deliveryMode intent extra and starts
 * the matching scan or selection screen for each option. onCreate reads the mode, then runs initUi
 * to create the adapter, then initData to fill it. That order matters, because initData adds
 * entries to mAdapter. onItemClick puts an access_type into a Bundle and starts an activity with
 * request code 100, 101, 154 or 203. onActivityResult sends a returned CODE_RESULT to one of two
 * paths chosen by that request code. Codes 154 and 203 load a cabinet's cell list and open
 * CabinetBatchMergeChooseActivity. Code 100 loads a shelf layer, checks its package count and then
 * opens SelectActivity.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.HomeEnums;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeChooseActivity;
import cn.drasavia.pro.scanner_phone.module.huojia_delivery.Step1_Activity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectDiduiActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.ItemDecoration.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * 选择投递路线
 */

public class SelectDeliveryModeActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, HomeFragmentAdapter.HomeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_shlef_tips)
    TextView tvShlefTips;

    /**
     * Created in initUi; holds the HomeBean entries that onItemClick looks up by position.
     */
    private HomeFragmentAdapter mAdapter;
    /**
     * Defaults to 0 when the extra is missing, and 0 matches no case in initData, so the grid
     * stays empty.
     */
    private int deliveryMode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_delivery_mode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliveryMode = getIntent().getIntExtra("deliveryMode", 0);
        initTitleBar();
        // initUi must run before initData; otherwise mAdapter is still null when initData adds the
        // first entry.
        initUi();
        initData();
    }

    private void initData() {

        // These flags are read only by mode 2; with both false that mode shows the tips text over
        // an empty grid.
        boolean hasOldShelf = getIntent().getBooleanExtra("has_old_shelf", false);
        boolean hasNewShelf = getIntent().getBooleanExtra("has_new_shelf", false);
        // A value other than 1, 2 or 3 adds no entries and leaves the title unchanged.
        switch (deliveryMode) {
            case 1:
                commonTitle.setText("选择柜体投递方式");
                mAdapter.add(new HomeBean(HomeEnums.GUITI_SINGLE_DELIVERY, true, View.GONE));
                mAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY_BATCH, true, View.GONE));
                mAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY_BATCH_MERGE_CLOUD, true, View.GONE));
                mAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY_BATCH_MERGE_LOCAL, true, View.GONE));
                break;
            case 2:
                tvShlefTips.setVisibility(View.VISIBLE);
                commonTitle.setText("选择货架投递方式");
                // The order of the adds sets the grid order: with both flags true, the new and old
                // batch entries fill the first row and the new and old merge entries fill the
                // second.
                if (hasNewShelf) mAdapter.add(new HomeBean(HomeEnums.HUOJIA_DELIVERY_BATCH_NEW, true, View.GONE));
                if (hasOldShelf) mAdapter.add(new HomeBean(HomeEnums.HUOJIA_DELIVERY_BATCH, true, View.GONE));

                if (hasNewShelf)   mAdapter.add(new HomeBean(HomeEnums.HUOJIA_MERGE_NEW, true, View.GONE));
                if (hasOldShelf)    mAdapter.add(new HomeBean(HomeEnums.HUOJIA_MERGE, true, View.GONE));
                break;
            case 3:
                commonTitle.setText("选择地堆投递方式");
                mAdapter.add(new HomeBean(HomeEnums.DIDUI_MERGE_CLOUD, true, View.GONE));
                mAdapter.add(new HomeBean(HomeEnums.DIDUI_MERGE_LOCAL, true, View.GONE));
                break;
        }

    }


    private void initUi() {
        final int spanCount = 2; // 2 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is assigned to mAdapter inside the setAdapter call, so the field and the
        // RecyclerView share one instance.
        recyclerView.setAdapter(mAdapter = new HomeFragmentAdapter(this, this));
        // One dp is converted to pixels for the current screen and passed twice to the decoration.
        final int spacing = DeviceInfoUtil.getInstance().dp2px(this, 1.0F);
        recyclerView.addItemDecoration(new SpacesItemDecoration(
                spacing,
                spacing,
                ContextCompat.getColor(this, R.color.color_eeeeee)));

        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void exit() {

    }

    @Override
    public void onItemClick(int pos) {
        Bundle b = new Bundle();
        HomeBean homeBean = mAdapter.get(pos);
        // The HomeEnums value is the default access_type; most cases replace it with an AccessType
        // before starting the next screen.
        b.putSerializable("access_type", homeBean.enums);
        switch (homeBean.enums) {
            // Request code 100 is the only code whose returned CODE_RESULT leads to
            // requestShelfLayerData.
            case HUOJIA_MERGE:
                b.putSerializable("access_type", AccessType.HUOJIA);
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 100);
                break;
            case DIDUI_MERGE_LOCAL:
            // Both ground-pile merge entries open SelectDiduiActivity; only the access_type tells
            // cloud from local.
            case DIDUI_MERGE_CLOUD: {
                b.putSerializable("access_type", homeBean.enums == HomeEnums.DIDUI_MERGE_CLOUD ? AccessType.DIDUI_MERGE_CLOUD : AccessType.DIDUI_MERGE_LOCAL);
                IntentUtil.getInstance().startActivityResult(this, SelectDiduiActivity.class, b, 101);
                break;
            }
            case DIDUI_SINGLE_DELIVERY: {
                b.putSerializable("access_type", AccessType.DIDUI_DELIVERY);
                IntentUtil.getInstance().startActivityResult(this, SelectDiduiActivity.class, b, 101);
                break;
            }
            case HUOJIA_DELIVERY: {
                // The Bundle is not passed here, so Step1_Activity receives no access_type.
                IntentUtil.getInstance().startActivityResult(this, Step1_Activity.class, null, 101);
                break;
            }
            case HUOJIA_DELIVERY_BATCH: {
                b.putSerializable("access_type", AccessType.HUOJIA_DELIVERY_BATCH);
                b.putString("moudle_type", "0");
                // Results for request code 101 are not read; a return with no Intent only finishes
                // this activity.
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 101);
                break;
            }
            case HUOJIA_MERGE_NEW: {
                b.putSerializable("access_type", AccessType.HUOJIA_MERGE_NEW);
                b.putString("moudle_type", "0");
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 101);
                break;
            }
            case HUOJIA_DELIVERY_BATCH_NEW: {
                b.putSerializable("access_type", AccessType.HUOJIA_DELIVERY_BATCH_NEW);
                b.putString("moudle_type", "0");
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 101);
                break;
            }
            case GUITI_SINGLE_DELIVERY: {
                b.putSerializable("access_type", AccessType.GUITI_SINGLE_DELIVERY);
                b.putString("moudle_type", "0");
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 101);
                break;
            }
            case GUITI_DELIVERY_BATCH: {
                b.putSerializable("access_type", AccessType.GUITI_DELIVERY_BATCH);
                b.putString("moudle_type", "0");
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 101);
                break;
            }
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD: {
                b.putSerializable("access_type", AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
                b.putString("moudle_type", "0");
                // Request codes 203 and 154 let onActivityResult tell the cloud merge from the
                // local merge without reading access_type back.
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 203);
                break;
            }
            case GUITI_DELIVERY_BATCH_MERGE_LOCAL: {
                b.putSerializable("access_type", AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL);
                b.putString("moudle_type", "0");
                IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 154);
                break;
            }
            default:
                // Any entry not handled above starts nothing and only shows a toast.
                JlbApp.mApp.toast(getString(R.string.function_not_opened));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. A returned Intent with an empty CODE_RESULT, or one for request
        // code 101, does nothing and keeps this screen open.
        if (data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (!TextUtils.isEmpty(code)) {
                if (requestCode == 154) {
                    //柜体批量合并，本地打单
                    requestCabInfo(code, AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL);
                } else if (requestCode == 203) {
                    //柜体批量合并，云打单
                    requestCabInfo(code, AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
                } else if (requestCode == 100) {
                    //货架合并
                    requestShelfLayerData(code);
                }
            }
        } else {
            // A launched screen that returns no Intent closes this one too, for each of the four
            // request codes used here.
            if (requestCode == 101 || requestCode == 100 || requestCode == 154 || requestCode == 203) {
                finish();
            }
        }
    }

    /**
     * 柜体列表，合单
     *
     * @param cab_code
     */
    private void requestCabInfo(String cab_code, final AccessType mAccessType) {
        // An empty cabinet code makes no request.
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().cell_list(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean cabinetInfoBean) {
                        // A missing or empty cell list shows the empty-cabinet toast and stops.
                        if (cabinetInfoBean == null || cabinetInfoBean.cell_info == null || cabinetInfoBean.cell_info.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        ArrayList<CabinetInfoBean.CellInfoBean> list = new ArrayList<>();
                        // Only cells with a nonzero idle_count are kept; for example, idle counts
                        // 0, 3, 0, 1 keep two cells.
                        for (CabinetInfoBean.CellInfoBean data : cabinetInfoBean.cell_info) {
                            if (data.idle_count != 0) {
                                list.add(data);
                            }
                        }
                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        // When a logistics item is stored under mLogisItem, its id must equal the
                        // cabinet's logis_id; if no item is stored, the check is skipped.
                        LoginUserBean.LogisItem bean = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
                        if (bean != null) {
                            if (bean.id != cabinetInfoBean.logis_id) {
                                JlbApp.mApp.toast("您与柜体所属物流中心不一致");
                                return;
                            }
                        }
                        // The filtered list replaces cell_info, so the next screen sees only cells
                        // with a nonzero idle_count.
                        cabinetInfoBean.cell_info = list;
                        Intent intent = new Intent(SelectDeliveryModeActivity.this, CabinetBatchMergeChooseActivity.class);
                        intent.putExtra("access_type", mAccessType);
                        intent.putExtra("cabinetBean", cabinetInfoBean);
                        intent.putExtra("cab_code", cab_code);
                        // Request code 101 means this screen also finishes if the chooser returns
                        // no Intent.
                        startActivityForResult(intent, 101);
                        // Passing zero for both animations shows the chooser with no transition
                        // animation.
                        overridePendingTransition(0, 0);
                    }
                });
    }


    private void requestShelfLayerData(String code) {
        RetrofitUtils.getApiUrl().shelfLayer(code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<HuojiaBean>(this) {
                    @Override
                    protected void onSuccess(HuojiaBean bean) {
                        // A null shelf result stops the flow without asking for the package count.
                        if (bean == null) return;
                        requestBoxNum(bean);
                    }
                });
    }

    /**
     * 请求包件数量
     *
     * @param bean
     */
    private void requestBoxNum(final HuojiaBean bean) {
        // The layer id is sent as a string. The returned count is only checked for null;
        // SelectActivity receives the shelf bean, not the count.
        RetrofitUtils.getApiUrl().huojiaGetPkgNum(String.valueOf(bean.layer_info.id), "1", "0")
                .compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<HuojiaGetPkgNumResult>(this) {
            @Override
            protected void onSuccess(HuojiaGetPkgNumResult data) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(SelectDeliveryModeActivity.this, SelectActivity.class);
                intent.putExtra("access_type", AccessType.HUOJIA_MERGE);
                intent.putExtra("huojiabean", bean);
                startActivityForResult(intent, 101);
            }
        });
    }

}
