/*
 * Checks that the application starts its SDKs only once the stored agreement flag is true. The
 * application Robolectric creates leaves MyApplication.wxApi null and o.j.a.a.c.a false. After the
 * flag is committed, a second MyApplication built by restart() sets both and registers itself as
 * the instance.
 */
package com.solritec.quanmin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Rule
    public FreshApp freshApp = new FreshApp();

    /** A second application in the same process, as after the agreement was stored on an earlier run. */
    private static MyApplication restart() {
        Application current = RuntimeEnvironment.getApplication();
        // The static instance, wxApi and flag are cleared first, so the asserts after the restart
        // can pass only if the new onCreate sets them again.
        MyApplication.instance = null;
        MyApplication.wxApi = null;
        o.j.a.a.c.a = false;
        MyApplication app = new MyApplication();
        // Reusing the current base context means the new application reads the preferences the
        // test has just committed.
        app.attachBaseContext(current.getBaseContext());
        app.onCreate();
        return app;
    }

    @Test
    public void sdksStartOnlyWithTheStoredAgreement() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNull(MyApplication.wxApi);
        assertFalse(o.j.a.a.c.a);

        RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0)
                .edit().putBoolean("agree", true).commit();
        MyApplication app = restart();
        assertTrue(MyApplication.getInstance() == app);
        assertNotNull(MyApplication.wxApi);
        assertTrue(o.j.a.a.c.a);
    }
}
