/*
 * Read-only level data with no setters; toString returns the name, so views that render items
 * through toString show the level's name.
 */
package com.weldemex.kuozhi.v3.model.bal;

/**
 * A VIP level of the school: its name and icon.
 */
public class VipLevel {
    private int id;
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return name;
    }
}
