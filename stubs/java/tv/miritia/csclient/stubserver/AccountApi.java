// Stand-in for the account/guide server's endpoints: users, scenes, play history, app update, weather, web sessions.
package tv.miritia.csclient.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static tv.miritia.csclient.stubserver.GuideData.str;
import static tv.miritia.csclient.stubserver.StubServer.json;
import static tv.miritia.csclient.stubserver.StubServer.map;
import static tv.miritia.csclient.stubserver.StubServer.require;

/**
 * Replies use the envelope the app's HttpResult reads, {"code", "message", "data"}, with code 0
 * for success and the codes RetrofitException maps otherwise. Calls made with the app's auth
 * client carry "Authorization: userId:accessToken", which must name a token issued by login.
 */
public class AccountApi {

    static final int INVALID_PARAMETER = 10000;
    static final int USER_EXISTED = 20000;
    static final int USER_NOT_EXISTED = 20001;
    static final int PASSWORD_ERROR = 20002;
    static final int VERIFY_CODE_ERROR = 20003;
    static final int VERIFY_CODE_EXPIRED = 20004;
    static final int PASSWORD_REPEATED = 20005;
    static final int SCENE_NOT_EXISTED = 30000;
    static final int TOKEN_EXPIRED = 100;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    /** One account, as the server keeps it. */
    public static class User {
        public String userId;
        public String mobileNumber;
        public String password;
        public String guid;
        public String wxOpenId;
        public String nickName;
        public String headImgUrl;
        public byte[] portrait;
        public String portraitType;
        final Set<String> tokens = new HashSet<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> customScenes = new ArrayList<>();
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Mobile number to {code, purpose, time sent} of the last verify code sent there. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    private final Set<String> webSessions = new HashSet<>();
    private int nextUserId = 10001;
    private int nextHistoryId = 1;
    private int nextSceneId = 1001;
    private String latestVersion = "1.0.0";
    private int latestBuild = 1;
    private boolean latestForced;
    private static final String APP_PATH = "/app/update/mobile/android/app-";

    AccountApi(StubServer server) {
        this.server = server;
    }

    synchronized StubServer.Res handle(StubServer.Req r) {
        try {
            return route(r, r.path);
        } catch (StubServer.Fail f) {
            return f.code == TOKEN_EXPIRED && r.path.equals("v1/play/history")
                    ? json(401, map("code", f.code, "message", f.getMessage())) : result(f.code, null);
        }
    }

    private StubServer.Res route(StubServer.Req r, String p) {
        if (p.startsWith("v1/users/register/verify/code/") || p.startsWith("v1/users/password/verify/code/")) {
            return sendCode(p.substring(p.lastIndexOf('/') + 1), p.split("/")[2]);
        } else if (p.equals("v1/users/register")) {
            return result(0, map("userId", register(r.jsonObject()).userId));
        } else if (p.equals("v1/users/login")) {
            return login(r.jsonObject());
        } else if (p.equals("v1/users/password/update")) {
            return changePassword(r.jsonObject());
        } else if (p.equals("v1/users/profile/update")) {
            User u = authUser(r);
            String nick = str(r.jsonObject(), "nickName");
            require(nick != null && !nick.trim().isEmpty(), INVALID_PARAMETER, "no nickname");
            u.nickName = nick;
            return result(0, profile(u));
        } else if (p.equals("v1/users/portrait/update")) {
            User u = authUser(r);
            List<StubServer.Part> parts = r.parts();
            require(!parts.isEmpty() && parts.get(0).data.length > 0, INVALID_PARAMETER, "no file");
            u.portrait = parts.get(0).data;
            u.portraitType = parts.get(0).contentType.startsWith("image/") ? parts.get(0).contentType : "image/png";
            u.headImgUrl = server.baseUrl() + "/v1/users/portrait/" + u.userId + "?v=" + System.currentTimeMillis();
            return result(0, map("headImgUrl", u.headImgUrl));
        } else if (p.startsWith("v1/users/portrait/")) {
            User u = users.get(p.substring("v1/users/portrait/".length()));
            return u == null || u.portrait == null ? StubServer.text(404, "no portrait") : StubServer.bytes(u.portraitType, u.portrait);
        } else if (p.startsWith("v1/scenes")) {
            return scenes(r);
        } else if (p.equals("v1/play/history")) {
            return history(r, authUser(r));
        } else if (p.startsWith("v1/app/android/mobile/update/")) {
            String[] v = p.substring("v1/app/android/mobile/update/".length()).split("/");
            require(v.length == 2 && v[1].matches("\\d+"), INVALID_PARAMETER, "bad version");
            boolean newer = Integer.parseInt(v[1]) < latestBuild;
            return json(map("version", newer ? latestVersion : v[0],
                    "download_url", newer ? server.baseUrl() + "/cds" + APP_PATH + latestBuild + ".apk" : "",
                    "sha256", "", "timestamp", System.currentTimeMillis() / 1000, "force_update", newer && latestForced));
        } else if (p.startsWith("v1/app/weather/")) {
            // The news for a place: a media URL made from its coordinates.
            String[] v = p.substring("v1/app/weather/".length()).split("/");
            String num = "-?\\d{1,3}(\\.\\d+)?";
            require(v.length == 2 && v[0].matches(num) && v[1].matches(num), INVALID_PARAMETER, "bad place");
            String place = String.format(Locale.ROOT, "%.2f_%.2f", Double.parseDouble(v[0]), Double.parseDouble(v[1]));
            return json(map("url", server.baseUrl() + "/media/weather-" + place + ".mp3?duration=15000"));
        } else if (p.equals("v1/web/share/session")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            webSessions.add(id);
            return json(map("status", 0, "reason", "ok", "sessionId", id));
        } else if (p.equals("v1/web/session/delete")) {
            boolean removed = webSessions.remove(r.q("sessionId") != null ? r.q("sessionId") : r.q("session"));
            return json(map("status", removed ? 0 : 1, "reason", removed ? "ok" : "no such session"));
        }
        return null;
    }

    // ---- users ----

    private StubServer.Res sendCode(String mobile, String purpose) {
        require(mobile.matches("\\+?[0-9]{5,15}"), INVALID_PARAMETER, "bad number");
        boolean exists = find(u -> mobile.equals(u.mobileNumber)) != null;
        require(!purpose.equals("register") || !exists, USER_EXISTED, "registered");
        require(!purpose.equals("password") || exists, USER_NOT_EXISTED, "not registered");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, purpose, String.valueOf(System.currentTimeMillis())});
        return result(0, null);
    }

    /** Passes when the code is the one last sent to the number for this purpose, and is fresh. */
    private void checkCode(String mobile, String value, String purpose) {
        String[] code = codes.get(mobile);
        require(code != null && code[1].equals(purpose) && code[0].equals(value), VERIFY_CODE_ERROR, "wrong code");
        require(System.currentTimeMillis() - Long.parseLong(code[2]) <= CODE_LIFETIME_MS, VERIFY_CODE_EXPIRED, "old code");
    }

    private User register(JsonObject body) {
        JsonObject mobile = body.getAsJsonObject("mobile");
        JsonObject wx = body.getAsJsonObject("wx");
        String guid = str(body, "guid");
        User user;
        if (mobile != null && str(mobile, "mobileNumber") != null) {
            String number = str(mobile, "mobileNumber");
            require(find(u -> number.equals(u.mobileNumber)) == null, USER_EXISTED, "registered");
            checkCode(number, str(mobile, "verifyCode"), "register");
            require(str(mobile, "password") != null && !str(mobile, "password").isEmpty(), INVALID_PARAMETER, "no password");
            codes.remove(number);
            user = newUser();
            user.mobileNumber = number;
            user.password = str(mobile, "password");
            user.nickName = number;
        } else if (wx != null && str(wx, "openId") != null) {
            String openId = str(wx, "openId");
            user = find(u -> openId.equals(u.wxOpenId));
            user = user != null ? user : newUser();
            user.wxOpenId = openId;
            user.nickName = str(wx, "nickname");
            user.headImgUrl = str(wx, "headImgUrl");
        } else {
            // The anonymous account of a device: registering its guid again gives the same user.
            require(guid != null && !guid.isEmpty(), INVALID_PARAMETER, "no account");
            user = find(u -> guid.equals(u.guid));
            user = user != null ? user : newUser();
            user.guid = guid;
        }
        return user;
    }

    private StubServer.Res login(JsonObject body) {
        String mobile = str(body, "mobileNumber");
        String openId = str(body, "wxOpenId");
        String guid = str(body, "guid");
        User user;
        if (mobile != null && !mobile.isEmpty()) {
            user = find(u -> mobile.equals(u.mobileNumber));
            require(user == null || user.password.equals(str(body, "password")), PASSWORD_ERROR, "wrong password");
        } else if (openId != null && !openId.isEmpty()) {
            user = find(u -> openId.equals(u.wxOpenId));
        } else {
            require(guid != null && !guid.isEmpty(), INVALID_PARAMETER, "no account");
            user = find(u -> guid.equals(u.guid));
        }
        require(user != null, USER_NOT_EXISTED, "no such user");
        String token = UUID.randomUUID().toString().replace("-", "");
        user.tokens.add(token);
        Map<String, Object> data = profile(user);
        data.put("accessToken", token);
        data.put("tags", server.guide.tags());
        data.put("scenes", presetScenes());
        data.put("customScenes", user.customScenes);
        return result(0, data);
    }

    /** Sets a new password with the code sent by the password verify endpoint. */
    private StubServer.Res changePassword(JsonObject body) {
        String mobile = str(body, "mobileNumber");
        User user = mobile == null ? null : find(u -> mobile.equals(u.mobileNumber));
        require(user != null, USER_NOT_EXISTED, "no such user");
        checkCode(mobile, str(body, "verifyCode"), "password");
        String password = str(body, "password");
        require(password != null && !password.isEmpty(), INVALID_PARAMETER, "no password");
        require(!password.equals(user.password), PASSWORD_REPEATED, "same password");
        codes.remove(mobile);
        user.password = password;
        user.tokens.clear();
        return result(0, null);
    }

    private Map<String, Object> profile(User u) {
        // The portrait URL is a string the app reads as one: empty until a portrait is uploaded.
        return map("userId", u.userId, "mobileNumber", u.mobileNumber, "nickName", u.nickName,
                "headImgUrl", u.headImgUrl == null ? "" : u.headImgUrl);
    }

    // ---- scenes ----

    private StubServer.Res scenes(StubServer.Req r) {
        JsonObject body = r.jsonObject();
        User u = r.path.equals("v1/scenes") ? tokenUser(str(body, "userId"), str(body, "accessToken")) : authUser(r);
        require(u != null, TOKEN_EXPIRED, "not logged in");
        if (r.path.equals("v1/scenes")) {
            return result(0, map("scenes", presetScenes(), "customScenes", u.customScenes));
        } else if (r.path.equals("v1/scenes/create")) {
            int duration = body.has("duration") ? body.get("duration").getAsInt() : 0;
            require(duration > 0 && body.has("contentTagArr") && body.getAsJsonArray("contentTagArr").size() > 0,
                    INVALID_PARAMETER, "no duration or tags");
            List<Integer> tags = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonElement t : body.getAsJsonArray("contentTagArr")) {
                tags.add(t.getAsInt());
                names.add(server.guide.tagName(t.getAsInt()));
            }
            int id = nextSceneId++;
            String name = str(body, "name");
            Map<String, Object> scene = map("sceneId", id, "name", name == null || name.isEmpty() ? String.join(" + ", names) : name,
                    "duration", duration, "iconUrl", server.baseUrl() + "/v1/resources/?uri=scenes/custom-" + id + ".png");
            Map<String, Object> stored = new LinkedHashMap<>(scene);
            stored.put("tags", tags);
            u.customScenes.add(stored);
            return result(0, scene);
        } else if (r.path.equals("v1/scenes/events") || r.path.equals("v1/scenes/custom/events")) {
            int sceneId = body.has("sceneId") ? body.get("sceneId").getAsInt() : -1;
            List<String> genres = new ArrayList<>();
            for (JsonElement e : server.guide.presetScenes()) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("sceneId").getAsInt() == sceneId) {
                    s.getAsJsonArray("genres").forEach(g -> genres.add(g.getAsString()));
                    return result(0, server.guide.sceneEvents(s.get("duration").getAsInt(), genres));
                }
            }
            for (Map<String, Object> s : u.customScenes) {
                if ((Integer) s.get("sceneId") == sceneId) {
                    ((List<?>) s.get("tags")).forEach(t -> genres.add(server.guide.tagName((Integer) t)));
                    return result(0, server.guide.sceneEvents((Integer) s.get("duration"), genres));
                }
            }
            return result(SCENE_NOT_EXISTED, null);
        }
        return null;
    }

    /** The preset scenes as the login reply lists them (without their genres). */
    private List<Map<String, Object>> presetScenes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.guide.presetScenes()) {
            JsonObject s = e.getAsJsonObject();
            list.add(map("sceneId", s.get("sceneId").getAsInt(), "name", str(s, "name"),
                    "duration", s.get("duration").getAsInt(), "iconUrl", str(s, "iconUrl")));
        }
        return list;
    }

    // ---- play history ----

    /** POST adds or updates entries (one per id_ref and uri), DELETE drops ids; all reply the history. */
    private StubServer.Res history(StubServer.Req r, User u) {
        int now = (int) (System.currentTimeMillis() / 1000);
        if ("POST".equals(r.method)) {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject h = e.getAsJsonObject();
                Map<String, Object> entry = null;
                for (Map<String, Object> old : u.history) {
                    if (String.valueOf(old.get("id_ref")).equals(str(h, "id_ref")) && String.valueOf(old.get("uri")).equals(str(h, "uri"))) {
                        entry = old;
                    }
                }
                if (entry == null) {
                    entry = map("id", nextHistoryId++, "create_time", now);
                    u.history.add(entry);
                }
                for (String key : new String[]{"id_ref", "uri", "title", "desc", "icon_uri"}) {
                    entry.put(key, str(h, key));
                }
                for (String key : new String[]{"content_type", "spt_content_type", "play_duration", "last_update"}) {
                    entry.put(key, h.has(key) ? h.get(key).getAsInt() : 0);
                }
            }
        } else if ("DELETE".equals(r.method)) {
            Set<Integer> ids = new HashSet<>();
            r.json().getAsJsonArray().forEach(e -> ids.add(e.getAsInt()));
            u.history.removeIf(h -> ids.contains((Integer) h.get("id")));
        }
        List<Map<String, Object>> data = new ArrayList<>(u.history);
        data.sort((a, b) -> (Integer) b.get("last_update") - (Integer) a.get("last_update"));
        return json(map("code", 0, "message", "ok", "data", data));
    }

    // ---- helpers and state ----

    private StubServer.Res result(int code, Object data) {
        Map<String, Object> m = map("code", code, "message", code == 0 ? "ok" : "error " + code);
        if (data != null) {
            m.put("data", data);
        }
        return json(m);
    }

    private User newUser() {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        users.put(u.userId, u);
        return u;
    }

    /** The user the Authorization header names with one of its tokens; fails with code 100 otherwise. */
    private User authUser(StubServer.Req r) {
        String auth = r.header("Authorization");
        int i = auth == null ? -1 : auth.indexOf(':');
        User u = i < 0 ? null : tokenUser(auth.substring(0, i), auth.substring(i + 1));
        require(u != null, TOKEN_EXPIRED, "token expired");
        return u;
    }

    private User tokenUser(String userId, String token) {
        User u = userId == null ? null : users.get(userId);
        return u != null && u.tokens.contains(token) ? u : null;
    }

    private User find(Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    synchronized String verifyCode(String mobile) {
        String[] code = codes.get(mobile);
        return code == null ? null : code[0];
    }

    synchronized List<User> users() {
        return Collections.unmodifiableList(new ArrayList<>(users.values()));
    }

    synchronized List<Map<String, Object>> history(String userId) {
        User u = users.get(userId);
        return u == null ? Collections.emptyList() : new ArrayList<>(u.history);
    }

    synchronized void setLatestApp(String version, int build, boolean forced) {
        latestVersion = version;
        latestBuild = build;
        latestForced = forced;
    }

    /** The box's copy of the update config (app/update/mobile/android/config.json): the same latest app. */
    synchronized Map<String, Object> boxUpdateConfig() {
        return map("versionCode", latestBuild, "versionName", latestVersion, "download_url", APP_PATH + latestBuild + ".apk",
                "force_update", latestForced);
    }
}
