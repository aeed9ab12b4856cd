/*
 * Adapter for album rows that loads each promo thumbnail with Picasso, shows the start date as a
 * large day number above the month and year, and shows the promo title. The date is formatted by
 * the context, which must be a BaseActivity; its dateFormat turns the stored date into the given
 * pattern.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class GalleryAlbumAdapter extends ArrayAdapter<BasePromoModel> {

    Context context;

    public GalleryAlbumAdapter(Context context, BasePromoModel[] objects) {
        super(context, 0, objects);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.row_album, null);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The image is resized to the width_img_detail and height_img_event_detail dimensions, and
        // ph_shop is shown both while loading and on failure.
        Picasso.with(context).load(getItem(position).getPromoThumbUrl()).resizeDimen(R.dimen.width_img_detail, R.dimen.height_img_event_detail).placeholder(context.getResources().getDrawable(R.drawable.ph_shop)).error(context.getResources().getDrawable(R.drawable.ph_shop)).into(vHolder.imgAlbum);
        try {
            // Needs the context passed to the constructor to be a BaseActivity, because any other
            // context throws ClassCastException at this cast.
            String date = ((BaseActivity) context).dateFormat(getItem(position).getPromoStartDate(), "dd MMM yy");
            // With "dd MMM yy", the first two characters are the day and characters from index 3
            // on are the month and year. The space at index 2 is replaced by a line break.
            SpannableString spanStr = new SpannableString(date.substring(0, 2) + "\n" + date.substring(3, date.length()));
            // AbsoluteSizeSpan with a single int takes pixels, so only the two day digits are
            // drawn at 30px.
            spanStr.setSpan(new AbsoluteSizeSpan(30), 0, 2, 0);

            vHolder.lblDate.setText(spanStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // A recycled row must not keep the previous album's date.
            vHolder.lblDate.setText("");
        }
        vHolder.lblImgDesc.setText(getItem(position).getPromoTitle());

        return convertView;
    }

    class ViewHolder {

        ImageView imgAlbum;
        TextView lblDate, lblImgDesc;

        public ViewHolder(View convertView) {
            imgAlbum = (ImageView) convertView.findViewById(R.id.imageAlbum);
            lblDate = (TextView) convertView.findViewById(R.id.lblDate);
            lblImgDesc = (TextView) convertView.findViewById(R.id.lblImgDesc);
        }
    }
}
