// Replacement for the on-device OCR predictor (that package is not served): it hands on to
// Tesseract (tess4j over the system's libtesseract and its English data) and reads the mobile
// phone number on the input picture. The model settings passed to init name the original model
// and do not apply to Tesseract.
package ocr.atlas.lite;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI1;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Predictor {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private ITessAPI.TessBaseAPI api;
    private Bitmap inputImage;
    private String outputResult;

    public boolean init(Context appCtx, String modelPath, String labelPath, int cpuThreadNum,
                        String cpuPowerMode, String inputColorFormat, long[] inputShape,
                        float[] inputMean, float[] inputStd, float scoreThreshold) {
        releaseModel();
        ITessAPI.TessBaseAPI handle = TessAPI1.TessBaseAPICreate();
        // datapath 为 null：用系统 tessdata
        if (TessAPI1.TessBaseAPIInit3(handle, null, "eng") != 0) {
            TessAPI1.TessBaseAPIDelete(handle);
            return false;
        }
        TessAPI1.TessBaseAPISetPageSegMode(handle, ITessAPI.TessPageSegMode.PSM_SINGLE_BLOCK);
        api = handle;
        return true;
    }

    public boolean isLoaded() {
        return api != null;
    }

    public void setInputImage(Bitmap image) {
        inputImage = image;
    }

    /**
     * 识别输入图片，结果中的手机号由 outputResult() 取得（没有则为 null）。
     */
    public boolean runModel() {
        outputResult = null;
        if (api == null || inputImage == null) {
            return false;
        }
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 3);
        for (int p : pixels) {
            buffer.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
        }
        buffer.flip();
        TessAPI1.TessBaseAPISetImage(api, buffer, w, h, 3, w * 3);
        Pointer text = TessAPI1.TessBaseAPIGetUTF8Text(api);
        if (text == null) {
            return false;
        }
        String result = text.getString(0, "UTF-8");
        TessAPI1.TessDeleteText(text);
        Matcher m = PHONE.matcher(result.replaceAll("[\\s-]", ""));
        if (m.find()) {
            outputResult = m.group();
        }
        return true;
    }

    public String outputResult() {
        return outputResult;
    }

    public void releaseModel() {
        if (api != null) {
            TessAPI1.TessBaseAPIEnd(api);
            TessAPI1.TessBaseAPIDelete(api);
            api = null;
        }
    }
}
