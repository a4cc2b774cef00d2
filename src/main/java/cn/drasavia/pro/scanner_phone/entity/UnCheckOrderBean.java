/*
 * Plain data holder with public fields; unlike the neighbouring beans it is not Parcelable.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class UnCheckOrderBean {

    public boolean is_replace_sms;
    public int id;
    public String consignee_phone;
    public String img_url;
    public int uncheck_count;
    public int checked_count;
    public int storage_type;

}
