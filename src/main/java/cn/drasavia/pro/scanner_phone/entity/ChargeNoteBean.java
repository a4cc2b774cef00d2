package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

/**
 * 修改价格原因列表 (charge_note_list). The chosen reason's id is sent as "note".
 */
public class ChargeNoteBean {

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String note;
    }
}
