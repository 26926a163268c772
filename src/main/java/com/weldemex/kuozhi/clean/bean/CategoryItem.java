/*
 * Carries a category id and name across an Intent through Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order, id then name, because a Parcel is read back by position.
 */
package com.weldemex.kuozhi.clean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course category, handed to the course list in an Intent.
 */
public class CategoryItem implements Parcelable {
    private String categoryId;
    private String categoryName;

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping the two reads would put the
     * name into categoryId.
     */
    protected CategoryItem(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
    }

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
        dest.writeString(categoryId);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
