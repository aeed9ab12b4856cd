/*
 * Keeps the local bookmark table in step with what the user saves, opening a fresh BookmarkDao on
 * the shared DbHelper database in every call. Insert, delete and exists each wrap one DAO call and
 * print any DAOException instead of passing it on, so callers never see that failure.
 * updateOfferBookmark reads the stored offer bookmarks through getBookmarkList, marks the ones the
 * given offer list still backs, then deletes the rest.
 */
package com.prirelia.yasmall.businesslogic;

import android.content.Context;

import com.prirelia.yasmall.dao.BookmarkDao;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.OfferModel;
import com.fenvatra.db.DbHelper;
import com.fenvatra.db.dao.DAOException;

import java.util.List;

public class BookmarkLogic {

    public static void insertBookmark(Context context, BookmarkModel bookmark) {
        BookmarkDao bookmarkDao = new BookmarkDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
        try {
        	// Checking first keeps one row per bookmark, so inserting a bookmark that already
        	// exists does nothing.
        	if (!bookmarkDao.exists(bookmark))
        		bookmarkDao.create(bookmark);
        } catch (DAOException e) {
            e.printStackTrace();
        }
    }
	 public static void deleteBookmark(Context context, BookmarkModel bookmark) {
	        BookmarkDao bookmarkDao = new BookmarkDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
	        try {
	        	// The id must be a numeric string; a null or non-numeric id throws from
	        	// Long.parseLong, and the DAOException catch does not take that exception.
	        	bookmarkDao.delete(Long.parseLong(bookmark.getId()));
	        } catch (DAOException e) {
	            e.printStackTrace();
	        }
	    }
	 
	 public static boolean exists(Context context, BookmarkModel bookmark) {
	        BookmarkDao bookmarkDao = new BookmarkDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
	        // Stays false when the lookup fails, so a DAO error looks the same as a missing
	        // bookmark.
	        boolean exist = false;
	        try {
	        	exist = bookmarkDao.exists(bookmark);
	        } catch (DAOException e) {
	            e.printStackTrace();
	        }
	        return exist;
	    }

    public static List<BookmarkModel> getBookmarkList(Context context, String bookmark_type) {
        BookmarkDao bookmarkDao = new BookmarkDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
        return bookmarkDao.findAllByField("bookmark_type", bookmark_type, null);
    }
    
    // Removes offer bookmarks whose offer is no longer present in the given list.
    public static void updateOfferBookmark(Context context, OfferModel offerlist[]) {
        BookmarkDao bookmarkDao = new BookmarkDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
        
        List<BookmarkModel> arylstBookmark = getBookmarkList(context, String.valueOf(BasePromoModel.PromoType.OFFERS));
        // Paired by position with fieldValue below: type_id takes the offer id and bookmark_type
        // takes the offers type.
        String fieldName[] = { "type_id", "bookmark_type"};                
        boolean canDelete = true;
        // First pass: a bookmark whose type id equals some offer's id is flagged not to delete,
        // and the inner break stops at the first match. For example, bookmarks with type ids 5 and
        // 7 checked against offers [5] flag only 5; bookmark 7 keeps whatever isDelete already
        // held.
        for (BookmarkModel bookmarkModel : arylstBookmark) {
        	for (OfferModel objOffer : offerlist) {
				if (objOffer.getOfferId().equals(bookmarkModel.getTypeId())) {
					canDelete = false;
					bookmarkModel.setDelete(canDelete);
					break;
				}
        	}
		}
        
        // Second pass deletes by type id and bookmark type, not by row id, so every offer bookmark
        // row carrying that type id is removed.
        for (BookmarkModel bookmark : arylstBookmark) {
			canDelete = bookmark.isDelete();
			if (canDelete) {
				String fieldValue[] = {bookmark.getTypeId(), String.valueOf(BasePromoModel.PromoType.OFFERS)};
        		bookmarkDao.deleteByMultipleField(fieldName, fieldValue);
			}
		}       
    }
}
