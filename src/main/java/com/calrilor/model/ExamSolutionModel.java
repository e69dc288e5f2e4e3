/*
 * Holds one flat record of 49 String values plus a boolean flag. The names cover an exam result, a
 * student's answer to a question, and the question's own text, options, marks, hint and
 * explanation. The only constructor fills all 49 Strings in one positional call. After that, each
 * value is read or replaced through its own getter and setter. No method parses, checks or
 * combines values, so marks stay as text and null or empty strings pass through untouched. The
 * boolean bookmarkCheck stands apart: it starts false, the constructor does not set it, and only
 * its own setter or a direct field write changes it.
 */
package com.calrilor.model;

/**
 * Instances are mutable and hold no static state, so each record changes only through its own
 * setters or field writes.
 */
public class ExamSolutionModel {

    /**
     * These fields are package-private, so any class in com.calrilor.model can read or write
     * them without using the accessors below. Several names come in pairs: answer/qanswer,
     * hint/qhint, explanation/qexplanation, true_false/qtrue_false, fill_blank/qfill_blank,
     * created/qcreated and modified/qmodified. Each is a separate field, and nothing in this class
     * keeps a pair in step.
     */
    String id,exam_result_id,exam_id,student_id,question_id,
    ques_no,options,attempt_time,opened,answered,review,
    option_selected,answer,true_false,fill_blank,correct_answer,
    marks,marks_obtained,ques_status,closed,user_id,checking_time,
    time_taken,bookmark,created,modified,qid,qtype_id,subject_id,
    diff_id,question,option1,option2,option3,option4,option5,qoption6,
    qqmarks,qnegative_marks,qhint,qexplanation,qanswer,qtrue_false,
    qfill_blank,qstatus,qcreated,qmodified,hint,explanation;

    /**
     * Assigns each argument to the field of the same name, in the same order as the field
     * declaration, and sets nothing else. All 49 parameters are String, so two swapped arguments
     * still compile and are stored under the wrong names with no error. The tail is easy to
     * misplace: hint and explanation come after qmodified, at positions 48 and 49, apart from
     * qhint and qexplanation at positions 40 and 41. For example, an argument meant as qhint but
     * placed 48th ends up in hint.
     */
    public ExamSolutionModel(String id, String exam_result_id, String exam_id, String student_id, String question_id, String ques_no, String options, String attempt_time, String opened, String answered, String review, String option_selected, String answer, String true_false, String fill_blank, String correct_answer, String marks, String marks_obtained, String ques_status, String closed, String user_id, String checking_time, String time_taken, String bookmark, String created, String modified, String qid, String qtype_id, String subject_id, String diff_id, String question, String option1, String option2, String option3, String option4, String option5, String qoption6, String qqmarks, String qnegative_marks, String qhint, String qexplanation, String qanswer, String qtrue_false, String qfill_blank, String qstatus, String qcreated, String qmodified, String hint, String explanation) {
        // No argument is checked or trimmed, so a null passed here is stored as null and later
        // returned by the matching getter.
        this.id = id;
        this.exam_result_id = exam_result_id;
        this.exam_id = exam_id;
        this.student_id = student_id;
        this.question_id = question_id;
        this.ques_no = ques_no;
        this.options = options;
        this.attempt_time = attempt_time;
        this.opened = opened;
        this.answered = answered;
        this.review = review;
        this.option_selected = option_selected;
        this.answer = answer;
        this.true_false = true_false;
        this.fill_blank = fill_blank;
        this.correct_answer = correct_answer;
        this.marks = marks;
        this.marks_obtained = marks_obtained;
        this.ques_status = ques_status;
        this.closed = closed;
        this.user_id = user_id;
        this.checking_time = checking_time;
        this.time_taken = time_taken;
        this.bookmark = bookmark;
        this.created = created;
        this.modified = modified;
        this.qid = qid;
        this.qtype_id = qtype_id;
        this.subject_id = subject_id;
        this.diff_id = diff_id;
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.qoption6 = qoption6;
        this.qqmarks = qqmarks;
        this.qnegative_marks = qnegative_marks;
        this.qhint = qhint;
        this.qexplanation = qexplanation;
        this.qanswer = qanswer;
        this.qtrue_false = qtrue_false;
        this.qfill_blank = qfill_blank;
        this.qstatus = qstatus;
        this.qcreated = qcreated;
        this.qmodified = qmodified;
        this.hint = hint;
        this.explanation = explanation;
    }

    /**
     * Every getter below returns the stored reference as is. Every setter replaces it outright,
     * with no null check, no conversion and no effect on any other field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExam_result_id() {
        return exam_result_id;
    }

    public void setExam_result_id(String exam_result_id) {
        this.exam_result_id = exam_result_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQues_no() {
        return ques_no;
    }

    public void setQues_no(String ques_no) {
        this.ques_no = ques_no;
    }

    /**
     * options is a single String kept apart from option1 to option5 and qoption6; no method here
     * splits it or builds it from them.
     */
    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getAttempt_time() {
        return attempt_time;
    }

    public void setAttempt_time(String attempt_time) {
        this.attempt_time = attempt_time;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getOption_selected() {
        return option_selected;
    }

    public void setOption_selected(String option_selected) {
        this.option_selected = option_selected;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * true_false holds text, not a boolean, so any true or false meaning is left to the caller;
     * qtrue_false is a separate field with its own value.
     */
    public String getTrue_false() {
        return true_false;
    }

    public void setTrue_false(String true_false) {
        this.true_false = true_false;
    }

    public String getFill_blank() {
        return fill_blank;
    }

    public void setFill_blank(String fill_blank) {
        this.fill_blank = fill_blank;
    }

    /**
     * correct_answer, answer and qanswer are three independent fields; none is derived from or
     * compared with the others here.
     */
    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    /**
     * Marks come back as text. A caller summing marks, marks_obtained, qqmarks or qnegative_marks
     * must parse them itself and handle null or non-numeric values, since this class never does.
     */
    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getMarks_obtained() {
        return marks_obtained;
    }

    public void setMarks_obtained(String marks_obtained) {
        this.marks_obtained = marks_obtained;
    }

    public String getQues_status() {
        return ques_status;
    }

    public void setQues_status(String ques_status) {
        this.ques_status = ques_status;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Time values such as attempt_time, checking_time, time_taken, created and modified are plain
     * strings, and no format is enforced on them.
     */
    public String getChecking_time() {
        return checking_time;
    }

    public void setChecking_time(String checking_time) {
        this.checking_time = checking_time;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    /**
     * Returns only the String bookmark. It is not linked to bookmarkCheck, so setting one leaves
     * the other unchanged.
     */
    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * qid is kept apart from question_id and id, and the class does not check that qid matches
     * question_id.
     */
    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQtype_id() {
        return qtype_id;
    }

    public void setQtype_id(String qtype_id) {
        this.qtype_id = qtype_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getDiff_id() {
        return diff_id;
    }

    public void setDiff_id(String diff_id) {
        this.diff_id = diff_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    /**
     * The sixth option carries a q prefix, unlike option1 to option5, so code that walks through
     * all six options must switch to getQoption6 for the last one.
     */
    public String getQoption6() {
        return qoption6;
    }

    public void setQoption6(String qoption6) {
        this.qoption6 = qoption6;
    }

    /**
     * This is a separate value from getMarks; the class stores both without choosing between them.
     */
    public String getQqmarks() {
        return qqmarks;
    }

    public void setQqmarks(String qqmarks) {
        this.qqmarks = qqmarks;
    }

    public String getQnegative_marks() {
        return qnegative_marks;
    }

    public void setQnegative_marks(String qnegative_marks) {
        this.qnegative_marks = qnegative_marks;
    }

    public String getQhint() {
        return qhint;
    }

    public void setQhint(String qhint) {
        this.qhint = qhint;
    }

    public String getQexplanation() {
        return qexplanation;
    }

    public void setQexplanation(String qexplanation) {
        this.qexplanation = qexplanation;
    }

    public String getQanswer() {
        return qanswer;
    }

    public void setQanswer(String qanswer) {
        this.qanswer = qanswer;
    }

    public String getQtrue_false() {
        return qtrue_false;
    }

    public void setQtrue_false(String qtrue_false) {
        this.qtrue_false = qtrue_false;
    }

    public String getQfill_blank() {
        return qfill_blank;
    }

    public void setQfill_blank(String qfill_blank) {
        this.qfill_blank = qfill_blank;
    }

    public String getQstatus() {
        return qstatus;
    }

    public void setQstatus(String qstatus) {
        this.qstatus = qstatus;
    }

    public String getQcreated() {
        return qcreated;
    }

    public void setQcreated(String qcreated) {
        this.qcreated = qcreated;
    }

    public String getQmodified() {
        return qmodified;
    }

    public void setQmodified(String qmodified) {
        this.qmodified = qmodified;
    }

    /**
     * Reads hint, not qhint; each holds whatever its own constructor position or setter gave it.
     */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Likewise reads explanation, independent of qexplanation.
     */
    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Although declared after the constructor, this field is set to false before the constructor
     * body runs. The constructor never assigns it, so each new instance starts unchecked until
     * setBookmarkCheck or a direct write changes it.
     */
    public boolean bookmarkCheck = false;

    public boolean isBookmarkCheck() {
        return bookmarkCheck;
    }

    public void setBookmarkCheck(boolean bookmarkCheck) {
        this.bookmarkCheck = bookmarkCheck;
    }
}
