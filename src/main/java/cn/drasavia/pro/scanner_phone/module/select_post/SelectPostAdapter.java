/*
 * Shows each LogisItem in an item_select_post row by putting its name into tv_content.
 * SelectPostActivity loads the data and handles taps through BaseAdapter's setData and
 * setOnItemClickListener.
 */
package cn.drasavia.pro.scanner_phone.module.select_post;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;

public class SelectPostAdapter extends BaseAdapter<LoginUserBean.LogisItem> {

    public SelectPostAdapter(Context context) {
        super(context, R.layout.item_select_post);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, LoginUserBean.LogisItem item) {
        helper.setText(R.id.tv_content, item.name);
    }

    /**
     * Only delegates to BaseAdapter; no view state is reset here.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
