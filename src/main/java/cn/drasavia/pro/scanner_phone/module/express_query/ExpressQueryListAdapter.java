/*
 * Binds each order from the query results to a card showing the waybill number, courier logo,
 * status text and color, pickup code, phone, in-time and address, with "——" for missing values. A
 * phone equal to "10000000000" is shown as "隐私号码" and its call button is hidden. Other rows report
 * call taps to the listener by position, and logo images are cleared from recycled rows.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;

import com.bumptech.glide.Glide;

public class ExpressQueryListAdapter extends BaseAdapter<OrderQueryListBean.ListBean> {

    private ExpressQueryListener listener;

    public ExpressQueryListAdapter(Context context, ExpressQueryListener listener) {
        super(context, R.layout.item_express_query_list);
        this.listener = listener;
    }

    @Override
    protected void convert(int position, ViewHolder holder, OrderQueryListBean.ListBean item) {
        // An empty or null waybill number shows the "——" placeholder.
        holder.setText(R.id.tv_exp_code, TextUtils.isEmpty(item.exp_code) ? "——" : item.exp_code);
        if (item.express_info != null) {
            // The courier logo is loaded only when express_info is present.
            holder.setImageUrl(R.id.iv_exp_company, context, item.express_info.img);
        }
        holder.setText(R.id.tv_status, StringUtil.getOrderStatusDesc(item.status));
        // The same status color is used for both the status text and the tint of the arrow icon.
        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(context,StringUtil.getOrderStatusColor(item.status)));
        holder.setImageResourceTint(R.id.iv_status,ContextCompat.getColor(context,StringUtil.getOrderStatusColor(item.status)), ContextCompat.getDrawable(context,R.drawable.ic_right_arrow_52d019));

        holder.setCommonItemViewRightText(R.id.civ_delivery_code, TextUtils.isEmpty(item.open_code) ? "——" : item.open_code);
        // Checks are made in this order: empty first, then the masked number, and otherwise the
        // number itself.
        holder.setText(R.id.tv_consignee_phone,  TextUtils.isEmpty(item.consignee_phone) ? "——" : TextUtils.equals("10000000000",item.consignee_phone) ? "隐私号码" : "" + item.consignee_phone);
        holder.setCommonItemViewRightText(R.id.civ_input_time,  TextUtils.isEmpty(item.in_time) ? "——" : "" + item.in_time);
        if (item.addr_info != null) {
            holder.setCommonItemViewRightText(R.id.civ_sava_address,  TextUtils.isEmpty(item.addr_info.addr) ? "——" : item.addr_info.addr);
        }else {
            holder.setCommonItemViewRightText(R.id.civ_sava_address,  "——");
        }
        //隐藏手机号拨打电话按钮
        holder.setVisibility(R.id.iv_call, TextUtils.equals("10000000000",item.consignee_phone) ? View.GONE : View.VISIBLE);
        // The position is stored in the tag and read back on click, and the listener is set again
        // on every bind of a recycled view.
        if (listener != null) {
            holder.getView(R.id.iv_call).setTag(position);
            holder.getView(R.id.iv_call).setOnClickListener(view -> {
                listener.clickCall((Integer) view.getTag());
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView iv = holder.getView(R.id.iv_exp_company);
        if (iv != null) {
            // Cancels any pending logo load and clears the image, so a reused row doesn't show the
            // previous courier's logo.
            Glide.with(context).clear(iv);
        }
    }

    public interface ExpressQueryListener {
        void clickCall(int position);
    }
}
