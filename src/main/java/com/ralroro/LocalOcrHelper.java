/*
 * Wraps an OCR Predictor and a ZBar barcode scanner behind one helper. For OCR, initLoadModeParams
 * creates the predictor, reads stored settings into the fields and reports whether any changed.
 * onLoadModel then passes those fields to predictor.init, and setInputImage, onRunModel and
 * outputResult run one recognition. getExpCode reads barcodes independently and keeps its latest
 * ZBar result set in symSet until the next scan or release. Every predictor method except
 * initLoadModeParams expects initLoadModeParams to have run first, since only it creates the
 * predictor.
 */
package com.ralroro;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralroro.util.PreferenceHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import ocr.atlas.lite.Predictor;
import ocr.atlas.lite.Utils;

public class LocalOcrHelper {
    private Predictor predictor;
    private Context mContext;

    SymbolSet symSet;

    public LocalOcrHelper(Context context) {
        mContext = context;
    }

    private String modelPath = "";
    private String labelPath = "";
    private int cpuThreadNum = 1;
    private String cpuPowerMode = "";
    private String inputColorFormat = "";
    private long[] inputShape;
    private float[] inputMean;
    private float[] inputStd;
    private float scoreThreshold = 0.1F;

    public boolean initLoadModeParams() {
        if (predictor == null) {
            predictor = new Predictor();
        }
        // Read the stored settings and check whether any of them changed
        String model_path = PreferenceHelper.readString(mContext, "MODEL_PATH_KEY", "ocr_v1_for_cpu");
        String label_path = PreferenceHelper.readString(mContext, "LABEL_PATH_KEY", "labels/ocr_keys_v1.txt");
        // Each later check is ORed into this flag, and || short-circuits. Once a change is found,
        // the stored arrays are no longer dereferenced.
        boolean is_model_updated = !(model_path.equals(modelPath) && label_path.equals(labelPath));
        int cpu_thread_num = Integer.parseInt(
                PreferenceHelper.readString(mContext, "CPU_THREAD_NUM_KEY", "4"));
        is_model_updated = is_model_updated || cpu_thread_num != cpuThreadNum;
        String cpu_power_mode = PreferenceHelper.readString(mContext, "CPU_POWER_MODE_KEY", "LITE_POWER_HIGH");
        is_model_updated = is_model_updated || !cpu_power_mode.equals(cpuPowerMode);
        String input_color_format =
                PreferenceHelper.readString(mContext, "INPUT_COLOR_FORMAT_KEY", "BGR");
        is_model_updated = is_model_updated || !input_color_format.equals(inputColorFormat);
        // Settings arrive as comma-separated strings, so the default "1,3,960" parses to {1, 3,
        // 960}.
        long[] input_shape =
                Utils.parseLongsFromString(
                        PreferenceHelper.readString(mContext, "INPUT_SHAPE_KEY", "1,3,960"), ",");
        float[] input_mean =
                Utils.parseFloatsFromString(
                        PreferenceHelper.readString(mContext, "INPUT_MEAN_KEY", "0.485, 0.456, 0.406"), ",");
        float[] input_std =
                Utils.parseFloatsFromString(
                        PreferenceHelper.readString(mContext, "INPUT_STD_KEY", "0.229,0.224,0.225"), ",");
        is_model_updated = is_model_updated || input_shape.length != inputShape.length;
        is_model_updated = is_model_updated || input_mean.length != inputMean.length;
        is_model_updated = is_model_updated || input_std.length != inputStd.length;
        // The element loops run only when all three lengths matched, so indexing the stored arrays
        // stays in range.
        if (!is_model_updated) {
            for (int i = 0; i < input_shape.length; i++) {
                is_model_updated = is_model_updated || input_shape[i] != inputShape[i];
            }
            for (int i = 0; i < input_mean.length; i++) {
                is_model_updated = is_model_updated || input_mean[i] != inputMean[i];
            }
            for (int i = 0; i < input_std.length; i++) {
                is_model_updated = is_model_updated || input_std[i] != inputStd[i];
            }
        }
        float score_threshold =
                Float.parseFloat(PreferenceHelper.readString(mContext, "SCORE_THRESHOLD_KEY", "0.1"));
        // The default "0.1" parses to the same float as the initial 0.1F, so an unchanged default
        // threshold alone never counts as a change.
        is_model_updated = is_model_updated || scoreThreshold != score_threshold;
        // Keep the new settings if anything changed
        if (is_model_updated) {
            // Fields are replaced only on a change. A true return tells the caller to call
            // onLoadModel again so the predictor picks up the new values.
            modelPath = model_path;
            labelPath = label_path;
            cpuThreadNum = cpu_thread_num;
            cpuPowerMode = cpu_power_mode;
            inputColorFormat = input_color_format;
            inputShape = input_shape;
            inputMean = input_mean;
            inputStd = input_std;
            scoreThreshold = score_threshold;
        }
        return is_model_updated;
    }

    public Boolean onLoadModel() {
        // Uses the field values saved by the last initLoadModeParams call that found a change.
        return predictor.init(
                mContext,
                modelPath,
                labelPath,
                cpuThreadNum,
                cpuPowerMode,
                inputColorFormat,
                inputShape,
                inputMean,
                inputStd,
                scoreThreshold);
    }

    public boolean onRunModel() {
        // Because && short-circuits, runModel is attempted only when a model is loaded. Otherwise
        // false is returned without running.
        return predictor.isLoaded() && predictor.runModel();
    }

    public void release() {
        // Frees the native result set kept by the last getExpCode before releasing the model.
        if (symSet != null) {
            symSet.destroy();
        }
        predictor.releaseModel();
    }

    public String outputResult() {
        return predictor.outputResult();
    }

    public boolean isLoaded() {
        return predictor.isLoaded();
    }

    /*********************ocr相关操作**********************/
    public void setInputImage(Bitmap image) {
        // Must be called before onRunModel so the predictor has an image to process.
        predictor.setInputImage(image);
    }

    /*********************二维码条形码相关操作**********************/
    public synchronized String getExpCode(Bitmap srcBitmap) {
        // Returns an empty string when the bitmap is null or no symbol passes isExpCode. The
        // method is synchronized because every call replaces the shared symSet.
        String str_qrCode = "";
        if (srcBitmap == null) {
            return "";
        }
        Image barcode = new Image(srcBitmap.getWidth(), srcBitmap.getHeight(), "RGB4");
        // getPixels fills one int per pixel, row by row with stride equal to the width, matching
        // the "RGB4" layout declared above.
        int[] data = new int[srcBitmap.getWidth() * srcBitmap.getHeight()];
        srcBitmap.getPixels(data, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        barcode.setData(data);
        // 再次进行转化, 转化为统一的黑白格式以进行处理
        ImageScanner mImageScanner;
        mImageScanner = new ImageScanner();
        // The scanner runs on the Y800 greyscale copy, not on the colour image.
        Image grey = barcode.convert("Y800");
        int result = mImageScanner.scanImage(grey);

        String data2;
        if (result != 0) {
            // The previous result set is destroyed before being replaced, so only the latest
            // scan's symbols stay allocated.
            if (symSet != null) {
                symSet.destroy();
            }
            symSet = mImageScanner.getResults();
            // Symbols are checked in result order, and the first that passes isExpCode is
            // returned.
            for (Symbol sym : symSet) {
                data2 = sym.getData();
                if (isExpCode(data2)) {
                    str_qrCode = data2;
                    break;
                }
            }
        }
        // The native images and the scanner are created anew and destroyed on each call. Only
        // symSet outlives the method.
        grey.destroy();
        barcode.destroy();
        mImageScanner.destroy();
        return str_qrCode;
    }

    public static boolean isExpCode(String exp_code) {
        // Rejects null or empty strings, anything containing "http", and strings shorter than
        // three characters.
        if (TextUtils.isEmpty(exp_code) || exp_code.contains("http") || exp_code.length() < 3) {
            return false;
        }
        // matches() must cover the whole string, so only letters, digits, '-' and '_' pass. For
        // example, "AB-12_x" passes, while "AB 12" fails on the space.
        return matches("[a-zA-Z0-9\\-\\_]+?", exp_code);
    }

    private static boolean matches(String rule, String targetString) {
        // The pattern is compiled again on every call.
        Pattern p1 = Pattern.compile(rule);
        Matcher m1 = p1.matcher(targetString);
        return m1.matches();
    }
}
