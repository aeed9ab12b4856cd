/*
 * Binds an array of promo models to grid rows of event_grid_row, reusing recycled rows through a
 * ViewHolder stored in each row's tag. Each bind loads the promo thumbnail with Picasso, then
 * shows the title and formatted start date in one of two mirrored panels: even positions use the
 * right panel and odd positions the left. Date formatting goes through the hosting BaseActivity,
 * so the adapter's context must be that activity.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class PromoAdapter extends ArrayAdapter<BasePromoModel> {

    /**
     * Used for inflation and, cast to BaseActivity, for date formatting, so any other kind of
     * Context makes getView throw ClassCastException.
     */
    Context context;

    public PromoAdapter(Context context, BasePromoModel[] objects) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row view.
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_grid_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BasePromoModel eventModel = getItem(position);

        // The ph_shop drawable is the placeholder while loading and also the fallback when loading
        // fails. Loading into the holder's ImageView replaces any request still pending for a
        // recycled row.
        Picasso.with(context).load(getItem(position).getPromoThumbUrl())
                .placeholder(context.getResources().getDrawable(R.drawable.ph_shop))
                .error(context.getResources().getDrawable(R.drawable.ph_shop)).into(holder.imgEvent);

        // Positions 0, 2 and 4 use the right panel, and 1, 3 and 5 use the left. Both visibilities
        // are set on every bind because a recycled row may still show the other panel.
        if (position % 2 == 0) {
            holder.relEvent.setVisibility(View.GONE);
            holder.relEventRight.setVisibility(View.VISIBLE);
            // If the activity cannot parse the start date, the date label keeps whatever text the
            // recycled row already had.
            try {
                holder.lblEventDateR.setText(((BaseActivity) context).dateFormat(eventModel.getPromoStartDate(), " dd MMMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.lblEventTitleR.setText(eventModel.getPromoTitle());
        } else {
            holder.relEvent.setVisibility(View.VISIBLE);
            holder.relEventRight.setVisibility(View.GONE);
            try {
                holder.lblEventDate.setText(((BaseActivity) context).dateFormat(eventModel.getPromoStartDate(), " dd MMMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.lblEventTitle.setText(eventModel.getPromoTitle());
        }

        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding skips repeated
     * findViewById calls. relEvent is bound to the relEventLeft id.
     */
    class ViewHolder {
        ImageView imgEvent;
        RelativeLayout relEvent;
        TextView lblEventTitle;
        TextView lblEventDate;
        RelativeLayout relEventRight;
        TextView lblEventTitleR;
        TextView lblEventDateR;

        public ViewHolder(View convertView) {
            imgEvent = (ImageView) convertView.findViewById(R.id.imgEvent);
            relEvent = (RelativeLayout) convertView.findViewById(R.id.relEventLeft);
            lblEventTitle = (TextView) convertView.findViewById(R.id.lblEventTitle);
            lblEventDate = (TextView) convertView.findViewById(R.id.lblEventDate);
            relEventRight = (RelativeLayout) convertView.findViewById(R.id.relEventRight);
            lblEventTitleR = (TextView) convertView.findViewById(R.id.lblEventTitleR);
            lblEventDateR = (TextView) convertView.findViewById(R.id.lblEventDateR);
        }
    }
}
