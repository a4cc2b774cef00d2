/*
 * Renders the shelf inventory list as two kinds of row, chosen by each entry's layoutType. A
 * layoutType of 0 gives a shelf row with its location, its uncounted count and a button; any other
 * value gives the total-count row. Button taps go back through ShelfInventoryListener with the
 * row's position, which the host uses to index data.
 */
package cn.drasavia.pro.scanner_phone.module.shelf_inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ShelfInventoryResult;

public class ShelfInventoryAdapter extends BaseAdapter<ShelfInventoryResult.InventoryListBean> {

    private ShelfInventoryListener listener;

    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public ShelfInventoryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions index data directly, so the view type is whatever layoutType the entry at that
        // position carries.
        return this.data.get(position).layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A viewType of 1 selects the total layout; 0 and any unknown type fall back to the shelf
        // row layout.
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shelf_inventory, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shelf_inventory2, parent, false));
            default:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shelf_inventory, parent, false));
        }

    }

    @Override
    protected void convert(final int pos, ViewHolder helper, ShelfInventoryResult.InventoryListBean item) {

        if (item.layoutType == 0) {
            // The listener field is read when the button is tapped, so setShelfInventoryListener
            // must have been called before any button is pressed.
            helper.getView(R.id.bt_go_inventory).setOnClickListener(v -> listener.clickInventory(pos));
            // For shelf code A and layer 3, this shows A货架3层.
            helper.setText(R.id.tv_address, item.shelf_code + "货架" + item.layer + "层");
            helper.setText(R.id.tv_num, "待盘点:"+item.uninventory_count);
        } else {
            // Concatenating with an empty string turns the int into text, so a total of 12 is
            // shown as 12.
            helper.setText(R.id.tv_total_num, ""+item.uninventory_total_count);
        }
    }

    public void setShelfInventoryListener(ShelfInventoryListener listener) {
        this.listener = listener;
    }

    interface ShelfInventoryListener {
        void clickInventory(int pos);
    }

}
