/*
 * Carries an id and a problem_type as public ints, with no parceling or logic.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class OcrTranshipManualBean {
    public int id;
    public int problem_type;
}
