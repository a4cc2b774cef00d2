/*
 * Binds order entries into item_visit_wait_get rows, showing sender, recipient, express company
 * name and logo, and receive time. Tapping either phone number passes that number to the listener,
 * which decides what to do with it. When a row is recycled, any image load still pending for its
 * logo is cancelled.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

import com.bumptech.glide.Glide;

public class VisitWaitGetAdapter extends BaseAdapter<OrderListResult.OrderBean> {

    private VisitWaitGetListener listener;

    /**
     * The listener may be null; in that case the phone numbers are shown but are not clickable.
     */
    VisitWaitGetAdapter(Context mContext, VisitWaitGetListener listener) {
        super(mContext, R.layout.item_visit_wait_get);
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
        helper.setText(R.id.tv_create_time, item.recept_time);
        // The click lambdas capture this row's item, so a tap reports the number bound here, not a
        // number looked up from the stored tag.
        if (listener != null) {
            helper.getView(R.id.tv_sender_phone).setTag(pos);
            helper.getView(R.id.tv_sender_phone).setOnClickListener(v -> listener.clickCall( item.sender_phone));
            helper.getView(R.id.tv_recipient_phone).setTag(pos);
            helper.getView(R.id.tv_recipient_phone).setOnClickListener(v -> listener.clickCall( item.consignee_phone));
        }
    }

    /**
     * 复用view前，清除glide
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancelling the logo request stops an image meant for an earlier item from landing in the
        // row after it is reused.
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_exp_company);
        // The guard covers rows whose layout has no logo view, where getView returns null.
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }


    /**
     * Implemented by the hosting fragment, which receives the sender or recipient number that was
     * tapped.
     */
    public interface VisitWaitGetListener {
        void clickCall(String phone);
    }
}
