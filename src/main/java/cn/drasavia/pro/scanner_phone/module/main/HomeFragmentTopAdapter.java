/*
 * Shows each HomeTopBean's name and count in a home_item_top row. When an OnTopItemClickListener
 * has been set before binding, a tap on a row passes that row's adapter position to it.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.HomeTopBean;

public class HomeFragmentTopAdapter extends BaseAdapter<HomeTopBean> {
    /**
     * Keeps its own reference to the context that is also passed to the base class.
     */
    private Context context;
    private OnTopItemClickListener onTopItemClickListener;

    public HomeFragmentTopAdapter(Context context) {
        super(context, R.layout.home_item_top);
        this.context = context;
    }


    @Override
    protected void convert(int pos, ViewHolder helper, HomeTopBean item) {
        // Concatenating with an empty string turns any value into text, so a null name shows as
        // the word null.
        helper.setText(R.id.tv_name,""+item.mName);
        helper.setText(R.id.tv_count,""+item.mCount);
        if (this.onTopItemClickListener != null) {
            // The position is stored as the row's tag on each bind and read at click time, so a
            // recycled row reports the position it shows now.
            helper.itemView.setTag(pos);
            helper.itemView.setOnClickListener((view) -> HomeFragmentTopAdapter.this.onTopItemClickListener.onTopItemClick((int) view.getTag()));
        }
    }
    public interface OnTopItemClickListener{
        void onTopItemClick(int pos);

    }

    /**
     * Has to be called before rows are bound, since convert attaches a click listener only while
     * the listener is set.
     */
    public void setOnTopItemClickListener(OnTopItemClickListener onTopItemClickListener) {
        this.onTopItemClickListener = onTopItemClickListener;
    }
}
