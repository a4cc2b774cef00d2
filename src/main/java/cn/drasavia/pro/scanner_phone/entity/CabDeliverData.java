/*
 * Gathers the state of one cabinet delivery as it builds up: the scanned code and time, the upload
 * id and photo, the consignee phone and its source, and the chosen batch, courier company,
 * cabinet, cell and open-cell result. It is a plain holder with public fields and no Parcel
 * support.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class CabDeliverData {
    /**
     * 扫描的单号
     */
    public String exp_code;
    /**
     * 扫描时间
     */
    public String start_time;
    /**
     * 上传时使用的ID
     */
    public int exp_page_ocr_id;
    /**
     * 上传的照片地址
     */
    public String img;
    /**
     * 消费者手机号
     */
    public String consignee_phone;
    /**
     * 用户的批次
     */
    public PiciInfoBean pici;

    /**
     * 手机号来源
     */
    public String phone_source;
    /**
     * 取件人手机号是否需要输入
     */
    public boolean manual_input;

    /**
     * 选择的物流公司
     */
    public CourierCompanyBean kuaidigongsi;

    /**
     * 选择的智能柜
     */
    public CabinetInfoBean cabinetBean;

    /**
     * 需要选择一个格口
     */
    public String cell_codes;

    /**
     * 选择的格口描述
     */
    public String cellDesc;

    /**
     * 开格口的结果
     */
    public CabOpenCellResult cellResult;

}
