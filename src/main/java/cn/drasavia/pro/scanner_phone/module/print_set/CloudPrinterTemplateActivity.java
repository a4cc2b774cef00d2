/*
 * Lets the user pick one printer template for the express company id passed in the intent, save it
 * to the server and hand the chosen item back to the caller. initUi builds the list and adapter,
 * and requestTempateList loads the company's templates and preselects the one whose name matches
 * the "templateName" extra. Row taps keep at most one row selected, and the save button sends the
 * selected template id. On success it returns the selected item under "templeteStr" with result
 * code 175. A global-layout listener records the list's content height, which the up arrow uses to
 * animate hiding and showing the list.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.HiddenAnimUtils;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ShadowDrawable;

import java.util.List;

public class CloudPrinterTemplateActivity extends BaseActivity implements BaseAdapter.OnItemClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.bt_define)
    CommonButton btDefine;

    CloudPrinterTemplateAdapter mAdapter;
    private String expressId;
    ViewTreeObserver observer1;
    /**
     * Full scroll range of the list in pixels, which HiddenAnimUtils uses as the height to
     * animate. It is refreshed on every global layout until the first arrow click removes the
     * listener.
     */
    private int rvHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cloud_printer_template;
    }

    private void initUi() {
        btDefine.setText(getString(R.string.save_bt));
        commonTitle.setText(getString(R.string.cloud_printer_template));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new CloudPrinterTemplateAdapter(this));
        mAdapter.setOnItemClickListener(this);
        requestTempateList();
        //RecyclerView的ViewTreeObserver 用来监听一个view在整个视图中的状态变化
        observer1 = recyclerView.getViewTreeObserver();
        //注册一个监听Layout的变化
        observer1.addOnGlobalLayoutListener(this);
        View[] views = {llContent};
        ShadowDrawable.setShadowDrawable(views, Color.parseColor("#ffffff"), 5, Color.parseColor("#80cccccc"), 5, 0, 0);
    }

    private void requestTempateList() {
        // If the extra is empty the list never loads, so getResultId stays -1 and defineEvent
        // refuses to save.
        expressId = getIntent().getStringExtra("express_id");
        if (TextUtils.isEmpty(expressId)) {
            JlbApp.mApp.toast("express_id为空");
            return;
        }
        RetrofitUtils.getApiUrl().getCommonTplListByExpress(expressId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<PrinterTemplateBean.TemplateListBean>>(this, false) {

                    @Override
                    protected void onSuccess(List<PrinterTemplateBean.TemplateListBean> list) {
                        if (list != null) {
                            mAdapter.setData(list);
                            String template = getIntent().getStringExtra("templateName");
                            LogUtil.d("tESTdATA", template);
                            // setDefaultSelect marks every row whose name equals the extra. If
                            // names repeat, several rows are selected, and getResultId then
                            // reports the last of them.
                            mAdapter.setDefaultSelect(template);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        // Toggles the tapped row and clears all others, so at most one row stays selected; tapping
        // the selected row again leaves none. Example: A selected, tap B gives B true and A false;
        // tap B again gives both false.
        mAdapter.data.get(pos).isSelected = !mAdapter.data.get(pos).isSelected;
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (i != pos) {
                mAdapter.data.get(i).isSelected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_up)
    void showEvent() {
        // A fresh helper is built on each click with the current rvHeight. After the first click
        // the listener is removed, so every later toggle reuses the height measured before that
        // click.
        HiddenAnimUtils hiddenAnimUtils = HiddenAnimUtils.newInstance(this, recyclerView, ivUp, rvHeight);
        hiddenAnimUtils.toggle();
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        //然后拿到它的高度
        rvHeight = recyclerView.computeVerticalScrollRange();
    }

    @OnClick(R.id.bt_define)
    void defineEvent() {
        // -1 means the list is empty or no row is selected.
        if (mAdapter.getResultId() < 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_printer_template));
            return;
        }
        RetrofitUtils.getApiUrl().setLogisPrintTpl(expressId, mAdapter.getResultId())
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, false) {

                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.success));
                        Intent intent = new Intent();
                        intent.putExtra("templeteStr", mAdapter.data.get(mAdapter.getResultIndex()));
                        // The caller has to check result code 175 and read the selected bean from
                        // the "templeteStr" extra.
                        setResult(175, intent);
                        finish();
                    }
                });
    }
}
