/*
 * Shows each printer template as name and size, with a tick and blue text on selected rows and
 * grey text otherwise. It also reports which row is selected. Selection lives only in each item's
 * isSelected flag, which the activity's row taps and setDefaultSelect change.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;

public class CloudPrinterTemplateAdapter extends BaseAdapter<PrinterTemplateBean.TemplateListBean> {

    public CloudPrinterTemplateAdapter(Context context) {
        super(context, R.layout.item_cloud_printer_template);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, PrinterTemplateBean.TemplateListBean item) {
        helper.setVisibility(R.id.iv_right, item.isSelected ? View.VISIBLE : View.GONE);
        helper.setTextColor(R.id.tv_left, ContextCompat.getColor(context,item.isSelected?R.color.color_FF019CFF:R.color.color_999999));

        helper.setText(R.id.tv_left,item.name+" "+item.size_info);
    }

    /**
     * Scans every row and keeps the last selected one, returning -1 for a null or empty list or
     * when nothing is selected. Example: flags [false, true, true] with ids [3, 5, 7] give 7.
     */
    public int getResultId() {
        int id = -1;
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected) {
                    id = data.get(i).common_tpl_id;
                }
            }
        }
        return id;
    }

    /**
     * Same scan as getResultId, but it returns the position. Flags [false, true, true] give 2.
     */
    public int getResultIndex() {
        int id = -1;
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected) {
                    id = i;
                }
            }
        }
        return id;
    }

    /**
     * Marks every row whose name equals template without clearing the others. An empty or null
     * template leaves the selection unchanged.
     */
    public void setDefaultSelect(String template) {
        if (TextUtils.isEmpty(template)) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            LogUtil.d("tESTdATA",data.get(i).name+"vs"+template);
            if (TextUtils.equals(data.get(i).name,template)) {
                data.get(i).isSelected = true;
            }
        }
        notifyDataSetChanged();
    }
}
