// Stand-in data for the box and the account/guide server: the guide (SLT, SLS, SG, SPT), scenes and CDS files.
package tv.miritia.csclient.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the data files under stubs/data. Files may hold placeholders that are filled when they are
 * served: {{server}} becomes the server's own address, and the strings "{{day+N}}" and
 * "{{hour+N}}" become numbers, the epoch seconds of today's midnight or of the current hour plus
 * N seconds, so the schedule always covers the present.
 */
class GuideData {

    private static final Pattern TIME = Pattern.compile("\"\\{\\{(day|hour)([+-]\\d+)?\\}\\}\"");

    private final File dir;
    private final StubServer server;

    GuideData(File dir, StubServer server) {
        this.dir = dir;
        this.server = server;
    }

    /** The text of a data file with its placeholders filled, or null when there is no such file. */
    String text(String relPath) {
        byte[] data = bytes(relPath);
        if (data == null) {
            return null;
        }
        String text = new String(data, StandardCharsets.UTF_8).replace("{{server}}", server.baseUrl());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long hour = c.getTimeInMillis() / 1000;
        c.set(Calendar.HOUR_OF_DAY, 0);
        long day = c.getTimeInMillis() / 1000;
        Matcher m = TIME.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            long base = "day".equals(m.group(1)) ? day : hour;
            long offset = m.group(2) == null ? 0 : Long.parseLong(m.group(2).replace("+", ""));
            m.appendReplacement(out, String.valueOf(base + offset));
        }
        m.appendTail(out);
        return out.toString();
    }

    byte[] bytes(String relPath) {
        File file = new File(dir, relPath == null ? "" : relPath);
        try {
            return relPath == null || relPath.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    JsonElement json(String relPath) {
        String text = text(relPath);
        return text == null ? null : new JsonParser().parse(text);
    }

    JsonObject slt() {
        return json("guide/slt.json").getAsJsonObject();
    }

    JsonArray sls() {
        return json("guide/sls.json").getAsJsonArray();
    }

    JsonObject sg() {
        return json("guide/sg.json").getAsJsonObject();
    }

    JsonArray presetScenes() {
        return json("guide/scenes.json").getAsJsonArray();
    }

    /** Every entry of one VPL kind ("CT", "UC", "VOD", "BFP") over all SLS. */
    List<JsonObject> vpl(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement sls : sls()) {
            JsonObject vpl = sls.getAsJsonObject().getAsJsonObject("VPL");
            if (vpl != null && vpl.has(kind)) {
                vpl.getAsJsonArray(kind).forEach(e -> list.add(e.getAsJsonObject()));
            }
        }
        return list;
    }

    JsonObject content(String id) {
        return find(sg().getAsJsonArray("Content"), "id", id);
    }

    /** The SLT service number of an SG service, taken from the SLS that names it; 0 when none does. */
    int serviceNumber(String sgServiceId) {
        for (JsonElement sls : sls()) {
            JsonObject usd = sls.getAsJsonObject().getAsJsonObject("UserServiceDescription");
            if (usd != null && sgServiceId != null && sgServiceId.equals(str(usd, "sgServiceIdRef"))) {
                return usd.get("serviceId").getAsInt();
            }
        }
        return 0;
    }

    /** The content a service broadcasts now, with its window, or null. */
    JsonObject[] currentEvent(String sgServiceId) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject[] ev : schedule()) {
            if (sgServiceId.equals(ev[2].get("idRef").getAsString())) {
                long start = ev[1].get("startTime").getAsLong();
                if (start <= now && now < start + ev[1].get("duration").getAsLong()) {
                    return ev;
                }
            }
        }
        return null;
    }

    /** Every scheduled content as {content reference, first window, service reference}. */
    List<JsonObject[]> schedule() {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonElement s : sg().getAsJsonArray("Schedule")) {
            JsonObject service = s.getAsJsonObject().getAsJsonObject("ServiceReference");
            for (JsonElement r : s.getAsJsonObject().getAsJsonArray("ContentReference")) {
                JsonObject ref = r.getAsJsonObject();
                list.add(new JsonObject[]{ref, ref.getAsJsonArray("PresentationWindow").get(0).getAsJsonObject(), service});
            }
        }
        return list;
    }

    /** The tags users pick scenes by: the genres of the guide's contents, numbered from 1. */
    List<Map<String, Object>> tags() {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (JsonElement e : sg().getAsJsonArray("Content")) {
            JsonArray genres = e.getAsJsonObject().getAsJsonArray("Genre");
            if (genres != null) {
                for (JsonElement g : genres) {
                    String text = str(g.getAsJsonObject(), "text");
                    if (!ids.containsKey(text)) {
                        ids.put(text, ids.size() + 1);
                    }
                }
            }
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map.Entry<String, Integer> t : ids.entrySet()) {
            tags.add(StubServer.map("tagId", t.getValue(), "name", t.getKey()));
        }
        return tags;
    }

    String tagName(int tagId) {
        return tags().stream().filter(t -> (Integer) t.get("tagId") == tagId).map(t -> (String) t.get("name")).findFirst().orElse(null);
    }

    /**
     * The events of a scene: scheduled contents first, then on-demand ones, whose genre is one of
     * the scene's, until their durations fill the scene's duration (in seconds).
     */
    List<Map<String, Object>> sceneEvents(int duration, Collection<String> genres) {
        List<Map<String, Object>> events = new ArrayList<>();
        List<JsonObject[]> candidates = new ArrayList<>(schedule());
        for (JsonObject vod : vpl("VOD")) {
            candidates.add(new JsonObject[]{vod, null, null});
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int left = duration;
        for (JsonObject[] c : candidates) {
            String contentId = str(c[0], c[1] != null ? "idRef" : "sgContentIdRef");
            JsonObject content = content(contentId);
            int length = c[1] != null ? c[1].get("duration").getAsInt() : content == null ? 0 : content.get("length").getAsInt();
            long start = c[1] != null ? c[1].get("startTime").getAsLong() : System.currentTimeMillis() / 1000;
            if (content == null || left <= 0 || !hasGenre(content, genres) || start + length <= System.currentTimeMillis() / 1000) {
                continue;
            }
            String serviceId = c[2] != null ? str(c[2], "idRef") : serviceOf(content);
            JsonObject ext = content.getAsJsonObject("PrivateExt");
            JsonArray icons = ext == null ? null : ext.getAsJsonArray("ContentIcon");
            String icon = icons == null || icons.size() == 0 ? "" : str(icons.get(0).getAsJsonObject(), "uri");
            events.add(StubServer.map(
                    "programNumber", serviceNumber(serviceId),
                    "eventId", events.size() + 1,
                    "name", text(content.getAsJsonArray("Name")),
                    "programName", serviceName(serviceId),
                    "description", text(content.getAsJsonArray("Description")),
                    "duration", length,
                    "startTime", format.format(new Date(start * 1000)),
                    "iconUrl", server.baseUrl() + "/v1/resources/?uri=" + icon,
                    "streamUrl", playUrl(contentId, serviceId),
                    "playDuration", Math.min(length, left),
                    "serviceUri", serviceId,
                    "contentUri", contentId));
            left -= length;
        }
        return events;
    }

    /** The first play URL of a content (VOD, then BFP), else of its service (UC, then CT). */
    String playUrl(String contentId, String serviceId) {
        for (String kind : new String[]{"VOD", "BFP", "UC", "CT"}) {
            String key = kind.equals("VOD") || kind.equals("BFP") ? "sgContentIdRef" : "sgServiceIdRef";
            String id = key.equals("sgContentIdRef") ? contentId : serviceId;
            for (JsonObject e : vpl(kind)) {
                if (id != null && id.equals(str(e, key))) {
                    return e.getAsJsonArray("PlayUrl").get(0).getAsString();
                }
            }
        }
        return "";
    }

    String serviceName(String sgServiceId) {
        JsonObject service = find(sg().getAsJsonArray("Service"), "id", sgServiceId);
        return service == null ? "" : text(service.getAsJsonArray("Name"));
    }

    private static String serviceOf(JsonObject content) {
        JsonArray refs = content.getAsJsonArray("ServiceReference");
        return refs == null || refs.size() == 0 ? null : str(refs.get(0).getAsJsonObject(), "idRef");
    }

    private static boolean hasGenre(JsonObject content, Collection<String> genres) {
        JsonArray list = content.getAsJsonArray("Genre");
        return list != null && genres.stream().anyMatch(g -> find(list, "text", g) != null);
    }

    /** The first object of the list whose key holds the value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The text of the first entry of a Name or Description list. */
    static String text(JsonArray list) {
        return list == null || list.size() == 0 ? "" : str(list.get(0).getAsJsonObject(), "text");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
