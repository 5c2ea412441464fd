package com.dorvatia.hezong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The program's start (not a test: the README runs it with -Dtest=Start). Starts stubs/server,
 * then, under Robolectric as the host, each LAUNCHER activity of the manifest, and prints what
 * its first screens show, following the screens each one opens by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> starts = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            for (ResolveInfo start : starts) {
                System.out.println("=== start: " + start.activityInfo.name);
                Intent intent = new Intent(main).setClassName(start.activityInfo.packageName, start.activityInfo.name);
                for (int screen = 0; screen < 3 && intent != null; screen++) {
                    Activity activity = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                            .setup().get();
                    settle();
                    System.out.println("--- " + activity.getClass().getName());
                    print(activity.getWindow().getDecorView());
                    intent = shadowOf(activity).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        System.out.println("--- opens " + intent);
                        intent = null;
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the server's replies and the screens' delays reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println((view instanceof EditText ? "  [" + shown + "]" : "  " + shown));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
