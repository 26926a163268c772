// Part of the stub school server (see SchoolServer): test papers, their results and the finish of
// a course's test paper tasks.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Papers with typed questions: a paper is started as a "doing" result; its answers are handed in
 * and the objective ones graded; a paper with subjective questions stays "reviewing" until a
 * teacher grades it. A result is shown with each question's grading and each type's accuracy.
 */
class TestpaperRoutes {
    private static final Map<String, String> TITLES = Map.of("single_choice", "单选题", "choice", "多选题",
            "uncertain_choice", "不定项选择题", "determine", "判断题", "fill", "填空题", "essay", "问答题", "material", "材料题");
    private static final List<String> CHOICE_TYPES = Arrays.asList("single_choice", "choice", "uncertain_choice");

    static void register(SchoolServer server) {
        server.route("GET", "testpaper_infos/(\\d+)", request -> {
            JsonObject paper = server.find("testpapers", "id", request.path.group(1));
            String target = request.query("targetType") + "-" + request.query("targetId");
            JsonObject info = new JsonObject();
            info.add("testpaper", description(server, paper));
            JsonObject items = new JsonObject();
            JsonObject itemsTotalScore = new JsonObject();
            for (JsonElement question : questions(server, paper)) {
                String type = question.getAsJsonObject().get("type").getAsString();
                items.addProperty(type, (items.has(type) ? items.get(type).getAsInt() : 0) + 1);
                itemsTotalScore.addProperty(type, (itemsTotalScore.has(type) ? itemsTotalScore.get(type).getAsDouble() : 0)
                        + question.getAsJsonObject().get("score").getAsDouble());
            }
            info.add("items", items);
            info.add("itemsTotalScore", itemsTotalScore);
            for (JsonElement result : server.list("testpaperResults")) {
                JsonObject object = result.getAsJsonObject();
                if (object.get("testId").equals(paper.get("id")) && target.equals(object.get("target").getAsString())
                        && !"doing".equals(object.get("status").getAsString())) {
                    info.add("testpaperResult", paperResult(server, object));
                }
            }
            if ("task".equals(request.query("targetType"))) {
                for (JsonElement task : server.list("courseTasks")) {
                    if (task.getAsJsonObject().get("id").getAsString().equals(request.query("targetId"))) {
                        info.add("task", task);
                    }
                }
            }
            return info;
        });
        server.route("POST", "testpapers/(\\d+)/actions", request -> {
            JsonObject paper = server.find("testpapers", "id", request.path.group(1));
            Map<String, String> form = form(request);
            if (!"do".equals(form.get("action")) && !"redo".equals(form.get("action"))) {
                throw new SchoolServer.ApiError(400, 400, "unknown action " + form.get("action"));
            }
            JsonArray results = server.list("testpaperResults");
            JsonObject result = new JsonObject();
            result.addProperty("id", results.size() == 0 ? 1 : results.get(results.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            result.add("testId", paper.get("id"));
            result.addProperty("status", "doing");
            result.addProperty("user_name", form.get("userName"));
            result.addProperty("school_name", form.get("schoolName"));
            result.addProperty("mobile", form.get("mobile"));
            result.addProperty("target", form.get("targetType") + "-" + form.get("targetId"));
            result.add("answers", new JsonObject());
            results.add(result);
            JsonObject full = new JsonObject();
            full.add("testpaperResult", paperResult(server, result));
            full.add("testpaper", description(server, paper));
            full.add("items", items(server, paper, null));
            return full;
        });
        server.route("POST", "testpaper_results", request -> {
            Map<String, String> form = form(request);
            JsonObject result = server.find("testpaperResults", "id", form.get("resultId"));
            if (!"doing".equals(result.get("status").getAsString())) {
                throw new SchoolServer.ApiError(400, 400, "试卷已提交");
            }
            JsonObject answers = new JsonObject();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (field.getKey().matches("data\\[\\d+]")) {
                    answers.addProperty(field.getKey().substring(5, field.getKey().length() - 1), field.getValue());
                }
            }
            JsonObject paper = server.find("testpapers", "id", result.get("testId").getAsString());
            boolean subjective = false;
            for (JsonElement question : leaves(questions(server, paper))) {
                subjective |= "essay".equals(question.getAsJsonObject().get("type").getAsString());
            }
            long now = System.currentTimeMillis() / 1000;
            result.add("answers", answers);
            result.addProperty("usedTime", form.get("usedTime"));
            result.addProperty("endTime", now);
            result.addProperty("status", subjective ? "reviewing" : "finished");
            if (!subjective) {
                result.addProperty("checkedTime", now);
            }
            return resultView(server, result);
        });
        server.route("GET", "testpaper_results/(\\d+)", request ->
                resultView(server, server.find("testpaperResults", "id", request.path.group(1))));
        server.route("POST", "courses/(\\d+)/tasks/(\\d+)/events/finish", request -> {
            JsonObject task = server.find("courseTasks", "id", request.path.group(2));
            if (!task.get("courseId").getAsString().equals(request.path.group(1))) {
                throw new SchoolServer.ApiError(404, 404, "courseTasks " + request.path.group(2) + " not found");
            }
            double passScore = task.getAsJsonObject("activity").getAsJsonObject("testpaperInfo").get("passScore").getAsDouble();
            boolean passed = Double.parseDouble(form(request).get("score")) >= passScore;
            JsonObject taskResult = new JsonObject();
            taskResult.addProperty("status", passed ? "finish" : "start");
            task.add("result", taskResult);
            JsonObject event = new JsonObject();
            event.addProperty("event", passed ? "finish" : "doing");
            event.add("result", taskResult);
            return event;
        });
    }

    private static Map<String, String> form(SchoolServer.Request request) throws IOException {
        return SchoolServer.parseForm(new String(request.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JsonArray questions(SchoolServer server, JsonObject paper) {
        JsonArray questions = new JsonArray();
        for (JsonElement question : server.list("testpaperQuestions")) {
            if (question.getAsJsonObject().get("testId").equals(paper.get("id"))) {
                questions.add(question);
            }
        }
        return questions;
    }

    /** The questions that take an answer: a material question's subs in its place. */
    private static List<JsonObject> leaves(JsonArray questions) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            if (question.has("subs")) {
                leaves.addAll(leaves(question.getAsJsonArray("subs")));
            } else {
                leaves.add(question);
            }
        }
        return leaves;
    }

    private static JsonObject description(SchoolServer server, JsonObject paper) {
        JsonObject description = paper.deepCopy();
        double score = 0;
        for (JsonObject question : leaves(questions(server, paper))) {
            score += question.get("score").getAsDouble();
        }
        description.addProperty("score", score);
        return description;
    }

    /**
     * The paper's questions by type, in its order. Without answers they lose their right answers
     * (a paper being done); with them each gets its testResult.
     */
    private static JsonObject items(SchoolServer server, JsonObject paper, JsonObject answers) {
        JsonObject items = new JsonObject();
        for (JsonElement type : paper.getAsJsonArray("questionTypeSeq")) {
            JsonArray ofType = new JsonArray();
            for (JsonElement question : questions(server, paper)) {
                if (question.getAsJsonObject().get("type").equals(type)) {
                    JsonObject copy = question.getAsJsonObject().deepCopy();
                    for (JsonObject leaf : leaves(single(copy))) {
                        if (answers == null) {
                            leaf.remove("answer");
                        } else {
                            leaf.add("testResult", grade(leaf, answers));
                        }
                    }
                    ofType.add(copy);
                }
            }
            items.add(type.getAsString(), ofType);
        }
        return items;
    }

    private static JsonArray single(JsonObject question) {
        JsonArray array = new JsonArray();
        array.add(question);
        return array;
    }

    /**
     * A choice answer is right when its letters are the right ones in any order; 对/错 and fill
     * answers (blanks split by commas) when they equal the right ones. Essays wait for a teacher.
     */
    static JsonObject grade(JsonObject question, JsonObject answers) {
        String id = question.get("id").getAsString();
        String answer = answers.has(id) ? answers.get(id).getAsString().trim() : "";
        JsonObject testResult = new JsonObject();
        testResult.addProperty("answer", answer);
        String type = question.get("type").getAsString();
        List<String> right = new ArrayList<>();
        for (JsonElement element : question.getAsJsonArray("answer")) {
            right.add(element.getAsString());
        }
        String status;
        if ("essay".equals(type)) {
            status = "none";
        } else if (answer.isEmpty()) {
            status = "noAnswer";
        } else if (CHOICE_TYPES.contains(type)) {
            List<String> letters = Arrays.asList(answer.toUpperCase().replaceAll("[^A-Z]", "").split(""));
            status = new HashSet<>(letters).equals(new HashSet<>(right)) && letters.size() == right.size() ? "right" : "wrong";
        } else {
            status = Arrays.asList(answer.split("\\s*[,，]\\s*")).equals(right) ? "right" : "wrong";
        }
        testResult.addProperty("status", status);
        testResult.addProperty("score", "right".equals(status) ? question.get("score").getAsDouble() : 0);
        return testResult;
    }

    private static JsonObject paperResult(SchoolServer server, JsonObject result) {
        JsonObject paperResult = result.deepCopy();
        paperResult.remove("answers");
        double score = 0;
        JsonObject paper = server.find("testpapers", "id", result.get("testId").getAsString());
        for (JsonObject question : leaves(questions(server, paper))) {
            score += grade(question, result.getAsJsonObject("answers")).get("score").getAsDouble();
        }
        paperResult.addProperty("score", score);
        return paperResult;
    }

    /** The result, its paper, its graded questions and the accuracy of each question type. */
    private static JsonObject resultView(SchoolServer server, JsonObject result) {
        JsonObject paper = server.find("testpapers", "id", result.get("testId").getAsString());
        JsonObject items = items(server, paper, result.getAsJsonObject("answers"));
        JsonObject accuracy = new JsonObject();
        for (Map.Entry<String, JsonElement> type : items.entrySet()) {
            int right = 0, wrong = 0, noAnswer = 0, all = 0;
            double score = 0, totalScore = 0;
            boolean hasEssay = false;
            for (JsonObject question : leaves(type.getValue().getAsJsonArray())) {
                JsonObject testResult = question.getAsJsonObject("testResult");
                String status = testResult.get("status").getAsString();
                right += "right".equals(status) ? 1 : 0;
                wrong += "wrong".equals(status) ? 1 : 0;
                noAnswer += "noAnswer".equals(status) ? 1 : 0;
                hasEssay |= "essay".equals(question.get("type").getAsString());
                all++;
                score += testResult.get("score").getAsDouble();
                totalScore += question.get("score").getAsDouble();
            }
            JsonObject typeAccuracy = new JsonObject();
            typeAccuracy.addProperty("topicName", TITLES.get(type.getKey()));
            typeAccuracy.addProperty("right", right);
            typeAccuracy.addProperty("wrong", wrong);
            typeAccuracy.addProperty("noAnswer", noAnswer);
            typeAccuracy.addProperty("all", all);
            typeAccuracy.addProperty("partRight", 0);
            typeAccuracy.addProperty("score", score);
            typeAccuracy.addProperty("totalScore", totalScore);
            typeAccuracy.addProperty("hasEssay", hasEssay);
            accuracy.add(type.getKey(), typeAccuracy);
        }
        JsonObject view = new JsonObject();
        view.add("testpaperResult", paperResult(server, result));
        view.add("testpaper", description(server, paper));
        view.add("resultShow", paper.get("resultShow"));
        view.add("items", items);
        view.add("accuracy", accuracy);
        view.add("favorites", new JsonArray());
        return view;
    }
}
