/*
 * Counts down by posting delayed messages to its own Handler. Each message subtracts the interval
 * from the remaining time and calls onTick or onFinish; start saves the total so that restart can
 * replay it from the beginning.
 */
package cn.drasavia.pro.scanner_phone.utils.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public abstract class MyCountDownTimer implements ITimer{
    public static final String TAG = "MyCountDownTimer";
    private static final int MSG = 1;

    /**
     * 计时器总时长，单位：毫秒
     */
    private long       mMillisInFuture;

    /**
     * 储存计时器总时长，用于restart()
     */
    private long       mStopTimeInFuture;

    /**
     * 计时器回调间隔时间，单位：毫秒
     */
    private final long mCountdownInterval;

    private Activity act;

    public MyCountDownTimer(Activity act, long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        this.act = act;
    }

    @Override
    public final boolean checkActivityRunning() {
        return !(act == null || act.isFinishing());
    }

    @Override
    public synchronized final void start() {
        // A total of zero or less finishes at once without posting anything.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = mMillisInFuture;
            // The first wait is the smaller of total and interval, so a 500 ms timer with a 1000
            // ms interval fires after 500.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), Math.min(mMillisInFuture, mCountdownInterval));
        }
    }

    @Override
    public final void cancel() {
        mHandler.removeMessages(MSG);
    }

    public void restart() {
        cancel();
        // A restart before any start finds a saved total of 0 and therefore finishes immediately.
        mMillisInFuture = mStopTimeInFuture;
        start();
    }

    /**
     * Created without a Looper argument, so the timer must be constructed on a thread that has a
     * Looper, and its messages are handled there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                // Trace for a 3500 ms total and 1000 ms interval: ticks with 2500 and 1500, then
                // waits out the remaining 500 without a tick, then reaches -500 and finishes.
                final long millisLeft = mMillisInFuture - mCountdownInterval;
                mMillisInFuture = millisLeft;

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    //时间间隔大于剩余时间
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    onTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
                }
            }
        }
    };

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
