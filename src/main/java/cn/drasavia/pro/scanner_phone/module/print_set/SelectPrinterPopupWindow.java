/*
 * Shows a full-screen tabbed picker with two pages, one hosting BluetoothPrinterFragment and one
 * CloudPrinterFragment. onCreate binds the views, reads three order-related strings from the
 * launching intent into public fields, and then calls handleTab. handleTab builds the pager
 * adapter and ties the SmartTabLayout to the ViewPager. Tab selection is tracked in currentPos,
 * and the close icon ends the activity.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SelectPrinterPopupWindow extends FragmentActivity {

    /**
     * Tab titles, in the same order the pages are added in handleTab, because getPageTitle indexes
     * this array by page position.
     */
    public String[] titles = {"蓝牙打印机", "云打印机"};

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    FragmentPagerItemAdapter adapter;

    int currentPos;// 当前Tab位置

    public String orderIds, expressId, expressCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_popup);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set and a missing required view makes binding throw.
        ButterKnife.bind(this);

        // Stretches the window to the full width and height, whatever size it would otherwise get.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Each of these values is null when its extra is absent from the intent.
        orderIds = getIntent().getStringExtra("order_ids");
        expressId = getIntent().getStringExtra("express_id");
        expressCode = getIntent().getStringExtra("express_code");

        handleTab();
    }

    private void handleTab() {
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(titles[0], BluetoothPrinterFragment.class))
                .add(FragmentPagerItem.of(titles[1], CloudPrinterFragment.class))
                .create();

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs
        // recreates neither one.
        viewPager.setOffscreenPageLimit(2);

        smartTab.setViewPager(viewPager);
        smartTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index of the page just selected, 0 or 1.
                currentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private enum STATE {
        Finish, Loading, Error, Normal, SET
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.iv_close)
    void closeEvent() {
        finish();
    }

}
