/*
 * Receives the countdown broadcasts sent by CodeTimerService and forwards them to a single
 * listener. Each "run" broadcast calls onCountdownRunning and the "end_run" broadcast calls
 * onCountdownEnd; other actions and intents without an action are ignored.
 */
package cn.drasavia.pro.scanner_phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;

public class UpdateTimeReceiver extends BroadcastReceiver {
    private String TAG = "PhoneReceiverStates";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action != null) {
            // The listener set through setUpdateTimeReceiverStatesListener is called directly, so
            // it has to be set before this receiver is registered for these actions.
            switch (action) {
                case CodeTimerService.IN_RUNNING://运行中
                    // The "time" extra holds the remaining whole seconds as a string, as put by
                    // CodeTimerService.
                    LogUtil.e("mUpdateReceiver","倒计时中("+intent.getStringExtra("time")+")");
                    mPhoneReceiverStates.onCountdownRunning();
                    break;
                case CodeTimerService.END_RUNNING://运行结束
                    LogUtil.e("mUpdateReceiver","倒计时完成");
                    mPhoneReceiverStates.onCountdownEnd();
                    break;

            }
        }

    }

    UpdateReceiverStates mPhoneReceiverStates;

    public void setUpdateTimeReceiverStatesListener(UpdateReceiverStates phoneReceiverStates) {
        mPhoneReceiverStates = phoneReceiverStates;
    }

    public interface UpdateReceiverStates {
        void onCountdownRunning();//倒计时运行中

        void onCountdownEnd();//倒计时结束
    }
}
