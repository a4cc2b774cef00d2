/*
 * Renders address rows, each with a check icon shown only when the bean's isSelected flag is set
 * and the address parts joined as one line. The selection state lives in the beans, which the
 * activity changes directly. getResultIndex reads that state back for saving.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.AddrInfoBean;

public class SelectSenderAddressAdapter extends BaseAdapter<AddrInfoBean> {

    private AddrInfoBean currSelectedList;

    public SelectSenderAddressAdapter(Context context) {
        super(context, R.layout.item_select_sender_address);
    }

    public void setCurrSelectList(AddrInfoBean currSelectedList) {
        this.currSelectedList = currSelectedList;
    }

    /**
     * Returns the last index whose isSelected is true, or -1 for null, empty or no selection; for
     * example, flags [false, true, false] give 1.
     */
    public int getResultIndex() {
        if (data == null || data.size() == 0) {
            return -1;
        } else {
            int id = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected) {
                    id = i;
                }
            }
            return id;
        }
    }

    @Override
    protected void convert(int pos, ViewHolder viewHolder, AddrInfoBean addrInfoBean) {
        // INVISIBLE keeps the icon's space so the text does not shift when the selection changes.
        viewHolder.setVisibility(R.id.iv_select,addrInfoBean.isSelected?View.VISIBLE:View.INVISIBLE);
        // The parts are joined with no separator, and a null part appears as the text "null".
        viewHolder.setText(R.id.tv_content, addrInfoBean.province + addrInfoBean.city + addrInfoBean.district + addrInfoBean.detail);
    }
}
