/*
 * Retrofit endpoints for a course plan, its course set, and finishing a task. The first two GET by
 * an id written into the path. setCourseTaskFinish posts the score as a form field and answers a
 * TaskEvent holding the task's new result.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.TaskEvent;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

public interface CourseApi {
    @GET("courses/{courseId}")
    Observable<CourseProject> getCourseProject(@Path("courseId") int courseId);

    @GET("course_sets/{courseSetId}")
    Observable<CourseProject.CourseSet> getCourseSet(@Path("courseSetId") int courseSetId);

    @FormUrlEncoded
    @POST("courses/{courseId}/tasks/{taskId}/events/finish")
    Observable<TaskEvent> setCourseTaskFinish(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                              @Field("score") double score);
}
