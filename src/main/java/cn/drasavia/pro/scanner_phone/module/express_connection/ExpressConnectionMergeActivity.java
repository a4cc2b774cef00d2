/*
 * Screen with two tabs, paid at index 0 and unpaid at index 1, each an
 * ExpressConnectionMergeFragment inside a ViewPager linked to a SmartTabLayout. One confirm button
 * submits whichever tab is visible. onCreate sets up the title bar and tabs, then stores the
 * courier company and batch objects from the intent in public fields that other classes can read.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ExpressConnectionMergeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    /**
     * Kept so that sumit can look up the live fragment for the current page.
     */
    private FragmentPagerItemAdapter adapter;
    public CourierCompanyBean courierCompanyBean;
    public PiciInfoBean piciBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        handleTab();
        // getParcelableExtra returns null when the extra is absent, so both fields can stay null.
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_connection_merge;
    }


    private void handleTab() {
        // Both tabs use the same fragment class. FragmentPagerItem stores each tab's position in
        // its arguments, where a page can read it back with getPosition.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(getString(R.string.paid), ExpressConnectionMergeFragment.class))
                .add(FragmentPagerItem.of(getString(R.string.unpaid), ExpressConnectionMergeFragment.class))
                .create();

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        // This must come after setAdapter, because the tab strip takes its titles from the pager's
        // adapter.
        smartTabLayout.setViewPager(viewPager);
    }


    @OnClick(R.id.bt_define)
    void sumit() {
        // Submits the page of the tab that is showing. The cast holds because handleTab puts an
        // ExpressConnectionMergeFragment at every position.
        ExpressConnectionMergeFragment submitFragment = (ExpressConnectionMergeFragment) adapter.getPage(viewPager.getCurrentItem());
        submitFragment.submit();
    }
}
