/*
 * Shows a grid of gifts handed in by whoever creates it. onCreateView inflates the layout and
 * binds the RecyclerView. onActivityCreated then reads the gift list from the arguments and
 * attaches a four-column GridLayoutManager and a GiftAdapter over it. onDestroyView unbinds so the
 * destroyed view is not kept.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.GiftAdapter;
import com.dorvatia.hezong.model.GiftModel;

import java.util.ArrayList;

/**
 * 礼物商铺
 */

public class GiftShopFragment extends Fragment {

    @Bind(R.id.giftshop_recycleview)
    RecyclerView giftshopRecycleview;
    private ArrayList<GiftModel.GiftListEntity> gifts;
    private GiftAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_giftshop_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before the fragment is attached, with a parcelable list under
        // "list". The adapter receives that same list.
        gifts= getArguments().getParcelableArrayList("list");
        giftshopRecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new GiftAdapter(getActivity(), gifts);
        giftshopRecycleview.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
