/*
 * Stand-in for the app server's data side (part of FaceServer): tables of records (user, material,
 * materialstar, label, activity, video, image, praise, feed, stat, update) filled from the seed
 * files and from what the app sends, and the answers to each api/act call in the JSON the app's
 * response classes parse. Query rules: a "w<field>" parameter (or list "w<field>[i]") keeps the
 * records whose field holds one of its values; start/end bound the update time (seconds); col or
 * order sorts descending; pn is the offset and rn the count; records of status "4" (deleted) drop
 * out unless wstatus holds "4" (wstatus adds them and narrows nothing); with a label (wlabelid other
 * than 0) wkeywords narrows nothing. "time" in every answer is the server time in epoch seconds.
 * A user add or upd with a name another user holds is answered code 1062 (duplicate entry).
 * For tests, fault/add (failapi, code, msg) makes the next call to that api answer with that error.
 */
package com.baidu.faceu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FaceApi {

    /** Parameters every request carries that are neither stored nor used as conditions. */
    private static final Set<String> COMMON = new HashSet<String>(Arrays.asList("api", "act", "client",
            "wversion", "wchannel", "timestamp", "ticket", "sign", "pn", "rn", "col", "order", "start", "end"));
    // activity record types
    private static final String TYPE_GUIDE = "1";
    private static final String TYPE_THEME = "3";
    private static final String TYPE_HOMETIP = "4";
    private static final String STATUS_DELETED = "4";

    private final FaceServer mServer;
    private final Map<String, List<JsonObject>> mTables = new HashMap<String, List<JsonObject>>();
    private long mNextId = 1000;
    private long mReqId;

    FaceApi(FaceServer server) {
        mServer = server;
    }

    synchronized void seed(String table, String json) {
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (!record.has("updatetime")) {
                record.addProperty("updatetime", str(record, str(record, "createtime").isEmpty() ? "itime" : "createtime"));
            }
            mNextId = Math.max(mNextId, num(str(record, "id")) + 1);
            table(table).add(record);
        }
    }

    synchronized List<JsonObject> records(String table) {
        List<JsonObject> copies = new ArrayList<JsonObject>();
        for (JsonObject record : table(table)) {
            copies.add(record.deepCopy());
        }
        return copies;
    }

    synchronized JsonObject call(Map<String, List<String>> p) {
        String api = first(p, "api");
        String act = first(p, "act");
        JsonElement data;
        // a user add or upd giving a name another user holds is refused, nothing is stored
        if (api.equals("user") && nameTaken(first(p, "name"), first(p, act.equals("add") ? "user" : "wuser"))) {
            return reply(1062, "duplicate entry for name " + first(p, "name"), null);
        }
        for (Iterator<JsonObject> faults = table("fault").iterator(); faults.hasNext(); ) {
            JsonObject fault = faults.next();
            if (api.equals(str(fault, "failapi"))) {
                faults.remove();
                return reply((int) num(str(fault, "code")), str(fault, "msg"), null);
            }
        }
        switch (api + "/" + act) {
            case "fault/add":
                insert("fault", p);
                data = ret(1);
                break;
            case "activity/selhometips": {
                List<JsonObject> tips = active(TYPE_HOMETIP);
                JsonObject d = new JsonObject();
                d.add("activitylist", array(tips));
                d.addProperty("activitystatus", tips.isEmpty() ? "0" : "1");
                data = d;
                break;
            }
            case "activity/selguid":
                data = listOf("activitylist", active(TYPE_GUIDE));
                break;
            case "activity/selspringtheme": {
                List<JsonObject> themes = active(TYPE_THEME);
                JsonObject d = listOf("activitylist", themes);
                d.addProperty("activitystatus", !themes.isEmpty());
                d.addProperty("md5", FaceServer.md5(d.get("activitylist").toString().getBytes()));
                data = d;
                break;
            }
            case "activity/seltheme": {
                // "1": a theme is on now; "2": themes exist but none is on now; "0": no theme.
                boolean any = false;
                for (JsonObject record : table("activity")) {
                    any |= TYPE_THEME.equals(str(record, "type")) && !STATUS_DELETED.equals(str(record, "status"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("activitystatus", !active(TYPE_THEME).isEmpty() ? "1" : any ? "2" : "0");
                data = d;
                break;
            }
            case "activity/selcond":
                data = listOf("ret", select("activity", p));
                break;
            case "work/selhot":
            case "work/selnew":
                data = listOf("worklist", works(p, act.equals("selhot")));
                break;
            case "materialstar/selcondWithHead":
            case "search/material": {
                List<JsonObject> materials = new ArrayList<JsonObject>();
                for (JsonObject material : select("materialstar", p)) {
                    materials.add(withHeads(material));
                }
                data = listOf("materiallist", materials);
                break;
            }
            case "materialstar/selhome": {
                Map<String, List<String>> user = new HashMap<String, List<String>>();
                if (p.containsKey("wuser")) {
                    user.put("wuser", p.get("wuser"));
                }
                JsonObject d = listOf("usermateriallist", select("material", user));
                List<JsonObject> stars = new ArrayList<JsonObject>();
                for (JsonObject material : select("materialstar", new HashMap<String, List<String>>())) {
                    stars.add(withHeads(material));
                }
                d.add("starmateriallist", array(page(stars, p)));
                d.add("activitylist", array(active(TYPE_THEME)));
                data = d;
                break;
            }
            case "label/selcond":
                data = listOf("labellist", select("label", p));
                break;
            case "video/add":
            case "image/add": {
                boolean video = api.equals("video");
                JsonObject work = work(upsert(api, p, video ? "videourl" : "imageurl"), video);
                if (!video) {
                    work.addProperty("ret", str(work, "id"));
                } else {
                    work.addProperty("title", str(work, "letter"));
                    work.addProperty("weibosuffix", str(work, "weibosuffix"));
                }
                data = work;
                break;
            }
            case "video/selcond":
            case "image/selcond": {
                List<JsonObject> works = new ArrayList<JsonObject>();
                for (JsonObject record : select(api, p)) {
                    works.add(work(record, api.equals("video")));
                }
                data = listOf(api + "list", works);
                break;
            }
            case "video/sel":
                data = videoMaterials(first(p, "wvideoid"));
                break;
            case "image/sel":
                data = findMaterial(first(p, "wmaterialid"));
                break;
            case "video/upd":
            case "image/upd":
            case "user/upd":
            case "material/upd":
                data = ret(update(api, p));
                break;
            case "praise/add":
                praise(first(p, "workid"), first(p, "type"), first(p, "user"), "1".equals(first(p, "status")));
                data = ret(1);
                break;
            case "praise/selcond": {
                JsonObject d = new JsonObject();
                d.addProperty("status", praised(first(p, "wworkid"), first(p, "wtype"), first(p, "wuser")) ? "1" : "0");
                d.addProperty("praisenum", String.valueOf(praiseCount(first(p, "wworkid"), first(p, "wtype"))));
                data = d;
                break;
            }
            case "user/add": {
                JsonObject user = upsert("user", p, "user");
                JsonObject d = ret(1);
                d.addProperty("id", str(user, "id"));
                data = d;
                break;
            }
            case "user/selcond":
                data = listOf("userlist", select("user", p));
                break;
            case "feed/add": {
                JsonObject d = new JsonObject();
                d.addProperty("ret", str(insert("feed", p), "id"));
                data = d;
                break;
            }
            case "material/add":
            case "material/collect":
                data = upsert("material", p, "user", "materialkey").deepCopy();
                break;
            case "material/selcond":
                data = listOf("materiallist", select("material", p));
                break;
            default:
                return reply(1, "unknown api " + api + "/" + act, null);
        }
        return reply(0, "success", data);
    }

    /** The image search: materials whose keywords, name or letter hold the word, as search results. */
    synchronized JsonObject search(Map<String, List<String>> p) {
        String word = first(p, "word").toLowerCase();
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (String table : new String[] {"materialstar", "material"}) {
            for (JsonObject material : table(table)) {
                String text = (str(material, "keywords") + " " + str(material, "materialname") + " "
                        + str(material, "letter")).toLowerCase();
                if ("0".equals(str(material, "status")) && !str(material, "materialurl").isEmpty()
                        && (word.isEmpty() || text.contains(word))) {
                    hits.add(material);
                }
            }
        }
        JsonArray data = new JsonArray();
        int index = (int) num(first(p, "pn"));
        for (JsonObject material : page(hits, p)) {
            String url = str(material, "materialurl");
            JsonObject hit = new JsonObject();
            hit.addProperty("thumbURL", url);
            hit.addProperty("middleURL", url);
            hit.addProperty("objURL", encodeUrl(url));
            hit.addProperty("fromPageTitle", str(material, "materialname"));
            hit.addProperty("fromPageTitleEnc", str(material, "materialname"));
            hit.addProperty("width", num(str(material, "width")));
            hit.addProperty("height", num(str(material, "height")));
            hit.addProperty("type", url.substring(url.lastIndexOf('.') + 1));
            hit.addProperty("di", str(material, "id"));
            hit.addProperty("hasLarge", 0);
            hit.addProperty("pageNum", index++);
            data.add(hit);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("queryEnc", word);
        reply.addProperty("listNum", hits.size());
        reply.add("data", data);
        return reply;
    }

    /**
     * The newest version record (highest vercode) as it is, with status "1" when it is newer than
     * the asked versionname, and the size of its package.
     */
    synchronized JsonObject checkUpdate(Map<String, List<String>> p) {
        JsonObject newest = null;
        for (JsonObject record : table("update")) {
            if (newest == null || num(str(record, "vercode")) > num(str(newest, "vercode"))) {
                newest = record;
            }
        }
        if (newest == null) {
            return new JsonObject();
        }
        JsonObject d = newest.deepCopy();
        d.addProperty("status", compareVersions(str(newest, "vername"), first(p, "versionname")) > 0 ? "1" : "0");
        d.addProperty("size", String.valueOf(mServer.objectSize(str(newest, "downloadUrl"))));
        return d;
    }

    synchronized JsonObject addStat(String body) {
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(mNextId++));
        record.addProperty("itime", String.valueOf(now()));
        record.addProperty("content", body);
        table("stat").add(record);
        return reply(0, "success", ret(1));
    }

    /** The page a shared work's h5url opens, or null. */
    synchronized String workPage(String kind, String id) {
        for (JsonObject record : table(kind)) {
            if (id.equals(str(record, "id")) && !STATUS_DELETED.equals(str(record, "status"))) {
                String title = escape(str(record, "description").isEmpty() ? str(record, "name") : str(record, "description"));
                String media = kind.equals("video")
                        ? "<video controls src=\"" + escape(str(record, "videourl")) + "\" poster=\""
                                + escape(str(record, "thumbnailurl")) + "\"></video>"
                        : "<img src=\"" + escape(str(record, "imageurl")) + "\">";
                return "<html><head><title>" + title + "</title></head><body>" + media + "<p>" + title
                        + "</p></body></html>";
            }
        }
        return null;
    }

    private JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("time", String.valueOf(now()));
        reply.addProperty("reqid", String.valueOf(++mReqId));
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> table = mTables.get(name);
        if (table == null) {
            table = new ArrayList<JsonObject>();
            mTables.put(name, table);
        }
        return table;
    }

    private JsonObject insert(String table, Map<String, List<String>> p) {
        JsonObject record = new JsonObject();
        set(record, p);
        long now = now();
        record.addProperty("id", String.valueOf(mNextId++));
        if (!record.has("createtime")) {
            record.addProperty("createtime", String.valueOf(now));
        }
        record.addProperty("itime", String.valueOf(now));
        record.addProperty("updatetime", String.valueOf(now));
        if (!record.has("status")) {
            record.addProperty("status", "0");
        }
        table(table).add(record);
        return record;
    }

    /** Updates the record that has the same values in the key fields, or inserts a new one. */
    private JsonObject upsert(String table, Map<String, List<String>> p, String... keys) {
        for (JsonObject record : table(table)) {
            boolean same = true;
            for (String key : keys) {
                same &= !first(p, key).isEmpty() && first(p, key).equals(str(record, key));
            }
            if (same) {
                set(record, p);
                record.addProperty("updatetime", String.valueOf(now()));
                return record;
            }
        }
        return insert(table, p);
    }

    /** Sets the non-condition parameters on the records the conditions select; returns how many. */
    private int update(String table, Map<String, List<String>> p) {
        if (conditions(p).isEmpty()) {
            return 0;
        }
        int count = 0;
        for (JsonObject record : table(table)) {
            if (matches(record, p)) {
                set(record, p);
                record.addProperty("updatetime", String.valueOf(now()));
                count++;
            }
        }
        return count;
    }

    private static void set(JsonObject record, Map<String, List<String>> p) {
        for (Map.Entry<String, List<String>> entry : p.entrySet()) {
            String key = entry.getKey();
            if (!COMMON.contains(key) && !key.startsWith("w") && !key.equals("id")) {
                record.addProperty(key, String.join(",", entry.getValue()));
            }
        }
    }

    private List<JsonObject> select(String table, Map<String, List<String>> p) {
        boolean withDeleted = p.containsKey("wstatus") && p.get("wstatus").contains(STATUS_DELETED);
        boolean timed = p.containsKey("start") || p.containsKey("end");
        long start = num(first(p, "start"));
        long end = p.containsKey("end") ? num(first(p, "end")) : Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject record : table(table)) {
            long time = num(str(record, "updatetime"));
            if ((withDeleted || !STATUS_DELETED.equals(str(record, "status")))
                    && (!timed || (time >= start && time <= end)) && matches(record, p)) {
                found.add(record.deepCopy());
            }
        }
        final String col = !first(p, "col").isEmpty() ? first(p, "col") : first(p, "order");
        if (!col.isEmpty()) {
            Collections.sort(found, (a, b) -> Long.compare(num(str(b, col)), num(str(a, col))));
        }
        return page(found, p);
    }

    private static Map<String, List<String>> conditions(Map<String, List<String>> p) {
        Map<String, List<String>> conditions = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : p.entrySet()) {
            List<String> values = new ArrayList<String>();
            for (String value : entry.getValue()) {
                if (!value.isEmpty() && !value.equals("null")) {
                    values.add(value);
                }
            }
            if (entry.getKey().startsWith("w") && !COMMON.contains(entry.getKey()) && !entry.getKey().equals("wstatus")
                    && !values.isEmpty()) {
                conditions.put(entry.getKey().substring(1), values);
            }
        }
        return conditions;
    }

    private static boolean matches(JsonObject record, Map<String, List<String>> p) {
        Map<String, List<String>> conditions = conditions(p);
        boolean labelled = conditions.containsKey("labelid") && !conditions.get("labelid").contains("0");
        for (Map.Entry<String, List<String>> condition : conditions.entrySet()) {
            String field = condition.getKey();
            List<String> wanted = condition.getValue();
            if (field.equals("keywords") && labelled) {
                continue; // a label tab sends its own name as wkeywords: the label alone selects
            } else if (field.equals("keywords")) {
                String text = (str(record, "keywords") + " " + str(record, "materialname") + " "
                        + str(record, "letter")).toLowerCase();
                boolean any = false;
                for (String word : wanted) {
                    any |= text.contains(word.toLowerCase());
                }
                if (!any) {
                    return false;
                }
            } else if (!(field.equals("labelid") && wanted.contains("0"))
                    && Collections.disjoint(Arrays.asList(str(record, field).split(",")), wanted)) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, List<String>> p) {
        int from = (int) Math.min(list.size(), Math.max(0, num(first(p, "pn"))));
        int count = p.containsKey("rn") ? (int) Math.max(0, num(first(p, "rn"))) : list.size();
        return new ArrayList<JsonObject>(list.subList(from, Math.min(list.size(), from + count)));
    }

    /** Activities of one type that are on: status "0" and now within starttime..endtime when set. */
    private List<JsonObject> active(String type) {
        long now = now();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject record : table("activity")) {
            long start = num(str(record, "starttime"));
            long end = str(record, "endtime").isEmpty() ? Long.MAX_VALUE : num(str(record, "endtime"));
            if (type.equals(str(record, "type")) && "0".equals(str(record, "status")) && start <= now && now <= end) {
                found.add(record.deepCopy());
            }
        }
        return found;
    }

    /** Released, not deleted videos and images; hot: most praised first, else newest first. */
    private List<JsonObject> works(Map<String, List<String>> p, boolean hot) {
        List<JsonObject> works = new ArrayList<JsonObject>();
        long lastId = num(first(p, "lastid"));
        for (String kind : new String[] {"video", "image"}) {
            for (JsonObject record : table(kind)) {
                if (!STATUS_DELETED.equals(str(record, "status")) && !"0".equals(str(record, "isrelease"))
                        && (hot || lastId <= 0 || num(str(record, "id")) < lastId)) {
                    works.add(work(record, kind.equals("video")));
                }
            }
        }
        Collections.sort(works, (a, b) -> {
            long byPraise = hot ? num(str(b, "praisenum")) - num(str(a, "praisenum")) : 0;
            return byPraise != 0 ? Long.signum(byPraise) : Long.compare(num(str(b, "id")), num(str(a, "id")));
        });
        // The latest list pages by lastid, so only rn applies to it.
        Map<String, List<String>> paging = new HashMap<String, List<String>>();
        if (p.containsKey("rn")) {
            paging.put("rn", p.get("rn"));
        }
        return page(works, hot ? p : paging);
    }

    /** A video or image record as the show list and the work lists read it. */
    private JsonObject work(JsonObject record, boolean video) {
        JsonObject work = record.deepCopy();
        String id = str(record, "id");
        work.addProperty("workid", id);
        work.addProperty("worktype", video ? "1" : "0");
        work.addProperty("workurl", str(record, video ? "videourl" : "imageurl"));
        if (str(record, "thumbnailurl").isEmpty()) {
            work.addProperty("thumbnailurl", str(record, "imageurl"));
        }
        work.addProperty("praisenum", String.valueOf(praiseCount(id, video ? "1" : "0")));
        work.addProperty("h5url", "http://faceu.example/work/" + (video ? "video" : "image") + "/" + id);
        if (str(record, "letter").isEmpty()) {
            work.addProperty("letter", str(record, "description"));
        }
        for (JsonObject user : table("user")) {
            if (!str(record, "user").isEmpty() && str(record, "user").equals(str(user, "user"))) {
                work.addProperty("userpic", str(user, "pictureurl"));
                if (str(record, "name").isEmpty()) {
                    work.addProperty("name", str(user, "name"));
                }
            }
        }
        return work;
    }

    /** A catalogue material with the works made with it (up to five as heads) and their count. */
    private JsonObject withHeads(JsonObject material) {
        String id = str(material, "id");
        JsonArray heads = new JsonArray();
        int count = 0;
        for (String kind : new String[] {"video", "image"}) {
            for (JsonObject record : table(kind)) {
                if (!STATUS_DELETED.equals(str(record, "status"))
                        && Arrays.asList(str(record, "materialid").split(",")).contains(id)) {
                    count++;
                    if (heads.size() < 5) {
                        JsonObject work = work(record, kind.equals("video"));
                        JsonObject head = new JsonObject();
                        head.addProperty("id", str(work, "id"));
                        head.addProperty("materialid", id);
                        head.addProperty("head", str(work, "userpic"));
                        head.addProperty("thumbnailurl", str(work, "thumbnailurl"));
                        head.addProperty("type", str(work, "worktype"));
                        head.addProperty("status", str(work, "status"));
                        head.addProperty("createtime", str(work, "createtime"));
                        heads.add(head);
                    }
                }
            }
        }
        material.add("head", heads);
        material.addProperty("headcount", String.valueOf(count));
        return material;
    }

    /** The user and catalogue materials a video was made with. */
    private JsonObject videoMaterials(String videoId) {
        JsonArray user = new JsonArray();
        JsonArray star = new JsonArray();
        for (JsonObject video : table("video")) {
            if (videoId.equals(str(video, "id"))) {
                for (String id : str(video, "materialid").split(",")) {
                    for (JsonObject material : table("material")) {
                        if (id.equals(str(material, "id"))) {
                            user.add(material.deepCopy());
                        }
                    }
                    for (JsonObject material : table("materialstar")) {
                        if (id.equals(str(material, "id"))) {
                            star.add(material.deepCopy());
                        }
                    }
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("usermateriallist", user);
        d.add("starmateriallist", star);
        return d;
    }

    private JsonObject findMaterial(String ids) {
        for (String id : ids.split(",")) {
            for (String table : new String[] {"material", "materialstar"}) {
                for (JsonObject material : table(table)) {
                    if (id.equals(str(material, "id"))) {
                        return material.deepCopy();
                    }
                }
            }
        }
        return null;
    }

    private static String praiseType(String type) {
        return "1".equals(type) ? "1" : "0";
    }

    private void praise(String workId, String type, String user, boolean on) {
        Iterator<JsonObject> it = table("praise").iterator();
        while (it.hasNext()) {
            JsonObject record = it.next();
            if (workId.equals(str(record, "workid")) && praiseType(type).equals(str(record, "type"))
                    && user.equals(str(record, "user"))) {
                it.remove();
            }
        }
        if (on) {
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(mNextId++));
            record.addProperty("workid", workId);
            record.addProperty("type", praiseType(type));
            record.addProperty("user", user);
            record.addProperty("createtime", String.valueOf(now()));
            table("praise").add(record);
        }
    }

    /** Whether a user other than the given one holds the (non-empty) name. */
    private boolean nameTaken(String name, String user) {
        for (JsonObject record : table("user")) {
            if (!name.isEmpty() && name.equals(str(record, "name")) && !user.equals(str(record, "user"))
                    && !STATUS_DELETED.equals(str(record, "status"))) {
                return true;
            }
        }
        return false;
    }

    private boolean praised(String workId, String type, String user) {
        for (JsonObject record : table("praise")) {
            if (workId.equals(str(record, "workid")) && praiseType(type).equals(str(record, "type"))
                    && user.equals(str(record, "user"))) {
                return true;
            }
        }
        return false;
    }

    private int praiseCount(String workId, String type) {
        int count = 0;
        for (JsonObject record : table("praise")) {
            if (workId.equals(str(record, "workid")) && praiseType(type).equals(str(record, "type"))) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject ret(int ret) {
        JsonObject d = new JsonObject();
        d.addProperty("ret", ret);
        return d;
    }

    private static JsonObject listOf(String key, List<JsonObject> records) {
        JsonObject d = new JsonObject();
        d.add(key, array(records));
        return d;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    /**
     * The search protocol's URL encoding (the app's FaceSearchApi decodes it): each character
     * through the inverse of its table, then ':', '.' and '/' as their tokens.
     */
    private static String encodeUrl(String url) {
        String from = "abcdefghijklmnopqrstuvw1234567890";
        String to = "wkv1ju2it3hs4g5rq6fp7eo8dn9cm0bla";
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            int i = from.indexOf(c);
            sb.append(i < 0 ? c : to.charAt(i));
        }
        return sb.toString().replace(":", "_z2C$q").replace(".", "_z&e3B").replace("/", "AzdH3F");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long diff = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (diff != 0) {
                return Long.signum(diff);
            }
        }
        return 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String first(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0);
    }

    private static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long num(String value) {
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
