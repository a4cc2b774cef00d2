package cn.drasavia.pro.scanner_phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of the app (src/main/res/layout) inflates in an activity with the app theme, and
 *  shows no text made of its view ids' words. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Words read off view ids rather than written for the user: doubled or tacked-on parts
     *  (快递快递公司, 快递单号货架盘点, 手机号erro, 京东提示) and bare placeholders (标题, 内容, 四). */
    private static final Pattern ID_WORDS = Pattern.compile(
            "快递快递|erro|.+(货架合并新|货架盘点|货架批次|提示)$|^(标题|内容|名称|名称数值|[一二三四五]|[上下](单号|编号|金额))$");

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = c.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.replaceAll("\\.xml$", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                FrameLayout root = new FrameLayout(activity);
                inflater.inflate(id, root, true);
                List<String> shown = new ArrayList<>();
                shownTexts(root, shown);
                for (String text : shown) if (ID_WORDS.matcher(text).find()) failed.add(name + ": shows " + text);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertEquals("layouts that fail to inflate or show id words:\n" + String.join("\n", failed), 0, failed.size());
    }

    /** Texts and hints of the views that show when the layout first appears. */
    private static void shownTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) out.add(t.getText().toString());
            else if (t.getHint() != null) out.add(t.getHint().toString());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
    }
}
