/*
 * Lists the home-screen entries, each pairing a Chinese display title with a resource-name string
 * in res_id. Neither value is unique across constants, so lookups must use the constant itself
 * rather than its title or res_id. Callers read the two public fields directly, and the shown code
 * sets them only in the constructor.
 */
package cn.drasavia.pro.scanner_phone.enums;

/**
 * 主页
 */

public enum HomeEnums {
    OCR_JIEBO("OCR接驳","new_home_icon1"),
    HUOJIA_MERGE("货架三合一","new_home_icon2"),
    DIDUI_MERGE_LOCAL("地堆三合一(本地)","new_home_icon42"),
    DIDUI_MERGE_CLOUD("地堆三合一(云端)","new_home_icon3"),
    GUITI_DELIVERY_BATCH("柜体批投","new_home_icon4"),
    GUITI_DELIVERY("柜体投递","new_home_icon5"),
    GUITI_SINGLE_DELIVERY("柜体单投","new_home_icon39"),
    TROUBLE_DELIVERY("问题件投递","new_home_icon6"),
    DIDUI_DELIVERY("地堆投递","new_home_icon7"),
    /**
     * Shares its title with DIDUI_DELIVERY, so a title-based lookup could not tell the two apart.
     * Only their res_id strings differ.
     */
    DIDUI_SINGLE_DELIVERY("地堆投递","new_home_icon40"),
    HUOJIA_DELIVERY_BATCH("货架批投","new_home_icon8"),
    HUOJIA_DELIVERY("货架投递","new_home_icon22"),
    GUITI_DELIVERY_BATCH_MERGE_CLOUD("柜体批投三合一(云端)","new_home_icon20"),
    GUITI_DELIVERY_BATCH_MERGE_LOCAL("柜体批投三合一(本地)","new_home_icon38"),
    /**
     * Uses the same res_id as GUITI_DELIVERY_BATCH_MERGE_CLOUD, so both entries resolve to one
     * resource name.
     */
    GUITI_DELIVERY_MERGE("柜体单投三合一","new_home_icon20"),
    EXPRESS_PICK("快递取件","new_home_icon9"),
    HUOJIA_PICK("货架取件","new_home_icon10"),
    DISPATCH_SIGNATURE("派件签收","new_home_icon11"),
    DOOR_PACKAGE("上门揽件","new_home_icon23"),
    PACKAGE_QUERY("揽件查询","new_home_icon12"),
    PACKAGE_OUT("揽件出库","new_home_icon13"),
    SHOP_PACKAGE("门店揽件", "new_home_icon24"),
    EXPRESS_INVENTORY("快递盘点(新)","new_home_icon14"),
    BOX_INSPECTIPN("箱门巡检","new_home_icon15"),
    PROBLEM_HANDLIN("问题件处理","new_home_icon16"),
    PROBLEM_HANDLIN_BATCH("问题件批量处理","new_home_icon17"),
    EXPRESS_RETURN("快递退回", "new_home_icon25"),
    EXPRESS_QUERY("快递查询","new_home_icon26"),
    INSTRUCTIONS("使用说明","new_home_icon27"),
    SOFT_VERSION("软件版本","new_home_icon28"),
    PRINT_TEMPLATE("打印机模板","new_home_icon29"),
    SYSTEM_SET("设置","new_home_icon30"),
    PRINT_DELIVERY_CODE("打印取件码", "new_home_icon35"),
    /**
     * Shares its res_id with GUITI_DELIVERY_BATCH_MERGE_LOCAL, so both entries use the same
     * resource.
     */
    HUOJIA_MERGE_NEW("货架三合一(新)","new_home_icon38"),
    HUOJIA_INVENTORY("货架盘点(新)","new_home_icon36"),
    HUOJIA_DELIVERY_BATCH_NEW("货架批投(新)","new_home_icon37"),
    OCR_CHECK("OCR校验", ""),
    TIME_OUT_PIECES("超时件", ""),
    NOTIFY_ABNORMAL("通知异常", "");

        public String title;
    public String res_id;

    /**
     * Stores both strings as given, with no check for duplicates or blanks.
     */
    HomeEnums(String title, String res_id) {
        this.title = title;
        this.res_id = res_id;
    }
}
