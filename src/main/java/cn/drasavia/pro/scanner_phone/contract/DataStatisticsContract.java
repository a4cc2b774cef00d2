/*
 * Declares the contract for a statistics screen. There are three queries, each driven by a
 * parameter map, that yield a WRDetailBean, a ReturnTotalBean or a ProblemTotalBean, and
 * getExpressList supplies the courier company list. All three query results reach the View through
 * one onSuccess(Object), so it must tell them apart by runtime type. onFailure carries no detail.
 */
package cn.drasavia.pro.scanner_phone.contract;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface DataStatisticsContract {
    interface Model {
        void getWRList(Map<String, Object> params, MyObserver<WRDetailBean> observer);
        void getReturnTotalList(Map<String, Object> params, MyObserver<ReturnTotalBean> observer);
        void getProblemTotalList(Map<String, Object> params, MyObserver<ProblemTotalBean> observer);
        void getExpressList(MyObserver<List<CourierCompanyBean>> observer);
    }

    interface Presenter {
        void getWRList(Map<String, Object> params);
        void getReturnTotalList(Map<String, Object> params);
        void getProblemTotalList(Map<String, Object> params);
        void getExpressList();
    }

    interface View extends BaseView {
        void onSuccess(@Nullable Object bean);
        void onCompanySuccess(List<CourierCompanyBean> bean);
        void onFailure();
    }
}
