/*
 * Shown by ApplyActivity after the bank-card check in TransferVerificationFragement succeeds.
 * onCreateView inflates the layout, binds the back button click, hides the host activity's own
 * btn_back_new, and makes four status images visible. Those images are found with findViewById
 * rather than @Bind, so the generated binder only handles the click.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ui.activity.ApplyActivity;

public class SubmitCertificationFragment extends Fragment {

    private View rootView;
    ImageView ivPhone;
    ImageView ivEmail;
    ImageView ivCertification;
    ImageView ivTransferVerification;

    @OnClick(R.id.btn_back)
    void back() {
        // Finishes the whole host activity instead of popping this fragment, which ends the apply
        // flow.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit_certification, container, false);
        ButterKnife.bind(this, rootView);

        ((ApplyActivity) getActivity()).btn_back_new.setVisibility(View.GONE);
        ivPhone = (ImageView) rootView.findViewById(R.id.iv_phone);
        ivEmail = (ImageView) rootView.findViewById(R.id.iv_email);
        ivCertification = (ImageView) rootView.findViewById(R.id.iv_certification);
        ivTransferVerification = (ImageView) rootView.findViewById(R.id.iv_transferverification);
        ivPhone.setVisibility(View.VISIBLE);
        ivEmail.setVisibility(View.VISIBLE);
        ivCertification.setVisibility(View.VISIBLE);
        ivTransferVerification.setVisibility(View.VISIBLE);

        return rootView;
    }


}
