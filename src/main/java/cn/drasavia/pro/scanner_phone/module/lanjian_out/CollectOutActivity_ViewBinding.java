/*
 * Binds the views of the collect-out layout into fields of a CollectOutActivity and sends five
 * click events to its handler methods. The two-argument constructor looks up each view by resource
 * id under the given root, casts it to the field's type and assigns it. Views that carry a click
 * handler are also kept in private fields. unbind() nulls every bound field and detaches those
 * listeners, and may run only once per instance.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_out;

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
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SoundView;

public class CollectOutActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; unbind() sets it to null, and a second unbind() call
     * detects this and throws.
     */
    private CollectOutActivity target;

    /**
     * Only views with a click handler are kept here, so unbind() can remove their listeners; the
     * other bound views need no handle of their own.
     */
    private View commonBackView;
    private View ivReduceView;
    private View ivAddView;
    private View ivLightView;
    private View btDefineOutView;

    @UiThread
    public CollectOutActivity_ViewBinding(CollectOutActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectOutActivity_ViewBinding(final CollectOutActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split because the same view is needed for both the field and the
        // listener; the quoted text names the field and method in the library's error if the id is
        // missing or of another type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'commonBack' and method 'backEvent'");
        target.commonBack = Utils.castView(view, R.id.iv_back, "field 'commonBack'", ImageView.class);
        commonBackView = view;
        // A debouncing listener drops a second click that arrives before the main thread
        // re-enables clicks, and that flag is shared by every such listener, so a double tap calls
        // backEvent() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEvent();
            }
        });
        // Views without a handler use findRequiredViewAsType, which does the lookup and the type
        // check in one call.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'commonTitle'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company_out, "field 'civExpressCompany'", CommonItemView.class);
        target.etQueryCode = Utils.findRequiredViewAsType(source, R.id.et_query_code_out, "field 'etQueryCode'", ImgEditText.class);
        // The reduce and add buttons are bound the same way as the back button and each gets its
        // own debounced listener calling the activity's method.
        view = Utils.findRequiredView(source, R.id.iv_reduce_out, "field 'ivReduce' and method 'reduceWeightEvent'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce_out, "field 'ivReduce'", ImageView.class);
        ivReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reduceWeightEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_out, "field 'ivAdd' and method 'addWeightEvent'");
        target.ivAdd = Utils.castView(view, R.id.iv_add_out, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addWeightEvent();
            }
        });
        target.etInsuredAmount = Utils.findRequiredViewAsType(source, R.id.et_insured_amount_out, "field 'etInsuredAmount'", ImgEditText.class);
        target.etPkgFee = Utils.findRequiredViewAsType(source, R.id.et_pkg_fee_out, "field 'etPkgFee'", ImgEditText.class);
        target.civAccountsPlanYuan = Utils.findRequiredViewAsType(source, R.id.civ_accounts_plan_yuan, "field 'civAccountsPlanYuan'", CommonItemView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content_out, "field 'llContent'", LinearLayout.class);
        target.tvSoundView = Utils.findRequiredViewAsType(source, R.id.tv_sound_view, "field 'tvSoundView'", TextView.class);
        target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
        target.llSoundView = Utils.findRequiredViewAsType(source, R.id.ll_sound_view, "field 'llSoundView'", LinearLayout.class);
        target.civAccountsCtualYuan = Utils.findRequiredViewAsType(source, R.id.civ_accounts_ctual_yuan, "field 'civAccountsCtualYuan'", CommonItemView.class);
        target.etPkgWeight = Utils.findRequiredViewAsType(source, R.id.et_pkg_weight_out, "field 'etPkgWeight'", ImgEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'ivLightEvent'");
        target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivLightEvent();
            }
        });
        // The view with id bt_define must be a CommonButton, or castView throws when the activity
        // binds.
        view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefineOut' and method 'defineOutEvent'");
        target.btDefineOut = Utils.castView(view, R.id.bt_define, "field 'btDefineOut'", CommonButton.class);
        btDefineOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.defineOutEvent();
            }
        });
        // The id root is bound into llRoot as a RelativeLayout; the cast is checked against the
        // layout's actual view, whatever the field is called.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", RelativeLayout.class);
        target.llPkgWeightOut = Utils.findRequiredViewAsType(source, R.id.ll_pkg_weight_out, "field 'llPkgWeightOut'", LinearLayout.class);
        target.llInsuredOut = Utils.findRequiredViewAsType(source, R.id.ll_insured_amount_out, "field 'llInsuredOut'", LinearLayout.class);
        target.llPkgFeeOut = Utils.findRequiredViewAsType(source, R.id.ll_pkg_fee_out, "field 'llPkgFeeOut'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the field clears below can still reach the activity after
        // this.target is reset.
        CollectOutActivity target = this.target;
        // A second unbind() finds null here and throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are nulled, any activity code that reads these fields afterwards gets null.
        target.commonBack = null;
        target.commonTitle = null;
        target.llTitle = null;
        target.civExpressCompany = null;
        target.etQueryCode = null;
        target.ivReduce = null;
        target.ivAdd = null;
        target.etInsuredAmount = null;
        target.etPkgFee = null;
        target.civAccountsPlanYuan = null;
        target.llContent = null;
        target.tvSoundView = null;
        target.soundView = null;
        target.llSoundView = null;
        target.civAccountsCtualYuan = null;
        target.etPkgWeight = null;
        target.ivLight = null;
        target.btDefineOut = null;
        target.llRoot = null;
        target.llPkgWeightOut = null;
        target.llInsuredOut = null;
        target.llPkgFeeOut = null;

        // Each listener is an anonymous class that captured target, so removing it stops the views
        // from keeping the activity reachable.
        commonBackView.setOnClickListener(null);
        commonBackView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        btDefineOutView.setOnClickListener(null);
        btDefineOutView = null;
    }
}
