/*
 * Shows the operation log for one express order. It reads the order passed in the launching
 * intent, fills the header rows for code, company and batch, then fetches the log list over the
 * network into a timeline list. initUi must run before initData, because initUi reads the intent
 * into mInfoBean and creates mAdapter, which the response callback fills. Tapping an image entry
 * in a row calls back into onClickListener, which loads that image into a popup built once by
 * initOcrPop and shows it under the title row.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.ExpressOperationLogResult;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.TimeLineDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Acting as the adapter's click callback means each tapped image link in a log row arrives in
 * onClickListener here.
 */
public class ExpressQueryOperationLogActivity extends BaseActivity implements ExpressQueryOperationLogAdapter.onClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    /**
     * Created in initUi; initData's response callback writes into it.
     */
    private ExpressQueryOperationLogAdapter mAdapter;

    /**
     * Order passed under the "orderInfos" extra; when it is null, initUi returns early and
     * initData does nothing.
     */
    private NewOrderDetailBean mInfoBean;

    String orderIndex = null;

    /**
     * Batch time text from the intent, shown in the batch row only when the order has both express
     * and batch info.
     */
    String orderBatch_time = null;
    /**
     * Built once in initOcrPop and reused for every image tapped.
     */
    PopupWindow mWindow = null;
    /**
     * Image view inside the popup's content; Glide loads each tapped URL into it.
     */
    ImageView ivOcr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUi reads the intent and creates the adapter that initData's response
        // fills.
        initTitleBar();
        initUi();
        initData();

    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        orderIndex = getIntent().getStringExtra("orderIndex");
        orderBatch_time = getIntent().getStringExtra("orderBatch_time");

        // Returning here skips the header rows, the list setup and the popup, and initData returns
        // on the same check.
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }


        // Missing express info, missing batch info or an empty batch date switch the company row
        // to the source and cabinet labels and the batch row to the no-data text.
        if (mInfoBean.express_info == null || mInfoBean.batch_info == null || TextUtils.isEmpty(mInfoBean.batch_info.batch_date)) {
            civ_express_company.setLeftText(getString(R.string.order_storage_source));
            civ_express_company.setRightText(getString(R.string.order_storage_cabniet));
            civ_connection_batch.setRightText(getString(R.string.no_data));
        } else {
            if (mInfoBean.express_info != null) {
                civ_express_company.setRightText(mInfoBean.express_info.name + "");
            }
            // Appending "" turns a null batch time into the text "null" instead of passing null.
            civ_connection_batch.setRightText(orderBatch_time + "");
        }

        civ_express_code.setRightText(mInfoBean.exp_code);
        commonTitle.setText(getString(R.string.operation_log));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new TimeLineDividerItemDecoration(this));
        // This activity is both the context and the click listener for the adapter.
        mRecyclerView.setAdapter(mAdapter = new ExpressQueryOperationLogAdapter(this, this));
        initOcrPop();
    }

    private void initData() {
        if (mInfoBean == null) {
            return;
        }

        // Requests the log for the order id, turned into a string by appending "", and handles the
        // reply in onSuccess.
        RetrofitUtils.getApiUrl()
                .OrderLog(mInfoBean.id + "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ExpressOperationLogResult>>(this, false) {
                    @Override
                    protected void onSuccess(List<ExpressOperationLogResult> operation_log_list) {
                        // A null or empty list shows the empty stub and clears the adapter;
                        // otherwise the stub is hidden and the entries are added to the adapter.
                        if (operation_log_list == null || operation_log_list.size() == 0) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            mAdapter.clear();
                        } else {
                            vsEmpty.setVisibility(View.GONE);
                            mAdapter.addAll(operation_log_list);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_operation_log;
    }

    @Override
    public void onClickListener(String imageUrl) {
        // Hides a popup that is already showing before it is filled with the new image and shown
        // again.
        if (mWindow.isShowing()) {
            dissmissPop();
        }


        // Glide loads asynchronously, so the popup is shown at once and the image appears in it
        // when ready.
        Glide.with(this)
                .load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                JlbApp.mApp.toast("加载失败");
                // Returning false lets Glide carry on with its normal failure handling after the
                // toast.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(ivOcr);
        // Anchors the popup just below the title row.
        mWindow.showAsDropDown(ll_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing popup from outliving the activity's window.
        dissmissPop();
    }

    private void initOcrPop() {

        mWindow = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.pop_image_view, null);

        ivOcr = view.findViewById(R.id.iv_ocr);
        // Tapping the image itself closes the popup.
        ivOcr.setOnClickListener(v -> dissmissPop());

        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside can dismiss the popup.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with outside-touchable, this lets a tap outside or the back key close the
        // popup.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(view);


    }

    /**
     * Checks for null and for a showing popup first, so it can be called when no popup exists or
     * none is open.
     */
    void dissmissPop() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

}
