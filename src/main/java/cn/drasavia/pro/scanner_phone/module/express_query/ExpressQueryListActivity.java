/*
 * Shows a screen where the user picks a query type from a horizontal row of tags, types a value,
 * and gets a paged list of matching orders from the server. The tag order is saved as JSON under
 * "lastQueryTagList", so the type chosen last comes first on the next launch and becomes the
 * starting query type. Searches from the button or the keyboard go through queryData's checks into
 * requestData. The pull-to-refresh and load-more callbacks also call requestData, and they share
 * the page field and the adapter contents. Tapping a row opens a detail screen, and some of its
 * result codes reload the list.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.entity.QueryTagBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递查询列表
 */
public class ExpressQueryListActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, ExpressQueryTagAdapter.OnItemTagClickListener, ExpressQueryListAdapter.ExpressQueryListener, TextView.OnEditorActionListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Row adapter for the order results. Refresh replaces its data and load-more appends to it.
     * Its item count decides whether load-more is allowed in requestData.
     */
    ExpressQueryListAdapter mAdapter;
    @BindView(R.id.rv_query_tag)
    RecyclerView rvQueryTag;
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.iet_code)
    ImgEditText ietCode;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    /**
     * Query tags in display order. Index 0 is the type chosen at startup, and getNewTagList
     * reorders this list in place when a tag is tapped.
     */
    List<QueryTagBean> queryTagList = new ArrayList<>();
    private ExpressQueryTagAdapter mQueryTagAdapter;
    private SoundDialog soundDialog;

    /**
     * Query type codes stored in each tag's type field; requestData maps each one to its own
     * request parameter name. queryData treats a queryType of 0 as no type chosen.
     */
    public static final int EXPCODE_QUERY = 1;
    public static final int PICKUPCODE_QUERY = 2;
    public static final int CONSIGNEE_PHONE_LAST_FOUR_QUERY = 3;
    public static final int CONSIGNEE_PHONE_QUERY = 4;
    private int queryType;

    /**
     * Last page number loaded successfully. Refresh resets it to 1 and each non-empty load-more
     * increments it, so after a refresh the third load-more asks for page 4.
     */
    private int page = 1;
    private int psize = 20;
    @BindView(R.id.tv_express_tips)
    TextView tv_express_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initUi creates the tag adapter and the list adapter that initData and
        // its scan-jump request rely on.
        initUi();
        initData();
    }

    private void initData() {
        try {
            // With no saved tag order yet, the default four tags are used, with the waybill tag
            // checked.
            if (TextUtils.isEmpty(SPUtil.getString("lastQueryTagList"))) {
                queryTagList.add(new QueryTagBean(EXPCODE_QUERY, "运单号", true));
                queryTagList.add(new QueryTagBean(PICKUPCODE_QUERY, "取件码"));
                queryTagList.add(new QueryTagBean(CONSIGNEE_PHONE_LAST_FOUR_QUERY, "手机号后4位"));
                queryTagList.add(new QueryTagBean(CONSIGNEE_PHONE_QUERY, "手机号11位"));
            } else {
                // Restores the order saved by onItemTagClick, whose first entry is the last
                // selected type.
                queryTagList = (List<QueryTagBean>) JsonUtil.parseJsonToList(SPUtil.getString("lastQueryTagList"), new TypeToken<List<QueryTagBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // If parsing fails, the default tags are used, this time with none marked checked.
            queryTagList.add(new QueryTagBean(EXPCODE_QUERY, "运单号"));
            queryTagList.add(new QueryTagBean(PICKUPCODE_QUERY, "取件码"));
            queryTagList.add(new QueryTagBean(CONSIGNEE_PHONE_LAST_FOUR_QUERY, "手机号后4位"));
            queryTagList.add(new QueryTagBean(CONSIGNEE_PHONE_QUERY, "手机号11位"));
        }

        // The first tag sets the starting query type, keyboard type and hint.
        queryType = queryTagList.get(0).type;
        setEtInputType(queryTagList.get(0).type);
        ietCode.setHint(getString(R.string.pleale_input, queryTagList.get(0).name));
        mQueryTagAdapter.setData(queryTagList);

        //是否是扫码跳转的列表
        boolean isScanJump = getIntent().getBooleanExtra("isScanJump", false);
        // When opened from a scan, the type and code come from the intent, the matching tag is
        // checked without reordering, and the search runs at once.
        if (isScanJump) {
            queryType = getIntent().getIntExtra("queryType", 0);
            setEtInputType(queryType);
            String code = getIntent().getStringExtra("code");
            ietCode.setText(code);
            SystemUtils.etCursorLast(ietCode);
            setQueryTagChecked(queryType);
            requestData(true);
        }
    }

    private void initUi() {
        // Tapping the field's right-hand drawable clears the input.
        ietCode.setRightDrawableClick(() -> {
            ietCode.setText("");
        });
        ietCode.setOnEditorActionListener(this);
        ietCode.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Leaves a 12dp gap on every side of each result card.
        int spacing = DeviceInfoUtil.getInstance().dp2px(this, 12);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing, spacing, spacing, false));
        recyclerView.setAdapter(mAdapter = new ExpressQueryListAdapter(this, this));
        mAdapter.setOnItemClickListener(this);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter(ballPulseFooter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Fires onRefresh right away. While the field is still empty, requestData only shows the
        // empty view and ends the refresh.
        smartRefresh.autoRefresh();

        // Makes the tag row scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvQueryTag.setLayoutManager(linearLayoutManager);
        int spacing15 = DeviceInfoUtil.getInstance().dp2px(this, 12);
        rvQueryTag.addItemDecoration(new SpacesItemDecoration(spacing15, true));
        rvQueryTag.setAdapter(mQueryTagAdapter = new ExpressQueryTagAdapter(this));
        mQueryTagAdapter.setOnItemTagClickListener(this);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_list;
    }

    @Override
    public void onItemClick(int position) {
        // Passes the tapped order and its position, as a string, to the detail screen. Request
        // code 12901 is matched again in onActivityResult.
        Intent intent = new Intent(this, ExpressQueryDetailActivity.class);
        intent.putExtra("isQueryList", true);
        intent.putExtra("orderInfos", mAdapter.data.get(position));
        intent.putExtra("orderIndex", position + "");
        startActivityForResult(intent, 12901);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    /*
     * 按当前查询类型和输入内容请求订单列表，isStart 为 true 时从第一页刷新，否则加载下一页
     */
    private void requestData(boolean isStart) {
        // Null text counts as empty, and surrounding spaces are trimmed before any check.
        String code = ietCode.getText() == null ? "" : ietCode.getText().toString().trim();

        //列表为空时加载更多，直接结束加载
        if (mAdapter.getItemCount() == 0 && !isStart) {
            smartRefresh.finishLoadMore();
            return;
        }

        //没有筛选条件不主动请求服务器获取数据
        if (TextUtils.isEmpty(code)) {
            vsEmpty.setVisibility(View.VISIBLE);
            if (isStart) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Refresh always asks for page 1. Load-more asks for the page after the last one loaded.
        map.put("page", isStart ? 1 : page + 1);
        map.put("psize", psize);
        // Each query type sends the code under its own parameter name, so only one of these keys
        // is set per request.
        switch (queryType) {
            case EXPCODE_QUERY:
                map.put("exp_code", code);
                break;
            case PICKUPCODE_QUERY:
                map.put("pickup_code", code);
                break;
            case CONSIGNEE_PHONE_LAST_FOUR_QUERY:
                map.put("consignee_phone_last_four", code);
                break;
            case CONSIGNEE_PHONE_QUERY:
                map.put("consignee_phone", code);
                break;
            default:
                //什么都没选不请求数据
                vsEmpty.setVisibility(View.VISIBLE);
                return;
        }
        RetrofitUtils.getApiUrl()
                .expressQueryNew(map)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderQueryListBean>(this) {
                    @Override
                    protected void onSuccess(OrderQueryListBean retStat) {
                        if (isStart) {
                            // A first page counts as empty when the body or its list is missing,
                            // the list is empty, or count is 0. In that case the tips and the
                            // empty view replace the list, and old rows are cleared.
                            if (retStat == null || retStat.list == null || retStat.list.size() == 0 || retStat.count == 0) {
                                JlbApp.getApp().toast("订单不存在");
                                //查询不到订单，才展示快递小哥
                                tv_express_tips.setVisibility(View.VISIBLE);
                                vsEmpty.setVisibility(View.VISIBLE);
                                // The refresh layout stays hidden until the next non-empty first
                                // page makes it visible again.
                                smartRefresh.setVisibility(View.GONE);
                                mAdapter.clear();
                            } else {
                                tv_express_tips.setVisibility(View.GONE);
                                vsEmpty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                                mAdapter.setData(retStat.list);
                            }
                            smartRefresh.finishRefresh();
                            // page goes back to 1 even when nothing was found.
                            page = 1;
                        } else {
                            // An empty later page tells the layout there is no more data to load.
                            if (retStat == null || retStat.list == null || retStat.list.size() == 0) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                                mAdapter.addAll(retStat.list);
                                // page advances only when rows arrived, so it always equals the
                                // last page shown.
                                page++;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String error) {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to toast.
                        JlbApp.getApp().toast(error + "");
                        // A failure keeps the rows already shown and leaves page unchanged.
                        if (isStart) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.finishRefresh();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads from page 1 only when the detail screen started in onItemClick returns
        // result code 129 or 193.
        if (requestCode == 12901 && (resultCode == 129 || resultCode == 193)) {
            smartRefresh.autoRefresh();
        }
    }

    //查询
    @OnClick(R.id.tv_query)
    public void queryData(View view) {
        String code = ietCode.getText() == null ? "" : ietCode.getText().toString().trim();
        // Rapid repeat taps are dropped before any check runs.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        // 0 means no tag has been chosen.
        if (queryType == 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_serach_term));
            return;
        }

        //手机号后4位限制
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            if (queryType == CONSIGNEE_PHONE_LAST_FOUR_QUERY) {
                JlbApp.mApp.toast(getString(R.string.express_query_error2));
                ietCode.setText("");
                return;
            }
        }

        //搜索取件码输入框是否为空
        if (TextUtils.isEmpty(code) && queryType == PICKUPCODE_QUERY) {
            JlbApp.mApp.toast(getString(R.string.express_query_error3));
            ietCode.setText("");
            return;
        }

        //手机号的合法性判断
        if (!StringUtil.isPhone(code) && queryType == CONSIGNEE_PHONE_QUERY) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            ietCode.setText("");
            return;
        }

        //运单号为空
        if (TextUtils.isEmpty(code) && queryType == EXPCODE_QUERY) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            ietCode.setText("");
            return;
        }

        //运单号判断
        if (!StringUtil.isExpCode(code) && queryType == EXPCODE_QUERY) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            ietCode.setText("");
            return;
        }
        // The keyboard is hidden before the first-page request is sent.
        SoftKeyBoardUtil.getInstance().hide(this, view);
        requestData(true);//启动查询
    }

    @OnClick(R.id.common_back)
    public void backEvent() {
        finish();
    }

    //item选中事件,只能选中一个
    @Override
    public void onItemTagClick(int position) {
        // Ignores taps on a null tag entry.
        if (mQueryTagAdapter.data.get(position) == null) return;

        if (queryTagList.isEmpty()) {
            return;
        }
        // The type, keyboard and hint follow the tapped tag before the list is reordered, because
        // position refers to the order before the move.
        setEtInputType(mQueryTagAdapter.get(position).type);
        queryType = mQueryTagAdapter.get(position).type;

        ietCode.setHint(getString(R.string.pleale_input, mQueryTagAdapter.get(position).name));
        mQueryTagAdapter.setData(getNewTagList(position, queryTagList));
        mQueryTagAdapter.notifyDataSetChanged();
        // Saves the reordered tags so that initData restores this type first on the next launch.
        SPUtil.putString("lastQueryTagList", JsonUtil.toJson(mQueryTagAdapter.data));
    }

    //重新排列集合，把选中的移动到第一位元素
    private List<QueryTagBean> getNewTagList(int position, List<QueryTagBean> queryTagList) {
        // Example: the tags [运单号, 取件码, 手机号后4位, 手机号11位] with position 2 become [手机号后4位, 运单号, 取件码,
        // 手机号11位], with only the first one checked. A position of -1 or an empty list leaves the
        // list unchanged.
        if (position != -1 && !queryTagList.isEmpty()) {
            queryTagList.add(0, queryTagList.remove(position));
            if (!queryTagList.get(0).isChecked) {
                queryTagList.get(0).isChecked = true;
            }
            // Unchecks every tag except the one moved to the front.
            for (int i = 0; i < queryTagList.size(); i++) {
                if (i != 0) {
                    queryTagList.get(i).isChecked = false;
                }
            }
        }
        return queryTagList;
    }

    @Override
    public void clickCall(int position) {
        final String phone = mAdapter.get(position).consignee_phone;
        if (TextUtils.isEmpty(phone)) {
            JlbApp.mApp.toast("手机号为空");
            return;
        }

        // Asks for confirmation first. ACTION_DIAL only opens the dialer with the number filled in
        // and does not place the call.
        callDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    // The dialog is dismissed before the dialer opens.
                    ExpressQueryListActivity.this.hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    ExpressQueryListActivity.this.startActivity(intent);
                });
        callDialog.show();
    }

    private CommonDialog callDialog;

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so they don't outlive the activity's
        // window.
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        hideCallDialog();
        super.onDestroy();
    }

    /**
     * 输入键盘设置  EditText.setOnEditorActionListener
     * Called when an action is being performed.
     *
     * @param v        The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     *                 identifier you supplied, or {@link EditorInfo#IME_NULL
     *                 EditorInfo.IME_NULL} if being called due to the enter key
     *                 being pressed.
     * @param event    If triggered by an enter key, this is the event;
     *                 otherwise, this is null.
     * @return Return true if you have consumed the action, else false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs the same checks as the query button. Returning
        // false leaves the event unconsumed, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            queryData(v);
        }
        return false;
    }

    //根据查询类型切换输入框文本输入类型
    private void setEtInputType(int queryType) {
        // Any other type value keeps the current input type.
        switch (queryType) {
            case EXPCODE_QUERY:
            case PICKUPCODE_QUERY:
                ietCode.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case CONSIGNEE_PHONE_QUERY:
            case CONSIGNEE_PHONE_LAST_FOUR_QUERY:
                ietCode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    private void setQueryTagChecked(int queryType) {
        // Checks only the tags whose type matches and unchecks all the others, without moving any
        // of them.
        for (int i = 0; i < mQueryTagAdapter.data.size(); i++) {
            mQueryTagAdapter.data.get(i).isChecked = mQueryTagAdapter.data.get(i).type == queryType;
        }
        mQueryTagAdapter.notifyDataSetChanged();
    }

    private void hideCallDialog() {
        // Setting the field to null makes later calls do nothing until a new dialog is created.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

}
