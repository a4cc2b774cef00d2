/*
 * Binds each company row to a single image item view. The company name goes on the left, the
 * template name and size on the right, and the bottom line appears on every row but the last.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;

public class ExpressCompanyTemplateSetListAdapter extends BaseAdapter<PrinterTemplateBean.ComPanyTemplateListBean> {

    public ExpressCompanyTemplateSetListAdapter(Context context) {
        super(context, R.layout.item_express_company_template);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, PrinterTemplateBean.ComPanyTemplateListBean item) {
        helper.setImgItemViewLeftText(R.id.iiv_content, item.express_name);
        // Name and size are joined without a separator, so "A" and "small" display as "Asmall".
        helper.setImgItemViewRightText(R.id.iiv_content, item.tpl_name + item.tpl_size_info);
        if(pos==data.size()-1){
            helper.setImgItemViewBottomLineVisibility(R.id.iiv_content, View.GONE);
        }else{
            helper.setImgItemViewBottomLineVisibility(R.id.iiv_content, View.VISIBLE);
        }
    }
}
