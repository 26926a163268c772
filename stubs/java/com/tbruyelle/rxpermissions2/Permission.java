// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: the members
// this app calls.
package com.tbruyelle.rxpermissions2;

/** Whether the user granted a permission. */
public class Permission {
    public final boolean granted;

    /**
     * Holds no permission name and no rationale flag, unlike the library's Permission.
     */
    public Permission(boolean granted) {
        this.granted = granted;
    }
}
