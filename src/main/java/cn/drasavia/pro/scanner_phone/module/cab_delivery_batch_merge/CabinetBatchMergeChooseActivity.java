/*
 * Hosts a two-tab pager where the user picks deputy cabinets or cell types for a batch merge
 * delivery. It reads cabinetBean, access_type and cab_code from the launching intent, and it
 * closes at once with a toast if cabinetBean is missing. The pager fragments read cab_code,
 * cabinetBean and accessType from the public fields. select_type tracks the visible tab so
 * emptyChoice can clear the selection held by the other tab. Activity results that arrive here are
 * passed to whichever pages exist. The title-bar right button opens a cell size dialog, and back
 * returns result code 161.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.view.CellSizeDialog;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 批量并集选择副柜页面
 */
public class CabinetBatchMergeChooseActivity extends BaseActivity {

    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_cab_address)
    TextView tv_cab_address;

    /**
     * Public so the pager fragments can read them through their activity reference; all three are
     * set once in intUi from the intent extras.
     */
    public String cab_code;
    public CabinetInfoBean cabinetBean;
    public AccessType accessType;
    CabinetBatchMergeDeputyCabFragment deputyCabFragment;
    CabinetBatchMergeCellTypeFragment cellTypeFragment;
    /**
     * Holds the selected tab position, set in onPageSelected. It matches the page order added in
     * intUi, so reordering the pages changes which tab emptyChoice clears.
     */
    public int select_type = 0;//0-代表选择副柜    1-代表选择格口型号

    private FragmentPagerItemAdapter adapter;
    private CellSizeDialog mCellSizeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // intUi uses the title-bar views commonRight, commonBack and commonTitle, so it runs after
        // initTitleBar.
        initTitleBar();
        intUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_batch_merge_choose;
    }

    private void intUi() {
        commonRight.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_cell_info)
                , null, null, null);
        commonRight.setCompoundDrawablePadding(DeviceInfoUtil.getInstance().dp2px(this, 4));
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(getString(R.string.cell_size));
        commonRight.setOnClickListener(v -> showCellSizeDialog());
        commonBack.setOnClickListener(v -> {
            // Back reports result code 161 to the caller before closing, not the default canceled
            // result.
            setResult(161);
            finish();
        });

        commonTitle.setText(getString(R.string.deputy_cab_num));
        cabinetBean = (CabinetInfoBean) getIntent().getParcelableExtra("cabinetBean");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        cab_code = getIntent().getStringExtra("cab_code");
        // Without a cabinet there is no address to show and no bean for the fragments to pass on,
        // so the screen closes. The return keeps the pager from being set up.
        if (cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        Log.d("wjb", "cabinetBean:" + cabinetBean.toString());
        tv_cab_address.setText(getString(R.string.cabinet_address_foramt, cabinetBean.name, cab_code));

        // Page order fixes the positions used elsewhere: 0 is the deputy cabinet list and 1 is the
        // cell type list. emptyChoice and onActivityResult cast getPage(0) and getPage(1) to
        // exactly these types.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(FragmentPagerItem.of(getString(R.string.choose_deputy_cab), CabinetBatchMergeDeputyCabFragment.class))
                .add(FragmentPagerItem.of(getString(R.string.select_box), CabinetBatchMergeCellTypeFragment.class))
                .create();
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Only onPageSelected acts. It swaps the title text and records the position in
        // select_type.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTitle.setText(position == 0 ? getString(R.string.deputy_cab_num) : getString(R.string.please_choose_cell_type));
                select_type = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showCellSizeDialog() {
        // A new dialog is built on every tap; the field keeps the latest one so onDestroy can
        // dismiss it.
        mCellSizeDialog = new CellSizeDialog(this)
                .setRightVisiable(false)
                .setLeftText(getString(R.string.return_bt));

        mCellSizeDialog.show();
    }

    //清空Item选择
    public void emptyChoice(boolean isEmptyChoice) {
        // Clears the choices held by the tab that is not showing. On tab 0 it calls the cell type
        // fragment, and on tab 1 the deputy cabinet fragment. The flag is passed through
        // unchanged. The target page is cast and used directly, so it must already be created.
        if (select_type == 0) {//选择副柜
            cellTypeFragment = (CabinetBatchMergeCellTypeFragment) adapter.getPage(1);
            cellTypeFragment.emptyChoiceItem(isEmptyChoice);
        } else {//选择格口型号
            deputyCabFragment = (CabinetBatchMergeDeputyCabFragment) adapter.getPage(0);
            deputyCabFragment.emptyChoiceItem(isEmptyChoice);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分别执行两个fragment的onActivityResult方法
        if (adapter.getPage(0) != null) {
            CabinetBatchMergeDeputyCabFragment deputyCabFragment = (CabinetBatchMergeDeputyCabFragment) adapter.getPage(0);
            deputyCabFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (adapter.getPage(1) != null) {
            CabinetBatchMergeCellTypeFragment cellTypeFragment = (CabinetBatchMergeCellTypeFragment) adapter.getPage(1);
            cellTypeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before teardown keeps its window from
        // outliving the activity.
        if (mCellSizeDialog != null && mCellSizeDialog.isShowing()) {
            mCellSizeDialog.dismiss();
            mCellSizeDialog = null;
        }
        super.onDestroy();
    }

}
