/*
 * Binds one problem-parcel row. Each text field falls back to the default_null_symbols placeholder
 * when it is null or empty, and the status text gets a colour chosen from its value.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;

public class DataStatisticsProblemTotalAdapter extends BaseAdapter<ProblemTotalBean.OrderBean> {

    Context mContext;

    public DataStatisticsProblemTotalAdapter(Context context) {
        super(context, R.layout.item_data_statistics_problem_total);
        mContext = context;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, ProblemTotalBean.OrderBean item) {
        helper.setText(R.id.tv_express_company, TextUtils.isEmpty(item.express_name) ? mContext.getString(R.string.default_null_symbols) : item.express_name);
        helper.setText(R.id.tv_express_code, TextUtils.isEmpty(item.exp_code) ? mContext.getString(R.string.default_null_symbols) : item.exp_code);
        helper.setText(R.id.tv_input_time, TextUtils.isEmpty(item.in_time) ? mContext.getString(R.string.default_null_symbols) : item.in_time);
        // Only the addr string is checked here, not addr_info itself.
        helper.setText(R.id.tv_location, TextUtils.isEmpty(item.addr_info.addr) ? mContext.getString(R.string.default_null_symbols) : item.addr_info.addr);
        helper.setText(R.id.tv_problem_type, TextUtils.isEmpty(item.problem_name) ? mContext.getString(R.string.default_null_symbols) : item.problem_name);
        // The status is shown raw, so a null status appears as the text null.
        helper.setText(R.id.tv_status, item.problem_status + "");
        // A null status is mapped to "" because switching on a null String throws
        // NullPointerException. Null, "" and any value other than the two listed all take the
        // default color_ff9500.
        switch (item.problem_status == null ? "" : item.problem_status) {
            case "已结束":
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_52d019));
                break;
            case "待处理":
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            default:
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_ff9500));
                break;
        }
    }

}
