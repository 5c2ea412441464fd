/*
 * Runs the anchor-certification application as a sequence of five fragment steps, shown one at a
 * time in one container. At start it builds the step fragments in a fixed order. It then pushes
 * every step before the index passed in the intent through showFragment, which also hides the
 * keyboard and records a back stack entry. The back button and back key walk that back stack one
 * step at a time and finish the activity once one entry or none is left.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.ui.fragment.ApplyStepFragment;
import com.dorvatia.hezong.ui.fragment.BoundPhoneFragement;
import com.dorvatia.hezong.ui.fragment.CertificationFragement;
import com.dorvatia.hezong.ui.fragment.SubmitCertificationFragment;
import com.dorvatia.hezong.ui.fragment.TransferVerificationFragement;

import java.util.ArrayList;

public class ApplyActivity extends BaseActivity {

    @Bind(R.id.btn_back_new)
    public Button btn_back_new;

    @Bind(R.id.tv_topbar_title)  TextView tv_topbar_title;

    /**
     * Number of steps pushed at start, read from the intent extra "step"; 0 when the extra is
     * absent.
     */
    private int step = 0;
    /**
     * Step order; the intent's step value counts against these indices.
     */
    private ArrayList<Fragment> fragments;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    public BoundPhoneFragement boundPhoneFragment;
    public ApplyStepFragment stepFragment;
    public CertificationFragement certificationFragment;
    public TransferVerificationFragement transferVerificationFragment;
    public SubmitCertificationFragment submitCertificationFragment;

    @Override protected final int getLayoutResId() {
        return R.layout.activity_apply;
    }

    @Override public final void initViewAfterOnCreate() {
        btn_back_new.setOnClickListener(this);
        tv_topbar_title.setText("申请主播认证");
        btn_back_new.setOnClickListener(this);
        step = getIntent().getIntExtra("step", 0);
        fragments = new ArrayList<>();
        boundPhoneFragment = new BoundPhoneFragement();
        stepFragment = new ApplyStepFragment();
        certificationFragment = new CertificationFragement();
        transferVerificationFragment = new TransferVerificationFragement();
        submitCertificationFragment = new SubmitCertificationFragment();
        fragments.add(boundPhoneFragment);
        fragments.add(stepFragment);
        fragments.add(certificationFragment);
        fragments.add(transferVerificationFragment);
        fragments.add(submitCertificationFragment);

        // push every step before the requested one onto the back stack
        for(int i = 0;i < step;i++){
            // With step 3, indices 0, 1 and 2 are committed in turn, and the last replacement
            // leaves certificationFragment visible over three back stack entries. With step 0
            // nothing is pushed, and the container stays empty until showFragment is called.
            showFragment(fragments.get(i));
        }

    }

    @Override public final void initDataAfterOnCreate() {

    }

    /**
     * Needs btn_back_new to be bound, because its window token is used to close the keyboard
     * before the switch.
     */
    public final void showFragment(Fragment targetFragment) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(btn_back_new.getWindowToken(),
                    0);
        }

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds, so only one step is attached at a
        // time.
        fragmentTransaction.replace(R.id.framelayout_content, targetFragment);
        // Recording each step on the back stack lets popBackStack return to the previous step
        // instead of leaving an empty container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * When the input method service is available, a touch that reaches the activity only closes
     * the keyboard and returns that call's result. super runs only when the service is null.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            return inputManager.hideSoftInputFromWindow(btn_back_new.getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The back key finishes the activity when one or no entries remain.
     * Otherwise the event goes to super, which handles back by popping a step.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        //在回退的栈中fragement
        new StringBuilder().append("onKeyDown  BackStackEntryCount = ")
                .append(getSupportFragmentManager().getBackStackEntryCount());
        //当前fragment是最后一个fragment
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override  public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back_new:
                new StringBuilder().append("onClick  BackStackEntryCount = ")
                        .append(getSupportFragmentManager().getBackStackEntryCount());
                // At 1 entry the visible step is the first one pushed, so popping it would empty
                // the container, and the activity finishes instead. With 3 entries, a press pops
                // back to 2.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                // The keyboard is hidden after either the pop or the finish.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if ((imm != null)) {
                    imm.hideSoftInputFromWindow(btn_back_new.getWindowToken(),
                            0);
                }
                break;

            default:

                break;
        }
    }
}
