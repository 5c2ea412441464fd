/**
 * Replacement for the TSnackbar library (com.androidadvance.topsnackbar): a bar with one line of
 * text shown at the top of the given view's frame for a short time. Its text view carries the
 * app's id "snackbar_text" (looked up by name), which callers find and restyle.
 */
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TSnackbar {

    public static final int LENGTH_SHORT = -1;

    /** Event passed to onDismissed when the time is up. */
    public static final int DISMISS_EVENT_TIMEOUT = 2;

    private static final long SHORT_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView actionView;
    private final long durationMs;
    private Callback callback;
    private boolean shown;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        // The duration argument is ignored and every bar stays 1500 ms. In the library, a
        // LENGTH_LONG bar stays longer and an indefinite one stays until dismissed.
        this.durationMs = SHORT_MS;
        Context context = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(pad, pad, pad, pad);

        TextView textView = new TextView(context);
        int textId = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (textId != 0) {
            textView.setId(textId);
        }
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // The action button is never given text or a listener and always stays GONE. Nothing here
        // sets an action the way the library's setAction does.
        actionView = new Button(context);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    /** The nearest FrameLayout at or above view (the content frame for android.R.id.content). */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            if (fallback == null && v instanceof ViewGroup) {
                fallback = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No parent view group to show the snackbar in");
        }
        return fallback;
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public TSnackbar setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        ViewGroup.LayoutParams lp;
        if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The bar appears and is later removed at once, without the slide-in and slide-out
        // animation the library plays.
        parent.addView(view, lp);
        // onShown comes after this call returns, so a callback set right after show() still hears it
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShown(TSnackbar.this);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
                if (callback != null) {
                    callback.onDismissed(TSnackbar.this, DISMISS_EVENT_TIMEOUT);
                }
            }
        }, durationMs);
    }

    public static class Callback {

        public void onDismissed(TSnackbar snackbar, int event) {
        }

        public void onShown(TSnackbar snackbar) {
        }
    }
}
