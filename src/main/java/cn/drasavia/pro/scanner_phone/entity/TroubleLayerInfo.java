package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

/**
 * 货架及其可用的层 (layer avail_list). code is the shelf code; each layer's id is sent as
 * shelf_layer_id / shelf_cell_id.
 */
public class TroubleLayerInfo {

    public String code;
    public List<LayerInfo> layer_info;

    public static class LayerInfo {
        public int id;
        public String desc;
    }
}
