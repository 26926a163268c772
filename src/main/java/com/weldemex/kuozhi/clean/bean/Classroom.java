/*
 * The id, title and cover of one classroom, as ClassroomApi answers them; ClassroomActivity shows
 * the title and loads the cover as an image.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class Classroom implements Serializable {
    public int id;
    public String title;
    public String cover;
}
