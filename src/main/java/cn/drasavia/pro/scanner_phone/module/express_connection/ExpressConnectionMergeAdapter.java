/*
 * List adapter for the parcels scanned into a merge. Each SubmitWithPhoneBean is drawn as a row
 * showing position, express code and payment. setItemData rejects a bean whose express code and id
 * both match an existing row. Otherwise it stamps the bean with a running add counter and re-sorts
 * the list so the newest add comes first. A NoticeNumListener, if set, is told about adds,
 * repeats, removals and resets. getResultIds joins the current codes with commas.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.SubmitWithPhoneBean;

import java.util.Collections;
import java.util.List;

public class ExpressConnectionMergeAdapter extends BaseAdapter<SubmitWithPhoneBean> {

    private NoticeNumListener noticeNumListener;
    /**
     * Index to give the next accepted bean. It rises only on an accepted add and goes back to 0 on
     * reset, so the indexes record add order.
     */
    private int add_num = 0;

    public ExpressConnectionMergeAdapter(Context context) {
        super(context, R.layout.item_jiebo_delivery);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, SubmitWithPhoneBean item) {
        helper.setText(R.id.tv_id, pos + "");
        helper.setText(R.id.tv_code, item.getExp_code());
        helper.setText(R.id.tv_money, item.getPayment() + "");
    }

    /**
     * Returns quietly on an empty list. A position out of range throws from List.remove. Otherwise
     * the listener receives the size after removal.
     */
    private void removeBeanFromList(int position) {
        if (data == null || data.size() == 0) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
        if (noticeNumListener != null)
            noticeNumListener.onDelete(data.size());
    }

    public void resetListView() {
        clear();
        notifyDataSetChanged();
        if (noticeNumListener != null)
            noticeNumListener.onResetNum(data.size());
        // Reset after the listener call, so the next add starts again at index 0.
        add_num = 0;
    }

    private boolean isrefuseAddToList(SubmitWithPhoneBean bean) {
        boolean isRefuse = false;
        if (data != null && data.size() > 0) {
            for (SubmitWithPhoneBean item : data) {
                // A duplicate needs both the same exp_code and the same id; the same code with a
                // different id is accepted. The new bean's exp_code must be non-null, or equals
                // throws.
                if (bean.getExp_code().equals(item.getExp_code()) && bean.getId() == item.getId()) {
                    isRefuse = true;
                    break;
                }
            }
        }
        return isRefuse;
    }

    public void setItemData(SubmitWithPhoneBean bean) {
        boolean isrefuse = isrefuseAddToList(bean);
        if (isrefuse) {
            if (noticeNumListener != null)
                noticeNumListener.onRepeatAdd();
            return;
        }

        // For example, three adds get indexes 0, 1 and 2, and compare then orders them 2, 1, 0.
        bean.setIndex(add_num);
        data.add(bean);

        if (data != null && data.size() > 1) {
            compare(data);
        }
        if (data == null)
            return;

        int money = 0;
        for (int i = 0; i < data.size(); i++) {
            money += data.get(i).getPayment();
        }
        // The counter advances only after a bean is stored, so a rejected repeat does not use up
        // an index.
        add_num++;
        notifyDataSetChanged();
        //通知个数变化
        if (noticeNumListener != null)
            noticeNumListener.onAdd(data.size(), bean.getScan_info().getUnpaid_total());
    }

    public interface NoticeNumListener {
        /**
         * num is the list size. summary is taken from the added bean's scan info, not from the
         * payments in the list.
         */
        void onAdd(int num, int summary);

        void onDelete(int size);

        void onRepeatAdd();

        void onResetNum(int size);
    }

    public void setOnNoticeNumListener(NoticeNumListener listener) {
        this.noticeNumListener = listener;
    }

    /**
     * For codes A, B and C in list order, newest first, this returns "A,B,C". A null or empty list
     * returns an empty string.
     */
    public String getResultIds() {
        if (data == null || data.size() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i).getExp_code());
            if (i == data.size() - 1)
                continue;
            sb.append(",");
        }
        return sb.toString();
    }

    // 按添加顺序倒序排列，最新添加的在前
    private void compare(List<SubmitWithPhoneBean> list) {
        // Equal indexes compare as 0. Rows added since the last reset have distinct indexes
        // because add_num only rises.
        Collections.sort(list, (lhs, rhs) -> {
            if (lhs.getIndex() > rhs.getIndex()) {
                return -1;
            } else if (lhs.getIndex() == rhs.getIndex()) {
                return 0;
            } else {
                return 1;
            }
        });
    }
}
