/*
 * Plays short voice prompts for scanning and printing outcomes. A lazily created singleton owns
 * one SoundPool. load registers every raw prompt under a KEY_ constant in a SparseIntArray of
 * sound IDs, and play looks a key up and plays its sound once. load has to run before play, and
 * cancel frees the pool.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;

public class AlarmSoundUtil {


    /**
     * Keys 101 to 125 only index soundMap. Each must be distinct, or load overwrites the earlier
     * sound's ID.
     */
    public static final int KEY_SUCCESS = 101;
    public static final int KEY_FAIL = 102;

    public static final int KEY_DELIVERY_SUCCESS = 103;
    public static final int KEY_WAYBILL_DELIVERED = 104;
    public static final int KEY_OPERATION_SUCCESS = 105;
    public static final int KEY_PHONE_NULL = 106;
    public static final int KEY_MOVE_WAREHOUSE_SUCCESS = 107;
    public static final int KEY_CONNECTION_SUCCESS = 108;
    public static final int KEY_BATCH_CREATE_SUCCESS = 109;
    public static final int KEY_DELIVERY_FAIL = 110;
    public static final int KEY_TAKE_PHOTO_FAIL = 111;
    public static final int KEY_GET_BATCH_FAIL = 112;
    public static final int KEY_OUT_STOCK_SUCCESS = 113;
    public static final int KEY_COLLECT_SUCCESS = 114;
    public static final int KEY_GO_HOME = 115;
    public static final int KEY_NOT_PICKUP = 116;
    public static final int KEY_REPLEVY = 117;
    public static final int KEY_DAO_FU = 118;
    public static final int KEY_EXPRESS_CHECK_PHONE_INFO = 119;
    public static final int KEY_EXPRESS_TROUBLE = 120;

    public static final int KEY_PRINT_COMPLETE = 121;
    public static final int KEY_PRINT_SUCCESS = 122;
    public static final int KEY_SORTING_SUCCESS = 123;
    public static final int KEY_BEEP = 124;
    public static final int KEY_OCR_SUCCESS = 125;

    /**
     * 语音播报类
     */
    private static AlarmSoundUtil mInstance;
    private SoundPool soundPool;
    private SparseIntArray soundMap;

    private AlarmSoundUtil(Context context) {
        // At most 5 streams play at once, on the alarm audio stream. The third argument is the
        // sample-rate quality, where 0 is the default.
        soundPool = new SoundPool(5, AudioManager.STREAM_ALARM, 0);
        soundMap = new SparseIntArray();
    }

    /**
     * Created on the first call from the application context, without locking.
     */
    public static AlarmSoundUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AlarmSoundUtil(JlbApp.getApp());
        }
        return mInstance;
    }

    /**
     * SoundPool.load returns a sound ID at once while decoding continues in the background, so a
     * play right after this can be silent until decoding ends. Calling load again loads every file
     * again, and the map then points at the new IDs.
     */
    public void load(Context context) {
        soundMap.put(KEY_SUCCESS, soundPool.load(context, R.raw.success, 1));
        soundMap.put(KEY_FAIL, soundPool.load(context, R.raw.fail, 1));
        soundMap.put(KEY_DELIVERY_SUCCESS, soundPool.load(context, R.raw.delivery_success, 1));
        soundMap.put(KEY_WAYBILL_DELIVERED, soundPool.load(context, R.raw.waybill_delivered, 1));
        soundMap.put(KEY_OPERATION_SUCCESS, soundPool.load(context, R.raw.operation_success, 1));
        soundMap.put(KEY_PHONE_NULL, soundPool.load(context, R.raw.phone_null, 1));
        soundMap.put(KEY_MOVE_WAREHOUSE_SUCCESS, soundPool.load(context, R.raw.move_warehouse_success, 1));
        soundMap.put(KEY_CONNECTION_SUCCESS, soundPool.load(context, R.raw.connection_success, 1));
        soundMap.put(KEY_BATCH_CREATE_SUCCESS, soundPool.load(context, R.raw.batch_create_success, 1));
        soundMap.put(KEY_DELIVERY_FAIL, soundPool.load(context, R.raw.delivery_fail, 1));
        soundMap.put(KEY_TAKE_PHOTO_FAIL, soundPool.load(context, R.raw.take_photo_fail, 1));
        soundMap.put(KEY_GET_BATCH_FAIL, soundPool.load(context, R.raw.get_batch_fail, 1));
        soundMap.put(KEY_OUT_STOCK_SUCCESS, soundPool.load(context, R.raw.out_stock_success, 1));
        soundMap.put(KEY_COLLECT_SUCCESS, soundPool.load(context, R.raw.collect_success, 1));
        soundMap.put(KEY_GO_HOME, soundPool.load(context, R.raw.go_home, 1));
        soundMap.put(KEY_NOT_PICKUP, soundPool.load(context, R.raw.not_pick_up, 1));
        soundMap.put(KEY_REPLEVY, soundPool.load(context, R.raw.replevy, 1));
        soundMap.put(KEY_DAO_FU, soundPool.load(context, R.raw.dao_fu_jian, 1));
        soundMap.put(KEY_EXPRESS_CHECK_PHONE_INFO, soundPool.load(context, R.raw.express_check_phone_info, 1));
        soundMap.put(KEY_EXPRESS_TROUBLE, soundPool.load(context, R.raw.express_trouble, 1));
        soundMap.put(KEY_PRINT_COMPLETE, soundPool.load(context, R.raw.print_complete, 1));
        soundMap.put(KEY_PRINT_SUCCESS, soundPool.load(context, R.raw.print_success, 1));
        soundMap.put(KEY_SORTING_SUCCESS, soundPool.load(context, R.raw.sorting_success, 1));
        soundMap.put(KEY_BEEP, soundPool.load(context, R.raw.beep, 1));
        soundMap.put(KEY_OCR_SUCCESS,soundPool.load(context,R.raw.ocr_suc_tips,1));
    }

    /**
     * Plays once at full left and right volume, with priority 0, no loop and normal rate. It
     * returns the stream ID for stopPlay. An unregistered key maps to sound ID 0, which plays no
     * sound.
     */
    public int play(int key) {
        if (null == soundPool) {
            return 0;
        }
        return soundPool.play(soundMap.get(key), 1, 1, 0, 0, 1);
    }

    public void release() {
    }

    /**
     * Frees every loaded sound. Nothing in this class rebuilds the pool afterwards.
     */
    public void cancel() {
        if (null != soundPool) {
            soundPool.release();
        }
    }

    /**
     * Takes the stream ID returned by play, not a KEY_ value.
     */
    public void stopPlay(int streamId) {
        if (null == soundPool) {
            return;
        }
        soundPool.stop(streamId);
    }
}
