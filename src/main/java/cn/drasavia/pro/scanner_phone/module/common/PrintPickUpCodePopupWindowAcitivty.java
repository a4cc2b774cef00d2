/*
 * Shows a full-window dialog for printing a pickup code, fills its message from the "exp_code" and
 * "open_code" extras, and lets the user choose one of three fixed paper sizes from a drop-down.
 * The choice lives only in selectPageSizeBean, which starts at the first option each time the
 * screen opens. Confirm returns that bean under the "PageSizeBean" extra with result code 192;
 * cancel, or a touch on ll_content, finishes without calling setResult. The size row's arrow icon
 * points up while the popup is open and is reset to down by the popup's dismiss listener.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PrintPickUpCodePopupWindowAcitivty extends FragmentActivity implements View.OnClickListener {


    //展示数据
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_message)
    TextView dialogMessage;
    @BindView(R.id.iiv_page_size)
    ImgItemView iivPageSize;
    @BindView(R.id.dialog_cancel)
    CommonButton dialogCancel;
    @BindView(R.id.view_middle)
    View viewMiddle;
    @BindView(R.id.dialog_ok)
    CommonButton dialogOk;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * Set to the first list entry in initUi, so it is non-null whenever confirm can be clicked.
     */
    private PageSizeBean selectPageSizeBean;
    private SelectPopupWindow courierSpw;
    private SelectPageSizeAdapter reasonAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, and initUi follows binding because it uses the bound
        // fields.
        setContentView(R.layout.popu_print_pick_up_code);
        ButterKnife.bind(this);
        initData();
        initUi();
    }


    private void initUi() {
        // Makes the window fill the screen in both directions, overriding the theme's window size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String expCode = getIntent().getStringExtra("exp_code");
        String openCode = getIntent().getStringExtra("open_code");
        dialogTitle.setText("打印取件码");
        // The express code fills the first slot of the tip format and the open code the second;
        // the result is parsed as HTML.
        dialogMessage.setText(Html.fromHtml(getString(R.string.print_pick_up_code_tips_format2, expCode, openCode)));
        //选择纸张大小初始化
        List<PageSizeBean> pageSizeBeanList = new ArrayList<>(3);
        pageSizeBeanList.add(new PageSizeBean(3, 40, 30));
        pageSizeBeanList.add(new PageSizeBean(2, 60, 40));
        pageSizeBeanList.add(new PageSizeBean(1, 80, 60));
        // Nothing is read from preferences here, so an earlier choice is not remembered between
        // openings.
        selectPageSizeBean = pageSizeBeanList.get(0);
        iivPageSize.setLeftText(getString(R.string.page_size_format, selectPageSizeBean.width, selectPageSizeBean.height));
        reasonAdapter = new SelectPageSizeAdapter(PrintPickUpCodePopupWindowAcitivty.this);


        // Replaces the selection with the clicked entry, then refreshes the label and turns its
        // text black; nothing is saved.
        reasonAdapter.setOnItemClickListener((pos) -> {
            courierSpw.dismiss();
            selectPageSizeBean = reasonAdapter.get(pos);
            iivPageSize.setLeftText(getString(R.string.page_size_format, selectPageSizeBean.width, selectPageSizeBean.height)); // 纸张大小
            iivPageSize.setLeftTextColor(getResources().getColor(R.color.text_color_black));
        });
        // Listener is set before the data so it is ready when rows appear.
        reasonAdapter.setData(pageSizeBeanList);

        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
        iivPageSize.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                finish();
                break;
            case R.id.dialog_ok:
                requestOrderReturn();
                break;
            case R.id.iiv_page_size:
                // Three items are set in initUi, so the no-data toast appears only if that list is
                // emptied.
                if (reasonAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(PrintPickUpCodePopupWindowAcitivty.this, reasonAdapter, v.getWidth(), 0, 0);
                        // Attached once when the popup is created, so the arrow returns to down
                        // however the popup closes, whether by a pick or by touching outside.
                        courierSpw.setOnDismissListener(() -> iivPageSize.setRightImageBackground(R.drawable.icon_arrow_down_gray));
                    }
                    courierSpw.showAsDropDown(v);
                    // Flipped after showAsDropDown; the dismiss listener undoes it.
                    iivPageSize.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
        }
    }


    /**
     * The caller receives the selected size from the "PageSizeBean" extra only with result code
     * 192.
     */
    private void requestOrderReturn() {
        Intent mIntent = new Intent();
        mIntent.putExtra("PageSizeBean", selectPageSizeBean);
        setResult(192, mIntent);
        finish();
    }


    /**
     * Any touch on ll_content closes the dialog without a result.
     */
    @OnTouch(R.id.ll_content)
    void llContentEvent() {
        finish();
    }



    /**
     * Inner, non-static adapter holding an activity reference; convert shows each option in
     * tv_content as width, "*", height.
     */
    public class SelectPageSizeAdapter extends BaseAdapter<PageSizeBean> {

        SelectPageSizeAdapter(Context context) {
            super(context, R.layout.item_express_company);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, PageSizeBean item) {
            helper.setText(R.id.tv_content, item.width + "*" + item.height);
        }

    }
}
