package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** main_content/{a,b,c}_type: home feed sections built from the catalog and the members' activity. */
final class HomeFeed {
    private static final String BOLD = "#7950F2";
    private final Catalog catalog;
    private final MemberStore store;

    HomeFeed(Catalog catalog, MemberStore store) {
        this.catalog = catalog;
        this.store = store;
    }

    /** Verticals named by the selected filter data ([{pattern_key_name, vertical}]); movies and TV when none. */
    private List<String> verticals(JsonArray data, List<String> fallback) {
        Set<String> v = new LinkedHashSet<>();
        for (JsonElement e : data) {
            if (!e.isJsonObject() || !J.has(e.getAsJsonObject(), "vertical")) continue;
            String name = J.s(e.getAsJsonObject(), "vertical");
            Catalog.checkVertical(name);
            v.add(name);
        }
        return v.isEmpty() ? fallback : new ArrayList<>(v);
    }

    private JsonObject viewTypeInfo() {
        Map<String, String> names = new LinkedHashMap<>();
        names.put("picture", "Crowd pick");
        names.put("voice_multi_user", "Asked out loud");
        names.put("keytalks_configurator", "Tune a keytalk");
        names.put("top_streaming_request", "Most requested for streaming");
        names.put("top_single_streaming_request", "Most requested title");
        names.put("top_keytalks_list", "Taste ranking");
        names.put("taste_exploration", "Taste exploration");
        names.put("keytalk_theme_ranking", "Keytalk theme ranking");
        names.put("luac", "Loved by people like you");
        names.put("user_analysis_score", "Picked for your taste");
        names.put("people_powered_awards", "People powered awards");
        JsonObject info = new JsonObject();
        for (String v : Catalog.VERTICALS) {
            String label = "maimovie".equals(v) ? "Movie" : "maimovie_tv".equals(v) ? "TV" : "People";
            JsonObject o = new JsonObject();
            names.forEach((k, n) -> o.addProperty(k, label + " · " + n));
            info.add(v, o);
        }
        return info;
    }

    private JsonObject answer(List<JsonObject> sections, JsonObject body) {
        int start = J.i(body, "start", 0);
        int rows = J.i(body, "rows", 10);
        return J.obj("result", true, "total", sections.size(), "start", start, "rows", rows,
                "data", J.arr(J.page(sections, start, rows)), "view_type_info", viewTypeInfo());
    }

    private static List<JsonObject> interleave(List<List<JsonObject>> perVertical) {
        List<JsonObject> out = new ArrayList<>();
        int max = 0;
        for (List<JsonObject> l : perVertical) max = Math.max(max, l.size());
        for (int i = 0; i < max; i++) for (List<JsonObject> l : perVertical) if (i < l.size()) out.add(l.get(i));
        return out;
    }

    // ---------------------------------------------------------------- a_type / c_type

    JsonObject aType(StandInServer.Req req) {
        List<Set<String>> criteria = Catalog.criteria(J.a(req.body, "keytalk"));
        Set<String> liked = store.liked(req.member());
        List<List<JsonObject>> all = new ArrayList<>();
        for (String v : verticals(J.a(req.body, "data"), List.of("maimovie", "maimovie_tv"))) {
            List<JsonObject> pool = catalog.find(v, criteria, Catalog.weights(J.a(req.body, "keytalk")));
            List<String> kts = keytalksOf(v, pool, "filter");
            List<JsonObject> s = new ArrayList<>();
            addPicture(s, v, pool, 0, liked);
            addPicture(s, v, pool, 1, liked);
            add(s, voiceMulti(v, liked));
            if (!kts.isEmpty()) s.add(configurator(v, kts.get(0), liked));
            if (kts.size() > 1) s.add(tasteExploration(v, kts.subList(1, Math.min(4, kts.size())), liked));
            add(s, luac(v, kts.size() > 4 ? kts.subList(4, Math.min(7, kts.size())) : kts, liked));
            addPicture(s, v, pool, 2, liked);
            add(s, themeRanking(v, keytalksOf(v, pool, "meta"), liked));
            add(s, topStreaming(v, pool, false, liked));
            add(s, awards(v, kts, liked));
            addPicture(s, v, pool, 3, liked);
            all.add(s);
        }
        return answer(interleave(all), req.body);
    }

    JsonObject cType(StandInServer.Req req) {
        List<Set<String>> criteria = Catalog.criteria(J.a(req.body, "keytalk"));
        Set<String> liked = store.liked(req.member());
        List<List<JsonObject>> all = new ArrayList<>();
        for (String v : verticals(J.a(req.body, "data"), List.of("maimovie", "maimovie_tv"))) {
            List<JsonObject> pool = catalog.find(v, criteria, Catalog.weights(J.a(req.body, "keytalk")));
            List<String> kts = keytalksOf(v, pool, "filter");
            List<JsonObject> s = new ArrayList<>();
            add(s, topKeytalks(v, "filter"));
            add(s, topStreaming(v, pool, false, liked));
            add(s, themeRanking(v, keytalksOf(v, pool, "meta"), liked));
            add(s, topKeytalks(v, "meta"));
            add(s, topStreaming(v, pool, true, liked));
            add(s, awards(v, kts, liked));
            add(s, luac(v, kts, liked));
            all.add(s);
        }
        return answer(interleave(all), req.body);
    }

    private static void add(List<JsonObject> s, JsonObject section) {
        if (section != null) s.add(section);
    }

    /** Keytalks of the given kind among the pool, most frequent first. */
    private List<String> keytalksOf(String v, List<JsonObject> pool, String kind) {
        List<String> out = new ArrayList<>();
        for (String k : catalog.counts(v, pool).keySet()) if (kind.equals(catalog.kind(k))) out.add(k);
        return out;
    }

    private JsonObject section(String viewType, String v, String key, String title, String bold) {
        String id = viewType + "_" + v + "_" + catalog.slug(key);
        return J.obj("id", id, "group_pk", id, "view_type", viewType, "vertical", v, "module_name", J.s(J.o(viewTypeInfo(), v), viewType),
                "title", title, "bold_text", bold, "bold_text_color", BOLD);
    }

    private List<JsonObject> withKeytalk(String v, String k) {
        return catalog.find(v, Catalog.criteria(J.arr(List.of(k))), Map.of());
    }

    private void addPicture(List<JsonObject> s, String v, List<JsonObject> pool, int index, Set<String> liked) {
        if (index >= pool.size()) return;
        JsonObject c = catalog.content(pool.get(index), liked);
        c.addProperty("view_type", "picture");
        c.addProperty("group_pk", "picture_" + J.s(c, "id"));
        c.addProperty("module_name", "Crowd pick");
        s.add(c);
    }

    /** Recent voice queries (members' and the config's examples) whose words hit keytalks of this vertical. */
    private JsonObject voiceMulti(String v, Set<String> liked) {
        List<JsonObject> queries = new ArrayList<>();
        List<JsonObject> log = store.voiceLogCopy();
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject q = log.get(i);
            queries.add(J.obj("voice_text", J.s(q, "voice_text"), "regist_utc_date", J.s(q, "regist_utc_date"), "bot", false,
                    "user_info", J.obj("u_name", J.s(q, "u_name"), "u_img_url", catalog.base + "img/user_" + catalog.slug(J.s(q, "uid")) + ".png", "u_type", "user")));
        }
        for (JsonElement e : J.a(J.o(catalog.appConfig, "main_voice_search_module"), "examples")) {
            queries.add(J.obj("voice_text", J.str(e), "bot", true,
                    "user_info", J.obj("u_name", "Keytalk bot", "u_img_url", catalog.base + "img/user_bot.png", "u_type", "bot")));
        }
        JsonArray data = new JsonArray();
        for (JsonObject q : queries) {
            List<String> words = Catalog.words(J.s(q, "voice_text"));
            List<String> hits = catalog.mentionedTags(v, words);
            if (hits.isEmpty()) continue;
            Map<JsonObject, Integer> score = new HashMap<>();
            for (JsonObject it : catalog.vertical(v)) {
                int n = 0;
                Set<String> tk = catalog.tagKeys(it);
                for (String h : hits) if (tk.contains(Catalog.key(h))) n++;
                if (n > 0) score.put(it, n);
            }
            List<JsonObject> items = new ArrayList<>(score.keySet());
            items.sort(Comparator.comparingInt((JsonObject it) -> -score.get(it)).thenComparingInt(it -> -J.i(it, "popularity", 0)));
            q.add("bold_text", J.arr(hits));
            q.add("keytalk_data", catalog.keytalkArray(hits, v));
            q.addProperty("total", items.size());
            q.add("data", catalog.contents(J.page(items, 0, 10), liked));
            if (!items.isEmpty()) {
                q.addProperty("thumbnail_image", J.s(items.get(0), "thumbnail_image"));
                q.addProperty("url", J.s(items.get(0), "url"));
            }
            data.add(q);
            if (data.size() == 5) break;
        }
        if (data.size() == 0) return null;
        JsonObject s = section("voice_multi_user", v, "voices", "What people asked for", "asked");
        JsonObject first = data.get(0).getAsJsonObject();
        s.add("user_info", first.get("user_info").deepCopy());
        s.addProperty("voice_text", J.s(first, "voice_text"));
        s.addProperty("bot", first.get("bot").getAsBoolean());
        s.addProperty("thumbnail_image", J.s(first, "thumbnail_image"));
        s.addProperty("url", J.s(first, "url"));
        s.add("data", data);
        return s;
    }

    JsonObject taste(String name, boolean clicked, int count, int max) {
        int level = count * 3 >= max * 2 ? 3 : count * 3 >= max ? 2 : 1;
        return J.obj("name", name, "taste", J.arr(List.of(J.obj("taste", name, "weight", 1))), "is_click", clicked, "level", level, "total", count);
    }

    private JsonObject configurator(String v, String k, Set<String> liked) {
        LinkedHashMap<String, Integer> co = catalog.coOccurring(v, Catalog.criteria(J.arr(List.of(k))));
        co.keySet().removeIf(n -> !"filter".equals(catalog.kind(n)) && !"meta".equals(catalog.kind(n)));
        int max = co.isEmpty() ? 1 : co.values().iterator().next();
        JsonArray tastes = new JsonArray();
        for (Map.Entry<String, Integer> e : co.entrySet()) tastes.add(taste(e.getKey(), false, e.getValue(), max));
        List<JsonObject> items = withKeytalk(v, k);
        JsonObject s = section("keytalks_configurator", v, k, "Make \"" + k + "\" your own", k);
        s.add("keytalk_data", catalog.keytalkArray(List.of(k), v));
        s.add("taste_data", tastes);
        s.addProperty("taste_total", tastes.size());
        s.addProperty("total", items.size());
        s.addProperty("is_click", false);
        s.add("data", catalog.contents(J.page(items, 0, 10), liked));
        if (!items.isEmpty()) {
            s.addProperty("image", J.s(items.get(0), "image"));
            s.addProperty("backdrop_image", J.s(items.get(0), "backdrop_image"));
            s.addProperty("thumbnail_image", J.s(items.get(0), "thumbnail_image"));
            s.addProperty("url", J.s(items.get(0), "url"));
        }
        return s;
    }

    private JsonObject tasteExploration(String v, List<String> kts, Set<String> liked) {
        JsonObject s = section("taste_exploration", v, kts.get(0), "Explore titles that are " + kts.get(0), kts.get(0));
        s.addProperty("pk", J.s(s, "id"));
        s.add("keytalk_data", catalog.keytalkArray(kts, v));
        s.add("data", catalog.contents(J.page(withKeytalk(v, kts.get(0)), 0, 10), liked));
        return s;
    }

    private JsonObject luac(String v, List<String> kts, Set<String> liked) {
        if (kts.isEmpty()) return null;
        JsonArray groups = new JsonArray();
        for (String k : kts.subList(0, Math.min(3, kts.size()))) {
            List<JsonObject> items = withKeytalk(v, k);
            groups.add(J.obj("title", "Loved for being " + k, "bold_text", k, "keytalk_data", catalog.keytalkArray(List.of(k), v),
                    "data", catalog.contents(J.page(items, 0, 10), liked), "total", items.size()));
        }
        return with(section("luac", v, "luac", "Loved by people like you", "like you"), "data", groups);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private JsonObject themeRanking(String v, List<String> kts, Set<String> liked) {
        if (kts.isEmpty()) return null;
        List<String> top = kts.subList(0, Math.min(5, kts.size()));
        JsonObject s = section("keytalk_theme_ranking", v, top.get(0), "Top " + top.size() + " themes right now", "themes");
        s.add("keytalk_data", catalog.keytalkArray(top, v));
        s.add("data", catalog.contents(J.page(withKeytalk(v, top.get(0)), 0, 10), liked));
        return s;
    }

    /** Titles ranked by streaming requests (seeded counts plus the members' requests). */
    private JsonObject topStreaming(String v, List<JsonObject> pool, boolean single, Set<String> liked) {
        if (pool.isEmpty() || "maimovie_persons".equals(v)) return null;
        Map<String, Integer> live = store.requestCounts();
        List<JsonObject> ranked = new ArrayList<>(pool);
        ranked.sort(Comparator.comparingInt((JsonObject it) -> -(J.i(it, "request_count", 0) + live.getOrDefault(J.s(it, "id"), 0)))
                .thenComparing(it -> J.s(it, "title")));
        ranked = J.page(ranked, 0, single ? 1 : 10);
        JsonArray data = new JsonArray();
        int rank = 0;
        for (JsonObject it : ranked) {
            String id = J.s(it, "id");
            int recent = live.getOrDefault(id, 0);
            int count = J.i(it, "request_count", 0) + recent;
            JsonObject c = catalog.content(it, liked);
            c.addProperty("rank", ++rank);
            c.addProperty("streaming_count", count);
            c.addProperty("streaming_title", J.s(it, "title"));
            c.addProperty("streaming_sub_title", count + " streaming requests");
            c.addProperty("sub_title", J.s(it, "release_date").length() >= 4 ? J.s(it, "release_date").substring(0, 4) : "");
            c.addProperty("trend_type", recent > 0 ? "up" : "maintain");
            c.addProperty("trend_value", recent);
            c.add("provider_rate_list", providerRates(it, count));
            c.addProperty("update_date", MemberStore.now());
            data.add(c);
        }
        String type = single ? "top_single_streaming_request" : "top_streaming_request";
        JsonObject s = section(type, v, "requests", single ? "The most wanted title" : "Most requested for streaming", "requested");
        s.addProperty("streaming_title", single && !ranked.isEmpty() ? J.s(ranked.get(0), "title") : "Streaming requests");
        s.addProperty("streaming_sub_title", "Requests from members, updated " + MemberStore.now());
        s.addProperty("streaming_count", data.size() == 0 ? 0 : J.i(data.get(0).getAsJsonObject(), "streaming_count", 0));
        s.add("data", data);
        if (!ranked.isEmpty()) {
            s.addProperty("image", J.s(ranked.get(0), "image"));
            s.addProperty("backdrop_image", J.s(ranked.get(0), "backdrop_image"));
        }
        return s;
    }

    /** Share of requests per wanted provider: members' requests per provider, the seeded count spread over the missing US services. */
    private JsonArray providerRates(JsonObject it, int total) {
        Map<String, Integer> per = new LinkedHashMap<>(store.requestCountsByProvider(J.s(it, "id")));
        List<String> missing = new ArrayList<>(catalog.countryProviders.getOrDefault("US", List.of()));
        missing.removeAll(catalog.providerIds(it, "US"));
        int seed = J.i(it, "request_count", 0);
        for (int i = 0; i < missing.size(); i++) {
            int share = seed / missing.size() + (i < seed % missing.size() ? 1 : 0);
            if (share > 0) per.merge(missing.get(i), share, Integer::sum);
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<>(per.entrySet());
        l.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : l) {
            JsonObject p = catalog.providers.get(e.getKey());
            if (p == null || total == 0) continue;
            a.add(J.obj("provider_id", e.getKey(), "name", J.s(p, "name"), "text_image", J.s(p, "text_image"), "count", e.getValue(),
                    "per_rate", Math.round(100f * e.getValue() / total)));
        }
        return a;
    }

    /** Titles by members' likes, then popularity. */
    private static Comparator<JsonObject> byLikes(Map<String, Integer> likes) {
        return Comparator.comparingInt((JsonObject it) -> -likes.getOrDefault(J.s(it, "id"), 0)).thenComparingInt(it -> -J.i(it, "popularity", 0));
    }

    /** Award for the vertical's leading keytalk: its titles ranked by members' likes, then popularity. */
    private JsonObject awards(String v, List<String> kts, Set<String> liked) {
        if (kts.isEmpty()) return null;
        String k = kts.get(0);
        Map<String, Integer> likes = store.likeCounts();
        List<JsonObject> items = withKeytalk(v, k);
        items.sort(byLikes(likes));
        JsonObject s = section("people_powered_awards", v, k, k, k);
        s.addProperty("year", "2026");
        s.addProperty("url_path", catalog.base + "web/awards/2026/" + v + "/" + catalog.slug(k));
        s.addProperty("awards_url_path", catalog.base + "web/awards/2026");
        s.addProperty("is_emoji", 0);
        s.addProperty("keytalk_count", items.size());
        s.add("keytalk_data", catalog.keytalkArray(List.of(k), v));
        JsonArray data = catalog.contents(J.page(items, 0, 5), liked);
        for (JsonElement e : data) e.getAsJsonObject().addProperty("like_count", likes.getOrDefault(J.s(e.getAsJsonObject(), "id"), 0));
        s.add("data", data);
        return s;
    }

    /** Taste ranking: the vertical's keytalks of one kind by count, with trend against older titles. */
    private JsonObject topKeytalks(String v, String kind) {
        List<String> ranked = catalog.rankedKeytalks(v, kind);
        if (ranked.isEmpty()) return null;
        JsonArray data = new JsonArray();
        int rank = 0;
        for (String k : J.page(ranked, 0, 10)) {
            JsonObject kj = catalog.keytalkJson(k, v);
            JsonObject t = catalog.trend(v, k);
            kj.addProperty("rank", ++rank);
            kj.addProperty("finder_total", catalog.count(v, k));
            kj.addProperty("trend_type", J.s(t, "trend_type"));
            kj.addProperty("trend_value", J.i(t, "trend_value", 0));
            kj.addProperty("org_title", k);
            kj.addProperty("image", J.s(kj, "kf_image"));
            data.add(kj);
        }
        JsonObject s = section("top_keytalks_list", v, kind, "filter".equals(kind) ? "Top taste keytalks" : "Top genres", "Top");
        s.addProperty("type", kind);
        s.add("keytalk_data", data);
        return s;
    }

    // ---------------------------------------------------------------- b_type (your taste)

    JsonObject bType(StandInServer.Req req) {
        MemberStore.Member m = req.member();
        List<String> vs = verticals(J.a(req.body, "data"), List.of("maimovie"));
        String v = vs.get(0);
        Set<String> liked = store.liked(m);
        boolean likedData = !liked.isEmpty();
        List<JsonObject> likedItems = new ArrayList<>();
        for (String id : liked) if (catalog.item(id) != null && v.equals(J.s(catalog.item(id), "vertical"))) likedItems.add(catalog.item(id));
        boolean scoreData = m != null && !likedItems.isEmpty();
        JsonObject status = J.obj("user_liked_data", likedData, "user_score_data", scoreData);
        if (!likedData || !scoreData) {
            JsonObject a = answer(new ArrayList<>(), req.body);
            a.add("analysis_status", status);
            return a;
        }
        int weight = Math.max(0, Math.min(100, J.i(req.body, "analysis_weight", 50)));
        List<JsonObject> tasteOf = likedItems;
        if (weight == 0) {   // the crowd's taste: the ten titles members like most, then the most popular
            tasteOf = new ArrayList<>(catalog.vertical(v));
            tasteOf.sort(byLikes(store.likeCounts()));
            tasteOf = J.page(tasteOf, 0, 10);
        }
        LinkedHashMap<String, Integer> taste = catalog.counts(v, tasteOf);
        taste.keySet().removeIf(k -> "free".equals(catalog.kind(k)) || "provider".equals(catalog.kind(k)));
        Map<JsonObject, Double> score = new HashMap<>();
        Map<JsonObject, String> best = new HashMap<>();
        double maxRaw = 0;
        Map<JsonObject, Integer> raw = new HashMap<>();
        for (JsonObject it : catalog.vertical(v)) {
            if (liked.contains(J.s(it, "id"))) continue;
            int r = 0;
            String top = null;
            for (String t : catalog.tags(it)) {
                Integer f = taste.get(t);
                if (f == null) continue;
                r += f;
                if (top == null || f > taste.get(top)) top = t;
            }
            if (top == null) continue;
            raw.put(it, r);
            best.put(it, top);
            maxRaw = Math.max(maxRaw, r);
        }
        for (Map.Entry<JsonObject, Integer> e : raw.entrySet()) {
            score.put(e.getKey(), weight / 100.0 * e.getValue() / maxRaw + (100 - weight) / 100.0 * J.i(e.getKey(), "popularity", 0) / 100.0);
        }
        List<JsonObject> ranked = new ArrayList<>(raw.keySet());
        ranked.sort(Comparator.comparingDouble((JsonObject it) -> -score.get(it)).thenComparing(it -> J.s(it, "title")));
        final double max = maxRaw;
        java.util.function.Function<JsonObject, JsonObject> scored = it -> {
            JsonObject c = catalog.content(it, liked);
            String k = best.get(it);
            c.addProperty("kl_name", k);
            c.addProperty("kl_category", J.s(catalog.keytalkJson(k, null), "category"));
            c.addProperty("kl_score", String.valueOf(Math.round(100 * raw.get(it) / max)));
            c.addProperty("is_place_holder", false);
            return c;
        };
        List<JsonObject> sections = new ArrayList<>();
        for (String k : taste.keySet()) {
            List<JsonObject> group = new ArrayList<>();
            for (JsonObject it : ranked) if (catalog.tagKeys(it).contains(Catalog.key(k))) group.add(it);
            if (group.isEmpty()) continue;
            JsonObject s = section("user_analysis_score", v, k, "Because you like " + k, k);
            catalog.keytalkJson(k, v).entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
            s.addProperty("kl_name", k);
            s.addProperty("kl_category", J.s(catalog.keytalkJson(k, null), "category"));
            s.addProperty("kl_score", String.valueOf(Math.round(100.0 * taste.get(k) / tasteOf.size())));
            s.addProperty("total", group.size());
            s.add("keytalk_data", catalog.keytalkArray(List.of(k), v));
            JsonArray data = new JsonArray();
            for (JsonObject it : J.page(group, 0, 10)) data.add(scored.apply(it));
            s.add("data", data);
            sections.add(s);
        }
        JsonObject a = answer(sections, req.body);
        a.add("analysis_status", status);
        return a;
    }
}
