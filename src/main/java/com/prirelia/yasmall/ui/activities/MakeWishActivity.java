/*
 * Edits one wish-list entry received as the WishListModel extra "Model". loadUi fills the fields
 * from the model; a non-empty id marks an existing entry, so its texts are shown and Delete is
 * offered. Retake starts the camera with fileUri as the output, and onActivityResult stores that
 * file's path on the model and shows it. Done writes the two texts and a timestamp onto the same
 * model and saves it through WishListLogic.insertWish. fileUri is kept in the saved-instance
 * bundle so the camera result can still be matched after the activity is recreated.
 */
package com.prirelia.yasmall.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.utilities.FileUtils;
import com.android.utilities.Validation;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.WishListLogic;
import com.prirelia.yasmall.utils.UrlToImage;
import com.prirelia.yasmall.webapis.models.WishListModel;

import java.util.Calendar;

public class MakeWishActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgPic;
    EditText txtDesc, txtPrice;
    String path = "";
    /**
     * Where the camera is told to write the photo; set just before launching it and read back in
     * onActivityResult.
     */
    Uri fileUri;
    /**
     * The entry taken from the intent; the camera result and Done both change this object in place
     * before it is saved.
     */
    WishListModel model;
    Button btnDel;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_make_wish);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        imgPic = (ImageView) this.findViewById(R.id.imgPic);
        txtDesc = (EditText) this.findViewById(R.id.txtDesc);
        txtPrice = (EditText) this.findViewById(R.id.txtPrice);
        this.findViewById(R.id.btnRetake).setOnClickListener(this);
        this.findViewById(R.id.btnDone).setOnClickListener(this);
        btnDel = (Button) findViewById(R.id.btnDel);
        btnDel.setOnClickListener(this);

        model = (WishListModel) getIntent().getSerializableExtra("Model");
        loadUi();
    }

    public void loadUi() {
        if (model != null) {
            // A non-empty id means the entry already exists, so its price and description are
            // filled in and Delete is shown; an entry without an id hides Delete.
            if (!TextUtils.isEmpty(model.getId())) {
                txtPrice.setText(model.getPrice());
                txtDesc.setText(model.getDesc());
                btnDel.setVisibility(View.VISIBLE);
            } else {
                btnDel.setVisibility(View.GONE);
            }

            if (model.getImagePath() != null) {
                // The stored image is decoded through FileUtils with 500 and 400 passed as the
                // requested size.
                imgPic.setImageBitmap(FileUtils.decodeBitmapFromFile(model.getImagePath(), 500, 400));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, the back arrow included, closes the screen without saving.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetake:
                // On a device without a camera, the click does nothing.
                if (UrlToImage.isDeviceSupportCamera(this)) {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // fileUri must be set before the launch so that onActivityResult knows which
                    // file the camera wrote; request code 0 is not checked on return.
                    fileUri = UrlToImage.getOutputMediaFileUri
                            (UrlToImage.MEDIA_TYPE_IMAGE);

                    i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(i, 0);

                }
                break;

            case R.id.btnDel:
                // The id is stored as a string and must parse as a long for the delete to run.
                WishListLogic.deleteWish(this, Long.parseLong(model.getId()));
                finish();
                break;

            case R.id.btnDone:
                // Both description and price must be non-empty; otherwise only the fill-details
                // toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(txtDesc.getText().toString()) && !TextUtils.isEmpty(txtPrice.getText().toString())) {
                    model.setPrice(txtPrice.getText().toString());
                    model.setDesc(txtDesc.getText().toString());
                    // The created date is the current time in milliseconds, stored as a decimal
                    // string.
                    model.setCreatedDate(Calendar.getInstance().getTimeInMillis() + "");
                    WishListLogic.insertWish(this, model);
                    finish();
                } else
                    Validation.UI.showToast(this, getResources().getString(R.string.msgFillDet));
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this activity; the photo's location must survive it.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output location so that a result delivered after recreation still
        // points to the right file.
        fileUri = savedInstanceState.getParcelable("fileUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the photo's path is taken from fileUri rather than from the returned
        // intent; a cancel shows the cancel toast, and any other result code shows the failure
        // toast.
        if (resultCode == Activity.RESULT_OK && path != null) {
            model.setImagePath(fileUri.getPath());
            imgPic.setImageBitmap(FileUtils.decodeBitmapFromFile(model.getImagePath(), 500, 400));
        } else if (resultCode == Activity.RESULT_CANCELED)
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgCancel), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }
}
