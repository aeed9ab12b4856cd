/*
 * Holds one video entry from a web API response, filled in by Gson through the SerializedName keys
 * on each field. Every value stays a raw string, including ids, dates and sort order, so callers
 * parse or convert what they need. The getters and setters only read and write those fields, and
 * the WebResponse methods at the end return fixed values.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.google.gson.annotations.SerializedName;

//Video data fetch model
public class VideoGallaryModel implements WebResponse<VideoGallaryModel> {

    @SerializedName("VidId")
    private String vidId;
    @SerializedName("SiteId")
    private String siteId;
    @SerializedName("CategoryId")
    private String categoryId;
    @SerializedName("VidPath")
    private String vidPath;
    /**
     * Gson matches SerializedName keys exactly, so this lowercase "status" key must match the
     * payload's case, unlike capitalised keys such as "VidId".
     */
    @SerializedName("status")
    private String status;
    // Content Date
    @SerializedName("addeddate")
    private String addedDate;

    /**
     * Kept as the unparsed text from the response; no date format is checked here.
     */
    @SerializedName("publisheddate")
    private String publishedDate;

    // English embed code
    @SerializedName("embedcode")
    private String embedCode;

    // English caption
    @SerializedName("Caption")
    private String caption_en;


    /**
     * Arabic counterpart of caption_en, read from the lowercase "caption_ar" key rather than
     * "Caption".
     */
    @SerializedName("caption_ar")
    private String captionAr;

    // Arabic embed code
    @SerializedName("embedcode_ar")
    private String embedCodeAr;

    // Video thumbnail
    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("MainId")
    private String mainId;

    /**
     * Held as text, so comparing two values as strings puts "10" before "9"; parse to a number for
     * numeric ordering.
     */
    @SerializedName("SortOrder")
    private String sortOrder;

    public String getVidId() {
        return vidId;
    }

    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Reads and writes caption_en only; the Arabic caption goes through getCaptionAr and
     * setCaptionAr.
     */
    public String getCaption() {
        return caption_en;
    }

    public void setCaption(String caption) {
        this.caption_en = caption;
    }

    public String getVidPath() {
        return vidPath;
    }

    public void setVidPath(String vidPath) {
        this.vidPath = vidPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }


    public String getEmbedCode() {
        return embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }

    public String getCaptionAr() {
        return captionAr;
    }

    public void setCaptionAr(String captionAr) {
        this.captionAr = captionAr;
    }

    public String getEmbedCodeAr() {
        return embedCodeAr;
    }

    public void setEmbedCodeAr(String embedCodeAr) {
        this.embedCodeAr = embedCodeAr;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns null for every instance, whatever its fields hold.
     */
    @Override
    public String getCompareField() {
        return null;
    }

    /**
     * Returns 0 for any argument, so all instances compare equal and a stable sort such as
     * Collections.sort keeps the order they arrived in.
     */
    @Override
    public int compareTo(VideoGallaryModel another) {
        return 0;
    }
}
