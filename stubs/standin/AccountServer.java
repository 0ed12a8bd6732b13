/* Plain stand-in for the account server of com.q1.sdk.http.Router, answering from the request:
 * one base URL for every host (set the system property "q1.host" to getBaseUrl()). It keeps the
 * accounts it registered, the captchas it issued and the tokens it gave out, in memory.
 * Success: 200 {"result": ..., "message": "ok"}; failure: 4xx {"errorCode": n, "message": "..."}
 * (1 captcha trouble, 2 phone not bound, 3 phone bound to another account, 4 account exists,
 * 5 no such account, 6 session invalid, 7 wrong password). A request that needs a user and has no
 * known "Authorization: Bearer" token gets 403. The signed query is accepted unchecked.
 * Access tokens are unsigned JWTs whose payload holds the user fields of LoginEntity.
 * Log, pay-page and analytics paths answer as the SDK expects; billing answers "unpaid".
 * Every request is recorded in the public list requests, for tests. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.entity.ConfigEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountServer {
    /** One account the server registered. */
    public static class Account {
        public String account;
        public String password;
        public String mobile;
        public String userId;
        public boolean visitor;
        /** The real name given to profile/bind/realname; null until then. */
        public String realname;
    }

    /** One request as it arrived: method (a POST's X-HTTP-Method-Override), path lowercased, raw query, body text. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** account name → account. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** mobile or account it was sent for → 4-digit code. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    public final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    public final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Bodies posted to AppLog/AddAppStartLog and AppLog/AddAppLoginLog. */
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /** What appsetting answers; a test may change it. */
    public final ConfigEntity config = new ConfigEntity();

    private final HttpServer server;
    private final Gson gson = new Gson();
    private int lastUserId = 10000;

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last issued for a mobile or account. */
    public String getCaptcha(String key) {
        return captchas.get(key);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        requests.add(new Request(override != null ? override : ex.getRequestMethod(), path, rawQuery, text));
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq).toLowerCase(),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Without a session the SDK sends "Bearer " and an empty token (the header arrives trimmed).
        Account me = auth == null ? null : accessTokens.get(auth.substring("Bearer".length()).trim());
        try {
            if (path.startsWith("/applog/")) {
                logs.add(text);
                send(ex, 200, "application/json", "{\"code\":1}");
            } else if (path.startsWith("/thinking") || path.startsWith("/sa")) {
                send(ex, 200, "application/json", "{\"code\":0}");
            } else if (path.equals("/")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Order " + q.get("orderno")
                        + " of user " + q.get("userid") + ", money " + q.get("money")
                        + ": unpaid</p></body></html>");
            } else {
                JsonElement json = JsonParser.parseString(text);
                Object result = api(path, q, json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(), me);
                Map<String, Object> answer = new HashMap<>();
                answer.put("result", result);
                // A text result is also the message (the SDK shows it); a taken name is told so.
                answer.put("message", result instanceof String ? result
                        : Boolean.TRUE.equals(result) ? "account already exists" : "ok");
                send(ex, 200, "application/json", gson.toJson(answer));
            }
        } catch (Fail f) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("errorCode", f.code);
            error.put("message", f.getMessage());
            send(ex, f.status, "application/json", gson.toJson(error));
        }
    }

    /** The "result" of an account API path. */
    private Object api(String path, Map<String, String> q, JsonObject b, Account me) {
        Account a;
        switch (path) {
            case "/appsetting":
                return config;
            case "/accounts/action/exist":
                return accounts.containsKey(q.get("account"));
            case "/accounts/action/login/visitor":
                a = accounts.get("guest_" + q.get("uuid"));
                if (a != null) {
                    return login(a, false);
                }
                return login(create("guest_" + q.get("uuid"), null, true), true);
            case "/accounts/action/login/account":
                a = known(str(b, "account"));
                if (a.password == null || !a.password.equals(str(b, "password"))) {
                    throw new Fail(400, 7, "wrong password");
                }
                return login(a, false);
            case "/accounts/action/login/mobile":
                checkCaptcha(str(b, "mobile"), str(b, "captcha"));
                return login(byMobile(str(b, "mobile")), false);
            case "/accounts/action/login/quickly":
                // The carrier token stands for the phone number.
                return login(byMobile(str(b, "token")), false);
            case "/accounts/action/register/account":
                if (accounts.containsKey(str(b, "account"))) {
                    throw new Fail(400, 4, "account already exists");
                }
                if (b.has("isbind") && b.get("isbind").getAsBoolean() && me != null && me.visitor) {
                    // A guest registering with "isbind" keeps its user id and becomes this account.
                    accounts.remove(me.account);
                    me.account = str(b, "account");
                    me.password = str(b, "password");
                    me.visitor = false;
                    accounts.put(me.account, me);
                    return login(me, false);
                }
                return login(create(str(b, "account"), str(b, "password"), false), true);
            case "/accounts/action/mobile/validate":
                return findByMobile(str(b, "mobile")) != null ? 1 : 0;
            case "/captchas/action/send":
                return issue(str(b, "mobile"), str(b, "mobile"));
            case "/captchas/action/send/pwd":
                a = find(str(b, "account"));
                if (a == null || a.mobile == null) {
                    throw new Fail(400, 1, "no phone to send the code to");
                }
                return issue(str(b, "account"), a.mobile);
            case "/captchas/action/check":
                checkCaptcha(str(b, "account"), str(b, "captcha"));
                return str(b, "account");
            case "/tokens/action/refresh":
                a = refreshTokens.remove(String.valueOf(str(b, "refreshtoken")));
                if (a == null) {
                    throw new Fail(401, 6, "session invalid");
                }
                accessTokens.remove(String.valueOf(str(b, "accesstoken")));
                return login(a, false);
            case "/profile/find/pwd":
                checkCaptcha(str(b, "account"), str(b, "captcha"));
                known(str(b, "account")).password = str(b, "password");
                return "password reset";
            default:
                break;
        }
        if (me == null) {
            throw new Fail(403, 6, "session invalid");
        }
        switch (path) {
            case "/profile/bind/check":
                a = known(str(b, "account"));
                Map<String, Object> binding = new LinkedHashMap<>();
                binding.put("isBindMobile", a.mobile != null);
                binding.put("mobile", a.mobile);
                return binding;
            case "/profile/bind/pwd":
                a = known(str(b, "account"));
                if (a.password == null || !a.password.equals(str(b, "password"))) {
                    throw new Fail(400, 7, "wrong password");
                }
                return "bound to " + a.account;
            case "/profile/bind/captcha":
                checkCaptcha(str(b, "account"), str(b, "captcha"));
                return "bound to " + known(str(b, "account")).account;
            case "/profile/bind/mobile":
                checkCaptcha(str(b, "mobile"), str(b, "captcha"));
                a = findByMobile(str(b, "mobile"));
                if (a != null && a != me) {
                    throw new Fail(400, 3, "phone bound to another account");
                }
                me.mobile = str(b, "mobile");
                return me.mobile;
            case "/profile/bind/mobile/account/set":
                accounts.remove(me.account);
                me.account = str(b, "account");
                accounts.put(me.account, me);
                return me.account;
            case "/profile/bind/realname":
                me.realname = str(b, "realname");
                return "verified";
            case "/profile/change/pwd":
                me.password = str(b, "password");
                return "password set";
            default:
                throw new Fail(404, 404, "no such path " + path);
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Account create(String name, String password, boolean visitor) {
        Account a = new Account();
        a.account = name;
        a.password = password;
        a.visitor = visitor;
        a.userId = String.valueOf(++lastUserId);
        accounts.put(name, a);
        return a;
    }

    private Account findByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile != null && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        Account a = findByMobile(mobile);
        if (a == null) {
            throw new Fail(400, 2, "phone not bound");
        }
        return a;
    }

    /** By account name, or by the phone bound to it. */
    private Account find(String account) {
        Account a = accounts.get(String.valueOf(account));
        return a != null ? a : findByMobile(account);
    }

    private Account known(String account) {
        Account a = find(account);
        if (a == null) {
            throw new Fail(400, 5, "no such account");
        }
        return a;
    }

    private String issue(String key, String mobile) {
        captchas.put(key, String.format("%04d", (int) (Math.random() * 10000)));
        return mobile;
    }

    private void checkCaptcha(String key, String captcha) {
        if (captcha == null || !captcha.equals(captchas.get(key))) {
            throw new Fail(400, 1, "wrong captcha");
        }
    }

    /** New tokens for the account; the result carries them and the user fields. */
    private Map<String, Object> login(Account a, boolean newUser) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", a.userId);
        user.put("userName", a.account);
        user.put("mobile", a.mobile);
        user.put("visitor", a.visitor);
        user.put("hasPassword", a.password != null);
        user.put("newUser", newUser);
        user.put("realNameStatus", a.realname != null ? 1 : 0);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String access = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + enc.encodeToString(gson.toJson(user).getBytes(StandardCharsets.UTF_8))
                + "." + UUID.randomUUID();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        Map<String, Object> result = new LinkedHashMap<>(user);
        result.put("accessToken", access);
        result.put("refreshToken", refresh);
        return result;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
