/*
 * Declares the contract between the express sorting screen and its presenter. The presenter
 * interface lists three server requests, and the view interface has a success and an error
 * callback for each one, which the presenter calls when its observer receives a result.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.TranshipData;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;

public class ExpressSortingContruct {

    interface ExpressSortingView extends BaseView {
        void onSuccessGetTranshipData(TranshipData data);

        /**
         * Error callbacks take the whole BaseResponse rather than a payload, so the view receives
         * the response code too.
         */
        void onErrorGetTranshipData(BaseResponse<TranshipData> response);

        void onSucessVerifyLogisPhone(Object data);

        void onErrorVerifyLogisPhone(BaseResponse<Object> response);


        void onSucessBindPhoneByOrderId(Object data);

        void onErrorBindPhoneByOrderId(BaseResponse<Object> response);
    }

    interface ExpressSortingPresenter {
        void get_tranship_data(String exp_code, String express_id, String is_temp_delivery, String tranship_model);

        void verifyLogisPhone(String consignee_phone);

        void bindPhoneByOrderId(String consignee_phone, String order_id);

    }
}
