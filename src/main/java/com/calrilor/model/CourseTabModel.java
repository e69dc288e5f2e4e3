package com.calrilor.model;

import java.io.Serializable;

/**
 * One entry of a package's "Course" list; its name titles a tab.
 */
public class CourseTabModel implements Serializable {

    private String coursename;

    public String getCoursename() {
        return coursename;
    }
}
