/*
 * Plain holder for a product price, the price after discount and an integer discount. Nothing here
 * computes afterDisc from the other two, so whoever sets them must keep all three consistent.
 */
package com.prirelia.yasmall.webapis.models;

public class SalesCalcModel {
    double productPrice;
    double afterDisc;
    /**
     * The discount is a whole number, while both prices are doubles, so any arithmetic mixing them
     * is done by the caller.
     */
    int discount;

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getAfterDisc() {
        return afterDisc;
    }

    public void setAfterDisc(double afterDisc) {
        this.afterDisc = afterDisc;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
