/*
 * Binds orders into item_wait_take rows with sender, recipient, company logo, creation time, a
 * handle button and an optional check mark. The handle button reports the row position, and the
 * check mark toggles the item's checked flag, redraws all rows and then reports the position.
 * Tapping a phone number passes that number to the listener, and recycled rows cancel their
 * pending logo load.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

import com.bumptech.glide.Glide;

public class WaitTakeAdapter extends BaseAdapter<OrderListResult.OrderBean> {

    private WaitTakeListener listener;

    WaitTakeAdapter(Context mContext, WaitTakeListener listener) {
        super(mContext, R.layout.item_wait_take);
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

        // Reports the bound position, which the listener uses to find the order in this adapter's
        // data.
        helper.getView(R.id.bt_handle).setOnClickListener(v -> listener.clickHandle(pos));
        helper.getView(R.id.iv_check).setOnClickListener(v -> {
            // Flipping the flag changes the bean held in the adapter's own list, and the full
            // redraw rebinds this row so its icon shows the new state. For example, false becomes
            // true and the row then shows icon_checked_circle. The listener is called afterwards,
            // so it reads the updated flag.
            item.checked = !item.checked;
            notifyDataSetChanged();
            listener.checkItem(pos);
        });

        helper.setText(R.id.tv_create_time, item.create_time);
        // Each item's showCheckBox decides whether the check mark is visible, so selection can be
        // turned on per item by whoever sets that flag.
        helper.setVisibility(R.id.iv_check, item.showCheckBox ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.iv_check, item.checked ? R.drawable.icon_checked_circle : R.drawable.icon_unchecked_circle);

        // Phone taps are wired only when a listener exists; when it is null, the numbers are
        // displayed but not clickable.
        if (listener != null) {
            helper.getView(R.id.tv_sender_phone).setTag(pos);
            helper.getView(R.id.tv_sender_phone).setOnClickListener(v -> listener.clickCall(item.sender_phone));
            helper.getView(R.id.tv_recipient_phone).setTag(pos);
            helper.getView(R.id.tv_recipient_phone).setOnClickListener(v -> listener.clickCall(item.consignee_phone));
        }
    }

    /**
     * 复用view前，清除glide
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancelling the logo load keeps an image for an earlier item from appearing in the reused
        // row.
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_exp_company);
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }


    public interface WaitTakeListener {
        /**
         * Called after the item's checked flag has already been flipped, with that item's
         * position.
         */
        void checkItem(int position);

        void clickHandle(int position);

        void clickCall(String phone);
    }
}
