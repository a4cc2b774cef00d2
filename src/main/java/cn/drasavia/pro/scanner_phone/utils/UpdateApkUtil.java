/*
 * Downloads an APK to a fixed file under Constants.APP_ROOT_DIR through a Retrofit call, reports
 * start, progress, finish or failure to a DownloadListener, and launches the system installer for
 * a downloaded file. One shared instance holds totalLength and currentLength. The response
 * callback fills them while copying the body. A ProgressRunnable posted on the app's handler reads
 * them every second to report a percentage, and resets them when the copy is complete or has
 * failed. installApk is a separate step the caller runs once it has the file.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateApkUtil {
    //数据流总长度
    private         long           totalLength   = 0;
    //当前接收数据总长度
    private         long           currentLength = 0;
    //缓存长度
    private         int            sBufferSize   = 8192;

    private UpdateApkUtil() {

    }

    /**
     * Holder class that is initialised on the first getInstance call, so the JVM's class loading
     * creates the single instance lazily.
     */
    private static class UpdateApkInstance {
        static UpdateApkUtil updateApkUtil = new UpdateApkUtil();
    }

    public static UpdateApkUtil getInstance() {
        return UpdateApkInstance.updateApkUtil;
    }

    public void downloadNewApk(String url, final DownloadListener downloadListener) {
        // Every download writes the same file name, so FileOutputStream truncates and replaces any
        // APK left by an earlier download.
        File file = new File(Constants.APP_ROOT_DIR, "scanner_phone.apk");

        RetrofitUtils.getApiUrl(NetType.DOWNLOAD_APK).download(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        downloadListener.onStart();
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            if (response.body() != null) {
                                // Reset before each download because the fields belong to the
                                // single instance and are also read by the progress runnable.
                                currentLength = 0;
                                // OkHttp reports -1 when the length is unknown, and the runnable
                                // stops at once for any total of zero or below, so such a body
                                // gets no progress reports.
                                totalLength = response.body().contentLength();
                                //将网络数据转为输入流
                                is = response.body().byteStream();
                                os = new BufferedOutputStream(new FileOutputStream(file));
                                //开始下载，每秒自动刷新进度
                                JlbApp.mApp.mHandler.postDelayed(new ProgressRunnable(downloadListener), 1000);
                                //定义一个缓存
                                byte[] data = new byte[sBufferSize];
                                //将数据写到文件中
                                int len;
                                // read returns -1 at end of stream; each chunk of up to 8192 bytes
                                // is appended and added to the running total that the runnable
                                // reads.
                                while ((len = is.read(data, 0, sBufferSize)) != -1) {
                                    os.write(data, 0, len);
                                    currentLength += len;
                                }
                                downloadListener.onFinish(file);
                            } else {
                                downloadListener.onFail("");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Zeroing the total makes the next runnable pass stop rescheduling
                            // instead of reporting a stalled percentage.
                            totalLength = 0;
                            downloadListener.onFail(e.getLocalizedMessage());
                        } finally {
                            // Both streams are closed whether the copy succeeded or failed; a
                            // close error is only printed, after the listener has already been
                            // told the outcome.
                            try {
                                if (is != null)
                                    is.close();
                                if (os != null) {
                                    os.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        downloadListener.onFail(t.getLocalizedMessage());
                    }
                });
    }

    private class ProgressRunnable implements Runnable {

        DownloadListener listener;

        public ProgressRunnable(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Unknown or reset total: clear the counter and stop rescheduling.
            if (totalLength <= 0) {
                currentLength = 0;
                return;
            }
            // A completed copy resets both fields so the next download starts from zero; no 100 is
            // reported from here.
            if (currentLength == totalLength) {
                totalLength = 0;
                currentLength = 0;
                return;
            }
            // Integer percentage, multiplied before dividing so partial progress is not truncated
            // to 0; e.g. 2,500,000 of 10,000,000 bytes gives 25.
            listener.onProgress((int) (currentLength * 100 / totalLength));

            JlbApp.mApp.mHandler.postDelayed(this, 1000);
        }
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(int currentLength);
        void onFinish(File file);
        void onFail(String errorInfo);
    }

    /**
     * A missing file is ignored silently, so nothing is launched.
     */
    public void installApk(Context context, File file) {
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        //兼容Android N
        Uri data;
        // NEW_TASK lets a non-Activity context start the installer activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs may not be passed to other apps, so the file is shared as a
        // content URI with a read grant; getUriForFile throws unless a FileProvider with this
        // exact authority is declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, "cn.drasavia.pro.scanner_phone.fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        install.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
