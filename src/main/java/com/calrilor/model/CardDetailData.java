package com.calrilor.model;

import java.util.List;

/**
 * Gson reply of the cart: the packages in it and the base path of their images.
 */
public class CardDetailData {

    private List<CartDetailBean> cart_detail;
    private String image_path;

    public List<CartDetailBean> getCart_detail() {
        return cart_detail;
    }

    public String getImage_path() {
        return image_path;
    }

    public static class CartDetailBean {
        private PackagesListData.PackageBean Package;

        public PackagesListData.PackageBean getPackage() {
            return Package;
        }
    }
}
