/*
 * Gives events, albums and other promo kinds one common view: title, thumbnail, description, date
 * range, id and a PromoType tag. Code holding a BasePromoModel can read any subclass alike.
 */
package com.prirelia.yasmall.webapis.models;

import java.io.Serializable;

public abstract class BasePromoModel implements Serializable {
    public abstract String getPromoTitle();
    public abstract String getPromoThumbUrl();
    public abstract String getPromoDescription();
    public abstract String getPromoStartDate();
    public abstract String getPromoEndDate();
    public abstract PromoType getPromoType();
    public abstract String getPromoId();
    /**
     * Defaults to null for subclasses with no phone or website. The event and album models here
     * keep these defaults, so callers must handle null.
     */
    public String getTelephone(){ return null;}
    public String getWebsite(){ return null;}

    //Promo types
    public enum PromoType {
        EVENTS,
        OFFERS,
        CONTENT_PAGES,
        MOVIE,
        STORE,
        ALBUM
    }
}
