package cn.drasavia.pro.scanner_phone;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of the app (src/main/res/layout) inflates in an activity with the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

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
                inflater.inflate(id, new FrameLayout(activity), true);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertEquals("layouts that fail to inflate:\n" + String.join("\n", failed), 0, failed.size());
    }
}
