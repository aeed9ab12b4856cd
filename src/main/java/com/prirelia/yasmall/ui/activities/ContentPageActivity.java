/*
 * Displays one content page. initializeUi shows the loading dialog and asks MallLogic for the page
 * whose id comes from the launching intent. The DataClient callbacks then close the dialog and
 * fill the heading, the HTML body and the picture. Only the first element of the answered array is
 * used. The back arrow, like any other menu item, just finishes the screen.
 */
package com.prirelia.yasmall.ui.activities;

import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.MallLogic;
import com.prirelia.yasmall.webapis.models.ContentPageModel;
import com.squareup.picasso.Picasso;

/**
 * Shows the content page (location, contact, opening hours, about the mall) whose id comes in the
 * "id" extra, fetched by id: its title, its text and its picture.
 */
public class ContentPageActivity extends BaseActivity implements DataReader.DataClient {
    ImageView imgContentPage;
    TextView lblHeading, lblDesc;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.fragment_yas_island);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        imgContentPage = (ImageView) findViewById(R.id.imgContentPage);
        lblHeading = (TextView) findViewById(R.id.lblHeading);
        lblDesc = (TextView) findViewById(R.id.lblDesc);
        // The layout's heading belongs to the island page; it waits for the page's title.
        lblHeading.setText(null);
        showLoading();
        // A missing "id" extra sends 0 as the id.
        MallLogic.requestContentPages(this, getIntent().getIntExtra("id", 0));
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        dismissLoading();
        if (data != null) {
            // The reader answers with an array even for a single page, so the first element is
            // taken.
            ContentPageModel page = ((ContentPageModel[]) data)[0];
            lblHeading.setText(page.getTitle());
            // The body arrives as HTML markup, so it is rendered through Html.fromHtml. A null
            // body clears the text instead.
            lblDesc.setText(page.getContent() != null ? Html.fromHtml(page.getContent()) : null);
            Picasso.with(this).load(page.getImage()).into(imgContentPage);
        }
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
        dismissLoading();
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        dismissLoading();
    }

    @Override
    public boolean needResponse() {
        // Once finish() has run, this returns false, so answers that arrive later are dropped and
        // never touch the closing screen.
        return !isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow, closes the screen.
        finish();
        return true;
    }
}
