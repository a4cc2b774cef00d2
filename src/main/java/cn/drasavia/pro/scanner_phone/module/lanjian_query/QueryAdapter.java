/*
 * Binds order records to rows of a pickup query list. It picks one of two row layouts by order
 * status and fills in the source title, status badge, sender details and order time.
 * getItemViewType hands the status to onCreateViewHolder as the view type, so orders with status
 * 24, 9 or 5 get the item_query2 layout and all others get item_query. convert then reads the same
 * status to decide whether the print button gets a click handler, which keeps handler wiring in
 * step with the layout. Call and print clicks are passed back through QueryListener as adapter
 * positions.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_query;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

public class QueryAdapter extends BaseAdapter<OrderListResult.OrderBean> {
    /**
     * Receives call and print clicks; when it is null, convert wires no click handlers at all.
     */
    private QueryListener listener;

    QueryAdapter(Context context, QueryListener listener) {
        super(context, 0);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw status number is the view type, so each distinct status is its own view type to
        // the recycler, and itemType in onCreateViewHolder is a status code, not an index.
        return data.get(position).status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        ViewHolder viewHolder;
        // Statuses 24, 9 and 5 use the second layout; this set must match the status check before
        // bt_print is wired in convert.
        if (itemType == 24 || itemType == 9 || itemType == 5) {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_query2, viewGroup, false));
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_query, viewGroup , false));
        }
        return viewHolder;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, OrderListResult.OrderBean item) {
        // Unlisted sources leave the title empty, so tv_title is cleared.
        String title = "";
        // Order source codes map to the send-way label followed by a fixed suffix; sources 8 and 9
        // produce the same title.
        switch (item.order_source) {
            case 4:
                title = context.getResources().getString(R.string.send_way_label) + " 扫码枪现场揽件";
                break;
            case 7:
                title = context.getResources().getString(R.string.send_way_label) + " 上门取件";
                break;
            case 8:
                title = context.getResources().getString(R.string.send_way_label) + " 门店寄件";
                break;
            case 9:
                title = context.getResources().getString(R.string.send_way_label) + " 门店寄件";
                break;
            case 10:
                title = context.getResources().getString(R.string.send_way_label) + " 柜体寄件";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(title)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_gray));
            // Grays the first four characters of the title. Every title is the label, a space and
            // a suffix of four characters, so the text is at least five characters long and the
            // span end of 4 stays in range.
            ssb.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title, ssb);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        // Sets the badge text and background for each known status code. Several codes share a
        // drawable: 10, 11, 12 and 24 use the wait-pay shape, and 22, 26 and 27 use
        // shape_query_state7.
        switch (item.status) {
            case 1:
                helper.setText(R.id.tv_state, "待接单");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state1);
                break;
            case 2:
                helper.setText(R.id.tv_state, "待揽收");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state2);
                break;
            case 4:
                helper.setText(R.id.tv_state, "已揽收");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state3);
                break;
            case 5:
                helper.setText(R.id.tv_state, "已出库");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state4);
                break;
            case 6:
                helper.setText(R.id.tv_state, "已取消");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state5);
                break;
            case 9:
                helper.setText(R.id.tv_state, "已支付");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state_paid);
                break;
            case 10:
                helper.setText(R.id.tv_state, "退款中");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state_wait_pay);
                break;
            case 11:
                helper.setText(R.id.tv_state, "已退款");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state_wait_pay);
                break;
            case 12:
                helper.setText(R.id.tv_state, "快捷支付");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state_wait_pay);
                break;
            case 21:
                helper.setText(R.id.tv_state, "已签收");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state6);
                break;
            case 22:
                helper.setText(R.id.tv_state, "问题件");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state7);
                break;
            case 24:
                helper.setText(R.id.tv_state, "待支付");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state_wait_pay);
                break;
            case 26:
                helper.setText(R.id.tv_state, "待取回");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state7);
                break;
            case 27:
                helper.setText(R.id.tv_state, "已取回");
                helper.setBackgroundResource(R.id.tv_state, R.drawable.shape_query_state7);
                break;
            default:
                break;
        }
        // A null name or phone is replaced by an empty string before joining, so one missing part
        // leaves only the other plus the three-space gap.
        String senderName = item.sender_name == null ? "" : item.sender_name;
        String senderPhone = item.sender_phone == null ? "" : item.sender_phone;
        helper.setText(R.id.tv_consignee_info, senderName + "   " + senderPhone);
        helper.setText(R.id.tv_consignee_addr, item.sender_province + item.sender_city + item.sender_county + item.sender_addr);
        // Uses the same graying as the title: the order-time label, a space and create_time, with
        // the first four characters colored; the label plus space and time always give more than
        // four characters.
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(context.getResources().getString(R.string.order_time_label) + " " + item.create_time);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_gray));
        ssb1.setSpan(fcs1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_time, ssb1);
        if (listener != null) {
            // The position is written to the tag on every bind and read back at click time, so a
            // recycled row that is rebound reports its new position.
            helper.getView(R.id.iv_call).setTag(pos);
            helper.getView(R.id.iv_call).setOnClickListener(v -> listener.clickCall((int) v.getTag()));
            // Only rows of status 24, 9 or 5, which onCreateViewHolder inflated from item_query2,
            // get a print handler.
            if (item.status == 24 || item.status == 9 || item.status == 5) {
                helper.getView(R.id.bt_print).setTag(pos);
                helper.getView(R.id.bt_print).setOnClickListener(v -> listener.clickPrinter((int) v.getTag()));
            }
        }
    }

    /**
     * Callbacks receive the adapter position stored in the clicked view's tag, not the order
     * object.
     */
    public interface QueryListener {
        void clickCall(int pos);
        void clickPrinter(int pos);
    }
}
