// Part of the stub school server (see SchoolServer): the question plugin's routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Question categories and textbooks (categories under a parent), the QA home's banners, the VIP
 * teachers, questions (searched by the app's filters, posted with their images, followed up under
 * a top question, marked solved) and their comments. A question costs points: a VIP one its
 * teacher's score, a normal one the plugin's price; follow-ups are free.
 */
class QaRoutes {
    static final int POINTS_NOT_ENOUGH = 7777001;
    /** Filters whose value must equal the question's field. */
    private static final String[] EXACT = {"is_vip", "is_fixed", "is_hot", "asker_id", "asker_name",
            "text_book_id", "text_book_name", "answer_id", "answer_name", "page_num", "row_num"};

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
        server.route("GET", "plugins/nomalAsk/vipTeachers", request -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement element : server.list("vipTeachers")) {
                JsonObject teacher = element.getAsJsonObject().deepCopy();
                Set<String> askers = new HashSet<>();
                for (JsonElement question : server.list("questions")) {
                    JsonObject q = question.getAsJsonObject();
                    if ("1".equals(str(q, "is_vip")) && "0".equals(str(q, "top_id"))
                            && str(teacher, "id").equals(str(q, "answer_id"))) {
                        askers.add(str(q, "asker_id"));
                    }
                }
                teacher.addProperty("askerNum", String.valueOf(askers.size()));
                teachers.add(teacher);
            }
            return teachers;
        });
        server.route("GET", "plugins/nomalAsk/questions", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("questions")) {
                if (matches(element.getAsJsonObject(), request.query)) {
                    JsonObject question = element.getAsJsonObject().deepCopy();
                    // whether the question's category (VIP questions and follow-ups have none) has textbooks
                    for (JsonElement category : server.list("categories")) {
                        if (str(category.getAsJsonObject(), "id").equals(str(question, "ask_category_id"))) {
                            question.add("emptyTextBook", category.getAsJsonObject().get("emptyTextBook"));
                        }
                    }
                    found.add(question);
                }
            }
            sort(found, request.query("sort"));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject paging = new JsonObject();
            paging.addProperty("total", all.size());
            paging.addProperty("offset", intOf(request.query("offset"), 0));
            paging.addProperty("limit", intOf(request.query("limit"), all.size()));
            JsonObject result = new JsonObject();
            result.add("paging", paging);
            result.add("data", SchoolServer.page(all, request));
            return result;
        });
        server.route("POST", "plugins/nomalAsk/askQuestions", request -> {
            JsonObject user = server.user(request);
            Multipart body = new Multipart(request.exchange);
            Map<String, String> form = body.fields;
            String topId = form.getOrDefault("top_id", "");
            if (topId.isEmpty()) {
                topId = "0";
            }
            boolean vip = "1".equals(form.get("is_vip"));
            int cost = 0;
            if ("0".equals(topId)) {
                cost = vip ? Integer.parseInt(str(server.find("vipTeachers", "id", form.get("answer_id")), "score"))
                        : server.list("qaSettings").get(0).getAsJsonObject().get("normalAskPoints").getAsInt();
            }
            JsonObject account = PointsRoutes.account(server, user);
            if (account.get("balance").getAsInt() < cost) {
                throw new SchoolServer.ApiError(400, POINTS_NOT_ENOUGH, String.valueOf(cost));
            }
            JsonArray questions = server.list("questions");
            JsonObject question = new JsonObject();
            String id = String.valueOf(questions.size() + 1);
            question.addProperty("id", id);
            for (String field : new String[]{"ask_content", "is_vip", "ask_category_id", "ask_category_name",
                    "text_book_id", "text_book_name", "answer_id", "answer_name", "page_num", "row_num"}) {
                question.addProperty(field, form.getOrDefault(field, ""));
            }
            question.addProperty("top_id", topId);
            question.addProperty("asker_id", str(user, "id"));
            question.addProperty("asker_name", str(user, "nickname"));
            question.add("asker_avatar", avatar(user));
            question.addProperty("is_fixed", "0");
            question.addProperty("is_hot", "0");
            question.addProperty("answer_content", "");
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            question.addProperty("created_time", now);
            question.addProperty("updated_time", now);
            question.addProperty("book_status", question.get("text_book_id").getAsString().isEmpty() ? "0" : "1");
            JsonArray pictures = new JsonArray();
            for (Multipart.FilePart file : body.files) {
                String path = "/files/uploads/" + id + "-" + file.filename;
                server.uploads.put(path, file.bytes);
                pictures.add(path);
            }
            question.add("ask_pics", pictures);
            question.add("ans_pics", new JsonArray());
            questions.add(question);
            if (cost > 0) {
                account.addProperty("balance", account.get("balance").getAsInt() - cost);
                PointsRoutes.record(server, user, vip ? "向名师提问" : "提问", cost, "outflow");
            }
            return success(question);
        });
        server.route("PATCH", "plugins/nomalAsk/askQuestion/(\\d+)", request -> {
            JsonObject user = server.user(request);
            JsonObject question = server.find("questions", "id", request.path.group(1));
            if (!str(question, "asker_id").equals(str(user, "id"))) {
                throw new SchoolServer.ApiError(403, 403, "only the asker can change the question");
            }
            question.addProperty("is_fixed", request.query("is_fixed"));
            return success(question);
        });
        server.route("GET", "plugins/nomalAsk/askComments", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (equalsIfSet(comment, "id", request.query("id"))
                        && equalsIfSet(comment, "com_id", request.query("com_id"))
                        && equalsIfSet(comment, "ask_id", request.query("ask_id"))
                        && contains(comment, "com_content", request.query("com_content"))
                        && inWindow(comment, request.query)) {
                    JsonObject copy = comment.deepCopy();
                    if ("1".equals(request.query("contain_ask"))) {
                        copy.add("ask", server.find("questions", "id", str(comment, "ask_id")));
                    }
                    found.add(copy);
                }
            }
            sort(found, request.query("sort"));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject result = new JsonObject();
            result.add("data", SchoolServer.page(all, request));
            return result;
        });
        server.route("POST", "plugins/nomalAsk/askComments", request -> {
            JsonObject user = server.user(request);
            Map<String, String> form = request.form();
            server.find("questions", "id", String.valueOf(form.get("ask_id")));
            JsonArray comments = server.list("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(comments.size() + 1));
            comment.addProperty("com_id", str(user, "id"));
            comment.addProperty("com_name", str(user, "nickname"));
            comment.add("asker_avatar", avatar(user));
            comment.addProperty("com_content", form.get("com_content"));
            comment.addProperty("ask_id", form.get("ask_id"));
            comment.addProperty("created_time", String.valueOf(System.currentTimeMillis() / 1000));
            comments.add(comment);
            return success(comment);
        });
    }

    /** The user's picture in the sizes a question or comment carries. */
    private static JsonObject avatar(JsonObject user) {
        JsonObject avatar = new JsonObject();
        for (String size : new String[]{"smallAvatar", "mediumAvatar", "largeAvatar"}) {
            avatar.addProperty(size, str(user, "avatar"));
        }
        return avatar;
    }

    private static JsonObject success(JsonObject data) {
        JsonObject success = new JsonObject();
        success.add("data", data);
        JsonObject result = new JsonObject();
        result.add("success", success);
        return result;
    }

    /** top_id "0": top questions; another top_id: that question's thread (it and its follow-ups). */
    private static boolean matches(JsonObject q, Map<String, String> filters) {
        for (String field : EXACT) {
            if (!equalsIfSet(q, field, filters.get(field))) {
                return false;
            }
        }
        String category = filters.get("ask_category_id");
        if (category != null && !category.isEmpty() && !"0".equals(category) && !category.equals(str(q, "ask_category_id"))) {
            return false;
        }
        String top = filters.get("top_id");
        if (top != null && !top.isEmpty() && !top.equals(str(q, "top_id")) && !top.equals(str(q, "id"))) {
            return false;
        }
        String answered = filters.get("is_answered");
        if (answered != null && !answered.isEmpty() && "1".equals(answered) == str(q, "answer_content").isEmpty()) {
            return false;
        }
        return contains(q, "ask_content", filters.get("ask_content")) && inWindow(q, filters);
    }

    private static boolean equalsIfSet(JsonObject object, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(object, field));
    }

    private static boolean contains(JsonObject object, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || str(object, field).contains(wanted);
    }

    /** created_time_begain <= created_time < created_time_end (seconds), where given. */
    private static boolean inWindow(JsonObject object, Map<String, String> filters) {
        long time = Long.parseLong(str(object, "created_time"));
        String begin = filters.get("created_time_begain");
        String end = filters.get("created_time_end");
        return (begin == null || begin.isEmpty() || time >= Long.parseLong(begin))
                && (end == null || end.isEmpty() || time < Long.parseLong(end));
    }

    /** By a field, "-" first for descending; the stored order otherwise. */
    private static void sort(List<JsonObject> list, String sort) {
        if (sort == null || sort.isEmpty()) {
            return;
        }
        boolean descending = sort.startsWith("-");
        String field = descending ? sort.substring(1) : sort;
        Comparator<JsonObject> order = Comparator.comparingLong(o -> o.has(field) ? Long.parseLong(str(o, field)) : 0);
        order = order.thenComparingInt(o -> Integer.parseInt(str(o, "id")));
        list.sort(descending ? order.reversed() : order);
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
