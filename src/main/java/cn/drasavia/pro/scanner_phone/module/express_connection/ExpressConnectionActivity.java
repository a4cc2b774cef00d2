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

/**
 * Hosts two ExpressConnectionFragment pages, paid and unpaid, in a tabbed pager.
 */
public class ExpressConnectionActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    private FragmentPagerItemAdapter adapter;
    public CourierCompanyBean courierCompanyBean;
    public PiciInfoBean piciBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        handleTab();
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_connection_merge;
    }


    private void handleTab() {
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(getString(R.string.paid), ExpressConnectionFragment.class))
                .add(FragmentPagerItem.of(getString(R.string.unpaid), ExpressConnectionFragment.class))
                .create();

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        smartTabLayout.setViewPager(viewPager);
    }


    @OnClick(R.id.bt_define)
    void sumit() {
        ExpressConnectionFragment submitFragment = (ExpressConnectionFragment) adapter.getPage(0);
        submitFragment.submit();
    }
}
