/*
 * Models the category course listing that AppApi.getCategorys answers. ChannelNew and ItemBean
 * only nest DataBean, which holds one course set or classroom with its cover, prices, student
 * count and tags. DataBean's private fields have only getters, so deserialization fills them.
 * itemType and isLast are public, so code that builds a list can set them directly.
 */
package com.weldemex.kuozhi.clean.bean;

import java.util.List;

/**
 * The server's course and classroom entries, as lists and the home page show them.
 */
public class ChannelNew {

    public static class ItemBean {

        /**
         * A course set (itemType "course") or a classroom (itemType "classroom", with classroomId).
         */
        public static class DataBean {
            public String itemType;
            /** The last entry of its group: it shows no divider. */
            public boolean isLast;
            private String id;
            private String classroomId;
            private String title;
            private CoverBean cover;
            /**
             * price, minCoursePrice and discount stay strings exactly as the server sends them, so
             * a caller must parse them before doing any arithmetic or comparison.
             */
            private String price;
            private String minCoursePrice;
            private String discount;
            private int studentNum;
            /**
             * If the JSON has no tag list, Gson leaves this null rather than an empty list, so
             * check it before iterating.
             */
            private List<TagBean> tag;

            public String getId() {
                return id;
            }

            public String getClassroomId() {
                return classroomId;
            }

            public String getTitle() {
                return title;
            }

            public CoverBean getCover() {
                return cover;
            }

            public String getPrice() {
                return price;
            }

            public String getMinCoursePrice() {
                return minCoursePrice;
            }

            public String getDiscount() {
                return discount;
            }

            public int getStudentNum() {
                return studentNum;
            }

            public List<TagBean> getTag() {
                return tag;
            }

            public static class CoverBean {
                private String large;

                public String getLarge() {
                    return large;
                }
            }

            public static class TagBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
