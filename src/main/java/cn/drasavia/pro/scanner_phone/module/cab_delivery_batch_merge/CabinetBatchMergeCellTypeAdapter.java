/*
 * Fills one row per cell type with the type's description, its idle count and a counter bounded by
 * that count, and writes the chosen number back into each item's value. Each counter change is
 * reported to a listener with its position and value. getResultList gathers the types with a
 * positive choice into request objects.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OpenCellBean;
import cn.drasavia.pro.scanner_phone.view.AddAndSubView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Description : 批量投递格口类型适配器<br>
 */
public class CabinetBatchMergeCellTypeAdapter extends BaseAdapter<CabinetInfoBean.CellInfoBean> {

    private OnItemValueChangeListener onItemValueChangeListener;

    public CabinetBatchMergeCellTypeAdapter(Context context) {
        super(context, R.layout.item_cab_cell_batch_delivery);
    }

    @Override
    protected void convert(final int pos, ViewHolder helper, final CabinetInfoBean.CellInfoBean item) {
        helper.setText(R.id.tv_cell_type, item.desc);
        helper.setText(R.id.tv_cell_num, "剩余" + item.idle_count);
        final AddAndSubView addAndSubView = helper.getView(R.id.aas_num);
        // The tag records which position this view currently shows, so listeners left over from an
        // earlier bind can tell they are stale.
        addAndSubView.setTag(pos);
        addAndSubView.setMax(item.idle_count);
        addAndSubView.setMin(0);
        addAndSubView.setDefaultValue(item.value);
        addAndSubView.setOnValueChangeListener(new AddAndSubView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                // Ignores callbacks from a listener whose row has since been bound to another
                // position.
                if (pos != (Integer) addAndSubView.getTag()) {
                    return;
                }
                if (onItemValueChangeListener != null) {
                    // Clamps the value to the idle count. With idle_count 4, a value of 6 stores 4
                    // and resets the counter to 4.
                    if(value > item.idle_count) {
                        item.value = item.idle_count;
                        addAndSubView.setDefaultValue(item.idle_count);
                    } else {
                        item.value = value;
                    }
                    onItemValueChangeListener.onItemValueChange((int) addAndSubView.getTag(), item.value);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row's views are only ever reused for that
        // same position.
        return position;
    }

    /**
     * 获取结果集
     */
    public List<OpenCellBean> getResultList() {
        List<OpenCellBean> defaultList = new ArrayList<>();
        if(data == null || data.size() == 0) {
            return defaultList;
        }
        for (int i = 0; i < data.size(); i++) {
            // Only types with idle cells and a positive choice go into the request. A row set to 0
            // is left out.
            if(data.get(i).idle_count > 0 && data.get(i).value > 0) {
                defaultList.add(new OpenCellBean(data.get(i).type, data.get(i).value));
            }
        }
        // Passing the list through a HashSet drops entries that OpenCellBean treats as equal, and
        // it does not keep the list order.
        return new ArrayList<>(new HashSet(defaultList));
    }

    public void setOnItemValueChangeListener(OnItemValueChangeListener onItemValueChangeListener) {
        this.onItemValueChangeListener = onItemValueChangeListener;
    }

    public interface OnItemValueChangeListener {
        void onItemValueChange(int pos, int value);
    }
}
