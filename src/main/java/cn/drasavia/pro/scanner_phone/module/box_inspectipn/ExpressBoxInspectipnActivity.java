/*
 * Hosts a two-tab pager whose tabs are both the same inspection fragment class, and keeps the
 * selected tab index in select_type for those fragments to read. onCreate sets up the title bar
 * and then the pager. Each tab change updates select_type, shows the title-bar action only on the
 * first tab, and asks every page that exists to reset its form. Plain activity results go to the
 * page matching select_type, and the title-bar action fires the first page's second button.
 */
package cn.drasavia.pro.scanner_phone.module.box_inspectipn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ExpressBoxInspectipnActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;

    /**
     * Index of the selected tab, 0 or 1; the fragments read it to choose between a whole-cabinet
     * request and a single-cell request, so it is updated before setUi runs on either page.
     */
    public int select_type=0;

    private FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initUi, which writes text and listeners onto the title views.
        initTitleBar();
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_box_inspectipn;
    }


    private void initUi(){
        commonTitle.setText(R.string.box_inspectipn);
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(R.string.open_employ_door);
        commonRight.setOnClickListener(v -> {
            // The null check skips the click while the adapter holds no first page.
            if(adapter.getPage(0)!=null){
                ExpressBoxInspectipnFragemnt payFragment=(ExpressBoxInspectipnFragemnt)adapter.getPage(0);
                payFragment.twoBtEvent();
            }
        });
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(getString(R.string.comprehensive_inspection), ExpressBoxInspectipnFragemnt.class))
                .add(FragmentPagerItem.of(getString(R.string.precision_inspection), ExpressBoxInspectipnFragemnt.class))
                .create();
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select_type=position;
                commonRight.setVisibility(position==0?View.VISIBLE:View.GONE);
                // Both pages are refreshed, not only the selected one, because each page reads the
                // shared select_type and must match the new tab.
                if(adapter.getPage(0)!=null){
                    ExpressBoxInspectipnFragemnt fragmfent=(ExpressBoxInspectipnFragemnt)adapter.getPage(0);
                    fragmfent.setUi();
                }
                if(adapter.getPage(1)!=null){
                    ExpressBoxInspectipnFragemnt fragmfent=(ExpressBoxInspectipnFragemnt)adapter.getPage(1);
                    fragmfent.setUi();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment carry its index in the upper bits and were already
        // delivered to it by super.
        if((requestCode & 0xffff0000)!=0){
            return;
        }
        // Results are routed by the current tab, so a result that arrives after a tab switch goes
        // to the newly selected page.
        if(select_type==0){
            if(adapter.getPage(0)!=null){
                ExpressBoxInspectipnFragemnt fragmfent=(ExpressBoxInspectipnFragemnt)adapter.getPage(0);
                fragmfent.onActivityResult(requestCode,resultCode,data);
            }
        }else{
            if(adapter.getPage(1)!=null){
                ExpressBoxInspectipnFragemnt fragmfent=(ExpressBoxInspectipnFragemnt)adapter.getPage(1);
                fragmfent.onActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
