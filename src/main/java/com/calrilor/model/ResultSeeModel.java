package com.calrilor.model;

/**
 * One attempt of an exam, filled by hand from the "Result" and "Exam" JSON objects. Only the
 * values the dialog reads are kept.
 */
public class ResultSeeModel {

    private String id, startTime, totalMarks, obtained_marks;

    public ResultSeeModel(String id, String examId, String studentId, String startTime, String endTime, String resumeTime,
                          String totalQuestion, String totalAttempt, String totalAnswered, String totalMarks, String obtained_marks,
                          String result, String percent, String finalizedTime, String userId, String name, String duration) {
        this.id = id;
        this.startTime = startTime;
        this.totalMarks = totalMarks;
        this.obtained_marks = obtained_marks;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getObtained_marks() {
        return obtained_marks;
    }
}
