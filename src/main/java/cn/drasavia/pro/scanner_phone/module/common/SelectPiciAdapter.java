/*
 * Lists PiciInfoBean entries in the item2 layout, one row per entry, showing the full name from
 * getFullName in the tv_content text view.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;

public class SelectPiciAdapter extends BaseAdapter<PiciInfoBean> {

    public SelectPiciAdapter(Context context) {
        super(context, R.layout.item2);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, PiciInfoBean piciBean) {
        helper.setText(R.id.tv_content, piciBean.getFullName());
    }
}
