/*
 * Event record that Gson reads from JSON through the @SerializedName keys, shown through
 * BasePromoModel as an EVENTS promo. Each language-dependent getter checks App's selected language
 * against ENGLISH with equalsIgnoreCase. The English branch returns the English field as is. The
 * other branch uses the Arabic field, and for title, description and brief it falls back to
 * another value when that field is empty. Dates and flag values stay as the raw strings received;
 * nothing here parses them.
 */
package com.prirelia.yasmall.webapis.models;

import android.text.TextUtils;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;

import static com.prirelia.yasmall.webapis.Constants.ENGLISH;

public class EventModel extends BasePromoModel implements WebResponse<EventModel> {

    /**
     * Gson matches these keys exactly, including case, and the spelling varies between keys
     * ("Eventsdesc" but "eventsdesc_ar"). Copy a key from the response rather than inferring its
     * form.
     */
    @SerializedName("Events_id")
    private String eventId;
    @SerializedName("Eventsdesc")
    private String eventDesc;
    @SerializedName("eventsdesc_ar")
    private String eventDescAr;
    @SerializedName("Eventsheadline")
    private String eventSheadLine;
    @SerializedName("Eventsheadline_ar")
    private String eventsheadlineAr;
    @SerializedName("startdate")
    private String startDate;
    @SerializedName("enddate")
    private String endDate;
    @SerializedName("brief")
    private String brief;
    @SerializedName("thmbnail")
    private String thmbnail;
    @SerializedName("thmbnail_ar")
    private String thmbnailAr;
    @SerializedName("brief_ar")
    private String briefAr;
    /**
     * categoryID and catId read two different keys. A key absent from the JSON leaves its field
     * null.
     */
    @SerializedName("categoryID")
    private String categoryID;
    @SerializedName("catId")
    private String catId;
    @SerializedName("status")
    private String status;
    @SerializedName("siteID")
    private String siteID;
    @SerializedName("MainId")
    private String mainId;
    @SerializedName("TypeId")
    private String typeId;
    /**
     * DisplayHome and the is* values are kept as Strings. Nothing here converts them to booleans,
     * so callers must compare their text.
     */
    @SerializedName("DisplayHome")
    private String displayHome;
    @SerializedName("isMobile")
    private String isMobile;
    @SerializedName("isWebsite")
    private String isWebsite;
    @SerializedName("isSocial")
    private String isSocial;
    @SerializedName("description")
    private String description;

    @SerializedName("catname")
    private String catName;

    @SerializedName("catname_ar")
    private String catNameAr;

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getEventDescAr() {
        return eventDescAr;
    }

    public void setEventDescAr(String eventDescAr) {
        this.eventDescAr = eventDescAr;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventSheadLine() {
        return eventSheadLine;
    }

    public void setEventSheadLine(String eventSheadLine) {
        this.eventSheadLine = eventSheadLine;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getThmbnail() {
        return thmbnail;
    }

    public void setThmbnail(String thmbnail) {
        this.thmbnail = thmbnail;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getEventsheadlineAr() {
        return eventsheadlineAr;
    }

    public void setEventsheadlineAr(String eventsheadlineAr) {
        this.eventsheadlineAr = eventsheadlineAr;
    }

    public String getThmbnailAr() {
        return thmbnailAr;
    }

    public void setThmbnailAr(String thmbnailAr) {
        this.thmbnailAr = thmbnailAr;
    }

    public String getBriefAr() {
        return briefAr;
    }

    public void setBriefAr(String briefAr) {
        this.briefAr = briefAr;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDisplayHome() {
        return displayHome;
    }

    public void setDisplayHome(String displayHome) {
        this.displayHome = displayHome;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public String getIsWebsite() {
        return isWebsite;
    }

    public void setIsWebsite(String isWebsite) {
        this.isWebsite = isWebsite;
    }

    public String getIsSocial() {
        return isSocial;
    }

    public void setIsSocial(String isSocial) {
        this.isSocial = isSocial;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatNameAr() {
        return catNameAr;
    }

    public void setCatNameAr(String catNameAr) {
        this.catNameAr = catNameAr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * compareTo returns 0 for every pair, so a stable sort leaves events in their incoming order.
     */
    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(EventModel eventModel) {
        return 0;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Example: with language "ar", headline_ar "" and
     * headline "Summer Sale", the result is "Summer Sale". The English branch has no fallback and
     * can return null.
     */
    @Override
    public String getPromoTitle() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return getEventSheadLine();
        } else {
            return !TextUtils.isEmpty(getEventsheadlineAr()) ? getEventsheadlineAr() : getEventSheadLine();
        }
    }

    /**
     * Unlike the title, neither branch falls back, so a non-English language gets thmbnailAr even
     * when it is null.
     */
    @Override
    public String getPromoThumbUrl() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return getThmbnail();
        } else {
            return getThmbnailAr();
        }
    }

    /**
     * Never returns an empty value. When the field for the current language is null or "", a fixed
     * message is returned instead: English text for ENGLISH and Arabic text otherwise.
     */
    @Override
    public String getPromoDescription() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return !TextUtils.isEmpty(getEventDesc()) ? getEventDesc() : "Event Description not Available";
        } else {
            return !TextUtils.isEmpty(getEventDescAr()) ? getEventDescAr() : "توصيف الفعالية غير متوفر";
        }
    }

    /**
     * Passed through unparsed, in whatever format the "startdate" key carried.
     */
    @Override
    public String getPromoStartDate() {
        return getStartDate();
    }

    @Override
    public String getPromoEndDate() {
        return getEndDate();
    }

    @Override
    public PromoType getPromoType() {
        return PromoType.EVENTS;
    }

    @Override
    public String getPromoId() {
        return getEventId();
    }

    /**
     * The Arabic branch falls back to the Arabic headline, not to the English brief. Example: with
     * briefAr "" and headline_ar "X", the result is "X". If headline_ar is also empty, that empty
     * value is returned.
     */
    public String getPromoBrief() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return getBrief();
        } else {
            return !TextUtils.isEmpty(getBriefAr()) ? getBriefAr() : getEventsheadlineAr();
        }
    }
}
