/*
 * Application object that publishes itself as mApp in onCreate, owns a main-looper handler and
 * loads the alarm sound once. It also offers an app-wide toast, a login check and logout.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;

/**
 * Application：全局的 mApp、主线程 mHandler、toast 和登录状态
 */
public class JlbApp extends Application {
    /**
     * Set in onCreate, so it is null before the application has been created.
     */
    public static JlbApp mApp;

    /**
     * 主线程Handler
     */
    public Handler mHandler;

    public static JlbApp getApp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mHandler = new Handler(Looper.getMainLooper());
        // 提示音只在这里加载一次，之后各页面直接 play
        AlarmSoundUtil.getInstance().load(this);
    }

    /**
     * 可在任意线程调用，非主线程时转到主线程显示；空内容不提示
     */
    public void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same call is reposted to the main thread, where the looper check passes and the
            // toast is shown.
            mHandler.post(() -> toast(msg));
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 本地存有登录用户即视为已登录
     */
    public boolean isLogin() {
        return SPUtil.getBean("mLoginUserBean") != null;
    }

    /**
     * 登录失效：清除本地登录数据，关闭所有页面并打开登录页
     */
    public void logout() {
        SPUtil.putString("mLoginUserBean", "");
        SPUtil.putString("mLogisItem", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK removes
        // the existing task's activities, so login becomes the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
