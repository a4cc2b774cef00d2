/*
 * Connects the activity to its layout: the two-argument constructor finds each CommonItemView by
 * id and writes it into the matching activity field, then wires the delivery and move-warehouse
 * buttons to delivery() and moveWarehouse() through debouncing click listeners. unbind undoes this
 * by nulling every field and detaching both listeners, and it must be called at most once, since a
 * second call throws IllegalStateException.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressProblemHandlingWaitPickUpActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ExpressProblemHandlingWaitPickUpActivity target;

    /**
     * The two button views are kept only so unbind can remove their listeners.
     */
    private View view7f080061;
    private View view7f080068;

    @UiThread
    public ExpressProblemHandlingWaitPickUpActivity_ViewBinding(ExpressProblemHandlingWaitPickUpActivity target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressProblemHandlingWaitPickUpActivity_ViewBinding(final ExpressProblemHandlingWaitPickUpActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the exception raised when the view is missing or of
        // another type.
        target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
        target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
        target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
        target.civ_tel = Utils.findRequiredViewAsType(source, R.id.civ_tel, "field 'civ_tel'", CommonItemView.class);
        target.civ_cabinet_code = Utils.findRequiredViewAsType(source, R.id.civ_cabinet_code, "field 'civ_cabinet_code'", CommonItemView.class);
        target.civ_rack_code = Utils.findRequiredViewAsType(source, R.id.civ_rack_code, "field 'civ_rack_code'", CommonItemView.class);
        target.civ_sava_area = Utils.findRequiredViewAsType(source, R.id.civ_sava_area, "field 'civ_sava_area'", CommonItemView.class);
        target.civ_postman = Utils.findRequiredViewAsType(source, R.id.civ_postman, "field 'civ_postman'", CommonItemView.class);
        target.civ_connection_time = Utils.findRequiredViewAsType(source, R.id.civ_connection_time, "field 'civ_connection_time'", CommonItemView.class);
        target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
        target.civ_trouble_type = Utils.findRequiredViewAsType(source, R.id.civ_trouble_type, "field 'civ_trouble_type'", CommonItemView.class);
        target.civ_handle_status = Utils.findRequiredViewAsType(source, R.id.civ_handle_status, "field 'civ_handle_status'", CommonItemView.class);
        target.civ_remarks_problem = Utils.findRequiredViewAsType(source, R.id.civ_remarks_problem, "field 'civ_remarks_problem'", CommonItemView.class);
        target.civ_out_time = Utils.findRequiredViewAsType(source, R.id.civ_out_time, "field 'civ_out_time'", CommonItemView.class);
        view = Utils.findRequiredView(source, R.id.bt_delivery, "method 'delivery'");
        view7f080061 = view;
        // The debouncing listener ignores a click that arrives too soon after the previous one, so
        // a quick double tap starts delivery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delivery();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_move_warehouse, "method 'moveWarehouse'");
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveWarehouse();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressProblemHandlingWaitPickUpActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails here instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_express_company = null;
        target.civ_connection_batch = null;
        target.civ_express_code = null;
        target.civ_tel = null;
        target.civ_cabinet_code = null;
        target.civ_rack_code = null;
        target.civ_sava_area = null;
        target.civ_postman = null;
        target.civ_connection_time = null;
        target.civ_input_time = null;
        target.civ_trouble_type = null;
        target.civ_handle_status = null;
        target.civ_remarks_problem = null;
        target.civ_out_time = null;

        // Removing the listener stops the button from keeping a reference to the activity through
        // the anonymous class.
        view7f080061.setOnClickListener(null);
        view7f080061 = null;
        view7f080068.setOnClickListener(null);
        view7f080068 = null;
    }
}
