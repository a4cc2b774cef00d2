/*
 * Shows a pull-to-refresh screen of pending counts in three groups, whose views carry the shop,
 * door and cabinet ids, and opens the matching screen when a group is tapped. init sets up the
 * refresh header and listener, lays out the door table from a stored user-type flag, then loads
 * the counts. Every load goes through requestWaitHandleInfo, which fills the count views on
 * success. Pull-to-refresh, autoRefresh and any result that comes back with request code 183 all
 * rerun that same load.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.entity.WaitHandleBean;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetCollectActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_query.ChooseQueryWayActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_visit.VisitActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WaitHandleFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.tv_type_shop)
    TextView tvTypeShop;
    @BindView(R.id.tv_wait_take_shop)
    TextView tvWaitTakeShop;
    @BindView(R.id.tv_wait_pay_shop)
    TextView tvWaitPayShop;
    @BindView(R.id.tv_paid_shop)
    TextView tvPaidShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.tv_wait_order_door)
    TextView tvWaitOrderDoor;
    @BindView(R.id.tv_wait_take_door)
    TextView tvWaitTakeDoor;
    @BindView(R.id.tv_wait_pay_door)
    TextView tvWaitPayDoor;
    @BindView(R.id.tv_paid_door)
    TextView tvPaidDoor;
    @BindView(R.id.ll_door)
    TableLayout llDoor;
    @BindView(R.id.tv_type_cabinet)
    TextView tvTypeCabinet;
    @BindView(R.id.tv_wait_take_cabinet)
    TextView tvWaitTakeCabinet;
    @BindView(R.id.tv_wait_pay_cabinet)
    TextView tvWaitPayCabinet;
    @BindView(R.id.tv_paid_cabinet)
    TextView tvPaidCabinet;
    @BindView(R.id.ll_cabinet)
    LinearLayout llCabinet;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Host cast to MainUiActivity. It stays null when the host is another activity, and is then
     * passed as null to the status bar, network and navigation calls below.
     */
    private MainUiActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_wait_handle;
    }

    @Override
    protected void init() {
        if (mActivity instanceof MainUiActivity) {
            activity = (MainUiActivity) mActivity;
        }
        smartRefresh.setRefreshHeader(new MaterialHeader(mContext));
        smartRefresh.setOnRefreshListener(this);
        // autoRefresh shows the header spinner and calls onRefresh through the listener set on the
        // line above, so that listener has to be set first.
        smartRefresh.autoRefresh();
        initUi();
        requestWaitHandleInfo();

    }

    private void initUi() {
        tvSearch.setText(getString(R.string.collect_order_query));
        commonTitle.setText(getString(R.string.wait_handle));
        commonBack.setVisibility(View.GONE);
        StatusBarUtil.setTransparentForImageView(activity, null);

        // Both branches stretch columns 0, 2 and 4. True also stretches column 6, while false
        // collapses columns 5 and 6, so for a false user the visible table ends after column 4.
        boolean userType = SPUtil.getBoolean("user_type");
        if (userType) {
            llDoor.setColumnStretchable(0, true);
            llDoor.setColumnStretchable(2, true);
            llDoor.setColumnStretchable(4, true);
            llDoor.setColumnStretchable(6, true);
        } else {
            llDoor.setColumnStretchable(0, true);
            llDoor.setColumnStretchable(2, true);
            llDoor.setColumnStretchable(4, true);
            llDoor.setColumnCollapsed(5, true);
            llDoor.setColumnCollapsed(6, true);
        }
    }

    /**
     * 获取待办事件
     */
    private void requestWaitHandleInfo() {
        // Fetches the pending counts. Only onSuccess is overridden, so in this class finishRefresh
        // is called only when a response succeeds.
        RetrofitUtils.getApiUrl()
                .waitHandleInfo()
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<WaitHandleBean>(activity,false) {
                    @Override
                    protected void onSuccess(WaitHandleBean bean) {
                        // Stops the header spinner before filling the views. Each of
                        // send_by_store, send_by_door and send_by_cabinet is read without a null
                        // check, so the response must carry all three.
                        smartRefresh.finishRefresh();
                        // String.valueOf hands setText text rather than a number; a raw int would
                        // be read as a string resource id. For example, a wait_take of 3 shows as
                        // "3".
                        tvWaitTakeShop.setText(String.valueOf(bean.send_by_store.wait_take));
                        tvWaitPayShop.setText(String.valueOf(bean.send_by_store.wait_pay));
                        tvPaidShop.setText(String.valueOf(bean.send_by_store.paid));

                        // The door group has an extra wait_order count, so it shows four numbers
                        // against three for the other groups.
                        tvWaitOrderDoor.setText(String.valueOf(bean.send_by_door.wait_order));
                        tvWaitTakeDoor.setText(String.valueOf(bean.send_by_door.wait_take));
                        tvWaitPayDoor.setText(String.valueOf(bean.send_by_door.wait_pay));
                        tvPaidDoor.setText(String.valueOf(bean.send_by_door.paid));

                        tvWaitTakeCabinet.setText(String.valueOf(bean.send_by_cabinet.wait_take));
                        tvWaitPayCabinet.setText(String.valueOf(bean.send_by_cabinet.wait_pay));
                        tvPaidCabinet.setText(String.valueOf(bean.send_by_cabinet.paid));
                    }

                });
    }

    @OnClick({R.id.ll_shop, R.id.ll_cabinet, R.id.ll_door})
    public void onItemClick(View view) {
        // When isNotFastClick returns false the tap is treated as too soon after an earlier one
        // and is dropped.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        // All three targets use request code 183, which onActivityResult handles as a single case,
        // so returning from any of them reloads the counts.
        switch (view.getId()) {
            case R.id.ll_shop:
                IntentUtil.getInstance().startActivityResult(activity, this,ShopActivity.class, 183);
                break;
            case R.id.ll_door:
                IntentUtil.getInstance().startActivityResult(activity, this,VisitActivity.class, 183);
                break;
            case R.id.ll_cabinet:
                IntentUtil.getInstance().startActivityResult(activity, this,CabinetCollectActivity.class, 183);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so any return with code 183 triggers a reload, even a
        // cancel. Other codes, such as 172 from queryEvent, leave the counts unchanged.
        if (requestCode == 183) {
            requestWaitHandleInfo();
        }
    }

    @OnClick(R.id.tv_search)
    void queryEvent() {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isHomeJump", true);
        // Unlike the group taps, this start passes no fragment argument, and its code 172 is not
        // one that onActivityResult reacts to.
        IntentUtil.getInstance().startActivityResult(activity, ChooseQueryWayActivity.class, mBundle, 172);
    }

    /**
     * 待处理刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Runs the same load as init. The spinner started by the pull ends in onSuccess.
        requestWaitHandleInfo();
    }

}
