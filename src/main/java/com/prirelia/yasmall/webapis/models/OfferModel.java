/*
 * Holds one shop offer read from JSON through the @SerializedName keys, with English fields and
 * parallel Arabic ones, and adapts it to BasePromoModel. The language-aware getters compare
 * App.getInstance().getLangSelected() with "en-us", ignoring case; any other value selects the
 * Arabic side. The fallback differs per getter: the title falls back to the English headline when
 * the Arabic one is empty, the description falls back to a fixed placeholder in the selected
 * language, and the image getters have no fallback. compareTo always returns 0 and getCompareField
 * returns null, so offers carry no ordering of their own.
 */
package com.prirelia.yasmall.webapis.models;

import android.text.TextUtils;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;

public class OfferModel extends BasePromoModel implements WebResponse<OfferModel> {

  @SerializedName("Offers_id")
  private String offerId;
  @SerializedName("Offersheadline")
  private String offerHeadLine;
  @SerializedName("startdate")
  private String startDate;
  @SerializedName("enddate")
  private String endDate;
  @SerializedName("brief")
  private String brief;
  @SerializedName("FullImage")
  private String fullImage;
  @SerializedName("FullImageAR")
  private String fullImageAr;
  @SerializedName("thmbnail")
  private String thumbNail;
  @SerializedName("Offersdesc")
  private String offerDescription;
  @SerializedName("categoryId")
  private String categoryId;
  @SerializedName("shopheadline")
  private String shopHeadline;
  @SerializedName("shopdesc")
  private String shopDesc;
  @SerializedName("store_headerImage")
  private String storeHeaderImage;
  @SerializedName("store_thumbnail")
  private String storeThumbnail;
  @SerializedName("shopnum")
  private String shopNum;
  @SerializedName("floor")
  private String floor;
  @SerializedName("telephone")
  private String telephone;
  @SerializedName("tags")
  private String tags;
  @SerializedName("website")
  private String website;
  @SerializedName("email")
  private String email;
  /**
   * Anchor and VIP flags stay raw strings. Nothing in this class converts them to booleans, so
   * callers compare the text themselves.
   */
  @SerializedName("IsAnchor")
  private String isAnchor;
  @SerializedName("IsVip")
  private String isVip;

  @SerializedName("shopheadline_ar")
  private String shopHeadlineAr;

  @SerializedName("shopdesc_ar")
  private String shopDescAr;

    // For Arabic Language

  @SerializedName("Offersheadline_ar")
  private String offersHeadlineAr;

  @SerializedName("brief_ar")
  private String briefAr;

  @SerializedName("openstatus")
  private String openStatus;

  @SerializedName("thmbnailAR")
  private String thumbnailAr;

  @SerializedName("Offersdesc_Ar")
  private String offerDescAr;

  /**
   * Like the display flags below, these are kept exactly as the server sends them, with no parsing
   * or validation.
   */
  @SerializedName("MainId")
  private String mainId;

  @SerializedName("displayHome")
  private String displayHome;

  @SerializedName("isMobile")
  private String isMobile;

  @SerializedName("isWebsite")
  private String isWebsite;

  @SerializedName("isSocial")
  private String isSocial;

  @SerializedName("shop_id")
  private String shopId;


  public String getOfferId() {
    return offerId;
  }

  public void setOfferId(String offerId) {
    this.offerId = offerId;
  }

  public String getOfferHeadLine() {
    return offerHeadLine;
  }

  public void setOfferHeadLine(String offerHeadLine) {
    this.offerHeadLine = offerHeadLine;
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

  /**
   * Any selected language other than "en-us" returns fullImageAr, even when it is null or empty.
   * Unlike getPromoTitle, there is no English fallback. setFullImage writes only the English
   * field, so in non-English mode this getter does not see a value set that way.
   */
  public String getFullImage() {

    if (App.getInstance().getLangSelected().equalsIgnoreCase("en-us")){
      return fullImage;
    }else {
      return fullImageAr;
    }
  }

  public void setFullImage(String fullImage) {
    this.fullImage = fullImage;
  }

  public String getThumbNail() {
    return thumbNail;
  }

  public void setThumbNail(String thumbNail) {
    this.thumbNail = thumbNail;
  }

  public String getOfferDescription() {
    return offerDescription;
  }

  public void setOfferDescription(String offerDescription) {
    this.offerDescription = offerDescription;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getShopHeadline() {
    return shopHeadline;
  }

  public void setShopHeadline(String shopHeadline) {
    this.shopHeadline = shopHeadline;
  }

  public String getShopDesc() {
    return shopDesc;
  }

  public void setShopDesc(String shopDesc) {
    this.shopDesc = shopDesc;
  }

  public String getStoreHeaderImage() {
    return storeHeaderImage;
  }

  public void setStoreHeaderImage(String storeHeaderImage) {
    this.storeHeaderImage = storeHeaderImage;
  }

  public String getStoreThumbnail() {
    return storeThumbnail;
  }

  public void setStoreThumbnail(String storeThumbnail) {
    this.storeThumbnail = storeThumbnail;
  }

  public String getShopNum() {
    return shopNum;
  }

  public void setShopNum(String shopNum) {
    this.shopNum = shopNum;
  }

  public String getFloor() {
    return floor;
  }

  public void setFloor(String floor) {
    this.floor = floor;
  }

  /**
   * Overrides a BasePromoModel getter, so generic promo screens can reach the offer's phone number
   * without knowing the concrete type.
   */
  @Override
  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  @Override
  public String getWebsite() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getIsAnchor() {
    return isAnchor;
  }

  public void setIsAnchor(String isAnchor) {
    this.isAnchor = isAnchor;
  }

  public String getIsVip() {
    return isVip;
  }

  public void setIsVip(String isVip) {
    this.isVip = isVip;
  }

  public String getShopHeadlineAr() {
    return shopHeadlineAr;
  }

  public void setShopHeadlineAr(String shopHeadlineAr) {
    this.shopHeadlineAr = shopHeadlineAr;
  }

  public String getShopDescAr() {
    return shopDescAr;
  }

  public void setShopDescAr(String shopDescAr) {
    this.shopDescAr = shopDescAr;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @SerializedName("status")
  private String status;

  @SerializedName("siteid")
  private String siteId;



  public String getSiteId() {
    return siteId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public String getOffersHeadlineAr() {
    return offersHeadlineAr;
  }

  public void setOffersHeadlineAr(String offersHeadlineAr) {
    this.offersHeadlineAr = offersHeadlineAr;
  }

  public String getBriefAr() {
    return briefAr;
  }

  public void setBriefAr(String briefAr) {
    this.briefAr = briefAr;
  }

  public String getOpenStatus() {
    return openStatus;
  }

  public void setOpenStatus(String openStatus) {
    this.openStatus = openStatus;
  }

  public String getThumbnailAr() {
    return thumbnailAr;
  }

  public void setThumbnailAr(String thumbnailAr) {
    this.thumbnailAr = thumbnailAr;
  }

  public String getOfferDescAr() {
    return offerDescAr;
  }

  public void setOfferDescAr(String offerDescAr) {
    this.offerDescAr = offerDescAr;
  }

  public String getMainId() {
    return mainId;
  }

  public void setMainId(String mainId) {
    this.mainId = mainId;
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

  public String getShopId() {
    return shopId;
  }

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  @Override
  public String getCompareField() {
    return null;
  }

  /**
   * Every offer compares equal. A stable sort, such as Java's list sort, therefore leaves offers
   * in the order they were received.
   */
  @Override
  public int compareTo(OfferModel offerModel) {
    return 0;
  }

  @Override
  public String getPromoTitle() {
    // English mode returns the English headline as it is, even if empty. Otherwise the Arabic
    // headline is used unless TextUtils.isEmpty finds it null or "", in which case the English one
    // is shown. For example, Arabic mode with offersHeadlineAr "" returns offerHeadLine.
    return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?
            getOfferHeadLine():TextUtils.isEmpty(getOffersHeadlineAr())?getOfferHeadLine(): getOffersHeadlineAr();
  }

  @Override
  public String getPromoThumbUrl() {
    // No fallback here: in Arabic mode a missing thumbnailAr yields null or "", even when an
    // English thumbnail exists.
    return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?getThumbNail():getThumbnailAr();
  }

  @Override
  public String getPromoDescription() {
    // Each language falls back only to its own fixed placeholder, never to the other language's
    // text. The English placeholder ends with a trailing space, which any equality check on it
    // must include.
    return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?
            TextUtils.isEmpty(getOfferDescription())?"Offer Description not Available ":getOfferDescription():
    TextUtils.isEmpty(getOfferDescAr())?"توصيف العرض غير متوفر":getOfferDescAr();
  }

  @Override
  public String getPromoStartDate() {
    // Start and end dates are passed through as the raw server strings. Unlike MovieModel, nothing
    // here parses or reformats them.
    return getStartDate();
  }

  @Override
  public String getPromoEndDate() {
    return getEndDate();
  }

  @Override
  public BasePromoModel.PromoType getPromoType() {
    return PromoType.OFFERS;
  }

  @Override
  public String getPromoId() {
    return getOfferId();
  }
}
