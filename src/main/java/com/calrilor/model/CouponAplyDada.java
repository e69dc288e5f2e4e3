package com.calrilor.model;

/**
 * Gson reply of a coupon applied to the cart.
 */
public class CouponAplyDada {

    private String coupon_id;
    private String apply_coupon_amount;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getApply_coupon_amount() {
        return apply_coupon_amount;
    }
}
