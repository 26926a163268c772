/*
 * Holds a course and its nested course set as CourseApi answers them. CourseSet is also
 * getCourseSet's own answer, and Serializable lets both be put into Intent extras.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A course (plan) and the course set it belongs to.
 */
public class CourseProject implements Serializable {
    public int id;
    public String title;
    public CourseSet courseSet;
    /** 1 when the course lets its tasks be finished by their results. */
    public int enableFinish;

    public static class CourseSet implements Serializable {
        public int id;
        public String title;
        public String cover;
    }
}
