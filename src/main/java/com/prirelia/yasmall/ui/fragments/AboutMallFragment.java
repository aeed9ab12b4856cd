/*
 * Builds the mall info page: four image buttons open ContentPageActivity with a Constants page id,
 * and two thumbnails play the first two entries of a video gallery in VideoPreviewActivity. The
 * gallery is requested through MallLogic with this fragment as the DataClient; onDataReceived
 * stores the array and loadVideoThumb reveals the hidden section. The array is kept in a field, so
 * a view rebuilt on the same instance reuses it without a second request. The loading indicator is
 * shown on view creation and closed on data, on a null response or error, or when the view is
 * destroyed, each time only if needResponse holds.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.MallLogic;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.ui.activities.ContentPageActivity;
import com.prirelia.yasmall.ui.activities.VideoPreviewActivity;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.VideoGallaryModel;
import com.squareup.picasso.Picasso;

public class AboutMallFragment extends BaseFragment implements DataReader.DataClient, View.OnClickListener {
    /**
     * Stays null until the first gallery response arrives, and that also gates every click in
     * onClick.
     */
    VideoGallaryModel[] arrvideoGallayModel = null;
    ImageView imgAboutMall, imgVideo1, imgVideo2;
    ImageButton btnLocation, btnOpeningHours, btnContactUs, btnAboutMall;
    LinearLayout layoutMall;
    TextView lblAbtMall;

    /**
     * Page id picked by the last button click; it is cleared after the page is launched.
     */
    int id = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (needResponse()) {
            ((BaseActivity) getActivity()).showLoading();
        }
        layoutMall = (LinearLayout) view.findViewById(R.id.layoutMall);
        // Hidden until loadVideoThumb runs, so the section does not show with empty thumbnails.
        layoutMall.setVisibility(View.GONE);
        imgAboutMall = (ImageView) view.findViewById(R.id.imgAbtMall);
        lblAbtMall = (TextView) view.findViewById(R.id.lblAbtMall);
        imgVideo1 = (ImageView) view.findViewById(R.id.imgVideo1);
        imgVideo2 = (ImageView) view.findViewById(R.id.imgVideo2);

        btnLocation = (ImageButton) view.findViewById(R.id.imgLocation);
        btnContactUs = (ImageButton) view.findViewById(R.id.imgContactUs);
        btnOpeningHours = (ImageButton) view.findViewById(R.id.imgOpeningHours);

        btnAboutMall = (ImageButton) view.findViewById(R.id.imgAboutMall);


        btnLocation.setOnClickListener(this);
        btnContactUs.setOnClickListener(this);
        btnOpeningHours.setOnClickListener(this);

        btnAboutMall.setOnClickListener(this);
        imgVideo1.setOnClickListener(this);
        imgVideo2.setOnClickListener(this);
        // For Arabic the button images are swapped for their Arabic drawables; other languages
        // keep the ones from the layout.
        if (App.getInstance().getLangSelected().equals("ar")) {
            btnLocation.setImageResource(R.drawable.ar_btn_location);
            btnContactUs.setImageResource(R.drawable.ar_btn_contact);
            btnOpeningHours.setImageResource(R.drawable.ar_btn_opening);
            btnAboutMall.setImageResource(R.drawable.ar_btn_aboutmall);
        }

        // Only the first view creation fetches; later ones draw from the stored array.
        if (arrvideoGallayModel == null) {
            MallLogic.requestVideoGallary(this);

        } else
            loadVideoThumb();
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // Null data, which onError also routes here, skips the switch and only closes the
        // indicator.
        if (data != null) {
            switch (readRequestCode) {
                case WebConstants.RESCODE_VIDEOGALLARY:
                    arrvideoGallayModel = (VideoGallaryModel[]) data;

                    loadVideoThumb();
                    break;


            }
        } else if (needResponse()) {
            // No gallery: the section stays hidden, but loading ends.
            ((BaseActivity) getActivity()).dismissLoading();
        }

    }

    @Override
    public void onDataEmpty(int readRequestCode) {

    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // Passing null reuses the null branch to close the loading indicator before the failure
        // toast.
        onDataReceived(readRequestCode, null);
        Toast.makeText(getActivity(), getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // Both checks keep calls on the host activity away while the fragment is detached or
        // hidden.
        return isAdded() && isVisible();
    }

    @Override
    public void onClick(View v) {
        // Until the gallery has arrived nothing here reacts, and that includes the four page
        // buttons.
        if (arrvideoGallayModel != null) {
            VideoGallaryModel videoModel = null;
            switch (v.getId()) {
                case R.id.imgVideo1:
                    // A missing entry leaves videoModel null; for example, in a one-entry gallery
                    // imgVideo2 does nothing, since id is still 0.
                    if (arrvideoGallayModel.length > 0)
                        videoModel = arrvideoGallayModel[0];
                    break;
                case R.id.imgVideo2:
                    if (arrvideoGallayModel.length > 1)
                        videoModel = arrvideoGallayModel[1];
                    break;
                case R.id.imgLocation:
                    id = Constants.LOCATION;

                    break;
                case R.id.imgContactUs:

                    id = Constants.CONTACTUS;
                    break;
                case R.id.imgOpeningHours:

                    id = Constants.OPENING_HOURS;
                    break;
                case R.id.imgAboutMall:

                    id = Constants.ABOUT_MALL;
                    break;

            }


            if (videoModel != null) {
                startActivity(new Intent(getActivity(), VideoPreviewActivity.class).putExtra("VideoPath", videoModel.getVidPath()));
            } else if (id > 0) {
                startActivity(new Intent(getActivity(), ContentPageActivity.class).putExtra("id", id));
                // Resetting id matters: after the location button has opened its page, a later tap
                // on an empty video slot would otherwise reopen that page.
                id = 0;
            }
        }
    }


    private void loadDataToUi() {

    }

    /**
     * Shows the thumbnails of the gallery's first two entries, of those it holds.
     */
    private void loadVideoThumb() {
        layoutMall.setVisibility(View.VISIBLE);
        // Picasso fit() scales the image to the view's measured size, so the load waits until the
        // thumbnail has been laid out.
        if (arrvideoGallayModel.length > 0)
            Picasso.with(getActivity()).load(arrvideoGallayModel[0].getThumbnail()).fit().into(imgVideo1);
        if (arrvideoGallayModel.length > 1)
            Picasso.with(getActivity()).load(arrvideoGallayModel[1].getThumbnail()).fit().into(imgVideo2);
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the indicator when the view is torn down before a response, if needResponse still
        // holds.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
