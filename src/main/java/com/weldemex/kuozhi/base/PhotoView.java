/*
 * View contract that adds one call to show the photo-source bottom dialog.
 */
package com.weldemex.kuozhi.base;

import com.weldemex.kuozhi.clean.module.base.BaseView;

public interface PhotoView<T> extends BaseView<T> {
    void showBottomDialog();
}
