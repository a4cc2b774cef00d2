/*
 * Binds each order bean to an item_shop_wait_get row: sender and recipient names and phones,
 * express company name and logo, and creation time. When a listener is given, both phone fields
 * become tappable and pass the sender's or consignee's number to it; ShopWaitGetFragment supplies
 * itself as that listener.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_shop;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

public class ShopWaitGetAdapter extends BaseAdapter<OrderListResult.OrderBean> {

    private ShopWaitGetListener listener;

    ShopWaitGetAdapter(Context mContext, ShopWaitGetListener listener) {
        super(mContext, R.layout.item_shop_wait_get);
        this.listener = listener;
    }

    @Override
    protected void convert(int position, ViewHolder helper, OrderListResult.OrderBean item) {
        helper.setText(R.id.tv_sender, item.sender_name, 4);
        helper.setText(R.id.tv_sender_phone, item.sender_phone);
        helper.setText(R.id.tv_recipient, item.consignee_realname, 4);
        helper.setText(R.id.tv_recipient_phone, item.consignee_phone);
        helper.setText(R.id.tv_exp_company, item.express_name);
        helper.setImageUrl(R.id.iv_exp_company, context, item.express_img);
        helper.setText(R.id.tv_create_time, item.create_time);

        // A null listener leaves the phone fields without click handlers; otherwise the handlers
        // are set again on each bind, so a recycled row calls with its current item's number. The
        // position tag is set but not read here.
        if (listener != null) {
            helper.getView(R.id.tv_sender_phone).setTag(position);
            helper.getView(R.id.tv_sender_phone).setOnClickListener(v -> {
                listener.clickCall(item.sender_phone);
            });
            helper.getView(R.id.tv_recipient_phone).setTag(position);
            helper.getView(R.id.tv_recipient_phone).setOnClickListener(v -> {
                listener.clickCall(item.consignee_phone);
            });
        }
    }

    public interface ShopWaitGetListener {
        void clickCall(String phone);
    }
}
