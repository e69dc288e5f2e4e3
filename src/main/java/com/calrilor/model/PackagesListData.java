/*
 * Gson model of the package list reply. Each PackageListBean holds one PackageBean, its
 * CategoryBean, and the Course and Subject lists whose names title tabs; image_path is the base
 * path for photos. PackageBean keeps every value as the string the reply sends, including amounts,
 * statuses and linked sub-package ids, so numeric use needs parsing. HomeData, MyPackagesListData
 * and CardDetailData reuse PackageBean and CategoryBean.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the package list. Its PackageBean and CategoryBean are the portal's "Package" and
 * "Category" rows, also used by HomeData. Beans are Serializable since screens pass them as extras.
 */
public class PackagesListData {

    /**
     * Null when the reply lacks the key, because Gson leaves absent fields unset.
     */
    private List<PackageListBean> packageList;
    private String image_path;

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public String getImage_path() {
        return image_path;
    }

    /**
     * Field names mirror the reply's capitalised keys; Course and Subject are null when their keys
     * are absent.
     */
    public static class PackageListBean implements Serializable {
        private PackageBean Package;
        private CategoryBean Category;
        private List<CourseTabModel> Course;
        private List<SubjectModel> Subject;

        public PackageBean getPackage() {
            return Package;
        }

        public CategoryBean getCategory() {
            return Category;
        }

        public List<CourseTabModel> getCourse() {
            return Course;
        }

        public List<SubjectModel> getSubject() {
            return Subject;
        }
    }

    public static class PackageBean implements Serializable {
        /**
         * All values are strings, so a status check compares text and an amount such as "499" must
         * be parsed before any arithmetic; a missing key gives null, not an empty string.
         */
        private String id, name, description, photo, package_type, amount, show_amount, expiry_days,
                payment_status, lock_status, category_id, book_status, video_id, study_material_id,
                video_package_id, test_series_package_id, study_material_package_id, book_package_id, quiz_package_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPackage_type() {
            return package_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getShow_amount() {
            return show_amount;
        }

        public String getExpiry_days() {
            return expiry_days;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getLock_status() {
            return lock_status;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getBook_status() {
            return book_status;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getStudy_material_id() {
            return study_material_id;
        }

        public String getVideo_package_id() {
            return video_package_id;
        }

        public String getTest_series_package_id() {
            return test_series_package_id;
        }

        public String getStudy_material_package_id() {
            return study_material_package_id;
        }

        public String getBook_package_id() {
            return book_package_id;
        }

        public String getQuiz_package_id() {
            return quiz_package_id;
        }
    }

    /**
     * Only the name is mapped; Gson ignores any other keys in the reply's Category object.
     */
    public static class CategoryBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
