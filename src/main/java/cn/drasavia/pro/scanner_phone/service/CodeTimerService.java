/*
 * Runs a one-shot countdown and broadcasts its progress. startCountDown builds a CountDownTimer
 * for millis, 300000 ms by default. Each second it sends "run" with the remaining whole seconds,
 * and when done it sends "end_run" and stops the service. Callers bind through LocalBinder, and
 * UpdateTimeReceiver listens for these actions.
 */
package cn.drasavia.pro.scanner_phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * 定时器服务
 */

public class CodeTimerService extends Service {

    CountDownTimer mCodeTimer;

    public static final String IN_RUNNING = "run";
    public static final String END_RUNNING = "end_run";
    /**
     * Read only when startCountDown builds a timer, so setMillis affects the next start and not a
     * countdown already running.
     */
    private long millis = 300000;

    public void setMillis(long millis) {
        this.millis = millis;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public final class LocalBinder extends Binder {
        public CodeTimerService getService() {
            return CodeTimerService.this;
        }
    }

    public void stopCountDown(){
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
    }
    @Override
    public void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }
    public void reStartCountDown(){
        // Cancels the current timer first; without this, two timers would broadcast ticks side by
        // side.
        stopCountDown();
        startCountDown();
    }
    public void startCountDown() {
        // The extra 50 ms keeps the first tick at the full count. With the default, 300050 / 1000
        // = 300 under integer division, where 300000 could give 299 once a few milliseconds have
        // passed.
        mCodeTimer = new CountDownTimer(millis+50,  1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                broadcastUpdate(IN_RUNNING,(millisUntilFinished/1000)+"");
            }

            @Override
            public void onFinish() {
                broadcastUpdate(END_RUNNING);
                // Runs after the end broadcast. Under Android's rules, a service that still has
                // bound clients keeps running until they unbind.
                stopSelf();
            }


        };
        mCodeTimer.start();
    }
    private void broadcastUpdate(String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
    private void broadcastUpdate(String action,String time) {
        final Intent intent = new Intent(action);
        intent.putExtra("time",time);
        sendBroadcast(intent);
    }


}
