/*
 * Holds one pending pick-up row for display: a payment flag, courier logo and code, id, arrival
 * time, image, address, and a checked flag for selection. It has no parcel support. The two
 * constructors fill different subsets, and neither sets checked, so it starts false.
 */
package cn.drasavia.pro.scanner_phone.entity;

/**
 * 待揽件列表（网点对应快递公司）
 */

public class ExpressPickListResult {

    //是否付款
    public boolean isPay;
    public String expressLogo;
    public String expressCode;
    //索引
    public int id;
    //到件时间
    public String intime;
    //揽件图片地址
    public String pickupImg;
    //揽件地址
    public String address;
    //快递单是否选中
    public boolean checked;

    public ExpressPickListResult(boolean isPay, String expressLogo, String expressCode, int id, String intime, String pickupImg, String address) {
        this.isPay = isPay;
        this.expressLogo = expressLogo;
        this.expressCode = expressCode;
        this.id = id;
        this.intime = intime;
        this.pickupImg = pickupImg;
        this.address = address;
    }

    /**
     * Leaves expressLogo and pickupImg null.
     */
    public ExpressPickListResult(boolean isPay, String expressCode, int id, String intime, String address) {
        this.isPay = isPay;
        this.expressCode = expressCode;
        this.id = id;
        this.intime = intime;
        this.address = address;
    }
}
