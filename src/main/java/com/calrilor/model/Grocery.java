/*
 * Holds one list entry: a name, an int image value, a paid/unpaid text and a subtitle, each as a
 * public field with a plain getter and setter.
 */
package com.calrilor.model;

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
     * Arguments go to fields in the order name, image, paidunpaid, subtitle. Nothing is checked,
     * so nulls are stored as given.
     */
    public Grocery(String name, int productImage,String paidunpaid,String subTitle) {
        this.productImage = productImage;
        this.productName = name;
        this.paidunpaid = paidunpaid;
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
