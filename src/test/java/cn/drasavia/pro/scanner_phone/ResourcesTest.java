package cn.drasavia.pro.scanner_phone;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("快递员助手", app.getString(R.string.app_name));
        app.setTheme(R.style.AppTheme);
        View v = LayoutInflater.from(app).inflate(R.layout.activity_login_new, null);
        assertNotNull(v);
    }
}
