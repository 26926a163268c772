// Part of the stub school server (see SchoolServer): course lists by category.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A page (offset, limit) of the course sets and then the classrooms of a category or of a course
 * list (classifyListId), as list entries with itemType and a cover object.
 */
class ClassifyRoutes {
    static void register(SchoolServer server) {
        server.route("GET", "category_courses", request -> {
            JsonArray matched = new JsonArray();
            collect(server, "courseSets", "course", request, matched);
            collect(server, "classrooms", "classroom", request, matched);
            return SchoolServer.page(matched, request);
        });
    }

    private static void collect(SchoolServer server, String collection, String itemType,
                                SchoolServer.Request request, JsonArray matched) {
        for (JsonElement element : server.list(collection)) {
            JsonObject source = element.getAsJsonObject();
            if (!matches(source, "categoryId", request.query("categoryId"))
                    || !matches(source, "classifyListId", request.query("classifyListId"))) {
                continue;
            }
            JsonObject item = source.deepCopy();
            item.addProperty("itemType", itemType);
            if ("classroom".equals(itemType)) {
                item.add("classroomId", source.get("id"));
            }
            JsonObject cover = new JsonObject();
            cover.add("large", source.get("cover"));
            item.add("cover", cover);
            matched.add(item);
        }
    }

    /** An empty wanted value does not filter. */
    private static boolean matches(JsonObject source, String field, String wanted) {
        return wanted == null || wanted.isEmpty()
                || source.has(field) && source.get(field).getAsString().equals(wanted);
    }
}
