/*
 * Fills the list rows for cabinet orders awaiting pickup and forwards taps to a listener. convert
 * writes an OrderBean's sender, consignee, company and storage details into a row. Only when a
 * listener was given does it wire the open-box button and both phone numbers to that listener.
 * onViewRecycled cancels the company image load for a row leaving the screen.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;

import com.bumptech.glide.Glide;

public class CabinetWaitGetAdapter extends BaseAdapter<OrderListResult.OrderBean> {

  /**
   * May be null, in which case rows get no click handlers.
   */
  private CabinetWaitGetListener listener;

  CabinetWaitGetAdapter(Context context, CabinetWaitGetListener listener) {
    super(context, R.layout.item_cabinet_wait_get);
    this.listener = listener;
  }

  @Override
  protected void convert(int pos, ViewHolder h, OrderListResult.OrderBean bean) {
    h.setText(R.id.tv_sender, bean.sender_name, 4);
    h.setText(R.id.tv_sender_phone, bean.sender_phone);
    h.setText(R.id.tv_recipient, bean.consignee_realname, 4);
    h.setText(R.id.tv_recipient_phone, bean.consignee_phone);
    h.setText(R.id.tv_exp_company, bean.express_name);
    h.setText(R.id.tv_sava_area, bean.storage_addr);
    h.setImageUrl(R.id.iv_exp_company, context, bean.express_img);

    if (listener != null) {
      // The click reads the position back from the tag, so it reports the pos of the latest
      // convert on this reused row.
      h.getView(R.id.bt_open_box).setTag(pos);
      h.getView(R.id.bt_open_box).setOnClickListener(v -> {
        listener.openBox((int)v.getTag());
      });

      h.getView(R.id.tv_sender_phone).setTag(pos);
      h.getView(R.id.tv_sender_phone).setOnClickListener(v -> {
        // Both call handlers capture bean directly rather than reading the tag set above.
        listener.clickCall(bean.sender_phone);
      });

      h.getView(R.id.tv_recipient_phone).setTag(pos);
      h.getView(R.id.tv_recipient_phone).setOnClickListener(v -> {
        listener.clickCall(bean.consignee_phone);
      });
    }
  }

  @Override
  public void onViewRecycled(@NonNull ViewHolder holder) {
    super.onViewRecycled(holder);
    ImageView imageView = holder.getView(R.id.iv_exp_company);
    if (imageView != null) {
      // Cancels any pending or shown Glide request, so a reused row does not show an earlier
      // order's logo.
      Glide.with(context).clear(imageView);
    }
  }

  public interface CabinetWaitGetListener {

    void clickCall(String phone);

    void openBox(int pos);
  }
}
