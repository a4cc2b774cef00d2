/*
 * Shows each cabinet cell type as a row with its description, idle count and an icon that depends
 * on the type and on whether the row is selected. convert builds a drawable name of the form
 * box_<type>_<state> and resolves it by reflection against R.drawable. The item background and
 * divider line also switch between normal and selected styles. getResultIds and getResultId read
 * the cell_select flags in the adapter's data list to report the chosen types.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_merge;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;

import java.lang.reflect.Field;

public class CabinetBatchCellTypeAdapter extends BaseAdapter<CabinetInfoBean.CellInfoBean> {

    public CabinetBatchCellTypeAdapter(Context context) {
        super(context, R.layout.item_cab_cell_delivery);
    }

    @Override
    protected void convert(final int pos, final ViewHolder helper, CabinetInfoBean.CellInfoBean item) {
        helper.setText(R.id.tv_cell_type, item.desc);
        helper.setText(R.id.tv_cell_num, item.idle_count + "");

        int cellResId;
        int cell_type;
        // 部分格口类型使用其他类型的图标
        if (item.type == 10904) {
            cell_type = 10909;
        } else if (item.type == 10908) {
            cell_type = 10910;
        } else {
            cell_type = item.type;
        }

        // Tags the icon view with its row position.
        helper.getView(R.id.iv_cell_type).setTag(pos);

        // With no idle cells, the row always gets the unselect icon and the normal styling,
        // whatever cell_select holds.
        if (item.idle_count == 0) { // 格口已无空闲
            cellResId = getResId("box_" + cell_type + "_unselect", R.drawable.class);
            helper.itemView.setBackground(context.getDrawable(R.drawable.bg_cab_cell_normal));
            helper.getView(R.id.line_cell_type).setBackground(context.getDrawable(R.drawable.dash_line_normal));
        } else { // 有空闲格口
            if (!helper.getView(R.id.iv_cell_type).getTag().equals(pos)) {
                cellResId = 0;
            } else {
                // A cell_select value of 1 marks the row as chosen; for example, a selected 10908
                // row loads box_10910_selected.
                if (item.cell_select == 1) { // 选中状态
                    helper.itemView.setBackground(context.getDrawable(R.drawable.bg_cab_cell_select));
                    helper.getView(R.id.line_cell_type).setBackground(context.getDrawable(R.drawable.dash_line_select));
                    cellResId = getResId("box_" + cell_type + "_selected", R.drawable.class);
                } else {
                    cellResId = getResId("box_" + cell_type + "_nomal", R.drawable.class);
                    helper.itemView.setBackground(context.getDrawable(R.drawable.bg_cab_cell_normal));
                    helper.getView(R.id.line_cell_type).setBackground(context.getDrawable(R.drawable.dash_line_normal));
                }
            }
        }

        // An error while setting the image is printed instead of stopping the row from binding.
        try {
            helper.setImageResource(R.id.iv_cell_type, cellResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the static int field of the given resource class by name. It returns -1 when no such
     * field exists or the field cannot be read.
     */
    private int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Joins the types of the selected items in list order with commas, for example "10901,10904".
     * It returns an empty string when the list is null, empty or has no selection.
     */
    public String getResultIds() {
        if (data == null || data.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).cell_select == 1) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(data.get(i).type);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the type of the last selected item in list order, or 0 when nothing is selected.
     */
    public int getResultId() {
        if (data == null || data.size() == 0) {
            return 0;
        }

        int id = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).cell_select == 1) {
                id = data.get(i).type;
            }
        }
        return id;
    }
}
