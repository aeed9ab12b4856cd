package com.prirelia.yasmall.businesslogic;

import android.content.Context;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.dao.StoreDao;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.StoreModel;
import com.fenvatra.db.DbHelper;
import com.fenvatra.db.dao.DAOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static helpers: the request methods return immediately, and results reach dataClient
 * asynchronously, told apart by request code.
 */
public class StoreLogic {


	/**
	 * Try to send request to create Store list from server
	 * 
	 */
	public static void requestStoreList(DataReader.DataClient dataClient,String storeType,
			int requestCode) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("id", storeType));
		// Every store request sends the fixed APP_ID as appID.
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		// Any exception while building or starting the request is dropped without logging.
		try {
			new HttpDataReader.Request.Builder<>(dataClient)
					.onUrl("http://www.mall-api.example/testservices/getStoreListByCatID.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(requestCode)
					.addParameter("", parameterList)
					.ofResponseArrayType(StoreModel[].class).build()
					.executeAsync();
		} catch (Exception e) {
		}
	}

	/**
	 * Try to send request to get a single Store by its id from server
	 * 
	 */
	public static void requestStoreByStoreId(DataReader.DataClient dataClient,String storeId) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("id", storeId));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			new HttpDataReader.Request.Builder<>(dataClient)
					.onUrl("http://www.mall-api.example/testservices/getStoreByID.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_STOREBYID)
					.addParameter("", parameterList)
					.ofResponseArrayType(StoreModel[].class).build()
					.executeAsync();
		} catch (Exception e) {
		}
	}
	

	/**
	 * Try to send request to get a number of random Stores from server
	 * 
	 */
	public static void requestRandomStore(DataReader.DataClient dataClient,int count) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// The count is sent as a decimal string, e.g. 5 becomes "5".
		parameterList.add(new BasicNameValuePair("noRecords", String.valueOf(count)));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			new HttpDataReader.Request.Builder<>(dataClient)
					.onUrl("http://www.mall-api.example/testservices/GetRandomStores.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_RANDOMSTORE)
					.addParameter("", parameterList)
					.ofResponseArrayType(StoreModel[].class).build()
					.executeAsync();
		} catch (Exception e) {
		}
	}
	/**
	 * Replace the stored Stores of the given type in data base on a background thread
	 */
	public static void processStoreResponse(final Context context,
			final StoreModel[] arrStore,final String storeType) {
		// Database work runs on a new thread, so this returns before rows are written; an
		// immediate getStoreList may still see the old rows.
		new Thread() {
			@Override
			public void run() {
				final StoreDao storeDao = new StoreDao(context, DbHelper
						.getInstance(context).getSQLiteDatabase());
				try {
					storeDao.deleteAndCreate(Arrays.asList(arrStore),storeType);
				} catch (DAOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * get store list from data base
	 */
	public static List<StoreModel> getStoreList(final Context context,String storeType) {
		// This read runs on the caller's thread.
		StoreDao storeDao = new StoreDao(context, DbHelper
				.getInstance(context).getSQLiteDatabase());

		return storeDao.findAllByField("store_type", storeType, null);
	}

	/**
	 * get Store list by category
	 * from data base
	 */
	public static List<StoreModel> getStoreByCategory(final Context context,String categoryId) {
		StoreDao storeDao = new StoreDao(context, DbHelper
				.getInstance(context).getSQLiteDatabase());

		return storeDao.findAllByField("category_id", categoryId, null);
	}
	

}
