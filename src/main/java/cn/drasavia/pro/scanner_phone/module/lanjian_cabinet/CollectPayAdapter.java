/*
 * Binds one order per row: the sender and recipient names and phones, the courier name and logo,
 * and a time row that shows the pay time or the fetch time depending on isPay, which is fixed in
 * the constructor. When a listener is given, the print button reports its row position and each
 * phone view reports its own number. Recycled rows have their logo load cleared.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

import com.bumptech.glide.Glide;

public class CollectPayAdapter extends BaseAdapter<OrderListResult.OrderBean> {
    private boolean isPay;
    private CallClickListener listener;

    public CollectPayAdapter(Context context, boolean isPay, CallClickListener listener) {
        super(context, R.layout.item_collect_pay);
        this.isPay = isPay;
        this.listener = listener;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, OrderListResult.OrderBean item) {
        helper.setText(R.id.tv_sender, item.sender_name, 4);
        helper.setText(R.id.tv_sender_phone, item.sender_phone);
        helper.setText(R.id.tv_recipient, item.consignee_realname, 4);
        helper.setText(R.id.tv_recipient_phone, item.consignee_phone);
        helper.setText(R.id.tv_exp_company, item.express_name);
        helper.setImageUrl(R.id.iv_exp_company, context, item.express_img);
        if (listener != null) {
            // The position is stored in the view's tag and read back on click, so the print
            // callback gets the position from this view's latest bind.
            helper.getView(R.id.bt_print).setTag(pos);
            helper.getView(R.id.bt_print).setOnClickListener((v) -> listener.clickPrint((Integer) v.getTag()));
            helper.getView(R.id.tv_sender_phone).setTag(pos);
            helper.getView(R.id.tv_sender_phone).setOnClickListener((v) -> listener.clickCall(item.sender_phone));
            helper.getView(R.id.tv_recipient_phone).setTag(pos);
            helper.getView(R.id.tv_recipient_phone).setOnClickListener((v) -> listener.clickCall(item.consignee_phone));
        }
        // isPay selects both the label and which timestamp fills the time row.
        if (isPay) {
            helper.setText(R.id.tv_time_bottom, "支付时间");
            helper.setText(R.id.tv_create_time, item.pay_time);
        } else {
            helper.setText(R.id.tv_time_bottom, "揽收时间");
            helper.setText(R.id.tv_create_time, item.fetch_time);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request cancels a pending load, so an old logo cannot appear in a row
        // that is bound to another order.
        ImageView imageView = holder.getView(R.id.iv_exp_company);
        if (imageView != null){
            Glide.with(context).clear(imageView);
        }
    }

    public interface CallClickListener {
        void clickCall(String phone);

        void clickPrint(int pos);
    }
}
