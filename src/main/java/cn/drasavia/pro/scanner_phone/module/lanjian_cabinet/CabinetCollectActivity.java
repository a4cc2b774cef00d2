/*
 * Shows cabinet collection orders in three swipeable tabs: CabinetWaitGetFragment,
 * ShopWaitPayFragment and ShopPaidFragment, in a ViewPager driven by a SmartTabLayout. A tap on
 * the search bar opens ChooseQueryWayActivity. The query text and type come back through
 * onActivityResult, and search writes them into the fragment of the selected tab and forces it to
 * reload. Other returning results reload all three tabs. They also set a flag so that a back press
 * reports result 184 to this screen's caller. currentPos follows the selected page through the
 * page-change listener.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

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
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopPaidFragment;
import cn.drasavia.pro.scanner_phone.module.lanjian_shop.ShopWaitPayFragment;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CabinetCollectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.smart_tab)
    public SmartTabLayout smartTab;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    public FragmentPagerItemAdapter adapter;
    /**
     * Title order must match the page order, because refreshAll and search cast getPage(0..2) to
     * the fragment type of that index.
     */
    public String[] titles = {"待揽收", "待支付", "已支付"};
    private SoundDialog soundDialog;

    /**
     * Starts at 0 to match the pager's initial page and is only changed by onPageSelected.
     */
    private int currentPos = 0;

    /**
     * Chooses which one of the three filter fields search fills. It is set both by a query result
     * and by onItemClick.
     */
    private int currentSearchType = 0;
    private String searchStr;
    /**
     * Once set by a refresh-triggering result it is never cleared, so any later back press reports
     * 184.
     */
    private boolean isRefreshWaitHandle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        handleTab();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 or 178 returning RESULT_OK reloads every tab rather than only the
        // visible one.
        if ((requestCode == 100 || requestCode == 178) && resultCode == RESULT_OK) {
            refreshAll();
            isRefreshWaitHandle = true;
        } else if (requestCode == 172 && resultCode == 173) {
            // A 172/173 result without data is ignored, which keeps the previous search text and
            // type.
            if (data == null) return;
            // 0: sender phone, 1: order number, 2: express code
            currentSearchType = data.getIntExtra("queryType", 0);
            searchStr = data.getStringExtra("queryText");
            tvSearch.setText(searchStr);
            search();
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before finish. Without the flag the caller gets the default
        // RESULT_CANCELED.
        if (isRefreshWaitHandle) setResult(184);
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        // This only records the type. It does not rerun search, so the change applies on the next
        // query result.
        currentSearchType = pos;
    }

    private void handleTab() {
        commonTitle.setText(getString(R.string.collect_cab));

        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(titles[0], CabinetWaitGetFragment.class))
                .add(FragmentPagerItem.of(titles[1], ShopWaitPayFragment.class))
                .add(FragmentPagerItem.of(titles[2], ShopPaidFragment.class))
                .create();

        // getPageTitle is overridden so the tab strip reads its labels straight from titles by
        // position.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within range of any selected page, so
        // all fragments stay alive for getPage lookups once created.
        viewPager.setOffscreenPageLimit(2);
        smartTab.setViewPager(viewPager);
        // Only onPageSelected matters here. It keeps currentPos in step so search targets the
        // visible tab.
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

    @OnClick(R.id.tv_search)
    void queryEvent() {
        // The extras identify this screen as CABINET_COLLECT and not entered from home. Request
        // code 172 routes the reply to the search branch of onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("access_type", AccessType.CABINET_COLLECT);
        bundle.putBoolean("isHomeJump", false);
        IntentUtil.getInstance().startActivityResult(this, ChooseQueryWayActivity.class, bundle, 172);
    }

    public void refreshAll() {
        // getPage returns null for a page the adapter has not created yet, so each reload is
        // guarded separately.
        CabinetWaitGetFragment cabinetWaitGetFragment = ((CabinetWaitGetFragment) adapter.getPage(0));
        ShopWaitPayFragment shopWaitPayFragment = ((ShopWaitPayFragment) adapter.getPage(1));
        ShopPaidFragment shopPaidFragment = ((ShopPaidFragment) adapter.getPage(2));
        if (cabinetWaitGetFragment!=null)cabinetWaitGetFragment.smartRefresh.autoRefresh();
        if (shopWaitPayFragment!=null)shopWaitPayFragment.smartRefresh.autoRefresh();
        if (shopPaidFragment!=null)shopPaidFragment.smartRefresh.autoRefresh();
    }

    public void search() {
        // Only the selected tab receives the filter, and the other tabs keep whatever filters they
        // had. Example: currentPos 1, type 2, text "A123" sets ShopWaitPayFragment.expCode to
        // "A123" and its senderPhone and orderNum to "".
        switch (currentPos) {
            case 0:
                CabinetWaitGetFragment cabinetWaitGetFragment = ((CabinetWaitGetFragment) adapter.getPage(0));
                if (cabinetWaitGetFragment == null) return;
                cabinetWaitGetFragment.senderPhone = (currentSearchType == 0) ? searchStr : "";
                cabinetWaitGetFragment.orderNum = (currentSearchType == 1) ? searchStr : "";
                cabinetWaitGetFragment.expCode = (currentSearchType == 2) ? searchStr : "";
                // The list is shown and the empty view hidden before refreshing, so results appear
                // even if the tab last showed its empty state.
                cabinetWaitGetFragment.smartRefresh.setVisibility(View.VISIBLE);
                cabinetWaitGetFragment.vsEmpty.setVisibility(View.GONE);
                cabinetWaitGetFragment.smartRefresh.autoRefresh();
                break;
            case 1:
                ShopWaitPayFragment shopWaitPayFragment = ((ShopWaitPayFragment) adapter.getPage(1));
                if (shopWaitPayFragment == null) return;
                shopWaitPayFragment.senderPhone = (currentSearchType == 0) ? searchStr : "";
                shopWaitPayFragment.orderNum = (currentSearchType == 1) ? searchStr : "";
                shopWaitPayFragment.expCode = (currentSearchType == 2) ? searchStr : "";
                shopWaitPayFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopWaitPayFragment.vsEmpty.setVisibility(View.GONE);
                shopWaitPayFragment.smartRefresh.autoRefresh();
                break;
            case 2:
                ShopPaidFragment shopPaidFragment = ((ShopPaidFragment) adapter.getPage(2));
                if (shopPaidFragment == null) return;
                shopPaidFragment.senderPhone = (currentSearchType == 0) ? searchStr : "";
                shopPaidFragment.orderNum = (currentSearchType == 1) ? searchStr : "";
                shopPaidFragment.expCode = (currentSearchType == 2) ? searchStr : "";
                shopPaidFragment.smartRefresh.setVisibility(View.VISIBLE);
                shopPaidFragment.vsEmpty.setVisibility(View.GONE);
                shopPaidFragment.smartRefresh.autoRefresh();
                break;
            // Any currentPos outside 0–2 leaves every fragment untouched.
            default:
                break;
        }
    }
}
