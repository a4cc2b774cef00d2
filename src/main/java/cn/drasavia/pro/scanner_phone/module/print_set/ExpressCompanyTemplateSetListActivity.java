/*
 * Lists every express company with its current template, loaded by getExpressTplListByLogisId.
 * Tapping a row opens the details screen for that company with request code 181. When that screen
 * returns 182 after a save, the list is requested again so the new template shows. Null or empty
 * responses show the empty stub and clear the adapter.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.entity.PrinterTemplateBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;

import java.util.List;

public class ExpressCompanyTemplateSetListActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ExpressCompanyTemplateSetListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electronic_template_list;
    }

    private void initUi() {
        commonTitle.setText("云打印电子面单模版设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new ExpressCompanyTemplateSetListAdapter(this));
        mAdapter.setOnItemClickListener(this);
        requestListData();
    }

    @Override
    public void onItemClick(int pos) {
        Bundle bundle = new Bundle();
        // The key must match the one ExpressCompanyTemplateDetailsActivity reads with
        // getParcelableExtra.
        bundle.putParcelable("comPanyTemplateListBean", mAdapter.data.get(pos));
        IntentUtil.getInstance().startActivityResult(this, ExpressCompanyTemplateDetailsActivity.class, bundle, 181);
    }

    private void requestListData() {
        RetrofitUtils.getApiUrl().getExpressTplListByLogisId()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<PrinterTemplateBean.ComPanyTemplateListBean>>(this, false) {

                    @Override
                    protected void onSuccess(List<PrinterTemplateBean.ComPanyTemplateListBean> list) {
                        if (list != null && list.size() != 0) {
                            vsEmpty.setVisibility(View.GONE);
                            mAdapter.setData(list);
                        } else {
                            vsEmpty.setVisibility(View.VISIBLE);
                            mAdapter.clear();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so returning without saving, or from another request, does not
        // trigger a reload.
        if (requestCode == 181 && resultCode == 182) {
            requestListData();
        }
    }
}
