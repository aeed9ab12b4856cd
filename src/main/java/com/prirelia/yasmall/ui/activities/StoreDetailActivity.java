/*
 * Shows one store, fetched by the "StoreID" extra, in the event detail layout with the date field
 * hidden. The answer arrives in onDataReceived, which fills the title, description and header
 * image from the first element and hides the bookmark button if that store is already bookmarked.
 * The call, share, website and bookmark buttons all read storeData and do nothing until it is set.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.businesslogic.StoreLogic;
import com.prirelia.yasmall.utils.UrlToImage;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.StoreModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class StoreDetailActivity extends BaseActivity implements
        DataReader.DataClient, View.OnClickListener {

    LinearLayout layoutDetail;
    TextView lblShopName;
    TextView lblShopDesc;
    Button btnBookmark;
    /**
     * The fetched stores; only element 0 is used, and the field stays null until an answer with
     * data arrives.
     */
    StoreModel[] storeData;

    @Override
    protected void setContent() {
        super.setContent();
        // Reuses the event detail layout, so the views below are found by their event ids.
        setContentView(R.layout.activity_event_detail);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        StoreLogic.requestStoreByStoreId(this, getIntent().getStringExtra("StoreID"));
        showLoading();
        layoutDetail = (LinearLayout) findViewById(R.id.layoutDetail);
        layoutDetail.setVisibility(View.GONE);
        lblShopName = (TextView) findViewById(R.id.lblEventTitle);
        lblShopDesc = (TextView) findViewById(R.id.lblEventDescription);
        findViewById(R.id.btnCall).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnStoreWebsite).setOnClickListener(this);
        btnBookmark = (Button) findViewById(R.id.btnBookmark);
        btnBookmark.setOnClickListener(this);
        // Stores have no date, so the event date label is hidden.
        findViewById(R.id.lblEventDate).setVisibility(View.GONE);
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        if (data != null) {
            // The detail panel is shown only when data came back; otherwise it stays hidden and
            // only the loading indicator is dismissed.
            layoutDetail.setVisibility(View.VISIBLE);
            storeData = (StoreModel[]) data;
            lblShopName.setText(storeData[0].getPromoTitle());
            lblShopDesc.setText(storeData[0].getPromoDescription());
            final ImageView imgStore = (ImageView) findViewById(R.id.imgEvent);
            Picasso.with(this)
                    .load(storeData[0].getHeaderImage())
                    .fit()
                    .placeholder(getResources().getDrawable(R.drawable.ph_shop))
                    .error(getResources().getDrawable(R.drawable.ph_shop))
                    .into(imgStore, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The scale-in animation runs only after the image has loaded; on a
                            // failure the placeholder stays without animating.
                            imgStore.setAnimation(AnimationUtils.loadAnimation(StoreDetailActivity.this, R.anim.anim_scale_in));
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // A bookmark is matched on the headline, the Arabic headline, the promo type as a
            // string and the promo id, the same four fields that insertBookmark stores below.
            if (BookmarkLogic.exists(this, new BookmarkModel(
                    storeData[0].getShopheadline(), storeData[0].getShopheadlineAr(),
                    String.valueOf(storeData[0].getPromoType()),
                    storeData[0].getPromoId())))
                btnBookmark.setVisibility(View.GONE);
            else
                btnBookmark.setVisibility(View.VISIBLE);
        }
        // Runs for null data too, so the loading indicator never stays up.
        dismissLoading();
    }

    @Override
    public void onDataEmpty(int readRequestCode) {

    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // Dismisses loading as an empty response does, and says that the store could not be had.
        onDataReceived(readRequestCode, null);
        Toast.makeText(this, getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // Unlike SplashActivity, which answers !isFinishing(), this always asks for the response.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (storeData == null)
            return;

        switch (v.getId()) {

            case R.id.btnCall:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                if (!TextUtils.isEmpty(storeData[0].getTelephone()))
                    startActivity(new Intent(Intent.ACTION_DIAL)
                            .setData(Uri.parse("tel:" + storeData[0].getTelephone())));
                else
                    Toast.makeText(this, getResources().getString(R.string.msgEmptyCall),
                            Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnShare:
                ImageView imgStore = (ImageView) findViewById(R.id.imgEvent);
                // The share sends the image currently shown in imgEvent; if no local URI can be
                // made from it, the user is told that sending failed.
                Uri bmpUri = UrlToImage.getLocalBitmapUri(imgStore);
                if (bmpUri != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, storeData[0].getPromoTitle());
                    sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    sendIntent.setType("image/*");
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_msg)));
                } else {
                    Toast.makeText(this, "Sending fail", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnStoreWebsite:
                if (!TextUtils.isEmpty(storeData[0].getWebsite()))
                    startActivity(new Intent(this, WebBrowserActivity.class)
                            .putExtra("url", storeData[0].getWebsite().startsWith("http") ?
                                    storeData[0].getWebsite() : "https://" + storeData[0].getWebsite()));
                else
                    Toast.makeText(this, getResources().getString(R.string.msgEmptySite),
                            Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnBookmark:
                BookmarkLogic.insertBookmark(this, new BookmarkModel(
                        storeData[0].getShopheadline(),
                        storeData[0].getShopheadlineAr(),
                        String.valueOf(storeData[0].getPromoType()),
                        storeData[0].getPromoId()));
                Toast.makeText(this, getResources().getString(R.string.msgAddBookmark),
                        Toast.LENGTH_SHORT).show();
                // Hidden right after insertion, as onDataReceived does for an existing bookmark.
                btnBookmark.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return true;
    }
}
