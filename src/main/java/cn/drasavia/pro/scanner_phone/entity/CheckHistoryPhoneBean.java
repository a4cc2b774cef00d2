package cn.drasavia.pro.scanner_phone.entity;

/**
 * is_need_check stays false until set, which means no history check.
 */
public class CheckHistoryPhoneBean {

    /**
     * is_need_check : false
     */

    public boolean is_need_check; //true 需要校验是否在取件历史里面， false 不需要
    public String phone;
}
