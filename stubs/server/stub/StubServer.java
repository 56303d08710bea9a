// Stand-in for the game's sign-in, billing and ad servers, which can't be had here. It runs in its
// own process on https://127.0.0.1:443; the tests reach it under the code's own host names through
// stubs/hosts and the trust store that stubs/make-keystore makes. It keeps everything in memory:
// the first login of a name registers it, orders stay unpaid until a test marks one paid.
// Usage: java stub.StubServer KEYSTORE PASSWORD (it stops when its standard input closes).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final String HOST = "https://sdk.account.example/";

    private static class Account {
        String name;
        String password;
        String uid;
        boolean authed;
        final Map<String, JSONObject> roles = new LinkedHashMap<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<Integer, JSONObject> apps = new HashMap<>();
    private int nextUid = 10001;
    private int nextOrder = 1;

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StubServer stub = new StubServer();
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("READY");
        System.out.flush();
        while (System.in.read() != -1) {
            // runs until the starting process goes away
        }
        server.stop(0);
        System.exit(0);
    }

    private synchronized void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json";
            int status = 200;
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.equals("/avatar.png")) {
                    body = avatar();
                    type = "image/png";
                } else {
                    // Every other GET, such as the doc links from /sdk/doc or an order's pay_url,
                    // gets a page that shows only its own path, not the page the real server would
                    // serve.
                    body = ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html";
                }
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                JSONObject reply = answer(path, request);
                // The ad servers refuse with the HTTP status itself.
                if (path.startsWith("/an/") && reply.getInt("code") != 200) {
                    status = reply.getInt("code");
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("data", data);
    }

    private static JSONObject refuse(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private JSONObject answer(String path, JSONObject req) throws Exception {
        switch (path) {
            case "/an/ad/account":
            case "/an/ad/my":
                if (!req.optString("app_id").matches("\\d+")) {
                    return refuse(400, "unknown app");
                }
                JSONObject ad = new JSONObject()
                        .put("ad_id", "ad-" + req.getString("app_id") + "-" + req.optString("ch_id"));
                for (String key : new String[]{"app_id", "mac", "imei", "device", "os_ver"}) {
                    ad.put(key, req.opt(key));
                }
                return ok(path.endsWith("account") ? new JSONArray().put(ad) : ad);
            case "/sdk/doc":
                return ok(new JSONObject().put("user", HOST + "doc/user.html")
                        .put("private", HOST + "doc/private.html")
                        .put("collect", HOST + "doc/collect.html")
                        .put("child", HOST + "doc/child.html"));
            case "/sdk/init":
                int appId = req.optInt("app_id");
                if (appId <= 0) {
                    return refuse(403, "未知的应用");
                }
                JSONObject app = new JSONObject().put("login_switch", 0).put("is_box", 0)
                        .put("box_appid", "box" + appId)
                        .put("box_url", "https://h5.portal.example/box/download.html")
                        .put("show_chat", 1).put("show_mine", 1).put("show_gift", 1).put("show_circle", 1)
                        .put("kefu", "客服QQ：800" + appId);
                JSONObject set = apps.getOrDefault(appId, new JSONObject());
                for (Iterator<String> keys = set.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    app.put(key, set.get(key));
                }
                return ok(app);
            case "/sdk/login":
                return login(req.optString("account"), req.optString("password"));
            case "/sdk/token_login":
                Account known = tokens.get(req.optString("login_token"));
                return known == null ? refuse(401, "登录已过期，请重新登录") : session(known);
            // /test/app and /test/mark_paid need no token; the fields a test posts to /test/app
            // replace the defaults that /sdk/init sends for that app_id.
            case "/test/app":
                apps.put(req.getInt("app_id"), req);
                return ok("ok");
            case "/test/mark_paid":
                JSONObject paid = orders.get(req.optString("order_id"));
                if (paid == null) {
                    return refuse(404, "订单不存在");
                }
                paid.put("pay_status", 1).put("amount_notify", paid.getInt("money"));
                return ok("ok");
            default:
                Account account = tokens.get(req.optString("token"));
                return account == null ? refuse(401, "请先登录") : loggedIn(path, req, account);
        }
    }

    private JSONObject login(String name, String password) throws Exception {
        if (name.isEmpty() || password.isEmpty()) {
            return refuse(400, "账号和密码不能为空");
        }
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account();
            account.name = name;
            account.password = password;
            account.uid = String.valueOf(nextUid++);
            accounts.put(name, account);
        } else if (!account.password.equals(password)) {
            return refuse(401, "密码错误");
        }
        return session(account);
    }

    private JSONObject session(Account account) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok(new JSONObject().put("uid", account.uid).put("token", token)
                .put("nickname", account.name).put("authed", account.authed ? 1 : 0));
    }

    private JSONObject loggedIn(String path, JSONObject req, Account account) throws Exception {
        switch (path) {
            case "/sdk/logout":
                tokens.remove(req.getString("token"));
                return ok("ok");
            case "/sdk/logoff":
                accounts.remove(account.name);
                tokens.values().removeIf(a -> a == account);
                return ok("注销成功");
            case "/sdk/role":
                account.roles.put(req.optString("server_id") + "/" + req.optString("role_id"), new JSONObject()
                        .put("server_name", req.optString("server_name"))
                        .put("role_name", req.optString("role_name"))
                        .put("level", req.optString("role_level")));
                return ok("ok");
            case "/sdk/certify":
                // Only the shape of id_no is checked (17 digits, then a digit or X), and nothing
                // checks it against a real identity, so any well-formed number certifies the
                // account.
                if (req.optString("name").isEmpty() || !req.optString("id_no").matches("\\d{17}[\\dXx]")) {
                    return refuse(400, "身份信息有误");
                }
                account.authed = true;
                return ok("ok");
            case "/sdk/order":
                if (req.optInt("money") <= 0) {
                    return refuse(400, "金额有误");
                }
                String orderId = "SDK" + (nextOrder++);
                orders.put(orderId, new JSONObject().put("order_id", orderId).put("money", req.getInt("money"))
                        .put("pay_status", 0).put("amount_notify", 0)
                        .put("pay_url", HOST + "pay/" + orderId + "?type=" + req.optInt("pay_type")));
                return ok(orders.get(orderId));
            case "/sdk/check_order":
                JSONObject order = orders.get(req.optString("order_id"));
                return order == null ? refuse(404, "订单不存在") : ok(order);
            case "/sdk/my_info":
                return ok(new JSONObject().put("uid", account.uid).put("nickname", account.name)
                        .put("headpic", HOST + "avatar.png")
                        .put("role_list", new JSONArray(account.roles.values())));
            case "/sdk/download":
                // Records nothing: any logged-in download report just gets ok.
                return ok("ok");
            default:
                return refuse(404, "no such call: " + path);
        }
    }

    private static byte[] avatar() throws Exception {
        // Every account gets the same 16 by 16 single-colour picture.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x3F51B5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
