/*
 * Shows courier companies in a list, each row with the company name and, when an image address is
 * given, its logo loaded through the ViewHolder.
 */
package cn.drasavia.pro.scanner_phone.module.common;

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

public class SelectCourierAdapter extends BaseAdapter<CourierCompanyBean> {

    public SelectCourierAdapter(Context context) {
        super(context, R.layout.item_express_company);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, CourierCompanyBean courierCompanyBean) {
        // An empty or null img hides the logo, so a reused row does not keep a picture from the
        // company it showed before.
        if (TextUtils.isEmpty(courierCompanyBean.img)) {
            helper.setVisibility(R.id.iv_company, View.GONE);
        } else {
            helper.setVisibility(R.id.iv_company, View.VISIBLE);
            helper.setImageUrl(R.id.iv_company, context, courierCompanyBean.img);
        }

        helper.setText(R.id.tv_content, courierCompanyBean.name);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Clearing the Glide request stops a late load from landing in the row once it is reused,
        // and lets the image go.
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_company);
        if (imageView != null) {
            Glide.with(context).clear(imageView);
        }
    }
}
