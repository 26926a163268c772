// Part of the stub school server (see SchoolServer): courses, course sets and classrooms.
package stubs.server;

import com.google.gson.JsonObject;

class CourseRoutes {
    static void register(SchoolServer server) {
        // a course is learnt by a logged-in user
        server.route("GET", "courses/(\\d+)", request -> {
            server.user(request);
            JsonObject course = server.find("courses", "id", request.path.group(1)).deepCopy();
            course.add("courseSet", server.find("courseSets", "id", course.get("courseSetId").getAsString()));
            return course;
        });
        server.route("GET", "course_sets/(\\d+)", request -> server.find("courseSets", "id", request.path.group(1)));
        server.route("GET", "classrooms/(\\d+)", request -> server.find("classrooms", "id", request.path.group(1)));
    }
}
