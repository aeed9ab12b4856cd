/*
 * Shows one album's pictures in a grid. initializeUi shows the loading dialog and requests the
 * album by the "albumId" extra. onDataReceived then wraps the album's picture list in an inline
 * ArrayAdapter whose cells are ImageViews filled by Picasso. gvGallery is assigned before the
 * request goes out, and onDataReceived relies on that. Any menu item, including the home arrow,
 * finishes the screen.
 */
package com.prirelia.yasmall.ui.activities;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.GalleryLogic;
import com.prirelia.yasmall.webapis.models.GalleryAlbumModel;
import com.squareup.picasso.Picasso;

/**
 * Shows the pictures of the album whose id comes in the "albumId" extra, fetched by id.
 */
public class GalleryActivity extends BaseActivity implements DataReader.DataClient {
    GridView gvGallery;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gallery);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        getSupportActionBar().setTitle(R.string.lblgallary);
        showLoading();
        gvGallery = (GridView) findViewById(R.id.gvGallery);
        // A missing extra passes null as the album id.
        GalleryLogic.requestAlbumImages(this, getIntent().getStringExtra("albumId"));
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // The album comes back with its pictures under Images; no album or no pictures leaves the
        // grid empty.
        if (data != null && ((GalleryAlbumModel[]) data)[0].getAlbumImages() != null) {
            // Resource id 0 is passed because getView builds every cell itself and never inflates
            // a layout.
            gvGallery.setAdapter(new ArrayAdapter<GalleryAlbumModel.AlbumImage>(this, 0,
                    ((GalleryAlbumModel[]) data)[0].getAlbumImages()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled cell arrives as convertView and is reused as it is. Only a newly
                    // made cell gets its layout params and its crop scaling.
                    ImageView imgPicture = (ImageView) convertView;
                    if (imgPicture == null) {
                        imgPicture = new ImageView(getContext());
                        // Cells span the column width and take the fixed height of
                        // height_img_event_detail. CENTER_CROP fills that box without distorting
                        // the picture.
                        imgPicture.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.height_img_event_detail)));
                        imgPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // Picasso cancels any earlier load aimed at the same ImageView, so a reused
                    // cell does not end up showing the previous picture. ph_shop shows while
                    // loading and when the load fails.
                    Picasso.with(getContext()).load(getItem(position).getImagePath())
                            .placeholder(R.drawable.ph_shop).error(R.drawable.ph_shop).into(imgPicture);
                    return imgPicture;
                }
            });
        }
        // The dialog closes after the adapter is set, whether or not the album had pictures.
        dismissLoading();
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        dismissLoading();
    }

    @Override
    public boolean needResponse() {
        return !isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
