package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A course (plan) and the course set it belongs to.
 */
public class CourseProject implements Serializable {
    public int id;
    public String title;
    public CourseSet courseSet;

    public static class CourseSet implements Serializable {
        public int id;
        public String title;
        public String cover;
    }
}
