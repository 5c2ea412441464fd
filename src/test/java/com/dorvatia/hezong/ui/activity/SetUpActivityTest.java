/*
 * Drives the settings screen end to end against a stub server that one class-wide instance serves
 * from before the test until after it. A file is planted in external storage so the cache row has
 * a size to report. An account is signed in so sign-out has a session to end. The test then reads
 * the version label, clears the cache through a confirm dialog, follows the about row, and signs
 * out through a second confirm dialog.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.about.AboutDorvatiaActivity;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.utils.SharePreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Settings: version and channel, the cache file, about, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsVersionClearsCacheOpensAboutAndSignsOut() throws Exception {
        // The 2048 zero bytes written here are what the cache row must report as "2.00"; changing
        // the size changes that expectation.
        File cache = new File(Environment.getExternalStorageDirectory(), "hello.txt");
        // The parent directory is created first because the stream cannot open a file in a
        // directory that does not exist.
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        // signed in as at a start of the program (IM too), so the sign-out has a session to end
        BAccounts.startSignedIn("13800000761", "secret1");
        SetUpActivity setup = Robolectric.setupActivity(SetUpActivity.class);
        assertEquals("3.0.1,official", ((TextView) setup.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("2.00", ((TextView) setup.findViewById(R.id.tv_cache)).getText().toString());

        // The row click only raises a confirm dialog; nothing is deleted until that dialog's sure
        // button is pressed.
        setup.findViewById(R.id.rl_clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertFalse(cache.exists());
        // Once cleared, the row shows an empty string, not a zero size.
        assertEquals("", ((TextView) setup.findViewById(R.id.tv_cache)).getText().toString());

        setup.findViewById(R.id.rl_about_us).performClick();
        assertEquals(AboutDorvatiaActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());

        // Sign-out also goes through a confirm dialog and ends by starting the login screen.
        setup.findViewById(R.id.btn_outlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        // The defaults are the opposite of the expected values (true for user_is_login, false for
        // is_click), so either assert fails if its key was never written.
        assertFalse(SharePreManager.getBoolean("user_is_login", true, true));
        assertTrue(SharePreManager.getBoolean("is_click", false, true));
    }
}
