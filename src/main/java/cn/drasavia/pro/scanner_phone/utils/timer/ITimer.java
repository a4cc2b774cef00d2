/*
 * Contract for a timer that can start, cancel, restart and check its Activity.
 */
package cn.drasavia.pro.scanner_phone.utils.timer;

public interface ITimer {
    /**
     * 实时监测计时器绑定的Activity运行状态
     */
    boolean checkActivityRunning();

    void start();

    void cancel();

    void restart();
}
