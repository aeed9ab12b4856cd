/*
 * Shows a two-row list of utilities in the shared events layout and opens the matching screen on a
 * tap. A plain ArrayAdapter bound to the setting-row layout supplies the row text. onItemClick
 * maps a position to a screen by the order of the utilities array, so the array and the click
 * handler must change together.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.SalesCalcActivity;
import com.prirelia.yasmall.ui.activities.WishListActivity;

/**
 * Lists the utilities: the sales calculator and the wish list, each opening its screen.
 */
public class UtilitiesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.lblHeader)).setText(getString(R.string.lblUtilities));
        ListView lstUtilities = (ListView) view.findViewById(R.id.lstEvents);
        // The rows in the order onItemClick reads them.
        String[] utilities = {getString(R.string.lblSalesCalculator), getString(R.string.lblWishList)};
        // ArrayAdapter writes each string into lblSetting inside row_setting, the same row layout
        // the settings page uses.
        lstUtilities.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_setting, R.id.lblSetting, utilities));
        lstUtilities.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the sales calculator; every other position opens the wish list, so a
        // third row would also land there.
        if (position == 0)
            startActivity(new Intent(getActivity(), SalesCalcActivity.class));
        else
            startActivity(new Intent(getActivity(), WishListActivity.class));
    }
}
