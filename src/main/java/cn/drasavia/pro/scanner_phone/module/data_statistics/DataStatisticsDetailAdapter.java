/*
 * Binds one parcel row of the not-yet-put-in list. The kind chosen at construction stays fixed for
 * the adapter's life and decides whether a row shows the payment line. Text fields are appended to
 * "" so a null field shows as the text null.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;

public class DataStatisticsDetailAdapter extends BaseAdapter<WRDetailBean.OrderBean> {
    Context mContext;
    DataStatisticsType mType;
    public DataStatisticsDetailAdapter(Context context,DataStatisticsType type) {
        super(context, R.layout.item_data_statistics_details);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, WRDetailBean.OrderBean item) {
        helper.setText(R.id.tv_express_company,item.express_name + "");
        helper.setText(R.id.tv_express_code,item.exp_code + "");
        helper.setText(R.id.tv_creat_time,item.create_time + "");
        helper.setText(R.id.tv_create_name,item.tranship_uname + "/" + item.tranship_uphone);
        helper.setText(R.id.tv_consignee_phone,item.consignee_phone + "");
        // Ordinary rows hide the payment row. Pay-on-delivery rows show it with item.payment
        // passed through MoneyFormatUtil.formatCents2Yuan and placed in the yuan_format string.
        switch (mType) {
            case NORMAL_WR:
                helper.setVisibility(R.id.tr_pay, View.GONE);
                break;
            case PAY_WR:
                helper.setVisibility(R.id.tr_pay, View.VISIBLE);
                helper.setText(R.id.tv_pay,"" + String.format(mContext.getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(item.payment)));
                break;
        }
    }
}
