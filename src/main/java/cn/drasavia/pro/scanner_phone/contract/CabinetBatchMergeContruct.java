/*
 * Contract for a screen that fetches delivery configuration for an express code, runs the
 * pre-recharge account check for a courier company and verifies a phone number. Each presenter
 * call maps to a Model call that takes a typed MyObserver. The view has success callbacks for all
 * three requests but error callbacks only for configuration and phone, and those error callbacks
 * receive the whole BaseResponse.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

public interface CabinetBatchMergeContruct {
    interface CabinetBatchMergeView extends BaseView {

        void onSuccessGetDeliveryConf(DeliveryConfBean data);

        void onErrorGetDeliveryConf(BaseResponse<DeliveryConfBean> bean);

        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean data, CourierCompanyBean currentCourierCompanyBean);

        void onSuccessVerifyPhone(Object data);

        void onErrorVerifyPhone(BaseResponse<Object> bean);
    }

    interface Model{

        void getDeliveryConf(String expCode,MyObserver<DeliveryConfBean> myObserver);

        void preRechargeCheckAccount(CourierCompanyBean company, MyObserver<PreRechargeCheckAccountBean> myObserver);

        void verifyPhone(String phone,MyObserver<Object> myObserver);
    }

    interface Cab_BatchMerge_Presenter {
        void preRechargeCheckAccount(CourierCompanyBean company);

        void verifyPhone(String phone);

        void getDeliveryConf(String expCode);
    }
}
