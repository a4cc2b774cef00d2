/*
 * Edits the printer template of one express company, which arrives as the parcelable
 * "comPanyTemplateListBean" extra. initUi reads the company id, name and current template name and
 * size. It hands the current template to the adapter and loads the company's templates; an empty
 * response shows the empty stub and hides the content. A row tap switches the adapter out of its
 * initial mode, so selection then follows the tap flags instead of name-and-size matching. Saving
 * sends the chosen template id and finishes with result code 182, which the list screen uses as
 * its cue to reload.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import java.util.List;

public class ExpressCompanyTemplateDetailsActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_define)
    CommonButton btDefine;

    ExpressCompanyTemplateDetailsAdapter mAdapter;
    private String expressId;
    PrinterTemplateBean.ComPanyTemplateListBean mComPanyTemplateListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_company_template_details;
    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        btDefine.setText(getString(R.string.save_bt));
        mComPanyTemplateListBean = getIntent().getParcelableExtra("comPanyTemplateListBean");
        // When the extra is missing, nothing after the button text is set up: no title, adapter or
        // request.
        if (mComPanyTemplateListBean == null) {
            JlbApp.mApp.toast("express_id为空");
            return;
        }
        // Appending "" turns the company id into the String that both API calls take.
        expressId = mComPanyTemplateListBean.express_id + "";
        String expressName = mComPanyTemplateListBean.express_name;
        commonTitle.setText(getString(R.string.template_set_format, expressName));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The current template's name and size go to the adapter, so the row matching both starts
        // out selected.
        recyclerView.setAdapter(mAdapter = new ExpressCompanyTemplateDetailsAdapter(this, mComPanyTemplateListBean.tpl_name, mComPanyTemplateListBean.tpl_size_info));
        mAdapter.setOnItemClickListener(this);
        requestListData();
    }

    private void requestListData() {
        RetrofitUtils.getApiUrl().getCommonTplListByExpress(expressId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<PrinterTemplateBean.TemplateListBean>>(this, false) {

                    @Override
                    protected void onSuccess(List<PrinterTemplateBean.TemplateListBean> list) {
                        // Null and empty responses are treated alike: the stub is shown and the
                        // adapter is cleared.
                        if (list != null && list.size() != 0) {
                            vsEmpty.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            mAdapter.setData(list);
                        } else {
                            vsEmpty.setVisibility(View.VISIBLE);
                            rlContent.setVisibility(View.GONE);
                            mAdapter.clear();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        // Toggles the tapped row and clears all the others, so at most one row is selected;
        // tapping the selected row again deselects it.
        mAdapter.data.get(pos).isSelected = !mAdapter.data.get(pos).isSelected;
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (i != pos) {
                mAdapter.data.get(i).isSelected = false;
            }
        }
        // Must come before notifyDataSetChanged. While isInit is true, convert rewrites isSelected
        // from the name and size match on rebind and would undo this tap.
        mAdapter.setInit(false);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_define)
    void saveEvent() {
        // -1 means nothing is selected, by name match before the first tap or by flags after it.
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
                        // 182 is the result code the list screen checks, together with request
                        // code 181, before it reloads.
                        setResult(182);
                        finish();
                    }
                });
    }
}
