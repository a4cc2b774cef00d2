/*
 * Hosts the app's four-tab main screen and, once a user is logged in, binds the OCR and Bluetooth
 * printer services and reconnects the saved printer. onCreate builds the tabs and then takes one
 * of three paths: clear the stored login and go to LoginActivity, go to LoginActivity when no user
 * is logged in, or bind both services and, 200 ms later, drive BluService through its static
 * service field. The two bind flags record which bindings succeeded, so onBackPressed and
 * onDestroy unbind only those. Leaving with the back key needs two presses within 2000 ms.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.main.DataStatisticsFragment;
import cn.drasavia.pro.scanner_phone.module.main.HomeFragment;
import cn.drasavia.pro.scanner_phone.module.main.MineFragment;
import cn.drasavia.pro.scanner_phone.module.main.WaitHandleFragment;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.tabhost.TabItem;
import cn.drasavia.pro.scanner_phone.view.tabhost.XFragmentTabHost;

import com.google.gson.Gson;

public class MainUiActivity extends BaseActivity {

    @BindView(R.id.tabHost)
    XFragmentTabHost mTabHost;

    /**
     * Time in milliseconds of the last back press that only showed the exit prompt; it starts at
     * 0, so the first press always prompts.
     */
    private long time;
    /**
     * Printer restored from the JSON saved under selectBlePrinter; it stays null when nothing is
     * saved, and then the delayed task only initialises Bluetooth and does not connect.
     */
    public BTDevice currentDevice;

    /**
     * Parallel arrays read by index in initData, holding each tab's title, icon selector and
     * fragment class. The loop runs to mFragClass.length, so the other two arrays must be at least
     * as long or it throws ArrayIndexOutOfBoundsException.
     */
    String mTabTitle[] = new String[]{"功能", "待处理", "数据统计", "我的"};
    int mImageResId[] = new int[]{
            R.drawable.sel_tab_one,
            R.drawable.sel_tab_two,
            R.drawable.sel_tab_three,
            R.drawable.sel_tab_four
    };
    Class mFragClass[] = new Class[]{
            HomeFragment.class,
            WaitHandleFragment.class,
            DataStatisticsFragment.class,
            MineFragment.class
    };
    private boolean isBind = false;
    private boolean isBluBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tabs are built before the login checks, so they are set up even on the paths that finish
        // at once; initData dereferences mTabHost, so it must be bound by the time super.onCreate
        // returns.
        initData();

        String flag = getIntent().getStringExtra("FLAG");
        if ("LOGOUT".equals(flag)) {//退出登录，清除本地数据
            // The stored user and item entries are blanked by writing empty strings; returning
            // here skips both service bindings, so onDestroy finds both flags false.
            SPUtil.putString("mLoginUserBean", "");
            SPUtil.putString("mLogisItem", "");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        if (!JlbApp.mApp.isLogin()) {//没有登录 跳转至登录界面
            startActivity(new Intent(MainUiActivity.this, LoginActivity.class));
            finish();
            return;
        } else {
            if (OcrService.service == null || !isBind) {
                //开启Ocr服务
                Intent service = new Intent(getApplicationContext(), OcrService.class);
                // isBind keeps bindService's result; onBackPressed and onDestroy unbind only when it is true.
                isBind = bindService(service, connect, BIND_AUTO_CREATE);
            }
            // BluService is bound on every logged-in start, and the result goes into isBluBind so
            // that onDestroy unbinds it.
            isBluBind = bindService(new Intent(getApplicationContext(), BluService.class), bluConnect, BIND_AUTO_CREATE);

            if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
                currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
            }

            // The 200 ms delay gives the bind call time to create BluService. The task reads the
            // static BluService.service, and if that is still null, none of the printer setup
            // runs. Printer searching is switched off first.
            JlbApp.mApp.mHandler.postDelayed(() -> {
                if (BluService.service != null) {
                    BluService.service.setSearchPrinter(false);

                    if (currentDevice != null) {//当前有打印机
                        // Connect only when the status is not already CONNECT_SUCCESS; the manager
                        // is created without a search first because connectDevice is called on
                        // getBtManager() right after.
                        if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                            if (BluService.service.getBtManager() == null) {
                                BluService.service.initBlueToothNoSearch();
                            }
                            LogUtil.d("zyj", new Gson().toJson(currentDevice));
                            BluService.service.getBtManager().connectDevice(currentDevice);
                        }
                    } else {
                        // With no saved printer, the manager is only created and no connection is
                        // attempted.
                        if (BluService.service.getBtManager() == null) {
                            BluService.service.initBlueToothNoSearch();
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Adds one tab per fragment class, each with a Bundle whose title key carries that tab's
     * title; tab content goes into relate_tab_content, and the tab text switches between the two
     * colours.
     */
    private void initData() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.relate_tab_content);
        mTabHost.setTabMode(XFragmentTabHost.TabMode.MoveToTop);
        mTabHost.setTextActiveColor(getResources().getColor(R.color.color_009dff));
        mTabHost.setTextInactiveColor(getResources().getColor(R.color.color_cccccc));

        for (int i = 0; i < mFragClass.length; i++) {
            Bundle b = new Bundle();
            b.putString("title", mTabTitle[i]);
            mTabHost.addTabItem(new TabItem(mTabTitle[i], mImageResId[i]), mFragClass[i], b);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mian;
    }

    @Override
    public void onBackPressed() {
        // Only the confirming second press unbinds the OCR service and lets the default handling
        // close the activity; checkBackPress absorbs the first press.
        if (checkBackPress()) {
            if (isBind) {
                unbindService(connect);
                isBind = false;
            } else {
                Log.d("zyj", "未绑定");
            }
            super.onBackPressed();
        }
    }

    /**
     * Returns true when this press comes within 2000 ms of the last prompted press. Example: a
     * press at 10000 with time 0 gives 10000 > 2000, so it shows the toast, stores 10000 and
     * returns false; a press at 11500 gives 1500 <= 2000 and returns true without updating time; a
     * press at 13000 instead would prompt again.
     */
    private boolean checkBackPress() {
        long currentBackPressTime = System.currentTimeMillis();
        if (currentBackPressTime - time <= 2000L) {
            return true;
        } else {
            JlbApp.mApp.toast(getString(R.string.exit_app_prompt));
        }
        time = currentBackPressTime;
        return false;
    }

    /**
     * Both connections have empty callbacks; the activity reaches the services through their
     * static service fields, and these objects serve as the handles that unbindService needs.
     */
    private ServiceConnection connect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private ServiceConnection bluConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Bluetooth manager is torn down while BluService.service is still reachable, before
        // unbinding. Each unbind runs only if its bind succeeded, and its flag is reset; if
        // onBackPressed already unbound the OCR service, it is skipped here.
        if (BluService.service != null && BluService.service.getBtManager() != null) {
            BluService.service.getBtManager().destory();
        }
        if (isBluBind) {
            unbindService(bluConnect);
            isBluBind = false;
        }
        if (isBind) {
            unbindService(connect);
            isBind = false;
        }
    }
}
