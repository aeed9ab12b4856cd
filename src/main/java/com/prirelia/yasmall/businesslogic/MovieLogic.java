/*
 * Loads cinema listings and arranges the sessions for display. The two request methods start
 * asynchronous GETs whose replies reach the DataClient as MovieModel arrays under
 * RESCODE_MOVIELIST or RESCODE_MOVIE_DETAIL. getMovieDates groups a session array by its date
 * strings. getDateSortComparator orders those date strings by calendar date, and
 * getTimeSortComparator orders sessions by time of day.
 */
package com.prirelia.yasmall.businesslogic;

import android.content.Context;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.MovieModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MovieLogic {

	public static void requestMovieList(DataReader.DataClient dataClient) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// The list call always sends norecord as 1.
		parameterList.add(new BasicNameValuePair("norecord", "1"));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<MovieModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/getvoxlisting.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_MOVIELIST).addParameter("", parameterList)
					.ofResponseArrayType(MovieModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
	
	public static void requestMovieDetail(DataReader.DataClient dataClient, String id) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// The movie id goes out as movieid, together with the app id.
		parameterList.add(new BasicNameValuePair("movieid", id));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<MovieModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetVoxMovieTiming.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_MOVIE_DETAIL).addParameter("", parameterList)
					.ofResponseArrayType(MovieModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}



    // Groups the movies by their date string.
    public static TreeMap<String, ArrayList<MovieModel>> getMovieDates(Context context, MovieModel[] movieModelList) {
        // Stays null for an empty array, so callers must handle a null map as well as an empty
        // one; a null array throws at the length check.
        TreeMap<String, ArrayList<MovieModel>> movieMap = null;
        if (movieModelList.length > 0) {
            // No comparator is given, so keys sort as plain strings, not as dates: "02 Jan 2015"
            // comes before "10 Dec 2014".
            movieMap = new TreeMap<>();
            for (int i = 0; i < movieModelList.length; i++) {
                String date = movieModelList[i].getMovieDate();
                // A session whose date and time can't be read has no date to go under.
                if (date == null)
                    continue;
                // Sessions that share a date string are appended in array order, and the first
                // session for a date creates that date's list.
                if (movieMap.containsKey(date))
                    movieMap.get(date).add(movieModelList[i]);
                else {
                	ArrayList<MovieModel> movieModel = new ArrayList<>();
                    movieModel.add(movieModelList[i]);
                    movieMap.put(date, movieModel);
                }
            }
        }
        return movieMap;
    }


    public static Comparator<String> getDateSortComparator() {
        Comparator<String> byDate = new Comparator<String>() {
        	// Each comparator instance holds one formatter and reuses it on every compare.
        	SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            @Override
            public int compare(String o1, String o2) {
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = sdf.parse(o1);
                    d2 = sdf.parse(o2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // If either string fails to parse, the pair counts as equal, so unreadable
                    // dates have no defined place in the order.
                    return 0;
                }

                // Comparing the millis and returning -1, 0 or 1 avoids casting a long difference
                // to int, which could overflow. For example, "01 Mar 2015" against "15 Feb 2015"
                // gives 1.
                return ((d1.getTime() > d2.getTime()) ? 1 : ((d1.getTime() < d2.getTime()) ? -1 : 0));
            }
        };
        return byDate;
    }

    public static Comparator<MovieModel> getTimeSortComparator() {
        Comparator<MovieModel> byTime = new Comparator<MovieModel>() {
            // hh with a means a 12-hour clock with an AM/PM marker. The pattern has no date, so
            // both times fall on the same base day and only time of day counts; for example,
            // "01:30:00 PM" sorts after "11:00:00 AM".
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");

            @Override
            public int compare(MovieModel o1, MovieModel o2) {
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = sdf.parse(o1.getMovieTime());
                    d2 = sdf.parse(o2.getMovieTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparsable time makes the two sessions compare as equal.
                    return 0;
                }

                return ((d1.getTime() > d2.getTime()) ? 1 : ((d1.getTime() < d2.getTime()) ? -1 : 0));
            }
        };
        return byTime;
    }
}
