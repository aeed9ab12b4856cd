/*
 * Gallery album that Gson reads from JSON, with its images as a list of nested AlbumImage objects,
 * shown through BasePromoModel as an ALBUM promo. The title follows the language App reports, and
 * the thumbnail is the full image whatever the language. The added date serves as the start date,
 * while description and end date are always null.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import static com.prirelia.yasmall.webapis.Constants.ENGLISH;

public class GalleryAlbumModel extends BasePromoModel implements WebResponse<GalleryAlbumModel> {

    @SerializedName("GalID")
    private String galId;
    @SerializedName("GalName")
    private String galName;
    @SerializedName("GalName_ar")
    private String galNameAr;
    @SerializedName("addeddate")
    private String date;
    /**
     * Stays null when the response lacks "Images", so check for null before iterating.
     */
    @SerializedName("Images")
    private ArrayList<AlbumImage> albumImages = null;
    @SerializedName("FullImg")
    private String fullImg;

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(GalleryAlbumModel another) {
        return 0;
    }
    public ArrayList<AlbumImage> getAlbumImages() {
        return albumImages;
    }
    public void setAlbumImages(ArrayList<AlbumImage> albumImages) {
        this.albumImages = albumImages;
    }
    public String getGalId() {
        return galId;
    }
    public void setGalId(String galId) {
        this.galId = galId;
    }
    public String getGalName() {
        return galName;
    }
    public void setGalName(String galName) {
        this.galName = galName;
    }

    public String getGalNameAr() {
        return galNameAr;
    }

    public void setGalNameAr(String galNameAr) {
        this.galNameAr = galNameAr;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getFullImg() {
        return fullImg;
    }
    public void setFullImg(String fullImg) {
        this.fullImg = fullImg;
    }

    /**
     * No Arabic fallback: galNameAr is returned for every non-English language, even when it is
     * null.
     */
    @Override
    public String getPromoTitle() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return getGalName();
        } else {
            return getGalNameAr();
        }
    }

    @Override
    public String getPromoThumbUrl() {
        return getFullImg();
    }

    /**
     * Always null, as is getPromoEndDate, so callers showing an album must handle both being null.
     */
    @Override
    public String getPromoDescription() {
        return null;
    }

    @Override
    public String getPromoStartDate() {
        return getDate();
    }

    @Override
    public String getPromoEndDate() {
        return null;
    }

    @Override
    public PromoType getPromoType() {
        return PromoType.ALBUM;
    }

    @Override
    public String getPromoId() {
        return getGalId();
    }

    public static class AlbumImage{
        @SerializedName("ImgPath")
        private String imagePath;
        private String thmbImgPath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getThmbImgPath() {
            return thmbImgPath;
        }

        public void setThmbImgPath(String thmbImgPath) {
            this.thmbImgPath = thmbImgPath;
        }
    }
}
