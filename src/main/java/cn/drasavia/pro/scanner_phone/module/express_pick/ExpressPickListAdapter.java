/*
 * Binds not-yet-picked-up express orders into a list with two row layouts, paid and free, chosen
 * by whether total_amount is above zero. Each bind writes the pickup code, status, fee badge,
 * waybill number, company and address. It also stores the row position in view tags so the click
 * listeners can report it back through ExpressPickListListener. Selection lives in each item's
 * checked flag, which the query methods scan to count selections, find the first checked paid
 * order, or build a comma-joined id string. Glide loads are cleared when rows are recycled.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;

import com.bumptech.glide.Glide;

public class ExpressPickListAdapter extends BaseAdapter<UnPickupOrderResult.ListBean> {
    /**
     * Receives row clicks; when it is null, convert attaches no click listeners at all.
     */
    private ExpressPickListListener listener;

    @Override
    public int getItemViewType(int position) {
        // Any total_amount above zero gives the paid type 0; zero or below gives type 1, which
        // onCreateViewHolder maps to the free layout.
        if (data.get(position).total_amount > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_pick_up_list_pay, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_pick_up_list_free, parent, false));
            // getItemViewType only produces 0 and 1, and this branch also falls back to the free
            // layout.
            default:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_pick_up_list_free, parent, false));
        }
    }

    public ExpressPickListAdapter(Context context, ExpressPickListListener listener) {
        super(context, R.layout.item_express_pick_up_list);

        this.listener = listener;
    }

    @Override
    protected void convert(final int pos, ViewHolder helper, final UnPickupOrderResult.ListBean item) {
        // A null or empty open_code shows the placeholder text instead of a pickup code.
        if (TextUtils.isEmpty(item.open_code)) {
            helper.setText(R.id.tv_address, "暂无");
        } else {
            helper.setText(R.id.tv_address, "取件码:  " + item.open_code);
        }
        helper.setTextColor(R.id.tv_order_status, StringUtil.getOrderStatusColor(item.status));
        helper.setText(R.id.tv_order_status, StringUtil.getOrderStatusDesc(item.status));
        helper.setText(R.id.tv_pay_status, item.total_amount > 0 ? "付费" : "免费");
        // Paid rows get the orange color and free rows the primary color, matching the label set
        // on the line above.
        helper.setTextColor(R.id.tv_pay_status, ContextCompat.getColor(context, item.total_amount > 0 ? R.color.color_f7950c : R.color.colorPrimary));
        helper.setText(R.id.tv_exp_code, "  运单号：    " + item.exp_code);
        // Company and address are written only when their objects are present; otherwise these
        // views are left untouched by this bind.
        if (item.express_info != null) {
            helper.setCommonItemViewRightText(R.id.civ_express_company, item.express_info.name);
        }
        if (item.addr_info != null) {
            helper.setCommonItemViewRightText(R.id.civ_sava_address, item.addr_info.addr);
        }
        // The position is stored as the check icon's tag and read back by its click listener, so
        // the reported index is the position at bind time.
        helper.getView(R.id.iv_check).setTag(pos);
        if ((int) helper.getView(R.id.iv_check).getTag() == pos) {
            helper.setImageResource(R.id.iv_check, item.checked ? R.drawable.icon_circle_checked2
                    : R.drawable.icon_circle_normal2);
        }
        // Only an amount of exactly zero touches the look-image button, whose visibility follows
        // isShowLookImageBtn.
        if (item.total_amount == 0) {
            helper.setVisibility(R.id.tv_look_img, item.isShowLookImageBtn ? View.VISIBLE : View.GONE);
        }

        if (listener != null) {
            if (item.total_amount == 0) {
                // Photo buttons get the same position tag, and their listeners are attached only
                // for zero-amount rows.
                helper.getView(R.id.iv_take_photo).setTag(pos);
                helper.getView(R.id.iv_take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.clickTakePhoto((int) v.getTag());
                    }
                });
                helper.getView(R.id.tv_look_img).setTag(pos);
                helper.getView(R.id.tv_look_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.clickLookPhoto((int) v.getTag());
                    }
                });
            }
            helper.getView(R.id.iv_check).setTag(pos);
            helper.getView(R.id.iv_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.checkItem((int) v.getTag());
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

        // Either image view may be absent from the holder's layout, hence the null checks.
        // Clearing cancels a pending Glide load so it cannot land in the reused row.
        final ImageView imageViewLogo = holder.getView(R.id.iv_logo);
        if (imageViewLogo != null) {
            Glide.with(context).clear(imageViewLogo);
        }
        final ImageView imageViewPickImg = holder.getView(R.id.iv_pick_up_img);
        if (imageViewPickImg != null) {
            Glide.with(context).clear(imageViewPickImg);
        }
    }

    /**
     * Returns the index of the first item that is both checked and paid, or -1 when there is none
     * or the list is null or empty.
     */
    public int getResultId() {
        if (data == null || data.size() == 0) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked && data.get(i).total_amount > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports whether any order has a fee. A null or empty list answers true here, while the other
     * checks answer false.
     */
    public boolean isExistPayOrder() {
        if (data == null || data.size() == 0) {
            return true;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).total_amount > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistCheckedPayOrder() {
        if (data == null || data.size() == 0) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked && data.get(i).total_amount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when some checked item has an amount of exactly zero.
     */
    public boolean isExistCheckedFreeOrder() {
        if (data == null || data.size() == 0) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked && data.get(i).total_amount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts checked items whether paid or free; a null or empty list gives 0.
     */
    public int getResultNum() {
        int result = 0;
        if (data == null || data.size() == 0) {
            return result;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked) {
                result++;
            }
        }
        return result;
    }

    /**
     * Joins the ids of checked items with commas in list order. A comma follows every checked item
     * except one at the last index, so a trailing comma remains when the last item is unchecked.
     * Example: ids 5, 7, 9 with the first two checked builds "5,7," and returns "5,7".
     */
    public String getResultIds() {
        StringBuilder result = new StringBuilder();
        if (data == null || data.size() == 0) {
            return "";
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).checked) {
                result.append("" + data.get(i).id);
                if (i != (data.size() - 1)) {
                    result.append(",");
                }
            }
        }

        // drop a trailing separator
        if (result.length() > 0 && result.toString().charAt(result.toString().length() - 1) == ',') {
            return result.toString().substring(0, result.toString().length() - 1);
        }
        return result.toString();
    }

    /**
     * Each callback receives the adapter position held in the clicked view's tag.
     */
    public interface ExpressPickListListener {
        void checkItem(int index);

        void clickTakePhoto(int index);

        void clickLookPhoto(int index);
    }
}
