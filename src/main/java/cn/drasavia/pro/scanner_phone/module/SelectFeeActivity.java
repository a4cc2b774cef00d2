/*
 * Lists express companies with their fees for a destination, weight and declared value passed in
 * as intent extras, and returns the tapped one to the caller. Data is paged from the express_fee
 * endpoint: a pull to refresh always reloads page 1 and replaces the list, while load more appends
 * the next page, and mPage tracks the last page loaded. The access type extra decides the bizType
 * sent with every request. An empty first page swaps the list for the empty stub.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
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
 * 选择物流公司
 */
public class SelectFeeActivity extends BaseActivity implements BaseAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    private Adapter mAdapter;
    private String city_code;
    private String province_code;
    private String county_code;
    private String weight;
    private String evaluation;
    /**
     * Last page loaded successfully. Load more asks for mPage + 1 and only advances mPage after a
     * non-empty page arrives.
     */
    private int mPage = 1;
    private int mPsize = 20;
    private AccessType accessType;
    private int bizType;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_fee;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        province_code = getIntent().getStringExtra("province_code");
        city_code = getIntent().getStringExtra("city_code");
        county_code = getIntent().getStringExtra("county_code");
        weight = getIntent().getStringExtra("weight");
        evaluation = getIntent().getStringExtra("evaluation");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        // AccessType.WAIT_GET_SHOP maps to 8, WAIT_GET_VISIT to 7, and any other value, including
        // a missing extra (null), to 10. The value stays fixed for the activity's life.
        if (accessType == AccessType.WAIT_GET_SHOP) {
            bizType = 8;
        } else if (accessType == AccessType.WAIT_GET_VISIT) {
            bizType = 7;
        } else {
            bizType = 10;
        }
        init();
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before autoRefresh is called, because the refresh callbacks
        // fill it.
        recyclerView.setAdapter(mAdapter = new Adapter(this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        // autoRefresh starts the first load through onRefresh, so no separate first request is
        // made here.
        smartRefresh.autoRefresh();
        // The stub inflates the first time it is made visible, in onRefresh's empty case, and this
        // listener then replaces the stub's default text.
        vsEmpty.setOnInflateListener((stub, inflated) -> {
            TextView tvEmpty = inflated.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.please_set_connection_tips));
        });
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent();
        // Hands the tapped ExpFee back with RESULT_OK under "exp_fee" and closes the screen.
        intent.putExtra("exp_fee", mAdapter.get(pos));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always requests page 1, whatever mPage holds, so a refresh restarts paging.
        RetrofitUtils.getApiUrl().express_fee(1, mPsize, bizType, null, "001", province_code,
                city_code, county_code, weight, evaluation)
                .compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<ExpressFee>(this, false) {
            @Override
            protected void onSuccess(ExpressFee fee) {
                // A null response, a null list and an empty list all count as no data.
                if (fee == null || fee.list == null || fee.list.size() == 0) {
                    vsEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                    mAdapter.clear();
                } else {
                    vsEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    mAdapter.setData(fee.list);
                }
                smartRefresh.finishRefresh();
                // Paging is reset only on success. After a failure, the old list and mPage stay as
                // they were.
                mPage = 1;
            }

            @Override
            protected void onFailure(Throwable e, String errMsg) {
                smartRefresh.finishRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is nothing to page past when the list is empty, so the footer is closed without a
        // request.
        if (mAdapter.getItemCount() == 0) {
            smartRefresh.finishLoadMore();
            return;
        }
        RetrofitUtils.getApiUrl().express_fee(mPage + 1, mPsize, bizType, null, "001", province_code,
                city_code, county_code, weight, evaluation)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<ExpressFee>(this, false) {
                    @Override
                    protected void onSuccess(ExpressFee fee) {
                        // An empty page marks the end of the data and leaves mPage unchanged. For
                        // example, after page 1, a request for page 2 that returns rows makes
                        // mPage 2, and the next load asks for page 3.
                        if (fee == null || fee.list == null || fee.list.size() == 0) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                            mAdapter.addAll(fee.list);
                            mPage++;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errMsg) {
                        // On failure mPage stays as it is, so the next load more retries the same
                        // page.
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Row binder for the fee list. Logos load through ViewHolder.setImageUrl and are cleared again
     * when a row is recycled.
     */
    public class Adapter extends BaseAdapter<ExpressFee.ExpFee> {
        Adapter(Context context) {
            super(context, R.layout.item_select_fee);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(int pos, ViewHolder helper, ExpressFee.ExpFee item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setImageUrl(R.id.iv_logo, context, item.img);
            TextView tvContent1 = helper.getView(R.id.tv_content1);
            String nextWeightPrice;
            // An empty or "0" amount drops the 续重 part, so the row shows only 首重.
            if (TextUtils.isEmpty(item.amount) || "0".equals(item.amount)) {
                nextWeightPrice = "";
            } else {
                nextWeightPrice = "续重: " + MathUtil.fen2yuan(item.amount) + "元";
            }
            tvContent1.setText("首重: " + item.start_weight / 1000 + "kg " + " " + nextWeightPrice);
            // An empty colour gives the layout's own colours back (ViewHolder.setTextColorOrDefault).
            helper.setTextColorOrDefault(R.id.tv_name, item.color);
            helper.setTextColorOrDefault(R.id.tv_content1, item.color);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Clearing the Glide request stops a pending load from drawing a stale logo into a
            // reused row and releases the image it held.
            ImageView imageView = holder.getView(R.id.iv_logo);
            if (imageView != null) {
                Glide.with(context).clear(imageView);
            }
        }
    }

    private SpannableStringBuilder setText(int start, int end, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_999999)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
