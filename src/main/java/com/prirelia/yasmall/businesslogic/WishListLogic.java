/*
 * Reads, saves and deletes wish list entries in the local database through a WishListDao built
 * fresh on each call over the database that DbHelper returns for the context; nothing is kept
 * between calls, and the work runs on the caller's thread.
 */
package com.prirelia.yasmall.businesslogic;

import android.content.Context;

import com.prirelia.yasmall.dao.WishListDao;
import com.prirelia.yasmall.webapis.models.WishListModel;
import com.fenvatra.db.DbHelper;
import com.fenvatra.db.dao.DAOException;

import java.util.List;

public class WishListLogic {


	


	/**
	 * get wish list from data base
	 */
	public static List<WishListModel> getWishList(final Context context) {
		WishListDao wish = new WishListDao(context, DbHelper
				.getInstance(context).getSQLiteDatabase());
		return wish.findAll();
	}

	/**
	 * insert or update a wish in data base
	 */
	public static void insertWish(final Context context,final WishListModel wishModel) {
		WishListDao wish = new WishListDao(context, DbHelper
				.getInstance(context).getSQLiteDatabase());
		try {
			// A DAOException from the save or from the delete below is only printed, so the caller
			// never learns the change failed.
			wish.createOrUpdate(wishModel);
		} catch (DAOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * delete a wish from data base
	 */
	public static void deleteWish(final Context context,final Long wishId) {
		WishListDao wish = new WishListDao(context, DbHelper
				.getInstance(context).getSQLiteDatabase());
		try {
			wish.delete(wishId);
		} catch (DAOException e) {
			e.printStackTrace();
		}
	}
}
