// Stand-in for the app's own servers (switches and config, news, floating news, video, audio, app market, update check, feedback, statistics, member info and packages, union id): answers them on loopback from the data files beside this file.
package com.eldatix.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.ximalaya.ting.android.opensdk.datatrasfer.Catalogue;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * One HTTP server on 127.0.0.1 for every host of the app. The app reaches it through the JVM's standard
 * http proxy setting (http.proxyHost / http.proxyPort) and app.server for UrlConfig's https hosts (see
 * {@link #pointTheAppHere()}): plain-http requests keep their own hosts and arrive here in proxy form; all
 * are answered by path, as the hosts' servers would.
 * Data: settings.properties (switches, config values by config type, latest app and junk-path db versions, member packages),
 * config.json (the configs asked for by name alone: tab menus, compliance, finish page, event tracking,
 * mine links), news.json (channels, news, hot words, search engines, offline suggestions), apps.json (market classes, apps, comments, game
 * circles, h5 games), videos.json (video channels' lists), files/ (files offered for download: a page's download, the videos' clip,
 * and the apks the data names (downUrl, update.url: small apks of those packages, made with aapt), served at files.bytesPerSecond),
 * at /files/NAME or by their name on any host. Feedback and statistics are kept in memory and
 * appended to store.log in the store directory; each device's first request (time, channel) is kept.
 * Alone: java -cp target/classes:GSON_JAR com.eldatix.server.StandInServer [port] [dataDir]
 */
public class StandInServer implements HttpHandler {

    public static final String DEFAULT_DATA_DIR = "stubs/com/eldatix/server";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Properties settings = new Properties();
    private final JsonObject news;
    private final JsonObject apps;
    private final JsonObject videos;
    private final JsonObject configs;
    private final File store;
    private final File files;
    private final Map<String, List<Map<String, String>>> stored = new LinkedHashMap<>();
    private final Map<String, String[]> devices = new LinkedHashMap<>();

    public StandInServer(File dataDir, File storeDir, int port) throws Exception {
        try (InputStream in = new FileInputStream(new File(dataDir, "settings.properties"))) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        news = read(new File(dataDir, "news.json"));
        apps = read(new File(dataDir, "apps.json"));
        videos = read(new File(dataDir, "videos.json"));
        configs = read(new File(dataDir, "config.json"));
        files = new File(dataDir, "files");
        storeDir.mkdirs();
        store = new File(storeDir, "store.log");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    /** The port of the first start in this JVM: clients that keep their base address (Retrofit) find it again. */
    private static int lastPort;

    /** Starts on a free port (the same one again in this JVM) with the data in the project's stubs folder, storing under target/. */
    public static synchronized StandInServer start() throws Exception {
        StandInServer s = new StandInServer(new File(DEFAULT_DATA_DIR), new File("target/stand-in-server"), lastPort);
        s.server.start();
        lastPort = s.port();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR),
                new File("target/stand-in-server"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.server.start();
        System.out.println("stand-in server at " + s.address() + "; give the app -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + s.port() + " (and the same https.proxyHost/Port) -Dapp.server=" + s.address());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The setting: the JVM's http proxy (every plain-http host of the app) and app.server (the https hosts of
     * com.eldatix.clean.api.UrlConfig) point here. Unset, the app keeps its own hosts. The https proxy points
     * here too, so that the SDKs' own https hosts are not looked up either: this server refuses their CONNECT.
     */
    public void pointTheAppHere() {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("app.server", address());
    }

    /** Stops, and unsets the setting. */
    public void stop() {
        server.stop(0);
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "app.server"}) {
            System.clearProperty(key);
        }
    }

    /** The records stored under a kind ("feedback", "stat"), oldest first. */
    public synchronized List<Map<String, String>> stored(String kind) {
        List<Map<String, String>> list = stored.get(kind);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    @Override
    public void handle(HttpExchange ex) {
        File file = new File(files, new File(ex.getRequestURI().getPath()).getName());
        if (file.isFile() && (ex.getRequestURI().getPath().startsWith("/files/") || file.getName().endsWith(".apk"))) {
            // a file offered for download, on a thread of its own so that other requests are answered meanwhile; apks at the data's pace
            int pace = file.getName().endsWith(".apk") ? Integer.parseInt(settings.getProperty("files.bytesPerSecond")) : Integer.MAX_VALUE;
            new Thread(() -> sendFile(ex, file, pace)).start();
            return;
        }
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath().toLowerCase();
            Object answer = route(path, p);
            byte[] body = (answer == null ? "{\"status\":404,\"statusText\":\"no such request\"}" : GSON.toJson(answer))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            System.out.println("stand-in server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (answer == null ? 404 : 200));
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A file of files/, from the byte a Range header asks for, at bytesPerSecond. */
    private static void sendFile(HttpExchange ex, File file, int bytesPerSecond) {
        try (OutputStream out = ex.getResponseBody()) {
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range != null && range.matches("bytes=\\d+-.*") ? Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), bytes.length) : 0;
            ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
            if (range != null) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            System.out.println("stand-in server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (range != null ? 206 : 200));
            ex.sendResponseHeaders(range != null ? 206 : 200, bytes.length - from);
            for (int at = from, step = Math.max(1, bytesPerSecond / 10); at < bytes.length; at += step) {
                out.write(bytes, at, Math.min(step, bytes.length - at));
                out.flush();
                Thread.sleep(100);
            }
        } catch (Exception e) {
            System.out.println("stand-in server: " + ex.getRequestURI() + " broken off: " + e);
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p) {
        // switches and config
        if (path.endsWith("/getcommonswitchlist") || path.endsWith("/getreportswitchlist")) {
            List<Map<String, Object>> list = new ArrayList<>();
            String names = decodeAgain(p.get("name"));
            for (String name : names.isEmpty() ? switchNames() : java.util.Arrays.asList(names.split("\\|"))) {
                String status = settings.getProperty("switch." + name);
                if (status != null) {
                    list.add(map("name", name, "status", Integer.parseInt(status)));
                }
            }
            return page(list, 1, Math.max(list.size(), 1));
        }
        if (path.endsWith("/getcommonswitch") || path.endsWith("/getwebviewswitch")) {
            String value = settings.getProperty("switch." + first(p, "name", "key"));
            return value == null ? map("status", 201, "statusText", "no such switch")
                    : map("status", 200, "value", Integer.parseInt(value), "detail", map("status", Integer.parseInt(value)));
        }
        if (path.endsWith("/getbaseconfigvalue")) {
            // config.TYPE.NAME = value: the values of the configType asked for, as a list and as one object
            String prefix = "config." + p.get("configType") + ".";
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new java.util.TreeSet<>(settings.stringPropertyNames())) {
                if (key.startsWith(prefix)) {
                    list.add(map("configName", key.substring(prefix.length()), "configValue", settings.getProperty(key)));
                    detail.put(key.substring(prefix.length()), settings.getProperty(key));
                }
            }
            Map<String, Object> answer = list.isEmpty() ? map("status", 201, "statusText", "no such config type")
                    : page(list, 1, list.size());
            answer.put("detail", detail);
            return answer;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (Map.Entry<String, JsonElement> e : configs.entrySet()) {
            if (e.getKey().toLowerCase().equals(name)) {
                return e.getValue();
            }
        }
        if (path.endsWith("/getswitch") || path.endsWith("/getswitchlist") || path.endsWith("/getadconfig")
                || path.endsWith("/getbootpage") || path.endsWith("/getadvertlist") || path.endsWith("/gettopiconlistv2")
                || path.endsWith("/adapi/adinfo")) {
            // no ad is configured here: ad services are not rebuilt
            return path.endsWith("/getadconfig") ? new ArrayList<>()
                    : map("status", 201, "statusText", "no ad for " + first(p, "adsCode", "pageCode", "adName"), "apkList", new ArrayList<>());
        }
        // news module
        if (path.endsWith("/news/getnewschannel") || path.endsWith("/news/getvideochannel")) {
            return map("group", news.get(path.endsWith("/getnewschannel") ? "channels" : "videoChannels"));
        }
        if (path.endsWith("/news/getchannelbysex")) {
            // the guide's channels for a choice (0 girls, 1 boys): those whose "sex" it is and those with none; all for no choice (-1)
            int sex = intOf(p, "sexType", -1);
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : news.getAsJsonArray("channels")) {
                if (sex == -1 || !e.getAsJsonObject().has("sex") || e.getAsJsonObject().get("sex").getAsInt() == sex) {
                    found.add(e);
                }
            }
            return map("group", found);
        }
        if (path.endsWith("/news/getmixednewslist") || path.endsWith("/news/getvideolist")
                || path.endsWith("/news/getnewstopics")
                || path.endsWith("/getnewsbysearchandcate") || path.endsWith("/cleanmaster/getinfoflowdata")) {
            // GetInfoFlowData, the finish pages' list: every channel's news, whatever page (infokey) asks
            boolean video = path.endsWith("/getvideolist");
            String category = first(p, "category", "channelId");
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : news.getAsJsonArray("news")) {
                JsonObject o = e.getAsJsonObject();
                if (video ? o.has("hasVideo") && o.get("hasVideo").getAsBoolean()
                        : category.isEmpty() || category.equals(o.get("category").getAsString())) {
                    items.add(o);
                }
            }
            int size = intOf(p, "pageSize", 10), pageNo = Math.max(intOf(p, "page", intOf(p, "currPage", 1)), 1);
            List<JsonElement> slice = slice(items, pageNo, size);
            return map("state", true, "hasMore", pageNo * size < items.size(), "maxrow", String.valueOf(items.size()),
                    "adindex", 0, "data", slice, "status", 200, "apkList", slice, "currPage", pageNo,
                    "recordCount", items.size(), "countPage", (items.size() + size - 1) / size);
        }
        if (path.endsWith("/news/getnewslist")) {
            // the browser's daily news: title, address, type and picture of each, one page
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : news.getAsJsonArray("news")) {
                JsonObject o = e.getAsJsonObject();
                items.add(map("title", o.get("title").getAsString(), "url", o.get("detailUrl").getAsString(),
                        "type", o.has("hasVideo") ? "video" : "news", "imgUrl", o.get("imageUrl").getAsString()));
            }
            Map<String, Object> answer = page(items, intOf(p, "currPage", 1), intOf(p, "pageSize", 10));
            answer.put("data", answer.get("apkList"));
            return answer;
        }
        if (path.endsWith("/getfloatinginformation")) {
            // the floating window's item: the newest news, opened as a web page
            JsonObject newest = null;
            for (JsonElement e : news.getAsJsonArray("news")) {
                JsonObject o = e.getAsJsonObject();
                if (newest == null || o.get("publistTime").getAsString().compareTo(newest.get("publistTime").getAsString()) > 0) {
                    newest = o;
                }
            }
            Object item = map("status", 200, "detail", map("id", newest.get("nid").getAsString(), "informationName",
                    newest.get("title").getAsString(), "linkType", "1", "source", newest.get("source").getAsString(),
                    "webUrl", newest.get("detailUrl").getAsString(), "detailUrl", newest.get("detailUrl").getAsString()));
            // the cleaner's FloatNews request reads it as a Call<String> through Gson: a JSON string holding the item
            return path.endsWith("/floatnews/getfloatinginformation") ? GSON.toJson(item) : item;
        }
        if (path.endsWith("/search/gethotsearch")) {
            return news.get("hotSearch");
        }
        if (path.endsWith("/search/getenginelist")) {
            return map("group", news.get("engines"));
        }
        if (path.endsWith("/search/getofflinedata")) {
            return map("data", news.get("offlineSearch"));
        }
        if (path.endsWith("/search/queryhotandapp")) {
            List<Map<String, Object>> found = new ArrayList<>();
            String key = p.containsKey("key") ? p.get("key") : "";
            for (JsonElement e : news.getAsJsonArray("hotSearch")) {
                String title = e.getAsJsonObject().get("Title").getAsString();
                if (!key.isEmpty() && title.contains(key)) {
                    found.add(map("title", title));
                }
            }
            return found;
        }
        // app market and the cleaner's app lists
        if (path.endsWith("/getaggclassnamelist") || path.endsWith("/getclasslist")) {
            return page(toList(apps.getAsJsonArray("classes")), 1, apps.getAsJsonArray("classes").size());
        }
        if (path.endsWith("/gethomepagelist")) {
            // the home page's apps and games (the apps in list aggMarket_homepage, games being of a class of type 3)
            List<JsonElement> homeApps = new ArrayList<>(), homeGames = new ArrayList<>();
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("lists") && o.getAsJsonArray("lists").toString().contains("\"aggMarket_homepage\"")) {
                    (gameClasses().contains(o.get("classCode").getAsString()) ? homeGames : homeApps).add(o);
                }
            }
            Map<String, Object> head = page(homeApps, 1, Math.max(homeApps.size(), 1));
            head.putAll(map("classList", apps.get("classes"), "gameList", homeGames, "h5List", apps.get("h5"),
                    "banAdList", new ArrayList<>()));
            return head;
        }
        if (path.endsWith("/getcommentslist")) {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : apps.getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("packName").getAsString().equals(first(p, "packname", "packName"))) {
                    found.add(e);
                }
            }
            return page(found, intOf(p, "currPage", 1), intOf(p, "pageSize", 20));
        }
        if (path.endsWith("/getappcircles")) {
            // the circles' posts, one page, under the most downloaded game
            JsonObject top = null;
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                JsonObject o = e.getAsJsonObject();
                if (gameClasses().contains(o.get("classCode").getAsString())
                        && (top == null || o.get("downCount").getAsInt() > top.get("downCount").getAsInt())) {
                    top = o;
                }
            }
            Map<String, Object> answer = page(new ArrayList<>(), 1, 1);
            answer.putAll(map("apkinfo", top, "circles", slice(toList(apps.getAsJsonArray("circles")),
                    Math.max(intOf(p, "currPage", 1), 1), Math.max(intOf(p, "pageSize", 10), 1))));
            return answer;
        }
        if (path.endsWith("/htmlgame/get")) {
            String classCode = first(p, "classCode");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : apps.getAsJsonArray("htmlGames")) {
                if (classCode.isEmpty() || classCode.equals(e.getAsJsonObject().get("classCode").getAsString())) {
                    found.add(e);
                }
            }
            Map<String, Object> answer = page(found, intOf(p, "currPage", 1), intOf(p, "pageSize", 15));
            answer.put("list", answer.get("apkList"));
            return answer;
        }
        if (path.endsWith("/gettophitsearchlist") || path.endsWith("/getsearchkeylist")) {
            List<Map<String, Object>> words = new ArrayList<>();
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                words.add(map("kw", e.getAsJsonObject().get("appName").getAsString()));
            }
            return page(words, intOf(p, "currPage", 1), intOf(p, "pageSize", 20));
        }
        if (path.endsWith("/getapkdetails")) {
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                if (e.getAsJsonObject().get("packName").getAsString().equals(first(p, "package", "packName"))) {
                    return map("status", 200, "detail", e);
                }
            }
            return map("status", 201, "statusText", "no such app");
        }
        if (path.endsWith("apklist") || path.endsWith("/getclassapklistbyrand")) {
            String classCode = first(p, "classCode", "code");
            String keyword = first(p, "keyword", "kw").toLowerCase();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : apps.getAsJsonArray("apps")) {
                JsonObject o = e.getAsJsonObject();
                if ((classCode.isEmpty() || classCode.equals(o.get("classCode").getAsString())
                        || o.has("lists") && o.getAsJsonArray("lists").toString().contains("\"" + classCode + "\""))
                        && (keyword.isEmpty() || o.get("appName").getAsString().toLowerCase().contains(keyword))) {
                    found.add(o);
                }
            }
            if (path.contains("/appkeeper/")) {
                // the cleaner's lists read size as a whole number: in bytes by rank, in MB otherwise
                for (int i = 0; i < found.size(); i++) {
                    JsonObject o = found.get(i).getAsJsonObject().deepCopy();
                    double mb = o.get("size").getAsDouble();
                    o.addProperty("size", path.endsWith("byrand") ? Math.round(mb * 1024 * 1024) : Math.round(mb));
                    found.set(i, o);
                }
            }
            return page(found, intOf(p, "currPage", 1), intOf(p, "pageSize", 20));
        }
        // update checks (the app's, the market's, the junk-path database's): a newer one only for an older client
        if (path.endsWith("/report/getverup") || path.endsWith("/getupdateinfo")) {
            int latest = Integer.parseInt(settings.getProperty("update.verCode"));
            if (intOf(p, "verCode", Integer.MAX_VALUE) >= latest) {
                return map("status", 201, "statusText", "already the latest version");
            }
            Map<String, Object> v = map("verCode", latest, "verName", settings.getProperty("update.verName"),
                    "url", settings.getProperty("update.url"), "downUrl", settings.getProperty("update.url"),
                    "content", settings.getProperty("update.content"), "isForce", 0, "isRepeat", 0);
            Map<String, Object> answer = map("status", 200, "statusText", "OK", "detail", v);
            answer.putAll(v);
            return answer;
        }
        if (path.endsWith("/getcleanpathfile")) {
            int latest = Integer.parseInt(settings.getProperty("cleandb.verCode"));
            return intOf(p, "db_VerCode", Integer.MAX_VALUE) >= latest ? map("status", 201, "statusText", "already the latest database")
                    : map("status", 200, "detail", map("db_verCode", latest, "downUrl", settings.getProperty("cleandb.url")));
        }
        // the video module
        if (path.endsWith("/video/column")) {
            return map("code", 0, "msg", "ok", "data", videos.get("columns"));
        }
        if (path.endsWith("/video/list")) {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : videos.getAsJsonArray("videos")) {
                if (e.getAsJsonObject().get("channel_id").getAsString().equals(p.get("channelId"))) {
                    found.add(e);
                }
            }
            return map("code", 0, "msg", "ok", "data", slice(found, Math.max(intOf(p, "page", 1), 1), 10));
        }
        if (path.endsWith("/video/url")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement e : videos.getAsJsonArray("videos")) {
                if (e.getAsJsonObject().get("video_id").getAsString().equals(p.get("videoId"))) {
                    found.add(map("uri", e.getAsJsonObject().get("uri").getAsString()));
                }
            }
            return map("code", 0, "msg", "ok", "data", found);
        }
        // the audio module: the categories, a category's tags and its albums page by page, guessed and recommended
        // albums and an album's tracks, from the Ximalaya stand-in's catalogue
        if (path.endsWith("/ximalaya/gettaglist")) {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tag : Catalogue.get().tags(intOf(p, "categoryId", 0))) {
                tags.add(map("tag_name", tag));
            }
            return map("code", "0", "success", true, "data", tags);
        }
        if (path.endsWith("/ximalaya/getalbumslist")) {
            Catalogue.Page<Album> found = Catalogue.get().albums(intOf(p, "categoryId", 0), p.get("tagName"),
                    intOf(p, "sort", Catalogue.SORT_HOT), intOf(p, "page", 1), intOf(p, "count", 20));
            return map("code", "0", "success", true, "data", map("current_page", found.page, "total_page", found.totalPage,
                    "total_count", found.totalCount, "tag_name", p.get("tagName"), "category_id", intOf(p, "categoryId", 0),
                    "albums", Catalogue.get().toJson(found.items)));
        }
        if (path.endsWith("/ximalaya/getusercategory")) {
            // every category of the catalogue, with the day-hot and hot-tracks sections on
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map.Entry<Long, String> c : Catalogue.get().categories().entrySet()) {
                categories.add(map("categoryId", c.getKey(), "categoryName", c.getValue(), "order", categories.size() + 1));
            }
            return map("hotVoiceEnabled", 1, "hotAlbumEnabled", 1, "categoryList", categories);
        }
        if (path.endsWith("/ximalaya/guesslike") || path.endsWith("/ximalaya/recommendalbums")) {
            // the hottest albums of every category: twelve to guess from, or a page of the day's recommendations
            boolean guess = path.endsWith("/guesslike");
            Catalogue.Page<Album> found = Catalogue.get().albums(0, null, Catalogue.SORT_HOT,
                    guess ? 1 : intOf(p, "page", 1), guess ? 12 : intOf(p, "count", 20));
            return guess ? map("code", "0", "success", true, "data", Catalogue.get().toJson(found.items))
                    : map("code", "0", "success", true, "data", map("current_page", found.page, "total_page", found.totalPage,
                    "albums", Catalogue.get().toJson(found.items)));
        }
        if (path.endsWith("/ximalaya/getsoundlist")) {
            // a page before the first (the player's preload of the page before page 1) has no tracks
            Catalogue.Page<com.ximalaya.ting.android.opensdk.model.track.Track> found = Catalogue.get().tracks(
                    intOf(p, "albumId", 0), intOf(p, "page", 1), intOf(p, "count", 20));
            return map("code", "0", "success", true, "data", map("albumId", intOf(p, "albumId", 0),
                    "tracks", intOf(p, "page", 1) < 1 ? new com.google.gson.JsonArray() : Catalogue.get().toJson(found.items)));
        }
        // member info: nobody is a member here; no sign-in or purchase is served
        if (path.endsWith("/member/getmeminfo")) {
            return map("status", 200, "detail", map("userLevel", 0, "oldVip", 0, "vipRemainDays", 0, "expireDate", "", "expiredDays", 0));
        }
        if (path.endsWith("/member/getmempackage")) {
            // the package on sale: the first of the data's packages (member.package.N.*, in the order offered), its price,
            // original price and the discount between them, as the membership page reads them
            if (settings.getProperty("member.package.1.price") == null) {
                return map("status", 201, "statusText", "no package on sale");
            }
            double price = Double.parseDouble(settings.getProperty("member.package.1.price"));
            double original = Double.parseDouble(settings.getProperty("member.package.1.originalPrice"));
            return map("status", 200, "statusText", "OK", "name", settings.getProperty("member.package.1.name"),
                    "price", price, "originalPrice", original, "discount", original - price);
        }
        if (path.contains("/member/") || path.contains("/useraccount/")) {
            return map("status", 201, "statusText", "not signed in, nothing to buy here");
        }
        // union id, first link time, install channel: per device, kept from its first request
        if (path.endsWith("/device/uid") || path.endsWith("/device/system") || path.endsWith("/time/getservertime")
                || path.endsWith("/getfirstlinktime") || path.endsWith("/getsourcechannel")) {
            if (path.endsWith("/time/getservertime")) {
                return map("status", 200, "detail", map("dt", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            String device = first(p, "androidId", "imei");
            String[] known;
            synchronized (this) {
                known = devices.get(device);
                if (known == null) {
                    known = new String[] {UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000), first(p, "Channel")};
                    devices.put(device, known);
                }
            }
            if (path.endsWith("/getfirstlinktime") || path.endsWith("/getsourcechannel")) {
                return map("status", 200, "detail", path.endsWith("/getfirstlinktime") ? known[1] : known[2]);
            }
            return map("code", 0, "data", map("unionId", known[0], "appDeviceId", known[0], "firstLinkTime", Long.parseLong(known[1])));
        }
        // feedback and statistics: stored
        if (path.contains("feedback")) {
            keep("feedback", path, p);
            return map("status", 200, "statusText", "feedback saved");
        }
        if (path.startsWith("/stat/") || path.contains("report") || path.contains("collect/") || path.contains("statistics")
                || path.endsWith("/activestat") || path.endsWith("/video/incident") || path.endsWith("/adverlog")
                || path.endsWith("/active/deviceinfo")) {
            keep("stat", path, p);
            return map("status", 200, "code", 0, "statusText", "stored");
        }
        return null;
    }

    private List<String> switchNames() {
        List<String> names = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(settings.stringPropertyNames())) {
            if (key.startsWith("switch.")) {
                names.add(key.substring(7));
            }
        }
        return names;
    }

    /** The codes of the market's game classes (type 3). */
    private List<String> gameClasses() {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : apps.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == 3) {
                codes.add(e.getAsJsonObject().get("classCode").getAsString());
            }
        }
        return codes;
    }

    private synchronized void keep(String kind, String path, Map<String, String> p) {
        Map<String, String> record = new LinkedHashMap<>(p);
        record.put("path", path);
        List<Map<String, String>> list = stored.get(kind);
        if (list == null) {
            stored.put(kind, list = new ArrayList<>());
        }
        list.add(record);
        try (OutputStream out = new FileOutputStream(store, true)) {
            out.write((kind + " " + GSON.toJson(record) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The query, form or JSON body parameters of a request, in one map. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String raw, Map<String, String> p) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The cleaner URL-encodes the switch names once more before xUtils encodes the form. */
    private static String decodeAgain(String value) {
        try {
            return value == null ? "" : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                return p.get(key);
            }
        }
        return "";
    }

    private static int intOf(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** One page in the servers' list form: status, apkList, currPage, countPage, recordCount. */
    private static Map<String, Object> page(List<?> all, int pageNo, int size) {
        pageNo = Math.max(pageNo, 1);
        size = Math.max(size, 1);
        return map("status", 200, "statusText", "OK", "apkList", slice(all, pageNo, size), "currPage", pageNo,
                "countPage", (all.size() + size - 1) / size, "recordCount", all.size());
    }

    private static <T> List<T> slice(List<T> all, int pageNo, int size) {
        int from = Math.min((pageNo - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static List<JsonElement> toList(Iterable<JsonElement> array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e);
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A data file: JSON with // comment lines (read leniently). */
    private static JsonObject read(File file) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }
}
