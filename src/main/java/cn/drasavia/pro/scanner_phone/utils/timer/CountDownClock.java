/*
 * Base class that adapts MyCountDownTimer so subclasses only implement onProgress and onComplete.
 * The constructor builds the timer with a 1000 ms interval, and startTime, restartTimeCount and
 * cancel delegate to it.
 */
package cn.drasavia.pro.scanner_phone.utils.timer;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class CountDownClock {
    public static final String TAG = CountDownClock.class.getSimpleName();
    private long  second;
    private ITimer countTime;
    private Activity act;

    public CountDownClock(Activity act, long second) {
        this.second = second;
        this.act = act;
        initTimer();
    }

    /**
     * 按指定格式获取当前日期时间
     */
    public static String getCurrentTime(String format) {
        // The pattern is applied with the device's default locale to the current moment.
        SimpleDateFormat f = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        return f.format(c.getTime());
    }

    private void initTimer() {
        // The constructor's second value is passed unchanged as the total that MyCountDownTimer
        // reduces by 1000 per message, and onProgress also receives it as its second argument.
        countTime = new MyCountDownTimer(act, second, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                onProgress(millisUntilFinished, second);
            }

            @Override
            public void onFinish() {
                onComplete();
            }

        };
    }

    protected abstract void onProgress(long millisUntilFinished, long seconds);

    protected abstract void onComplete();

    public final void startTime() {
        countTime.start();
    }

    public final void restartTimeCount() {
        countTime.restart();
    }

    public final void cancel(){
        countTime.cancel();
    }
}
