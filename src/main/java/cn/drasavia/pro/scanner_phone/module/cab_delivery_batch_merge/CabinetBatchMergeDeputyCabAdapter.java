/*
 * Adapter for the deputy cabinet list. Each row shows a slave's name as a radio button and splits
 * its desc on hyphens into tags inside a TagFlowLayout. Selection is kept in two places: the
 * position list checkPositionlist and each item's select flag. The check listener updates both and
 * then notifies the listener. getResultIds joins the codes of rows whose select is 1; the fragment
 * submits this string and uses it to enable its button.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.view.FlowLayout;
import cn.drasavia.pro.scanner_phone.view.SmoothRadioButton;
import cn.drasavia.pro.scanner_phone.view.TagAdapter;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量并集寄件所选多副柜
 */
public class CabinetBatchMergeDeputyCabAdapter extends BaseAdapter<CabinetInfoBean.SlaveInfoBean> {

    //用于记录用户选择的数据
    private List<Integer> checkPositionlist = new ArrayList<>();
    /**
     * Used for the dp conversion of the button size. The inflater in convert uses the base class's
     * context field instead.
     */
    private Context mContext;
    private OnSmoothRadioItemClickListener onItemClickListener;

    public CabinetBatchMergeDeputyCabAdapter(Context context) {
        super(context, R.layout.item_deputy_cab_batch_delivery);
        mContext = context;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, CabinetInfoBean.SlaveInfoBean item) {
        helper.setText(R.id.srb_cell_name, item.name);
        LayoutInflater mInflater = LayoutInflater.from(context);
        final TagFlowLayout mFlowLayout = helper.getView(R.id.id_flowlayout);
        // Caps tag selection at three per row.
        mFlowLayout.setMaxSelectCount(3);
        // Rows with an empty desc show no tags.
        // A limit of -1 keeps trailing empty pieces. For example, "A-B-" gives ["A", "B", ""].
        String[] strArr = TextUtils.isEmpty(item.desc) ? new String[0] : item.desc.split("-", -1);
        mFlowLayout.setAdapter(new TagAdapter<String>(strArr) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with attachToRoot false gives the tag layout params from mFlowLayout
                // while letting the flow layout add the view itself.
                TextView tvFlowlayout = (TextView) mInflater
                        .inflate(R.layout.item_flowlayout, mFlowLayout, false);
                tvFlowlayout.setText(s);
                return tvFlowlayout;
            }
        });

        final SmoothRadioButton srb_cell_name = helper.getView(R.id.srb_cell_name);
        // The tag holds the row position as an Integer. contains and remove in the listener
        // therefore compare by value, and remove(Object) drops that element rather than an index.
        srb_cell_name.setTag(pos);
        int space = DeviceInfoUtil.getInstance().dp2px(mContext, 25);
        srb_cell_name.setButtonHeight(space);
        srb_cell_name.setButtonWidth(space);
        // Removes the listener left by a recycled row before setChecked. Without this, restoring
        // the state here would fire the old row's callback and change its item and the position
        // list.
        srb_cell_name.setOnCheckedChangeListener(null);
        //记录默认选中状态
        if (checkPositionlist != null) {
            // The second setChecked overrides the first, so the shown state ends up following
            // item.select: 1 checks, any other value unchecks.
            srb_cell_name.setChecked(checkPositionlist.contains(pos));
            //二次判断数据里的选中状态
            srb_cell_name.setChecked(item.select == 1 ? true : false);
        } else {
            srb_cell_name.setChecked(false);
        }
        //点击item，可以反选该item
        helper.itemView.setOnClickListener(v -> srb_cell_name.performClick());
        srb_cell_name.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Both branches check current membership first, so a repeated check or uncheck leaves
            // the list and the flag as they are. The listener below is still notified on every
            // change.
            if (isChecked) {
                if (!checkPositionlist.contains(srb_cell_name.getTag())) {
                    checkPositionlist.add(pos);
                    item.select = 1;
                }
            } else {
                if (checkPositionlist.contains(srb_cell_name.getTag())) {
                    checkPositionlist.remove(srb_cell_name.getTag());
                    item.select = 0;
                }
            }

            if (onItemClickListener != null) {
                onItemClickListener.onSmoothRadioItemClick(pos);
            }

        });

    }

    /**
     * 获取用户选择的格口ids
     */
    public String getResultIds() {
        // Missing or empty data gives an empty string, which callers treat as no selection. Only
        // item.select counts, not checkPositionlist. For example, codes A, B and C with B and C
        // selected give "B,C".
        if (data == null || data.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).select == 1) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(data.get(i).code);
            }
        }
        return stringBuilder.toString();
    }

    public void setSmoothRadioItemClickListener(OnSmoothRadioItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Called after every checked change of a row's button, with that row's position.
     */
    public interface OnSmoothRadioItemClickListener {
        void onSmoothRadioItemClick(int pos);
    }

}
