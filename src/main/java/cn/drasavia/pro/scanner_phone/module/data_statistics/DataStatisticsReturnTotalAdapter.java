/*
 * Binds one returned-parcel row: company, code, entry time, return time and return reason. Each is
 * filled from the order bean, and the default_null_symbols placeholder is shown whenever a field
 * is null or empty.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.content.Context;
import android.text.TextUtils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;

public class DataStatisticsReturnTotalAdapter extends BaseAdapter<ReturnTotalBean.OrderBean> {
    Context mContext;
    public DataStatisticsReturnTotalAdapter(Context context) {
        super(context, R.layout.item_data_statistics_return_total);
        mContext = context;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, ReturnTotalBean.OrderBean item) {
        helper.setText(R.id.tv_express_company,TextUtils.isEmpty(item.express_name) ? mContext.getString(R.string.default_null_symbols) : item.express_name);
        helper.setText(R.id.tv_express_code,TextUtils.isEmpty(item.exp_code) ? mContext.getString(R.string.default_null_symbols) : item.exp_code);
        helper.setText(R.id.tv_input_time,TextUtils.isEmpty(item.in_time) ? mContext.getString(R.string.default_null_symbols) : item.in_time);
        // The return time comes from finished_time and the reason from withdraw_reason.
        helper.setText(R.id.tv_return_time,TextUtils.isEmpty(item.finished_time) ? mContext.getString(R.string.default_null_symbols) : item.finished_time);
        helper.setText(R.id.tv_return_reason,TextUtils.isEmpty(item.withdraw_reason) ? mContext.getString(R.string.default_null_symbols) : item.withdraw_reason);
    }
}
