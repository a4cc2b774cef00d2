/*
 * Endpoint paths for the server at RetrofitUtils.baseUrl(), grouped by first segment into cabzoo,
 * horus, poseidon and tiresias trees. Each is a static final String literal, so it is a
 * compile-time constant and can serve as an annotation value. Under standard URL resolution
 * against the base, a path without a leading slash lands under the base URL's own path, while a
 * path that starts with a slash resolves from the host root; USER_PICKUP_PAY is the only one with
 * that slash.
 */
package cn.drasavia.pro.scanner_phone.net;

/**
 * Holds only constants; nothing here is instantiated, computed or encoded at runtime, so any query
 * string or trailing slash would have to be written into the literal itself.
 */
public class URL {

    /** 自动认件相关URL **/
    public static final String CAB_BATCH_OCR_SUBMIT_URL = "horus/assistant/delivery/submit";
    /**
     * A mistyped segment is caught only when the request runs; the server's usual answer to an
     * unknown path is a 404, which BaseObserver.handleHttpCode turns into its 4xx message.
     */
    public static final String AUTO_BATCH_GET_BATCH_URL = "cabzoo/assistant/delivery/auto_batch/get_batch";
    public static final String USER_PICKUP_PAY = "/poseidon/jlbocr/logis/send/charge/alipay/qrcode_request";//分公司客户拿件，二维码支付宝支付相关
    /** 获取CAB cell的layer*/
    public static final String SHELF_LAYER_URL = "cabzoo/scab/shelf/layer";
    /** 未签收订单投递到 cab 普通入库 **/
    public static final String CABINET_BATCH_RELEASE_URL = "cabzoo/assistant/cell/cab_trinity/batch_release";

    /** 普通入库新流程 cab,新改件**/
    public static final String CAB_TRINITY_BATCH_CONFIRM_URL = "cabzoo/assistant/delivery/cab_trinity/batch_confirm";

    //获取副柜列表
    public static final String SHELF_LIST_URL = "cabzoo/szoo2/cabinet/slave/list";
    //获取格口列表
    public static final String CELL_LIST_URL = "cabzoo/szoo2/cabinet/cell/list";
    //---------------------------获取快递类型-----------------------------------------------
    public static final String EXPRESS_LIST_URL = "cabzoo/szoo2/express/list";
    //---------------------------获取投递批次列表-----------------------------------------------
    public static final String BATCH_LIST_URL = "cabzoo/szoo2/batch/getlist";
    //---------------------------获取弃件列表-----------------------------------------------
    public static final String WITHDRAW_SEARCH_URL = "cabzoo/szoo2/withdraw/find";
    //---------------------------创建投递批次-----------------------------------------------
    public static final String CREAT_BATCH_URL = "cabzoo/szoo2/batch/add";
    //---------------------------预创建投递批次-----------------------------------------------
    public static final String PRE_CREAT_BATCH_URL = "cabzoo/szoo2/batch/pre_add";
    //---------------------------验证单号-----------------------------------------------
    public static final String CHECK_DELIVERY_URL = "cabzoo/assistant/delivery/check_delivery";
    //---------------------------获取历史电话-----------------------------------------------
    public static final String CHECK_HISTORY_PHONE_URL = "cabzoo/assistant/delivery/newshelf/check_history_phone";
    //---------------------------获取补认列表-----------------------------------------------
    public static final String PICKUP_SEARCH_URL = "cabzoo/szoo2/pickup/search";
    //---------------------------获取问题列表-----------------------------------------------
    public static final String PROBLEM_SEARCH_URL = "cabzoo/szoo2/problem/find";
    //---------------------------堆栈获取空闲格子-----------------------------------------------
    public static final String HEAP_GET_PKG_NUM_URL = "cabzoo/szoo2/delivery/temp/set_pkgnum";

    //---------------------------更新订单 接口-----------------------------------------------
    //ocr订单电话校验和加固
    public static final String ORDER_SUPPLY_PHONE_URL = "cabzoo/szoo2/ocr/order/confirm";

    //---------------------------OCR 提交 接口-----------------------------------------------
    public static final String OCR_SUBMIT_URL = "horus/scanapp/tranship/submit";

    //---------------------------OCR 确认 接口-----------------------------------------------
    public static final String OCR_CONFIRM_URL = "horus/scanapp/tranship/confirm";

    //---------------------------OCR 出库提交 接口-----------------------------------------------
    public static final String OCR_OUTBOUND_SUBMIT_BY_CODE_URL = "poseidon/jlbocr/logis/send/order_out_stock";
    /**
     * Both outbound-stock paths exist side by side but sit in different trees, poseidon/jlbocr for
     * the by-code one and horus/logis for the by-image one, so changing the prefix of one leaves
     * the other as it is.
     */
    public static final String OCR_OUTBOUND_SUBMIT_BY_IMG_URL = "horus/logis/send/ocrimg_out_stock";

    //---------------------------OCR 接口-----------------------------------------------
    public static final String OCR_TRANSHIP_MANUAL_URL = "cabzoo/assistant/tranship/manual";
    /**
     * Changing a constant's value changes the endpoint every user of that constant calls, while
     * renaming the constant changes nothing on the wire.
     */
    public static final String TRANSHIP_DETAIL_URL = "cabzoo/szoo2/tranship/detail";
    //---------------------------盘点 接口-----------------------------------------------
    public static final String INVENTORY_COMPLETE_URL = "cabzoo/szoo2/inventory/complete";
    /** 手工上架相关 */
    //---------------------------上架 接口-----------------------------------------------
    public static final String SHELF_COMPLETE_URL = "cabzoo/szoo2/delivery/shelf/complete";
    //---------------------------货架获取空闲格子-----------------------------------------------
    public static final String SHELF_GET_PKG_NUM_URL = "cabzoo/szoo2/shelf/layer/choose_pkgnum";
    //---------------------------货架获取已占用格子-----------------------------------------------
    public static final String SHELF_GET_PKG_USE_NUM_URL = "cabzoo/szoo2/shelf/layer/occupied_pkgnum";
    //---------------------------堆栈获取已占用格子-----------------------------------------------
    public static final String HEAP_GET_PKG_USE_NUM_URL = "cabzoo/szoo2/delivery/temp/occupied_pkgnum";
    //---------------------------堆栈解锁格子-----------------------------------------------
    public static final String DIDUI_UNLOCK_PKGNUM_URL = "cabzoo/szoo2/delivery/unlock_pkgnum";
    //---------------------------堆栈投递-----------------------------------------------
    public static final String DIDUI_TRANSHIP_URL= "cabzoo/assistant/delivery/trinity_manual";

    //---------------------------OCR 获取快递编码 接口-----------------------------------------------
    public static final String OCR_GET_EXPCODE_URL= "horus/express/get_expcode";

    //---------------------------根据快递查询配置-----------------------------------------------
    public static final String BY_EXPCODE_GET_EXPCOMPANY_URL= "cabzoo/assistant/express/express_info";
    //---------------------------手动设置下个包裹快递-----------------------------------------------
    public static final String MANUAL_SET_EXPRESS_URL= "cabzoo/assistant/express/manual_set_express";

    //---------------------------转仓接口-----------------------------------------------
    public static final String MOVE_WHREHOUSE_URL= "cabzoo/assistant/order/transfer";


    //---------------------------订单查询接口-----------------------------------------------
    public static final String ORDER_QUERY_URL= "cabzoo/assistant/order/order_query";

    //---------------------------快递费用-----------------------------------------------
    public static final String EXPRESS_FEE_URL= "poseidon/jlbocr/logis/send/express_fee";

    //--------------------------新货架入库：获取下一个包裹号-----------------------------------------------
    public static final String NEWSHELF_GET_NEXT_PKGNUM_URL= "cabzoo/assistant/delivery/newshelf/get_next_pkgnum";

    //--------------------------新货架投递/退件入库---------------------------
    public static final String TRINITY_MANUAL_DELIVERY_URL= "cabzoo/assistant/delivery/newshelf/trinity_manual_delivery";
    //--------------------------新货架发现订单已有叶盘信息---------------------------
    public static final String NEWSHELF_CHECK_ORDER_EXIST_URL= "cabzoo/assistant/delivery/newshelf/check_order_exist";
    //---------------------------预充值确认充值账户-----------------------------------------------
    public static final String PRERECHARGE_CHECK_ACCOUNT_URL= "tiresias/account/check_account";

    //---------------------------存储根据快递类型取层数-----------------------------------------------
    public static final String CHECK_NEWSHELF_BYCODE_URL= "cabzoo/assistant/storage/check_newshelf_bycode";

    //---------------------------新货架根据快递类型和层数确认是否有空格子可用-----------------------------------------------
    public static final String UNLOCK_NEWSHELF_LAYER_URL= "cabzoo/assistant/storage/unlock_newshelf_layer";
}
