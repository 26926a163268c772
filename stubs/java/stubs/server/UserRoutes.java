// Part of the stub school server (see SchoolServer): logins.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * A login checks the user name and password against the accounts and gives out a token; the
 * school's VIP levels.
 */
class UserRoutes {
    static void register(SchoolServer server) {
        server.route("GET", "vip_levels", request -> server.list("vipLevels"));
        server.route("GET", "vip_levels/(\\d+)", request -> server.find("vipLevels", "id", request.path.group(1)));
        server.route("POST", "login", request -> {
            Map<String, String> form = request.form();
            JsonObject account;
            try {
                account = server.find("users", "username", String.valueOf(form.get("username")));
            } catch (SchoolServer.ApiError e) {
                account = null;
            }
            if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                throw new SchoolServer.ApiError(400, 5, "用户名或密码错误");
            }
            return logIn(server, account);
        });
    }

    /** A new token for the account: the user and the token, as a login answers. */
    static JsonObject logIn(SchoolServer server, JsonObject account) {
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, account);
        JsonObject result = new JsonObject();
        result.add("user", publicUser(account));
        result.addProperty("token", token);
        return result;
    }

    /** The account without its password. */
    static JsonObject publicUser(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("username");
        return user;
    }
}
