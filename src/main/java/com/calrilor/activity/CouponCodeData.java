/*
 * Plain data holder that Gson fills from the coupon reply: a list of wrappers, each holding one
 * coupon, plus an image path. It only has getters, so the values are exactly what the JSON held.
 * Amounts and dates are strings, and callers must parse them.
 */
package com.calrilor.activity;

import java.util.List;

/**
 * Gson reply of the coupon list, with the header image.
 */
public class CouponCodeData {

    /**
     * Null when the reply has no "coupon_detail" key, rather than an empty list.
     */
    private List<CouponDetailBean> coupon_detail;
    private String image_path;

    public List<CouponDetailBean> getCoupon_detail() {
        return coupon_detail;
    }

    public String getImage_path() {
        return image_path;
    }

    public static class CouponDetailBean {
        /**
         * Capitalised to match the reply's "Coupon" key, because Gson maps field names as written.
         */
        private CouponBean Coupon;

        public CouponBean getCoupon() {
            return Coupon;
        }

        public static class CouponBean {
            /**
             * Each field stays null when its key is missing.
             */
            private String name, code, description, amount, min_amount, discount_type, start_date, end_date;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }

            public String getAmount() {
                return amount;
            }

            public String getMin_amount() {
                return min_amount;
            }

            public String getDiscount_type() {
                return discount_type;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }
        }
    }
}
