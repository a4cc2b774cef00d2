/*
 * Connects the phone-check handling screen's widgets to the activity's fields and routes five
 * tappable views to handlers. The two buttons share onClick, while back, rotate and the
 * wait-handle area each call their own method. Each view that gets a listener is also kept in a
 * field here, so unbind can detach the listeners after clearing the activity's fields.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

/**
 * Binds PhoneCheckHandleActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class PhoneCheckHandleActivity_ViewBinding implements Unbinder {
  private PhoneCheckHandleActivity target;

  /**
   * These view fields exist only so unbind can remove listeners; for iv_back, iv_rotate and
   * ll_wait_handle they are the sole reference, since the activity has no field for them.
   */
  private View viewBtnIssued;

  private View viewBtConfirm;

  private View viewIvBack;

  private View viewIvRotate;

  private View viewLlWaitHandle;

  @UiThread
  public PhoneCheckHandleActivity_ViewBinding(PhoneCheckHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCheckHandleActivity_ViewBinding(final PhoneCheckHandleActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumView'", NumberFormatEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    // The view is fetched untyped once so the same view can be cast into the activity field and
    // also receive a listener; the description string feeds the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_issued, "field 'btn_issued' and method 'onClick'");
    target.btn_issued = Utils.castView(view, R.id.btn_issued, "field 'btn_issued'", CommonButton.class);
    viewBtnIssued = view;
    // Debounced, so a tap arriving before the main thread has finished handling the previous
    // debounced click is ignored rather than run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons land in the same onClick, and the clicked view passed in is the only thing
        // here that tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", CommonButton.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'rotate'");
    viewIvRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_handle, "method 'waitHandleEvent'");
    viewLlWaitHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitHandleEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCheckHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.phoneNumView = null;
    target.tvCount = null;
    target.btn_issued = null;
    target.btConfirm = null;

    // Listeners are taken off before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewBtnIssued.setOnClickListener(null);
    viewBtnIssued = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRotate.setOnClickListener(null);
    viewIvRotate = null;
    viewLlWaitHandle.setOnClickListener(null);
    viewLlWaitHandle = null;
  }
}
