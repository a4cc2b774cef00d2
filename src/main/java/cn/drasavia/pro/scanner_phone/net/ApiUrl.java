/*
 * Declares the HTTP calls the scanner app makes to its back end, as a Retrofit service interface
 * whose implementation Retrofit generates. Each method pairs a path relative to the base URL with
 * a request encoding and a typed result. Every method except download is a POST whose reply is
 * wrapped in BaseResponse and returned as an RxJava 2 Observable, so nothing is sent until a
 * caller subscribes. Form calls put their arguments in a url-encoded body, as named fields or
 * through a caller-built map. Image uploads send the file as a multipart part and their other
 * arguments as query parameters. Several paths are reached by more than one method, so a route
 * change must be made in each of them.
 */
package cn.drasavia.pro.scanner_phone.net;

import cn.drasavia.pro.scanner_phone.entity.BatchAndExpCompanyResult;
import cn.drasavia.pro.scanner_phone.entity.CabBatchOcrSubmitResult;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabSingleMergeDeliveryBean;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.CellOpenedResult;
import cn.drasavia.pro.scanner_phone.entity.ChargeNoteBean;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CheckUpdateResult;
import cn.drasavia.pro.scanner_phone.entity.ConfirmOrderResult;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryDataDetailResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiMergeCompleteResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DisCountResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.ExpressOperationLogResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.HomeInfoResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.InventoryCountBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.entity.OrderInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.entity.OrderPrintResult;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.entity.OutStockUploadResult;
import cn.drasavia.pro.scanner_phone.entity.PhoneCheckNumResult;
import cn.drasavia.pro.scanner_phone.entity.PiciDetailResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PickUpUploadBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.PrintDeliveryCodeResult;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;
import cn.drasavia.pro.scanner_phone.entity.PullPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.ReceiveOrderResult;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;
import cn.drasavia.pro.scanner_phone.entity.ShelfInventoryResult;
import cn.drasavia.pro.scanner_phone.entity.ShopAndSenderAddressResult;
import cn.drasavia.pro.scanner_phone.entity.StockOrderDetailResult;
import cn.drasavia.pro.scanner_phone.entity.StockOrderResult;
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;
import cn.drasavia.pro.scanner_phone.entity.StorageStatusResult;
import cn.drasavia.pro.scanner_phone.entity.SubmitWithPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.TranshipData;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleLayerInfo;
import cn.drasavia.pro.scanner_phone.entity.UnCheckOrderBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.entity.WaitHandleBean;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiUrl {

    //获取下发配置
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/get_delivery_conf")
    Observable<BaseResponse<DeliveryConfBean>> getDeliveryConf(@Field("consignee_phone") String phone);

    //==================================== 仓储查询   =====================================

    @POST("cabzoo/assistant/storage/get_valid_storage")
    Observable<BaseResponse<StorageStatusResult>> getValidStorage();

    /**
     * Looks up orders by waybill code and consignee phone. The result is a list, so callers must
     * handle several matching orders or none. If either argument is null, Retrofit omits that key
     * from the form body instead of sending an empty value, so the server receives only the other
     * key. For example, exp_code "A1" with a null phone is sent as the body exp_code=A1. The name
     * starts with a capital letter, unlike most methods here, and callers must use it exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/find")
    Observable<BaseResponse<List<OrderInfoBean>>> ExpressQuery(@Field("exp_code") String exp_code, @Field("consignee_phone") String consignee_phone);

    //订单操作日志
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/oper_log")
    Observable<BaseResponse<List<ExpressOperationLogResult>>> OrderLog(@Field("order_id") String order_id);

    /**
     * ==================================== 即刻取件 ====================================
     */


    @Multipart
    @POST("cabzoo/szoo2/pickup/confirm")
    Observable<BaseResponse<Object>> pickupConfirm(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    //免费取件确认
    @FormUrlEncoded
    @POST("cabzoo/assistant/pickup/free_confirm")
    Observable<BaseResponse<PickUpUploadBean>> pickUpUpload(@FieldMap Map<String, String> params);

    //未取件订单
    @FormUrlEncoded
    @POST("cabzoo/assistant/pickup/unpickup")
    Observable<BaseResponse<UnPickupOrderResult>> unPickupOrder(@FieldMap Map<String, Object> params);

    /**
     * Sends only the suffix string and receives a list of strings, so the caller must choose among
     * any candidates returned; the list may hold several entries or none. A null suffix removes
     * the only field from the body. The request is still built and sent, but it carries no value
     * to filter on. The element type is a plain String rather than an entity, so no further order
     * data comes back with each candidate.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/garden/logis/search_phone")
    Observable<BaseResponse<List<String>>> searchPhone(@Field("suffix") String suffix);


    //查询此取件码是否即刻取件
    @FormUrlEncoded
    @POST("cabzoo/szoo2/pickup/search")
    Observable<BaseResponse<List<ExpressPickSelectBean>>> pickupSearch(@Field("exp_code") String exp_code);

    //修改订单电话
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/update_phone")
    Observable<BaseResponse<Object>> UpdateOrderPhone(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone, @Field("note") String note);

    /**
     * ==================================== 签字 ====================================
     */

    @Multipart
    @POST("cabzoo/szoo2/pickup/manual")
    Observable<BaseResponse<Object>> signForConfirm(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    /**
     * ==================================== 寄件 ====================================
     */
    //发货
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/receive_order")
    Observable<BaseResponse<ReceiveOrderResult>> receive_order(@Field("order_id") String order_id,
                                                               @Field("send_type") String send_type,
                                                               @Field("tariff_id") String tariff_id,
                                                               @Field("sender_realname") String sender_realname,
                                                               @Field("sender_phone") String sender_phone,
                                                               @Field("sender_address") String sender_address,
                                                               @Field("sender_province_code") String sender_province_code,
                                                               @Field("sender_city_code") String sender_city_code,
                                                               @Field("sender_county_code") String sender_county_code,
                                                               @Field("sender_province_name") String sender_province_name,
                                                               @Field("sender_city_name") String sender_city_name,
                                                               @Field("sender_county_name") String sender_county_name,

                                                               @Field("consignee_realname") String consignee_realname,
                                                               @Field("consignee_phone") String consignee_phone,
                                                               @Field("consignee_address") String consignee_address,
                                                               @Field("consignee_province_code") String consignee_province_code,
                                                               @Field("consignee_city_code") String consignee_city_code,
                                                               @Field("consignee_county_code") String consignee_county_code,
                                                               @Field("consignee_province_name") String consignee_province_name,
                                                               @Field("consignee_city_name") String consignee_city_name,
                                                               @Field("consignee_county_name") String consignee_county_name,

                                                               @Field("pkg_type") String pkg_type,
                                                               @Field("weight") String weight,
                                                               @Field("package_fee") String package_fee,
                                                               @Field("express_fee") String express_fee,
                                                               @Field("evaluation") String evaluation,
                                                               @Field("insure_fee") String insure_fee,
                                                               @Field("express_id") String express_id,
                                                               @Field("pay_side") String pay_side,
                                                               @Field("fee") String fee,
                                                               @Field("real_fee") String real_fee,
                                                               @Field("coupon_reason_id") String coupon_reason_id,
                                                               @Field("coupon_remark") String coupon_remark,
                                                               @Field("remark") String remark);
    //商家运单打印列表查询
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/order_query")
    Observable<BaseResponse<OrderListResult>> orderList(@Field("page") int page,
                                                        @Field("psize") int psize,
                                                        @Field("exp_code") String exp_code,
                                                        @Field("order_num") String order_num,
                                                        @Field("sender_phone") String sender_phone,
                                                        @Field("status") String status,
                                                        @Field("print_status_list") String print_status_list,
                                                        @Field("order_source_list") String order_source_list);

    //商家运单打印列表查询
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/order_query")
    Observable<BaseResponse<OrderListResult>> orderList(@FieldMap Map<String, Object> map);

    //商家运单点击刷新(按照快递单号查询)
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/get_order_by_code")
    Observable<BaseResponse<OrderDetail>> getOrderByCode(@Field("exp_code") String exp_code, @Field("express_id") String express_id);

    //商家运单查询点击item获取订单详情
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/order_detail")
    Observable<BaseResponse<OrderDetail>> order_detail(@Field("order_id") String order_id);

    //订单查询--取消订单
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/cancel_order")
    Observable<BaseResponse<Object>> cancel_order(@Field("order_id") String order_id, @Field("cancel_reason_id") String cancel_reason_id);

    //订单查询--取消原因
    @POST("poseidon/jlbocr/logis/send/get_cancel_reason_list")
    Observable<BaseResponse<CancelReasonResult>> cancel_reason();

    //订单查询--微信支付
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/weixin_pay")
    Observable<BaseResponse<Object>> sendWeixinPay(@Field("order_id") String order_id);

    //订单查询--记录订单打印结果
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/print_result_update")
    Observable<BaseResponse<Object>> print_result_update(@Field("order_id") String order_id, @Field("result") String result);

    //代理点首页信息
    @POST("poseidon/jlbocr/logis/send/home")
    Observable<BaseResponse<HomeInfoResult>> getUserInfo();

    //首页库存数量
    @POST("cabzoo/assistant/home/get_ocr_inventory_count")
    Observable<BaseResponse<HomeInfoResult>> home_info();

    //确认揽件
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/confirm_order")
    Observable<BaseResponse<ConfirmOrderResult>> confirm_order(@Field("orderid_list") String orderid_list);

    //查询价格
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/express_fee")
    Observable<BaseResponse<ExpressFee>> express_fee(@Field("page") int page,
                                                     @Field("psize") int psize,
                                                     @Field("biz_type") int biz_type,
                                                     @Field("express_id") String express_id,
                                                     @Field("nation_code") String nation_code,
                                                     @Field("province_code") String province_code,
                                                     @Field("city_code") String city_code,
                                                     @Field("county_code") String county_code,
                                                     @Field("weight") String weight,
                                                     @Field("evaluation") String evaluation);

    //查询价格
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/express_fee")
    Observable<BaseResponse<ExpressFee>> express_fee(@FieldMap Map<String, Object> map);

    //获取打印命令
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/get_print_cmd")
    Observable<BaseResponse<List<OrderPrintResult>>> order_print(@Field("client_id") String client_id,
                                                                 @Field("client_type") String client_type,
                                                                 @Field("printer_name") String printer_name,
                                                                 @Field("orderid_list") String orderid_list,
                                                                 @Field("tpl_type") int tpl_type,
                                                                 @Field("addr_order_id") int addr_order_id,
                                                                 @Field("branch_code") String branch_code,
                                                                 @Field("branch_name") String branch_name,
                                                                 @Field("cainiao_addr_info") String cainiao_addr_info);

    //取价格接口
    @FormUrlEncoded
    @POST("cabzoo/scan/sending/discount/detail")
    Observable<BaseResponse<DisCountResult>> discount_list(@Field("phone") String phone,
                                                           @Field("express_id") String expressId,
                                                           @Field("fee") String fee);

    //查询价格
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/discount/detail")
    Observable<BaseResponse<DisCountResult>> discountList(@Field("phone") String phone,
                                                          @Field("express_id") String expressId,
                                                          @Field("fee") String fee);

    //快递来源
    @POST("cabzoo/szoo2/express/list")
    Observable<BaseResponse<List<CourierCompanyBean>>> expressList();

    //打印机模板
    @POST("poseidon/jlbocr/yunprint/get_express_tpl_list_by_logis_id")
    Observable<BaseResponse<List<PrinterTemplateBean.ComPanyTemplateListBean>>> getExpressTplListByLogisId();

    //代理点平台提供的模板
    @FormUrlEncoded
    @POST("poseidon/jlbocr/yunprint/get_common_tpl_list_by_express")
    Observable<BaseResponse<List<PrinterTemplateBean.TemplateListBean>>> getCommonTplListByExpress(@Field("express_id") String express_id);

    //设置模板
    @FormUrlEncoded
    @POST("poseidon/jlbocr/yunprint/set_logis_print_tpl")
    Observable<BaseResponse<Object>> setLogisPrintTpl(@Field("express_id") String express_id, @Field("common_tpl_id") int common_tpl_id);

    //获取默认模板
    @FormUrlEncoded
    @POST("poseidon/jlbocr/yunprint/get_print_conf_info")
    Observable<BaseResponse<PrinterTemplateBean>> getPrintConfInfo(@Field("order_id") String order_id);

    //获取菜鸟发货地址
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/get_cainiao_shipp_addr")
    Observable<BaseResponse<ShopAndSenderAddressResult>> getCainiaoShopAddr(@Field("express_id") String expressId);

    //云端打印 0.定义打印内容
    @FormUrlEncoded
    @POST("poseidon/jlbocr/yunprint/yun_print")
    Observable<BaseResponse<Object>> cloudPrintDefine(
            @Field("order_id") String order_id,
            @Field("box_id") int box_id,
            @Field("tpl_num") String tpl_num,
            @Field("addr_order_id") int addr_order_id,
            @Field("branch_code") String branch_code,
            @Field("branch_name") String branch_name,
            @Field("cainiao_addr_info") String cainiao_addr_info);

    //==================================== 物流查询 ====================================
    //自动获取批次
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/auto_batch/get_batch")
    Observable<BaseResponse<PiciInfoBean>> autoGetBatch(@Field("express_id") String expressId);

    //商家下单
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/receive_order")
    Observable<BaseResponse<ReceiveOrderResult>> receiveOrder(@FieldMap Map<String, Object> param);

    //重发短信
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/sms_repeat")
    Observable<BaseResponse<Object>> expressQuerySmsRepeat(@Field("order_id") String order_id, @Field("send_source") String send_source);

    /**
     * Sends the same order_id and consignee_phone keys as UpdateOrderPhone, but to a different
     * path and without the note field. Choosing between the two methods therefore also chooses
     * which server endpoint handles the change, so they are not interchangeable even though their
     * arguments overlap. The payload is typed Object, so success can only be judged from the
     * BaseResponse wrapper. A null phone is dropped from the body, not sent as an empty value.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/just_update_phone")
    Observable<BaseResponse<Object>> justUpdateOrderPhone(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone);

    //取单详情
    @FormUrlEncoded
    @POST("cabzoo/assistant/order/order_detail")
    Observable<BaseResponse<NewOrderDetailBean>> expressQueryOrderDetail(@Field("order_id") String order_id);

    //取单多条件查询列表
    @FormUrlEncoded
    @POST("cabzoo/assistant/order/order_query")
    Observable<BaseResponse<OrderQueryListBean>> expressQueryNew(@FieldMap Map<String, Object> param);

    //重推柜机
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/repeat_push_cab")
    Observable<BaseResponse<Object>> expressQueryRepeatPushCab(@Field("order_id") String order_id);

    //取单信息故障件批量处理
    @FormUrlEncoded
    @POST("cabzoo/szoo2/order/fault_batchly")
    Observable<BaseResponse<Object>> expressQueryFaultBatchly(@Field("order_ids") String order_ids, @Field("pickup_type") String pickup_type);

    //==================================== 以下为公共接口 ====================================
    //登录
    @FormUrlEncoded
    @POST("cabzoo/szoo2/user/login")
    Observable<BaseResponse<LoginUserBean>> login(@Field("name") String name,
                                                  @Field("password") String password,
                                                  @Field("check_money") String check_money);

    //修改密码
    @FormUrlEncoded
    @POST("cabzoo/szoo2/user/modify_passwd")
    Observable<BaseResponse<Object>> modifyPasswd(@Field("phone") String phone,
                                                  @Field("old_passwd") String old_passwd,
                                                  @Field("new_passwd") String new_passwd);

    // ========================================库存查询=============================================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/order/list")
    Observable<BaseResponse<StockOrderResult>> StockExpressList(@Field("page") int page,
                                                                @Field("psize") int psize,
                                                                @Field("storage_type") int storage_type,
                                                                @Field("storage_pid") int storage_pid);

    /**
     * Paged stock summary for one storage type. The three ints are sent as decimal text in
     * parameter order; for example page=3, psize=20, storage_type=1 becomes the body
     * page=3&psize=20&storage_type=1. None of them can be null, so every request carries all three
     * keys. Unlike StockExpressList above, this method has no storage_pid field, so it cannot be
     * narrowed the way that list can. Callers paging through results change page and keep psize
     * the same between requests.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/inventory_summary_list")
    Observable<BaseResponse<StockSummaryResult>> StockListSummary(@Field("page") int page,
                                                                  @Field("psize") int psize,
                                                                  @Field("storage_type") int storage_type);

    //库存订单详情
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/order/detail")
    Observable<BaseResponse<StockOrderDetailResult>> GetOrderDetail(@Field("order_id") String order_id);

    //库存快递故障标记
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/setbyorderid")
    Observable<BaseResponse<Object>> StockProblemComplete(@Field("order_id") String order_id,
                                                          @Field("problem_type") String problem_type);

    //库存查询功能的修改电话
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/update_phone")
    Observable<BaseResponse<Object>> StockUpdatePhone(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone);

    /**
     * Sends only the order id to the inventory normalize path. The payload is typed Object, so no
     * entity is mapped from the reply and callers read success from the BaseResponse wrapper
     * alone. It sits beside StockProblemComplete, which posts an order id together with a
     * problem_type to a different path; this call carries no type at all. A null order_id is
     * dropped, leaving a form request with an empty body.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/order/normalize")
    Observable<BaseResponse<Object>> SetNormal(@Field("order_id") String order_id);

    @POST("cabzoo/szoo2/inventory/sotrage_type/inventory_count")
    Observable<BaseResponse<List<InventoryCountBean>>> InventoryCount();

    // ========================================系统升级=============================================
    @FormUrlEncoded
    @POST("gaea/ocr_phone/version/check")
    Observable<BaseResponse<CheckUpdateResult>> check_version(@Field("version_code") String versionCode);

    //下载
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    //============================货架管理===========================
    //根据货架编码查询新货架，lock_layer控制是否锁定层
    @FormUrlEncoded
    @POST("cabzoo/assistant/storage/check_newshelf_bycode")
    Observable<BaseResponse<NewShelfInfoBean>> checkNewshelfBycode(@Field("shelf_code") String shelf_code,
                                                                   @Field("layer") int layer,
                                                                   @Field("lock_layer") int lock_layer);

    //解锁新货架层
    @FormUrlEncoded
    @POST("cabzoo/assistant/storage/unlock_newshelf_layer")
    Observable<BaseResponse<Object>> unlockNewShelfLayer(@Field("shelf_id") String shelf_id, @Field("layer") int layer);

    /**
     * Sends several phone numbers as one uncheck_phone_list string, together with an int
     * oper_source that is always present. Because the parameter is a String and not a collection,
     * the caller joins the numbers itself, using whatever separator the server splits on. The Java
     * parameter name unCheckPhoneList differs from the form key; only the annotation value reaches
     * the server. The reply is a list of CheckHistoryPhoneBean entries, which may be shorter than
     * the list sent or empty.
     */
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/newshelf/check_history_phone")
    Observable<BaseResponse<List<CheckHistoryPhoneBean>>> checkHistoryPhone(@Field("oper_source") int oper_source, @Field("uncheck_phone_list") String unCheckPhoneList);

    // 获取格口情况，主柜以及从柜
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell_polling")
    Observable<BaseResponse<Object>> cabineCellPolling(@Field("cabinet_code") String cabinet_code, @Field("status") String status);

    // 获取主柜格口列表
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/list")
    Observable<BaseResponse<CabinetInfoBean>> cell_list(@Field("cabinet_code") String cabinet_code);

    // 获取从柜情况
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/slave/list")
    Observable<BaseResponse<CabinetInfoBean>> slave_list(@Field("cabinet_code") String cabinet_code);

    // 获取格口汇总
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/summary")
    Observable<BaseResponse<CabinetInfoBean>> cell_summary(@Field("cabinet_code") String cabinet_code);

    // 主从柜开格口
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/cabinet/open_cell")
    Observable<BaseResponse<Object>> cabinetOpenCell(@FieldMap Map<String, Object> param);

    // 通过主柜开格口
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/openbycode")
    Observable<BaseResponse<Object>> openCellByCode(@Field("cabinet_code") String cabinet_code, @Field("cell_code") String cell_code);

    // 单个操作
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/cab_trinity/single_delivery")
    Observable<BaseResponse<CabSingleMergeDeliveryBean>> single_delivery(@FieldMap Map<String, Object> param);

    // 单个操作，完成下发操作单个
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/cab/complete")
    Observable<BaseResponse<Object>> cab_complete(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone, @Field("cell_info") String cell_info, @Field("exp_code") String exp_code);

    // 异动件柜机完成
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/cab_complete")
    Observable<BaseResponse<Object>> problem_cab_complete(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone, @Field("cell_info") String cell_info, @Field("problem_type") String problem_type);

    // 取消操作单个
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/cab/cancel")
    Observable<BaseResponse<Object>> cab_cancel(@Field("order_id") String order_id, @Field("consignee_phone") String consignee_phone);

    // 单个操作确认手机号
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/cab_trinity/single_confirm")
    Observable<BaseResponse<Object>> single_confirm(@Field("order_id") String order_id, @Field("phone_source") String phone_source);

    // 验证单个手机号
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/verify_phone")
    Observable<BaseResponse<Object>> cab_verify_phone(@Field("phone") String phone);


    // 获取单个手机号
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/cab_trinity/pull_phone")
    Observable<BaseResponse<PullPhoneBean>> cab_pull_phone(@Field("exp_page_ocr_id") String exp_page_ocr_id);

    // 取消单个操作
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/cab_trinity/single_cancel")
    Observable<BaseResponse<Object>> single_cancel(@Field("order_id") String order_id);

    // 批量确认
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/cab_trinity/batch_confirm")
    Observable<BaseResponse<Object>> cab_batch_confirm(@FieldMap Map<String, Object> param);


    // 格口类型开n个门
    @FormUrlEncoded
    @POST("cabzoo/assistant/cell/cab_trinity/batch_open_blend_type")
    Observable<BaseResponse<CabOpenCellResult>> batchOpenBoxByType(@FieldMap Map<String, Object> paramsInt);

    //根据类型开格口
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/openbytype")
    Observable<BaseResponse<Object>> open_by_type(@Field("cell_type") String cell_type, @Field("cabinet_code") String cabinet_code);

    //根据从柜开格口
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/openbyslave")
    Observable<BaseResponse<Object>> open_by_slave(@Field("slave_code") String slave_code, @Field("cabinet_code") String cabinet_code);

    //根据主柜开全部格口
    @FormUrlEncoded
    @POST("cabzoo/szoo2/cabinet/cell/opened_simple")
    Observable<BaseResponse<CellOpenedResult>> open_simple(@Field("cabinet_code") String cabinet_code, @Field("cell_type") String cell_type);

    /**
     * Batch cell-open request for one cabinet. slave_codes and cell_types are each sent as one
     * string, and is_local_cell is an int flag that is always present. It returns the same
     * CabOpenCellResult type as batchOpenBoxByType, which takes a caller-built map instead of
     * fixed fields. Because the two code lists travel as separate strings, this signature does not
     * pair their entries; any pairing depends on how caller and server read them. Null strings are
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("cabzoo/assistant/cell/cab_trinity/batch_open")
    Observable<BaseResponse<CabOpenCellResult>> batch_openCellOccupy(@Field("cabinet_code") String cabinet_code,
                                                                     @Field("slave_codes") String slave_codes,
                                                                     @Field("cell_types") String cell_types,
                                                                     @Field("is_local_cell") int is_local_cell);

    //堆放批量提交(带面单图片)
    @Multipart
    @POST("cabzoo/assistant/delivery/trinity_manual")
    Observable<BaseResponse<Object>> heapBatchMergeLocalOcrSubmit(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    //手动转运
    @FormUrlEncoded
    @POST("cabzoo/assistant/tranship/manual")
    Observable<BaseResponse<OcrTranshipManualBean>> ocrTranshipManual(@FieldMap Map<String, Object> params);

    //手动下发
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/trinity_manual")
    Observable<BaseResponse<Object>> ocrTranshipManual2(@FieldMap Map<String, Object> params);

    // 本地获取运单号(cabintet)
    @Multipart
    @POST("cabzoo/assistant/delivery/cab_trinity/batch_confirm")
    Observable<BaseResponse<Object>> cabintBatchMergeLocalOcrSubmit(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    // 本地获取运单号(ocr)
    @Multipart
    @POST("horus/assistant/delivery/submit")
    Observable<BaseResponse<CabBatchOcrSubmitResult>> cabBatchOcrGetExpCode(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    // 本地获取运单号(huozhuang)
    @Multipart
    @POST("horus/express/get_expcode")
    Observable<BaseResponse<Object>> byOcrGetExpCode(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    // 根据运单号获取快递公司信息
    @FormUrlEncoded
    @POST("cabzoo/assistant/express/express_info")
    Observable<BaseResponse<CourierCompanyBean>> byExpCodeGetExpCompany(@Field("exp_code") String exp_code);

    // 手动设置运单号的快递公司
    @FormUrlEncoded
    @POST("cabzoo/assistant/express/manual_set_express")
    Observable<BaseResponse<Object>> manualSetExpress(@Field("exp_code") String exp_code, @Field("express_id") String express_id);


    //获取订单信息通过运单号和手机号 格口类型
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/check_delivery")
    Observable<BaseResponse<Object>> checkDelivery(@FieldMap Map<String, Object> paramsInt);

    //检查是否允许下发
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/check_allow")
    Observable<BaseResponse<Object>> express_checkAllow(@Field("exp_code") String exp_code, @Field("express_id") String express_id);

    // 格口批量释放
    @FormUrlEncoded
    @POST("cabzoo/assistant/cell/cab_trinity/batch_release")
    Observable<BaseResponse<Object>> batch_releaseCell(@Field("cabinet_code") String cabinet_code,
                                                       @Field("cell_codes") String cell_codes);

    // 格口批量重置
    @FormUrlEncoded
    @POST("cabzoo/assistant/cell/cab_trinity/batch_reset")
    Observable<BaseResponse<Object>> cab_batch_reset(@Field("cabinet_code") String cabinet_code,
                                                     @Field("cell_codes") String cell_codes);

    //获取订单信息通过运单号和手机号 流水线类型
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/check_delivery")
    Observable<BaseResponse<Object>> checkDelivery(@Field("exp_code") String exp_code,
                                                   @Field("express_id") String expressId,
                                                   @Field("consignee_phone") String consignee_phone,
                                                   @Field("tranship_mode") int tranship_mode);

    //获取订单信息通过运单号和手机号 货架类型
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/check_delivery")
    Observable<BaseResponse<Object>> checkDelivery(@Field("exp_code") String exp_code,
                                                   @Field("express_id") String expressId,
                                                   @Field("tranship_mode") int tranship_mode);

    //OCR确认
    @FormUrlEncoded
    @POST("horus/scanapp/tranship/confirm")
    Observable<BaseResponse<Object>> ocrConfirm(@Field("img_id") String img_id,
                                                @Field("exp_code") String exp_code,
                                                @Field("payment") String payment);


    /**
     * ====================订单管理==============
     */

    //订单状态数量统计
    @POST("poseidon/jlbocr/logis/send/order/status_count")
    Observable<BaseResponse<WaitHandleBean>> waitHandleInfo();

    //快递面单调用Ocr识别
    @Multipart
    @POST("horus/scanapp/tranship/submit")
    Observable<BaseResponse<UploadResult>> ocrSubmit(@QueryMap Map<String, String> params,
                                                     @Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("horus/image/upload")
    Observable<BaseResponse<List<String>>> uploadImage(@QueryMap Map<String, String> params,
                                                       @Part MultipartBody.Part file);


    //出库
    @Multipart
    @POST("poseidon/jlbocr/logis/send/order_out_stock")
    Observable<BaseResponse<Object>> ocrOutBoundSubmitByCodeAndImage(@QueryMap Map<String, String> params,
                                                                     @Part MultipartBody.Part file);


    /**
     * Posts to the same order_out_stock path as ocrOutBoundSubmitByCodeAndImage above, but
     * form-encoded with named fields instead of multipart. Here the picture is given as a string
     * in img_url rather than as a file part, so no bytes are uploaded by this call. exp_code and
     * exp_code_list let a single code or a list string travel in the same request. Any null
     * argument is left out of the body, so a caller can send only the keys it has.
     */
    @FormUrlEncoded
    @POST("poseidon/jlbocr/logis/send/order_out_stock")
    Observable<BaseResponse<Object>> ocrOutBoundSubmitByCode(@Field("express_id") String express_id,
                                                             @Field("exp_code") String exp_code,
                                                             @Field("exp_code_list") String exp_code_list,
                                                             @Field("img_url") String img_url);

    //出库，图片模式
    @Multipart
    @POST("horus/logis/send/ocrimg_out_stock")
    Observable<BaseResponse<OutStockUploadResult>> ocrOutBoundSubmitByImg(@QueryMap Map<String, String> queryMap, @Part MultipartBody.Part file);



    /**===================================== 新货架管理 =====================================*/


    //获取下个可用格口编号
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/newshelf/get_next_pkgnum")
    Observable<BaseResponse<Integer>> newShelfGetNextPkgnum(@Field("shelf_id") int shelf_id,
                                                            @Field("layer") int layer);

    //下发包裹
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/newshelf/trinity_manual_delivery")
    Observable<BaseResponse<Object>> newShelfTrinityManualDelivery(@FieldMap Map<String, Object> params);

    //下发验证是否有这个运单
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/newshelf/check_order_exist")
    Observable<BaseResponse<Boolean>> newShelfCheckOrderExist(@Field("exp_code") String exp_code, @Field("express_id") String express_id);

    //新货架盘点从新货架获取订单暴露货架、层
    @FormUrlEncoded
    @POST("cabzoo/assistant/inventory/get_order_byexpcode")
    Observable<BaseResponse<List<NewOrderDetailBean>>> newShelfGetOrderByExpCode(@Field("exp_code") String exp_code, @Field("shelf_code") String shelf_code, @Field("layer") String layer);

    //新货架盘点根据盘点结果生成盘点list
    @FormUrlEncoded
    @POST("cabzoo/assistant/delivery/newshelf/shelf_batch")
    Observable<BaseResponse<List<NewOrderDetailBean.ExpressInfoBean>>> newShelfBatchDelivery(@FieldMap Map<String, Object> mParam);

    //新货架盘点
    @POST("cabzoo/assistant/inventory/shelf_inventory")
    Observable<BaseResponse<ShelfInventoryResult>> newShelfInventory();

    //新货架转仓
    @FormUrlEncoded
    @POST("cabzoo/assistant/order/transfer")
    Observable<BaseResponse<Object>> newShelfMoveWhrehouse(@Field("order_id") String order_id,
                                                           @Field("shelf_code") String shelf_code,
                                                           @Field("layer") String layer);

    /**
     * ==============================存储相关的====
     */

    //打印取件码
    @FormUrlEncoded
    @POST("cabzoo/assistant/code/printf")
    Observable<BaseResponse<PrintDeliveryCodeResult>> storagePrintf(@FieldMap Map<String, Object> params);

    /**
     * ==========================================车站========================================================
     */

    //预创建批次
    @FormUrlEncoded
    @POST("cabzoo/szoo2/batch/pre_add")
    Observable<BaseResponse<PreCreatePiciResult>> preCreatePici(@Field("express_id") String express_id);

    //创建批次
    @FormUrlEncoded
    @POST("cabzoo/szoo2/batch/add")
    Observable<BaseResponse<Object>> createPici(@Field("express_id") String express_id,
                                                @Field("batch_date") String batch_date,
                                                @Field("seq_no") String seq_no);

    //不明件列表
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/find")
    Observable<BaseResponse<List<TroubleAllBean>>> problem_find(@Field("exp_code") String exp_code,
                                                                @Field("source") String source,
                                                                @Field("is_batch") String is_batch);

    //获取某一不明件最新单状态
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/status_list")
    Observable<BaseResponse<List<TroubleBean>>> problemStatusList(@Field("problem_type")String problem_type);

    //车站 二次扫码OCR   批次验证
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr_tranship/pre_check")
    Observable<BaseResponse<Object>> checkExpressAndPici(@Field("express_id") String express_id, @Field("batch_id") String batch_id);

    //车站导入上架验证单号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/tranship/detail")
    Observable<BaseResponse<List<ConnectionInfoBean>>> tranship_detail(@Field("exp_code") String exp_code);

    //车站导入上架获取批次列表
    @FormUrlEncoded
    @POST("cabzoo/szoo2/batch/getlist")
    Observable<BaseResponse<List<PiciInfoBean>>> piciList(@Field("express_id") String express_id);

    //批次详情
    @FormUrlEncoded
    @POST("cabzoo/szoo2/batch/detail")
    Observable<BaseResponse<PiciDetailResult>> piciDetail(@Field("batch_id") String batch_id);

    //绑定手机号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/tranship/bind_phone")
    Observable<BaseResponse<Object>> bindPhoneByOrderId(@Field("consignee_phone") String consignee_phone, @Field("order_id")String orderId);

    //导入上架
    @FormUrlEncoded
    @POST("cabzoo/szoo2/tranship/submit_with_phone")
    Observable<BaseResponse<SubmitWithPhoneBean>> submitWithPhoneConnection(@Field("batch_id") String batch_id,
                                                                            @Field("express_id") String express_id,
                                                                            @Field("exp_code") String exp_code,
                                                                            @Field("payment") int payment,
                                                                            @Field("consignee_phone") String consignee_phone);

    //异动包裹处理
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/process")
    Observable<BaseResponse<Object>> problemProcess(@Field("order_id") int order_id, @Field("problem_type") int problem_type,
                                          @Field("process_status") int process_status,
                                          @Field("remark") String remark,
                                          @Field("consignee_phone") String consignee_phone);

   //临时看板管理
    @POST("cabzoo/szoo2/shelf/temp/list")
    Observable<BaseResponse<List<DiduiBean>>> diduiList();

    //临时看板绑定包裹号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/temp/set_pkgnum")
    Observable<BaseResponse<DiduiGetPkgNumResult>> diduiGetPkgNum(@Field("shelf_id") String shelf_id, @Field("pkg_num") String pkg_num,@Field("prefix") String prefix);

    //临时看板下发包裹
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/temp/occupied_pkgnum")
    Observable<BaseResponse<DiduiUsePkgNumResult>> diduiUsePkgNum(@Field("shelf_id") String shelf_id, @Field("pkg_num") String pkg_num,@Field("prefix") String prefix);

    //临时看板解锁包裹号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/unlock_pkgnum")
    Observable<BaseResponse<Object>> diduiUnLockPkgNum(@Field("shelf_id") String shelf_id, @Field("pkg_nums") String pkg_nums);

    //临时看板拼件确认
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/temp/tranship_merge_complete")
    Observable<BaseResponse<DiduiMergeCompleteResult>> didui_merge_complete(@Field("is_temp_delivery") String is_temp_delivery,
                                                           @Field("consignee_phone") String consignee_phone,
                                                           @Field("shelf_id") String shelf_id,
                                                           @Field("pkg_num") String pkg_num,
                                                           @Field("batch_id") String batch_id,
                                                           @Field("express_id") String express_id,
                                                           @Field("exp_code") String exp_code,
                                                           @Field("payment") String payment);


    //临时看板单个确认
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/temp/complete")
    Observable<BaseResponse<Object>> didui_complete(@Field("consignee_phone") String consignee_phone,
                           @Field("pkg_num") String pkg_num,
                           @Field("shelf_id") String shelf_id,
                           @Field("order_id") String order_id,
                           @Field("exp_code") String exp_code);

    //临时看板异动处理
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/temp_tranship_merge_complete")
    Observable<BaseResponse<Object>> diduiTroubleComplete(@Field("batch_id") String batch_id,
                                             @Field("express_id") String express_id,
                                             @Field("exp_code") String exp_code,
                                             @Field("pkg_num") String pkg_num,
                                             @Field("problem_type") String problem_type,
                                             @Field("remark") String remark,
                                             @Field("shelf_id") String shelf_id);

    //批量转仓
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/batch_transfer")
    Observable<BaseResponse<Object>> batchTransfer(@Field("order_ids") String order_ids);

    // 取件备注列表
    @FormUrlEncoded
    @POST("cabzoo/szoo2/pickup/charge_note_list")
    Observable<BaseResponse<ChargeNoteBean>> chargeNoteList(@FieldMap Map<String, String> param);

    // 取单取件备注增加
    @FormUrlEncoded
    @POST("cabzoo/szoo2/pickup/charge_note_add")
    Observable<BaseResponse<Object>> chargeNoteAdd(@Field("note") String note);

    //================================货架转仓========================================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/transfer")
    Observable<BaseResponse<Object>> MoveLibrary(@Field("order_id") String order_id);

    //==================================== 故障件 ====================================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/setbyorderid")
    Observable<BaseResponse<Object>> ExpressProblemComplete(@FieldMap Map<String, String> map);

    //异动包裹纠偏
    @FormUrlEncoded
    @POST("cabzoo/szoo2/tranship/get_tranship_data")
    Observable<BaseResponse<TranshipData>> get_tranship_data(@Field("exp_code") String exp_code,
                                                             @Field("express_id") String express_id,
                                                             @Field("is_temp_delivery") String is_temp_delivery,
                                                             @Field("tranship_model") String tranship_model);

    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/shelf_complete")
    Observable<BaseResponse<Object>> rackDeliverComplete(@FieldMap Map<String, String> map);

    /**
     * Follows the same map rules as rackDeliverComplete but posts to problem/temp_complete, so the
     * two differ only in endpoint. Fields are written in the map's iteration order. For example, a
     * LinkedHashMap holding order_id=12 then remark=ok is sent as order_id=12&remark=ok, while a
     * HashMap may emit the pairs in either order. Values must already be strings, because the map
     * type here is Map<String, String>.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/temp_complete")
    Observable<BaseResponse<Object>> heapDeliverComplete(@FieldMap Map<String, String> map);

    /**
     * Fixed-field form of the shelf_complete call: order_id, shelf_cell_id and remark, all
     * strings. A null remark is silently left out of the body. Passing a null value through the
     * map-based rackDeliverComplete would make Retrofit throw, so this signature suits a call
     * where a field may be absent. The reply payload is untyped, so the outcome is read from the
     * BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/shelf_complete")
    Observable<BaseResponse<Object>> problem_shelf_complete(@Field("order_id") String order_id,
                                                            @Field("shelf_cell_id") String shelf_cell_id,
                                                            @Field("remark") String remark);

    /**
     * Checks a single consignee phone through a tranship path and returns no typed payload, so the
     * outcome is read from the BaseResponse wrapper alone. It is a separate endpoint from
     * cab_verify_phone, which sends its number under the key phone to a delivery path. The two
     * differ in both route and form key, so swapping them would post the number under a key the
     * other endpoint is not given.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/tranship/verify_logis_phone")
    Observable<BaseResponse<Object>> verifyLogisPhone(@Field("consignee_phone") String consignee_phone);

    //==============================故障件批量处理================================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/batch_process")
    Observable<BaseResponse<Object>> problemBatchProcess(@Field("order_ids") String order_ids,@Field("remark") String remark ,@Field("process_status") String process_status );

    /**
     * Both filters are strings, so numeric codes for source and delivery_type are passed as text.
     * A null filter is omitted from the body rather than sent empty. The reply is a list of the
     * same TroubleBean element type that problemStatusList returns, although that call filters by
     * problem_type on a different path. Code handling either list must therefore expect the same
     * fields.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/deliver/type_list")
    Observable<BaseResponse<List<TroubleBean>>> troubleTypeList(@Field("source") String source,@Field("delivery_type") String delivery_type );

    /**
     * Takes a shelf layer id and returns a single TroubleLayerInfo object, not a list. The same
     * shelf_layer_id form key is sent by getPkgnumByRackId, huojiaGetPkgNum, huojiaUsePkgNum and
     * huojiaUnLockPkgNum, so each of these calls expects a layer id of the same kind in that
     * field. A null id removes the only field from the body.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/shelf/layer/avail_list")
    Observable<BaseResponse<TroubleLayerInfo>> requestLayerAvailList(@Field("shelf_layer_id") String shelf_layer_id);

    /**
     * Sends a layer id and a pkg_num string to shelf/layer/gen_pkgnum and returns an untyped
     * payload. This differs from huojiaGetPkgNum, which posts to choose_pkgnum with an extra
     * must_check flag and returns a typed HuojiaGetPkgNumResult. Despite the method name, the only
     * id sent is shelf_layer_id, so callers must pass a layer id here. A null pkg_num is omitted
     * from the body.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/shelf/layer/gen_pkgnum")
    Observable<BaseResponse<Object>> getPkgnumByRackId(@Field("shelf_layer_id") String shelf_layer_id,@Field("pkg_num") String pkg_num);


    //==============货架================
    //货架格口使用情况
    @FormUrlEncoded
    @POST("cabzoo/scab/shelf/layer")
    Observable<BaseResponse<HuojiaBean>> shelfLayer(@Field("info") String info);

    //货架单个取件验证
    @FormUrlEncoded
    @POST("cabzoo/szoo2/delivery/shelf/complete")
    Observable<BaseResponse<Object>> shelf_complete(@Field("consignee_phone") String consignee_phone,
                               @Field("shelf_cell_id") String shelf_cell_id,
                               @Field("pkg_num") String pkg_num,
                               @Field("order_id") String order_id,
                               @Field("exp_code") String exp_code);

    //生成货架包裹号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/shelf/layer/choose_pkgnum")
    Observable<BaseResponse<HuojiaGetPkgNumResult>> huojiaGetPkgNum(@Field("shelf_layer_id") String shelf_layer_id,
                                                                     @Field("pkg_num") String pkg_num,
                                                                     @Field("must_check") String must_check);

    //货架下发包裹
    @FormUrlEncoded
    @POST("cabzoo/szoo2/shelf/layer/occupied_pkgnum")
    Observable<BaseResponse<HuojiaUsePkgNumResult>> huojiaUsePkgNum(@Field("shelf_layer_id") String shelf_layer_id, @Field("pkg_num") String pkg_num);

    //货架解锁包裹号
    @FormUrlEncoded
    @POST("cabzoo/szoo2/shelf/layer/unlock_pkgnum")
    Observable<BaseResponse<Object>> huojiaUnLockPkgNum(@Field("shelf_layer_id") String shelf_layer_id, @Field("pkg_nums") String pkg_nums);

    //故障件处理
    @FormUrlEncoded
    @POST("cabzoo/szoo2/problem/shelf_tranship_merge_complete")
    Observable<BaseResponse<Object>> huojiaTroubleComplete(@Field("batch_id") String batch_id,
                                              @Field("express_id") String express_id,
                                              @Field("exp_code") String exp_code,
                                              @Field("pkg_num") String pkg_num,
                                              @Field("problem_type") String problem_type,
                                              @Field("remark") String remark,
                                              @Field("shelf_id") String shelf_id,
                                              @Field("shelf_cell_id") String shelf_cell_id);

    //==============盘点================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/inventory/complete")
    Observable<BaseResponse<Object>> inventoryComplete(@Field("order_id") String order_id);

    //==============取单逻辑===============
    @FormUrlEncoded
    @POST("cabzoo/szoo2/pickup/get_order_byid")
    Observable<BaseResponse<ExpressPickSelectBean>> getOrderInfoById(@Field("order_id") String order_id);

    //==============取件码信息核对==================
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr/order/get_uncheck_order")
    Observable<BaseResponse<UnCheckOrderBean>> getUncheckOrder(@Field("express_id") String express_id);

    /**
     * No-argument request, so it is sent as a bare POST without form encoding. It returns a
     * PhoneCheckNumResult entity rather than a bare number. It belongs to the same ocr/order path
     * group as getUncheckOrder, phoneCheckSetInventory, phoneCheckIssued and the two confirm calls
     * that follow, which all key their requests by order_id except getUncheckOrder, which uses
     * express_id.
     */
    @POST("cabzoo/szoo2/ocr/order/get_verify_count")
    Observable<BaseResponse<PhoneCheckNumResult>> getPhoneCheckNum();


    /**
     * Posts only an order id to ocr/order/set_inventory. The payload is typed Object, so success
     * is read from the BaseResponse wrapper alone. A null order_id is dropped without any error,
     * so the request still goes out as a form POST carrying no fields at all.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr/order/set_inventory")
    Observable<BaseResponse<Object>> phoneCheckSetInventory(@Field("order_id") String order_id);

    /**
     * Sends an order id and a consignee phone to ocr/order/replace_sms. It uses the same two form
     * keys as phoneCheckConfirm below, which goes to ocr/order/confirm, so on the wire only the
     * endpoint separates the two requests. Either argument, if null, is left out of the body.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr/order/replace_sms")
    Observable<BaseResponse<Object>> phoneCheckIssued(@Field("order_id") String order_id,
                                                      @Field("consignee_phone") String consignee_phone);

    /**
     * Posts to ocr/order/confirm with an extra int is_checking_order_lock. An int can never be
     * null, so this key is always present, whereas phoneCheckConfirm reaches the same path without
     * it. For example, order_id "88", consignee_phone "555" and a lock flag of 1 are sent as
     * order_id=88&consignee_phone=555&is_checking_order_lock=1.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr/order/confirm")
    Observable<BaseResponse<Object>> orderSupplyPhone(@Field("order_id") String order_id,
                                                      @Field("consignee_phone") String consignee_phone,
                                                      @Field("is_checking_order_lock") int is_checking_order_lock);

    /**
     * Two-field form of the confirm call. The lock key is absent from the body rather than sent as
     * 0, so how the server treats a missing key decides the result, not this interface. Apart from
     * that key, it sends exactly what orderSupplyPhone sends.
     */
    @FormUrlEncoded
    @POST("cabzoo/szoo2/ocr/order/confirm")
    Observable<BaseResponse<Object>> phoneCheckConfirm(@Field("order_id") String order_id,
                                                       @Field("consignee_phone") String consignee_phone);

    //检查是否允许
    @FormUrlEncoded
    @POST("cabzoo/szoo2/user/check_logis_allow")
    Observable<BaseResponse<Object>> checkLogisAllow(@Field("logis_id") String logis_id);

    /**
     * Posts a withdrawal to the assistant withdraw/confirm path with free-text reason and note
     * strings and two int codes, reason_type and withdraw_type. The ints are always sent because
     * they cannot be null. withdraw_reason below returns the reason entries as WithdrawReasonBean
     * items. withdrawConfirm further down is a separate multipart call to the szoo2
     * withdraw/confirm path that also carries a picture, so the two are different endpoints.
     */
    @FormUrlEncoded
    @POST("cabzoo/assistant/withdraw/confirm")
    Observable<BaseResponse<Object>> orderReturn(@Field("order_id") String order_id,
                                                 @Field("reason") String reason,
                                                 @Field("reason_type") int reason_type,
                                                 @Field("note") String note,
                                                 @Field("withdraw_type") int withdraw_type);


    /**
     * Counterpart of orderReturn, posting to withdraw/cancel_withdraw in the same assistant path
     * group. Only the order id is sent, with no reason or type. The untyped payload leaves the
     * BaseResponse wrapper as the only result the caller reads.
     */
    @FormUrlEncoded
    @POST("cabzoo/assistant/withdraw/cancel_withdraw")
    Observable<BaseResponse<Object>> orderReturnCancle(@Field("order_id") String order_id);


    /**
     * Takes no arguments, so it is a bare POST without form encoding. Its element type is a class
     * nested inside ReturnReasonAcitivty, so this interface depends on that class through the
     * import above. Moving or renaming the nested type requires changing this signature and that
     * import together.
     */
    @POST("cabzoo/assistant/withdraw/withdraw_reason")
    Observable<BaseResponse<List<ReturnReasonAcitivty.WithdrawReasonBean>>> withdraw_reason();

    /*===================================退回================================================*/

    // 退回确认
    @Multipart
    @POST("cabzoo/szoo2/withdraw/confirm")
    Observable<BaseResponse<Object>> withdrawConfirm(@QueryMap Map<String, String> params, @Part MultipartBody.Part pic);

    // 退回查询
    @FormUrlEncoded
    @POST("cabzoo/szoo2/withdraw/find")
    Observable<BaseResponse<List<ExpressPickSelectBean>>> withdrawFind(@Field("exp_code") String exp_code);


    /**
     * ==================================== 数据统计中的接口 =====================================
     */

    //今日统计数据
    @POST("cabzoo/assistant/stat/delivery/summary")
    Observable<BaseResponse<DataStatisticsBean.TodayDataStatisticsResult>> todayDataStatistics();

    //批量条件查询下发包裹
    @FormUrlEncoded
    @POST("cabzoo/assistant/stat/delivery/batch_stat_detail")
    Observable<BaseResponse<List<DeliveryDataDetailResult>>> batchDataDetail(@FieldMap Map<String, Object> map);

    //批次与快递公司信息
    @POST("cabzoo/assistant/stat/delivery/batch_exp_info")
    Observable<BaseResponse<List<BatchAndExpCompanyResult>>> batchExpInfo();

    //统计中心条件统计
    @FormUrlEncoded
    @POST("cabzoo/assistant/stat/delivery/batch_stat")
    Observable<BaseResponse<List<DataStatisticsBean.DeliveryBatchResult>>> deliveryBatchData(@FieldMap Map<String,Object> map);

    //未取包裹
    @FormUrlEncoded
    @POST("cabzoo/assistant/stat/delivery/undelivery")
    Observable<BaseResponse<WRDetailBean>> getWRDetail(@FieldMap Map<String,Object> map);

    //退回包裹
    @FormUrlEncoded
    @POST("cabzoo/assistant/stat/delivery/withdraw")
    Observable<BaseResponse<ReturnTotalBean>> getReturnTotalList(@FieldMap Map<String,Object> map);

    //故障件
    @FormUrlEncoded
    @POST("cabzoo/assistant/stat/delivery/problem")
    Observable<BaseResponse<ProblemTotalBean>> getProblemTotalList(@FieldMap Map<String,Object> map);

    /**
     * ==================================== 手机端预付费 =====================================
     */

    //支付之前检测帐号能否使用
    @FormUrlEncoded
    @POST("tiresias/account/check_account")
    Observable<BaseResponse<PreRechargeCheckAccountBean>> preRechargeCheckAccount(@Field("express_id") String express_id);

}
