/*
 * Fills item_delivery_statistics rows from DeliveryBatchResult entries with the express company
 * name, batch sequence number, transhipment total and delivered count, treating a row with exp_id
 * 0 separately. When an onItemOperaterClick is set, a tap on the operator view reports the row's
 * adapter position through openDetail.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.DataStatisticsBean;

public class DeliveryStatisticsAdapter extends BaseAdapter<DataStatisticsBean.DeliveryBatchResult> {
    /**
     * Receiver for operator taps; no listener is attached while it is null.
     */
    public onItemOperaterClick itemOperaterClick;

    public DeliveryStatisticsAdapter(Context context) {
        super(context, R.layout.item_delivery_statistics);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, DataStatisticsBean.DeliveryBatchResult item) {

        if(itemOperaterClick != null){
            // Stores the position as the view's tag on every bind, so the listener reads the row
            // the holder shows now; a holder bound at position 2 and later rebound at 7 reports 7.
            helper.getView(R.id.tv_operater).setTag(pos);
            helper.getView(R.id.tv_operater).setOnClickListener(v-> {
                // The cast holds because the tag set just above is always a boxed int.
                itemOperaterClick.openDetail((int)v.getTag());
            });

        }
        // A row with exp_id 0 gets only the click hookup. Its four text views get the layout's
        // texts back so a recycled holder shows nothing from another row.
        if(item.exp_id == 0){
            helper.setText(R.id.tv_exp_company, context.getString(R.string.label_exp_company));
            helper.setText(R.id.tv_exp_batch, context.getString(R.string.label_exp_batch));
            helper.setText(R.id.tv_delivery_total, context.getString(R.string.label_delivery_total));
            helper.setText(R.id.tv_input_num, context.getString(R.string.label_delivery_count));
            return;
        }
        // Normal rows show the item's data; the numeric fields are turned into text by
        // concatenating an empty string.
        helper.setText(R.id.tv_exp_company, item.exp_name);
        helper.setText(R.id.tv_exp_batch, item.seq_no+"");
        helper.setText(R.id.tv_delivery_total, item.tranship_count+"");
        helper.setText(R.id.tv_input_num, item.delivery_count+"");



    }


    public void setItemOperaterClick(onItemOperaterClick itemOperaterClick) {
        this.itemOperaterClick = itemOperaterClick;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回调
    ///////////////////////////////////////////////////////////////////////////
    public interface onItemOperaterClick{
        void openDetail(int pos);
    }
}
