/*
 * Runs a local OCR model for the scanning screen without blocking the main thread. onCreate starts
 * a worker HandlerThread. Load and run requests go as messages to mSenderHandler on that thread,
 * which calls the blocking LocalOcrHelper methods and posts a response code to mReceiverHandler on
 * the main looper; that handler then notifies the OcrStatusListener. detect runs on an io thread:
 * it crops a strip from the bitmap, reads a code from the full image, and queues one model run at
 * a time, guarded by mRunPending. The code read in detect waits in str_qrCode until the run's
 * result arrives, and both reach the listener together.
 */
package cn.drasavia.pro.scanner_phone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.scanner_phone.utils.LogUtil;

import com.ralroro.LocalOcrHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class OcrService extends Service {

    /**
     * Message codes: 0 and 1 are requests handled on the worker thread, and 2 to 5 are responses
     * handled on the main looper.
     */
    private static final int REQUEST_LOAD_MODEL = 0;
    private static final int REQUEST_RUN_MODEL = 1;
    private static final int RESPONSE_LOAD_MODEL_SUCCESSED = 2;
    private static final int RESPONSE_LOAD_MODEL_FAILED = 3;
    private static final int RESPONSE_RUN_MODEL_SUCCESSED = 4;
    private static final int RESPONSE_RUN_MODEL_FAILED = 5;
    /**
     * Set to the running instance in onCreate, which gives static access to it.
     */
    public static OcrService service;

    private OcrStatusListener mStatusListener;
    private Handler mReceiverHandler = null;
    private Handler mSenderHandler;
    private HandlerThread worker = null;
    /**
     * Code read by detect. It is held until onRunModelSuccessed pairs it with the phone number,
     * then cleared.
     */
    private String str_qrCode;
    /**
     * True from the moment detect queues a run until the receiver has handled that run's result,
     * so only one run is queued at a time.
     */
    private final AtomicBoolean mRunPending = new AtomicBoolean(false);
    private LocalOcrHelper presenter;
    private MyBinder binder = new MyBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        worker = new HandlerThread("Predictor Worker");
        worker.start();
        // Built with no looper argument, so it uses the looper of the thread running onCreate,
        // which is the main thread.
        mReceiverHandler = new ReceiverHandler(this);
        // Load and run requests execute on the worker thread, so the model work stays off the main
        // thread.
        mSenderHandler = new Handler(worker.getLooper(), new SenderCallBack(this));
        initMode();
    }


    /**
     * Creates the helper only once. The model is queued for loading only when initLoadModeParams
     * returns true; otherwise no load result ever reaches the listener.
     */
    private void initMode() {
        if (presenter == null) {
            presenter = new LocalOcrHelper(this);
        }
        if (presenter.initLoadModeParams()) {
            loadModel();
        }
    }


    /**
     * Results that arrive while no listener is set are dropped, not kept for later.
     */
    public void setOcrListener(OcrStatusListener listener) {
        mStatusListener = listener;
    }

    private void loadModel() {
        if (mSenderHandler != null) {
            mSenderHandler.sendEmptyMessage(REQUEST_LOAD_MODEL);
        }
    }

    public class MyBinder extends Binder {
        public OcrService getService() {
            /*返回当前对象OcrService，这样我们在OcrService内部写一些方法，然后在Activity
             *通过bindService获取到当前对象，然后调用这些方法
             * */
            return OcrService.this;
        }
    }

    /**
     * Uses mSenderHandler without a null check, so onCreate must have run first.
     */
    private void runModel() {
        mSenderHandler.sendEmptyMessage(REQUEST_RUN_MODEL);
    }

    private void onLoadModelSuccessed() {
        LogUtil.d("OcrServiceonLoadModelSuccessed");
        if (mStatusListener != null) {
            mStatusListener.onLoadModelSuccessed();
        }
    }

    private void onLoadModelFailed() {
        LogUtil.d("OcrServiceonLoadModelFailed");
        if (mStatusListener != null) {
            mStatusListener.onLoadModelFailed();
        }
    }

    private void onRunModelSuccessed() {
        // Strips the label from the helper's output, so "手机号:123" becomes "123". A null output
        // stays null.
        String phoneNumber = presenter.outputResult() == null ? null : presenter.outputResult().replace("手机号:", "");
        LogUtil.d("OcrServicephoneNumber" + phoneNumber + ";qrCode" + str_qrCode);
        // Success needs both a phone number and a code. If either is empty, the run is reported as
        // a failure instead.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(str_qrCode)) {
            if (mStatusListener != null) {
                mStatusListener.onRunModelSuccessed(phoneNumber, str_qrCode);
            }
        } else {
            onRunModelFailed();
        }
        // Cleared on both paths, so the next detect starts with no code.
        str_qrCode = null;
    }

    private void onRunModelFailed() {
        LogUtil.d("OcrServiceonRunModelFailed");
        if (mStatusListener != null) {
            mStatusListener.onRunModelFailed();
        }
    }

    /**
     * The lock covers only setting up the subscription; the callable itself runs later on an io
     * thread. The failure callbacks called inside the callable also run on that io thread.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public synchronized void detect(View scanBox, Bitmap srcBitmap, boolean isManual) {
        // Any exception thrown in the callable, such as from the crop, reaches the error handler,
        // which reports a run failure.
        Observable.fromCallable(() -> {
            // 识别图片
            if (srcBitmap == null) {
                // A null bitmap is reported as a run failure and nothing is queued.
                LogUtil.d("图片坐标", "图片为空");
                onRunModelFailed();
                return false;
            }
            int Width = srcBitmap.getWidth();
            int Height = srcBitmap.getHeight();
            int[] location = new int[2];
            scanBox.getLocationOnScreen(location);

            int left = scanBox.getLeft();
            // The crop is a strip starting at the scan box's left edge. It begins 1/2.2 of the way
            // down, is 1/12 of the height tall, and is at most 1/1.2 of the width without passing
            // the right edge. For a 1080x1920 bitmap with left 40: upper = 872, width = min(900,
            // 1040) = 900, height = 160.
            int upper = (int) (Height / 2.2);
            int width = Math.min((int) (Width / 1.2), Width - left);
            int hight = Height / 12;

            LogUtil.d("图片坐标", "left" + left + "upper" + upper + "width" + width + "hight" + hight);
            Bitmap scaleBm = Bitmap.createBitmap(srcBitmap, left, upper, width, hight);
            // 先识别单号：模型在另一线程运行，结果回调时要用到 str_qrCode
            String qrCode =
                    presenter.getExpCode(srcBitmap);
            // If a run is already pending, the method returns here without replacing str_qrCode.
            // The earlier run's result therefore stays paired with the earlier code, and this crop
            // and code read are discarded.
            if (!mRunPending.compareAndSet(false, true)) {
                return false;
            }
            str_qrCode = qrCode;
            // The strip is handed over only when the model is loaded. Otherwise the pending flag
            // is cleared so later calls can try again, and a load failure is reported.
            if (scaleBm != null && presenter.isLoaded()) {
                if (isManual) {
                    // Only manual scans vibrate.
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(200);//传入数值代表震动时间单位毫秒
                    }
                }
                // 1.run model
                presenter.setInputImage(scaleBm);
                // The helper holds the input image until the worker thread's REQUEST_RUN_MODEL
                // handling runs the model on it.
                runModel();
            } else {
                mRunPending.set(false);
                LogUtil.d("onLoadModelFailed1111");
                onLoadModelFailed();
            }
            // An empty code is only logged here; onRunModelSuccessed later turns it into a
            // failure.
            if (TextUtils.isEmpty(qrCode)) {
                if (isManual) {
                    LogUtil.d("单号为空");
                }
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(flag -> {

        }, throwable -> onRunModelFailed());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the worker loop and drops queued messages on both handlers, so no queued callbacks
        // reach the listener. It then releases the model.
        worker.quit();
        mSenderHandler.removeCallbacksAndMessages(null);
        mReceiverHandler.removeCallbacksAndMessages(null);
        presenter.release();
        super.onDestroy();
    }

    /**
     * Runs on the worker thread. Each request calls the blocking helper method and forwards only a
     * success or failure code to the receiver. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private class SenderCallBack implements Handler.Callback {
        WeakReference<OcrService> weakReference;

        SenderCallBack(OcrService ocrService) {
            weakReference = new WeakReference<OcrService>(ocrService);
        }

        @Override
        public boolean handleMessage(Message msg) {
            OcrService mService = weakReference.get();
            if (mService != null) {
                switch (msg.what) {
                    case REQUEST_LOAD_MODEL:
                        // Load model
                        if (presenter.onLoadModel()) {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_LOAD_MODEL_SUCCESSED);
                        } else {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_LOAD_MODEL_FAILED);
                        }
                        break;
                    case REQUEST_RUN_MODEL:
                        if (presenter.onRunModel()) {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_RUN_MODEL_SUCCESSED);
                        } else {
                            mReceiverHandler.sendEmptyMessage(RESPONSE_RUN_MODEL_FAILED);
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Runs on the main looper and turns response codes into listener calls. For run results, the
     * pending flag is cleared after the listener call so that detect can queue the next run.
     */
    @SuppressLint("HandlerLeak")
    private class ReceiverHandler extends Handler {
        WeakReference<OcrService> weakReference;

        ReceiverHandler(OcrService ocrService) {
            weakReference = new WeakReference<OcrService>(ocrService);
        }

        @Override
        public void handleMessage(Message msg) {
            OcrService mService = weakReference.get();
            if (mService != null) {
                switch (msg.what) {
                    case RESPONSE_LOAD_MODEL_SUCCESSED:
                        onLoadModelSuccessed();
                        break;
                    case RESPONSE_LOAD_MODEL_FAILED:
                        onLoadModelFailed();
                        break;
                    case RESPONSE_RUN_MODEL_SUCCESSED:
                        onRunModelSuccessed();
                        mRunPending.set(false);
                        break;
                    case RESPONSE_RUN_MODEL_FAILED:
                        onRunModelFailed();
                        mRunPending.set(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
