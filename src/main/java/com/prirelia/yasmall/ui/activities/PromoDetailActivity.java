/*
 * Detail screen for an event or an offer. It receives a summary BasePromoModel as the "promo"
 * extra, requests the full detail by type and id from EventLogic or OfferLogic, and on response
 * replaces modelPromo with the first returned element and fills the views in loadUi. The loading
 * indicator shown in initializeUi lasts until loadUi or onError. For events the call, website and
 * bookmark buttons are hidden, so the click handlers that cast modelPromo to OfferModel are
 * reached only for offers; Share stays visible for both types.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.prirelia.yasmall.businesslogic.EventLogic;
import com.prirelia.yasmall.businesslogic.OfferLogic;
import com.prirelia.yasmall.utils.UrlToImage;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.EventModel;
import com.prirelia.yasmall.webapis.models.OfferModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class PromoDetailActivity extends BaseActivity implements View.OnClickListener, DataReader.DataClient {
    LinearLayout layoutDetail;
    Button btnBookmark;
    /**
     * Holds the summary from the intent at first, then the detail object; getPromoType on it
     * decides between the event branch and the OfferModel casts.
     */
    BasePromoModel modelPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_event_detail);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        showLoading();
        layoutDetail = (LinearLayout) findViewById(R.id.layoutDetail);
        modelPromo = (BasePromoModel) getIntent().getSerializableExtra("promo");
        findViewById(R.id.btnCall).setOnClickListener(this);
        findViewById(R.id.btnStoreWebsite).setOnClickListener(this);
        btnBookmark = (Button) findViewById(R.id.btnBookmark);
        btnBookmark.setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        // Hiding these three buttons for events leaves Share as the only action, keeping events
        // away from the OfferModel casts in onClick.
        if (modelPromo.getPromoType() == BasePromoModel.PromoType.EVENTS) {
            EventLogic.requestEventDetail(this, modelPromo.getPromoId());
            findViewById(R.id.btnCall).setVisibility(View.GONE);
            findViewById(R.id.btnStoreWebsite).setVisibility(View.GONE);
            findViewById(R.id.btnBookmark).setVisibility(View.GONE);
        } else
            OfferLogic.requestOfferDetail(this, modelPromo.getPromoId());
    }


    /**
     * Runs only after a detail response. Events show the thumbnail and the brief as the title,
     * while offers show the full image and the title and reveal the bookmark button only when no
     * matching bookmark is stored yet.
     */
    private void loadUi() {
        layoutDetail.setVisibility(View.VISIBLE);
        final ImageView imgPromo = (ImageView) findViewById(R.id.imgEvent);
        if (modelPromo.getPromoType() == BasePromoModel.PromoType.EVENTS) {
            // fit() sizes the image to the ImageView; the same placeholder is shown while loading
            // and on error, and only a successful load gets the scale-in animation.
            Picasso.with(this).load(modelPromo.getPromoThumbUrl()).fit()
                    .placeholder(getResources().getDrawable(R.drawable.ph_shop))
                    .error(getResources().getDrawable(R.drawable.ph_shop))
                    .into(imgPromo, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            imgPromo.setAnimation(AnimationUtils.loadAnimation(PromoDetailActivity.this, R.anim.anim_scale_in));
                        }

                        @Override
                        public void onError() {

                        }
                    });
            ((TextView) findViewById(R.id.lblEventTitle)).setText(((EventModel) modelPromo).getPromoBrief());
        } else {

            // The bookmark is keyed by the offer headline, the getOffersHeadlineAr value, the type
            // as a string and the promo id, the same fields btnBookmark inserts, so a saved offer
            // is found here next time.
            boolean bookmarkFound = BookmarkLogic.exists(this, new BookmarkModel(((OfferModel) modelPromo).getOfferHeadLine(), ((OfferModel) modelPromo).getOffersHeadlineAr(), String.valueOf(modelPromo.getPromoType()), modelPromo.getPromoId()));
            if (!bookmarkFound)
                btnBookmark.setVisibility(View.VISIBLE);
            else
                btnBookmark.setVisibility(View.GONE);
            Picasso.with(this).load(((OfferModel) modelPromo).getFullImage()).fit()
                    .placeholder(getResources().getDrawable(R.drawable.ph_shop))
                    .error(getResources().getDrawable(R.drawable.ph_shop))
                    .into(imgPromo, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            imgPromo.setAnimation(AnimationUtils.loadAnimation(PromoDetailActivity.this, R.anim.anim_scale_in));
                        }

                        @Override
                        public void onError() {

                        }
                    });
            ((TextView) findViewById(R.id.lblEventTitle)).setText(modelPromo.getPromoTitle());
        }

        // The start date is shown as a leading space, a two-digit day, the full month name and a
        // four-digit year; if parsing fails, the date label keeps its layout text and the rest of
        // the screen still loads.
        try {

            ((TextView) findViewById(R.id.lblEventDate)).setText(dateFormat(modelPromo
                    .getPromoStartDate(), " dd MMMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.lblEventDescription)).setText(Html.fromHtml(modelPromo.getPromoDescription()));

        // The loading indicator shown in initializeUi is cleared here, or in onError.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_DIAL only opens the dialer with the number filled in; an empty number shows a
            // toast instead.
            case R.id.btnCall:
                if (!TextUtils.isEmpty(((OfferModel) modelPromo).getTelephone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL).setData
                            (Uri.parse("tel:" + ((OfferModel) modelPromo).getTelephone())));
                } else
                    Toast.makeText(this, getResources().getString(R.string.msgEmptyCall), Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnShare:
                // Sharing needs a local file URI for the image currently in imgEvent; when none is
                // returned, a toast is shown instead. The title is sent as text alongside the
                // image.
                Uri imagePath = UrlToImage.getLocalBitmapUri((ImageView) findViewById(R.id.imgEvent));
                if (imagePath != null) {
                    String message = modelPromo.getPromoTitle();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_msg)));
                } else
                    Toast.makeText(this, "Sending fail", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnStoreWebsite:
                if (!TextUtils.isEmpty(((OfferModel) modelPromo).getWebsite())) {
                    String url = ((OfferModel) modelPromo).getWebsite();
                    Intent intent = new Intent(this, WebBrowserActivity.class);
                    if (!url.startsWith("http"))
                        url = "https://" + url;
                    startActivity(intent.putExtra("url", url));
                } else
                    Toast.makeText(this, getResources().getString(R.string.msgEmptySite), Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnBookmark:
                // After inserting, the button is hidden, so the same offer cannot be added twice
                // from this screen; loadUi keeps it hidden on later visits.
                BookmarkLogic.insertBookmark(this, new BookmarkModel(((OfferModel) modelPromo).getOfferHeadLine(), ((OfferModel) modelPromo).getOffersHeadlineAr(), String.valueOf(modelPromo.getPromoType()), modelPromo.getPromoId()));
                Toast.makeText(this, getResources().getString(R.string.msgAddBookmark), Toast.LENGTH_SHORT).show();
                btnBookmark.setVisibility(View.GONE);
                break;


        }
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // Event and offer detail responses are handled the same way; other request codes are
        // ignored.
        switch (readRequestCode) {
            case WebConstants.RESCODE_EVENT_DETAIL:
            case WebConstants.RESCODE_OFFER_DETAIL:
                // Event or offer detail response. An empty one is taken as a failure.
                if (data == null) {
                    onError(readRequestCode, null);
                    break;
                }
                // Only the first element of the returned array is used, and its type drives the
                // branch taken in loadUi.
                modelPromo = ((BasePromoModel[]) data)[0];
                loadUi();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDataEmpty(int readRequestCode) {

    }

    @Override
    public void onError(int readRequestCode, Object error) {
        dismissLoading();
        Toast.makeText(this, getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // Returns true even while finishing, unlike the screens that check isFinishing().
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        // Any options item, the back arrow included, simply closes the screen.
        return true;
    }
}
