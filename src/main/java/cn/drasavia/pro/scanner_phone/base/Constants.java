package cn.drasavia.pro.scanner_phone.base;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class Constants {
    /**
     * 应用根目录（外部存储下一级，启动页用 mkdir 创建），拍照图片和升级安装包都放在这里
     */
    public static final String APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "scanner_phone";
}
