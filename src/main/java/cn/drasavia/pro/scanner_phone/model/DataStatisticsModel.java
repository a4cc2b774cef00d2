/*
 * Supplies the statistics screen's data through four network calls: the courier company list and
 * three summaries (returns, problem parcels and the detail list fetched via getWRDetail). Each
 * call gets the service from RetrofitUtils.getApiUrl(), applies CommonSchedulers.io2Main with the
 * stored context and subscribes the caller's observer. Nothing is returned or kept between calls.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.DataStatisticsContract;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class DataStatisticsModel implements DataStatisticsContract.Model {
    /**
     * Holds the context given to the constructor. It starts as null, so the explicit initialiser
     * changes nothing once the constructor has run.
     */
    private Context mContext = null;
    public DataStatisticsModel (Context context){
        mContext = context;
    }

    //请求快递公司列表
    @Override
    public void getExpressList(MyObserver<List<CourierCompanyBean>> mObserver) {
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.<List<CourierCompanyBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getReturnTotalList(Map<String,Object> params, MyObserver<ReturnTotalBean> mObserver) {
        // The filter map goes through unchanged. The same map can also be passed to
        // getProblemTotalList, since both take identical parameter types.
        RetrofitUtils.getApiUrl()
                .getReturnTotalList(params)
                .compose(CommonSchedulers.<ReturnTotalBean>io2Main(mContext))
                .subscribe(mObserver);
    }
    @Override
    public void getProblemTotalList(Map<String, Object> params,MyObserver<ProblemTotalBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .getProblemTotalList(params)
                .compose(CommonSchedulers.<ProblemTotalBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getWRList(Map<String, Object> params,MyObserver<WRDetailBean> mObserver) {
        // getWRList maps to the getWRDetail endpoint, so searches for one name will not find the
        // other.
        RetrofitUtils.getApiUrl()
                .getWRDetail(params)
                .compose(CommonSchedulers.<WRDetailBean>io2Main(mContext))
                .subscribe(mObserver);
    }
}
