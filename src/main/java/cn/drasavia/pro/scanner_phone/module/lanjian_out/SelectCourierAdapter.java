/*
 * Renders each courier company row with its logo and name. convert hides the logo when img is null
 * or empty and otherwise loads it from the URL through the ViewHolder. onViewRecycled clears
 * Glide's work on that ImageView so that a reused row does not show an earlier logo.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;

import com.bumptech.glide.Glide;

/**
 * 选择快递公司适配器
 */
public class SelectCourierAdapter extends BaseAdapter<CourierCompanyBean> {

    public SelectCourierAdapter(Context context) {
        super(context, R.layout.item_select_courier);
    }


    @Override
    protected void convert(int pos, ViewHolder helper, CourierCompanyBean item) {
        // INVISIBLE keeps the icon's space, so names line up with or without a logo; the 全部快递
        // entry has no img, so its icon is hidden this way.
        if (TextUtils.isEmpty(item.img)) {
            helper.setVisibility(R.id.iv_company, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.iv_company, View.VISIBLE);
            helper.setImageUrl(R.id.iv_company, this.context, item.img);
        }
        helper.setText(R.id.tv_content, item.name);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_company);
        if (imageView != null) {
            // Clearing cancels any pending load into this view and releases the image it held.
            Glide.with(context).clear(imageView);
        }
    }
}
