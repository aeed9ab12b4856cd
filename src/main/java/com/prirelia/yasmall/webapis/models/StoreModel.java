/*
 * Represents a mall store in two roles: a record read from JSON and a row in the local "store"
 * table through DbModel. getTableName, getCreateStatement and getPrimaryColumnName describe that
 * table, and getId/setId read and write shop_id, the same field getShopId and getPromoId return.
 * As a BasePromoModel, it chooses the title by language with an English fallback, and it renders
 * the escaped HTML description to plain text. The nested Images type carries the gallery entries
 * of one store.
 */
package com.prirelia.yasmall.webapis.models;

import android.text.Html;
import android.text.TextUtils;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;
import com.fenvatra.db.DbModel;

public class StoreModel extends BasePromoModel implements WebResponse<StoreModel>,
    DbModel {

  public static final String TABLE_NAME = "store";

  /**
   * These column names are used by getCreateStatement. ID is also what getPrimaryColumnName
   * reports, and getId supplies shop_id as its value.
   */
  public static final String ID = "_id";
  public static final String NAME = "name";
  public static final String NAME_AR = "name_ar";
  public static final String CATEGORY_ID = "category_id";
  public static final String OFFER_ID = "offer_id";
  public static final String OPEN_STAUS = "open_status";
  public static final String STORE_TYPE = "store_type";

  @SerializedName("publishto")
  private String publishTo;

  @Override
  public String getCompareField() {
    return null;
  }

  @Override
  public int compareTo(StoreModel another) {
    return 0;
  }

  @SerializedName("thumbnail")
  private String thumbnail;

  @SerializedName("headerImage")
  private String headerImage;

  @SerializedName("MainId")
  private String mainId;

  @SerializedName("shopnum")
  private String shopNum;

  @SerializedName("floor")
  private String floor;

  @SerializedName("telephone")
  private String telephone;

  @SerializedName("brief")
  private String brief;

  @SerializedName("website")
  private String website;

  private String shopheadline;
  private String shop_id;

  private String categoryId;
  private String offerID;
  private String openstatus;

  @SerializedName("IsAnchor")
  private String isAnchor;
  @SerializedName("IsVip")
  private String isVip;

  @SerializedName("siteId")
  private String siteId;

  @SerializedName("shopdesc")
  private String shopDesc;

  @SerializedName("status")
  private String status;

  @SerializedName("shopdesc_ar")
  private String shopdescAr;

  private String shopheadline_ar;

  @SerializedName("brief_Ar")
  private String briefAr;

  /**
   * Has no JSON annotation. It matches the STORE_TYPE column of the local table.
   */
  private String storeType;

  public void setStoreType(String storeType) {
    this.storeType = storeType;
  }
  public String getStoreType(){
    return storeType;
  }

  public String getShopId() {
    return shop_id;
  }

  public void setShopId(String shop_id) {
    this.shop_id = shop_id;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getShopheadline() {
    return shopheadline;
  }

  public void setShopheadline(String shopheadline) {
    this.shopheadline = shopheadline;
  }

  public String getShopheadlineAr() {
    return shopheadline_ar;
  }

  public void setShopheadlineAr(String shopheadline_ar) {
    this.shopheadline_ar = shopheadline_ar;
  }

  public String getOfferID() {
    return offerID;
  }

  public void setOfferID(String offerID) {
    this.offerID = offerID;
  }

  public String getOpenstatus() {
    return openstatus;
  }

  public void setOpenstatus(String openstatus) {
    this.openstatus = openstatus;
  }

  /**
   * Aliases shop_id, so setId also changes what getShopId and getPromoId return.
   */
  @Override
  public String getId() {
    return shop_id;
  }

  @Override
  public void setId(String id) {
    this.shop_id = id;
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

  @Override
  public String getCreateStatement() {
    // The table has seven columns. Ids, category, offer, open status and store type are
    // VARCHAR(25), and both names are VARCHAR(255). Because of IF NOT EXISTS, a table that already
    // exists is left as it is, so adding a column here does not change a table created earlier.
    return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID + " VARCHAR(25) PRIMARY KEY," + NAME + " VARCHAR(255),"
            + CATEGORY_ID + " VARCHAR(25),"
            + OFFER_ID + " VARCHAR(25),"
            + OPEN_STAUS + " VARCHAR(25),"
            + NAME_AR + " VARCHAR(255),"
            + STORE_TYPE + " VARCHAR(25)"
            + ")";
  }

  @Override
  public String getPrimaryColumnName() {
    return ID;
  }

  public String getSiteId() {
    return siteId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public String getShopDesc() {
    return shopDesc;
  }

  public void setShopDesc(String shopDesc) {
    this.shopDesc = shopDesc;
  }

  public String getHeaderImage() {
    return headerImage;
  }

  public void setHeaderImage(String headerImage) {
    this.headerImage = headerImage;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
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
   * Same rule as the offer title: Arabic mode shows shopheadline_ar unless it is null or "", in
   * which case it falls back to the English shopheadline.
   */
  @Override public String getPromoTitle() {
    return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?
            getShopheadline():TextUtils.isEmpty(getShopheadlineAr())?getShopheadline(): getShopheadlineAr();
  }

  /**
   * The promo thumbnail is the header image, not the thumbnail field.
   */
  @Override public String getPromoThumbUrl() {
    return getHeaderImage();
  }

  /**
   * Entities are unescaped first, with &amp; replaced last. That way "&amp;lt;" becomes the text
   * "&lt;", which Html.fromHtml shows as "<" rather than opening a tag. fromHtml then renders the
   * markup, and + "" turns the Spanned into a plain String, dropping styling:
   * "&lt;b&gt;Sale&lt;/b&gt;" gives "Sale". Empty input yields a fixed placeholder per language,
   * and the Arabic one starts with a space.
   */
  @Override public String getPromoDescription() {
    return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?
            TextUtils.isEmpty(getShopDesc())?"Store description is not available":
            Html.fromHtml(getShopDesc().replaceAll("&lt;", "<").replaceAll("&quot;", "\"").replaceAll("&gt;", ">").replaceAll("&amp;", "&")) + ""
            :TextUtils.isEmpty(getShopdescAr())?" توصيف المتجر غير متاح":
                    Html.fromHtml(getShopdescAr().replaceAll("&lt;", "<").replaceAll("&quot;", "\"").replaceAll("&gt;", ">").replaceAll("&amp;", "&")) + "";
  }

  /**
   * Stores have no validity window, so both promo dates are null.
   */
  @Override public String getPromoStartDate() {
    return null;
  }

  @Override public String getPromoEndDate() {
    return null;
  }

  @Override public PromoType getPromoType() {
    return PromoType.STORE;
  }

  /**
   * Uses shop_id, the same value getId hands to the database layer, so a promo id and a row key
   * match for a store.
   */
  @Override public String getPromoId() {
    return getShopId();
  }

  @Override
  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public String getWebsite() {
    return website;
  }

  public void setWebsite(String website) {
    this.website = website;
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

  public String getShopdescAr() {
    return shopdescAr;
  }

  public void setShopdescAr(String shopdescAr) {
    this.shopdescAr = shopdescAr;
  }

  public String getMainId() {
    return mainId;
  }

  public void setMainId(String mainId) {
    this.mainId = mainId;
  }

  public String getBrief() {
    return brief;
  }

  public void setBrief(String brief) {
    this.brief = brief;
  }

  public String getBriefAr() {
    return briefAr;
  }

  public void setBriefAr(String briefAr) {
    this.briefAr = briefAr;
  }

  public String getPublishTo() {
    return publishTo;
  }

  public void setPublishTo(String publishTo) {
    this.publishTo = publishTo;
  }

  /**
   * Gallery images for the store. The field has no annotation, so it relies on its field name for
   * JSON mapping.
   */
  private Images [] images ;

  public Images[] getImages() {
    return images;
  }

  public void setImages(Images[] images) {
    this.images = images;
  }

  /**
   * One gallery entry, with a big image and a thumbnail image. As a non-static inner class, each
   * instance holds a reference to the StoreModel that created it.
   */
  class Images{
    @SerializedName("ImgId")
    private String imgId;

    @SerializedName("CategoryId")
    private String categoryId;

    @SerializedName("BigImage")
    private String bigImage;

    @SerializedName("thmbImage")
    private String thmbImage;

    @SerializedName("status")
    private String status;

    public String getImgId() {
      return imgId;
    }

    public void setImgId(String imgId) {
      this.imgId = imgId;
    }

    public String getCategoryId() {
      return categoryId;
    }

    public void setCategoryId(String categoryId) {
      this.categoryId = categoryId;
    }

    public String getBigImage() {
      return bigImage;
    }

    public void setBigImage(String bigImage) {
      this.bigImage = bigImage;
    }

    public String getThmbImage() {
      return thmbImage;
    }

    public void setThmbImage(String thmbImage) {
      this.thmbImage = thmbImage;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }
  }
}
