/*
 * Backs the batch list: each row shows a waybill number and its problem type, with a delete icon
 * when enabled. setItemData refuses a bean whose exp_code and id both match an existing row. Every
 * other bean is stamped with a running add_num counter and the list is sorted by it, so the newest
 * row is on top. Adds, removals and resets report the new size through NoticeNumListener, and
 * getResultIds joins the row ids for submission.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;

import java.util.Collections;
import java.util.List;

public class ExpressProblemHandlingBatchAdapter extends BaseAdapter<TroubleAllBean> {
    /**
     * Set once in the constructor: the entry screen passes true and the info screen passes false.
     */
    private boolean isShowDelete;

    public interface NoticeNumListener {
        void onAdd(int num);
        void onRepeatAdd();
        void onDelete(int num);
        void onResetNum(int num);
    }

    private NoticeNumListener noticeNumListener;

    /**
     * Next value to stamp on an added bean; only setItemData raises it, and resetListView returns
     * it to 0.
     */
    private int add_num = 0;

    ExpressProblemHandlingBatchAdapter(Context context, boolean isShowDelete) {
        super(context, R.layout.item_problem_batch);
        this.isShowDelete = isShowDelete;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, TroubleAllBean item) {
        helper.setText(R.id.tv_code,item.exp_code);
        helper.setText(R.id.tv_money, "" + item.problem_info.type_desc);
        helper.setVisibility(R.id.iv_delete, isShowDelete ? View.VISIBLE : View.GONE);
        // The click removes the row at the position captured when this row was bound, then reports
        // the new size through onDelete.
        helper.getView(R.id.iv_delete).setOnClickListener(v -> {
            v.setTag(pos);
            removeBeanFromList((int) v.getTag());
        });

    }

    private void removeBeanFromList(int position) {
        if (data == null || data.size() == 0) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
        //回调监听数量变化
        if (null != noticeNumListener) {
            noticeNumListener.onDelete(data.size());
        }
    }

    public void resetListView() {
        clear();
        notifyDataSetChanged();
        if (null != noticeNumListener) {
            noticeNumListener.onResetNum(data.size());
        }
        add_num = 0;
    }

    /**
     * A bean is a duplicate only when both exp_code and id equal those of an existing row; the
     * same number with a different id is accepted.
     */
    private boolean isrefuseAddToList(TroubleAllBean bean) {
        boolean isRefuse = false;
        if (data != null && data.size() > 0) {
            for (TroubleAllBean tempListBean : data) {
                if (bean.exp_code.equals(tempListBean.exp_code) && bean.id == tempListBean.id) {
                    isRefuse = true;
                    break;
                }
            }
        }
        return isRefuse;
    }

    public void setItemData(TroubleAllBean bean) {
        boolean isrefuse = isrefuseAddToList(bean);
        if (isrefuse) {
            if (null != noticeNumListener) {
                noticeNumListener.onRepeatAdd();
            }
            return;
        }
        // Stamped before inserting: with rows stamped 0 and 1, the next bean gets 2, and after the
        // descending sort the list reads 2, 1, 0.
        bean.add_num = add_num;
        data.add(bean);
        if (data != null && data.size() > 1) {
            compare(data);
        }
        add_num++;
        notifyDataSetChanged();
        if (null != noticeNumListener) {
            noticeNumListener.onAdd(data.size());
        }
    }


    public void setOnNoticeNumListener(NoticeNumListener listener) {
        noticeNumListener = listener;
    }


    /**
     * Joins the ids with commas in list order; for example, ids 5, 8 and 13 give "5,8,13". A null
     * or empty list gives an empty string.
     */
    public String getResultIds() {
        if (data == null || data.size() == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                stringBuilder.append(data.get(i).id);
                if (i != data.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Sorts in place by add_num, largest first; rows with equal values keep their order because
     * Collections.sort is stable.
     */
    private void compare(List<TroubleAllBean> list) {
        Collections.sort(list, (lhs, rhs) -> {
            if (lhs.add_num > rhs.add_num) {
                return -1;
            } else if (lhs.add_num == rhs.add_num) {
                return 0;
            } else {
                return 1;
            }
        });
    }
}
