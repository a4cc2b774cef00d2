/*
 * Builds the app's home screen: a two-tile top grid with counts, a four-column grid of function
 * tiles, and a pull-to-refresh wrapper around them. init wires both grids and asks the server
 * which storage types exist, which decides the tiles shown. It also loads user info into SPUtil
 * and offers to resume a cabinet delivery draft saved in SPUtil. Each onResume calls autoRefresh,
 * whose onRefresh reloads the counts and ends the spinner. Tile taps open screens, some only after
 * a server lookup, and scan results return through onActivityResult to fetch cabinet or shelf data
 * before opening SelectActivity.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabDeliverData;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;
import cn.drasavia.pro.scanner_phone.entity.HomeInfoResult;
import cn.drasavia.pro.scanner_phone.entity.HomeTopBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.ShelfInventoryResult;
import cn.drasavia.pro.scanner_phone.entity.StorageStatusResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.HomeEnums;
import cn.drasavia.pro.scanner_phone.module.AboutActivity;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.DirectActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.SelectPrintTemplateActivity;
import cn.drasavia.pro.scanner_phone.module.SystemSetActivity;
import cn.drasavia.pro.scanner_phone.module.box_inspectipn.ExpressBoxInspectipnActivity;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeEnterMessageActivity;
import cn.drasavia.pro.scanner_phone.module.express_inventory.StockListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryListActivity;
import cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch.Step1_Activity;
import cn.drasavia.pro.scanner_phone.module.lanjian_out.SelectCourierActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_query.QueryActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_visit.VisitActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieboDeliveryActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.SelectDiduiActivity;
import cn.drasavia.pro.scanner_phone.module.phone_check.ChooseExpressCompanyActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrintPickUpCodeActivity;
import cn.drasavia.pro.scanner_phone.module.shelf_inventory.ShelfInventoryActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ItemDecoration.SpacesItemDecoration;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for four sources: exit from the main adapter, taps on main-grid
 * items, taps on top tiles, and the refresh layout's pull gesture.
 */
public class HomeFragment extends BaseFragment implements HomeFragmentAdapter.HomeListener, BaseAdapter.OnItemClickListener, HomeFragmentTopAdapter.OnTopItemClickListener, OnRefreshListener {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.tv_logis_address)
  TextView tvLogisAddress;

  @BindView(R.id.recycler_view_top)
  RecyclerView recyclerViewTop;

  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smartRefresh;

  /**
   * Four-column grid whose span lookup reads homeAdapter, so the adapter must exist before the
   * grid lays out any item.
   */
  private GridLayoutManager gridLayoutManager;
  private HomeFragmentAdapter homeAdapter;
  private MainUiActivity activity;
  private CommonDialog closeDialog;
  private CommonDialog mCommonDialog;
  /**
   * Written by both the home-info and user-info responses, so it holds whichever of the two
   * finished last.
   */
  private HomeInfoResult homeInfoResult;
  public static final String FRAG_KEY = "title";
  private List<HomeTopBean> mHomeTopBeans;
  /**
   * Drives the two-tile row above the main grid; its data is replaced as a whole by
   * initHomeTopData.
   */
  HomeFragmentTopAdapter homeTopAdapter;

  @Override
  protected int getLayoutID() {
    return R.layout.fragment_home;
  }

  /**
   * Set only from the storage-status response and false until it arrives; passed on when the
   * shelf-delivery tile is tapped.
   */
  private boolean hasNewShelf;//是否有新货架
  private boolean hasOldShelf;//是否有老货架

  /**
   * Order matters: activity is cast first because every later step passes it as a context, and
   * initRecyclerView must run before initStorageStatus and initHomeTopData because both write into
   * adapters it creates. If the host is not a MainUiActivity, activity stays null.
   */
  @Override
  protected void init() {
    if (mActivity instanceof MainUiActivity) {
      activity = (MainUiActivity) mActivity;
    }
    StatusBarUtil.setTransparentForImageView(activity, null);
    initRecyclerView();
    initStorageStatus();
    // Shows zero counts until the first refresh replaces them with server values.
    initHomeTopData(0, 0);

    requestGetUserInfo();
    // Runs once per fragment creation, so the resume-delivery dialog appears at most once per
    // init, and only if a valid draft is stored.
    openCabEnterMessage();
    // The selected logistics center is read back from SPUtil under "mLogisItem"; with none stored
    // the address text is cleared.
    LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
    tvLogisAddress.setText(logisItem == null ? null : logisItem.name);
    smartRefresh.setRefreshHeader(new MaterialHeader(activity));
    smartRefresh.setOnRefreshListener(this);
  }

  /**
   * The response chooses which optional tiles initData adds; on a null result or a failed call
   * only the fixed tiles are added, and the shelf flags keep their false defaults.
   */
  private void initStorageStatus() {
    RetrofitUtils.getApiUrl().getValidStorage()
            .compose(CommonSchedulers.io2Main(activity))
            .subscribe(new MyObserver<StorageStatusResult>(activity, false) {
              @Override
              protected void onSuccess(StorageStatusResult result) {
                if (result == null) {
                  initData(false, false, false, false);
                  return;
                }
                // Stored so the shelf-delivery tile can tell the next screen which shelf kinds
                // exist.
                hasNewShelf = result.has_new_shelf;
                hasOldShelf = result.has_old_shelf;
                initData(result.has_cabinet, result.has_new_shelf, result.has_old_shelf, result.has_temp);
              }

              @Override
              protected void onFailure(Throwable e, String errorMsg) {
                initData(false, false, false, false);
              }
            });
  }

  /**
   * Clears the reference only when the dialog was showing; a built but hidden dialog is kept and
   * reused by exit.
   */
  private void hideCloseDialog() {
    if (closeDialog != null && closeDialog.isShowing()) {
      closeDialog.dismiss();
      closeDialog = null;
    }
  }

  private void hideCommonDialog() {
    if (mCommonDialog != null && mCommonDialog.isShowing()) {
      mCommonDialog.dismiss();
      mCommonDialog = null;
    }
  }

  /**
   * Dialogs are dismissed before super.onDestroy so none stays attached to a finishing window; the
   * voice helper singleton is released here too.
   */
  @Override
  public void onDestroy() {
    hideCloseDialog();
    hideCommonDialog();
    KDVoiceUtil.getInstance().release();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // autoRefresh shows the header and fires onRefresh, so the top counts reload every time this
    // fragment comes back into view.
    smartRefresh.autoRefresh();
  }

  /**
   * Only results carrying a non-empty "CODE_RESULT" string are handled; request 154 looks up a
   * cabinet for cloud batch merge, and request 100, started by the shelf-merge tile, looks up a
   * shelf layer.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      String code = data.getStringExtra("CODE_RESULT");
      if (!TextUtils.isEmpty(code)) {
        if (requestCode == 154) {
          requestCabInfo(code, AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
        } else if (requestCode == 100) {
          shelf_layer(code);
        }
      }
    }
  }

  /**
   * Each main item's span comes from its HomeBean, out of 4 columns: a bean with span 4 fills a
   * row, and a bean with span 1 takes a quarter.
   */
  private void initRecyclerView() {
    gridLayoutManager = new GridLayoutManager(activity, 4);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Indexes homeAdapter.data directly, so position must match the adapter's list as initData
        // built it.
        return ((HomeBean) homeAdapter.data.get(position)).getSpanSize();
      }
    });
    recyclerView.addItemDecoration(new SpacesItemDecoration(2, 0, ContextCompat.getColor(activity, R.color.color_eeeeee)));
    recyclerView.setLayoutManager(gridLayoutManager);
    homeAdapter = new HomeFragmentAdapter(activity, this);
    homeAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(homeAdapter);

    // Two equal columns, one for each top tile built in initHomeTopData.
    recyclerViewTop.setLayoutManager(new GridLayoutManager(activity, 2));
    homeTopAdapter = new HomeFragmentTopAdapter(activity);
    homeTopAdapter.setOnTopItemClickListener(this);
    recyclerViewTop.setAdapter(homeTopAdapter);
  }

  /**
   * Rebuilds a fresh two-item list on each call; index 0 is the OCR check count and index 1 the
   * inventory count, the order onTopItemClick relies on.
   */
  private void initHomeTopData(int uncheckCount, int inventoryCount) {
    mHomeTopBeans = new ArrayList<>();
    mHomeTopBeans.add(new HomeTopBean(HomeEnums.OCR_CHECK.title, uncheckCount));
    mHomeTopBeans.add(new HomeTopBean(HomeEnums.EXPRESS_INVENTORY.title, inventoryCount));
    homeTopAdapter.setData(mHomeTopBeans);
  }

  /**
   * Adds tiles in a fixed order, with optional ones in between. Example: hasCabinet true, hasTemp
   * false, only hasOldShelf true gives the 4 bean, OCR, package out, pick, print code, cabinet,
   * shelf, box check, dispatch signature: nine items. It appends without clearing, so each call
   * adds another full set.
   */
  private void initData(boolean hasCabinet, boolean hasNewShelf, boolean hasOldShelf, boolean hasTemp) {
    homeAdapter.add(new HomeBean(4));
    homeAdapter.add(new HomeBean(HomeEnums.OCR_JIEBO, true));

    homeAdapter.add(new HomeBean(HomeEnums.PACKAGE_OUT, true));
    homeAdapter.add(new HomeBean(HomeEnums.EXPRESS_PICK, true));

    homeAdapter.add(new HomeBean(HomeEnums.PRINT_DELIVERY_CODE, true));

    if (hasCabinet) {
      homeAdapter.add(new HomeBean(HomeEnums.GUITI_DELIVERY, true));
    }
    if (hasTemp) {
      homeAdapter.add(new HomeBean(HomeEnums.DIDUI_DELIVERY, true));
    }
    // One shelf-delivery tile covers either shelf kind; the flags passed on tap tell the next
    // screen which kinds exist.
    if (hasNewShelf || hasOldShelf) {
      homeAdapter.add(new HomeBean(HomeEnums.HUOJIA_DELIVERY, true));
    }

    homeAdapter.add(new HomeBean(HomeEnums.BOX_INSPECTIPN, true));
    homeAdapter.add(new HomeBean(HomeEnums.DISPATCH_SIGNATURE, true));
  }

  /**
   * The confirm dialog is built lazily on first use and reused afterwards; only its right button
   * has a handler here.
   */
  @Override
  public void exit() {
    if (closeDialog == null) {
      closeDialog = new CommonDialog(activity)
                      .setDialogMessage(getString(R.string.exit_login_title))
                      .setLeftText(getString(R.string.exit_login_false))
                      .setRightText(getString(R.string.exit_login_true))
                      .setRightBtnClick((View v) -> {
                        closeDialog.dismiss();
                        // Blanking the saved login user and logistics item before opening the
                        // login screen means neither value is read back after logout.
                        SPUtil.putString("mLoginUserBean", "");
                        SPUtil.putString("mLogisItem", "");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        // Finishing the host removes the main screen, so back from login does not
                        // return here.
                        activity.finish();
                      });
    }
    closeDialog.show();
  }

  /**
   * Only beans whose layoutType is 2 act as tappable tiles; any other bean, such as the one built
   * from the number 4, is ignored. One bundle is built per tap and filled only by the chosen
   * branch.
   */
  @Override
  public void onItemClick(int pos) {
    HomeBean homeBean = homeAdapter.get(pos);
    if (homeBean.layoutType != 2) return;
    Bundle bundle = new Bundle();
    switch (homeBean.enums) {
      case DIDUI_MERGE_CLOUD://地堆合单
        bundle.putSerializable("access_type", AccessType.DIDUI_MERGE_CLOUD);
        IntentUtil.getInstance().startActivity(activity, SelectDiduiActivity.class, bundle);
        break;
      case DIDUI_DELIVERY://地堆
        bundle.putInt("deliveryMode", 3);
        IntentUtil.getInstance().startActivity(activity, SelectDeliveryModeActivity.class, bundle);
        break;
      case HUOJIA_MERGE://货架合单
        bundle.putSerializable("deliveryMode", 3);
        // Opened for a result with request code 100, which onActivityResult routes to shelf_layer.
        IntentUtil.getInstance().startActivityResult(activity, this, SelectDeliveryModeActivity.class, bundle, 100);
        break;
      case HUOJIA_DELIVERY://货架派件
        bundle.putInt("deliveryMode", 2);
        // Passes the shelf flags captured from the storage-status response; both are false if that
        // call failed or has not finished.
        bundle.putBoolean("has_old_shelf", hasOldShelf);
        bundle.putBoolean("has_new_shelf", hasNewShelf);
        IntentUtil.getInstance().startActivity(activity, SelectDeliveryModeActivity.class, bundle);
        break;
      case HUOJIA_DELIVERY_BATCH://货架批量派件
        IntentUtil.getInstance().startActivity(activity, Step1_Activity.class);
        break;
      case HUOJIA_INVENTORY://货架盘点
        // Fetches pending shelf inventory first; the inventory screen opens only when something is
        // waiting to be counted.
        requestNewShelfInventoryData();
        break;
      case HUOJIA_PICK://货架取件
        bundle.putSerializable("access_type", AccessType.RACK_PICK);
        bundle.putString("moudle_type", "3");
        // Shelf pick and express pick open the scanner with the same access type and module type
        // "3".
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case GUITI_DELIVERY://柜体派件
        bundle.putInt("deliveryMode", 1);
        IntentUtil.getInstance().startActivity(activity, SelectDeliveryModeActivity.class, bundle);
        break;
      case PACKAGE_OUT://快递出库
        IntentUtil.getInstance().startActivity(activity, SelectCourierActivity.class);
        break;
      case DOOR_PACKAGE://揽件
        IntentUtil.getInstance().startActivity(activity, VisitActivity.class);
        break;
      case SHOP_PACKAGE://商家电子面单
        IntentUtil.getInstance().startActivity(activity, ShopActivity.class);
        break;
      case PACKAGE_QUERY://快递查询
        IntentUtil.getInstance().startActivity(activity, QueryActivity.class);
        break;
      case PRINT_TEMPLATE://打印模版选择
        IntentUtil.getInstance().startActivity(activity, SelectPrintTemplateActivity.class);
        break;
      case INSTRUCTIONS://功能介绍
        IntentUtil.getInstance().startActivity(activity, DirectActivity.class);
        break;
      case SOFT_VERSION://软件版本
        IntentUtil.getInstance().startActivity(activity, AboutActivity.class);
        break;
      case EXPRESS_INVENTORY://快递库存统计
        IntentUtil.getInstance().startActivity(activity, StockListActivity.class);
        break;
      case EXPRESS_QUERY://快递查询
        IntentUtil.getInstance().startActivity(activity, ExpressQueryListActivity.class);
        break;
      case EXPRESS_PICK://快递取件
        bundle.putSerializable("access_type", AccessType.RACK_PICK);
        bundle.putString("moudle_type", "3");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case BOX_INSPECTIPN://快递箱检查
        IntentUtil.getInstance().startActivity(activity, ExpressBoxInspectipnActivity.class);
        break;
      case DISPATCH_SIGNATURE://配件签收
        bundle.putSerializable("access_type", AccessType.DISPATCH_SIGNATURE);
        bundle.putString("moudle_type", "3");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case EXPRESS_RETURN://快递转运
        bundle.putSerializable("access_type", AccessType.EXPRESS_RETURN);
        bundle.putString("moudle_type", "3");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case PROBLEM_HANDLIN://问题处理
        bundle.putSerializable("access_type", AccessType.PROBLEM_HANDLIN);
        bundle.putString("moudle_type", "3");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case TROUBLE_DELIVERY://问题件派件
        bundle.putSerializable("access_type", AccessType.TROUBLE_DELIVERY);
        bundle.putString("moudle_type", "2");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case SYSTEM_SET://系统设置
        // Opened for a result with request code 153; onActivityResult acts only on 154 and 100.
        IntentUtil.getInstance().startActivityResult(activity, this, SystemSetActivity.class, bundle, 153);
        break;
      case PROBLEM_HANDLIN_BATCH://问题件批量派件
        bundle.putSerializable("access_type", AccessType.PROBLEM_HANDLIN_BATCH);
        bundle.putString("moudle_type", "1");
        IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
        break;
      case PRINT_DELIVERY_CODE://打印动态码
        IntentUtil.getInstance().startActivity(activity, PrintPickUpCodeActivity.class);
        break;
      case OCR_JIEBO://OCR揽收/揽件
        bundle.putSerializable("access_type", AccessType.OCR_JIEBO);
        IntentUtil.getInstance().startActivity(activity, JieboDeliveryActivity.class, bundle);
        break;
      // Any HomeEnums value without a branch, including tiles not added by initData, just shows a
      // not-opened toast.
      default:
        JlbApp.mApp.toast(getString(R.string.function_not_opened));
        break;
    }
  }

  /**
   * Feeds the top tile counts; the refresh spinner is closed in onComplete, after onSuccess has
   * run.
   */
  private void getHomeInfo() {
    RetrofitUtils.getApiUrl()
            .home_info()
            .compose(CommonSchedulers.io2Main(this))
            .subscribe(new MyObserver<HomeInfoResult>(activity, false) {
              @Override
              protected void onSuccess(HomeInfoResult result) {
                // A null body leaves the previous counts on screen.
                if (result == null) return;
                initHomeTopData(result.uncheck_count, result.inventory_count);
                homeInfoResult = result;
              }

              @Override
              public void onComplete() {
                smartRefresh.finishRefresh();
              }
            });
  }

  /**
   * First step of shelf merge: the scanned code resolves to a shelf layer, whose bean is passed to
   * requestBoxNum before any screen opens.
   */
  private void shelf_layer(String code) {
    if (TextUtils.isEmpty(code)) {
      activity.finish();
      return;
    }
    RetrofitUtils.getApiUrl()
            .shelfLayer(code)
            .compose(CommonSchedulers.io2Main(activity))
            .subscribe(new MyObserver<HuojiaBean>(activity) {
              @Override
              protected void onSuccess(HuojiaBean bean) {
                if (bean == null) return;
                requestBoxNum(bean);
              }
            });
  }

  /**
   * The layer id goes as a string; the package-count response only gates the navigation, and its
   * contents are not forwarded to SelectActivity.
   */
  private void requestBoxNum(HuojiaBean bean) {
    RetrofitUtils.getApiUrl().huojiaGetPkgNum("" + bean.layer_info.id, "1", "0")
            .compose(CommonSchedulers.io2Main(getActivity()))
            .subscribe(new MyObserver<HuojiaGetPkgNumResult>(activity) {
              @Override
              protected void onSuccess(HuojiaGetPkgNumResult result) {
                if (result == null) return;
                Intent intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("access_type", AccessType.HUOJIA_MERGE);
                intent.putExtra("huojiabean", bean);
                startActivity(intent);
              }
            });
  }

  /**
   * Loads a cabinet's cells, keeps only cells with a non-zero idle_count, and opens SelectActivity
   * with the filtered cabinet. Example: cells with idle counts 0, 3, 0 leave one cell; idle counts
   * 0, 0 show the empty-cabinet toast.
   */
  private void requestCabInfo(String cab_code, AccessType mAccessType) {
    if (TextUtils.isEmpty(cab_code)) {
      activity.finish();
      return;
    }
    RetrofitUtils.getApiUrl()
            .cell_list(cab_code)
            .compose(CommonSchedulers.io2Main(this))
            .subscribe(new MyObserver<CabinetInfoBean>(activity) {
              @Override
              protected void onSuccess(CabinetInfoBean bean) {
                if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                  JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                  return;
                }
                ArrayList<CabinetInfoBean.CellInfoBean> list = new ArrayList<>();
                for (CabinetInfoBean.CellInfoBean bean1 : bean.cell_info) {
                  if (bean1.idle_count != 0) {
                    list.add(bean1);
                  }
                }

                if (list.size() == 0) {
                  JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                  return;
                }
                // The logistics check runs only when a logistics item is saved; with none saved, a
                // cabinet from any center is accepted.
                LoginUserBean.LogisItem bean1 = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
                if (bean1 != null && bean1.id != bean.logis_id) {
                  JlbApp.mApp.toast("您与柜体所属物流中心不一致");
                  return;
                }
                // Replaces the server list with the filtered one, so the next screen never sees
                // cells with no idle capacity.
                bean.cell_info = list;
                Intent intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("access_type", mAccessType);
                intent.putExtra("cabinetBean", bean);
                intent.putExtra("cab_code", cab_code);
                startActivity(intent);
                // Zero animation ids make the switch to SelectActivity appear without a
                // transition.
                activity.overridePendingTransition(0, 0);
              }
            });
  }

  /**
   * Joins the opened cells' codes with commas, e.g. codes A1, A2, A3 give "A1,A2,A3" and one code
   * gives it with no comma; a null result or an empty list gives "".
   */
  public String getResultIds(CabOpenCellResult cellResults) {
    if (cellResults != null && cellResults.cell_list.size() != 0) {
      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < cellResults.cell_list.size(); i++) {
        stringBuilder.append(cellResults.cell_list.get(i).code);
        if (i != cellResults.cell_list.size() - 1) {
          stringBuilder.append(",");
        }
      }
      return stringBuilder.toString();
    }
    return "";
  }

  /**
   * Restores a cabinet delivery draft saved as JSON under "cabDeliverData". The draft is cleared
   * when it is incomplete or older than its expiry, and otherwise the user may give up the draft,
   * which frees its cells, or continue it.
   */
  private void openCabEnterMessage() {
    if (TextUtils.isEmpty(SPUtil.getString("cabDeliverData"))) {
      return;
    }

    CabDeliverData cabDeliverData = JsonUtil.parseJsonToBean(SPUtil.getString("cabDeliverData"), CabDeliverData.class);
    if (cabDeliverData == null) {
      return;
    }

    // All four objects are needed by both dialog buttons, so a draft missing any of them is
    // discarded rather than shown.
    if (cabDeliverData.cabinetBean == null
            || cabDeliverData.kuaidigongsi == null
            || cabDeliverData.pici == null
            || cabDeliverData.cellResult == null
    ) {
      SPUtil.putString("cabDeliverData", "");
      return;
    }

    // start_time is stored as a string of epoch milliseconds and compared against the current
    // clock.
    long start_time = Long.parseLong(cabDeliverData.start_time);
    long now_time = System.currentTimeMillis();

    // 超时时间默认 30 分钟
    if ((now_time - start_time) > (cabDeliverData.cellResult.expire > 0 ? cabDeliverData.cellResult.expire : 1 * 30 * 60) * 1000) {
      SPUtil.putString("cabDeliverData", "");
      return;
    }

    mCommonDialog = new CommonDialog(activity)
                            .setDialogMessage(getString(R.string.home_deliver_tips))
                            .setLeftText(getString(R.string.give_up_delivery))
                            .setLeftVisiable(true)
                            .setRightText(getString(R.string.continue_delivery))
                            .setLeftBtnClick((View v) -> {
                              hideCommonDialog();
                              requestReleaseCell(cabDeliverData.cabinetBean.cabiet_code, getResultIds(cabDeliverData.cellResult));
                            })
                            .setRightBtnClick((View v) -> {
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
                              // manual_input is true when the draft has no OCR id (0) or recorded it as true.
                              mIntent.putExtra("manual_input", cabDeliverData.exp_page_ocr_id == 0 || cabDeliverData.manual_input);
                              startActivity(mIntent);
                            });
    mCommonDialog.show();
  }

  /**
   * Returns without a request when either the cabinet code or the cell id list is empty, leaving
   * the draft stored.
   */
  private void requestReleaseCell(String cabiet_code, String ids) {
    if (TextUtils.isEmpty(ids)) return;
    if (TextUtils.isEmpty(cabiet_code)) return;
    RetrofitUtils.getApiUrl().batch_releaseCell(cabiet_code + "", ids)
            .compose(CommonSchedulers.io2Main(activity))
            .subscribe(new MyObserver<Object>(activity) {
              @Override
              protected void onSuccess(Object o) {
                SPUtil.putString("cabDeliverData", "");
              }
            });
  }

  /**
   * Toolbar search icon opens the express query list, the same screen as the express query tile.
   */
  @OnClick(R.id.iv_query)
  void query() {
    IntentUtil.getInstance().startActivity(activity, ExpressQueryListActivity.class);
  }

  /**
   * Toolbar scan icon opens the scanner in express-query mode with module type "3".
   */
  @OnClick(R.id.iv_scan)
  void expCodeQueryEvent() {
    Bundle bundle = new Bundle();
    bundle.putString("moudle_type", "3");
    bundle.putSerializable("access_type", AccessType.EXPRESS_QUERY);
    IntentUtil.getInstance().startActivity(activity, CaptureActivity.class, bundle);
  }

  /**
   * Positions follow the order in initHomeTopData: 0 is the OCR check tile, 1 the inventory tile.
   */
  @Override
  public void onTopItemClick(int pos) {
    switch (pos) {
      case 0:
        IntentUtil.getInstance().startActivity(activity, ChooseExpressCompanyActivity.class);
        break;
      case 1:
        IntentUtil.getInstance().startActivity(activity, StockListActivity.class);
        break;
      default:
        JlbApp.mApp.toast(getString(R.string.function_not_opened));
        break;
    }
  }

  /**
   * Runs on each tap of the shelf inventory tile; a null result or an empty uninventory list shows
   * a toast instead of opening the screen.
   */
  private void requestNewShelfInventoryData() {
    RetrofitUtils.getApiUrl().newShelfInventory()
            .compose(CommonSchedulers.io2Main(this))
            .subscribe(new MyObserver<ShelfInventoryResult>(activity, false) {
              @Override
              protected void onSuccess(ShelfInventoryResult result) {
                if (result == null || result.uninventory_list.isEmpty()) {
                  JlbApp.mApp.toast("无待盘点包裹，请稍后重试");
                  return;
                }
                Bundle bundle = new Bundle();
                // The whole result travels as a Parcelable, so the inventory screen needs no
                // second request for the pending list.
                bundle.putParcelable("shelfInventoryResult", result);
                bundle.putSerializable("access_type", AccessType.HUOJIA_INVENTORY);
                IntentUtil.getInstance().startActivity(activity, ShelfInventoryActivity.class, bundle);
              }
            });
  }

  /**
   * Called once from init, not on refresh; it saves whether user_type contains 8 as a boolean
   * under "user_type", plus a description string built by StringUtil.
   */
  private void requestGetUserInfo() {
    RetrofitUtils.getApiUrl()
            .getUserInfo()
            .compose(CommonSchedulers.io2Main(this))
            .subscribe(new MyObserver<HomeInfoResult>(activity, false) {
              @Override
              protected void onSuccess(HomeInfoResult result) {
                if (result == null) return;
                SPUtil.putBoolean("user_type", result.user_type.contains(8));
                SPUtil.putString("user_type_desc", StringUtil.userTypeStr(result.user_type));
                homeInfoResult = result;
              }
            });
  }

  /**
   * Pulling down reloads only the top counts; the main tile list is built from the storage status
   * and does not change here.
   */
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    getHomeInfo();
  }
}
