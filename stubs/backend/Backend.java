/*
 * Stand-in for the app's backend server (the API that com.solritec.quanmin.net.ServerApi calls), which can't be had
 * here. A small HTTP server on the JDK's com.sun.net.httpserver, run on this machine, that does the work from
 * data.json beside it: visitor, phone-code and WeChat-code logins give a token and a user id; user info (VIP only
 * with a paid order, and this stand-in never pays one); delete user; init mode and server config; songs by category,
 * images and videos by category, all paged; search, hot words and a discover list; likes and operations, kept and
 * shown in later lists; ring lists and uploads per user; VIP packages; orders (in WeChat's or Alipay's form), created
 * and left unpaid (only a test, from the tests' own code in this package, can have them created paid); feedback. It
 * also serves the files the lists point at: generated WAV tones and PNG squares, and one shipped MP4.
 * Every answer is {"code", "msg", "data"}; code "200" is success. Start: java backend.Backend [port [data.json]].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {

    /** One account. A deleted user's token no longer opens anything. */
    static class User {
        final String id;
        final String token = UUID.randomUUID().toString();
        boolean visitor = true, phoneUser;
        String phoneNo, nikeName;
        int payType = -1;
        final Set<String> likes = new HashSet<>();
        final JsonArray ringLists = new JsonArray();
        final List<JsonObject> uploads = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static class ApiError extends Exception {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Map<String, String> params, User user, HttpExchange exchange) throws Exception;
    }

    private final HttpServer server;
    private final JsonObject data;
    private final File dir;
    private final Path uploadDir;
    private final int pageSize;
    private final Map<String, User> byToken = new HashMap<>(), byId = new HashMap<>();
    private final Map<String, Integer> operationCounts = new HashMap<>();
    private final Map<String, User> byAccount = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int nextId = 1;
    /** Orders are created paid while this is set; main code never sets it. */
    static boolean paid;

    private Backend(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        dir = dataFile.getAbsoluteFile().getParentFile();
        uploadDir = Files.createTempDirectory("backend-uploads");
        pageSize = data.get("pageSize").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        route("user/login/visitor", false, (p, u, x) -> login(newUser()));
        route("user/login/wx", false, (p, u, x) -> loginByWx(p.getOrDefault("code", "")));
        route("user/login/phone", false, (p, u, x) -> loginByPhone(p.getOrDefault("token", "")));
        route("user/info", false, (p, u, x) -> userInfo(p.get("id")));
        route("user/delete", true, (p, u, x) -> deleteUser(u));
        route("user/payType", true, (p, u, x) -> {
            u.payType = Integer.parseInt(p.get("payType"));
            return null;
        });
        route("app/initMode", false, (p, u, x) -> initMode());
        route("music/list", true, (p, u, x) -> musicList(u, songsOf(Integer.parseInt(p.get("categoryId"))), p));
        route("music/search", true, (p, u, x) -> musicList(u, search(p.getOrDefault("keyword", "")), p));
        route("music/discover", true, (p, u, x) -> discover(u));
        route("music/hotWords", false, (p, u, x) -> data.get("hotWords"));
        route("resource/list", true, (p, u, x) -> resourceList(u, p));
        route("resource/uploads", true, (p, u, x) -> uploads(u, p));
        route("resource/upload", true, (p, u, x) -> upload(u, p, x));
        route("operation/like", true, (p, u, x) -> like(u, p));
        route("operation/add", true, (p, u, x) -> operation(u, p.get("resourceId"), p.get("operationType"), p.get("mediaType")));
        route("operation/watch", true, (p, u, x) -> operation(u, p.get("resourceId"), "watch", p.get("mediaType")));
        route("ringList/create", true, (p, u, x) -> createRingList(u, p.getOrDefault("name", "")));
        route("ringList/list", true, (p, u, x) -> u.ringLists);
        route("ringList/update", true, (p, u, x) -> updateRingList(u, p));
        route("member/detail", false, (p, u, x) -> data.get("members"));
        route("vip/packages", false, (p, u, x) -> data.get("members"));
        route("order/create", true, (p, u, x) -> createOrder(u, p));
        route("order/alipay", true, (p, u, x) -> {
            // Alipay's form of the order: its signed order string as order_info
            JsonObject order = createOrder(u, p), alipay = new JsonObject();
            alipay.add("order_no", order.get("order_no"));
            alipay.add("order_info", order.getAsJsonObject("order_info").get("orderString"));
            return alipay;
        });
        route("feedback", true, (p, u, x) -> {
            feedback.add(u.id + ": " + p.getOrDefault("content", "") + " / " + p.getOrDefault("contact", ""));
            return null;
        });
        server.createContext("/files/", this::serveFile);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static Backend start(int port, File dataFile) throws IOException {
        Backend backend = new Backend(port, dataFile);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/backend/data.json"));
        System.out.println("backend stand-in at " + backend.baseUrl() + " (set quanmin.server to it)");
    }

    private void route(String path, boolean authorized, Handler handler) {
        server.createContext("/" + path, x -> {
            JsonObject answer = new JsonObject();
            int status = 200;
            try {
                synchronized (this) {
                    User user = null;
                    if (authorized) {
                        user = byToken.get(x.getRequestHeaders().getFirst("Authorization"));
                        if (user == null) throw new ApiError(401, "登录已失效，请重新登录");
                    }
                    Object result = handler.handle(params(x), user, x);
                    answer.addProperty("code", "200");
                    answer.addProperty("msg", "success");
                    answer.add("data", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
                }
            } catch (ApiError e) {
                status = e.status;
                answer.addProperty("code", String.valueOf(e.status));
                answer.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer.addProperty("code", "400");
                answer.addProperty("msg", "参数错误：" + e);
            } catch (Exception e) {
                status = 500;
                answer.addProperty("code", "500");
                answer.addProperty("msg", String.valueOf(e));
            }
            send(x, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Query parameters and, for a form post, the form fields. */
    private static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = x.getRequestURI().getRawQuery();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            query = query == null ? form : query + "&" + form;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- users

    private User newUser() {
        User user = new User("u" + nextId++);
        byToken.put(user.token, user);
        byId.put(user.id, user);
        return user;
    }

    private static JsonObject login(User user) {
        JsonObject login = new JsonObject();
        login.addProperty("authorization", user.token);
        login.addProperty("userId", user.id);
        return login;
    }

    /** An empty code is a visitor login; a code from data.json logs that WeChat user in, the same user each time. */
    private JsonObject loginByWx(String code) throws ApiError {
        if (code.isEmpty()) return login(newUser());
        JsonElement name = data.getAsJsonObject("wxCodes").get(code);
        if (name == null) throw new ApiError(401, "微信授权失败");
        return login(findOrCreate("wx:" + code, user -> user.nikeName = name.getAsString()));
    }

    /** The token is a phone login code; data.json maps each known code to a number. */
    private JsonObject loginByPhone(String token) throws ApiError {
        JsonElement phone = data.getAsJsonObject("phoneCodes").get(token);
        if (phone == null) throw new ApiError(401, "手机号验证失败");
        return login(findOrCreate("phone:" + phone.getAsString(), user -> {
            user.phoneUser = true;
            user.phoneNo = phone.getAsString();
        }));
    }


    private User findOrCreate(String account, java.util.function.Consumer<User> setup) {
        User user = byAccount.get(account);
        if (user == null || !byId.containsKey(user.id)) {
            user = newUser();
            user.visitor = false;
            setup.accept(user);
            byAccount.put(account, user);
        }
        return user;
    }

    /** By token or by user id, as the app's callers pass either. */
    private JsonObject userInfo(String key) throws ApiError {
        User user = key == null ? null : byToken.containsKey(key) ? byToken.get(key) : byId.get(key);
        if (user == null) throw new ApiError(404, "用户不存在");
        boolean paid = user.orders.stream().anyMatch(o -> o.get("paid").getAsBoolean());
        JsonObject info = new JsonObject();
        info.addProperty("visitor", user.visitor);
        info.addProperty("phoneUser", user.phoneUser);
        info.addProperty("phoneNo", user.phoneNo);
        info.addProperty("nikeName", user.nikeName);
        info.addProperty("iconPath", user.visitor ? null : fileUrl("image", "avatar-" + user.id));
        info.addProperty("memberStatus", paid ? "1" : "0");
        info.addProperty("firstInterest", paid ? "0" : "1");
        return info;
    }

    private Object deleteUser(User user) {
        byToken.remove(user.token);
        byId.remove(user.id);
        return null;
    }

    private JsonObject initMode() {
        JsonObject init = data.getAsJsonObject("serverConfig").deepCopy();
        init.addProperty("initMode", data.get("initMode").getAsString());
        return init;
    }

    // ---- songs

    private List<JsonObject> songsOf(int categoryId) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement song : data.getAsJsonArray("songs")) {
            for (JsonElement category : song.getAsJsonObject().getAsJsonArray("categories")) {
                if (category.getAsInt() == categoryId) songs.add(song.getAsJsonObject());
            }
        }
        return songs;
    }

    private List<JsonObject> search(String keyword) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            if (song.get("muTitle").getAsString().contains(keyword) || song.get("signer").getAsString().contains(keyword)) {
                songs.add(song);
            }
        }
        return songs;
    }

    private int listenCount(JsonObject song) {
        return song.get("listenCount").getAsInt() + operationCounts.getOrDefault(song.get("id").getAsString(), 0);
    }

    private JsonObject music(User user, JsonObject song) {
        String id = song.get("id").getAsString();
        JsonObject music = new JsonObject();
        music.addProperty("id", id);
        music.addProperty("audioUrl", fileUrl("audio", id));
        music.addProperty("muTitle", song.get("muTitle").getAsString());
        music.addProperty("signer", song.get("signer").getAsString());
        music.addProperty("muImg", fileUrl("image", id));
        music.addProperty("listenCount", String.valueOf(listenCount(song)));
        music.addProperty("duration", song.get("duration").getAsString());
        music.addProperty("like", user.likes.contains(id));
        return music;
    }

    /** Pages start at 1; a page below 1 is read as 1. */
    private JsonObject page(List<JsonElement> all, Map<String, String> p, String listKey) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) list.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.add(listKey, list);
        answer.addProperty("lastPage", page * pageSize >= all.size());
        return answer;
    }

    private JsonObject musicList(User user, List<JsonObject> songs, Map<String, String> p) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject song : songs) all.add(music(user, song));
        return page(all, p, "list");
    }

    /** The most listened songs. */
    private JsonArray discover(User user) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement song : data.getAsJsonArray("songs")) songs.add(song.getAsJsonObject());
        songs.sort(Comparator.comparingInt(this::listenCount).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject song : songs.subList(0, Math.min(pageSize, songs.size()))) answer.add(music(user, song));
        return answer;
    }

    // ---- images and videos

    private JsonObject media(User user, String id, int contentType, String title, String author, String remark, String url) {
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.addProperty("layoutType", 0);
        // imgUrl is the file itself (the one set, saved and shared); visitUrl shows it (a video's cover picture)
        String file = url != null ? url : fileUrl(contentType == 0 ? "video" : "image", id);
        media.addProperty("imgUrl", file);
        media.addProperty("visitUrl", contentType == 0 ? fileUrl("image", id) : file);
        if (contentType == 0) media.addProperty("movUrl", file);
        media.addProperty("title", title);
        media.addProperty("authorName", author);
        media.addProperty("remark", remark);
        media.addProperty("like", user.likes.contains(id));
        return media;
    }

    /** contentType 0 is video ({list, lastPage}); any other is image ({photoList, lastPage}). */
    private JsonObject resourceList(User user, Map<String, String> p) {
        int contentType = Integer.parseInt(p.get("contentType"));
        int categoryId = Integer.parseInt(p.get("categoryId"));
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("media")) {
            JsonObject item = element.getAsJsonObject();
            if ((item.get("contentType").getAsInt() == 0) == (contentType == 0) && item.get("categoryId").getAsInt() == categoryId) {
                all.add(media(user, item.get("id").getAsString(), contentType, item.get("title").getAsString(),
                        item.get("authorName").getAsString(), item.get("remark").getAsString(), null));
            }
        }
        return page(all, p, contentType == 0 ? "list" : "photoList");
    }

    /** The app counts upload pages from 0. */
    private JsonObject uploads(User user, Map<String, String> p) {
        p.put("page", String.valueOf(Integer.parseInt(p.getOrDefault("page", "0")) + 1));
        int mediaType = Integer.parseInt(p.get("mediaType"));
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject upload : user.uploads) {
            if ((upload.get("type").getAsInt() == 0) == (mediaType == 0)) {
                all.add(media(user, upload.get("id").getAsString(), mediaType, upload.get("name").getAsString(),
                        user.nikeName, "我的上传", upload.get("url").getAsString()));
            }
        }
        return page(all, p, mediaType == 0 ? "list" : "photoList");
    }

    /** The body is the file; type 0 is a video, 1 an image. Answers {url}. */
    private JsonObject upload(User user, Map<String, String> p, HttpExchange x) throws IOException {
        byte[] bytes = x.getRequestBody().readAllBytes();
        if (bytes.length == 0) throw new IllegalArgumentException("empty file");
        String id = "up" + nextId++;
        String name = new File(p.getOrDefault("name", id)).getName();
        Files.write(uploadDir.resolve(id + "-" + name), bytes);
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("type", Integer.parseInt(p.getOrDefault("type", "1")));
        upload.addProperty("name", name);
        upload.addProperty("url", baseUrl() + "files/upload/" + id + "-" + name);
        user.uploads.add(0, upload);
        JsonObject answer = new JsonObject();
        answer.add("url", upload.get("url"));
        return answer;
    }

    // ---- likes, operations, ring lists, orders

    private Object like(User user, Map<String, String> p) {
        String id = p.get("resourceId");
        if (Boolean.parseBoolean(p.get("like"))) user.likes.add(id);
        else user.likes.remove(id);
        return null;
    }

    /** Each operation (set as ring, download, watch, pay, ...) adds to the resource's listen count. */
    private Object operation(User user, String resourceId, String operationType, String mediaType) {
        if (resourceId != null) operationCounts.merge(resourceId, 1, Integer::sum);
        return null;
    }

    private JsonObject createRingList(User user, String name) {
        if (name.isEmpty()) throw new IllegalArgumentException("name");
        JsonObject ringList = new JsonObject();
        ringList.addProperty("id", "r" + nextId++);
        ringList.addProperty("ringtoneName", name);
        ringList.addProperty("description", "");
        ringList.add("musicBeanList", new JsonArray());
        user.ringLists.add(ringList);
        return ringList;
    }

    /** Renames one of the user's ring lists and sets its description and cover. */
    private JsonObject updateRingList(User user, Map<String, String> p) throws ApiError {
        String name = p.getOrDefault("name", "");
        if (name.isEmpty()) throw new IllegalArgumentException("name");
        for (JsonElement element : user.ringLists) {
            JsonObject ringList = element.getAsJsonObject();
            if (ringList.get("id").getAsString().equals(p.get("id"))) {
                ringList.addProperty("ringtoneName", name);
                ringList.addProperty("description", p.getOrDefault("description", ""));
                ringList.addProperty("photoUrl", p.getOrDefault("photoUrl", ""));
                return ringList;
            }
        }
        throw new ApiError(404, "铃单不存在");
    }

    /** Creates an order for a member package and leaves it unpaid (paid only when a test set paid). */
    private JsonObject createOrder(User user, Map<String, String> p) throws ApiError {
        JsonObject member = null;
        for (JsonElement element : data.getAsJsonArray("members")) {
            if (element.getAsJsonObject().get("memberType").getAsString().equals(p.get("memberType"))) {
                member = element.getAsJsonObject();
            }
        }
        if (member == null) throw new ApiError(404, "套餐不存在");
        String orderNo = "o" + nextId++;
        JsonObject info = new JsonObject();
        info.addProperty("appid", "standin-app");
        info.addProperty("partnerid", "standin-partner");
        info.addProperty("prepayid", "prepay-" + orderNo);
        info.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("packageX", "Sign=WXPay");
        info.addProperty("sign", "unsigned");
        info.addProperty("orderString", "out_trade_no=" + orderNo + "&total_amount=" + member.get("todayPrice").getAsString()
                + "&subject=" + member.get("memberName").getAsString() + "&pay_channel=" + p.getOrDefault("payChannel", "0"));
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.add("order_info", info);
        order.addProperty("memberType", member.get("memberType").getAsString());
        order.addProperty("paid", paid);
        user.orders.add(order);
        return order;
    }

    // ---- files

    private String fileUrl(String kind, String id) {
        return baseUrl() + "files/" + kind + "/" + id + (kind.equals("audio") ? ".wav" : kind.equals("video") ? ".mp4" : ".png");
    }

    private void serveFile(HttpExchange x) throws IOException {
        String[] parts = x.getRequestURI().getPath().split("/");
        String kind = parts.length == 4 ? parts[2] : "", name = parts.length == 4 ? parts[3] : "";
        int seed = name.hashCode();
        switch (kind) {
            case "audio":
                send(x, 200, "audio/wav", tone(220 + Math.floorMod(seed, 440)));
                break;
            case "image":
                send(x, 200, "image/png", square(Color.getHSBColor(Math.floorMod(seed, 360) / 360f, 0.5f, 0.85f)));
                break;
            case "video":
                send(x, 200, "video/mp4", Files.readAllBytes(new File(dir, "sample.mp4").toPath()));
                break;
            default:
                Path upload = uploadDir.resolve(name);
                if (kind.equals("upload") && !name.isEmpty() && Files.isRegularFile(upload)) {
                    send(x, 200, "application/octet-stream", Files.readAllBytes(upload));
                } else {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /** One second of a sine tone, 8 kHz 8-bit mono WAV. */
    private static byte[] tone(int hertz) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + rate, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, rate, 4);
        for (int i = 0; i < rate; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }

    /** A 64 x 64 square of one colour. */
    private static byte[] square(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
