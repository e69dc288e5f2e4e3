package com.calrilor.model;

/**
 * One past attempt, filled by hand from the "Result" and "Exam" JSON objects. Only the values the
 * history list shows are kept, as public fields.
 */
public class ExamHistoryModel {

    public String startTime, totalQuestion, obtainedMarks, result, percent, examName;

    public ExamHistoryModel(String position, String id, String examId, String studentId, String startTime, String endTime,
                            String resumeTime, String totalQuestion, String totalAttempt, String totalAnswered, String totalMarks,
                            String obtainedMarks, String result, String percent, String finalizedTime, String userId, String examName) {
        this.startTime = startTime;
        this.totalQuestion = totalQuestion;
        this.obtainedMarks = obtainedMarks;
        this.result = result;
        this.percent = percent;
        this.examName = examName;
    }
}
