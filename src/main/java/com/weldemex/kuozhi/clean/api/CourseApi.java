package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.CourseProject;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface CourseApi {
    @GET("courses/{courseId}")
    Observable<CourseProject> getCourseProject(@Path("courseId") int courseId);

    @GET("course_sets/{courseSetId}")
    Observable<CourseProject.CourseSet> getCourseSet(@Path("courseSetId") int courseSetId);
}
