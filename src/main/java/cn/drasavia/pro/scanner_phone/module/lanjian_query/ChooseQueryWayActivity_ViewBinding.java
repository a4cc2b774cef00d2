/*
 * Binds ChooseQueryWayActivity's views into its fields and sends two events to it: the keyboard
 * action on iet_query to onEditorAction, and taps on tv_search to searchEvent. The constructors
 * work like the other binding classes: the one-argument form uses the window's decor view as the
 * root, and each required lookup throws if the id is missing or of another type. unbind() nulls
 * the fields, removes both listeners and throws on a second call.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_query;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

public class ChooseQueryWayActivity_ViewBinding implements Unbinder {

    private ChooseQueryWayActivity target;

    /**
     * Kept only so unbind() can detach the editor and click listeners.
     */
    private View ietQueryView;
    private View tvSearchView;

    @UiThread
    public ChooseQueryWayActivity_ViewBinding(ChooseQueryWayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseQueryWayActivity_ViewBinding(final ChooseQueryWayActivity target, View source) {
        this.target = target;

        View view;
        target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
        target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
        target.ivQuery = Utils.findRequiredViewAsType(source, R.id.iv_query, "field 'ivQuery'", ImageView.class);
        // The editor listener is a plain one, not debounced; the activity's return value is passed
        // back, so the activity decides whether the action is consumed.
        view = Utils.findRequiredView(source, R.id.iet_query, "field 'ietQuery' and method 'onEditorAction'");
        target.ietQuery = Utils.castView(view, R.id.iet_query, "field 'ietQuery'", ImgEditText.class);
        ietQueryView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        target.llQueryContent = Utils.findRequiredViewAsType(source, R.id.ll_query_content, "field 'llQueryContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'searchEvent'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // Taps on the search view are debounced, and searchEvent adds its own fast-click check on
        // top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchEvent();
            }
        });
        target.tvTagTips = Utils.findRequiredViewAsType(source, R.id.tv_tag_tips, "field 'tvTagTips'", TextView.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.llQueryTag = Utils.findRequiredViewAsType(source, R.id.ll_query_tag, "field 'llQueryTag'", LinearLayout.class);
        target.tvTagTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_tips2, "field 'tvTagTips2'", TextView.class);
        target.idFlowlayoutBussiness = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_bussiness, "field 'idFlowlayoutBussiness'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is reset, so the clears below can still reach the
        // activity.
        ChooseQueryWayActivity target = this.target;
        // A repeated unbind() finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, activity code that reads these fields gets null.
        target.commonBack = null;
        target.commonTitle = null;
        target.commonRight = null;
        target.headerRoot = null;
        target.ivQuery = null;
        target.ietQuery = null;
        target.llQueryContent = null;
        target.tvSearch = null;
        target.tvTagTips = null;
        target.idFlowlayout = null;
        target.llQueryTag = null;
        target.tvTagTips2 = null;
        target.idFlowlayoutBussiness = null;

        ((TextView) ietQueryView).setOnEditorActionListener(null);
        // The field is typed View, so the line above casts it to TextView to clear the editor
        // listener; clearing it drops the anonymous listener's hold on the activity.
        ietQueryView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
