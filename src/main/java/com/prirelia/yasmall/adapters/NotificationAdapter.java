/*
 * Adapter for notification rows that shows each notification's date above its message text; the
 * date is reformatted through the hosting BaseActivity. Rows are recycled through a ViewHolder
 * kept as the row view's tag.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.webapis.models.NotificationModel;

import java.text.ParseException;

public class NotificationAdapter extends ArrayAdapter<NotificationModel> {

    Context context;
    NotificationModel[] notificationList;

    public NotificationAdapter(Context context, NotificationModel[] objects) {
        super(context, 0, objects);
        this.context = context;
        this.notificationList = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A row is inflated only when none is recycled. Otherwise the holder comes from the tag
        // set when the row was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_notification, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // The pattern starts with a space, so the displayed date begins with one. The context
            // must be a BaseActivity for the cast to succeed.
            viewHolder.lblNotificationDate.setText(((BaseActivity) context).dateFormat(getItem(position).getDate(), " dd MMMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The message is set whether or not the date parsed.
        viewHolder.lblNotificationDesc.setText(getItem(position).getMessage());

        return convertView;
    }

    class ViewHolder {

        TextView lblNotificationDate;
        TextView lblNotificationDesc;

        public ViewHolder(View converView) {
            lblNotificationDate = (TextView) converView.findViewById(R.id.lblNotificationDate);
            lblNotificationDesc = (TextView) converView.findViewById(R.id.lblNotificationDesc);

        }

    }

}
