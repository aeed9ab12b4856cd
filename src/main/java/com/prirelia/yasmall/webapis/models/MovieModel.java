/*
 * Holds one cinema session as read from the JSON keys in the @SerializedName annotations, and
 * presents it to promo lists through the BasePromoModel getters. getMovieTime, getMovieDate and
 * compareTo each parse sessionDateTime with the pattern "dd/MM/yyyy hh:mm:ss a" in the English
 * locale, then build display text or an ordering from it, so sessionDateTime must be set before
 * any of them is useful. The promo title, thumbnail and id come from the movie name, image URL and
 * movie id. Description and start and end dates are null.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MovieModel extends BasePromoModel implements WebResponse<MovieModel>, Serializable {

  @SerializedName("Movie_strID")
  private String movieId;

  @SerializedName("Session_strID")
  private String sessionId;

  @SerializedName("Movie_strName")
  private String movieName;

  @SerializedName("Movie_strRating")
  private String movieRating;

  @SerializedName("Session_dtmDate_Time")
  private String sessionDateTime;

  @SerializedName("CinOperator_strCode")
  private String cinOperatorCode;

  @SerializedName("Movie_strURLforGraphic")
  private String movieImgUrl;

  @SerializedName("BuyNowLink")
  private String buyNowLink;

  private String movieTime;
  private String movieDate;

  /**
   * Reparses the session text on every call and keeps only the 12-hour time, so "05/03/2020
   * 07:30:00 PM" gives "07:30:00 PM". If parsing fails, the stack trace is printed and null is
   * returned. The output formatter has no locale argument, so the AM/PM marker follows the
   * device's default locale.
   */
  public String getMovieTime() {
    SimpleDateFormat simpleDateFormat = null;
    SimpleDateFormat postFormater = null;
    String newDateStr = null;
    try {
      simpleDateFormat = new SimpleDateFormat(
          "dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
      Date parsedate = simpleDateFormat
          .parse(getSessionDateTime());
      postFormater = new SimpleDateFormat("hh:mm:ss a");
      newDateStr = postFormater.format(parsedate);

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return newDateStr;
  }

  /**
   * Same parse as getMovieTime but formats "dd MMM yyyy", so "05/03/2020 07:30:00 PM" gives "05
   * Mar 2020" under an English default locale. The month abbreviation follows the device locale
   * because the output formatter names none. Returns null when the text does not match the input
   * pattern.
   */
  public String getMovieDate() {
    SimpleDateFormat simpleDateFormat = null;
    SimpleDateFormat postFormater = null;
    String newDateStr = null;
    try {
      simpleDateFormat = new SimpleDateFormat(
          "dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
      Date parsedate = simpleDateFormat
          .parse(getSessionDateTime());
      postFormater = new SimpleDateFormat("dd MMM yyyy");
      newDateStr = postFormater.format(parsedate);

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return newDateStr;
  }

  public void setMovieDate(String movieDate) {
    this.movieDate = movieDate;
  }

  public void setMovieTime(String movieTime) {
    this.movieTime = movieTime;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionDateTime() {
    return sessionDateTime;
  }

  public void setSessionDateTime(String sessionDateTime) {
    this.sessionDateTime = sessionDateTime;
  }

  public String getCinOperatorCode() {
    return cinOperatorCode;
  }

  public void setCinOperatorCode(String cinOperatorCode) {
    this.cinOperatorCode = cinOperatorCode;
  }

  public String getBuyNowLink() {
    return buyNowLink;
  }

  public void setBuyNowLink(String buyNowLink) {
    this.buyNowLink = buyNowLink;
  }

  public String getMovieId() {
    return movieId;
  }

  public void setMovieId(String movieId) {
    this.movieId = movieId;
  }

  public String getMovieName() {
    return movieName;
  }

  public void setMovieName(String movieName) {
    this.movieName = movieName;
  }

  public String getMovieRating() {
    return movieRating;
  }

  public void setMovieRating(String movieRating) {
    this.movieRating = movieRating;
  }

  public String getMovieImgUrl() {
    return movieImgUrl;
  }

  public void setMovieImgUrl(String movieImgUrl) {
    this.movieImgUrl = movieImgUrl;
  }

  @Override
  public String getCompareField() {
    return null;
  }

  /**
   * Orders sessions by start time, with later sessions after earlier ones. Returns 0 for the same
   * time, or when either session text fails to parse.
   */
  @Override
  public int compareTo(MovieModel another) {

    // Starts at 0 so that equal times, and any parse failure caught below, both report the two
    // sessions as equal.
    int i = 0;
    SimpleDateFormat simpleDateFormat = null;

    try {
      simpleDateFormat = new SimpleDateFormat(
          "dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
      Date parsedate = simpleDateFormat
          .parse(getSessionDateTime());
      Date nextDate = simpleDateFormat
          .parse(another.getSessionDateTime());
      // Compares the two long millisecond values directly instead of subtracting them, so no
      // difference has to be narrowed to an int.
      if (parsedate.getTime() > nextDate.getTime()) {
        i = 1;
      } else if (parsedate.getTime() < nextDate.getTime()) {
        i = -1;
      }

    } catch (ParseException e) {
      e.printStackTrace();
    }

    return i;
  }

  @Override
  public String getPromoTitle() {
    return getMovieName();
  }

  @Override
  public String getPromoThumbUrl() {
    return getMovieImgUrl();
  }

  /**
   * Movies carry no description or validity window here, so callers of the promo getters must
   * handle null for this type.
   */
  @Override
  public String getPromoDescription() {
    return null;
  }

  @Override
  public String getPromoStartDate() {
    return null;
  }

  @Override
  public String getPromoEndDate() {
    return null;
  }

  @Override
  public PromoType getPromoType() {
    return PromoType.MOVIE;
  }

  @Override
  public String getPromoId() {
    return getMovieId();
  }
}
