// Part of the stand-in for the exam portal's server, which cannot be had here (see PortalServer).
package com.calrilor.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.calrilor.portal.PortalServer.fail;
import static com.calrilor.portal.PortalServer.ok;

/**
 * Packages, cart, coupons, payment requests, orders and payment history. A student's cart, applied
 * coupon, payment requests and orders are kept on the student's JSONObject.
 */
class ShopPaths {

    private static final String[] FIELDS = {"id", "name", "description", "photo", "package_type", "amount", "show_amount",
            "expiry_days", "lock_status", "book_status", "video_id", "study_material_id", "video_package_id",
            "test_series_package_id", "study_material_package_id", "book_package_id", "quiz_package_id"};
    /** The field by which a membership includes a package of each type. */
    private static final Map<String, String> INCLUDES = Map.of("1", "test_series_package_id", "2", "study_material_package_id",
            "3", "book_package_id", "4", "quiz_package_id", "5", "video_package_id");
    private static final String PAY_PAGE = "/checkouts/pay/";

    static void register(PortalServer s) {
        s.student("PackagesList", true, (body, student) -> {
            String type = body.optString("type"), parent = body.optString("course_id");
            Set<String> owned = owned(s, student);
            JSONArray list = new JSONArray();
            for (JSONObject p : packages(s, type)) {
                // without course_id the top-level packages, with it the packages under that one
                if (parent.isEmpty() ? p.optString("parent_id").isEmpty() : under(s, p, parent)) {
                    list.put(row(p, owned));
                }
            }
            return list.length() == 0 ? fail("No packages found")
                    : ok(null).put("packageList", list).put("image_path", imagePath(s));
        });

        s.student("MyPackagesList", true, (body, student) -> {
            String type = body.optString("type"), parent = body.optString("course_id");
            Set<String> owned = owned(s, student);
            // the top-level packages the student bought, or bought something under
            Set<String> tops = new HashSet<>();
            for (String id : owned) {
                JSONObject p = pkg(s, id);
                if (p != null) {
                    tops.add(p.optString("parent_id").isEmpty() ? id : p.getString("parent_id"));
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject p : packages(s, type)) {
                if (parent.isEmpty() ? tops.contains(p.getString("id")) : owns(owned, p) && under(s, p, parent)) {
                    list.put(row(p, owned));
                }
            }
            return list.length() == 0 ? fail("No purchased packages found")
                    : ok(null).put("myPackagesList", list).put("image_path", imagePath(s));
        });

        s.student("add_cart", true, (body, student) -> {
            JSONObject p = pkg(s, body.optString("package_id"));
            if (p == null) {
                return fail("Package not found");
            }
            if (owns(owned(s, student), p)) {
                return fail("You have already purchased this package");
            }
            JSONArray cart = list(student, "cart");
            if (indexOf(cart, p.getString("id")) >= 0) {
                return fail("This package is already in your cart");
            }
            cart.put(p.getString("id"));
            student.remove("coupon");
            return ok("Package added to cart", null);
        });

        s.student("cart_detail", true, (body, student) -> {
            // the screen clears an applied coupon whenever it loads the cart
            student.remove("coupon");
            Set<String> owned = owned(s, student);
            JSONArray cart = list(student, "cart"), items = new JSONArray();
            for (int i = 0; i < cart.length(); i++) {
                items.put(new JSONObject().put("Package", pack(pkg(s, cart.getString(i)), owned)));
            }
            return ok(null).put("cart_detail", items).put("image_path", imagePath(s));
        });

        s.student("remove_cart", true, (body, student) -> {
            JSONArray cart = list(student, "cart");
            int i = indexOf(cart, body.optString("package_id"));
            if (i < 0) {
                return fail("This package is not in your cart");
            }
            cart.remove(i);
            student.remove("coupon");
            return ok("Package removed from cart", null);
        });

        s.student("coupon_detail", true, (body, student) -> {
            JSONArray list = new JSONArray();
            JSONArray coupons = s.data.getJSONArray("coupons");
            for (int i = 0; i < coupons.length(); i++) {
                JSONObject c = coupons.getJSONObject(i);
                if (active(c)) {
                    list.put(new JSONObject().put("Coupon", c));
                }
            }
            return list.length() == 0 ? fail("No coupons available")
                    : ok(null).put("coupon_detail", list).put("image_path", s.baseDomain() + "/img/coupons.png");
        });

        s.student("coupon_apply", true, (body, student) -> {
            String code = body.optString("code").trim();
            if (code.isEmpty()) {
                return fail("Please enter coupon code");
            }
            JSONObject c = null;
            JSONArray coupons = s.data.getJSONArray("coupons");
            for (int i = 0; i < coupons.length(); i++) {
                if (code.equalsIgnoreCase(coupons.getJSONObject(i).getString("code"))) {
                    c = coupons.getJSONObject(i);
                }
            }
            if (c == null) {
                return fail("Invalid coupon code");
            }
            if (!active(c)) {
                return fail("This coupon is not valid now");
            }
            double total = total(s, student), rate = Double.parseDouble(c.getString("amount"));
            if (total <= 0) {
                return fail("Your cart is empty");
            }
            if (total < Double.parseDouble(c.getString("min_amount"))) {
                return fail("This coupon needs a cart total of at least ₹ " + c.getString("min_amount"));
            }
            String off = money("percent".equals(c.getString("discount_type")) ? total * rate / 100 : Math.min(rate, total));
            student.put("coupon", new JSONObject().put("id", c.getString("id")).put("amount", off));
            return ok("Coupon applied", null).put("coupon_id", c.getString("id")).put("apply_coupon_amount", off);
        });

        s.student("gettokens", true, (body, student) -> {
            double total = total(s, student);
            if (total <= 0) {
                return fail("Your cart is empty");
            }
            // a request to the payment gateway for the cart total less the applied coupon
            String id = s.newId();
            JSONObject request = new JSONObject().put("id", id).put("amount", money(total - discount(student)))
                    .put("buyer_name", body.optString("name")).put("email", body.optString("email"))
                    .put("phone", body.optString("phone")).put("status", "Pending").put("created_at", now())
                    .put("longurl", s.baseDomain() + PAY_PAGE + id);
            list(student, "payment_requests").put(request);
            return ok("Payment request created", null).put("gettokens", new JSONObject().put("payment_request", request));
        });

        // the gateway's payment page: no payment can be made here, so it answers unpaid
        s.path(PAY_PAGE, false, (body, student) -> fail("Payment not completed").put("payment_status", "Unpaid"));

        s.student("add_order", true, (body, student) -> {
            JSONArray cart = list(student, "cart");
            if (cart.length() == 0) {
                return fail("Your cart is empty");
            }
            if (body.optString("payment_id").isEmpty() || "Failed".equalsIgnoreCase(body.optString("payment_status"))) {
                return fail("Payment not completed");
            }
            JSONArray items = new JSONArray();
            double total = 0;
            for (int i = 0; i < cart.length(); i++) {
                JSONObject p = pkg(s, cart.getString(i));
                total += Double.parseDouble(p.getString("amount"));
                items.put(new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
                        .put("amount", p.getString("amount"))
                        .put("expiry_date", LocalDate.now().plusDays(Long.parseLong(p.getString("expiry_days"))).toString()));
            }
            JSONObject coupon = student.optJSONObject("coupon");
            JSONObject order = new JSONObject().put("id", s.newId()).put("packages", new JSONArray(cart.toString()))
                    .put("items", items).put("total", money(total))
                    .put("coupon_id", coupon == null ? "" : coupon.getString("id"))
                    .put("coupon_amount", money(discount(student))).put("amount", money(total - discount(student)))
                    .put("payment_id", body.getString("payment_id")).put("payment_status", body.optString("payment_status"))
                    .put("type", body.optString("type")).put("payments_from", body.optString("paymentsFrom"))
                    .put("remarks", body.optString("remarks")).put("postal_address", body.optString("postal_address"))
                    .put("date", now());
            list(student, "orders").put(order);
            student.put("cart", new JSONArray());
            student.remove("coupon");
            return ok("Order placed successfully", new JSONObject().put("order_id", order.getString("id")));
        });

        s.student("myPaymentHistory", true, (body, student) -> {
            JSONArray orders = list(student, "orders"), rows = new JSONArray();
            for (int i = orders.length() - 1; i >= 0; i--) {
                JSONObject o = orders.getJSONObject(i);
                JSONArray items = o.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    rows.put(new JSONObject().put("package_name", item.getString("name")).put("amount", item.getString("amount"))
                            .put("expiry_date", item.getString("expiry_date")).put("remarks", o.getString("remarks"))
                            .put("transaction_id", o.getString("id")).put("payment_gateway_txn_id", o.getString("payment_id"))
                            .put("payment_date", o.getString("date")).put("payments_from", o.getString("payments_from")));
                }
            }
            return ok(rows);
        });

        s.student("paymentHistory", true, (body, student) -> {
            // each order is a credit from the gateway followed by a debit for the packages
            JSONArray orders = list(student, "orders");
            List<JSONObject> rows = new ArrayList<>();
            double balance = 0;
            for (int i = 0; i < orders.length(); i++) {
                JSONObject o = orders.getJSONObject(i);
                double amount = Double.parseDouble(o.getString("amount"));
                balance += amount;
                rows.add(entry(student, rows.size() + 1, amount, true, balance, o.getString("date"), o.getString("type"),
                        "Payment " + o.getString("payment_id")));
                balance -= amount;
                rows.add(entry(student, rows.size() + 1, amount, false, balance, o.getString("date"), "Order",
                        "Order " + o.getString("id")));
            }
            if (rows.isEmpty()) {
                return fail("No transactions found");
            }
            JSONArray list = new JSONArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                list.put(new JSONObject().put("Transactionhistory", rows.get(i)));
            }
            return ok(list);
        });
    }

    /** The base URL of package photos. */
    static String imagePath(PortalServer s) {
        return s.baseDomain() + "/img/packages/";
    }

    /** A package row with the student's payment status. */
    static JSONObject row(PortalServer s, JSONObject student, JSONObject p) throws JSONException {
        return row(p, owned(s, student));
    }

    /** Whether the student owns any package of the type. */
    static boolean ownsType(PortalServer s, JSONObject student, String type) throws JSONException {
        Set<String> owned = owned(s, student);
        for (JSONObject p : packages(s, type)) {
            if (owns(owned, p)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the student bought the package, directly, through its parent or through a membership. */
    static boolean owns(PortalServer s, JSONObject student, String packageId) throws JSONException {
        JSONObject p = pkg(s, packageId);
        return p != null && owns(owned(s, student), p);
    }

    private static boolean owns(Set<String> owned, JSONObject p) throws JSONException {
        return owned.contains(p.getString("id")) || owned.contains(p.optString("parent_id"));
    }

    /** Ids of the packages in the student's orders still within validity, with those their memberships include. */
    private static Set<String> owned(PortalServer s, JSONObject student) throws JSONException {
        Set<String> ids = new HashSet<>();
        String today = LocalDate.now().toString();
        JSONArray orders = list(student, "orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray items = orders.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                if (item.getString("expiry_date").compareTo(today) < 0) {
                    continue;
                }
                ids.add(item.getString("id"));
                JSONObject p = pkg(s, item.getString("id"));
                for (String field : INCLUDES.values()) {
                    if (p != null && !p.optString(field).isEmpty()) {
                        ids.add(p.getString(field));
                    }
                }
            }
        }
        return ids;
    }

    /** Whether p sits under the given package: its child, or included by that membership. */
    private static boolean under(PortalServer s, JSONObject p, String parentId) throws JSONException {
        JSONObject parent = pkg(s, parentId);
        return parentId.equals(p.optString("parent_id"))
                || parent != null && p.getString("id").equals(parent.optString(INCLUDES.getOrDefault(p.getString("type"), "")));
    }

    private static List<JSONObject> packages(PortalServer s, String type) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.data.getJSONArray("packages");
        for (int i = 0; i < all.length(); i++) {
            if (type.equals(all.getJSONObject(i).getString("type"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject pkg(PortalServer s, String id) throws JSONException {
        JSONArray all = s.data.getJSONArray("packages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A package as the screens read it: Package, Category, Course and Subject. */
    private static JSONObject row(JSONObject p, Set<String> owned) throws JSONException {
        JSONArray courses = new JSONArray(), subjects = new JSONArray();
        JSONArray names = p.getJSONArray("courses");
        for (int i = 0; i < names.length(); i++) {
            courses.put(new JSONObject().put("coursename", names.getString(i)));
        }
        names = p.getJSONArray("subjects");
        for (int i = 0; i < names.length(); i++) {
            subjects.put(new JSONObject().put("subjectname", names.getString(i)));
        }
        return new JSONObject().put("Package", pack(p, owned)).put("Category", new JSONObject().put("name", p.getString("category")))
                .put("Course", courses).put("Subject", subjects);
    }

    private static JSONObject pack(JSONObject p, Set<String> owned) throws JSONException {
        JSONObject o = new JSONObject();
        for (String f : FIELDS) {
            o.put(f, p.optString(f));
        }
        return o.put("category_id", p.getString("type")).put("payment_status", owns(owned, p) ? "1" : "0");
    }

    private static JSONObject entry(JSONObject student, int id, double amount, boolean in, double balance, String date,
                                    String type, String remarks) throws JSONException {
        return new JSONObject().put("id", String.valueOf(id)).put("student_id", student.getString("id"))
                .put("in_amount", in ? money(amount) : JSONObject.NULL).put("out_amount", in ? JSONObject.NULL : money(amount))
                .put("balance", money(balance)).put("date", date).put("type", type).put("remarks", remarks)
                .put("user_id", student.getString("id")).put("amount", money(amount)).put("amount_type", in ? "Credit" : "Debit");
    }

    private static boolean active(JSONObject coupon) throws JSONException {
        String today = LocalDate.now().toString();
        return today.compareTo(coupon.getString("start_date")) >= 0 && today.compareTo(coupon.getString("end_date")) <= 0;
    }

    private static double total(PortalServer s, JSONObject student) throws JSONException {
        JSONArray cart = list(student, "cart");
        double total = 0;
        for (int i = 0; i < cart.length(); i++) {
            total += Double.parseDouble(pkg(s, cart.getString(i)).getString("amount"));
        }
        return total;
    }

    private static double discount(JSONObject student) throws JSONException {
        JSONObject coupon = student.optJSONObject("coupon");
        return coupon == null ? 0 : Double.parseDouble(coupon.getString("amount"));
    }

    private static JSONArray list(JSONObject student, String key) throws JSONException {
        if (student.optJSONArray(key) == null) {
            student.put(key, new JSONArray());
        }
        return student.getJSONArray(key);
    }

    private static int indexOf(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
