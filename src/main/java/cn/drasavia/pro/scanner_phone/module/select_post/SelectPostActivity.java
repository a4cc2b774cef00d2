/*
 * Lets the user choose a logistics center from the LoginUserBean passed in the extras. Each center
 * is shown as a row. Tapping a row asks the server through checkLogisAllow, and only on success is
 * the bean returned to the caller together with the chosen item, with RESULT_OK. If the extras or
 * the bean are missing, the list stays empty.
 */
package cn.drasavia.pro.scanner_phone.module.select_post;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

@SuppressLint("Registered")
public class SelectPostActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SelectPostAdapter mAdapter = null;

    private Bundle bundle;
    private LoginUserBean mLoginUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectPostAdapter(this);
        // The activity is its own item listener, so taps arrive in onItemClick as adapter
        // positions.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // initData runs after the adapter exists, because it pushes data into mAdapter.
        initData();
    }

    private void initData() {
        bundle = getIntent().getExtras();
        // With no extras the method returns early, leaving mLoginUserBean null and the list empty.
        if (bundle == null) return;
        mLoginUserBean = (LoginUserBean) bundle.getSerializable("mLoginUserBean");
        if (mLoginUserBean == null) return;
        mAdapter.setData(mLoginUserBean.logis_list);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_post;
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes logis_list directly, the same list given to the adapter, so a row's position
        // matches its item.
        checkLogisCenterAllow(mLoginUserBean, mLoginUserBean.logis_list.get(pos));
    }

    private void checkLogisCenterAllow(LoginUserBean bean, LoginUserBean.LogisItem logisItem) {
        RetrofitUtils.getApiUrl()
                .checkLogisAllow(logisItem.id + "")
                .compose(CommonSchedulers.io2Main(SelectPostActivity.this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object response) {
                        Intent intent = new Intent();
                        // The bean goes back under the same "mLoginUserBean" key it was read from.
                        intent.putExtra("mLoginUserBean", bean);
                        intent.putExtra("mLogisItem", logisItem);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
