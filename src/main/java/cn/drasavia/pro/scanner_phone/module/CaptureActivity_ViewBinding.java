/*
 * Binds CaptureActivity's views to its fields and wires five click handlers using ButterKnife. The
 * constructor looks up every id under the source view, which must contain all of them, or
 * findRequiredView throws. Views that only need a field are cast and assigned. Views that need a
 * handler are also kept in a private field and given a DebouncingOnClickListener that forwards to
 * an activity method. unbind() reverses both steps exactly once: it nulls every activity field
 * assigned here, then detaches and forgets each listener view.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.EditText;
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
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class CaptureActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: non-null from construction until the first unbind().
     */
    private CaptureActivity target;

    private View ivLightView;

    private View iivExpCompanyView;

    /**
     * A second company picker; it forwards to the same clickSelectExp as iiv_exp_company.
     */
    private View iivExpCompanyHuojiaMergeNewView;

    private View ivBackView;

    /**
     * Despite its name, this holds the bt_confirm view, whose click calls btConfirmEvent.
     */
    private View btDefineView;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        // Uses the activity's whole window as the search root, so setContentView must have run
        // before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once and used twice: cast into the activity field and kept here for listener
        // removal. The description string only appears in the exception message if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'ivLightEvent'");
        target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivLightEvent();
            }
        });
        // No type is given, so this is stored as a plain View and no cast check is made.
        target.line_ll_code_camera = Utils.findRequiredView(source, R.id.line_ll_code_camera, "field 'line_ll_code_camera'");
        target.etMoneyCamera = Utils.findRequiredViewAsType(source, R.id.et_money_camera, "field 'etMoneyCamera'", EditText.class);
        target.et_code_camera = Utils.findRequiredViewAsType(source, R.id.et_code_camera, "field 'et_code_camera'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.ll_sound_view = Utils.findRequiredViewAsType(source, R.id.ll_sound_view, "field 'll_sound_view'", LinearLayout.class);
        target.et_huojia_code1 = Utils.findRequiredViewAsType(source, R.id.et_huojia_code1, "field 'et_huojia_code1'", EditText.class);
        target.et_huojia_code2 = Utils.findRequiredViewAsType(source, R.id.et_huojia_code2, "field 'et_huojia_code2'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_query_code = Utils.findRequiredViewAsType(source, R.id.et_query_code, "field 'et_query_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iiv_exp_company, "field 'iivExpCompany' and method 'clickSelectExp'");
        target.iivExpCompany = Utils.castView(view, R.id.iiv_exp_company, "field 'iivExpCompany'", ImgItemView.class);
        iivExpCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so clickSelectExp receives whichever of the two company
                // pickers fired.
                target.clickSelectExp(p0);
            }
        });

        target.llCreatCompanyBatch = Utils.findRequiredViewAsType(source, R.id.ll_creat_company_batch, "field 'llCreatCompanyBatch'", LinearLayout.class);

        target.etHuojiaInventoryShelfNum = Utils.findRequiredViewAsType(source, R.id.et_huojia_inventory_shelf_num, "field 'etHuojiaInventoryShelfNum'", EditText.class);

        target.etHuojiaInventoryLayerNum = Utils.findRequiredViewAsType(source, R.id.et_huojia_inventory_layer_num, "field 'etHuojiaInventoryLayerNum'", EditText.class);

        // Shares clickSelectExp with iiv_exp_company; only the view passed in tells the two apart.
        view = Utils.findRequiredView(source, R.id.iiv_exp_company_huojia_merge_new, "field 'iivExpCompanyHuojiaMergeNew' and method 'clickSelectExp'");
        target.iivExpCompanyHuojiaMergeNew = Utils.castView(view, R.id.iiv_exp_company_huojia_merge_new, "field 'iivExpCompanyHuojiaMergeNew'", ImgItemView.class);
        iivExpCompanyHuojiaMergeNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectExp(p0);
            }
        });
        target.etExpCodeHuojiaMergeNewManual = Utils.findRequiredViewAsType(source, R.id.et_exp_code_huojia_merge_new, "field 'etExpCodeHuojiaMergeNewManual'", EditText.class);

        target.etPhoneHuojiaMergeNewManual = Utils.findRequiredViewAsType(source, R.id.et_phone_huojia_merge_new, "field 'etPhoneHuojiaMergeNewManual'", EditText.class);

        target.etPaymentHuojiaMergeNew = Utils.findRequiredViewAsType(source, R.id.et_payment_huojia_merge_new, "field 'etPaymentHuojiaMergeNew'", EditText.class);
        target.tvErrorTipsHuojiaMergeNew = Utils.findRequiredViewAsType(source, R.id.tv_error_tips_huojia_merge_new, "field 'tvErrorTipsHuojiaMergeNew'", TextView.class);

        target.rlPhoneHuojiaMergeNew = Utils.findRequiredViewAsType(source, R.id.rl_phone_huojia_merge_new, "field 'rlPhoneHuojiaMergeNew'", RelativeLayout.class);

        // The id looked up is rl_payment_merge_new, not a name matching the field; renaming the
        // layout id must follow the id, not the field.
        target.rlPaymentHuojiaMergeNew = Utils.findRequiredViewAsType(source, R.id.rl_payment_merge_new, "field 'rlPaymentHuojiaMergeNew'", RelativeLayout.class);
        // iv_back and bt_confirm get listeners only. No activity field holds them, which is why
        // unbind() resets only the listener reference for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBackEvent'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBackEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'btConfirmEvent'");
        btDefineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btConfirmEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureActivity target = this.target;
        // target is nulled right after this check, so a second unbind() fails here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the 21 fields assigned in the constructor is nulled here. A field added to the
        // constructor must also be cleared here, or the activity keeps that view after unbinding.
        target.ivLight = null;
        target.line_ll_code_camera = null;
        target.etMoneyCamera = null;
        target.et_code_camera = null;
        target.et_code = null;
        target.ll_sound_view = null;
        target.et_huojia_code1 = null;
        target.et_huojia_code2 = null;
        target.tv_title = null;
        target.et_query_code = null;
        target.iivExpCompany = null;

        target.llCreatCompanyBatch = null;
        target.etHuojiaInventoryShelfNum = null;
        target.etHuojiaInventoryLayerNum = null;
        target.iivExpCompanyHuojiaMergeNew = null;
        target.etExpCodeHuojiaMergeNewManual = null;
        target.etPhoneHuojiaMergeNewManual = null;
        target.etPaymentHuojiaMergeNew = null;
        target.tvErrorTipsHuojiaMergeNew = null;
        target.rlPhoneHuojiaMergeNew = null;
        target.rlPaymentHuojiaMergeNew = null;


        // The listeners capture the activity through the final target parameter, so clearing them
        // drops that reference from the views.
        ivLightView.setOnClickListener(null);
        ivLightView = null;
        iivExpCompanyView.setOnClickListener(null);
        iivExpCompanyView = null;
        iivExpCompanyHuojiaMergeNewView.setOnClickListener(null);
        iivExpCompanyHuojiaMergeNewView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btDefineView.setOnClickListener(null);
        btDefineView = null;
    }
}
