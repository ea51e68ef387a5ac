/*
 * Loads the catalog, keytalk, app-config and theater JSON files from one directory, replacing
 * "{base}" with the given URL, then indexes items by id and by vertical and records each name's
 * display casing and kind. Request keytalk arrays become criteria, each a set of lowercase names
 * an item must share at least one of; find() keeps matching items and orders them by
 * popularity/100 plus summed request weights, then title. Tag counts per vertical are cached on
 * first use, storing each name as count*1000 plus rank, so count() and rank() call allCounts()
 * first. trend() compares a keytalk's rank across all titles with its rank among titles released
 * before RECENT_FROM. keytalkJson() and content() assemble the response JSON from these lookups.
 */
package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The read-only data of the stand-in: titles, people, keytalks, providers, theaters and the app config,
 * loaded from the data directory. "{base}" in the files is replaced by the server's own URL.
 * Everything the endpoints answer is computed from this data (counts, co-occurrence, trends).
 */
final class Catalog {
    static final List<String> VERTICALS = List.of("maimovie", "maimovie_tv", "maimovie_persons");
    /** Releases from this date on count as "recent" for the trend computation. */
    static final String RECENT_FROM = "2025-01-01";
    private static final Set<String> STOP = Set.of("the", "a", "an", "of", "and", "to", "in", "on", "at", "for", "with", "me", "i",
            "some", "something", "show", "shows", "movie", "movies", "want", "watch", "like", "about", "is", "it", "that", "find");

    final String base;
    final JsonObject appConfig;
    final JsonObject theaters;
    final JsonObject weight;
    final List<JsonObject> items = new ArrayList<>();
    final Map<String, JsonObject> byId = new HashMap<>();
    final Map<String, List<JsonObject>> byVertical = new HashMap<>();
    final Map<String, JsonObject> providers = new LinkedHashMap<>();
    final JsonArray countries;
    final Map<String, List<String>> countryProviders = new LinkedHashMap<>();
    private final Map<String, JsonObject> definitions = new LinkedHashMap<>();
    private final List<String> definitionOrder = new ArrayList<>();
    final Map<String, JsonArray> modules = new HashMap<>();
    private final Map<String, String> display = new HashMap<>();
    private final Map<String, String> kinds = new HashMap<>();

    Catalog(Path dir, String base) throws IOException {
        this.base = base;
        JsonObject catalog = read(dir.resolve("catalog.json"));
        JsonObject keytalks = read(dir.resolve("keytalks.json"));
        appConfig = read(dir.resolve("app_config.json"));
        theaters = read(dir.resolve("theaters.json"));
        weight = keytalks.getAsJsonObject("weight");
        for (JsonElement e : catalog.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            providers.put(J.s(p, "provider_id"), p);
        }
        countries = catalog.getAsJsonArray("countries");
        for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("country_providers").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            countryProviders.put(e.getKey(), ids);
        }
        for (String v : VERTICALS) byVertical.put(v, new ArrayList<>());
        for (JsonElement g : J.a(catalog, "generated")) // invented fillers: the item copied count times, {n} numbered from 1
            for (int n = 1; n <= J.i(g.getAsJsonObject(), "count", 0); n++)
                catalog.getAsJsonArray("items").add(JsonParser.parseString(J.o(g.getAsJsonObject(), "item").toString().replace("{n}", String.valueOf(n))));
        for (JsonElement e : catalog.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            items.add(it);
            byId.put(J.s(it, "id"), it);
            byVertical.get(J.s(it, "vertical")).add(it);
        }
        for (JsonElement e : keytalks.getAsJsonArray("definitions")) {
            JsonObject d = e.getAsJsonObject();
            definitions.put(key(J.s(d, "name")), d);
            definitionOrder.add(key(J.s(d, "name")));
            remember(J.s(d, "name"), J.s(d, "type"));
        }
        for (Map.Entry<String, JsonElement> e : keytalks.getAsJsonObject("modules").entrySet()) {
            modules.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (JsonObject p : providers.values()) remember(J.s(p, "name"), "provider");
        remember("free", "free");
        for (JsonObject it : items) {
            for (String g : list(it, "genre_names")) remember(g, "filter");
            for (String c : list(it, "cast")) remember(c, "cast");
            if (J.has(it, "director")) remember(J.s(it, "director"), "director");
            if ("maimovie_persons".equals(J.s(it, "vertical"))) remember(J.s(it, "title"), "person");
        }
    }

    private JsonObject read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void remember(String name, String kind) {
        display.putIfAbsent(key(name), name);
        kinds.putIfAbsent(key(name), kind);
    }

    static String key(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    static List<String> list(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        if (o == null || !o.has(field)) return out;
        JsonElement e = o.get(field);
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) out.add(e.getAsString());
        return out;
    }

    String displayName(String name) {
        return display.getOrDefault(key(name), name);
    }

    /** The name that an image shown in its place stands for (a keytalk's kt_<slug>.png, a service's logos), or null. */
    String imageWord(String image) {
        for (String n : display.values()) if (image.equals("kt_" + slug(n) + ".png")) return n;
        for (JsonObject p : providers.values()) {
            if (List.of(J.s(p, "logo_url"), J.s(p, "text_image")).contains(base + "img/" + image)) return J.s(p, "name");
        }
        return null;
    }

    boolean known(String name) {
        return display.containsKey(key(name));
    }

    List<JsonObject> vertical(String v) {
        List<JsonObject> l = byVertical.get(v);
        if (l == null) throw new J.HttpError(404, "unknown vertical: " + v);
        return l;
    }

    static void checkVertical(String v) {
        if (!VERTICALS.contains(v)) throw new J.HttpError(404, "unknown vertical: " + v);
    }

    JsonObject item(String id) {
        return byId.get(id);
    }

    // ---------------------------------------------------------------- tags and matching

    List<String> providerIds(JsonObject it) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject p = J.o(it, "providers");
        if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet()) for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
        return new ArrayList<>(ids);
    }

    List<String> providerIds(JsonObject it, String country) {
        List<String> ids = new ArrayList<>();
        JsonObject p = J.o(it, "providers");
        if (p != null) for (JsonElement id : J.a(p, country)) ids.add(id.getAsString());
        return ids;
    }

    boolean isFree(JsonObject it) {
        for (String id : providerIds(it)) if (J.i(providers.get(id), "is_free", 0) == 1) return true;
        return false;
    }

    /** All names an item can be found by, in display casing: keytalks, genres, cast, director, providers, "free". */
    List<String> tags(JsonObject it) {
        Set<String> t = new LinkedHashSet<>();
        t.addAll(list(it, "keytalk"));
        t.addAll(list(it, "genre_names"));
        t.addAll(list(it, "cast"));
        if (J.has(it, "director")) t.add(J.s(it, "director"));
        for (String id : providerIds(it)) t.add(J.s(providers.get(id), "name"));
        if (isFree(it)) t.add("free");
        return new ArrayList<>(t);
    }

    Set<String> tagKeys(JsonObject it) {
        Set<String> out = new HashSet<>();
        for (String t : tags(it)) out.add(key(t));
        return out;
    }

    /**
     * Request keytalk arrays as the app sends them: K objects {keytalk, weight}, keytalk JSONs {name, keytalk:[K]},
     * taste objects {taste, weight}, filter items carrying keytalk_data (any of those keytalks) or plain strings.
     * Each element becomes one criterion: a set of names of which an item must have at least one.
     */
    static List<Set<String>> criteria(JsonArray array) {
        List<Set<String>> out = new ArrayList<>();
        for (JsonElement e : array) {
            Set<String> names = new LinkedHashSet<>();
            collectNames(e, names);
            names.remove("");
            if (!names.isEmpty()) out.add(names);
        }
        return out;
    }

    private static void collectNames(JsonElement e, Set<String> names) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) {
            names.add(key(e.getAsString()));
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectNames(x, names);
        } else {
            JsonObject o = e.getAsJsonObject();
            if (o.has("keytalk") && o.get("keytalk").isJsonPrimitive()) names.add(key(o.get("keytalk").getAsString()));
            else if (o.has("taste") && o.get("taste").isJsonPrimitive()) names.add(key(o.get("taste").getAsString()));
            else if (o.has("keytalk") && o.get("keytalk").isJsonArray()) collectNames(o.get("keytalk"), names);
            else if (o.has("taste") && o.get("taste").isJsonArray()) collectNames(o.get("taste"), names);
            else if (o.has("keytalk_data") && o.get("keytalk_data").isJsonArray()) collectNames(o.get("keytalk_data"), names);
            else if (o.has("name")) names.add(key(J.s(o, "name")));
        }
    }

    /** Sum of the request weights per keytalk name (default 1), used to order results. */
    static Map<String, Double> weights(JsonArray array) {
        Map<String, Double> w = new HashMap<>();
        for (JsonElement e : array) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            Set<String> names = new LinkedHashSet<>();
            collectNames(o, names);
            double weight = J.d(o, "weight", 1);
            for (String n : names) w.merge(n, weight, Double::sum);
        }
        return w;
    }

    static boolean matches(Set<String> tagKeys, List<Set<String>> criteria) {
        for (Set<String> c : criteria) {
            boolean any = false;
            for (String n : c) if (tagKeys.contains(n)) { any = true; break; }
            if (!any) return false;
        }
        return true;
    }

    /** Items of the vertical that match every criterion, best first (request weights, then popularity). */
    List<JsonObject> find(String vertical, List<Set<String>> criteria, Map<String, Double> weights) {
        List<JsonObject> out = new ArrayList<>();
        Map<JsonObject, Double> score = new HashMap<>();
        for (JsonObject it : vertical(vertical)) {
            Set<String> tk = tagKeys(it);
            if (!matches(tk, criteria)) continue;
            double s = J.i(it, "popularity", 0) / 100.0;
            for (Map.Entry<String, Double> w : weights.entrySet()) if (tk.contains(w.getKey())) s += w.getValue();
            score.put(it, s);
            out.add(it);
        }
        out.sort(Comparator.comparingDouble((JsonObject it) -> -score.get(it)).thenComparing(it -> J.s(it, "title")));
        return out;
    }

    /** Case-insensitive title search (people: also their known-for titles), title hits first. */
    List<JsonObject> searchText(String vertical, String q) {
        String k = key(q);
        List<JsonObject> first = new ArrayList<>();
        List<JsonObject> second = new ArrayList<>();
        for (JsonObject it : vertical(vertical)) {
            String t = key(J.s(it, "title"));
            if (t.contains(k)) (t.startsWith(k) ? first : second).add(it);
            else {
                for (String other : list(it, "known_for")) if (key(other).contains(k)) { second.add(it); break; }
            }
        }
        Comparator<JsonObject> pop = Comparator.comparingInt((JsonObject it) -> -J.i(it, "popularity", 0));
        first.sort(pop);
        second.sort(pop);
        first.addAll(second);
        return first;
    }

    // ---------------------------------------------------------------- counts and trends

    /** How many items of the vertical carry each tag (display casing), most frequent first. */
    LinkedHashMap<String, Integer> counts(String vertical, Collection<JsonObject> within) {
        Map<String, Integer> c = new HashMap<>();
        for (JsonObject it : within) {
            if (vertical != null && !vertical.equals(J.s(it, "vertical"))) continue;
            for (String t : tags(it)) c.merge(t, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<>(c.entrySet());
        l.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : l) out.put(e.getKey(), e.getValue());
        return out;
    }

    private final Map<String, LinkedHashMap<String, Integer>> allCounts = new HashMap<>();
    private final Map<String, Map<String, Integer>> allCountsByKey = new HashMap<>();

    /** counts() over the whole vertical, computed once (the catalog does not change). */
    synchronized LinkedHashMap<String, Integer> allCounts(String vertical) {
        return allCounts.computeIfAbsent(vertical, v -> {
            LinkedHashMap<String, Integer> c = counts(v, vertical(v));
            Map<String, Integer> byKey = new HashMap<>();
            int rank = 0;
            for (Map.Entry<String, Integer> e : c.entrySet()) byKey.put(key(e.getKey()), e.getValue() * 1000 + (++rank));
            allCountsByKey.put(v, byKey);
            return c;
        });
    }

    int count(String vertical, String name) {
        allCounts(vertical);
        return allCountsByKey.get(vertical).getOrDefault(key(name), 0) / 1000;
    }

    /** 1-based rank of name by count in the vertical, 0 when no item carries it. */
    int rank(String vertical, String name) {
        allCounts(vertical);
        return allCountsByKey.get(vertical).getOrDefault(key(name), 0) % 1000;
    }

    /** Keytalk-type names (moods, stories, genres, profile keytalks) of the vertical ranked by count. */
    List<String> rankedKeytalks(String vertical, String kind) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : allCounts(vertical).entrySet()) {
            JsonObject d = definitions.get(key(e.getKey()));
            if (d == null) continue;
            if (kind == null || kind.equals(J.s(d, "type"))) out.add(e.getKey());
        }
        return out;
    }

    /**
     * Trend of a keytalk's rank: its rank among all titles of the vertical against its rank among the titles
     * released before RECENT_FROM. No earlier title -> "new"; better rank now -> "up" by the difference.
     */
    JsonObject trend(String vertical, String name) {
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject it : vertical(vertical)) if (J.s(it, "release_date").compareTo(RECENT_FROM) < 0) older.add(it);
        int rNow = keytalkRank(vertical, name);
        int rBefore = 0;
        int pos = 0;
        for (String k : counts(vertical, older).keySet()) {
            if (!definitions.containsKey(key(k))) continue;
            pos++;
            if (key(k).equals(key(name))) rBefore = pos;
        }
        String type;
        int value;
        if (rBefore == 0) { type = "new"; value = 0; }
        else if (rBefore > rNow) { type = "up"; value = rBefore - rNow; }
        else if (rBefore < rNow) { type = "down"; value = rNow - rBefore; }
        else { type = "maintain"; value = 0; }
        return J.obj("rank", rNow, "trend_type", type, "trend_value", value);
    }

    /** 1-based rank of a keytalk among the vertical's keytalks (moods, stories, genres, profiles); 0 if none. */
    int keytalkRank(String vertical, String name) {
        return rankedKeytalks(vertical, null).stream().map(Catalog::key).collect(java.util.stream.Collectors.toList()).indexOf(key(name)) + 1;
    }

    private final Map<String, List<JsonObject>> carriers = new java.util.concurrent.ConcurrentHashMap<>();

    /** 1-based place of the item among its vertical's items that carry the name, in the finder's order (computed once). */
    int place(JsonObject it, String name) {
        String v = J.s(it, "vertical");
        return carriers.computeIfAbsent(v + "/" + key(name), k -> find(v, criteria(J.arr(List.of(name))), Map.of())).indexOf(it) + 1;
    }

    /** Names co-occurring with all the criteria among the vertical's items, most frequent first. */
    LinkedHashMap<String, Integer> coOccurring(String vertical, List<Set<String>> criteria) {
        List<JsonObject> within = find(vertical, criteria, Map.of());
        LinkedHashMap<String, Integer> c = counts(vertical, within);
        Set<String> given = new HashSet<>();
        for (Set<String> s : criteria) given.addAll(s);
        c.keySet().removeIf(n -> given.contains(key(n)));
        return c;
    }

    // ---------------------------------------------------------------- JSON shapes

    String kind(String name) {
        return kinds.getOrDefault(key(name), "filter");
    }

    String slug(String name) {
        StringBuilder b = new StringBuilder();
        for (char ch : key(name).toCharArray()) b.append(Character.isLetterOrDigit(ch) ? ch : '_');
        return b.toString();
    }

    JsonObject providerByName(String name) {
        for (JsonObject p : providers.values()) if (key(J.s(p, "name")).equals(key(name))) return p;
        return null;
    }

    /** A keytalk JSON as the app reads it (name, keytalk[0], kf_type, image, counts, order, option.weight). */
    JsonObject keytalkJson(String name, String vertical) {
        String n = displayName(name);
        String kind = kind(n);
        JsonObject def = definitions.get(key(n));
        String type = def != null ? J.s(def, "type") : ("filter".equals(kind) || "free".equals(kind) ? "filter" : "meta");
        String category = def != null ? J.s(def, "category")
                : Map.of("provider", "Streaming", "cast", "Cast", "director", "Director", "person", "People", "free", "Streaming").getOrDefault(kind, "Keytalk");
        JsonObject k = J.obj("name", n, "keytalk", J.arr(List.of(J.obj("keytalk", n, "weight", J.i(weight, "default", 1)))),
                "kf_type", type, "category", category, "desc", def != null ? J.s(def, "desc") : category + ": " + n,
                "kf_image", base + "img/kt_" + slug(n) + ".png", "is_custom", false);
        if ("free".equals(kind)) k.addProperty("kf_image", base + "img/kt_free.png");
        JsonObject p = providerByName(n);
        if (p != null) {
            k.addProperty("provider_id", J.s(p, "provider_id"));
            k.addProperty("kf_image", J.s(p, "logo_url"));
            k.addProperty("text_image", J.s(p, "text_image"));
        }
        if (vertical != null) {
            k.addProperty("vertical", vertical);
            k.addProperty("total", count(vertical, n));
            int pos = rank(vertical, n);
            k.addProperty("factor_order", pos == 0 ? allCounts(vertical).size() + 1 : pos);
        }
        int d = definitionOrder.indexOf(key(n));
        k.addProperty("default_order", d < 0 ? definitionOrder.size() + 1 : d + 1);
        k.add("option", J.obj("weight", weight.deepCopy()));
        return k;
    }

    JsonArray keytalkArray(Collection<String> names, String vertical) {
        JsonArray a = new JsonArray();
        for (String n : names) a.add(keytalkJson(n, vertical));
        return a;
    }

    /** A content item (C) as the app reads it. likedIds may be empty. */
    JsonObject content(JsonObject it, Set<String> likedIds) {
        JsonObject c = new JsonObject();
        String id = J.s(it, "id");
        String v = J.s(it, "vertical");
        for (String f : List.of("id", "vertical", "title", "image", "backdrop_image", "thumbnail_image", "url", "release_date", "overview",
                "background_color", "number_of_seasons", "status", "runtime", "known_for_department")) {
            if (it.has(f)) c.add(f, it.get(f).deepCopy());
        }
        c.addProperty("series_id", id);
        c.addProperty("is_like", likedIds.contains(id));
        c.addProperty("is_free", isFree(it) ? 1 : 0);
        c.addProperty("is_now_playing", J.i(it, "is_now_playing", 0));
        List<String> pn = new ArrayList<>();
        for (String pid : providerIds(it)) pn.add(J.s(providers.get(pid), "name"));
        c.add("providers", J.arr(pn));
        List<String> kts = list(it, "keytalk");
        c.add("keytalk", J.arr(kts));
        c.addProperty("keytalk_count", kts.size());
        JsonArray kd = new JsonArray();
        for (String k : kts) {
            JsonObject kj = keytalkJson(k, v);
            kj.addProperty("image", J.s(kj, "kf_image"));
            kj.addProperty("rank", place(it, k));
            kd.add(kj);
        }
        c.add("keytalk_data", kd);
        String genres = String.join(", ", list(it, "genre_names"));
        c.addProperty("genre_names", genres);
        c.addProperty("genre_str", genres);
        c.addProperty("cast", String.join(", ", list(it, "cast")));
        c.addProperty("director", J.s(it, "director"));
        if (it.has("known_for")) c.addProperty("known_for", String.join(", ", list(it, "known_for")));
        String likeKind = "maimovie".equals(v) ? "movie" : "maimovie_tv".equals(v) ? "tv" : "persons";
        c.addProperty("like_url", base + "web/member_liked_" + likeKind + "?id=" + id);
        return c;
    }

    JsonArray contents(List<JsonObject> list, Set<String> liked) {
        JsonArray a = new JsonArray();
        for (JsonObject it : list) a.add(content(it, liked));
        return a;
    }

    // ---------------------------------------------------------------- words of a sentence

    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : key(text).split("[^\\p{L}\\p{N}'-]+")) {
            w = w.replaceAll("^['-]+|['-]+$", "");
            if (!w.isEmpty()) out.add(stem(w));
        }
        return out;
    }

    private static String stem(String w) {
        if (w.endsWith("'s")) w = w.substring(0, w.length() - 2);
        if (w.length() > 3 && w.endsWith("s") && !w.endsWith("ss")) w = w.substring(0, w.length() - 1);
        return w;
    }

    /** True when every significant word of name occurs among the words of the sentence. */
    static boolean mentions(List<String> sentence, String name) {
        List<String> w = new ArrayList<>(words(name));
        if (w.size() > 1) w.removeIf(STOP::contains);
        if (w.isEmpty()) return false;
        if (w.size() == 1 && STOP.contains(w.get(0))) return false;
        return new HashSet<>(sentence).containsAll(w);
    }

    /** Tag names of the vertical (keytalks, genres, cast, providers...) mentioned in the sentence. */
    List<String> mentionedTags(String vertical, List<String> sentence) {
        List<String> out = new ArrayList<>();
        for (String t : allCounts(vertical).keySet()) if (mentions(sentence, t)) out.add(t);
        return out;
    }
}
