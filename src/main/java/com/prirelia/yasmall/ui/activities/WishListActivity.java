/*
 * Shows the saved wish list in a grid with a total label, rebuilding it on every resume, and opens
 * MakeWishActivity with a WishListModel for either a tapped cell or a new image path. The image
 * path is handed in through setImagePath and read when a result comes back in onActivityResult.
 * The views found in initializeUi must exist before onResume runs loadUi.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.WishListAdapter;
import com.prirelia.yasmall.businesslogic.WishListLogic;
import com.prirelia.yasmall.webapis.models.WishListModel;

import java.util.List;

public class WishListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    GridView gridWishList;
    List<WishListModel> wishList;
    WishListAdapter wishListAdapter;
    public TextView lblTotal;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_wishlist);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back );
        gridWishList = (GridView) findViewById(R.id.grid_wishlist);
        lblTotal = (TextView)findViewById(R.id.lblTotal);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once at creation, lets changes saved in MakeWishActivity
        // show when the user comes back.
        loadUi();
    }
    private void loadUi(){
        wishList = WishListLogic.getWishList(this);
        // Appends a blank model as the final grid cell; tapping it sends that blank model to
        // MakeWishActivity through onItemClick.
        wishList.add(new WishListModel());
        wishListAdapter = new WishListAdapter(this, wishList);
        gridWishList.setAdapter(wishListAdapter);
        gridWishList.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(
                this, R.anim.anim_wave_scale)));
        gridWishList.setOnItemClickListener(this);
        // Appending an empty string turns the number into text, so setText does not read it as a
        // string resource id.
        lblTotal.setText(wishListAdapter.getTotal()+"");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow enabled in initializeUi, just closes the activity.
        finish();
        return true;
    }
    String path=null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of OK with no path set falls through to the failure toast, as does any code
        // other than OK or cancelled.
        if (resultCode == RESULT_OK && path != null) {
            WishListModel model=new WishListModel();
            model.setImagePath(path);
            startActivity(new Intent(this, MakeWishActivity.class).putExtra("Model", model));
        }else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgCancel), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgFailed),Toast.LENGTH_SHORT).show();
        }
    }
    public void setImagePath(String pth){
        this.path=pth;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WishListModel selectedModel=(WishListModel)parent.getItemAtPosition(position);
        startActivity(new Intent(this, MakeWishActivity.class).putExtra("Model", selectedModel));
    }
}
