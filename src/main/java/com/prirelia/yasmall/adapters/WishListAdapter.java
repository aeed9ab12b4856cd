/*
 * Lists wish items in rows with alternating left and right padding. An item with a non-empty id
 * shows its description, creation date, price and image; any other item shows a blank layout. The
 * adapter handles the clicks of all three buttons in each row: it captures a photo with the
 * camera, opens MakeWishActivity with a new WishListModel, or deletes a wish from storage and from
 * the shared list. A deletion animates the row first, then refreshes the list and writes getTotal
 * into the hosting WishListActivity's total label.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.WishListLogic;
import com.prirelia.yasmall.ui.activities.MakeWishActivity;
import com.prirelia.yasmall.ui.activities.WishListActivity;
import com.prirelia.yasmall.utils.UrlToImage;
import com.prirelia.yasmall.webapis.models.WishListModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishListAdapter extends ArrayAdapter<WishListModel> implements View.OnClickListener {

    /**
     * Must be a WishListActivity for the click handlers, which cast it to start activities, store
     * the image path and update lblTotal.
     */
    Context context;
    /**
     * This is the same list given to ArrayAdapter, so removing a wish here also removes it from
     * the adapter's data before notifyDataSetChanged.
     */
    List<WishListModel> wishList;

    public WishListAdapter(Context context, List<WishListModel> objects) {
        super(context, 0, objects);
        this.context = context;
        wishList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_wishlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An item with a null or empty id gets only the blank layout, but its buttons are still
        // wired below.
        if (!TextUtils.isEmpty(getItem(position).getId())) {
            holder.layoutBlank.setVisibility(View.GONE);
            holder.layoutWithDetail.setVisibility(View.VISIBLE);

            holder.lblWishDesc.setText(getItem(position).getDesc());

            // createdDate must be a decimal string of epoch milliseconds; anything else makes
            // Long.parseLong throw NumberFormatException and the bind fails. Month names follow
            // the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
            Date date = new Date();
            date.setTime(Long.parseLong(getItem(position).getCreatedDate()));
            String formatted = dateFormat.format(date);
            holder.lblWishDate.setText(formatted);

            holder.lblPrice.setText(getItem(position).getPrice());

            // A stored path is loaded from the local file and scaled to fit. Without a path, the
            // solide_bg drawable is loaded, which also replaces any image left behind by a
            // recycled row.
            if (getItem(position).getImagePath() != null)
                Picasso.with(context).load(new File(getItem(position).getImagePath())).fit().placeholder(R.drawable.solide_bg).into(holder.imgWish);
            else
                Picasso.with(context).load(R.drawable.solide_bg).fit().into(holder.imgWish);
        } else {
            holder.layoutBlank.setVisibility(View.VISIBLE);
            holder.layoutWithDetail.setVisibility(View.GONE);
        }

        // Of these tags, only the cancel handler reads its tag, to find the wish to delete.
        holder.btnCancel.setTag(getItem(position));
        holder.btnAddText.setTag(getItem(position));
        holder.btnAddPic.setOnClickListener(this);
        holder.btnAddText.setOnClickListener(this);
        holder.btnCancel.setOnClickListener(this);

        // Even positions are padded at the top and right, and odd positions at the top and left.
        // The values are raw pixels and are applied to both layouts, so switching layouts keeps
        // the spacing.
        if (position % 2 == 0) {
            holder.layoutWithDetail.setPadding(0, 6, 6, 2);
            holder.layoutBlank.setPadding(0, 6, 6, 2);
        } else {
            holder.layoutWithDetail.setPadding(6, 6, 0, 2);
            holder.layoutBlank.setPadding(6, 6, 0, 2);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // One listener serves the buttons of every row, so the button id alone selects the action.
        switch (view.getId()) {
            case R.id.btnAddPic:
                // Without a camera the click does nothing. The target file path is given to the
                // activity before the capture starts, so the activity already holds it when the
                // result for request code 0 arrives.
                if (UrlToImage.isDeviceSupportCamera(context)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri fileUri = UrlToImage.getOutputMediaFileUri(UrlToImage.MEDIA_TYPE_IMAGE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    ((WishListActivity) context).setImagePath(fileUri.getPath());
                    ((WishListActivity) context).startActivityForResult(intent, 0);
                }
                break;
            // Opens MakeWishActivity with an empty model under the "Model" extra, whichever row
            // was clicked.
            case R.id.btnAddText:
                ((WishListActivity) context).startActivity(new Intent(context, MakeWishActivity.class).putExtra("Model", new WishListModel()));
                break;
            case R.id.btnCancel:
                // The wish is deleted by the numeric form of its id; a null or non-numeric id
                // makes Long.parseLong throw before anything is removed. The animation runs on the
                // view three parents above the button.
                WishListModel delWishModel = (WishListModel) view.getTag();
                WishListLogic.deleteWish(context, Long.parseLong(delWishModel.getId()));
                wishList.remove(delWishModel);
                Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_scale_out);
                ((View) view.getParent().getParent().getParent()).startAnimation(slide);
                // The list refresh and the total update wait for onAnimationEnd, so the row keeps
                // its old content while it scales out.
                slide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        notifyDataSetChanged();
                        ((WishListActivity) context).lblTotal.setText("" + getTotal());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
        }
    }

    /**
     * Null and non-numeric prices are skipped; prices are read in the default locale, as they are
     * typed. For example, "12.5" and "3" give "15.50", and an empty list gives "0.00".
     */
    public String getTotal() {
        // Null prices are skipped, and each remaining price is parsed with the default-locale
        // NumberFormat.
        double total = 0.0;
        for (WishListModel wish : wishList) {
            if (wish.getPrice()!=null) {
                try {
                    total += NumberFormat.getInstance().parse(wish.getPrice()).doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return String.format("%.2f", total);
    }

    /**
     * Caches the nine views of one row; it is created once per inflated row.
     */
    class ViewHolder {
        RelativeLayout layoutBlank;
        RelativeLayout layoutWithDetail;
        Button btnAddPic;
        Button btnAddText;
        Button btnCancel;
        TextView lblWishDesc;
        TextView lblWishDate;
        TextView lblPrice;
        ImageView imgWish;

        public ViewHolder(View convertView) {
            layoutBlank = (RelativeLayout) convertView.findViewById(R.id.layoutBlank);
            layoutWithDetail = (RelativeLayout) convertView.findViewById(R.id.layoutWithDetail);
            btnAddPic = (Button) convertView.findViewById(R.id.btnAddPic);
            btnAddText = (Button) convertView.findViewById(R.id.btnAddText);
            btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
            lblWishDesc = (TextView) convertView.findViewById(R.id.lblWishDesc);
            lblWishDate = (TextView) convertView.findViewById(R.id.lblWishDate);
            lblPrice = (TextView) convertView.findViewById(R.id.lblPrice);
            imgWish = (ImageView) convertView.findViewById(R.id.imgWish);
        }
    }
}
