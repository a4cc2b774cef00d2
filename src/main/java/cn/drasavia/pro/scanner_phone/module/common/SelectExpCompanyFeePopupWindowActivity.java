/*
 * Full-screen list of courier fees for a destination and weight; the user picks one and it returns
 * to the caller as "exp_fee" with RESULT_OK. Intent extras supply an optional prefetched
 * ExpressFee, region codes, weight, evaluation and an AccessType that is mapped to the bizType
 * sent with each request. A prefetched list is shown at once; without one, an automatic
 * pull-to-refresh loads page 1. Pulling up loads the next page and appends it, with mPage holding
 * the last page shown and reset to 1 by each successful refresh. An empty refresh hides the list
 * and inflates an empty view with connection tips.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 快递公司列表
 */
public class SelectExpCompanyFeePopupWindowActivity extends FragmentActivity implements OnRefreshListener,
        OnLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private Adapter mAdapter;
    /**
     * Last page shown; starts at 1 because refresh always asks for page 1.
     */
    private int mPage = 1;
    /**
     * Page size used by both refresh and load-more.
     */
    private int mPsize = 20; //每页多少条
    private ExpressFee mExpressFee;
    private int bizType;
    private AccessType accessType;
    private String province_code, city_code, county_code, weight, evaluation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popu_select_exp_company_fee);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initData() {
        mExpressFee = getIntent().getParcelableExtra("expressFee");
        province_code = getIntent().getStringExtra("province_code");
        city_code = getIntent().getStringExtra("city_code");
        county_code = getIntent().getStringExtra("county_code");
        weight = getIntent().getStringExtra("weight");
        evaluation = getIntent().getStringExtra("evaluation");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        // WAIT_GET_SHOP gives 8, WAIT_GET_VISIT gives 7, and any other value, null included, gives
        // 10.
        if (accessType == AccessType.WAIT_GET_SHOP) {
            bizType = 8;
        } else if (accessType == AccessType.WAIT_GET_VISIT) {
            bizType = 7;
        } else {
            bizType = 10;
        }
    }

    private void initUi() {
        // Stretches the window to full screen whatever size the theme gives it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new Adapter(this));
        mAdapter.setOnItemClickListener(this);

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        // autoRefresh runs onRefresh through the listener set above, so the listeners must be
        // registered first; with a prefetched list no request is made until the user pulls.
        if (mExpressFee == null) {
            smartRefresh.autoRefresh();
        } else {
            mAdapter.setData(mExpressFee.list);
        }

        // The text is set once, when the stub first inflates, which happens on its first
        // setVisibility(VISIBLE) in onRefresh.
        vsEmpty.setOnInflateListener((viewStub, view) -> {
            TextView tvEmpty = view.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.please_set_connection_tips));
        });
    }

    @OnClick(R.id.iv_close)
    void closeEvent() {
        finish();
    }

    @Override
    public void onItemClick(int i) {
        Intent intent = new Intent();
        // Returns the tapped row's fee item to the caller.
        intent.putExtra("exp_fee", mAdapter.get(i));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always asks for page 1 whatever mPage holds; the null and "001" arguments are fixed for
        // every call.
        RetrofitUtils.getApiUrl().express_fee(1, mPsize,
                bizType, null, "001", province_code, city_code, county_code,
                weight, evaluation)
                .compose(CommonSchedulers.<ExpressFee>io2Main(this))
                .subscribe(new MyObserver<ExpressFee>(this,false) {
                    @Override
                    protected void onSuccess(ExpressFee expressFee) {
                        if (expressFee != null && expressFee.list != null && expressFee.list.size() != 0) {
                            vsEmpty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            mAdapter.setData(expressFee.list);
                        } else {
                            vsEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                            mAdapter.clear();
                        }
                        smartRefresh.finishRefresh();
                        // Reset only on success, so the next load-more asks for page 2; a failed
                        // refresh leaves mPage as it was.
                        mPage = 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        smartRefresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With nothing listed there is no page to follow, so the footer is closed without a
        // request.
        if (mAdapter.getItemCount() == 0) {
            smartRefresh.finishLoadMore();
            return;
        }
        RetrofitUtils.getApiUrl().express_fee(mPage + 1, mPsize,
                bizType, null, "001", province_code, city_code, county_code,
                weight, evaluation)
                .compose(CommonSchedulers.<ExpressFee>io2Main(this))
                .subscribe(new MyObserver<ExpressFee>(this,false) {
                    @Override
                    protected void onSuccess(ExpressFee expressFee) {
                        if (expressFee != null && expressFee.list != null && expressFee.list.size() != 0) {
                            smartRefresh.finishLoadMore();
                            mAdapter.addAll(expressFee.list);
                            // Advances only when a page had items: after a refresh mPage is 1,
                            // load-more asks for 2 and on success mPage becomes 2, so the next
                            // asks for 3. An empty page shows the no-more-data footer and leaves
                            // mPage unchanged.
                            mPage++;
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        smartRefresh.finishLoadMore();
                    }
                });
    }


    public static class Adapter extends BaseAdapter<ExpressFee.ExpFee> {

        Adapter(Context context) {
            super(context, R.layout.item_select_fee2);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void convert(int pos, ViewHolder helper, ExpressFee.ExpFee expFee) {
            helper.setText(R.id.tv_name, expFee.name);

            helper.setImageUrl(R.id.iv_logo, context, expFee.img);


            TextView tvContent1 = helper.getView(R.id.tv_content1);
            // amount is converted by fen2yuan for display; an empty amount or "0" drops the
            // continued-weight text entirely.
            String nextWeightPrice = TextUtils.isEmpty(expFee.amount) || "0".equals(expFee.amount) ? "" :
                    "续重: " + MathUtil.fen2yuan(expFee.amount) + "元";
            // start_weight is divided by 1000 and labelled kg.
            tvContent1.setText("首重: " + expFee.start_weight / 1000 + "kg  " + nextWeightPrice);

            // An empty colour gives the layout's own colours back (ViewHolder.setTextColorOrDefault).
            helper.setTextColorOrDefault(R.id.tv_name, expFee.color);
            helper.setTextColorOrDefault(R.id.tv_content1, expFee.color);
        }


        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Clears any pending or shown logo from the reused row, as in the courier list.
            ImageView imageView = holder.getView(R.id.iv_logo);
            if (imageView != null) {
                Glide.with(context).clear(imageView);
            }
        }
    }

}
