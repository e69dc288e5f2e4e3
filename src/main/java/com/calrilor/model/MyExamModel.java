package com.calrilor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One exam row, filled by hand from an "Exam" JSON object. Values no screen reads are not kept.
 */
public class MyExamModel {

    private String id, type, name, startDate, endDate, amount, attemptCount, attempt;
    // Exams grouped under this one; nothing fills it yet, so it starts empty.
    private List<MyExamModel> myExamModelList = new ArrayList<>();

    public MyExamModel(String id, String type, String name, String startDate, String endDate, String paidExam, String amount, String attemptCount, String expiry, String attempt, String attemptOrder, String fexpiryDate) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.amount = amount;
        this.attemptCount = attemptCount;
        this.attempt = attempt;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getAttemptCount() {
        return attemptCount;
    }

    public String getAttempt() {
        return attempt;
    }

    public List<MyExamModel> getMyExamModelList() {
        return myExamModelList;
    }
}
