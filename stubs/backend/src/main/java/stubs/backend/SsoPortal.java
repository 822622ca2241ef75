/*
 * Stand-in for the SSO portal (https://www.sso-portal.example/sys/...), the sign-in service whose
 * accounts the register screen's 同步账号 brings over. Served by the backend stand-in's server
 * under /sys/: the login page (NJSSOLogin) that the app's WebView shows, which signs in a portal
 * account of the seed data (portalaccounts.json) and sends the browser on to the portal's callback
 * with a one-time ticket, and the app variant of that callback (callbackApp), which answers with
 * the signed-in account and its company: {"code":200,"result":"{\"eBaseInfo\":\"{...}\",
 * \"eCompInfo\":\"{...}\"}"} (both levels as JSON text, as the register screen parses them).
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.Store.str;

final class SsoPortal {
    static final String PATH = "/sys/";
    // The address the portal gives itself in its redirects: the app knows its callback by it and
    // fetches that through its roadtrans.backend setting.
    private static final String PORTAL = "https://www.sso-portal.example" + PATH;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    SsoPortal(Store store) {
        this.store = store;
    }

    void handle(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> params = new LinkedHashMap<>();
        BackendServer.readParams(ex, params, new LinkedHashMap<>());
        if (page.equals("NJSSOLogin")) {
            login(ex, params);
        } else if (page.equals("callbackApp")) {
            String user = params.get("ticket") == null ? null : tickets.remove(params.get("ticket"));
            JsonObject account = store.byId("portalaccounts", user), reply = new JsonObject();
            if (account == null) {
                reply.addProperty("code", 500);
                reply.addProperty("message", "票据无效");
            } else {
                JsonObject base = account.deepCopy(), result = new JsonObject();
                base.remove("password");
                base.remove("eCompInfo");
                result.addProperty("eBaseInfo", base.toString());
                result.addProperty("eCompInfo", str(account, "eCompInfo"));
                reply.addProperty("code", 200);
                reply.addProperty("message", "操作成功");
                reply.addProperty("result", result.toString());
            }
            BackendServer.send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(ex, 404, "text/plain; charset=UTF-8", ("no page " + page).getBytes(StandardCharsets.UTF_8));
        }
    }

    // GET shows the form; POST signs in and sends the browser to the callback, or shows the form again.
    private void login(HttpExchange ex, Map<String, String> params) throws IOException {
        String message = "";
        if (ex.getRequestMethod().equals("POST")) {
            JsonObject account = store.byId("portalaccounts", params.get("username"));
            if (account != null && str(account, "password").equals(params.get("password"))) {
                String ticket = Long.toHexString(RANDOM.nextLong());
                tickets.put(ticket, str(account, "login_user"));
                ex.getResponseHeaders().set("Location", PORTAL + "callback?ticket=" + ticket);
                BackendServer.send(ex, 302, "text/plain; charset=UTF-8", new byte[0]);
                return;
            }
            message = "<p>用户名或密码错误</p>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>统一身份认证</title></head><body>" + message
                + "<form method=\"post\" action=\"NJSSOLogin\"><input name=\"username\" placeholder=\"用户名\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button type=\"submit\">登录</button></form></body></html>";
        BackendServer.send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
