/*
 * Hosts three order tabs for shop pickup, each a separate fragment in a ViewPager driven by a
 * SmartTabLayout. The tab strip's page listener keeps currentPos on the selected tab. search()
 * applies the query text only to that tab's fragment, by setting its phone or order-number filter
 * and triggering a refresh. Query text comes back from ChooseQueryWayActivity through
 * onActivityResult under request 172. A successful result for request 100 refreshes every tab and
 * makes the back press report result code 184. Page indices 0 to 2 are cast to fixed fragment
 * classes, so the page order in handleTab must stay as is.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 门店揽件Activity
 */

public class ShopActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.smart_tab)
    public SmartTabLayout smartTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab titles in page order; index i is both the label added for page i in handleTab and the
     * value getPageTitle(i) returns.
     */
    public String[] titles = new String[]{"待揽收", "待支付", "已支付"};
    public FragmentPagerItemAdapter adapter;
    /**
     * Index of the selected tab, updated from onPageSelected; search() acts only on this page.
     */
    private int currentPos = 0;
    /**
     * 0 searches by sender phone and 1 by order number; it is set from the query result or from
     * onItemClick. Any other value makes search() clear both filters.
     */
    private int currentSearchType = 0;
    private String searchStr;
    /**
     * Set once a request-100 result has refreshed the tabs; onBackPressed then returns result code
     * 184.
     */
    private boolean isRefreshWaitHandle;
    private SoundDialog soundDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        handleTab();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if it is still showing, so its window is not left attached to an
        // activity being destroyed.
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 100 reloads all three tabs, not just the current one,
        // and records that the change must be reported on back.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshAll();
            isRefreshWaitHandle = true;
        } else if (requestCode == 172 && resultCode == 173) { //查词结果
            if (data != null) {
                currentSearchType = data.getIntExtra("queryType", 0);
                searchStr = data.getStringExtra("queryText");
                tvSearch.setText(searchStr);
                search();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result 184 is set only after a refresh-triggering result; otherwise finish() leaves the
        // default canceled result. finish() is called directly instead of super.onBackPressed().
        if (isRefreshWaitHandle) setResult(184);
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        // Records the chosen search type by its list position; 0 and 1 are the two types search()
        // understands.
        currentSearchType = pos;
    }

    private void handleTab() {
        // The page order here fixes the indices 0, 1 and 2 that refreshAll and search cast back to
        // these classes.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(titles[0], ShopWaitGetFragment.class))
                .add(FragmentPagerItem.of(titles[1], ShopWaitPayFragment.class))
                .add(FragmentPagerItem.of(titles[2], ShopPaidFragment.class))
                .create();
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps all three fragments once they are created, so
        // getPage can still reach the tabs that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        smartTab.setViewPager(viewPager);
        // The listener is set on the tab strip, which passes on page changes from the ViewPager it
        // wraps.
        smartTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void refreshAll() {
        // getPage returns null for a page the adapter has not created, which is why each page is
        // checked. Pages that exist reload through autoRefresh on their smartRefresh view.
        ShopWaitGetFragment shopWaitGetFragment = (ShopWaitGetFragment) adapter.getPage(0);
        ShopWaitPayFragment shopWaitPayFragment = (ShopWaitPayFragment) adapter.getPage(1);
        ShopPaidFragment shopPaidFragment = (ShopPaidFragment) adapter.getPage(2);
        if (shopWaitGetFragment != null) shopWaitGetFragment.smartRefresh.autoRefresh();
        if (shopWaitPayFragment != null) shopWaitPayFragment.smartRefresh.autoRefresh();
        if (shopPaidFragment != null) shopPaidFragment.smartRefresh.autoRefresh();
    }

    @OnClick(R.id.tv_search)
    void queryEvent() {
        Bundle bundle = new Bundle();
        // Tells the query screen it was opened for shop pickup and not from the home page; 172 is
        // the request code that onActivityResult matches.
        bundle.putSerializable("access_type", AccessType.SHOP_COLLECT);
        bundle.putBoolean("isHomeJump", false);
        IntentUtil.getInstance().startActivityResult(this, ChooseQueryWayActivity.class, bundle, 172);
    }

    public void search() {
        // Example: with currentPos 1, type 1 and text A1, ShopWaitPayFragment gets orderNum A1 and
        // an empty senderPhone, and its list is shown and its empty view hidden before refreshing.
        // A null fragment ends the search with no effect.
        switch (currentPos) {
            case 0:
                ShopWaitGetFragment shopWaitGetFragment = (ShopWaitGetFragment) adapter.getPage(0);
                if (shopWaitGetFragment == null) return;
                shopWaitGetFragment.sender_phone = currentSearchType == 0 ? searchStr : "";
                shopWaitGetFragment.order_num = currentSearchType == 1 ? searchStr : "";
                shopWaitGetFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopWaitGetFragment.vsEmpty.setVisibility(View.GONE);
                shopWaitGetFragment.smartRefresh.autoRefresh();
                break;
            case 1:
                ShopWaitPayFragment shopWaitPayFragment = (ShopWaitPayFragment) adapter.getPage(1);
                if (shopWaitPayFragment == null) return;
                shopWaitPayFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                shopWaitPayFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                shopWaitPayFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopWaitPayFragment.vsEmpty.setVisibility(View.GONE);
                shopWaitPayFragment.smartRefresh.autoRefresh();
                break;
            case 2:
                ShopPaidFragment shopPaidFragment = (ShopPaidFragment) adapter.getPage(2);
                if (shopPaidFragment == null) return;
                shopPaidFragment.senderPhone = currentSearchType == 0 ? searchStr : "";
                shopPaidFragment.orderNum = currentSearchType == 1 ? searchStr : "";
                shopPaidFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopPaidFragment.vsEmpty.setVisibility(View.GONE);
                shopPaidFragment.smartRefresh.autoRefresh();
                break;
        }
    }
}
