/*
 * Carries one category row between screens through a Parcel and exposes its fields through getters
 * and setters. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. isSelected is never written, so a copy rebuilt from a Parcel always starts unselected.
 */
package com.weldemex.kuozhi.clean.module.main.qa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question category or a textbook under one (parent_id). emptyTextBook "0" marks a category
 * whose questions go straight to its textbook screen.
 */
public class CategoryItem implements Parcelable {
    /**
     * Written and read as the first int, before parent_id; the Parcel constructor and
     * writeToParcel have to keep this order in step.
     */
    private int id;
    private int parent_id;
    private String cat_name;
    private String icon;
    private String emptyTextBook;
    /** Whether the category's tag is the chosen one (on screen only). */
    public transient boolean isSelected;

    public CategoryItem() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, parent_id, cat_name, icon, emptyTextBook.
     * Changing one side alone shifts every later field.
     */
    protected CategoryItem(Parcel in) {
        id = in.readInt();
        parent_id = in.readInt();
        cat_name = in.readString();
        icon = in.readString();
        emptyTextBook = in.readString();
    }

    /**
     * Lets Android rebuild CategoryItem objects and arrays when they come out of an Intent or
     * Bundle.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeString(cat_name);
        dest.writeString(icon);
        dest.writeString(emptyTextBook);
    }

    @Override
    public int describeContents() {
        // 0, since no field holds a file descriptor.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEmptyTextBook() {
        return emptyTextBook;
    }
}
