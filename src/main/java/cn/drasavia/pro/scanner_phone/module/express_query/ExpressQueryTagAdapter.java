/*
 * Shows tag choices as list rows, drawing checked tags with white text on a blue shape and
 * unchecked tags with gray text on a white shape. A row gets a click handler only if the listener
 * was set before that row was bound. A click reports the row position stored in the item view's
 * tag.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.QueryTagBean;

public class ExpressQueryTagAdapter extends BaseAdapter<QueryTagBean> {
    /**
     * Rows bound before this is set get no click handler.
     */
    private OnItemTagClickListener onItemTagClickListener;
    public ExpressQueryTagAdapter(Context context) {
        super(context, R.layout.item_query_tag2);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, QueryTagBean item) {
        helper.setText(R.id.tv_desc, item.name);
        if (onItemTagClickListener != null) {
            // Storing the position on the view makes a click report the position the row was last
            // bound to.
            helper.itemView.setTag(pos);
            helper.itemView.setOnClickListener(v -> {
                onItemTagClickListener.onItemTagClick((Integer) v.getTag());
            });

        }
        helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(context, item.isChecked ? R.color.white : R.color.color_999999));
        helper.setBackgroundResource(R.id.tv_desc, item.isChecked ? R.drawable.shape_2_blue : R.drawable.shape_2_write);
    }

    public void setOnItemTagClickListener(OnItemTagClickListener onItemTagClickListener) {
        this.onItemTagClickListener = onItemTagClickListener;
    }

    public interface OnItemTagClickListener {
        void onItemTagClick(int position);
    }
}
