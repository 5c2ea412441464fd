/*
 * Shows the email step of the application flow. The view makes the phone icon visible and wires
 * the next button. A click checks the trimmed email against Android's email-address pattern: a bad
 * address shows the error text and the step stays put, while a good one hides the error and asks
 * the host activity to show its certification fragment.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ui.activity.ApplyActivity;

/**
 * 认证申请的第二步：填写邮箱，通过后进入实名认证
 */
public class ApplyStepFragment extends Fragment implements View.OnClickListener {
    View rootView;
    EditText et_email;
    TextView tv_email_error;
    Button bt_next_email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_applystep, container, false);
        ImageView ivPhone = (ImageView) rootView.findViewById(R.id.iv_phone);
        ivPhone.setVisibility(View.VISIBLE);
        et_email = (EditText) rootView.findViewById(R.id.et_email);
        tv_email_error = (TextView) rootView.findViewById(R.id.tv_email_error);
        bt_next_email = (Button) rootView.findViewById(R.id.bt_next_email);
        bt_next_email.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_next_email) {
            String email = et_email.getText().toString().trim();
            // Trimming first lets surrounding spaces pass. An empty field fails the pattern and
            // shows the error.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                tv_email_error.setVisibility(View.VISIBLE);
                return;
            }
            tv_email_error.setVisibility(View.GONE);
            // The cast requires the fragment to be hosted by ApplyActivity; any other host throws
            // ClassCastException here.
            ApplyActivity activity = (ApplyActivity) getActivity();
            activity.showFragment(activity.certificationFragment);
        }
    }
}
