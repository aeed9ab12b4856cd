/*
 * Fetches categories from the web service and keeps them in the local database for later reads.
 * requestCategoryList starts an asynchronous GET whose reply reaches the DataClient as a
 * CategoryModel array under RESCODE_CATEGORYLIST. processCategoryResponse takes such an array and
 * replaces the stored rows on a background thread, and getAllCategory reads rows back by root id.
 */
package com.prirelia.yasmall.businesslogic;

import android.content.Context;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.dao.CategoryDao;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.fenvatra.db.DbHelper;
import com.fenvatra.db.dao.DAOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryLogic {

    public static void requestCategoryList(DataReader.DataClient dataClient, String filter) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// filter goes out as the id query parameter, next to the app id.
		parameterList.add(new BasicNameValuePair("id", filter));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<CategoryModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetCategories.ashx")
			.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_CATEGORYLIST).addParameter("", parameterList)
            .ofResponseArrayType(CategoryModel[].class).build();
			// Any exception while building or starting the request is dropped here, and the caller
			// is not told.
			request.executeAsync();
		} catch (Exception e) {
		}
	}

    public static void processCategoryResponse(final Context context, final CategoryModel data[])  {
        // The database write runs off the calling thread and the method returns before the rows
        // are stored, so a getAllCategory call made right away may still return the old set.
        new Thread() {
            public void run() {
                CategoryDao catDao = new CategoryDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
                try {
                    // deleteAndCreate takes the whole list, so old categories are cleared and the
                    // new ones written in one call.
                    catDao.deleteAndCreate(Arrays.asList(data));
                } catch (DAOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static List<CategoryModel> getAllCategory(Context context, String categoryType) {
        CategoryDao categoryDao = new CategoryDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
        // categoryType is matched against the root_id column.
        return categoryDao.findAllByField("root_id", categoryType, null);
    }
}
