/*
 * Binds each DiduiBean into an item_select_didui row showing its name, and hides the divider line
 * under the last row only.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;

public class SelectDiduiAdapter extends BaseAdapter<DiduiBean> {
    SelectDiduiAdapter(Context context) {
        super(context, R.layout.item_select_didui);
    }

    @Override
    protected void convert(int position, ViewHolder helper, DiduiBean item) {
        helper.setText(R.id.tv_content, item.name);
        // With three entries, only position 2 hides view_line. Rows are reused, so the else branch
        // must restore visibility for the other rows.
        if (position==data.size()-1){
            helper.setVisibility(R.id.view_line, View.GONE);
        } else {
            helper.setVisibility(R.id.view_line, View.VISIBLE);
        }
    }
}
