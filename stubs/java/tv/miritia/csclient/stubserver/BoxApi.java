// Stand-in for the content box's ("CSServer") endpoints: whoami, PIN, downloads, live programmes, player, queries, CDS, guide, media.
package tv.miritia.csclient.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static tv.miritia.csclient.stubserver.GuideData.str;
import static tv.miritia.csclient.stubserver.StubServer.json;
import static tv.miritia.csclient.stubserver.StubServer.map;
import static tv.miritia.csclient.stubserver.StubServer.require;

/**
 * The box. Replies carry {"status", "reason"} with status 0 for success. Managing calls need a
 * token that v1/admin/login hands out in the "access-token" response header, sent back in the
 * "access-token" request header; without it they answer status 403 (in an HTTP 200 reply, where
 * the app's handlers look for it).
 */
class BoxApi {

    static final String INITIAL_PIN = "1234";
    static final String WRONG_PIN = "user name or passwd is error";
    /** How long a whole download takes, in milliseconds. */
    static final long DOWNLOAD_MS = 10000;
    static final long DISK_SIZE = 32L * 1024 * 1024 * 1024;

    /** A file the box can download: a BFP entry of the guide. */
    private static final class Download {
        long id;
        String contentId;
        String ext;
        int fileType;
        long allSize;
        int lengthSec;
        /** 0 idle, 1 downloading, 3 complete, 4 paused. */
        int download;
        long doneBytes;
        long startedAt;
        long firstStart;
        /** Broadcast status 5: the broadcast of the file is over, it comes over the network. */
        int bcStatus = 5;
        boolean saved;
        String tag;
        long savedAt;

        /** Adds what came in since the last look while downloading. */
        Download settle(long now) {
            if (download == 1) {
                doneBytes = Math.min(allSize, doneBytes + (now - startedAt) * allSize / DOWNLOAD_MS);
                startedAt = now;
                download = doneBytes >= allSize ? 3 : 1;
            }
            return this;
        }

        void start(long now) {
            if (download != 1 && download != 3) {
                download = 1;
                startedAt = now;
                firstStart = firstStart == 0 ? now : firstStart;
            }
        }

        int percentage() {
            return (int) (doneBytes * 100 / allSize);
        }
    }

    private final StubServer server;
    private String pin = hash(INITIAL_PIN);
    private final Set<String> tokens = new HashSet<>();
    private final Map<Long, Download> files = new LinkedHashMap<>();
    private final List<Map<String, Object>> live = new ArrayList<>();
    private final Map<String, Object> settings = map("status", 0, "cacheNumber", 10, "frequency", 474000, "httpdPort", 0,
            "logLevel", 3, "logPath", "/data/csserver/log", "logServer", "", "maxFileNumber", 100, "rsOn", 1,
            "savePath", "/data/csserver/save", "savingTraffic", false, "serverUrl", "", "sliceTime", 10,
            "vodSavePath", "/data/csserver/vod", "wifikey", "csserver88", "wifissid", "CSServer");
    /** What whoami reports: "UP" once the box serves, e.g. "BOOTING" while it starts; null: no box answers it. */
    private String status = "UP";
    private String playingUrl;
    private boolean playing;
    private int program;
    private int volume = 50;
    /** The box's broadcast reception and internet link (v1/query/netstat). */
    private boolean bcEnabled = true;
    private boolean netEnabled = true;
    private int nextRecording = 1;

    BoxApi(StubServer server) {
        this.server = server;
        for (JsonObject bfp : server.guide.vpl("BFP")) {
            Download d = new Download();
            d.id = bfp.get("globalFileId").getAsLong();
            d.contentId = str(bfp, "sgContentIdRef");
            d.ext = extension(bfp.getAsJsonArray("PlayUrl").get(0).getAsString());
            d.fileType = d.ext.equals("mp3") ? 1 : 2;
            JsonObject content = server.guide.content(d.contentId);
            d.lengthSec = content == null ? 600 : content.get("length").getAsInt();
            d.allSize = (long) d.lengthSec * (d.fileType == 1 ? 16000 : 125000);
            files.put(d.id, d);
        }
    }

    synchronized void setStatus(String status) {
        this.status = status;
    }

    synchronized StubServer.Res handle(StubServer.Req r) {
        try {
            return route(r, r.path, System.currentTimeMillis());
        } catch (StubServer.Fail f) {
            return status(f.code, f.getMessage());
        }
    }

    private StubServer.Res route(StubServer.Req r, String p, long now) {
        switch (p) {
            case "whoami":
                return status == null ? null : json(map("name", "CSServer", "status", status, "version", "1.0"));
            case "v1/admin/login":
                require(pin.equals(r.q("passwd")), 1, WRONG_PIN);
                return status(0, "ok").header("access-token", newToken());
            case "v1/miritia/slt":
            case "v1/miritia/sls":
            case "v1/miritia/sg":
            case "v1/miritia/spt":
                return file("guide/" + p.substring("v1/miritia/".length()) + ".json");
            case "v1/cds/get":
                return "app/update/mobile/android/config.json".equals(r.q("file"))
                        ? json(server.account.boxUpdateConfig()) : file("cds/" + r.q("file"));
            case "v1/getAsset":
            case "v1/resources":
            case "v1/resources/":
                // A picture stubs/data holds under the uri (the sea map), else a generated square.
                byte[] picture = server.guide.bytes(r.q("uri"));
                return StubServer.bytes("image/png", picture != null ? picture : StubServer.png(r.q("uri")));
            case "v1/query/netstat":
                return json(map("status", 0, "reason", "ok", "bcEnable", bcEnabled, "netEnable", netEnabled));
            case "v1/query/setting":
                settings.put("httpdPort", server.port());
                settings.put("serverUrl", server.baseUrl() + "/");
                settings.put("logServer", server.baseUrl() + "/v1/");
                return json(settings);
            case "v1/query/bfpProgress":
                return json(progress(now));
            case "v1/query/bfpInfo":
                return json(savedFiles(now));
            case "v1/liveProgram/query":
                return json(map("status", 0, "reason", "ok", "programs", live));
            case "v1/player/status":
                return json(map("status", 0, "reason", "ok", "playing", playing, "url", playingUrl, "program", program, "volume", volume));
            case "v1/player/volume/increase":
            case "v1/player/volume/decrease":
                volume = Math.max(0, Math.min(100, volume + (p.endsWith("increase") ? 10 : -10)));
                return json(map("status", 0, "reason", "ok", "volume", volume));
            case "v1/player/play":
                require(r.q("url") != null || (r.q("program") != null && r.q("program").matches("\\d+")), 1, "nothing to play");
                playingUrl = r.q("url");
                program = r.q("program") == null ? 0 : Integer.parseInt(r.q("program"));
                playing = true;
                return json(map("status", 0, "reason", "ok", "playing", true, "program", program));
            case "v1/player/stop":
                playing = false;
                playingUrl = null;
                return json(map("status", 0, "reason", "ok", "playing", false, "program", program));
            default:
                break;
        }
        if (p.startsWith("media/")) {
            String duration = r.q("duration");
            return StubServer.bytes("audio/wav", StubServer.wav(duration != null && duration.matches("\\d+") ? Long.parseLong(duration) : 1000));
        }
        if (p.startsWith("cds/")) {
            byte[] data = server.guide.bytes(p);
            return data == null ? StubServer.text(404, "no such file") : StubServer.bytes("application/octet-stream", data);
        }
        if (!p.startsWith("v1/managerBfp/") && !p.startsWith("v1/liveProgram/") && !p.equals("v1/admin/changPasswd")) {
            return null;
        }
        require(tokens.contains(r.header("access-token")), 403, "permission denied");
        if (p.startsWith("v1/managerBfp/")) {
            return manageFile(p.substring("v1/managerBfp/".length()), r, now);
        }
        switch (p) {
            case "v1/admin/changPasswd":
                require(pin.equals(r.q("oldPasswd")), 1, WRONG_PIN);
                require(r.q("newPasswd") != null && !r.q("newPasswd").isEmpty(), 1, "invalid parameter");
                pin = r.q("newPasswd");
                tokens.clear();
                return status(0, "ok").header("access-token", newToken());
            case "v1/liveProgram/download":
            case "v1/liveProgram/ucDownload":
                return record(r);
            case "v1/liveProgram/delete":
                require(live.removeIf(l -> l.get("globalContentId").equals(r.q("globalContentId"))), 1, "no such programme");
                return status(0, "ok");
            default:
                return status(1, "no such command");
        }
    }

    /** download, pauseDownload, delete, save and cancelSave of one file. */
    private StubServer.Res manageFile(String action, StubServer.Req r, long now) {
        String id = r.q("globalFileId");
        Download d = id != null && id.matches("\\d+") ? files.get(Long.parseLong(id)) : null;
        require(d != null, 1, "no such file");
        d.settle(now);
        if (action.equals("save") || action.equals("cancelSave")) {
            d.saved = action.equals("save");
            d.tag = d.saved ? r.q("tag") : null;
            d.savedAt = now / 1000;
            if (d.saved) {
                d.start(now);
            }
            return json(map("status", 0, "reason", "ok", "bcEnable", bcEnabled, "netEnable", netEnabled));
        } else if (action.equals("download")) {
            d.start(now);
        } else if (action.equals("pauseDownload")) {
            require(d.download == 1, 1, "not downloading");
            d.download = 4;
        } else {
            require(action.equals("delete"), 1, "no such command");
            d.download = 0;
            d.doneBytes = 0;
            d.saved = false;
            d.tag = null;
        }
        return status(0, "ok");
    }

    private Map<String, Object> progress(long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        long used = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Download d : files.values()) {
            used += d.settle(now).doneBytes;
            list.add(map("globalFileId", d.id, "playUrl", localUrl(d), "fileType", d.fileType,
                    "startTime", d.firstStart == 0 ? "" : format.format(new Date(d.firstStart)),
                    "bcRecvSize", 0, "downloadSize", d.doneBytes, "allSize", d.allSize, "uri", d.contentId,
                    "percentage", d.percentage(), "download", d.download, "bcStatus", d.bcStatus));
        }
        return map("status", 0, "reason", "ok", "allLen", DISK_SIZE, "usedLen", used, "progresses", list);
    }

    /** The files saved on the box (v1/query/bfpInfo). */
    private Map<String, Object> savedFiles(long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Download d : files.values()) {
            if (d.settle(now).saved) {
                // The file's content is named by its SG content id, the idRef the app looks it up by.
                list.add(map("globalFileId", d.id, "playUrl", localUrl(d), "globalContentId", d.contentId,
                        "fileType", d.fileType, "diskType", 1, "size", d.allSize, "progress", d.percentage(),
                        "insertTime", d.savedAt, "bcStatus", d.bcStatus, "tag", d.tag));
            }
        }
        return map("status", 0, "reason", "ok", "contents", list);
    }

    /** The box's own URL of a downloaded file; empty until the download is complete. */
    private String localUrl(Download d) {
        return d.download != 3 ? "" : server.baseUrl() + "/media/bfp-" + d.id + "." + d.ext + "?duration=" + d.lengthSec * 1000L;
    }

    /** Records the programme on air on a channel, named by its CT (ctsId, issId) or its UC service. */
    private StubServer.Res record(StubServer.Req r) {
        boolean uc = r.path.endsWith("ucDownload");
        String serviceId = null;
        for (JsonObject e : server.guide.vpl(uc ? "UC" : "CT")) {
            if (uc ? str(e, "sgServiceIdRef").equals(r.q("sgServiceIdRef"))
                    : str(e, "ctsId").equals(r.q("ctsId")) && str(e, "issId").equals(r.q("issId"))) {
                serviceId = str(e, "sgServiceIdRef");
            }
        }
        require(serviceId != null, 1, "no such channel");
        JsonObject[] event = server.guide.currentEvent(serviceId);
        require(event != null, 1, "no programme on air");
        JsonObject content = server.guide.content(str(event[0], "idRef"));
        String id = str(content, "globalContentID") + "@" + event[1].get("startTime").getAsLong();
        if (live.stream().noneMatch(l -> l.get("globalContentId").equals(id))) {
            String url = server.guide.playUrl(null, serviceId);
            live.add(map("globalContentId", id, "playUrl", server.baseUrl() + "/media/live-" + nextRecording++ + "."
                    + extension(url) + url.replaceAll("^[^?]*", ""), "content", content));
        }
        return status(0, "ok");
    }

    private StubServer.Res file(String relPath) {
        String text = server.guide.text(relPath);
        return text == null ? json(404, map("status", 404, "reason", "no such file")) : json(text);
    }

    private static StubServer.Res status(int status, String reason) {
        return json(map("status", status, "reason", reason));
    }

    private static String extension(String url) {
        return url.replaceAll("\\?.*", "").replaceAll(".*\\.", "");
    }

    private String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** Base64 of the MD5 of the PIN digits, as the app sends it. */
    static String hash(String digits) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(digits.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state for tests ----

    synchronized String pin() {
        return pin;
    }

    synchronized boolean acceptsToken(String token) {
        return tokens.contains(token);
    }

    synchronized String playingUrl() {
        return playingUrl;
    }

    synchronized int volume() {
        return volume;
    }

    synchronized void setNetStatus(boolean bc, boolean net) {
        bcEnabled = bc;
        netEnabled = net;
    }

    synchronized Map<Long, Map<String, Object>> downloads() {
        Map<Long, Map<String, Object>> m = new LinkedHashMap<>();
        for (Download d : files.values()) {
            d.settle(System.currentTimeMillis());
            m.put(d.id, map("download", d.download, "percentage", d.percentage(), "saved", d.saved, "tag", d.tag));
        }
        return m;
    }

    synchronized List<Map<String, Object>> livePrograms() {
        return new ArrayList<>(live);
    }
}
