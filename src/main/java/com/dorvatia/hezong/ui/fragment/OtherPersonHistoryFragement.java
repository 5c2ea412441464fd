/*
 * Shows a fixed placeholder on another user's history tab. onCreateView inflates
 * personfragmenthistory and binds the text view. onActivityCreated then sets a message saying the
 * user has not broadcast live yet. No data is requested, and the two BaseFragment setup hooks stay
 * empty.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseFragment;

public class OtherPersonHistoryFragement extends BaseFragment {

    @Bind(R.id.tv_history_center)
    TextView tv_history;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.personfragmenthistory, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so tv_history has already been bound and is not null.
        tv_history.setText("TA还没有直播过呦");
    }

    @Override
    public final void initViewAfterOnCreate() {

    }

    @Override
    public final void initDataAfterOnCreate() {

    }

}
