/*
 * Robolectric tests of the category course list, run against TestServer. launch starts
 * ClassifyListActivity from any intent and blocks until the adapter holds an exact row count. row
 * forces a layout pass and returns the bound row view, and text reads one TextView inside that
 * row. The first test pages a category with load-more until an empty page, then switches category
 * through the spinner's dialog. The second opens a course set and a classroom from rows, and
 * checks that a refresh empties the list before it reloads.
 */
package com.weldemex.kuozhi.module.classify;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.bean.CategoryItem;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyListActivityTest extends TestServer {
    /**
     * setClass overwrites any component, so callers pass only the action and the extras.
     */
    private ClassifyListActivity launch(Intent intent, int items) {
        intent.setClass(RuntimeEnvironment.getApplication(), ClassifyListActivity.class);
        ClassifyListActivity activity = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
        // setup only drives the lifecycle and the rows arrive later, so waiting for the exact
        // count keeps the assertions off a half-loaded list.
        TestServer.waitFor(() -> list(activity).getAdapter().getItemCount() == items);
        return activity;
    }

    private RecyclerView list(ClassifyListActivity activity) {
        return activity.findViewById(R.id.rv_course);
    }

    private View row(ClassifyListActivity activity, int position) {
        RecyclerView list = list(activity);
        // A RecyclerView binds holders only during layout, so without this pass
        // findViewHolderForAdapterPosition finds nothing, even for loaded rows.
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Gives null when no holder is bound at that position; the refresh check relies on this.
        return row == null ? null : row.itemView;
    }

    private TextView text(ClassifyListActivity activity, int position, int id) {
        // Throws NullPointerException when the row is not bound, so call it only for loaded
        // positions.
        return row(activity, position).findViewById(id);
    }

    @Test
    public void categoryListPagesByOffsetUntilNoMoreAndSwitchesCategory() {
        // Gson reads the unquoted keys leniently, and the array is copied into an ArrayList
        // because the parcelable list extra needs one.
        ArrayList<CategoryItem> categories = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{categoryId: '1', categoryName: '高等数学'}, {categoryId: '3', categoryName: '管理学'}]", CategoryItem[].class)));
        // Category 1 is preselected, and the launch waits for a full first page of LIMIT rows.
        ClassifyListActivity activity = launch(new Intent("Classify").putExtra(ClassifyListActivity.CATEGORY_ID, "1")
                .putParcelableArrayListExtra(ClassifyListActivity.CATEGORY_IST, categories), ClassifyListActivity.LIMIT);
        TextView spinner = activity.findViewById(R.id.spinner);
        assertEquals("高等数学", spinner.getText().toString());
        assertEquals("高等数学 第1讲", text(activity, 0, R.id.tv_course_name).getText().toString());
        assertEquals("免费", text(activity, 0, R.id.tv_price).getText().toString());

        // the next page starts after the ten shown: the category's classroom
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.autoLoadMore();
        TestServer.waitFor(() -> !refresh.isLoading());
        // Ten rows plus the one classroom gives 11, and the new row sits at adapter position 10.
        assertEquals(11, list(activity).getAdapter().getItemCount());
        assertEquals("高等数学冲刺班", text(activity, 10, R.id.tv_course_name).getText().toString());
        assertEquals("¥199.00", text(activity, 10, R.id.tv_price).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // an empty page says there is no more
        refresh.autoLoadMore();
        TestServer.waitFor(() -> !refresh.isLoading());
        assertEquals("没有更多课程了", ShadowToast.getTextOfLatestToast());
        // The empty page adds nothing, so the count stays at 11.
        assertEquals(11, list(activity).getAdapter().getItemCount());

        // picking the other category lists its course set and classroom afresh
        spinner.performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getListView().performItemClick(null, 1, 1);
        // Position 1 of the dialog is the second category. The spinner's text changes at once, but
        // its list reloads from the server, hence the wait below.
        assertEquals("管理学", spinner.getText().toString());
        TestServer.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("管理学原理精讲", text(activity, 0, R.id.tv_course_name).getText().toString());
        assertEquals("精品", text(activity, 0, R.id.tv_tag1).getText().toString());
    }

    @Test
    public void courseListRowsOpenTheCourseSetAndTheClassroom() {
        ClassifyListActivity activity = launch(new Intent().putExtra("classify_list_id", "1")
                .putExtra("aggregation_category_name", "精选课程"), 2);
        assertEquals("精选课程", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.spinner).getVisibility());

        // getNextStartedActivity removes the intent it returns, so each tap's intent is read right
        // after that tap.
        row(activity, 0).performClick();
        Intent courseSet = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSetActivity.class.getName(), courseSet.getComponent().getClassName());
        assertEquals(30, courseSet.getIntExtra(CourseSetActivity.COURSE_SET_ID, 0));

        row(activity, 1).performClick();
        Intent classroom = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity", classroom.getComponent().getClassName());
        assertEquals(5, classroom.getIntExtra("Classroom_id", 0));

        // while a refresh is on its way, no row of the old list is left to tap
        shadowOf(Looper.getMainLooper()).idle();
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoRefresh();
        // Idling first drains pending tasks, so this single task is the refresh starting, and by
        // then no holder is bound at position 0.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(row(activity, 0));
        TestServer.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
    }
}
