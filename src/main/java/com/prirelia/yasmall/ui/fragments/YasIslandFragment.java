package com.prirelia.yasmall.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.customview.ScrollViewParax;

/**
 * Content page whose heading is duplicated in a pinned text view. The pinned copy is shown once
 * the scrolling heading reaches its screen position.
 */
public class YasIslandFragment extends BaseFragment implements DataReader.DataClient, ScrollViewParax.ParaxScroll{

    private TextView lblHeading,lblTitle;
    private TextView lblHeadingPerm,lblDesc;

    int[] locationPerm = new int[2];

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yas_island, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imgYasIsland = (ImageView) view.findViewById(R.id.imgContentPage);

        // Any language other than "en-us" gets the Arabic image.
        if(App.getInstance().getLangSelected().equalsIgnoreCase("en-us")){
            imgYasIsland.setImageDrawable(getResources().getDrawable(R.drawable.yasisland_eng));
        }else{
            imgYasIsland.setImageDrawable(getResources().getDrawable(R.drawable.yasisland_ar));
        }

        //Textview to detect overlapping of heading
        lblHeading = (TextView) view.findViewById(R.id.lblHeading);
        //Textview with same text which appear on top of scroll view on overlap of heading
        lblHeadingPerm = (TextView) view.findViewById(R.id.lblHeadingPerm);

        //get location of permanent heading
        lblHeadingPerm.getLocationOnScreen(locationPerm);

        ScrollViewParax scrollView = (ScrollViewParax) view.findViewById(R.id.parax);
        scrollView.setListner(this);
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        //Not used
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
        //Not used
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        //Not used
    }

    @Override
    public boolean needResponse() {
        // Always true, so callbacks are processed whatever the fragment's state.
        return true;
    }

    @Override
    public void onParaxScroll() {
        int[] location = new int[2];
        //Get actual position of heading, and of the permanent heading now that both are laid out
        lblHeading.getLocationOnScreen(location);
        lblHeadingPerm.getLocationOnScreen(locationPerm);

        //If value of y location is less than or same as permanent text view toggle visibility
        if(location[1] <= locationPerm[1]){
            lblHeadingPerm.setVisibility(View.VISIBLE);
        }else{
            lblHeadingPerm.setVisibility(View.GONE);
        }
    }
}
