/*
 * Connects the dialog's fields to the views in its layout and later releases them, through
 * ButterKnife's Unbinder. The constructor looks up each required view by id, assigns it to the
 * matching field of the dialog, and routes clicks on the close icon to the dialog's onClick.
 * unbind() undoes this once, clearing every field and the close icon's listener.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class SelectPrintDialog_ViewBinding implements Unbinder {
  private SelectPrintDialog target;

  /**
   * Keeps the close icon so unbind() can remove its click listener after the dialog's own field
   * has been cleared.
   */
  private View view7f0801c3;

  @UiThread
  public SelectPrintDialog_ViewBinding(SelectPrintDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPrintDialog_ViewBinding(final SelectPrintDialog target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // If the id is absent from the layout, this throws an exception naming the field instead of
    // leaving it null.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0801c3 = view;
    // Debouncing drops a click that comes right after an earlier one, so a double tap dismisses
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iivPrintName = Utils.findRequiredViewAsType(source, R.id.iiv_print_name, "field 'iivPrintName'", ImgItemView.class);
    target.iivPrintTemplateName = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_name, "field 'iivPrintTemplateName'", ImgItemView.class);
    target.iivPrintTemplateSize = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_size, "field 'iivPrintTemplateSize'", ImgItemView.class);
    target.btStartPrint = Utils.findRequiredViewAsType(source, R.id.bt_start_print, "field 'btStartPrint'", CommonButton.class);
    target.iivSelectPrint = Utils.findRequiredViewAsType(source, R.id.iiv_select_print, "field 'iivSelectPrint'", ImgItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrintDialog target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.ivClose = null;
    target.iivPrintName = null;
    target.iivPrintTemplateName = null;
    target.iivPrintTemplateSize = null;
    target.btStartPrint = null;
    target.iivSelectPrint = null;

    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
  }
}
