package com.calrilor.model;

/**
 * One question of an exam attempt, filled by hand from the ExamStat, Exam, Question, Subject and
 * Qtype objects. Only values the screens read are kept. The three public fields are the screen's
 * state: posiotionSelect is the chosen option "1" to "4" ("0" none), questionStatus the drawer
 * code ("0" answered, "1" seen and unanswered, "2" marked, "3" not seen, "4" marked and answered)
 * and bookMarkStatus the review mark.
 */
public class TestAttemptModel {

    public String posiotionSelect;
    public String questionStatus;
    public boolean bookMarkStatus;

    private String exam_result_id, ques_no, marks, question, option1, option2, option3, option4, negative_marks, type;

    public TestAttemptModel(String id, String correct_answer, String exam_result_id, String answered, String ques_no,
                            String option_selected, String true_false, String fill_blank, String marks, String review,
                            String options, String opened, String answer, String negative_marking, String subject_name,
                            String qid, String question, String option1, String option2, String option3, String option4,
                            String option5, String option6, String negative_marks, String qanswer, String qtrue_false,
                            String qfill_blank, String hint, String type) {
        this.exam_result_id = exam_result_id;
        this.ques_no = ques_no;
        this.marks = marks;
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.negative_marks = negative_marks;
        this.type = type;

        // A resumed attempt shows the answer saved under the key that matches the question type.
        String saved = "T".equals(type) ? true_false : "F".equals(type) ? fill_blank : "S".equals(type) ? answer : option_selected;
        posiotionSelect = saved == null || saved.isEmpty() || saved.equals("null") ? "0" : saved;
        bookMarkStatus = "1".equals(review);
        boolean chosen = !posiotionSelect.equals("0");
        if (bookMarkStatus) {
            questionStatus = chosen ? "4" : "2";
        } else if (chosen) {
            questionStatus = "0";
        } else {
            questionStatus = "1".equals(opened) ? "1" : "3";
        }
    }

    public String getExam_result_id() {
        return exam_result_id;
    }

    public String getQues_no() {
        return ques_no;
    }

    public String getMarks() {
        return marks;
    }

    public String getNegative_marks() {
        return negative_marks;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getType() {
        return type;
    }
}
