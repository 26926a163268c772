// Part of the stub school server (see SchoolServer): the question plugin's routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Question categories, textbooks (categories under a parent) and the QA home's banners.
 */
class QaRoutes {
    static void register(SchoolServer server) {
        server.route("GET", "plugins/nomalAsk/categorys", request -> {
            String parent = request.query("parent_id") == null ? "0" : request.query("parent_id");
            JsonArray result = new JsonArray();
            for (JsonElement category : server.list("categories")) {
                if (category.getAsJsonObject().get("parent_id").getAsString().equals(parent)) {
                    result.add(category);
                }
            }
            return result;
        });
        server.route("GET", "plugins/nomalAsk/banners", request -> server.list("banners"));
    }
}
