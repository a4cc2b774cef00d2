/*
 * Binds the print settings screen's switches, rows and texts to fields of
 * PrintPickUpCodeSetActivity through ButterKnife, and routes clicks on the note text to
 * tvNoteClickEvent. The one-argument constructor searches the activity's decor view; every lookup
 * is required, so a missing id or a wrong type throws during binding. unbind nulls each bound
 * field, removes the click listener, and throws if called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class PrintPickUpCodeSetActivity_ViewBinding implements Unbinder {
  private PrintPickUpCodeSetActivity target;

  /**
   * Keeps the note text view so that unbind can detach its click listener after target is cleared.
   */
  private View view7f0803ac;

  @UiThread
  public PrintPickUpCodeSetActivity_ViewBinding(PrintPickUpCodeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPickUpCodeSetActivity_ViewBinding(final PrintPickUpCodeSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.scOpenPrinter = Utils.findRequiredViewAsType(source, R.id.sc_open_printer, "field 'scOpenPrinter'", SwitchCompat.class);
    target.iivSelectPageSize = Utils.findRequiredViewAsType(source, R.id.iiv_select_page_size, "field 'iivSelectPageSize'", ImgItemView.class);
    target.iivSelectPrinter = Utils.findRequiredViewAsType(source, R.id.iiv_select_printer, "field 'iivSelectPrinter'", ImgItemView.class);
    target.scOpenBold = Utils.findRequiredViewAsType(source, R.id.sc_open_bold, "field 'scOpenBold'", SwitchCompat.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivPrintTips = Utils.findRequiredViewAsType(source, R.id.iv_print_tips, "field 'ivPrintTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Fetched as a plain View so the same reference serves both as the cast field and as the
    // listener holder.
    view = Utils.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'tvNoteClickEvent'");
    target.tvNote = Utils.castView(view, R.id.tv_note, "field 'tvNote'", TextView.class);
    view7f0803ac = view;
    // The debouncing listener ignores repeat clicks until the current one has been handled, so a
    // fast double tap opens the tips screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNoteClickEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintPickUpCodeSetActivity target = this.target;
    // A null target means unbind already ran, so this fails loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scOpenPrinter = null;
    target.iivSelectPageSize = null;
    target.iivSelectPrinter = null;
    target.scOpenBold = null;
    target.llContent = null;
    target.ivPrintTips = null;
    target.tvTips = null;
    target.tvNote = null;

    // Dropping the listener releases the anonymous listener's reference to the activity.
    view7f0803ac.setOnClickListener(null);
    view7f0803ac = null;
  }
}
