/*
 * Shows the show dates of one movie, passed in as a serialized promo argument. On first view
 * creation it asks MovieLogic for the movie's details, with this fragment as the DataClient.
 * onDataReceived groups the returned MovieModel array into a map keyed by date string and lists
 * the keys in date order. Tapping a date opens MovieInfoActivity with that date's entries. The
 * loading indicator is shown only while the fragment is added and visible, and is dismissed on a
 * response, on an error or when the view is destroyed.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.MovieLogic;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.ui.activities.MovieInfoActivity;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.MovieModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MovieDetailFragment extends BaseFragment implements DataReader.DataClient, AdapterView.OnItemClickListener {

    ListView lstMovieDates;
    /**
     * Null until the first non-null response, so it also marks whether data has been loaded for
     * this instance.
     */
    ArrayAdapter<String> movieDateAdapter;
    /**
     * Keys are the same strings the list displays, so a clicked row's text is the lookup key in
     * onItemClick.
     */
    TreeMap<String, ArrayList<MovieModel>> movieInfoMap;
    BasePromoModel movie;

    public static MovieDetailFragment newInstance(BasePromoModel movie) {
        MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so BasePromoModel must implement it to be passed
        // this way.
        bundle.putSerializable("Movie", movie);
        movieDetailFragment.setArguments(bundle);
        return movieDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lstMovieDates = (ListView) view.findViewById(R.id.lstEvents);
        TextView lblHeader = (TextView) view.findViewById(R.id.lblHeader);
        movie = (BasePromoModel) getArguments().getSerializable("Movie");

        //Set Movie name
        lblHeader.setText(movie.getPromoTitle());

        if (needResponse()) {
            ((BaseActivity) getActivity()).showLoading();
        }
        // A fragment instance that keeps its fields while only its view is rebuilt reuses the old
        // adapter instead of requesting again. The click listener must be set again because the
        // ListView is new.
        if (movieDateAdapter == null) {
            MovieLogic.requestMovieDetail(this, movie.getPromoId());
        } else {
            if (needResponse()) {
                ((BaseActivity) getActivity()).dismissLoading();
            }
            lstMovieDates.setAdapter(movieDateAdapter);
            lstMovieDates.setOnItemClickListener(this);
        }
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // Null arrives from onError as well, and then the list is left as it was.
        if (data != null) {
            MovieModel[] arrMovieInfo = (MovieModel[]) data;
            movieInfoMap = MovieLogic.getMovieDates(getActivity(), arrMovieInfo);
            //Get Date in String
            List<String> dateList = getDateString(movieInfoMap);
            // Each date string is written into the lblSetting TextView of a row_setting row.
            movieDateAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_setting, R.id.lblSetting, dateList);
            lstMovieDates.setAdapter(movieDateAdapter);
            lstMovieDates.setOnItemClickListener(this);
            Log.e("dates", "" + dateList.size());
        }

        // Runs whether or not data arrived, so the indicator also closes on the error path.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
        //Not used
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // Dismisses loading as an empty response does, and says it failed.
        onDataReceived(readRequestCode, null);
        Toast.makeText(getActivity(), getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // Guards every getActivity() cast to BaseActivity, so it is only used while attached to an
        // activity.
        return isAdded() && isVisible();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view, so the clicked position maps directly to a date key.
        ArrayList<MovieModel> movieInfoList = movieInfoMap.get(parent.getItemAtPosition(position));
        //Go to Movie Info Activity
        getActivity().startActivity(new Intent(getActivity(), MovieInfoActivity.class).putExtra("MovieInfo", movieInfoList).putExtra("MovieName", movie.getPromoTitle()));
    }

    /**
     * Copies the map's keys and sorts them with MovieLogic's date comparator rather than keeping
     * the map's natural String order.
     */
    public ArrayList<String> getDateString(TreeMap<String, ArrayList<MovieModel>> movieMap) {
        ArrayList<String> strDateList = new ArrayList<>();
        strDateList.addAll(movieMap.keySet());
        Collections.sort(strDateList, MovieLogic.getDateSortComparator());
        return strDateList;
    }

    @Override
    public void onDestroyView() {
        // Closes any indicator still showing before the view goes away.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
        super.onDestroyView();
    }
}
