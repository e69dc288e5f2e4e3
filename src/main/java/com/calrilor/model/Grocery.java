package com.calrilor.model;

/**
 * Fields are public alongside their accessors. There is no no-arg constructor, so every instance
 * needs all four values.
 */
public class Grocery {

    public String productName;
    public int productImage;
    public String paidunpaid;
    public String subTitle;

    public String getPaidunpaid() {
        return paidunpaid;
    }

    public void setPaidunpaid(String paidunpaid) {
        this.paidunpaid = paidunpaid;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * productUrl is an int that is stored in productImage, and appPaidSub is stored in paidunpaid.
     */
    public Grocery(String name, int productUrl,String appPaidSub,String subTitle) {
        this.productImage = productUrl;
        this.productName = name;
        this.paidunpaid = appPaidSub;
        this.subTitle = subTitle;
    }

    public int getProductImage() {
        return productImage;
    }

    public void setProductImage(int productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
