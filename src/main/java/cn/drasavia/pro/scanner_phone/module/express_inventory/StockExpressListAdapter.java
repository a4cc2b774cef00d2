/*
 * Fills each item_stock_express row from a StockOrderBean, showing the express company name,
 * exp_code and the storage address, and adds open_code to the address for storage type 3.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.StockOrderResult;

/**
 * 库存快递列表
 */
public class StockExpressListAdapter extends BaseAdapter<StockOrderResult.StockOrderBean> {

    public StockExpressListAdapter(Context context) {
        super(context, R.layout.item_stock_express);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, StockOrderResult.StockOrderBean item) {
        helper.setCommonItemViewRightText(R.id.civ_express_company, item.express_info.name);
        helper.setCommonItemViewRightText(R.id.civ_express_code, item.exp_code);
        if (item.storage_type == 3) {
            // The two strings are joined with no separator, so addr "A-1" with open_code "05"
            // shows "A-105".
            helper.setCommonItemViewRightText(R.id.civ_save_address, item.addr_info.addr + item.open_code);
        } else {
            helper.setCommonItemViewRightText(R.id.civ_save_address, item.addr_info.addr);
        }
    }
}
