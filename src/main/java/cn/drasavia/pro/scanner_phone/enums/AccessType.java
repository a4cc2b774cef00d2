package cn.drasavia.pro.scanner_phone.enums;

/**
 *  接入方式
 */

public enum AccessType {
    //OCR接驳
    OCR_JIEBO,
    //货架三合一
    HUOJIA_MERGE,
    //地堆三合一
    DIDUI_MERGE_LOCAL,
    /**
     * Uncommented constants fall under the label above them. ordinal() follows declaration order,
     * so inserting a constant mid-list shifts every later value.
     */
    DIDUI_MERGE_CLOUD,
    DIDUI_DELIVERY,
    DIDUI_DELIVERY_MERGE,

    //出库
    OUT_BOUND,

    //柜体投递三合一
    GUITI_DELIVERY_MERGE,
    GUITI_DELIVERY_BATCH_MERGE_CLOUD,
    GUITI_DELIVERY_BATCH_MERGE_LOCAL,
    //物流对接
    EXPRESS_CONNECTION,


    //柜体揽件
    CABINET_COLLECT,
    //上门揽件
    VISIT_COLLECT,
    //门店揽件
    SHOP_COLLECT,
    //待取件
    WAIT_TAKE_VISIT,
    // 待取件-上门
    WAIT_GET_VISIT,
    // 待取件-门店
    WAIT_GET_SHOP,
    // 待取件-新版本
    NEW_GET_ORDER,
    // 待取件-柜子
    WAIT_GET_CABINET,

    //扫码录入--其他项目
    COMMON,
    //货架
    HUOJIA,
    //柜体
    CAMERA,
    /**
     * Separate from CAMERA, which is the one labelled for cabinets.
     */
    GUITICAMERA, //获取仓库摄像头数据
    DISPATCH_SIGNATURE, //代收签收
    EXPRESS_RETURN, // 快递退回

    /* 问题件入库 */
    PROBLEM_HANDLIN,
    /* 柜体批量投递*/
    GUITI_DELIVERY_BATCH,
    /* 柜体单投*/
    GUITI_SINGLE_DELIVERY,
    /* 问题件投递*/
    TROUBLE_DELIVERY,
    /* 货架批量投递 */
    HUOJIA_DELIVERY_BATCH,
    /* 货架批量投递(新)*/
    HUOJIA_DELIVERY_BATCH_NEW,
    /*货架盘点*/
    HUOJIA_INVENTORY,
    /*货架三合一(新)*/
    HUOJIA_MERGE_NEW,
    /*货架三合一(新)手动接驳*/
    HUOJIA_MERGE_NEW_MANUAL,
    /*Ocr接驳手动*/
    OCR_JIEBO_MANUAL,

    /*移库*/
    MOVE_WAREHOUSE,

    /*揽件出库*/
    RACK_PICK,

    /**
     * Batch counterpart of PROBLEM_HANDLIN, though it is declared apart from it.
     */
    PROBLEM_HANDLIN_BATCH,

    /* 手动接驳柜投 */
    GUITI_DELIVERY_MERGE_MANUAL,

    /*手动接驳揽件*/
    COLLECT_MANUAL,

    /* 四类件库存盘点 */
    STOCK_SCAN_STORAGE_CODE, // 库位码扫码
    STOCK_SCAN_EXPRESS_CODE, // 快递条码扫码

    EXPRESS_QUERY,//快递查询
}
