/*
 * Plain holder of one express code, an image URL and a list of codes, with no behaviour of its
 * own.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

public class OutStockUploadResult {

    public String exp_code;
    public String img_url;
    public List<String> exp_code_list;
}
