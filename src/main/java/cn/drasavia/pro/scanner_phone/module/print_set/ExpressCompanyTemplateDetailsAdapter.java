/*
 * Lists one company's templates with name, size and a checked or unchecked icon, and draws a
 * divider under every row but the last. While isInit is true, selection comes from matching both
 * the company's current template name and size. That match is written into isSelected as rows bind
 * and is used by getResultId and getResultIndex. After setInit(false), the stored isSelected flags
 * decide instead.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;

public class ExpressCompanyTemplateDetailsAdapter extends BaseAdapter<PrinterTemplateBean.TemplateListBean> {

    private String selectTemplateName;
    private String selectTemplateSize;
    /**
     * True from construction until the activity handles the first row tap.
     */
    private boolean isInit;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public ExpressCompanyTemplateDetailsAdapter(Context context, String tplName, String sizeName) {
        super(context, R.layout.item_express_company_template_details);
        this.selectTemplateName = tplName;
        this.selectTemplateSize = sizeName;
        isInit = true;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, PrinterTemplateBean.TemplateListBean item) {
        helper.setText(R.id.tv_left, item.name);
        helper.setText(R.id.tv_right, item.size_info);
        if (isInit) {
            // Both fields must match. With current "A" and "small", row "A"/"small" is selected
            // but "A"/"large" is not.
            item.isSelected = TextUtils.equals(selectTemplateName, item.name) && TextUtils.equals(selectTemplateSize, item.size_info);
        }

        // Only the last row hides its divider.
        if (pos == data.size() - 1) {
            helper.setVisibility(R.id.view_line, View.GONE);
        } else {
            helper.setVisibility(R.id.view_line, View.VISIBLE);
        }
        helper.setImageResource(R.id.iv_right, item.isSelected ? R.drawable.icon_template_checked : R.drawable.icon_template_unchecked);
    }

    public int getResultId() {
        int id = -1;
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < data.size(); i++) {
                // isRowSelected is used here instead of the flag, because in initial mode convert
                // has set isSelected only on rows already bound.
                if (isRowSelected(data.get(i))) {
                    id = data.get(i).common_tpl_id;
                }
            }
        }
        return id;
    }

    public int getResultIndex() {
        int id = -1;
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (isRowSelected(data.get(i))) {
                    id = i;
                }
            }
        }
        return id;
    }

    /**
     * In initial mode selection is computed from name and size; afterwards it is the stored flag.
     */
    private boolean isRowSelected(PrinterTemplateBean.TemplateListBean item) {
        if (isInit) {
            return TextUtils.equals(selectTemplateName, item.name) && TextUtils.equals(selectTemplateSize, item.size_info);
        }
        return item.isSelected;
    }
}
