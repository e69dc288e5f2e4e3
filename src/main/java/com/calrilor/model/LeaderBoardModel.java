package com.calrilor.model;

/**
 * One leader board row, filled by hand from a "Student" JSON object.
 */
public class LeaderBoardModel {

    private String points, examGiven, name;

    public LeaderBoardModel(String points, String studentId, String examGiven, String name, String rank) {
        this.points = points;
        this.examGiven = examGiven;
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public String getExamGiven() {
        return examGiven;
    }

    public String getName() {
        return name;
    }
}
