/*
 * Lists the show entries of one movie, passed as a List<MovieModel> in the intent extra
 * "MovieInfo". The list is sorted with MovieLogic's time comparator before MovieDetailAdapter
 * shows it. Tapping a row opens that entry's buy-now link in WebBrowserActivity.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.MovieDetailAdapter;
import com.prirelia.yasmall.businesslogic.MovieLogic;
import com.prirelia.yasmall.webapis.models.MovieModel;

import java.util.Collections;
import java.util.List;

public class MovieInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_movie_detail);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        final ListView lstMovieInfo = (ListView) this.findViewById(R.id.lstMovieInfo);
        lstMovieInfo.setOnItemClickListener(this);
        List<MovieModel> movieInfoList = (List<MovieModel>) getIntent().getSerializableExtra("MovieInfo");
        // Collections.sort reorders the passed list in place, so the adapter built next sees the
        // entries in time order.
        Collections.sort(movieInfoList, MovieLogic.getTimeSortComparator());
        MovieDetailAdapter movieDetailAdapter = new MovieDetailAdapter(this, movieInfoList);
        lstMovieInfo.setAdapter(movieDetailAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = ((MovieModel) parent.getItemAtPosition(position)).getBuyNowLink();
        Intent intent = new Intent(this, WebBrowserActivity.class);
        if (!url.startsWith("http"))
            url = "https://" + url;
        startActivity(intent.putExtra("url", url));
    }
}
