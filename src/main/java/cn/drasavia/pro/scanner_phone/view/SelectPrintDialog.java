/*
 * Shows a full-width dialog for choosing a printer and a print template before printing. The
 * constructor inflates the layout, binds the views through ButterKnife and sets the window
 * position. Callers then chain the setters, which fill the right-hand text of the item rows and
 * attach click listeners, and finally call show(). From inside, only the close icon dismisses it;
 * the select and start actions do whatever the caller's listeners do.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

public class SelectPrintDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.iiv_print_name)
    ImgItemView iivPrintName;
    @BindView(R.id.iiv_print_template_name)
    ImgItemView iivPrintTemplateName;
    @BindView(R.id.iiv_print_template_size)
    ImgItemView iivPrintTemplateSize;
    @BindView(R.id.bt_start_print)
    CommonButton btStartPrint;
    @BindView(R.id.iiv_select_print)
    ImgItemView iivSelectPrint;
    /**
     * Kept so setViewLocation can read the screen size from the activity's window manager.
     */
    private Activity activity;

    public SelectPrintDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_select_print);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated content.
        ButterKnife.bind(this);
        setViewLocation();
        setCanceledOnTouchOutside(true);
        // Order matters: setCanceledOnTouchOutside(true) also turns cancelable on, so
        // setCancelable(false) must follow it to keep back presses from cancelling the dialog.
        setCancelable(false);
    }

    /**
     * 设置dlg的位置
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            lp = window.getAttributes();
            lp.x = 0;//新位置X坐标
            // The vertical offset is the full screen height in pixels, for example 2340 on a 1080
            // by 2340 display.
            lp.y = height;//新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        }
        this.onWindowAttributesChanged(lp);

    }

    /**
     * Returns this so calls can chain, as in new
     * SelectPrintDialog(a).setPrintName(n).setBtStartPrintClick(l).show(). The other setters work
     * the same way.
     */
    public SelectPrintDialog setSelectPrintClick(View.OnClickListener onClickListener) {
        iivSelectPrint.setRightTextClickListener(onClickListener);
        return this;
    }

    public SelectPrintDialog setBtStartPrintClick(View.OnClickListener onClickListener) {
        btStartPrint.setOnClickListener(onClickListener);
        return this;
    }

    public SelectPrintDialog setChoosePrintTemplateClick(View.OnClickListener onClickListener) {
        iivPrintTemplateName.setRightTextClickListener(onClickListener);
        return this;
    }

    public SelectPrintDialog setPrintName(String printName) {
        iivPrintName.setRightText(printName);
        return this;
    }

    public SelectPrintDialog setPrintTemplateName(String printName) {
        iivPrintTemplateName.setRightText(printName);
        return this;
    }

    public SelectPrintDialog setPrintTemplateSize(String size) {
        iivPrintTemplateSize.setRightText(size);
        return this;
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        dismiss();
    }
}
