// Part of the stub school server (see SchoolServer): the face login of a scanned code.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Whether an account (by user name or nickname) has a face registered ("faces"), registering one
 * with the account's password, which also logs the user in, and face sessions for the token of a
 * scanned code ("faceLoginTokens", expiredTime in seconds since 1970), kept in "faceSessions".
 */
class FaceRoutes {
    static final int QRCODE_EXPIRED = 4030101;

    static void register(SchoolServer server) {
        server.route("GET", "faces", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("isRegistered", isRegistered(server, account(server, request.query("username"))) ? 1 : 0);
            return result;
        });
        server.route("POST", "faces", request -> {
            Map<String, String> form = request.form();
            JsonObject account = account(server, form.get("username"));
            if (!account.get("password").getAsString().equals(form.get("password"))) {
                throw new SchoolServer.ApiError(400, 5, "密码错误");
            }
            if (!isRegistered(server, account)) {
                JsonObject face = new JsonObject();
                face.add("userId", account.get("id"));
                server.list("faces").add(face);
            }
            return UserRoutes.logIn(server, account);
        });
        server.route("POST", "face_sessions", request -> {
            Map<String, String> form = request.form();
            JsonObject code;
            try {
                code = server.find("faceLoginTokens", "token", String.valueOf(form.get("loginToken")));
            } catch (SchoolServer.ApiError e) {
                code = null;
            }
            if (code == null || code.get("expiredTime").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new SchoolServer.ApiError(400, QRCODE_EXPIRED, "二维码已过期");
            }
            JsonObject account = account(server, form.get("username"));
            String type = form.get("type");
            if (!"register".equals(type) && !("login".equals(type) && isRegistered(server, account))) {
                throw new SchoolServer.ApiError(400, 6, "未注册人脸");
            }
            JsonObject session = new JsonObject();
            session.addProperty("id", UUID.randomUUID().toString());
            session.addProperty("type", type);
            session.add("userId", account.get("id"));
            session.addProperty("loginToken", form.get("loginToken"));
            server.list("faceSessions").add(session);
            return session;
        });
    }

    /** The account whose user name or nickname is the name, or a 404. */
    private static JsonObject account(SchoolServer server, String name) {
        for (JsonElement element : server.list("users")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(name) || account.get("nickname").getAsString().equals(name)) {
                return account;
            }
        }
        throw new SchoolServer.ApiError(404, 404, "用户不存在");
    }

    private static boolean isRegistered(SchoolServer server, JsonObject account) {
        for (JsonElement face : server.list("faces")) {
            if (face.getAsJsonObject().get("userId").equals(account.get("id"))) {
                return true;
            }
        }
        return false;
    }
}
