/*
 * Exam paths of the portal stand-in: exam lists split by date, the dashboard, exam details and
 * instructions, taking a test (the running attempt is kept on the student), scoring, results,
 * solutions with bookmarks, and the leaderboard. Exams come from "exams" in the data file, their
 * dates given as day offsets from today; "exam_results" holds other students' earlier answers.
 */
package com.calrilor.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExamPaths {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final PortalServer s;

    private ExamPaths(PortalServer s) {
        this.s = s;
    }

    static void register(PortalServer s) throws JSONException {
        ExamPaths e = new ExamPaths(s);
        e.seedResults();
        // the picture in a solution's explanation
        s.file("/img/questions/mars.png", new File(PortalServer.DATA_FILE.getParentFile(), "mars.png"), "image/png");
        e.add("todayExam", true, (b, st) -> e.examList(b, st, 0));
        e.add("upcomingExam", true, (b, st) -> e.examList(b, st, 1));
        e.add("expiredExam", true, (b, st) -> e.examList(b, st, -1));
        e.add("purchasedExam", true, e::purchased);
        e.add("dashboard", true, e::dashboard);
        e.add("examView", true, e::view);
        e.add("examInstruction", true, e::instruction);
        e.add("isStudentValidForExam", true, e::valid);
        e.add("examStart", true, e::start);
        // examSave and examResetAnswer come form-encoded without a token: the student is the body's "id"
        e.add("examSave", false, (b, st) -> e.answer(b, st, false));
        e.add("examResetAnswer", false, (b, st) -> e.answer(b, st, true));
        e.add("examReviewAnswer", true, e::review);
        e.add("examAttemptTime", true, e::attemptTime);
        e.add("examFinish", true, e::finish);
        e.add("result", true, e::result);
        e.add("resultList", true, e::resultList);
        e.add("resultPerExam", true, e::resultPerExam);
        e.add("leaderboard", true, (b, st) -> e.leaderboard());
        e.add("questionBookmark", true, e::bookmark);
    }

    /** Registers a student path; JSON replies also carry "action", the path name, which the screens read. */
    private void add(String name, boolean login, PortalServer.Handler h) {
        s.student(name, login, (body, student) -> {
            Object r = h.reply(body, student);
            return r instanceof JSONObject ? ((JSONObject) r).put("action", name) : r;
        });
    }

    // ---- exams and dates

    private List<JSONObject> exams() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = s.data.getJSONArray("exams");
        for (int i = 0; i < a.length(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    private JSONObject exam(String id) throws JSONException {
        for (JSONObject x : exams()) {
            if (x.getString("id").equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static LocalDateTime startOf(JSONObject x) {
        return LocalDate.now().plusDays(x.optInt("start_day")).atStartOfDay();
    }

    private static LocalDateTime endOf(JSONObject x) {
        return LocalDate.now().plusDays(x.optInt("end_day")).atTime(23, 59, 59);
    }

    /** 0 while the exam is open, 1 before it opens, -1 after it ends. */
    private static int when(JSONObject x) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(startOf(x)) ? 1 : now.isAfter(endOf(x)) ? -1 : 0;
    }

    private static String time(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static boolean contains(JSONArray a, String value) throws JSONException {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject pkg(String id) throws JSONException {
        JSONArray all = s.data.getJSONArray("packages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether the exam is in the package or in one of its sub-packages. */
    private boolean inPackage(JSONObject x, Set<String> ids) throws JSONException {
        JSONArray p = x.getJSONArray("package_ids");
        for (int i = 0; i < p.length(); i++) {
            JSONObject pack = pkg(p.getString(i));
            if (ids.contains(p.getString(i)) || pack != null && ids.contains(pack.optString("parent_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Packages the student owns as the shop counts them: valid order items and what their memberships include. */
    private Set<String> owned(JSONObject st) throws JSONException {
        Set<String> ids = new HashSet<>();
        JSONArray orders = st.optJSONArray("orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONArray items = orders.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject p = pkg(items.getJSONObject(j).getString("id"));
                if (p != null && items.getJSONObject(j).getString("expiry_date").compareTo(LocalDate.now().toString()) >= 0) {
                    ids.add(p.getString("id"));
                    ids.add(p.optString("test_series_package_id"));
                    ids.add(p.optString("quiz_package_id"));
                }
            }
        }
        return ids;
    }

    /** A free exam, or one in a package the student bought. */
    private boolean allowed(JSONObject x, JSONObject st) throws JSONException {
        return !"1".equals(x.getString("paid_exam")) || inPackage(x, owned(st));
    }

    private static JSONArray results(JSONObject st) throws JSONException {
        if (!st.has("results")) {
            st.put("results", new JSONArray());
        }
        return st.getJSONArray("results");
    }

    private static List<JSONObject> results(JSONObject st, String examId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = st.optJSONArray("results");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (examId == null || all.getJSONObject(i).getString("exam_id").equals(examId)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject row(JSONObject x, JSONObject st) throws JSONException {
        return new JSONObject().put("Exam", new JSONObject()
                .put("id", x.getString("id"))
                .put("type", x.getString("type"))
                .put("name", x.getString("name"))
                .put("start_date", TIME.format(startOf(x)))
                .put("end_date", TIME.format(endOf(x)))
                .put("paid_exam", x.getString("paid_exam"))
                .put("amount", x.get("amount"))
                .put("attempt_count", x.getString("attempt_count"))
                .put("expiry", String.valueOf(Math.max(0, x.optInt("end_day"))))
                .put("attempt", String.valueOf(results(st, x.getString("id")).size()))
                .put("attempt_order", "1")
                .put("fexpiry_date", TIME.format(endOf(x)).substring(0, 10)));
    }

    private static JSONObject list(JSONArray exams) throws JSONException {
        return exams.length() == 0 ? PortalServer.fail("No exam found")
                : new JSONObject().put("status", 1).put("msg", "Success").put("exam", exams);
    }

    // ---- lists, dashboard, details

    /** Exams of the package and exam type sent that are open today (0), upcoming (1) or expired (-1). */
    private Object examList(JSONObject b, JSONObject st, int when) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject x : exams()) {
            if (inPackage(x, Set.of(b.optString("package_id")))
                    && x.getString("type").equalsIgnoreCase(b.optString("exam_type")) && when(x) == when) {
                out.put(row(x, st));
            }
        }
        return list(out);
    }

    private Object purchased(JSONObject b, JSONObject st) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject x : exams()) {
            if (allowed(x, st)) {
                out.put(row(x, st));
            }
        }
        return list(out);
    }

    private Object dashboard(JSONObject b, JSONObject st) throws JSONException {
        JSONArray today = new JSONArray();
        int absent = 0;
        for (JSONObject x : exams()) {
            if (allowed(x, st) && when(x) == 0) {
                today.put(row(x, st));
            } else if (allowed(x, st) && when(x) == -1 && results(st, x.getString("id")).isEmpty()) {
                absent++;
            }
        }
        List<JSONObject> mine = results(st, null);
        JSONObject best = null;
        int failed = 0;
        double sum = 0;
        for (JSONObject r : mine) {
            failed += "Fail".equals(r.getString("result")) ? 1 : 0;
            sum += r.getDouble("percent");
            best = best == null || r.getDouble("percent") > best.getDouble("percent") ? r : best;
        }
        String rank = "-";
        JSONArray board = board();
        for (int i = 0; i < board.length(); i++) {
            JSONObject row = board.getJSONObject(i).getJSONObject("Selection");
            rank = row.getString("student_id").equals(st.getString("id")) ? row.getString("rank") : rank;
        }
        JSONObject stats = new JSONObject()
                .put("total_exam_given", String.valueOf(mine.size()))
                .put("failed_exam", String.valueOf(failed))
                .put("user_total_absent", String.valueOf(absent))
                .put("best_score", best == null ? "-" : best.getString("obtained_marks") + " / " + best.getString("total_marks"))
                .put("best_score_date", best == null ? "-" : best.getString("start_time").substring(0, 10))
                .put("average_percent", mine.isEmpty() ? "0" : num(Math.round(sum * 100 / mine.size()) / 100.0))
                .put("rank", rank);
        JSONArray news = new JSONArray();
        JSONArray items = s.data.optJSONArray("news");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject n = items.getJSONObject(i);
            news.put(new JSONObject().put("News", new JSONObject().put("id", n.getString("id"))
                    .put("news_title", n.getString("news_title")).put("created", n.getString("created"))
                    .put("modified", n.getString("modified"))));
        }
        return PortalServer.ok(new JSONObject().put("today_exam", today).put("exam_stats", stats)).put("newsList", news);
    }

    private Object view(JSONObject b, JSONObject st) throws JSONException {
        JSONObject x = exam(b.optString("exam_id"));
        if (x == null) {
            return PortalServer.fail("Exam not found");
        }
        JSONArray qs = x.getJSONArray("questions");
        double total = 0;
        for (int i = 0; i < qs.length(); i++) {
            total += qs.getJSONObject(i).getDouble("marks");
        }
        JSONObject e = new JSONObject().put("id", x.getString("id")).put("name", x.getString("name"))
                .put("duration", x.getString("duration"))
                .put("start_date", TIME.format(startOf(x))).put("end_date", TIME.format(endOf(x)))
                .put("passing_percent", x.getString("passing_percent")).put("negative_marking", x.getString("negative_marking"))
                .put("attempt_count", x.getString("attempt_count"))
                .put("declare_result", "Yes").put("finish_result", "1").put("ques_random", "0")
                .put("paid_exam", x.getString("paid_exam")).put("amount", x.get("amount")).put("type", x.getString("type"))
                .put("ispaid", allowed(x, st) ? "Purchased" : "Not purchased");
        return PortalServer.ok(JSONObject.NULL).put("post", new JSONObject().put("Exam", e)).put("totalMarks", num(total))
                .put("subjectDetail", new JSONObject().put("name", x.getString("subject"))
                        .put("detail", new JSONObject().put("total_question", String.valueOf(qs.length()))));
    }

    private Object instruction(JSONObject b, JSONObject st) throws JSONException {
        JSONObject x = exam(b.optString("exam_id"));
        if (x == null) {
            return PortalServer.fail("Exam not found");
        }
        boolean locked = !allowed(x, st);
        return PortalServer.ok(x.getString("instruction")).put("ispaid", String.valueOf(locked))
                .put("paid_msg", locked ? "This exam is in a paid package: buy the package to attempt it." : "");
    }

    /** Why the student may not start the exam now, or null when he may. */
    private String refusal(JSONObject x, JSONObject st) throws JSONException {
        if (x == null) {
            return "Exam not found";
        }
        if (!allowed(x, st)) {
            return "Buy a package with this exam to attempt it";
        }
        JSONObject running = st.optJSONObject("attempts");
        if (results(st, x.getString("id")).size() >= x.getInt("attempt_count")
                && (running == null || !running.has(x.getString("id")))) {
            return "You have used all attempts of this exam";
        }
        return null;
    }

    private Object valid(JSONObject b, JSONObject st) throws JSONException {
        String no = refusal(exam(b.optString("exam_id")), st);
        return no == null ? PortalServer.ok("You can attempt this exam", null) : PortalServer.fail(no);
    }

    // ---- taking a test

    private Object start(JSONObject b, JSONObject st) throws JSONException {
        String id = b.optString("exam_id");
        JSONObject x = exam(id);
        String no = refusal(x, st);
        if (no != null) {
            return PortalServer.fail(no);
        }
        if (!st.has("attempts")) {
            st.put("attempts", new JSONObject());
        }
        JSONObject a = st.getJSONObject("attempts").optJSONObject(id);
        long now = System.currentTimeMillis();
        JSONArray qs = x.getJSONArray("questions");
        if (a == null) {
            JSONArray stats = new JSONArray();
            for (int i = 0; i < qs.length(); i++) {
                stats.put(new JSONObject().put("ques_no", String.valueOf(i + 1)).put("question_id", qs.getJSONObject(i).getString("id"))
                        .put("option_selected", JSONObject.NULL).put("review", "0").put("opened", i == 0 ? "1" : "0").put("attempt_time", 0));
            }
            a = new JSONObject().put("result_id", s.newId()).put("started", now).put("last", now).put("stats", stats);
            st.getJSONObject("attempts").put(id, a);
        }
        // A resumed attempt gets only the time it has left
        long left = Math.max(0, x.getLong("duration") * 60000 - (now - a.getLong("started")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < qs.length(); i++) {
            out.put(question(x, st, a.getString("result_id"), a.getLong("started"), a.getJSONArray("stats").getJSONObject(i), false));
        }
        return PortalServer.ok(new JSONObject().put("exam_id", id).put("userExamQuestion", out)).put("duration", String.valueOf(left));
    }

    /** One question with its ExamStat; the right answer and explanation only once solved. */
    private static JSONObject question(JSONObject x, JSONObject st, String resultId, long started, JSONObject a, boolean solved)
            throws JSONException {
        int i = Integer.parseInt(a.getString("ques_no")) - 1;
        JSONObject q = x.getJSONArray("questions").getJSONObject(i);
        JSONArray options = q.getJSONArray("options");
        String created = time(started);
        String seconds = String.valueOf(a.optLong("attempt_time") / 1000);
        JSONObject stat = new JSONObject().put("id", resultId + "-" + a.getString("ques_no")).put("exam_result_id", resultId)
                .put("exam_id", x.getString("id")).put("student_id", st.getString("id")).put("user_id", st.getString("id"))
                .put("question_id", q.getString("id")).put("ques_no", a.getString("ques_no")).put("options", "1,2,3,4")
                .put("attempt_time", seconds).put("time_taken", seconds).put("opened", a.getString("opened"))
                .put("answered", a.isNull("option_selected") ? "0" : "1").put("review", a.getString("review"))
                .put("option_selected", a.get("option_selected")).put("answer", "").put("true_false", "").put("fill_blank", "")
                .put("correct_answer", solved ? q.getString("answer") : "").put("marks", q.getString("marks"))
                .put("marks_obtained", a.optString("marks_obtained", "0")).put("ques_status", a.optString("ques_status"))
                .put("closed", solved ? "1" : "0").put("checking_time", created)
                .put("bookmark", contains(st.optJSONArray("bookmarks"), q.getString("id")) ? "Y" : "N")
                .put("created", created).put("modified", created);
        JSONObject question = new JSONObject().put("id", q.getString("id")).put("qtype_id", "1").put("subject_id", "1")
                .put("diff_id", "1").put("question", q.getString("question"));
        for (int o = 0; o < 6; o++) {
            question.put("option" + (o + 1), o < options.length() ? options.getString(o) : "");
        }
        question.put("marks", q.getString("marks")).put("negative_marks", q.getString("negative_marks"))
                .put("hint", q.optString("hint")).put("answer", solved ? q.getString("answer") : "")
                .put("explanation", solved && q.has("explanation") ? q.getString("explanation") : JSONObject.NULL)
                .put("true_false", "").put("fill_blank", "").put("status", "1").put("created", created).put("modified", created)
                .put("Subject", new JSONObject().put("subject_name", x.getString("subject")))
                .put("Qtype", new JSONObject().put("type", "M"));
        return new JSONObject().put("ExamStat", stat).put("Question", question)
                .put("Exam", new JSONObject().put("negative_marking", x.getString("negative_marking")));
    }

    private JSONObject attempt(JSONObject b, JSONObject st) {
        JSONObject student = st != null ? st : s.students.get(b.optString("id"));
        JSONObject running = student == null ? null : student.optJSONObject("attempts");
        return running == null ? null : running.optJSONObject(b.optString("exam_id"));
    }

    private static JSONObject stat(JSONObject a, String quesNo) throws JSONException {
        JSONArray stats = a == null ? new JSONArray() : a.getJSONArray("stats");
        for (int i = 0; i < stats.length(); i++) {
            if (stats.getJSONObject(i).getString("ques_no").equals(quesNo)) {
                return stats.getJSONObject(i);
            }
        }
        return null;
    }

    private Object answer(JSONObject b, JSONObject st, boolean reset) throws JSONException {
        JSONObject q = stat(attempt(b, st), b.optString("ques_no"));
        if (q == null) {
            return PortalServer.fail("This exam is not running");
        }
        q.put("option_selected", reset || !b.has("option_selected") ? JSONObject.NULL : b.getString("option_selected"));
        return PortalServer.ok(reset ? "Answer cleared" : "Answer saved", null);
    }

    private Object review(JSONObject b, JSONObject st) throws JSONException {
        JSONObject q = stat(attempt(b, st), b.optString("ques_no"));
        if (q == null) {
            return PortalServer.fail("This exam is not running");
        }
        q.put("review", "1".equals(q.getString("review")) ? "0" : "1");
        return PortalServer.ok("1".equals(q.getString("review")) ? "Marked for review" : "Review mark removed", null);
    }

    // The time since the last call goes to the question that was on screen; the next one counts as opened
    private Object attemptTime(JSONObject b, JSONObject st) throws JSONException {
        JSONObject a = attempt(b, st);
        if (a == null) {
            return PortalServer.fail("This exam is not running");
        }
        long now = System.currentTimeMillis();
        JSONObject current = stat(a, b.optString("current_ques_no"));
        if (current != null) {
            current.put("attempt_time", current.optLong("attempt_time") + now - a.getLong("last"));
        }
        a.put("last", now);
        JSONObject next = stat(a, b.optString("ques_no"));
        if (next != null) {
            next.put("opened", "1");
        }
        return PortalServer.ok("Time saved", null);
    }

    private Object finish(JSONObject b, JSONObject st) throws JSONException {
        JSONObject a = attempt(b, st);
        if (a == null || !a.getString("result_id").equals(b.optString("result_id"))) {
            return PortalServer.fail("No running attempt of this exam");
        }
        JSONObject x = exam(b.optString("exam_id"));
        st.getJSONObject("attempts").remove(x.getString("id"));
        long spent = Math.min(System.currentTimeMillis() - a.getLong("started"), x.getLong("duration") * 60000);
        results(st).put(score(x, st, a.getString("result_id"), a.getLong("started"), spent, a.getJSONArray("stats")));
        return PortalServer.ok("Exam submitted", null);
    }

    // Right answers earn the question's marks; wrong ones lose its negative marks if the exam has negative marking
    private static JSONObject score(JSONObject x, JSONObject st, String resultId, long started, long spent, JSONArray stats)
            throws JSONException {
        JSONArray qs = x.getJSONArray("questions");
        boolean negative = "Yes".equalsIgnoreCase(x.getString("negative_marking"));
        int right = 0, wrong = 0;
        double total = 0, got = 0;
        for (int i = 0; i < stats.length(); i++) {
            JSONObject q = qs.getJSONObject(i), a = stats.getJSONObject(i);
            double m = 0;
            total += q.getDouble("marks");
            if (a.isNull("option_selected")) {
                a.put("ques_status", "U");
            } else if (a.getString("option_selected").equals(q.getString("answer"))) {
                right++;
                m = q.getDouble("marks");
                a.put("ques_status", "R");
            } else {
                wrong++;
                m = negative ? -q.getDouble("negative_marks") : 0;
                a.put("ques_status", "W");
            }
            got += m;
            a.put("marks_obtained", num(m));
        }
        double percent = total == 0 ? 0 : Math.round(got * 10000 / total) / 100.0;
        String end = time(started + spent);
        return new JSONObject().put("id", resultId).put("exam_id", x.getString("id")).put("student_id", st.getString("id"))
                .put("user_id", st.getString("id")).put("start_time", time(started)).put("end_time", end).put("resume_time", "")
                .put("total_question", String.valueOf(stats.length()))
                .put("total_attempt", String.valueOf(results(st, x.getString("id")).size() + 1))
                .put("total_answered", String.valueOf(right + wrong)).put("total_marks", num(total)).put("obtained_marks", num(got))
                .put("result", percent >= x.getDouble("passing_percent") ? "Pass" : "Fail").put("percent", num(percent))
                .put("finalized_time", end).put("time_spent", String.valueOf((spent + 59999) / 60000)).put("spent", spent)
                .put("correct_question", String.valueOf(right)).put("incorrect_question", String.valueOf(wrong))
                .put("unattempted_question", String.valueOf(stats.length() - right - wrong)).put("stats", stats);
    }

    // Results other students stored earlier, scored like a finished attempt
    private void seedResults() throws JSONException {
        JSONArray seeds = s.data.optJSONArray("exam_results");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            JSONObject st = s.students.get(seed.getString("student_id"));
            if (st == null) {
                st = new JSONObject().put("id", seed.getString("student_id")).put("name", seed.getString("name"));
                s.students.put(seed.getString("student_id"), st);
            }
            JSONObject x = exam(seed.getString("exam_id"));
            JSONArray qs = x.getJSONArray("questions");
            JSONObject answers = seed.getJSONObject("answers");
            long spent = seed.getLong("time_spent") * 1000;
            JSONArray stats = new JSONArray();
            for (int q = 0; q < qs.length(); q++) {
                String no = String.valueOf(q + 1);
                stats.put(new JSONObject().put("ques_no", no).put("question_id", qs.getJSONObject(q).getString("id"))
                        .put("option_selected", answers.has(no) ? answers.getString(no) : JSONObject.NULL)
                        .put("review", "0").put("opened", "1").put("attempt_time", spent / qs.length()));
            }
            long started = LocalDate.now().plusDays(seed.getInt("day")).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            results(st).put(score(x, st, s.newId(), started, spent, stats));
        }
    }

    // ---- results

    private static JSONObject plain(JSONObject r) throws JSONException {
        JSONObject copy = new JSONObject(r.toString());
        copy.remove("stats");
        copy.remove("spent");
        return copy;
    }

    private JSONObject examInfo(String examId) throws JSONException {
        JSONObject x = exam(examId);
        return new JSONObject().put("id", examId).put("name", x.getString("name")).put("duration", x.getString("duration"))
                .put("passing_percent", x.getString("passing_percent"));
    }

    /** More marks rank first, then less time. */
    private static int compare(JSONObject p, JSONObject q) throws JSONException {
        int c = Double.compare(q.getDouble("obtained_marks"), p.getDouble("obtained_marks"));
        return c != 0 ? c : Long.compare(p.getLong("spent"), q.getLong("spent"));
    }

    private JSONObject findResult(JSONObject st, String resultId) throws JSONException {
        for (JSONObject r : results(st, null)) {
            if (r.getString("id").equals(resultId)) {
                return r;
            }
        }
        return null;
    }

    private Object result(JSONObject b, JSONObject st) throws JSONException {
        String resultId = b.optString("result_id");
        if (resultId.isEmpty()) {
            // Exam history: every result of the student, newest first
            JSONArray out = new JSONArray();
            List<JSONObject> mine = results(st, null);
            for (int i = mine.size() - 1; i >= 0; i--) {
                out.put(new JSONObject().put("Result", plain(mine.get(i))).put("Exam", examInfo(mine.get(i).getString("exam_id"))));
            }
            return PortalServer.ok(out);
        }
        JSONObject r = findResult(st, resultId);
        if (r == null) {
            return PortalServer.fail("Result not found");
        }
        JSONObject x = exam(r.getString("exam_id"));
        // Each student stands in the exam by his best result; this result is ranked among the others' best
        int rank = 1, students = 0;
        for (JSONObject other : s.students.values()) {
            JSONObject best = null;
            for (JSONObject o : results(other, x.getString("id"))) {
                best = best == null || compare(o, best) < 0 ? o : best;
            }
            if (best != null) {
                students++;
                rank += !other.getString("id").equals(st.getString("id")) && compare(best, r) < 0 ? 1 : 0;
            }
        }
        JSONArray solution = new JSONArray();
        JSONArray stats = r.getJSONArray("stats");
        long started = LocalDateTime.parse(r.getString("start_time"), TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (int i = 0; i < stats.length(); i++) {
            solution.put(question(x, st, resultId, started, stats.getJSONObject(i), true));
        }
        return PortalServer.ok(new JSONObject()
                .put("Result", plain(r).put("total_attempted_student", String.valueOf(students)).put("Rank", String.valueOf(rank)))
                .put("Exam", examInfo(x.getString("id")))
                .put("Student", new JSONObject().put("name", st.optString("name")))
                .put("solution", solution));
    }

    /** The latest result of each exam the student took. */
    private Object resultList(JSONObject b, JSONObject st) throws JSONException {
        JSONArray out = new JSONArray();
        Set<String> seen = new HashSet<>();
        List<JSONObject> mine = results(st, null);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (seen.add(mine.get(i).getString("exam_id"))) {
                out.put(new JSONObject().put("Result", plain(mine.get(i))).put("Exam", examInfo(mine.get(i).getString("exam_id"))));
            }
        }
        return PortalServer.ok(out);
    }

    private Object resultPerExam(JSONObject b, JSONObject st) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : results(st, b.optString("exam_id"))) {
            out.put(new JSONObject().put("Result", plain(r)).put("Exam", examInfo(r.getString("exam_id"))));
        }
        return out.length() == 0 ? PortalServer.fail("No result found for this exam") : PortalServer.ok(out);
    }

    /** Students with results, by average percent of marks, then less total time. */
    private JSONArray board() throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject st : s.students.values()) {
            List<JSONObject> mine = results(st, null);
            double sum = 0;
            long spent = 0;
            for (JSONObject r : mine) {
                sum += r.getDouble("percent");
                spent += r.getLong("spent");
            }
            if (!mine.isEmpty()) {
                rows.add(new JSONObject().put("student_id", st.getString("id")).put("name", st.optString("name"))
                        .put("exam_given", String.valueOf(mine.size()))
                        .put("points", num(Math.round(sum * 100 / mine.size()) / 100.0)).put("spent", spent));
            }
        }
        rows.sort((p, q) -> {
            try {
                int c = Double.compare(q.getDouble("points"), p.getDouble("points"));
                return c != 0 ? c : Long.compare(p.getLong("spent"), q.getLong("spent"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).remove("spent");
            out.put(new JSONObject().put("Selection", rows.get(i).put("rank", String.valueOf(i + 1))));
        }
        return out;
    }

    private Object leaderboard() throws JSONException {
        JSONArray out = board();
        return out.length() == 0 ? PortalServer.fail("No results yet") : PortalServer.ok(out);
    }

    /** Toggles the student's bookmark on the question at ques_no of the result. */
    private Object bookmark(JSONObject b, JSONObject st) throws JSONException {
        JSONObject r = findResult(st, b.optString("result_id"));
        JSONObject q = r == null ? null : stat(r, b.optString("ques_no"));
        if (q == null) {
            return PortalServer.fail("Question not found");
        }
        if (!st.has("bookmarks")) {
            st.put("bookmarks", new JSONArray());
        }
        JSONArray marks = st.getJSONArray("bookmarks");
        for (int i = 0; i < marks.length(); i++) {
            if (marks.getString(i).equals(q.getString("question_id"))) {
                marks.remove(i);
                return PortalServer.ok("Bookmark removed", null);
            }
        }
        marks.put(q.getString("question_id"));
        return PortalServer.ok("Question bookmarked", null);
    }
}
