// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): the audio catalogue its requests are answered from
// (categories, their albums, the albums' tracks), held here as data, with filtering, sorting and paging. The app's
// stand-in server may answer its own album and track lists from it too.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalogue {
    /** Sort orders of an album list (calc_dimension): hottest, newest, most played. */
    public static final int SORT_HOT = 1;
    public static final int SORT_NEW = 2;
    public static final int SORT_PLAYED = 3;

    /** One page of a list: its items, the page number (from 1), and the totals. */
    public static final class Page<T> {
        public final List<T> items;
        public final int page;
        public final int totalCount;
        public final int totalPage;

        Page(List<T> all, int page, int count) {
            count = Math.max(1, count);
            this.page = Math.max(1, page);
            this.totalCount = all.size();
            this.totalPage = (all.size() + count - 1) / count;
            int from = Math.min(all.size(), (this.page - 1) * count);
            this.items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
        }
    }

    private static final String HOST = "http://audio.example/xm/";
    private static final long BASE_TIME = 1600000000000L;
    private static final int TRACKS_PER_ALBUM = 25;

    /** Category id, name, then album titles and tags ("title|tag1,tag2"). */
    private static final String[][] DATA = {
            {"1", "有声书", "三体|科幻,长篇", "平凡的世界|经典,长篇", "鬼吹灯|悬疑,长篇", "明朝那些事儿|历史", "活着|经典", "盗墓笔记|悬疑", "围城|经典",
                    "红楼梦|经典,长篇", "西游记|经典,长篇", "水浒传|经典,长篇", "三国演义|经典,历史", "白鹿原|经典,长篇", "边城|经典",
                    "骆驼祥子|经典", "呼兰河传|经典", "球状闪电|科幻", "流浪地球|科幻", "银河帝国|科幻,长篇", "沙丘|科幻,长篇",
                    "福尔摩斯探案集|悬疑", "东方快车谋杀案|悬疑", "白夜行|悬疑", "万历十五年|历史", "人类简史|历史", "长安的荔枝|历史"},
            {"2", "音乐", "古典音乐入门|古典", "民谣时光|民谣", "钢琴晚安曲|古典,助眠", "经典老歌|怀旧", "轻音乐精选|助眠", "摇滚往事|摇滚"},
            {"3", "娱乐", "娱乐圈那些事|八卦", "电影原声解读|影视", "综艺花絮|综艺", "明星访谈|访谈", "周末脱口秀|脱口秀", "影评夜话|影视"},
            {"6", "儿童", "睡前故事|故事,助眠", "十万个为什么|科普", "成语故事|故事", "儿歌大全|儿歌", "安徒生童话|故事", "恐龙百科|科普"},
            {"12", "相声评书", "单田芳评书|评书", "郭德纲相声|相声", "三国演义评书|评书,历史", "经典小品|小品", "岳飞传|评书,历史", "传统相声集|相声"},
    };

    private static Catalogue instance;

    private final Map<Long, String> categories = new LinkedHashMap<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final Gson gson = new Gson();

    public static synchronized Catalogue get() {
        if (instance == null) {
            instance = new Catalogue();
        }
        return instance;
    }

    private Catalogue() {
        int albumNo = 0;
        for (String[] row : DATA) {
            long categoryId = Long.parseLong(row[0]);
            categories.put(categoryId, row[1]);
            for (int i = 2; i < row.length; i++) {
                albumNo++;
                String[] parts = row[i].split("\\|");
                long albumId = 10000 + albumNo;
                JsonObject album = new JsonObject();
                album.addProperty("id", albumId);
                album.addProperty("kind", "album");
                album.addProperty("album_title", parts[0]);
                album.addProperty("album_tags", parts[1]);
                album.addProperty("album_intro", parts[0] + " · " + row[1]);
                album.addProperty("category_id", categoryId);
                album.addProperty("cover_url_small", HOST + albumId + "/cover_s.jpg");
                album.addProperty("cover_url_middle", HOST + albumId + "/cover_m.jpg");
                album.addProperty("cover_url_large", HOST + albumId + "/cover_l.jpg");
                album.addProperty("play_count", ((albumNo * 7919L) % 997) * 9973);
                album.addProperty("include_track_count", TRACKS_PER_ALBUM);
                album.addProperty("updated_at", BASE_TIME + ((albumNo * 104729L) % 1000) * 3600000L);
                album.add("announcer", announcer(albumId, row[1]));
                albums.add(album);
            }
        }
    }

    /** The voice of an album and its tracks. */
    private static JsonObject announcer(long albumId, String category) {
        JsonObject announcer = new JsonObject();
        announcer.addProperty("id", 500 + albumId % 97);
        announcer.addProperty("nickname", category + "主播");
        announcer.addProperty("avatar_url", HOST + "announcer/" + (500 + albumId % 97) + ".jpg");
        return announcer;
    }

    public Map<Long, String> categories() {
        return Collections.unmodifiableMap(categories);
    }

    /** The tags of a category's albums, each once, in the order they first appear. */
    public List<String> tags(long categoryId) {
        List<String> tags = new ArrayList<>();
        for (JsonObject album : albums) {
            if (album.get("category_id").getAsLong() == categoryId) {
                for (String tag : album.get("album_tags").getAsString().split(",")) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }
        return tags;
    }

    /** The albums of a category (0 is every category), with this tag if one is given, sorted and paged. */
    public Page<Album> albums(long categoryId, String tagName, int calcDimension, int page, int count) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject album : albums) {
            if (categoryId != 0 && album.get("category_id").getAsLong() != categoryId) {
                continue;
            }
            if (tagName != null && !tagName.isEmpty()
                    && !("," + album.get("album_tags").getAsString() + ",").contains("," + tagName + ",")) {
                continue;
            }
            found.add(album);
        }
        final String key = calcDimension == SORT_NEW ? "updated_at" : "play_count";
        if (calcDimension == SORT_HOT || calcDimension == SORT_NEW || calcDimension == SORT_PLAYED) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong());
                }
            });
        }
        List<Album> list = new ArrayList<>();
        for (JsonObject album : found) {
            list.add(gson.fromJson(album, Album.class));
        }
        return new Page<>(list, page, count);
    }

    private JsonObject album(long albumId) {
        for (JsonObject album : albums) {
            if (album.get("id").getAsLong() == albumId) {
                return album;
            }
        }
        return null;
    }

    private List<Track> allTracks(long albumId) {
        JsonObject album = album(albumId);
        List<Track> tracks = new ArrayList<>();
        if (album == null) {
            return tracks;
        }
        for (int n = 1; n <= TRACKS_PER_ALBUM; n++) {
            long trackId = albumId * 1000 + n;
            JsonObject track = new JsonObject();
            track.addProperty("id", trackId);
            track.addProperty("kind", "track");
            track.addProperty("track_title", album.get("album_title").getAsString() + " 第" + n + "集");
            track.addProperty("track_tags", album.get("album_tags").getAsString());
            track.addProperty("cover_url_small", album.get("cover_url_small").getAsString());
            track.addProperty("cover_url_middle", album.get("cover_url_middle").getAsString());
            track.addProperty("cover_url_large", album.get("cover_url_large").getAsString());
            track.addProperty("duration", 300 + (int) (trackId % 7) * 60);
            track.addProperty("play_count", (int) (album.get("play_count").getAsLong() / (n + 1)));
            track.addProperty("play_url_32", HOST + albumId + "/" + trackId + "_32.mp3");
            track.addProperty("play_url_64", HOST + albumId + "/" + trackId + "_64.mp3");
            track.addProperty("order_num", n - 1);
            track.addProperty("created_at", album.get("updated_at").getAsLong() - (TRACKS_PER_ALBUM - n) * 86400000L);
            JsonObject sub = new JsonObject();
            sub.addProperty("id", albumId);
            sub.addProperty("album_title", album.get("album_title").getAsString());
            sub.addProperty("cover_url_small", album.get("cover_url_small").getAsString());
            sub.addProperty("cover_url_middle", album.get("cover_url_middle").getAsString());
            sub.addProperty("cover_url_large", album.get("cover_url_large").getAsString());
            track.add("subordinated_album", sub);
            track.add("announcer", announcer(albumId, categories.get(album.get("category_id").getAsLong())));
            tracks.add(gson.fromJson(track, Track.class));
        }
        return tracks;
    }

    /** A page of an album's tracks in order. */
    public Page<Track> tracks(long albumId, int page, int count) {
        return new Page<>(allTracks(albumId), page, count);
    }

    /** The page of an album's tracks that holds trackId (the first page if it is not in the album). */
    public Page<Track> pageOfTrack(long albumId, long trackId, int count) {
        List<Track> all = allTracks(albumId);
        int page = 1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getDataId() == trackId) {
                page = i / Math.max(1, count) + 1;
                break;
            }
        }
        return new Page<>(all, page, count);
    }

    /** Albums as Ximalaya's JSON names them, for a server answering in that form. */
    public JsonArray toJson(List<?> items) {
        return gson.toJsonTree(items).getAsJsonArray();
    }
}
