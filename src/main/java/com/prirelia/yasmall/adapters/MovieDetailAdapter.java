/*
 * Lists the shows of a movie, and each row shows the show's movie time in the lblSetting text view
 * of the row_setting layout.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.webapis.models.MovieModel;

import java.util.List;

/**
 * One row per show of a movie, showing its time.
 */
public class MovieDetailAdapter extends ArrayAdapter<MovieModel> {

    Context context;

    public MovieDetailAdapter(Context context, List<MovieModel> objects) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused; only the text is set again for each
            // position.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_setting, null);
        }
        ((TextView) convertView.findViewById(R.id.lblSetting)).setText(getItem(position).getMovieTime());
        return convertView;
    }
}
