// Stand-in for the game SDK's own server (login, bind, orders and their verification, share content,
// events, newest app version): a small HTTP server on the JDK with its state in memory.
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Start with SdkServer.start() (port 18765, what the settings asset names); stop().
 * Every request is a form POST and every reply a JSON object with code
 * (0 ok) and msg. Tests read the state through users(), orders(), events() and set it through
 * addBoundUser, setShareInfo and setLatestVersion.
 */
public class SdkServer {
    static final int PORT = 18765;

    // request names
    public static final String GUEST_LOGIN = "/user/guest_login";
    public static final String THIRD_LOGIN = "/user/third_login";
    public static final String BIND = "/user/bind";
    public static final String CREATE_ORDER = "/pay/create_order";
    public static final String VERIFY_ORDER = "/pay/verify_order";
    public static final String SHARE_INFO = "/share/info";
    public static final String EVENT = "/event/submit";
    public static final String VERSION = "/app/version";
    // request fields
    static final String DEVICE_ID = "device_id", LOGIN_TYPE = "login_type", THIRD_ID = "third_id", USER_ID = "user_id",
            TOKEN = "token", PRODUCT_ID = "product_id", AMOUNT = "amount", CP_ORDER_ID = "cp_order_id", CP_EXTRA = "cp_extra",
            ORDER_ID = "order_id", PURCHASE_ORDER_ID = "purchase_order_id", ORIGINAL_JSON = "original_json",
            SIGNATURE = "signature", EVENT_NAME = "event", EVENT_DATA = "data", PACKAGE_NAME = "package_name";
    // reply fields (YeeKooUserInfo, Order, ResultCall, ShareInfo and the version reply)
    static final String CODE = "code", MSG = "msg", USER_NAME = "userName", GOOGLE_BIND = "googleBindStatus",
            FACEBOOK_BIND = "facebookBindStatus", ORDER_ID_REPLY = "orderID", PAY_RESULT = "payResult", TEXT = "text",
            IMG_URL = "imgUrl", CONTENT_URL = "contentUrl", VERSION_CODE = "versionCode", VERSION_NAME = "versionName";
    // reply codes
    public static final int CODE_OK = 0, CODE_ERROR = 1, CODE_UNBOUND = 2, CODE_BOUND_ELSEWHERE = 3;
    // payResult values (the client's OnResultCallListenter)
    public static final int PAY_SUCCESS = 2, PAY_FAIL = 3, PAY_CREDENTIALS_USED = 4, PAY_ORDER_NOT_EXIST = 6;
    public static final int LOGIN_GOOGLE = 3, LOGIN_FACEBOOK = 4;

    public static class User {
        public final String userName;
        public String token;
        public String deviceId;
        public String googleId;
        public String facebookId;
        public String shareText, shareImgUrl, shareContentUrl;

        User(String userName) {
            this.userName = userName;
        }
    }

    public static class Order {
        public final String orderId;
        public final String userId, productId, amount, cpOrderId, cpExtra;
        /** Set once a purchase of this order was verified. */
        public String purchaseOrderId;

        Order(String orderId, Map<String, String> p) {
            this.orderId = orderId;
            userId = p.get(USER_ID);
            productId = p.get(PRODUCT_ID);
            amount = p.get(AMOUNT);
            cpOrderId = p.get(CP_ORDER_ID);
            cpExtra = p.get(CP_EXTRA);
        }

        public boolean isVerified() {
            return purchaseOrderId != null;
        }
    }

    public static class Event {
        public final String userId, name, data;

        Event(String userId, String name, String data) {
            this.userId = userId;
            this.name = name;
            this.data = data;
        }
    }

    private static HttpServer server;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> guestIds = new HashMap<>();
    private static final Map<String, String> thirdIds = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final List<Event> events = new ArrayList<>();
    private static final Map<String, Object[]> versions = new HashMap<>();

    /** Starts with empty state on 127.0.0.1:PORT. */
    public static synchronized void start() throws IOException {
        stop();
        users.clear();
        guestIds.clear();
        thirdIds.clear();
        orders.clear();
        events.clear();
        versions.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, Object> reply;
                synchronized (SdkServer.class) {
                    reply = answer(exchange.getRequestURI().getPath(), params(exchange));
                }
                byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- what tests read and set ----

    public static synchronized Map<String, User> users() {
        return new LinkedHashMap<>(users);
    }

    public static synchronized Map<String, Order> orders() {
        return new LinkedHashMap<>(orders);
    }

    public static synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    /** The user a guest login from this device id gets, or null. */
    public static synchronized User guestUser(String deviceId) {
        return users.get(guestIds.get(deviceId));
    }

    /** The user bound to this Google (3) or Facebook (4) id, or null. */
    public static synchronized User boundUser(int loginType, String thirdId) {
        return users.get(thirdIds.get(loginType + ":" + thirdId));
    }

    /** A new account that has only this Google (3) or Facebook (4) id bound; returns its user name. */
    public static synchronized String addBoundUser(int loginType, String thirdId) {
        User user = newUser();
        bind(user, loginType, thirdId);
        return user.userName;
    }

    public static synchronized void setShareInfo(String userName, String text, String imgUrl, String contentUrl) {
        User user = users.get(userName);
        user.shareText = text;
        user.shareImgUrl = imgUrl;
        user.shareContentUrl = contentUrl;
    }

    /** The newest version of a package; without one the version reply is 0. */
    public static synchronized void setLatestVersion(String packageName, int versionCode, String versionName) {
        versions.put(packageName, new Object[]{versionCode, versionName});
    }

    // ---- requests ----

    static Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case GUEST_LOGIN: {
                String deviceId = p.get(DEVICE_ID);
                if (deviceId == null || deviceId.isEmpty()) {
                    return reply(CODE_ERROR, "no device id");
                }
                User user = users.get(guestIds.get(deviceId));
                if (user == null) {
                    user = newUser();
                    user.deviceId = deviceId;
                    guestIds.put(deviceId, user.userName);
                }
                return userReply(login(user), "login ok");
            }
            case THIRD_LOGIN: {
                User user = users.get(thirdIds.get(p.get(LOGIN_TYPE) + ":" + p.get(THIRD_ID)));
                if (user == null) {
                    return reply(CODE_UNBOUND, (LOGIN_FACEBOOK == toInt(p.get(LOGIN_TYPE)) ? "Facebook" : "Google")
                            + " account is not bound to any account");
                }
                return userReply(login(user), "login ok");
            }
            case BIND: {
                User user = users.get(p.get(USER_ID));
                int type = toInt(p.get(LOGIN_TYPE));
                if (user == null || p.get(TOKEN) == null || !p.get(TOKEN).equals(user.token)) {
                    return reply(CODE_ERROR, "not logged in");
                }
                if (type != LOGIN_GOOGLE && type != LOGIN_FACEBOOK || p.get(THIRD_ID) == null) {
                    return reply(CODE_ERROR, "bad login_type");
                }
                String owner = thirdIds.get(type + ":" + p.get(THIRD_ID));
                if (owner != null && !owner.equals(user.userName)) {
                    return reply(CODE_BOUND_ELSEWHERE, "this account is already bound to another account");
                }
                bind(user, type, p.get(THIRD_ID));
                return userReply(user, "bind ok");
            }
            case CREATE_ORDER: {
                if (!users.containsKey(p.get(USER_ID))) {
                    return reply(CODE_ERROR, "user not found");
                }
                Order order = new Order(String.format("YK%08d", orders.size() + 1), p);
                orders.put(order.orderId, order);
                Map<String, Object> r = reply(CODE_OK, "ok");
                r.put(ORDER_ID_REPLY, order.orderId);
                return r;
            }
            case VERIFY_ORDER: {
                Map<String, Object> r = reply(CODE_OK, "ok");
                r.put(PAY_RESULT, verify(orders.get(p.get(ORDER_ID)), p));
                return r;
            }
            case SHARE_INFO: {
                User user = users.get(p.get(USER_ID));
                if (user == null) {
                    return reply(CODE_ERROR, "user not found");
                }
                Map<String, Object> r = reply(CODE_OK, "ok");
                r.put(TEXT, user.shareText);
                r.put(IMG_URL, user.shareImgUrl);
                r.put(CONTENT_URL, user.shareContentUrl);
                return r;
            }
            case EVENT:
                events.add(new Event(p.get(USER_ID), p.get(EVENT_NAME), p.get(EVENT_DATA)));
                return reply(CODE_OK, "ok");
            case VERSION: {
                Object[] version = versions.get(p.get(PACKAGE_NAME));
                Map<String, Object> r = reply(CODE_OK, "ok");
                r.put(VERSION_CODE, version == null ? 0 : version[0]);
                r.put(VERSION_NAME, version == null ? "" : version[1]);
                return r;
            }
            default:
                return null;
        }
    }

    /** The purchase must name this order's product, carry its own order id and the store's signature of it. */
    static int verify(Order order, Map<String, String> p) {
        if (order == null) {
            return PAY_ORDER_NOT_EXIST;
        }
        String purchaseOrderId = p.get(PURCHASE_ORDER_ID);
        for (Order other : orders.values()) {
            if (other != order && purchaseOrderId != null && purchaseOrderId.equals(other.purchaseOrderId)) {
                return PAY_CREDENTIALS_USED;
            }
        }
        try {
            Map<?, ?> purchase = new Gson().fromJson(p.get(ORIGINAL_JSON), Map.class);
            String signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(p.get(ORIGINAL_JSON).getBytes(StandardCharsets.UTF_8)));
            if (order.userId.equals(p.get(USER_ID)) && purchaseOrderId != null
                    && purchaseOrderId.equals(purchase.get("orderId")) && order.productId.equals(purchase.get("productId"))
                    && signature.equals(p.get(SIGNATURE))
                    && (order.purchaseOrderId == null || order.purchaseOrderId.equals(purchaseOrderId))) {
                order.purchaseOrderId = purchaseOrderId;
                return PAY_SUCCESS;
            }
        } catch (Exception e) {
            // an unreadable purchase does not match
        }
        return PAY_FAIL;
    }

    static User newUser() {
        User user = new User(String.format("yk%06d", users.size() + 100001));
        users.put(user.userName, user);
        return user;
    }

    static User login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    static void bind(User user, int loginType, String thirdId) {
        if (loginType == LOGIN_GOOGLE) {
            user.googleId = thirdId;
        } else {
            user.facebookId = thirdId;
        }
        thirdIds.put(loginType + ":" + thirdId, user.userName);
    }

    static Map<String, Object> userReply(User user, String msg) {
        Map<String, Object> r = reply(CODE_OK, msg);
        r.put(USER_NAME, user.userName);
        r.put(TOKEN, user.token);
        r.put(GOOGLE_BIND, user.googleId != null ? "yes" : "no");
        r.put(FACEBOOK_BIND, user.facebookId != null ? "yes" : "no");
        return r;
    }

    static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(CODE, code);
        r.put(MSG, msg);
        return r;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The form fields of the request body. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        for (String part : new String(out.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }
}
