/*
 * Binds the activity's tvAnnouncementContent field to the tv_AnnouncementContent view and clears
 * it on unbind. The one-argument constructor searches the whole window, and unbind may run only
 * once.
 */
package com.weldemex.kuozhi.v3.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class AnnouncementContentActivity_ViewBinding implements Unbinder {
  private AnnouncementContentActivity target;

  @UiThread
  public AnnouncementContentActivity_ViewBinding(AnnouncementContentActivity target) {
    // The decor view is the window's root, so any view in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementContentActivity_ViewBinding(AnnouncementContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in its message.
    target.tvAnnouncementContent = Utils.findRequiredViewAsType(source, R.id.tv_AnnouncementContent, "field 'tvAnnouncementContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementContentActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnnouncementContent = null;
  }
}
