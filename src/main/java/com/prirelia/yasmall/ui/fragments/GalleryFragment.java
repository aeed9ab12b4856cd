/*
 * Lists gallery albums in a ListView and opens GalleryActivity with the tapped album's id. The
 * album array is fetched through GalleryLogic with this fragment as DataClient and wrapped in a
 * GalleryAlbumAdapter in onDataReceived. The adapter is kept in a field, so a view rebuilt on the
 * same instance reuses it without a new request. Loading is shown at view creation and closed once
 * data, an error or the cached path settles it, and only while needResponse holds.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.GalleryAlbumAdapter;
import com.prirelia.yasmall.businesslogic.GalleryLogic;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.ui.activities.GalleryActivity;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;

public class GalleryFragment extends BaseFragment implements DataReader.DataClient, AdapterView.OnItemClickListener {
    ListView lstEvents;
    GalleryAlbumAdapter promoAdapter;
    TextView lblHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lstEvents = (ListView) view.findViewById(R.id.lstEvents);
        lblHeader = (TextView) view.findViewById(R.id.lblHeader);
        lstEvents.setOnItemClickListener(this);
        if (needResponse()) {
            ((BaseActivity) getActivity()).showLoading();
        }
        // A null adapter means no album data yet; otherwise the stored adapter is reattached and
        // the indicator is closed at once.
        if (promoAdapter == null) {
            GalleryLogic.requestGalleryAlbum(this);
        } else {
            if (needResponse()) {
                ((BaseActivity) getActivity()).dismissLoading();
            }
            lstEvents.setAdapter(promoAdapter);
            // The controller animates each row in on the list's next layout, with start times
            // staggered row by row.
            lstEvents.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                    getActivity(), R.anim.anim_translate_in)));

        }
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        switch (readRequestCode) {
            case WebConstants.RESCODE_GALLERY_ALBUM:
                if (data != null) {
                    // The header text is set only once data arrives, so it stays as the layout
                    // defines it while loading or after an error.
                    lblHeader.setText(getResources().getString(R.string.lblgallary));
                    promoAdapter = new GalleryAlbumAdapter(getActivity(), (BasePromoModel[]) data);
                    lstEvents.setAdapter(promoAdapter);
                    lstEvents.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.anim_translate_in)));
                }
                break;
        }
        // Runs for null data and for any request code, so an error routed here by onError also
        // ends loading.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // Dismisses loading as an empty response does, and says it failed.
        onDataReceived(readRequestCode, null);
        Toast.makeText(getActivity(), getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean needResponse() {
        return isAdded() && isVisible();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // promoAdapter is set whenever there are rows to click, because the list only has rows
        // after an adapter has been attached.
        startActivity(new Intent(getActivity(), GalleryActivity.class).putExtra("albumId", promoAdapter.getItem(position).getPromoId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
