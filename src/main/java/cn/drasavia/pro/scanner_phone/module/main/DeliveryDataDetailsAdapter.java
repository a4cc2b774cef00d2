/*
 * Binds each DeliveryDataDetailResult to an item_delivery_data_details row, showing the
 * transhipment and delivery counts, the two not-delivered counts with a link-style suffix, and the
 * operator name. A tap on either not-delivered count goes to the onItemWRClick callback with the
 * row's item and the DataStatisticsType that tells which count was tapped.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.DeliveryDataDetailResult;
import cn.drasavia.pro.scanner_phone.enums.DataStatisticsType;

public class DeliveryDataDetailsAdapter extends BaseAdapter<DeliveryDataDetailResult> {
    /**
     * Receiver for taps on the two not-delivered counts; while it is null, convert attaches no
     * listeners.
     */
    public onItemWRClick mWRClick;

    public DeliveryDataDetailsAdapter(Context context) {
        super(context, R.layout.item_delivery_data_details);
    }

    @Override
    protected void convert(int position, ViewHolder helper, DeliveryDataDetailResult item) {
        // Hides the divider only on the first row, so dividers sit between rows and never above
        // the list.
        helper.setVisibility(R.id.view_line, position==0?View.GONE:View.VISIBLE);
        helper.setText(R.id.tv_total_num, item.tranship_count+"");
        helper.setText(R.id.tv_input_num, item.delivery_count+"");
        helper.setText(R.id.tv_normal_num, item.normal_notdeli_count +" 查看>");
        helper.setText(R.id.tv_pay_num, item.payexp_notdeli_count+ " 查看>");
        helper.setText(R.id.tv_operater, item.oper_name);

        // Listeners are attached only while a callback is set, so setItemWRClick has to run before
        // rows bind for taps to work.
        if(mWRClick != null){
            // The lambda captures this row's item, so the callback gets the data bound here
            // together with NORMAL_WR or PAY_WR.
            helper.getView(R.id.tv_normal_num).setOnClickListener(v-> mWRClick.openWRList(item, DataStatisticsType.NORMAL_WR));
            helper.getView(R.id.tv_pay_num).setOnClickListener(v-> mWRClick.openWRList(item, DataStatisticsType.PAY_WR));
        }

    }


    public void setItemWRClick(onItemWRClick mWRClick) {
        this.mWRClick = mWRClick;
    }
    ///////////////////////////////////////////////////////////////////////////
    // 回调
    ///////////////////////////////////////////////////////////////////////////
    public interface onItemWRClick{
        void openWRList(DeliveryDataDetailResult item, DataStatisticsType type);
    }
}
