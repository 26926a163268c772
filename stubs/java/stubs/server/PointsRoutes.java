// Part of the stub school server (see SchoolServer): points, orders and their payment.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * The user's point balance and records, the point packages and exchange rate, points orders (a
 * package by its position, or an amount of money converted by the rate) and the payment
 * provider's notice that an order is paid, which credits its points.
 */
class PointsRoutes {
    static void register(SchoolServer server) {
        server.route("GET", "me/points", request -> {
            JsonArray result = new JsonArray();
            result.add(account(server, server.user(request)));
            return result;
        });
        server.route("GET", "me/point_records", request -> {
            int userId = server.user(request).get("id").getAsInt();
            JsonArray mine = new JsonArray();
            JsonArray records = server.list("pointRecords");
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).getAsJsonObject().get("userId").getAsInt() == userId) {
                    mine.add(records.get(i));
                }
            }
            JsonObject page = new JsonObject();
            page.add("data", SchoolServer.page(mine, request));
            return page;
        });
        server.route("GET", "points/packages", request -> server.list("pointPackages").get(0));
        server.route("GET", "settings/payment", request -> server.list("paymentSettings").get(0));
        server.route("POST", "orders", request -> {
            JsonObject user = server.user(request);
            Map<String, String> form = request.form();
            if (!"integral".equals(form.get("targetType"))) {
                throw new SchoolServer.ApiError(400, 400, "unknown target " + form.get("targetType"));
            }
            JsonObject packages = server.list("pointPackages").get(0).getAsJsonObject();
            BigDecimal price;
            BigDecimal points;
            if ("fixed".equals(form.get("integralType"))) {
                JsonArray settings = packages.getAsJsonArray("integralSetting");
                int position = Integer.parseInt(form.get("integralId"));
                if (position < 0 || position >= settings.size()) {
                    throw new SchoolServer.ApiError(400, 400, "no package " + position);
                }
                JsonObject chosen = settings.get(position).getAsJsonObject();
                price = new BigDecimal(chosen.get("price").getAsString());
                points = new BigDecimal(chosen.get("exchange").getAsString());
            } else {
                price = new BigDecimal(form.get("integralId"));
                points = price.multiply(new BigDecimal(packages.get("exchangeRate").getAsString()));
            }
            if (price.signum() <= 0) {
                throw new SchoolServer.ApiError(400, 400, "the amount must be above 0");
            }
            JsonArray orders = server.list("orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", orders.size() + 1);
            order.addProperty("sn", String.format("%014d", System.currentTimeMillis() * 10 + orders.size() % 10));
            order.addProperty("userId", user.get("id").getAsInt());
            order.addProperty("targetType", "integral");
            order.addProperty("targetId", form.get("targetId"));
            order.addProperty("title", points.stripTrailingZeros().toPlainString() + packages.get("name").getAsString());
            order.addProperty("totalPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("points", points.intValue());
            order.addProperty("status", "created");
            order.addProperty("fullCoinPayable", 0);
            order.addProperty("createdTime", System.currentTimeMillis());
            orders.add(order);
            return order;
        });
        server.route("GET", "me/orders", request -> {
            int userId = server.user(request).get("id").getAsInt();
            JsonArray mine = new JsonArray();
            JsonArray orders = server.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("userId").getAsInt() == userId) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"sn", "title", "targetType", "targetId", "createdTime"}) {
                        item.add(field, order.get(field));
                    }
                    item.add("state", order.get("status"));
                    item.add("payAmount", order.get("totalPrice"));
                    item.addProperty("payAmountWithUnit", "¥" + order.get("totalPrice").getAsString());
                    JsonObject cover = new JsonObject();
                    cover.addProperty("middle", "/files/order-" + order.get("targetType").getAsString() + ".png");
                    item.add("cover", cover);
                    mine.add(item);
                }
            }
            return mine;
        });
        // the provider's notice: the order is paid, and a points order credits its points
        server.route("POST", "payments/notify", request -> {
            Map<String, String> form = request.form();
            if (!stubs.billing.PaymentGateway.isProviderKey(form.get("key"))) {
                throw new SchoolServer.ApiError(403, 403, "not the payment provider");
            }
            JsonObject order = server.find("orders", "sn", String.valueOf(form.get("sn")));
            if (!"created".equals(order.get("status").getAsString())) {
                throw new SchoolServer.ApiError(400, 400, "order " + order.get("sn").getAsString() + " is " + order.get("status").getAsString());
            }
            order.addProperty("status", "paid");
            JsonObject user = server.find("users", "id", order.get("userId").getAsString());
            JsonObject account = account(server, user);
            int points = order.get("points").getAsInt();
            account.addProperty("balance", account.get("balance").getAsInt() + points);
            record(server, user, "积分充值", points, "inflow");
            return order;
        });
    }

    /** The user's point account, opened at 0 on first use. */
    static JsonObject account(SchoolServer server, JsonObject user) {
        for (JsonElement element : server.list("pointAccounts")) {
            if (element.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                return element.getAsJsonObject();
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("userId", user.get("id").getAsInt());
        account.addProperty("balance", 0);
        server.list("pointAccounts").add(account);
        return account;
    }

    static void record(SchoolServer server, JsonObject user, String way, int amount, String type) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("id").getAsInt());
        record.addProperty("createdTime", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("way", way);
        record.addProperty("amount", String.valueOf(amount));
        record.addProperty("type", type);
        server.list("pointRecords").add(record);
    }
}
