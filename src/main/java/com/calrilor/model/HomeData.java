/*
 * Gson model of the home screen reply: top-level strings for the prime flag and the top banner,
 * and a HomePackagesBean holding the section lists. Test papers, study material and memberships
 * are Package and Category pairs that reuse PackagesListData's beans, while videos and banners are
 * separate lists. An absent key leaves its field null, so each list needs a null check, such as
 * Utilities.getNotNullList, before use.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson reply of the home screen: the prime flag, the top banner and the package lists.
 */
public class HomeData {

    /**
     * Kept as the string the reply sends; nothing here parses it.
     */
    private String prime_membership;
    private String image_path;
    private String top_image;
    private String top_image_url;
    /**
     * Capitalised to match the reply's HomePackages key, since Gson maps keys by field name.
     */
    private HomePackagesBean HomePackages;

    public String getPrime_membership() {
        return prime_membership;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getTop_image() {
        return top_image;
    }

    public String getTop_image_url() {
        return top_image_url;
    }

    public HomePackagesBean getHomePackages() {
        return HomePackages;
    }

    public static class HomePackagesBean {
        private List<TestPapersBean> Test_Papers;
        private List<StudyMaterialBean> Study_Material;
        /**
         * Membership reuses StudyMaterialBean because both sections are Package and Category
         * pairs.
         */
        private List<StudyMaterialBean> Membership;
        private ArrayList<VideoModel> VideoList;
        private ArrayList<HomeBanners> HomeBanners;

        public List<TestPapersBean> getTest_Papers() {
            return Test_Papers;
        }

        public List<StudyMaterialBean> getStudy_Material() {
            return Study_Material;
        }

        public List<StudyMaterialBean> getMembership() {
            return Membership;
        }

        public ArrayList<VideoModel> getVideoList() {
            return VideoList;
        }

        public ArrayList<HomeBanners> getHomeBanners() {
            return HomeBanners;
        }

        // Field names match PackagesListData.PackageListBean, so a Gson round trip converts one to the other.
        public static class StudyMaterialBean implements Serializable {
            private PackagesListData.PackageBean Package;
            private PackagesListData.CategoryBean Category;

            public PackagesListData.PackageBean getPackage() {
                return Package;
            }

            public PackagesListData.CategoryBean getCategory() {
                return Category;
            }
        }

        /**
         * Same shape as StudyMaterialBean, but kept as its own type for the test papers section.
         */
        public static class TestPapersBean implements Serializable {
            private PackagesListData.PackageBean Package;
            private PackagesListData.CategoryBean Category;

            public PackagesListData.PackageBean getPackage() {
                return Package;
            }

            public PackagesListData.CategoryBean getCategory() {
                return Category;
            }
        }

        /**
         * Only each banner's photo is mapped, and unlike the package beans it is not Serializable.
         */
        public static class HomeBanners {
            private String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
