/*
 * Lazily created singleton that release() discards, so the next getInstance builds a new one; the
 * synchronized static method and the block in release share the class lock.
 */
package cn.drasavia.pro.scanner_phone.utils;

/**
 * 语音播报工具类。页面销毁时调用 release() 释放单例
 */
public class KDVoiceUtil {
    private static KDVoiceUtil instance;

    private KDVoiceUtil() {
    }

    public static synchronized KDVoiceUtil getInstance() {
        if (instance == null) {
            instance = new KDVoiceUtil();
        }
        return instance;
    }

    public void release() {
        synchronized (KDVoiceUtil.class) {
            instance = null;
        }
    }
}
