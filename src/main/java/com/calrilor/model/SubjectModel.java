package com.calrilor.model;

import java.io.Serializable;

/**
 * One entry of a package's "Subject" list; its name titles a tab.
 */
public class SubjectModel implements Serializable {

    private String subjectname;

    public String getSubjectname() {
        return subjectname;
    }
}
