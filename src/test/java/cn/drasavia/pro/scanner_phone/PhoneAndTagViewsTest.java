/*
 * Drives two custom views through real screens under Robolectric, using the shared AppTestBase
 * helpers and the test server's db. One test types a phone number into the update-phone screen one
 * digit at a time. It checks the spaced display, when the confirm button becomes enabled, and the
 * bare digits that both the server record and the caller's result receive. The other test opens
 * the express query screen from the staff home. It checks that the tag group keeps exactly one tag
 * selected and that the selected tag decides the query type handed to the list screen.
 */
package cn.drasavia.pro.scanner_phone;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.drasavia.pro.scanner_phone.module.JDHomeActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own views a job's rule rests on: the phone number field (NumberFormatEditText) and the query-type tags (TagFlowLayout). */
public class PhoneAndTagViewsTest extends AppTestBase {

    /** Changing a parcel's phone: typed digits show as 139 1234 5678, confirm needs 11 digits, the server gets the digits. */
    @Test
    public void phoneFieldFormatsAndGivesTheDigits() {
        loginAs("13800000001");
        Intent intent = new Intent(app(), ExpressQueryUpdatePhoneActivity.class)
                .putExtra("orderId", "1").putExtra("oldPhone", "13900000001").putExtra("status", 10101);
        ExpressQueryUpdatePhoneActivity a = Robolectric.buildActivity(ExpressQueryUpdatePhoneActivity.class, intent).setup().get();
        NumberFormatEditText phone = a.findViewById(R.id.et_new_phone);
        View confirm = a.findViewById(R.id.bt_define);
        // Each digit is inserted at the cursor on its own, so the field reformats after every
        // keystroke as real typing would; ten digits end up grouped 3-4-3 as 139 1234 567.
        for (char c : "1391234567".toCharArray()) phone.getText().insert(phone.getSelectionEnd(), String.valueOf(c));
        assertEquals("139 1234 567", phone.getText().toString());
        // With ten digits the number is one short of eleven, so confirm must still be disabled
        // here.
        assertFalse(confirm.isEnabled());
        phone.getText().insert(phone.getSelectionEnd(), "8");
        assertEquals("139 1234 5678", phone.getText().toString());
        // getRealNumber gives the digits without the spaces the field inserted for display.
        assertEquals("13912345678", phone.getRealNumber());
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        // The screen finishes only after the change is done, so the db and the result intent are
        // read after that point.
        waitUntil("the phone change", a::isFinishing);
        assertEquals("13912345678", server.db.getAsJsonArray("parcels").get(0).getAsJsonObject().get("consignee_phone").getAsString());
        assertEquals("13912345678", shadowOf(a).getResultIntent().getStringExtra("newPhone"));
    }

    /** Express query: the phone tag is selected at first; tapping the waybill tag selects it alone and the query goes by waybill. */
    @Test
    public void queryTagSelectsTheQueryType() {
        loginAs("13800000003");
        JDHomeActivity home = start(JDHomeActivity.class);
        clickText(home, "快递查询");
        ExpressQueryActivity query = next(home, ExpressQueryActivity.class);
        assertEquals("快递查询", ((TextView) query.findViewById(R.id.common_title)).getText().toString());
        TagFlowLayout tags = query.findViewById(R.id.id_flowlayout);
        // Index 0 is the first tag and starts selected; index 1 is the waybill tag tapped below.
        assertTrue(tags.getChildAt(0).isSelected());
        assertFalse(tags.getChildAt(1).isSelected());

        clickText(query, "运单号");
        assertFalse(tags.getChildAt(0).isSelected());
        assertTrue(tags.getChildAt(1).isSelected());
        EditText code = query.findViewById(R.id.iet_code);
        // The input hint follows the selected tag, so it now asks for a waybill number.
        assertEquals("请输入运单号", code.getHint().toString());

        code.setText("SF1000000001");
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // past the fast-click guard of any earlier query
        click(query, R.id.tv_query);
        Intent started = shadowOf(query).getNextStartedActivity();
        assertEquals(ExpressQueryListActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing queryType fails against 4 instead of passing
        // unnoticed.
        assertEquals(4, started.getIntExtra("queryType", 0));
        assertEquals("SF1000000001", started.getStringExtra("code"));
    }
}
