/*
 * Hosts a tabbed pager of visit-collection order lists and sends searches and refreshes to the
 * fragments on its tabs. The "user_type" flag, stored in isPickupClerk, chooses the layout: four
 * tabs led by WaitTakeFragment when it is true, three tabs otherwise. Every index-based page
 * lookup in refreshAll, search and onBackPressed follows that layout. Search input comes back from
 * ChooseQueryWayActivity under request code 172 and goes to the fragment on the current tab. A
 * detail result under code 100 refreshes every tab and makes leaving the screen set result 184.
 * Fragments write their counts into the public titles array and then bind smartTab to the pager
 * again.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.lanjian_query.ChooseQueryWayActivity;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopPaidFragment;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopWaitPayFragment;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class VisitActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.smart_tab)
    public SmartTabLayout smartTab;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    public FragmentPagerItemAdapter adapter;
    /**
     * This array is public and mutable. Fragments overwrite entries with counted titles, and
     * getPageTitle reads from it on every call. handleTab replaces it with a three-entry array for
     * users who are not pickup clerks.
     */
    public String[] titles = {"待接单", "待揽收", "待支付", "已支付"};
    public boolean isPickupClerk;
    /**
     * Index of the selected tab, updated in onPageSelected. It picks the target fragment in search
     * and chooses the back behaviour.
     */
    private int currentPos = 0;
    /**
     * Which filter search fills: 0 sender phone, 1 order number, 2 express code. It comes from the
     * query screen's result or from onItemClick.
     */
    private int currentSearchType = 0;
    private String searchStr;
    private SoundDialog soundDialog;
    /**
     * Set once a detail screen returns RESULT_OK. After that, every path out through onBackPressed
     * sets result code 184 before leaving.
     */
    private boolean isRefreshWaitHandle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleTitleBar must run before handleTab because it loads isPickupClerk, and handleTab
        // uses that flag to choose the tabs and the titles.
        this.initTitleBar();
        this.handleTitleBar();
        this.handleTab();
    }

    @Override
    protected void onDestroy() {
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On any tab other than the first, back leaves directly. On the first tab a pickup clerk's
        // back press first closes WaitTakeFragment's batch view if it is showing, and only a later
        // press leaves the screen.
        if (currentPos != 0) {
            if (isRefreshWaitHandle) setResult(184);
            super.onBackPressed();
        } else {
            if (isPickupClerk) {
                WaitTakeFragment waitTakeFragment = (WaitTakeFragment) adapter.getPage(0);
                if (waitTakeFragment != null && waitTakeFragment.isShowBatchView) {
                    waitTakeFragment.showBatchView(false);
                } else {
                    if (isRefreshWaitHandle) setResult(184);
                    finish();
                }
            } else {
                if (isRefreshWaitHandle) setResult(184);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Only stores the chosen search type. The search itself runs when the query screen
        // returns.
        currentSearchType = pos;
    }

    private void handleTitleBar() {
        isPickupClerk = SPUtil.getBoolean("user_type");
        // The right title button is shown only to pickup clerks. It toggles batch mode on the
        // first tab's WaitTakeFragment according to its current label, cancel or batch order; any
        // other label does nothing.
        commonRight.setVisibility(isPickupClerk ? View.VISIBLE : View.GONE);
        commonRight.setText(getString(R.string.batch_order));
        commonRight.setOnClickListener(v -> {
            WaitTakeFragment waitTakeFragment = (WaitTakeFragment) adapter.getPage(0);
            if (commonRight.getText().toString().equals(getString(R.string.cancel_bt))) {
                waitTakeFragment.showBatchView(false);
            } else if (commonRight.getText().toString().equals(getString(R.string.batch_order))) {
                waitTakeFragment.showBatchView(true);
            }
        });
    }

    private void handleTab() {
        FragmentPagerItems pages;
        if (isPickupClerk) {
            smartTab.setPadding(0, 0, 0, 0);
            pages = FragmentPagerItems.with(this)
                    .add(FragmentPagerItem.of(titles[0], WaitTakeFragment.class))
                    .add(FragmentPagerItem.of(titles[1], VisitWaitGetFragment.class))
                    .add(FragmentPagerItem.of(titles[2], ShopWaitPayFragment.class))
                    .add(FragmentPagerItem.of(titles[3], ShopPaidFragment.class)).create();
        } else {
            // Without the leading tab every index moves down by one. For example, the wait-pay
            // list is at 1 here and at 2 in the clerk layout; refreshAll and search follow this
            // shift.
            titles = new String[]{"待揽收", "待支付", "已支付"};
            pages = FragmentPagerItems.with(this)
                    .add(FragmentPagerItem.of(titles[0], VisitWaitGetFragment.class))
                    .add(FragmentPagerItem.of(titles[1], ShopWaitPayFragment.class))
                    .add(FragmentPagerItem.of(titles[2], ShopPaidFragment.class)).create();
        }
        // getPageTitle reads titles on each call instead of using the titles given to the pages,
        // so counts that fragments write later appear once smartTab is bound again.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // The offscreen limit is the tab count minus one, so the pager creates every page and
        // keeps it alive, which lets getPage reach the fragment on any tab.
        viewPager.setOffscreenPageLimit(isPickupClerk ? 3 : 2);
        smartTab.setViewPager(viewPager);
        smartTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                // The batch button is visible only on a pickup clerk's first tab.
                commonRight.setVisibility(isPickupClerk && position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reloads every tab's list. The page indices follow the layout chosen in handleTab, and a page
     * that getPage does not return is skipped.
     */
    public void refreshAll() {
        if (isPickupClerk) {
            WaitTakeFragment waitTakeFragment = (WaitTakeFragment) adapter.getPage(0);
            if (waitTakeFragment != null) waitTakeFragment.smartRefresh.autoRefresh();
        }
        VisitWaitGetFragment visitWaitGetFragment = (VisitWaitGetFragment) adapter.getPage(isPickupClerk ? 1 : 0);
        ShopWaitPayFragment shopWaitPayFragment = (ShopWaitPayFragment) adapter.getPage(isPickupClerk ? 2 : 1);
        ShopPaidFragment shopPaidFragment = (ShopPaidFragment) adapter.getPage(isPickupClerk ? 3 : 2);

        if (visitWaitGetFragment != null) visitWaitGetFragment.smartRefresh.autoRefresh();
        if (shopWaitPayFragment != null) shopWaitPayFragment.smartRefresh.autoRefresh();
        if (shopPaidFragment != null) shopPaidFragment.smartRefresh.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that returned RESULT_OK may have changed orders on several tabs, so
        // every list reloads, and the flag makes leaving report result 184.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshAll();
            isRefreshWaitHandle = true;
        } else if (requestCode == 172 && resultCode == 173 && data != null) {
            currentSearchType = data.getIntExtra("queryType", 0);
            searchStr = data.getStringExtra("queryText");
            tvSearch.setText(searchStr);
            search();
        }
    }

    /**
     * Writes searchStr into one filter field of the fragment on currentPos and clears the other
     * two. It then shows that fragment's list, hides its empty stub and refreshes it. Example: a
     * pickup clerk on tab 2 searching with type 1 for "ABC" sets ShopWaitPayFragment.orderNum to
     * "ABC" and sets senderPhone and expCode to "". A null searchStr is written as it is.
     */
    public void search() {
        switch (currentPos) {
            case 0:
                if (isPickupClerk) {
                    WaitTakeFragment waitTakeFragment = (WaitTakeFragment) adapter.getPage(0);
                    if (waitTakeFragment == null) return;
                    waitTakeFragment.sender_phone = currentSearchType == 0 ? searchStr : "";
                    waitTakeFragment.order_num = currentSearchType == 1 ? searchStr : "";
                    waitTakeFragment.exp_code = currentSearchType == 2 ? searchStr : "";
                    waitTakeFragment.smartRefresh.setVisibility(View.VISIBLE);
                    waitTakeFragment.vsEmpty.setVisibility(View.GONE);
                    waitTakeFragment.smartRefresh.autoRefresh();
                } else {
                    VisitWaitGetFragment visitWaitGetFragment = (VisitWaitGetFragment) adapter.getPage(0);
                    if (visitWaitGetFragment == null) return;
                    visitWaitGetFragment.sender_phone = currentSearchType == 0 ? searchStr : "";
                    visitWaitGetFragment.order_num = currentSearchType == 1 ? searchStr : "";
                    visitWaitGetFragment.exp_code = currentSearchType == 2 ? searchStr : "";
                    visitWaitGetFragment.smartRefresh.setVisibility(View.VISIBLE);
                    visitWaitGetFragment.vsEmpty.setVisibility(View.GONE);
                    visitWaitGetFragment.smartRefresh.autoRefresh();
                }
                break;
            case 1:
                if (isPickupClerk) {
                    VisitWaitGetFragment visitWaitGetFragment = (VisitWaitGetFragment) adapter.getPage(1);
                    if (visitWaitGetFragment == null) return;
                    visitWaitGetFragment.sender_phone = currentSearchType == 0 ? searchStr : "";
                    visitWaitGetFragment.order_num = currentSearchType == 1 ? searchStr : "";
                    visitWaitGetFragment.exp_code = currentSearchType == 2 ? searchStr : "";
                    visitWaitGetFragment.smartRefresh.setVisibility(View.VISIBLE);
                    visitWaitGetFragment.vsEmpty.setVisibility(View.GONE);
                    visitWaitGetFragment.smartRefresh.autoRefresh();
                } else {
                    ShopWaitPayFragment shopWaitPayFragment = (ShopWaitPayFragment) adapter.getPage(1);
                    if (shopWaitPayFragment == null) return;
                    shopWaitPayFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                    shopWaitPayFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                    shopWaitPayFragment.expCode = currentSearchType == 2 ? searchStr : "";
                    shopWaitPayFragment.smartRefresh.setVisibility(View.VISIBLE);
                    shopWaitPayFragment.vsEmpty.setVisibility(View.GONE);
                    shopWaitPayFragment.smartRefresh.autoRefresh();
                }
                break;
            case 2:
                if (isPickupClerk) {
                    ShopWaitPayFragment shopWaitPayFragment = (ShopWaitPayFragment) adapter.getPage(2);
                    if (shopWaitPayFragment == null) return;
                    shopWaitPayFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                    shopWaitPayFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                    shopWaitPayFragment.expCode = currentSearchType == 2 ? searchStr : "";
                    shopWaitPayFragment.smartRefresh.setVisibility(View.VISIBLE);
                    shopWaitPayFragment.vsEmpty.setVisibility(View.GONE);
                    shopWaitPayFragment.smartRefresh.autoRefresh();
                } else {
                    ShopPaidFragment shopPaidFragment = (ShopPaidFragment) adapter.getPage(2);
                    if (shopPaidFragment == null) return;
                    shopPaidFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                    shopPaidFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                    shopPaidFragment.expCode = currentSearchType == 2 ? searchStr : "";
                    shopPaidFragment.smartRefresh.setVisibility(View.VISIBLE);
                    shopPaidFragment.vsEmpty.setVisibility(View.GONE);
                    shopPaidFragment.smartRefresh.autoRefresh();
                }
                break;
            // Index 3 exists only in the four-tab pickup clerk layout.
            case 3:
                ShopPaidFragment shopPaidFragment = (ShopPaidFragment) adapter.getPage(3);
                if (shopPaidFragment == null) return;
                shopPaidFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                shopPaidFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                shopPaidFragment.expCode = currentSearchType == 2 ? searchStr : "";
                shopPaidFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopPaidFragment.vsEmpty.setVisibility(View.GONE);
                shopPaidFragment.smartRefresh.autoRefresh();
                break;
        }
    }

    @OnClick(R.id.tv_search)
    void queryEvent() {
        // A tap that isNotFastClick rejects is dropped, so a quick double tap does not open the
        // query screen twice.
        if (!SystemUtils.isNotFastClick()) return;
        Bundle bundle = new Bundle();
        // The query screen is told it serves visit collection and was not opened from home; its
        // result returns under request code 172.
        bundle.putSerializable("access_type", AccessType.VISIT_COLLECT);
        bundle.putBoolean("isHomeJump", false);
        IntentUtil.getInstance().startActivityResult(this, ChooseQueryWayActivity.class, bundle, 172);
    }
}
