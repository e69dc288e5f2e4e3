// Part of the stand-in for the exam portal's server, which cannot be had here (see PortalServer).
package com.calrilor.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.calrilor.portal.PortalServer.fail;
import static com.calrilor.portal.PortalServer.ok;

/**
 * Study material (with its PDF), courses, news, updates, current affairs, package videos, the
 * video site's stream formats of a video (with their files) and the live chat of a video. A
 * video's chat messages ("chat") and live viewers ("live_users", student ids as keys) are kept in
 * memory on its row of the data.
 */
class ContentPaths {

    static void register(PortalServer s) throws JSONException {
        s.file("/files/study-material.pdf", new File(PortalServer.DATA_FILE.getParentFile(), "study-material.pdf"), "application/pdf");

        s.student("study_materials_list", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : byIds(s.data.getJSONArray("study_materials"), body.optString("study_materials__id"))) {
                list.put(new JSONObject().put("StudyMaterial", m));
            }
            if (list.length() == 0) {
                return fail("No study material found");
            }
            return ok(null).put("study_materials_list", list)
                    .put("image_path", s.baseDomain() + "/img/study_material/").put("pdf_path", s.baseDomain() + "/files/");
        });

        s.student("courseList", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : items(s.data.getJSONArray("courses"))) {
                list.put(new JSONObject().put("Content", c));
            }
            return list.length() == 0 ? fail("No course found") : ok(null).put("courseList", list);
        });

        // the screen reads "courses" whatever the status
        s.student("courses", true, (body, student) -> {
            JSONObject c = byId(s.data.getJSONArray("courses"), body.optString("id"));
            return c == null ? fail("Course not found").put("courses", new JSONObject()) : ok(null).put("courses", c);
        });

        s.student("news_list", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : items(s.data.getJSONArray("news"))) {
                list.put(new JSONObject().put("News", n));
            }
            return list.length() == 0 ? fail("No news found") : ok(null).put("news_list", list);
        });

        s.student("newsList", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : items(s.data.getJSONArray("updates"))) {
                list.put(new JSONObject().put("News", n));
            }
            return list.length() == 0 ? fail("No update found") : ok(null).put("newsList", list);
        });

        s.student("news", true, (body, student) -> {
            JSONObject n = byId(s.data.getJSONArray("updates"), body.optString("id"));
            return n == null ? fail("Update not found").put("news", new JSONObject()) : ok(null).put("news", n);
        });

        s.student("current_affairs_list", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : items(s.data.getJSONArray("current_affairs"))) {
                list.put(new JSONObject().put("CurrentAffairs", c));
            }
            return list.length() == 0 ? fail("No current affairs found")
                    : ok(null).put("current_affairs_list", list).put("image_path", s.baseDomain() + "/img/current_affairs/");
        });

        s.student("video_list", true, (body, student) -> {
            JSONArray list = new JSONArray();
            for (JSONObject v : byIds(s.data.getJSONArray("videos"), body.optString("video_id"))) {
                list.put(new JSONObject().put("Video", video(v)));
            }
            return list.length() == 0 ? fail("No video found") : ok(null).put("video_id", list);
        });

        // The video site as the extractor asks it: a known video's stream formats (the catalogue's
        // "video_formats"), each a file served below, in a form whose player_response is JSON.
        Set<String> files = new HashSet<>();
        for (JSONObject f : items(s.data.getJSONArray("video_formats"))) {
            if (files.add(f.getString("file"))) {
                s.file("/files/videos/" + f.getString("file"), new File(PortalServer.DATA_FILE.getParentFile(), f.getString("file")), "video/mp4");
            }
        }
        s.path("/get_video_info", false, (body, student) -> {
            String id = body.optString("video_id");
            JSONObject v = null;
            for (JSONObject o : items(s.data.getJSONArray("videos"))) {
                v = o.getString("youtube").equals(id) ? o : v;
            }
            if (v == null) {
                return "status=fail&reason=" + URLEncoder.encode("Video unavailable", "UTF-8");
            }
            JSONArray formats = new JSONArray();
            for (JSONObject f : items(s.data.getJSONArray("video_formats"))) {
                JSONObject format = new JSONObject(f.toString());
                format.remove("file");
                formats.put(format.put("url", s.baseDomain() + "/files/videos/" + f.getString("file") + "?id=" + id + "&itag=" + f.getInt("itag")));
            }
            JSONObject player = new JSONObject().put("videoDetails", new JSONObject().put("videoId", id).put("title", v.getString("title")))
                    .put("streamingData", new JSONObject().put("formats", formats));
            return "status=ok&player_response=" + URLEncoder.encode(player.toString(), "UTF-8");
        });

        s.student("getChatConfigData", true, (body, student) -> {
            JSONObject v = byId(s.data.getJSONArray("videos"), body.optString("video_id"));
            if (v == null) {
                return fail("Video not found");
            }
            synchronized (v) {
                return ok(new JSONObject().put("chat_enable", v.optString("chat_enable", "0"))
                        .put("total_live_user", String.valueOf(live(v).length()))
                        .put("chat_label", s.data.getJSONObject("chat_config").getString("chat_label")));
            }
        });

        s.student("chat_message", true, (body, student) -> {
            JSONObject v = byId(s.data.getJSONArray("videos"), body.optString("video_id"));
            if (v == null) {
                return fail("Video not found");
            }
            synchronized (v) {
                return ok(new JSONArray(chat(v).toString()));
            }
        });

        s.student("send_chat_message", true, (body, student) -> {
            JSONObject v = byId(s.data.getJSONArray("videos"), body.optString("video_id"));
            String message = body.optString("message").trim();
            if (v == null || !"1".equals(v.optString("chat_enable"))) {
                return fail("Live chat is not enabled for this video");
            }
            if (message.isEmpty()) {
                return fail("Can't send empty message.");
            }
            synchronized (v) {
                chat(v).put(new JSONObject().put("name", student.optString("name")).put("message", message)
                        .put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            return ok("Message sent", null);
        });

        // count_update "1": the student joined the video's chat, "0": left it
        s.student("updateChatLiveUser", true, (body, student) -> {
            JSONObject v = byId(s.data.getJSONArray("videos"), body.optString("video_id"));
            if (v == null) {
                return fail("Video not found");
            }
            synchronized (v) {
                JSONObject users = live(v);
                if ("1".equals(body.optString("count_update"))) {
                    users.put(student.getString("id"), true);
                } else {
                    users.remove(student.getString("id"));
                }
                return ok(new JSONObject().put("total_live_user", String.valueOf(users.length())));
            }
        });
    }

    /** A video row as the app reads it: a YouTube link built from the stored id. */
    static JSONObject video(JSONObject v) throws JSONException {
        return new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                .put("description", v.getString("description")).put("vtype", "YouTube")
                .put("link", "https://youtu.be/" + v.getString("youtube"));
    }

    static JSONObject byId(JSONArray list, String id) throws JSONException {
        for (JSONObject o : items(list)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Rows whose id is in the app's bracketed list, e.g. "[1,3]"; "[null]" matches none. */
    private static List<JSONObject> byIds(JSONArray list, String ids) throws JSONException {
        List<String> wanted = Arrays.asList(ids.replaceAll("[\\[\\]\" ]", "").split(","));
        List<JSONObject> found = items(list);
        found.removeIf(o -> !wanted.contains(o.optString("id")));
        return found;
    }

    private static List<JSONObject> items(JSONArray list) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.getJSONObject(i));
        }
        return out;
    }

    private static JSONArray chat(JSONObject video) throws JSONException {
        if (!video.has("chat")) {
            video.put("chat", new JSONArray());
        }
        return video.getJSONArray("chat");
    }

    private static JSONObject live(JSONObject video) throws JSONException {
        if (!video.has("live_users")) {
            video.put("live_users", new JSONObject());
        }
        return video.getJSONObject("live_users");
    }
}
