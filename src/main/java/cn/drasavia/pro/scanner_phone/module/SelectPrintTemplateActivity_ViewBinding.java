/*
 * Connects SelectPrintTemplateActivity's fields and click handlers to views found in a layout. The
 * constructor looks up each required view by id, casts it and stores it on the activity. Six radio
 * buttons pass the clicked view to onClickEvent, and the confirm button calls defineEvent. Views
 * with listeners are also kept in private fields so that unbind can detach them. unbind must run
 * at most once: it clears the target, the activity's view fields and then the listeners.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class SelectPrintTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind, which uses it as its "already cleared"
   * check.
   */
  private SelectPrintTemplateActivity target;

  /**
   * The raw view is kept here only so unbind can remove its click listener after the activity's
   * field has been nulled.
   */
  private View rbBxOneView;

  private View rbBxTwoView;

  private View rbBxThreeView;

  private View rbTsOneView;

  private View rbTsTwoView;

  private View rbTsThreeView;

  /**
   * Same purpose as the radio button views: it lets unbind remove the defineEvent listener.
   */
  private View btDefineView;

  @UiThread
  public SelectPrintTemplateActivity_ViewBinding(SelectPrintTemplateActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPrintTemplateActivity_ViewBinding(final SelectPrintTemplateActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once and then both cast into the activity
    // field and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type; the quoted string only feeds that error message.
    target.iivBxPrintTemplate = Utils.findRequiredViewAsType(source, R.id.iiv_bx_print_template, "field 'iivBxPrintTemplate'", ImgItemView.class);
    view = Utils.findRequiredView(source, R.id.rb_bx_one, "field 'rbBxOne' and method 'onClickEvent'");
    target.rbBxOne = Utils.castView(view, R.id.rb_bx_one, "field 'rbBxOne'", RadioButton.class);
    rbBxOneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; doClick forwards the clicked view so
    // onClickEvent can tell which of the six buttons fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bx_two, "field 'rbBxTwo' and method 'onClickEvent'");
    target.rbBxTwo = Utils.castView(view, R.id.rb_bx_two, "field 'rbBxTwo'", RadioButton.class);
    rbBxTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bx_three, "field 'rbBxThree' and method 'onClickEvent'");
    target.rbBxThree = Utils.castView(view, R.id.rb_bx_three, "field 'rbBxThree'", RadioButton.class);
    rbBxThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The radio groups get no listener here, so the activity learns of selection changes only
    // through the button clicks.
    target.rgBx = Utils.findRequiredViewAsType(source, R.id.rg_bx, "field 'rgBx'", RadioGroup.class);
    target.iivTsPrintTemplate = Utils.findRequiredViewAsType(source, R.id.iiv_ts_print_template, "field 'iivTsPrintTemplate'", ImgItemView.class);
    view = Utils.findRequiredView(source, R.id.rb_ts_one, "field 'rbTsOne' and method 'onClickEvent'");
    target.rbTsOne = Utils.castView(view, R.id.rb_ts_one, "field 'rbTsOne'", RadioButton.class);
    rbTsOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ts_two, "field 'rbTsTwo' and method 'onClickEvent'");
    target.rbTsTwo = Utils.castView(view, R.id.rb_ts_two, "field 'rbTsTwo'", RadioButton.class);
    rbTsTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.rgTs = Utils.findRequiredViewAsType(source, R.id.rg_ts, "field 'rgTs'", RadioGroup.class);
    // Bound as a plain View, so no cast or type check is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_ts_three, "field 'rbTsThree' and method 'onClickEvent'");
    target.rbTsThree = Utils.castView(view, R.id.rb_ts_three, "field 'rbTsThree'", RadioButton.class);
    rbTsThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Unlike the radio buttons, defineEvent takes no argument, so the clicked view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'defineEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defineEvent();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrintTemplateActivity target = this.target;
    // A second call throws; the target is copied to a local first so the field can be cleared
    // before the activity's fields are nulled through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.iivBxPrintTemplate = null;
    target.rbBxOne = null;
    target.rbBxTwo = null;
    target.rbBxThree = null;
    target.rgBx = null;
    target.iivTsPrintTemplate = null;
    target.rbTsOne = null;
    target.rbTsTwo = null;
    target.rgTs = null;
    target.viewLine = null;
    target.llContent = null;
    target.rbTsThree = null;
    target.btDefine = null;
    target.llBottom = null;

    // Removing each listener releases the anonymous class, which holds the activity through the
    // final target parameter.
    rbBxOneView.setOnClickListener(null);
    rbBxOneView = null;
    rbBxTwoView.setOnClickListener(null);
    rbBxTwoView = null;
    rbBxThreeView.setOnClickListener(null);
    rbBxThreeView = null;
    rbTsOneView.setOnClickListener(null);
    rbTsOneView = null;
    rbTsTwoView.setOnClickListener(null);
    rbTsTwoView = null;
    rbTsThreeView.setOnClickListener(null);
    rbTsThreeView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}
