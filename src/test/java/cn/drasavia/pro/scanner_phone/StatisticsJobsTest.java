/*
 * Robolectric tests of the statistics tab. Each starts logged in on the tab with today's counts
 * loaded, then checks the counts, filters batches through drop-downs, follows a batch to its
 * operators and undelivered parcels, and opens the returned and problem totals. Drop-downs open in
 * their own windows, so pick and dropDownEntry search the window manager's roots instead of the
 * activity's view tree.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.data_statistics.DataStatisticsDetailActivity;
import cn.drasavia.pro.scanner_phone.module.data_statistics.DataStatisticsTotalActivity;
import cn.drasavia.pro.scanner_phone.module.main.DeliveryDataDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The statistics tab: today's counts, batches by date and company, a batch's detail and its undelivered parcels, totals. */
public class StatisticsJobsTest extends AppTestBase {

    /**
     * Logs in, opens the tab and waits until tv_tranship_count reads 10, so callers start from
     * loaded counts.
     */
    private MainUiActivity statisticsTab() {
        loginAs("13800000001");
        MainUiActivity main = start(MainUiActivity.class);
        tab(main, "数据统计");
        waitUntil("today's counts", () -> text(main, R.id.tv_tranship_count).equals("10"));
        return main;
    }

    private static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** The row of the list rv_delivery that shows this text. */
    private static View row(Activity a, String text) {
        // Fails at once if no row shows the text; otherwise climbs to the direct child of the
        // RecyclerView, the whole row, so callers can find other views inside it.
        View v = findText(a.findViewById(R.id.rv_delivery), text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The entry in a shown drop-down window (the newest window first), or null. */
    private static View dropDownEntry(String text) {
        // Drop-down windows are separate roots in WindowManagerGlobal, outside the activity's view
        // tree, so they are searched root by root.
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        // Walks from the last root down to index 1; root 0 is never searched.
        for (int i = names.length - 1; i > 0; i--) {
            View v = findText(g.getRootView(names[i]), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Opens the drop-down under the anchor (it stays shut until its list has loaded) and picks an entry. */
    private void pick(Activity a, int anchor, String text) {
        waitUntil("drop-down entry " + text, () -> {
            // Clicks the anchor only while the entry is missing, so a drop-down that is already
            // open is not clicked again.
            if (dropDownEntry(text) == null) click(a, anchor);
            return dropDownEntry(text) != null;
        });
        // The text view itself may not take clicks, so the click goes to its nearest clickable
        // ancestor.
        View v = dropDownEntry(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deliveryStatisticsFromTodayToABatchsUndeliveredParcels() {
        MainUiActivity main = statisticsTab();
        // Today's counts as derived from the server's data.
        assertEquals("7", text(main, R.id.tv_delivery_count));
        assertEquals("1", text(main, R.id.tv_withdraw_count));
        assertEquals("2", text(main, R.id.tv_payexp_count));
        assertEquals("1", text(main, R.id.tv_problem_count));
        waitUntil("batch rows", () -> shows(main, "顺丰速运") && shows(main, "中通快递"));
        System.out.println("Screen reached: " + describe(main));

        // The batch entry text is the first batch's batch_date followed by the 第1批 suffix.
        pick(main, R.id.ll_batch, server.db.getAsJsonArray("batches").get(0).getAsJsonObject().get("batch_date").getAsString() + " 第1批");
        pick(main, R.id.ll_exp_company, "中通快递");
        waitUntil("one company's batch", () -> !shows(main, "顺丰速运"));
        // a company whose batch has since left the server shows no rows, not the last company's
        server.db.getAsJsonArray("batches").remove(0);
        pick(main, R.id.ll_exp_company, "顺丰速运");
        RecyclerView rows = main.findViewById(R.id.rv_delivery);
        // An empty adapter, not just missing text, proves that no earlier company's rows remain.
        waitUntil("no rows", () -> rows.getAdapter().getItemCount() == 0);
        pick(main, R.id.ll_exp_company, "中通快递");
        // Picking the remaining company again shows its single batch.
        waitUntil("the batch again", () -> rows.getAdapter().getItemCount() == 1);

        // Clicks the operator view inside that company's row.
        row(main, "中通快递").findViewById(R.id.tv_operater).performClick();
        DeliveryDataDetailsActivity detail = next(main, DeliveryDataDetailsActivity.class);
        waitUntil("operators' rows", () -> shows(detail, "1 查看>") && shows(detail, "张投递"));
        System.out.println("Screen reached: " + describe(detail));
        assertTrue(shows(detail, "5件") && shows(detail, "3件"));

        click(detail, R.id.tv_pay_num);
        DataStatisticsDetailActivity undelivered = next(detail, DataStatisticsDetailActivity.class);
        waitUntil("undelivered parcels", () -> shows(undelivered, "ZT2000000013"));
        // Only the batch's undelivered parcel is listed, and the other is left out.
        assertFalse(shows(undelivered, "ZT2000000012"));
        assertEquals("未入库 1 件", text(undelivered, R.id.tv_no_delivery_count));
    }

    /** A user's pause: the screen drops a list request sent less than half a second after the one before. */
    private void afterRequestGuard() throws Exception {
        pause();
    }

    @Test
    public void returnedTotalsByCompanyAndAnUnknownCodeFindsNothing() throws Exception {
        MainUiActivity main = statisticsTab();
        click(main, R.id.tl_return);
        DataStatisticsTotalActivity totals = next(main, DataStatisticsTotalActivity.class);
        // Waits for the returned parcel from the server data to appear in the list.
        waitUntil("returned parcels", () -> shows(totals, "SF1000000007"));
        assertEquals("今日退回 1 件", text(totals, R.id.tv_return_count));

        afterRequestGuard();
        pick(totals, R.id.ll_exp_company, "中通快递");
        // vsEmpty becoming visible marks an empty filtered list.
        waitUntil("no returns of this company", () -> totals.vsEmpty.getVisibility() == View.VISIBLE);
        assertFalse(shows(totals, "SF1000000007"));

        afterRequestGuard();
        pick(totals, R.id.ll_exp_company, "全部快递");
        waitUntil("all returns again", () -> shows(totals, "SF1000000007"));
        afterRequestGuard();
        // A code that matches no parcel in the data.
        type(totals, R.id.iet_code, "XX0000");
        click(totals, R.id.tv_search);
        waitUntil("unknown code finds nothing", () -> !shows(totals, "SF1000000007"));
        assertEquals(View.VISIBLE, totals.vsEmpty.getVisibility());
    }

    @Test
    public void problemTotalsListTheStationsProblemParcels() {
        MainUiActivity main = statisticsTab();
        click(main, R.id.tl_problem);
        DataStatisticsTotalActivity totals = next(main, DataStatisticsTotalActivity.class);
        waitUntil("problem parcels", () -> shows(totals, "ZT2000000006"));
        System.out.println("Screen reached: " + describe(totals));
        assertEquals("今日问题件 1 件", text(totals, R.id.tv_return_count));
        // The row shows the problem's reason, its state and its shelf location.
        assertTrue(shows(totals, "包裹破损") && shows(totals, "待处理") && shows(totals, "1号货架 第2层"));
    }
}
