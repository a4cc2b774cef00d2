/*
 * Binds one inventory summary row: field labels chosen by storage_type, then the name, location
 * and pending count.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;

public class StockListAdapter extends BaseAdapter<StockSummaryResult.StockSummaryBean> {
    public StockListAdapter(Context context) {
        super(context, R.layout.item_stock_list);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, StockSummaryResult.StockSummaryBean item) {
        // A null item returns at once, so the recycled row keeps whatever it showed before.
        if (item == null) return;
        // Types 1, 2 and 3 set both labels. Any other type except 5 keeps the labels the recycled
        // view already had.
        switch (item.storage_type){
            case 1:
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_name,"柜体名称：");
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_address,"柜体位置：");
                break;
            case 2:
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_name,"货架名称：");
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_address,"货架位置：");
                break;
            case 3:
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_name,"地堆名称：");
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_address,"地堆位置：");
                break;
            case 5:
                // New shelves have no name row, so only the location label is set.
                helper.getView(R.id.civ_cabinet_name).setVisibility(View.GONE);
                helper.setCommonItemViewLeftText(R.id.civ_cabinet_address,"货架位置：");
                break;
        }
        // The name is written even when its row is hidden.
        helper.setCommonItemViewRightText(R.id.civ_cabinet_name, item.name);
        // An empty address falls back to the name. For example, addr "" and name "A1" shows "A1"
        // as the location.
        helper.setCommonItemViewRightText(R.id.civ_cabinet_address, !TextUtils.isEmpty(item.addr) ? item.addr:item.name);
        // Appending "" turns the count into text.
        helper.setText(R.id.tv_wait_handle_num, item.cnt +"");
    }
}
