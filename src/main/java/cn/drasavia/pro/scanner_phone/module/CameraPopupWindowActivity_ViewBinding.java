/*
 * Binds CameraPopupWindowActivity's views to its fields and wires three handlers using
 * ButterKnife. The constructor finds each id under the source view, casts it to the field's type
 * and attaches listeners that call back into the activity. unbind() must then run once: it clears
 * the fields and detaches the listeners, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class CameraPopupWindowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are already cleared.
   */
  private CameraPopupWindowActivity target;

  private View iivExpCompanyView;

  private View btDefineView;

  private View llContentView;

  @UiThread
  public CameraPopupWindowActivity_ViewBinding(CameraPopupWindowActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CameraPopupWindowActivity_ViewBinding(final CameraPopupWindowActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception findRequiredView throws when the id is
    // absent under source.
    view = Utils.findRequiredView(source, R.id.iiv_exp_company, "field 'iivExpCompany' and method 'clickSelectExp'");
    target.iivExpCompany = Utils.castView(view, R.id.iiv_exp_company, "field 'iivExpCompany'", ImgItemView.class);
    iivExpCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectExp(p0);
      }
    });
    target.ietArriveFee = Utils.findRequiredViewAsType(source, R.id.iet_arrive_fee, "field 'ietArriveFee'", ImgEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'clickNext'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    target.tvArriveFeeTips = Utils.findRequiredViewAsType(source, R.id.tv_arrive_fee_tips, "field 'tvArriveFeeTips'", TextView.class);
    target.tvPopuTips = Utils.findRequiredViewAsType(source, R.id.tv_popu_tips, "field 'tvPopuTips'", TextView.class);
    target.llPopuTips = Utils.findRequiredViewAsType(source, R.id.ll_popu_tips, "field 'llPopuTips'", LinearLayout.class);
    target.tvExpCompanyTips = Utils.findRequiredViewAsType(source, R.id.tv_exp_company_tips, "field 'tvExpCompanyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'llContentEvent'");
    llContentView = view;
    // A touch listener runs for every MotionEvent that ll_content handles itself (down, move, up),
    // so one gesture can call llContentEvent several times.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.llContentEvent();
        // Returning true consumes the event, so ll_content's own onTouchEvent is skipped.
        return true;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPopupWindowActivity target = this.target;
    // target is nulled right after this check, so unbind() succeeds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivExpCompany = null;
    target.ietArriveFee = null;
    target.btDefine = null;
    target.tvArriveFeeTips = null;
    target.tvPopuTips = null;
    target.llPopuTips = null;
    target.tvExpCompanyTips = null;

    // The anonymous listeners capture the activity, so detaching them removes that reference from
    // the views.
    iivExpCompanyView.setOnClickListener(null);
    iivExpCompanyView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    llContentView.setOnTouchListener(null);
    llContentView = null;
  }
}
