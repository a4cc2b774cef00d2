/*
 * Sends the pick-up screen's three network calls: the pending pick-up order list, an image upload
 * and a pick-up submission. Each method builds a Retrofit call, applies CommonSchedulers.io2Main
 * with the stored Context, and subscribes the caller's MyObserver. Results and errors therefore
 * reach only that observer, and no method returns anything.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.PickUpContract;
import cn.drasavia.pro.scanner_phone.entity.PickUpUploadBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PickUpModel implements PickUpContract.Model {
    /**
     * Set once in the constructor and passed to the scheduler transformer on every call.
     */
    private Context mContext = null;

    public PickUpModel(Context context) {
        mContext = context;
    }

    @Override
    public void requestUnPickUpList(Map<String, Object> params, boolean isStart, MyObserver<UnPickupOrderResult> myObserver) {
        RetrofitUtils.
                getApiUrl().
                unPickupOrder(params).
                compose(CommonSchedulers.io2Main(mContext)).
                subscribe(myObserver);
    }

    @Override
    public void requestUploadImage(Map<String, String> params, MultipartBody.Part body, MyObserver<List<String>> myObserver) {
        // Only this call uses the NetType.OCR_SUBMIT endpoint; the other two use the default
        // getApiUrl().
        RetrofitUtils.
                getApiUrl(NetType.OCR_SUBMIT).
                uploadImage(params, body).
                compose(CommonSchedulers.io2Main(mContext)).
                subscribe(myObserver);
    }

    @Override
    public void requestFreeExpressPickUp(Map<String, String> params, MyObserver<PickUpUploadBean> myObserver) {
        RetrofitUtils.
                getApiUrl().
                pickUpUpload(params).
                compose(CommonSchedulers.io2Main(mContext)).
                subscribe(myObserver);
    }
}
