/*
 * Retrofit interface that fetches one classroom, writing its int id into the path, as
 * ClassroomActivity does.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.Classroom;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface ClassroomApi {
    @GET("classrooms/{classroomId}")
    Observable<Classroom> getClassroom(@Path("classroomId") int classroomId);
}
