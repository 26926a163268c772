/*
 * Declares an empty homepage item type that carries no data.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

public class CourseItem {
}
