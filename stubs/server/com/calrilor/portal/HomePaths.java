// Part of the stand-in for the exam portal's server, which cannot be had here (see PortalServer).
package com.calrilor.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import static com.calrilor.portal.PortalServer.fail;
import static com.calrilor.portal.PortalServer.ok;

/**
 * The student's home screen (package lists, banners, free videos), flash popup, notifications,
 * about, contact and FAQ pages, app settings and the share text.
 */
class HomePaths {

    static void register(PortalServer s) {
        s.student("HomePackages", true, (body, student) -> {
            // the first banner is the top banner
            JSONArray all = s.data.getJSONArray("banners"), banners = new JSONArray();
            JSONObject top = all.getJSONObject(0);
            for (int i = 0; i < all.length(); i++) {
                banners.put(new JSONObject().put("photo", all.getJSONObject(i).getString("photo")));
            }
            JSONArray free = s.data.getJSONArray("free_videos"), videos = new JSONArray();
            for (int i = 0; i < free.length(); i++) {
                JSONObject v = ContentPaths.byId(s.data.getJSONArray("videos"), free.getString(i));
                videos.put(ContentPaths.video(v).put("id", Integer.parseInt(v.getString("id"))).put("photo", v.getString("youtube") + ".jpg"));
            }
            JSONObject lists = new JSONObject().put("Test_Papers", packages(s, student, "1"))
                    .put("Study_Material", packages(s, student, "2")).put("Membership", packages(s, student, "6"))
                    .put("VideoList", videos).put("HomeBanners", banners);
            return ok(null).put("prime_membership", ShopPaths.ownsType(s, student, "6") ? "1" : "0")
                    .put("image_path", ShopPaths.imagePath(s))
                    .put("top_image", s.baseDomain() + "/img/banner/" + top.getString("photo"))
                    .put("top_image_url", top.getString("link")).put("HomePackages", lists);
        });

        s.student("flash_popup", false, (body, student) ->
                ok(s.data.getJSONObject("flash_popup")).put("image_path", s.baseDomain() + "/img/popup/"));

        // notifications without a group_id go to everyone, the others to students of that group
        s.student("my_notification", true, (body, student) -> {
            JSONArray all = s.data.getJSONArray("notifications"), list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject n = new JSONObject(all.getJSONObject(i).toString());
                String group = n.optString("group_id");
                if (group.isEmpty() || Arrays.asList(student.optString("group_id").split(",")).contains(group)) {
                    if (!n.getString("photo").isEmpty()) {
                        n.put("photo", s.baseDomain() + "/img/notification/" + n.getString("photo"));
                    }
                    list.put(new JSONObject().put("Notification", n));
                }
            }
            return list.length() == 0 ? fail("No notification found") : ok(list);
        });

        s.student("about", true, (body, student) -> ok(s.data.getJSONObject("about")));

        s.student("contact", true, (body, student) -> {
            JSONObject org = s.data.getJSONObject("organization");
            return ok(new JSONObject(s.data.getJSONObject("contact").toString())
                    .put("organization_name", org.getString("organization_name")).put("email", org.getString("email"))
                    .put("logo", s.baseDomain() + org.getString("logo")));
        });

        s.student("faq", true, (body, student) -> {
            JSONArray faq = s.data.getJSONArray("faq");
            StringBuilder html = new StringBuilder();
            for (int i = 0; i < faq.length(); i++) {
                html.append("<h4>").append(faq.getJSONObject(i).getString("q")).append("</h4><p>")
                        .append(faq.getJSONObject(i).getString("a")).append("</p>");
            }
            return ok(new JSONObject().put("Content", new JSONObject().put("main_content", html.toString())));
        });

        s.student("app_setting", true, (body, student) -> {
            JSONObject set = s.data.getJSONObject("app_setting");
            return ok(new JSONObject().put("customer_support_no_call", set.getString("customer_support_no_call"))
                    .put("customer_support_no_whatsapp", set.getString("customer_support_no_whatsapp"))
                    .put("call_back_url", s.baseDomain() + set.getString("call_back_path")));
        });

        s.student("getAppShareData", true, (body, student) -> ok(s.data.getJSONObject("share")));
    }

    /** The home list of one package type, each row with the student's payment status. */
    private static JSONArray packages(PortalServer s, JSONObject student, String type) throws JSONException {
        JSONArray all = s.data.getJSONArray("packages"), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (type.equals(all.getJSONObject(i).getString("type"))) {
                list.put(ShopPaths.row(s, student, all.getJSONObject(i)));
            }
        }
        return list;
    }
}
