/*
 * Shows four tabs of inventory lists and keeps a count in each tab title, refreshed from the
 * server every time the screen resumes. Every tab holds a StockListFragment, which works out its
 * storage type from its tab position. The shared titles array is read live by the pager adapter,
 * so titles change only after the tab strip is rebuilt with setViewPager. The selectType field
 * tracks the visible tab, so that activity results reach the fragment on that tab.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.entity.InventoryCountBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

/**
 * 快件盘点页面，按类型预览库存数量
 */
public class StockListActivity extends BaseActivity {

    @BindView(R.id.smart_tab)
    public SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    FragmentPagerItemAdapter adapter;
    /**
     * Indexed by tab position: cabinet, heap, shelf, new shelf. These initial labels are replaced
     * by reSetTitleCount on the first onResume.
     */
    public String[] titles = {"柜体0","地堆0", "货架0", "新货架0"};
    /**
     * Starts at 0 to match the pager's initial page, and is updated only by the tab strip's page
     * listener.
     */
    public int selectType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    private void initUi() {
        commonTitle.setText(R.string.express_inventory);

        // All four pages use the same fragment class, and FragmentPagerItem stores each page's
        // position in its arguments so the fragment can tell which storage type to load.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(titles[0], StockListFragment.class))
                .add(FragmentPagerItem.of(titles[1], StockListFragment.class))
                .add(FragmentPagerItem.of(titles[2], StockListFragment.class))
                .add(FragmentPagerItem.of(titles[3], StockListFragment.class)).create();

        // The title comes from the titles array rather than the label fixed in
        // FragmentPagerItem.of, so updated counts show up once the tabs are rebuilt.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive beside the current one, so getPage
        // usually finds a created fragment for any selected tab.
        viewPager.setOffscreenPageLimit(3);
        smartTabLayout.setViewPager(viewPager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectType = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_stock_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after each child screen closes, so counts reflect inventory
        // changes made there.
        requestInventoryCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the visible tab's fragment so it can reload or check a scanned code.
        // If that page has not been created, getPage returns null and the result is dropped.
        if(adapter.getPage(selectType) != null){
            StockListFragment mStockListFragment = (StockListFragment) adapter.getPage(selectType);
            mStockListFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    //获取盘点数量等数据
    public void requestInventoryCount(){
        // Counts are zeroed first, so a failed request or an empty reply leaves zeros on the tabs
        // instead of stale numbers.
        reSetTitleCount();
        RetrofitUtils.getApiUrl().InventoryCount()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<InventoryCountBean>>(this,false) {
                    @Override
                    protected void onSuccess(List<InventoryCountBean> data) {
                        if(data==null){
                            return;
                        }
                        // Storage types map to tabs out of numeric order: type 1 to tab 0, type 3
                        // to tab 1, type 2 to tab 2 and type 5 to tab 3. For example, storage_type
                        // 3 with cnt 7 puts the heap label with 7 in titles[1]. Other types are
                        // ignored.
                        for(InventoryCountBean bean:data){
                            if(bean.storage_type == 1){
                                titles[0] = getString(R.string.cabinet_num_format,bean.cnt);
                            }else if(bean.storage_type == 2){
                                titles[2] = getString(R.string.shelves_num_format,bean.cnt);
                            }else if(bean.storage_type == 3){
                                titles[1] = getString(R.string.heap_num_format,bean.cnt);
                            }else if(bean.storage_type == 5){
                                titles[3] = getString(R.string.shelves_new_num_format,bean.cnt);
                            }
                        }
                        // Rebuilds the tab strip so the adapter's getPageTitle reads the new
                        // titles.
                        smartTabLayout.setViewPager(viewPager);
                    }
                });
    }

    /**
     * Fills every tab with a zero count and redraws the strip before the request is sent.
     */
    private void reSetTitleCount() {
        titles[0] = getString(R.string.cabinet_num_format,0);
        titles[1] = getString(R.string.heap_num_format,0);
        titles[2] = getString(R.string.shelves_num_format,0);
        titles[3] = getString(R.string.shelves_new_num_format,0);
        smartTabLayout.setViewPager(viewPager);
    }
}
