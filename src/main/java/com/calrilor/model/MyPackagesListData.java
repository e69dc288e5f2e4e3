/*
 * Gson model of the purchased packages reply: each row pairs a PackageBean with a CategoryBean
 * from PackagesListData, and image_path is the base path for their photos.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the student's purchased packages, with the base path of their images.
 */
public class MyPackagesListData {

    /**
     * A camel-case key, unlike image_path; each field name must match its reply key exactly.
     */
    private List<MyPackagesListBean> myPackagesList;
    private String image_path;

    public List<MyPackagesListBean> getMyPackagesList() {
        return myPackagesList;
    }

    public String getImage_path() {
        return image_path;
    }

    public static class MyPackagesListBean implements Serializable {
        private PackagesListData.PackageBean Package;
        private PackagesListData.CategoryBean Category;

        public PackagesListData.PackageBean getPackage() {
            return Package;
        }

        public PackagesListData.CategoryBean getCategory() {
            return Category;
        }
    }
}
