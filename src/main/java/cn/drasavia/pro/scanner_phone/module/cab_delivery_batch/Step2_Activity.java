/*
 * Second step of the batch flow. It takes cab_code and cab_name from the launching intent and
 * closes at once with a toast if either is empty. It shows the cabinet as "name (code)" and hosts
 * two tab fragments in a ViewPager: subsidiary cabinets first, then cell types. The fragments read
 * cab_code and cab_name from this activity. The skip button goes to Step3_Activity without opening
 * any cell.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class Step2_Activity extends BaseActivity {

    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private FragmentPagerItemAdapter adapter;
    /**
     * Both fields are public so the tab fragments can read them through their host. They are set
     * before the pager creates those fragments.
     */
    public String cab_code;
    public String cab_name;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        cab_code = getIntent().getStringExtra("cab_code");
        cab_name = getIntent().getStringExtra("cab_name");
        // Both extras are required. finish is followed by return, so the pager is never built for
        // an incomplete intent.
        if (TextUtils.isEmpty(cab_code) || TextUtils.isEmpty(cab_name)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        // For example, name "North" and code "C01" display as "North (C01)".
        tv_cab_name.setText(String.format("%1$s (%2$s)", cab_name, cab_code));
        // Tab order decides which fragment appears first: position 0 is Step2_Slave_Fragment and
        // position 1 is Step2_Cell_Fragment.
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(getString(R.string.subsidiary_cabinet), Step2_Slave_Fragment.class))
                .add(FragmentPagerItem.of(getString(R.string.cell_type), Step2_Cell_Fragment.class))
                .create();
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can build one tab per pager
        // item.
        smartTabLayout.setViewPager(viewPager);

    }

    @OnClick(R.id.bt_skip)
    void bt_skip() {
        // Passes the same two extras on, so Step3_Activity receives the same cabinet whether the
        // user skips or opens cells.
        Intent intent = new Intent(this, Step3_Activity.class);
        intent.putExtra("cab_code", cab_code);
        intent.putExtra("cab_name", cab_name);
        startActivity(intent);
    }
}
