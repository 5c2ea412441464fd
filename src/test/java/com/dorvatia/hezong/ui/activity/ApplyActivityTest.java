/*
 * Robolectric tests of the anchor certification wizard ApplyActivity, which shows one step
 * fragment at a time in framelayout_content, starting from the intent's "step" extra. The class
 * also tests FailCertificationActivity and the web page screen. Step checks go through showing(),
 * a poll that drains the main looper and then checks the current fragment's type and whether its
 * view exists; BAccounts.waitUntil repeats that poll. Photo slots are filled by tapping a slot and
 * a source, writing a PNG where the started intent's EXTRA_OUTPUT points, and then calling the
 * fragment's onActivityResult directly. BProfile signs users in, reads their server record and
 * posts dev changes.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.ui.fragment.ApplyStepFragment;
import com.dorvatia.hezong.ui.fragment.CertificationFragement;
import com.dorvatia.hezong.ui.fragment.SubmitCertificationFragment;
import com.dorvatia.hezong.ui.fragment.TransferVerificationFragement;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The anchor certification wizard, the failure screen that restarts it, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    /**
     * Shared by all tests in the class, from the first test's start to the last test's end.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** This class clicks ButterKnife-bound views; leave their debounce switched on for the next test. */
    @After
    public void freshClicks() {
        BAccounts.freshClicks();
    }

    static Callable<Boolean> showing(ApplyActivity a, Class<? extends Fragment> step) {
        return () -> {
            // Idling the main looper first lets pending fragment transactions commit, so the
            // lookup sees the current step.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.framelayout_content);
            // isInstance is false for null. A non-null getView means onCreateView has run, so the
            // step's fields can be typed into.
            return step.isInstance(f) && f.getView() != null;
        };
    }

    static void type(ApplyActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a slot, then the gallery or camera button; gives the file the started screen is to write. */
    static File choose(ApplyActivity a, int slot, int source) throws Exception {
        // Tapping a slot opens a dialog whose source button starts the picker; EXTRA_OUTPUT on the
        // started intent is the file Uri that screen is meant to write.
        a.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return new File(((Uri) BAccounts.nextStarted().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /** Picks a photo from the gallery for one of the three slots. */
    static void photo(ApplyActivity a, CertificationFragement cert, int slot) throws Exception {
        png(choose(a, slot, R.id.tv_touxiang_xiangce));
        // Request code 1 with null data: the fragment is expected to read the PNG just written to
        // the output file.
        cert.onActivityResult(1, Activity.RESULT_OK, null);
    }

    static void png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x40 ARGB bitmap is enough for a valid PNG; the quality argument has no effect
            // for the PNG format.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void wizardGoesFromPhoneToReview() throws Exception {
        // BProfile.signIn returns the new user's id, which is used later to read the server
        // record.
        String id = BProfile.signIn("13800000751");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class).putExtra("step", 1);
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // Step 1 opens on the phone binding fragment.
        BAccounts.waitUntil(showing(a, com.dorvatia.hezong.ui.fragment.BoundPhoneFragement.class));
        // a key other than Back leaves the wizard open
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Only Back may close the wizard, so a volume key leaves it running.
        assertFalse(a.isFinishing());
        type(a, R.id.et_userphone_apply, "13800000751");
        a.findViewById(R.id.btn_sendcode_apply).performClick();
        BAccounts.waitForToast("验证码已发送，请查收");
        // BAccounts.lastCode reads the code the server issued for this phone.
        type(a, R.id.et_code_apply, BAccounts.lastCode("13800000751"));
        a.findViewById(R.id.bt_fragment).performClick();

        BAccounts.waitUntil(showing(a, ApplyStepFragment.class));
        type(a, R.id.et_email, "me@example.com");
        a.findViewById(R.id.bt_next_email).performClick();

        BAccounts.waitUntil(showing(a, CertificationFragement.class));
        // The fragment is read from the activity's field so results can be delivered to it
        // directly.
        CertificationFragement cert = a.certificationFragment;
        type(a, R.id.et_name, "张三");
        a.findViewById(R.id.idcard).performClick();
        type(a, R.id.et_idnum, "11010519491231002X");
        // a gallery that ignores the crop extras hands back the picked image
        choose(a, R.id.iv_front, R.id.tv_touxiang_xiangce);
        File picked = File.createTempFile("picked", ".png");
        png(picked);
        // The output file from choose is left unwritten, and the picked image arrives only as the
        // result's data Uri.
        cert.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        photo(a, cert, R.id.iv_back);
        // a missing photo keeps the form
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Called once directly after idling, because submitting with two of the three photos keeps
        // the form in place and no wait can succeed.
        assertTrue(showing(a, CertificationFragement.class).call());
        // the camera writes a file of its own, not an earlier slot's
        File shot = choose(a, R.id.iv_allbody, R.id.tv_touxiang_camera);
        // The camera's output file must not exist yet, which shows that the third slot did not
        // reuse an earlier slot's path.
        assertFalse(shot.exists());
        png(shot);
        // The third photo is completed by results with request codes 2 and then 3 before
        // submitting.
        cert.onActivityResult(2, Activity.RESULT_OK, null);
        cert.onActivityResult(3, Activity.RESULT_OK, null);
        a.findViewById(R.id.btn_submit).performClick();

        BAccounts.waitUntil(showing(a, TransferVerificationFragement.class));
        type(a, R.id.et_account_number, "622202123456789");
        // A 15-digit account number leaves submit disabled; the 16-digit number on the next line
        // enables it.
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        type(a, R.id.et_account_number, "6222021234567890");
        a.findViewById(R.id.btn_submit).performClick();

        BAccounts.waitUntil(showing(a, SubmitCertificationFragment.class));
        // On the final review step the back-one-step button is hidden, and the server record shows
        // status 2.
        assertEquals(View.GONE, a.findViewById(R.id.btn_back_new).getVisibility());
        assertEquals(2, BProfile.info(id).get("status").getAsInt());
        a.findViewById(R.id.btn_back).performClick();
        // The review step's back button closes the whole wizard.
        assertTrue(a.isFinishing());

        // refused: the saved step (重新认证 opens it) is the identity form again
        BProfile.post("/Dev/Set_auth/", "{\"user_id\":\"" + id + "\",\"status\":3}");
        // After the dev post sets status 3, the server's saved step is used to reopen the wizard,
        // which must land on the identity form.
        intent.putExtra("step", BProfile.info(id).get("step").getAsInt());
        BAccounts.waitUntil(showing(Robolectric.buildActivity(ApplyActivity.class, intent).setup().get(), CertificationFragement.class));
    }

    @Test
    public void stepsBeforeTheSavedOneAreSkippedAndBackGoesOneStep() throws Exception {
        BProfile.signIn("13800000752");
        // Step 3 opens the identity form directly, skipping the phone and email steps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class).putExtra("step", 3);
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        BAccounts.waitUntil(showing(a, CertificationFragement.class));
        // the ID number is checked before any upload
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_idnum, "123");
        // The 3-digit ID number fails a local check on submit, and the warning appears without any
        // upload.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_warning).getVisibility());

        // btn_back_new goes back exactly one step, to ApplyStepFragment.
        a.findViewById(R.id.btn_back_new).performClick();
        BAccounts.waitUntil(showing(a, ApplyStepFragment.class));
    }

    @Test
    public void leavingTheCardStepBeforeItsReplyKeepsTheWizard() throws Exception {
        BProfile.signIn("13800000753");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class).putExtra("step", 4);
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        BAccounts.waitUntil(showing(a, TransferVerificationFragement.class));
        type(a, R.id.et_account_number, "6222021234567890");
        // Submit sends the card request, and the step is left at once, before its reply can
        // arrive.
        a.findViewById(R.id.btn_submit).performClick();
        a.findViewById(R.id.btn_back_new).performClick();
        BAccounts.waitUntil(showing(a, CertificationFragement.class));
        // the reply reaches the step left behind
        long end = System.currentTimeMillis() + 2000;
        // Polls only on wall-clock time, so the late reply has two seconds to arrive and be
        // handled.
        BAccounts.waitUntil(() -> System.currentTimeMillis() > end);
        // The late reply must not move the wizard forward from the identity step the user went
        // back to.
        assertTrue(showing(a, CertificationFragement.class).call());
    }

    @Test
    public void failureShowsTheReasonAndRestartsTheWizard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailCertificationActivity.class)
                .putExtra("content", "照片不清晰").putExtra("step", 2);
        FailCertificationActivity fail = Robolectric.buildActivity(FailCertificationActivity.class, intent).setup().get();
        assertEquals("认证详情", ((TextView) fail.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertEquals("照片不清晰", ((TextView) fail.findViewById(R.id.tv_content)).getText().toString());
        // The retry button starts ApplyActivity with the same step extra it was given (2 here) and
        // finishes the failure screen.
        fail.findViewById(R.id.btn_jump_certify).performClick();
        Intent retry = BAccounts.nextStarted();
        assertEquals(ApplyActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(2, retry.getIntExtra("step", 0));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void webViewOpensTheGivenPage() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/qiniu/file?key=page";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAcitivity.class).putExtra("url", url);
        WebViewAcitivity web = Robolectric.buildActivity(WebViewAcitivity.class, intent).setup().get();
        // The WebView loads exactly the url extra, as Robolectric's shadow records it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.navigation_left_iv).performClick();
        // The left navigation icon finishes the web screen.
        assertTrue(web.isFinishing());
    }
}
