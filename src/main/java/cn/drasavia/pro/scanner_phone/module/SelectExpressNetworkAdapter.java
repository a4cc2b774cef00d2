/*
 * Binds branch entries as rows that show the branch name and a tick icon, visible only when the
 * entry's isSelected flag is set; getResultIndex reports which entry is flagged.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ShopAndSenderAddressResult;

/**
 * 寄件校验，选择网点
 */
public class SelectExpressNetworkAdapter extends BaseAdapter<ShopAndSenderAddressResult.AllListBean> {
    public SelectExpressNetworkAdapter(Context context) {
        super(context, R.layout.item_select_sender_address);
    }

    public int getResultIndex() {
        if (data == null || data.size() == 0) {
            return -1;
        }
        int id = -1;
        // The loop does not stop at a match, so if several entries are flagged, the last index
        // wins. It returns -1 when none is flagged or the list is null or empty.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                id = i;
            }
        }

        return id;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, ShopAndSenderAddressResult.AllListBean item) {
        helper.setVisibility(R.id.iv_select, item.isSelected ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_content, item.branch_name);
    }
}
