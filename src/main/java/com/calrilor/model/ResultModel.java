package com.calrilor.model;

/**
 * One exam with results, filled by hand from the "Result" and "Exam" JSON objects. Only the values
 * the result list reads are kept.
 */
public class ResultModel {

    private String exam_id, name, duration, passing_percent;

    public ResultModel(String id, String exam_id, String studentId, String startTime, String endTime, String resumeTime,
                       String totalQuestion, String totalAttempt, String totalAnswered, String totalMarks, String obtainedMarks,
                       String result, String percent, String finalizedTime, String userId, String name, String duration,
                       String passing_percent) {
        this.exam_id = exam_id;
        this.name = name;
        this.duration = duration;
        this.passing_percent = passing_percent;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getPassing_percent() {
        return passing_percent;
    }
}
