package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The default API base (/api/): keytalks, home feed, members, likes, histories, voice, analysis, streaming, theaters, config. */
final class ApiRoutes {
    private final Catalog catalog;
    private final MemberStore store;
    private final HomeFeed feed;
    /**
     * Built in the constructor from the same catalog and store; myKeytalk uses its module(...) to
     * shape the lists of liked titles' keytalks.
     */
    private final FinderRoutes modules;

    ApiRoutes(Catalog catalog, MemberStore store, HomeFeed feed) {
        this.catalog = catalog;
        this.store = store;
        this.feed = feed;
        this.modules = new FinderRoutes(catalog, store);
    }

    /**
     * Paths are relative to /api/. The member_liked/ prefix is checked before the switch because
     * its tail varies: "member_liked/list" goes to likedList, and any other tail is taken as a
     * vertical, so "member_liked/maimovie" becomes like("maimovie", req). Every other path must
     * match a case exactly.
     */
    JsonObject handle(StandInServer.Req req) {
        String path = req.path;
        if (path.startsWith("member_liked/")) {
            String rest = path.substring("member_liked/".length());
            return "list".equals(rest) ? likedList(req) : like(rest, req);
        }
        switch (path) {
            case "app_config": return appConfig();
            case "keytalk_finder": return keytalkFinder(req);
            case "my_keytalk": return myKeytalk(req);
            case "keytalk_finder_trend": return trend(req);
            case "keytalks_configurator": return configurator(req);
            case "main_content/a_type": return feed.aType(req);
            case "main_content/b_type": return feed.bType(req);
            case "main_content/c_type": return feed.cType(req);
            case "member_keytalk": return memberKeytalk(req);
            case "voice_finder": return voice(req);
            case "member/check": return memberCheck(req);
            case "member/insert": return memberInsert(req);
            case "member/delete": return memberDelete(req);
            // need() gives the member passed to memberInfo, which reads its fields without a null
            // check; handlers that allow anonymous callers use member() and test for null
            // themselves.
            case "member/info": return memberInfo(req.need());
            case "member/update": return memberUpdate(req);
            case "analysis/send": return analysisSend(req);
            case "analysis/update": return analysisUpdate(req);
            case "analysis/search_engine": return searchEngine(req);
            case "history/search": return searchHistory(req);
            case "history/voice": return voiceHistory(req);
            case "streaming_request": return streamingRequest(req);
            case "theater": return theater(req);
            default: throw new J.HttpError(404, "no such endpoint: /api/" + path);
        }
    }

    /**
     * Reads "vertical" from the body, rejects an empty value, then leaves Catalog.checkVertical to
     * reject unknown values before any handler uses it.
     */
    private static String vertical(JsonObject body) {
        String v = J.s(body, "vertical");
        if (v.isEmpty()) throw J.bad("vertical is required");
        Catalog.checkVertical(v);
        return v;
    }

    // ---------------------------------------------------------------- config

    /** The app config with each keyword-search item's finder_results_count counted from the catalog. */
    private JsonObject appConfig() {
        // Deep copy, so adding per-request counts never changes catalog.appConfig, which every
        // request shares.
        JsonObject cfg = catalog.appConfig.deepCopy();
        // Without keyword_search_category the copy goes back unchanged. Otherwise the nesting is:
        // key to array of categories, each with a data array of groups, each with a data array of
        // items; every item gets a count for its own name, with the outer key given to
        // catalog.count.
        JsonObject cats = J.o(cfg, "keyword_search_category");
        if (cats != null) {
            for (Map.Entry<String, JsonElement> e : cats.entrySet()) {
                for (JsonElement category : e.getValue().getAsJsonArray()) {
                    for (JsonElement sub : J.a(category.getAsJsonObject(), "data")) {
                        for (JsonElement item : J.a(sub.getAsJsonObject(), "data")) {
                            JsonObject o = item.getAsJsonObject();
                            o.addProperty("finder_results_count", catalog.count(e.getKey(), J.s(o, "name")));
                        }
                    }
                }
            }
        }
        return cfg;
    }

    // ---------------------------------------------------------------- keytalks

    private JsonObject moduleJson(JsonObject spec, String v) {
        // design_type and title_type default to 1 when the spec lacks them.
        JsonObject m = J.obj("title", J.s(spec, "title"), "type", J.s(spec, "type"), "design_type", J.i(spec, "design_type", 1),
                "title_type", J.i(spec, "title_type", 1), "vertical", v);
        m.add("data", catalog.keytalkArray(names(spec, v), v));
        JsonArray subs = new JsonArray();
        for (JsonElement e : J.a(spec, "sub_data")) {
            JsonObject sub = e.getAsJsonObject();
            subs.add(J.obj("title", J.s(sub, "title"), "data", catalog.keytalkArray(names(sub, v), v)));
            // Fallback for a spec whose own names find nothing. Once data is non-empty the test
            // fails, so the first sub spec with matches fills it and later subs only add their own
            // sub_data entries.
            if (m.getAsJsonArray("data").size() == 0) m.add("data", catalog.keytalkArray(names(sub, v), v));
        }
        m.add("sub_data", subs);
        return m;
    }

    /** The keytalk names a module spec stands for, keeping only those that find something in the vertical. */
    private List<String> names(JsonObject spec, String v) {
        // At most limit names (default 1000) come back, cut from the front of the list built
        // below.
        List<String> out = new ArrayList<>();
        int limit = J.i(spec, "limit", 1000);
        String source = J.s(spec, "source");
        // An explicit keytalks list wins over source, and only names with at least one match in
        // the vertical are kept.
        if (spec.has("keytalks")) {
            for (JsonElement e : spec.getAsJsonArray("keytalks")) if (catalog.count(v, e.getAsString()) > 0) out.add(e.getAsString());
        } else if (source.isEmpty()) {
            return out;
        } else if ("top".equals(source)) {
            out.addAll(catalog.rankedKeytalks(v, "filter"));
        } else {
            // Any source other than "cast" or "director", such as "provider" or an unknown word,
            // is treated as provider. For providers, "free" goes first when it has matches, then
            // every counted keytalk whose kind is provider.
            String kind = "cast".equals(source) ? "cast" : "director".equals(source) ? "director" : "provider";
            if ("provider".equals(kind) && catalog.count(v, "free") > 0) out.add("free");
            for (String k : catalog.allCounts(v).keySet()) if (kind.equals(catalog.kind(k))) out.add(k);
        }
        return J.page(out, 0, limit);
    }

    /**
     * Gives at most one module, titled "My keytalks", with the member's saved keytalks for the
     * vertical. It gives an empty array for an anonymous caller or when nothing is saved. The
     * saved objects are deep-copied under the store lock, so the reply does not share objects that
     * memberKeytalk may change later.
     */
    private JsonArray savedModule(MemberStore.Member m, String v) {
        JsonArray a = new JsonArray();
        if (m == null) return a;
        synchronized (store) {
            LinkedHashMap<String, JsonObject> saved = m.keytalks.get(v);
            if (saved == null || saved.isEmpty()) return a;
            JsonArray data = new JsonArray();
            for (JsonObject k : saved.values()) data.add(k.deepCopy());
            a.add(J.obj("title", "My keytalks", "type", "filter", "design_type", 1, "title_type", 1, "vertical", v, "data", data, "sub_data", new JsonArray()));
        }
        return a;
    }

    /**
     * Works without a signed-in member; then the saved module is simply missing.
     */
    private JsonObject keytalkFinder(StandInServer.Req req) {
        String v = vertical(req.body);
        JsonArray filter = savedModule(req.member(), v);
        JsonArray meta = new JsonArray();
        for (JsonElement e : catalog.modules.get(v)) {
            JsonObject m = moduleJson(e.getAsJsonObject(), v);
            // Modules with no data are dropped. Type "filter" goes into keytalk_filter after the
            // saved module; any other type goes into keytalk_meta.
            if (m.getAsJsonArray("data").size() == 0) continue;
            ("filter".equals(J.s(m, "type")) ? filter : meta).add(m);
        }
        // filter_total_count is the number of items in the vertical, not the number of modules.
        return J.obj("result", true, "vertical", v, "page_type", J.s(req.body, "page_type"), "keytalk_filter_weight", catalog.weight.deepCopy(),
                "keytalk_filter", filter, "keytalk_meta", meta, "filter_total_count", catalog.vertical(v).size());
    }

    /** The member's own keytalks: those of the titles they like (by frequency) plus the keytalks they saved. */
    private JsonObject myKeytalk(StandInServer.Req req) {
        // Counts keytalks only over liked items that still exist in the catalog and belong to the
        // requested vertical.
        MemberStore.Member m = req.need();
        String v = vertical(req.body);
        List<JsonObject> likedItems = new ArrayList<>();
        for (String id : store.liked(m)) {
            JsonObject it = catalog.item(id);
            if (it != null && v.equals(J.s(it, "vertical"))) likedItems.add(it);
        }
        List<String> filter = new ArrayList<>();
        List<String> meta = new ArrayList<>();
        // Kind "filter" goes to the first list. "free" and "provider" are left out. Every other
        // kind, cast or director included, goes to the meta list. Each list follows the entry
        // order of the counts map.
        for (Map.Entry<String, Integer> e : catalog.counts(v, likedItems).entrySet()) {
            String kind = catalog.kind(e.getKey());
            if ("filter".equals(kind)) filter.add(e.getKey());
            else if (!"free".equals(kind) && !"provider".equals(kind)) meta.add(e.getKey());
        }
        JsonArray list = savedModule(m, v);
        if (!filter.isEmpty()) list.add(modules.module("Keytalks of the titles you like", "filter", 1, filter, v));
        if (!meta.isEmpty()) list.add(modules.module("Details of the titles you like", "meta", 1, meta, v));
        // total sums the data sizes of every module sent, the saved one included; for example 3
        // saved plus 5 filter plus 2 meta gives 10.
        int total = 0;
        for (JsonElement e : list) total += e.getAsJsonObject().getAsJsonArray("data").size();
        return J.obj("result", true, "vertical", v, "keytalk_list", list, "keytalk_filter_weight", catalog.weight.deepCopy(), "total", total,
                "liked_count", likedItems.size());
    }

    private JsonObject trend(StandInServer.Req req) {
        String v = vertical(req.body);
        String type = J.s(req.body, "type");
        // Only "filter" and "meta" narrow the ranking; any other type passes null to
        // rankedKeytalks.
        List<String> ranked = catalog.rankedKeytalks(v, "filter".equals(type) || "meta".equals(type) ? type : null);
        int start = J.i(req.body, "start", 0);
        int rows = J.i(req.body, "rows", 100);
        JsonArray data = new JsonArray();
        // Ranks carry on from start, so with start 20 the first row gets rank 21.
        int rank = start;
        for (String k : J.page(ranked, start, rows)) {
            JsonObject kj = catalog.keytalkJson(k, v);
            JsonObject t = catalog.trend(v, k);
            kj.addProperty("rank", ++rank);
            kj.addProperty("trend_type", J.s(t, "trend_type"));
            kj.addProperty("trend_value", J.i(t, "trend_value", 0));
            kj.addProperty("trend_chart", catalog.base + "img/trend_" + v + "_" + catalog.slug(k) + ".png");
            // the app draws the chart from the base64 PNG (PickTopRankingsViewHolder.loadTrendChart)
            kj.addProperty("trend_chart_base64", java.util.Base64.getEncoder().encodeToString(Pages.png("trend_" + v + "_" + catalog.slug(k) + ".png", null)));
            data.add(kj);
        }
        // Any vertical other than maimovie and maimovie_tv is labelled people.
        String label = "maimovie".equals(v) ? "movies" : "maimovie_tv".equals(v) ? "TV shows" : "people";
        return J.obj("result", true, "title", "Top keytalks of " + label, "total", ranked.size(), "keytalk_data", data);
    }

    /** Tastes of a keytalk: the names co-occurring with it (and the tastes already chosen) in the vertical. */
    private JsonObject configurator(StandInServer.Req req) {
        // The keytalk criteria are required. The chosen tastes are merged into one set, and each
        // co-occurring name is marked by testing its Catalog.key form against that set.
        String v = vertical(req.body);
        List<Set<String>> criteria = Catalog.criteria(J.a(req.body, "keytalk"));
        if (criteria.isEmpty()) throw J.bad("keytalk is required");
        Set<String> chosen = new HashSet<>();
        for (Set<String> t : Catalog.criteria(J.a(req.body, "taste"))) chosen.addAll(t);
        LinkedHashMap<String, Integer> co = catalog.coOccurring(v, criteria);
        // Only names whose kind is filter or meta stay as tastes.
        co.keySet().removeIf(n -> !"filter".equals(catalog.kind(n)) && !"meta".equals(catalog.kind(n)));
        // The scale passed to feed.taste is the count of the first remaining entry, or 1 when none
        // remain, so it is never zero.
        int max = co.isEmpty() ? 1 : co.values().iterator().next();
        List<JsonObject> tastes = new ArrayList<>();
        for (Map.Entry<String, Integer> e : co.entrySet()) tastes.add(feed.taste(e.getKey(), chosen.contains(Catalog.key(e.getKey())), e.getValue(), max));
        int start = J.i(req.body, "start", 0);
        int rows = J.i(req.body, "rows", 80);
        // is_more says whether rows remain past this page: start 0, rows 80 and 100 tastes give
        // true; start 80 gives false.
        return J.obj("result", true, "total", tastes.size(), "is_more", start + rows < tastes.size(), "data", J.arr(J.page(tastes, start, rows)));
    }

    /**
     * Saves or removes one keytalk in the member's per-vertical saved map. Only the first name of
     * the first criterion is used, even when the body lists more.
     */
    private JsonObject memberKeytalk(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        String v = vertical(req.body);
        JsonArray ks = J.a(req.body, "keytalk");
        List<Set<String>> criteria = Catalog.criteria(ks);
        if (criteria.isEmpty()) throw J.bad("keytalk is required");
        String name = catalog.displayName(criteria.get(0).iterator().next());
        String type = J.s(req.body, "type");
        synchronized (store) {
            // The vertical's map is created even for reset or a bad type, so searchEngine checks
            // emptiness as well as presence.
            LinkedHashMap<String, JsonObject> saved = m.keytalks.computeIfAbsent(v, x -> new LinkedHashMap<>());
            if ("save".equals(type)) {
                // A name with no match in the vertical cannot be saved.
                if (catalog.count(v, name) == 0) throw new J.HttpError(404, "unknown keytalk in " + v + ": " + name);
                JsonObject k = catalog.keytalkJson(name, v);
                k.addProperty("is_custom", true);
                // A weight on the first request entry is copied into the first element of the
                // stored keytalk array.
                if (ks.get(0).isJsonObject() && ks.get(0).getAsJsonObject().has("weight")) {
                    k.getAsJsonArray("keytalk").get(0).getAsJsonObject().add("weight", ks.get(0).getAsJsonObject().get("weight"));
                }
                k.add("taste", J.a(req.body, "taste").deepCopy());
                k.addProperty("regist_utc_date", MemberStore.now());
                // Keyed by Catalog.key(name), so saving the same keytalk again replaces the old
                // entry; a LinkedHashMap keeps the first save's position.
                saved.put(Catalog.key(name), k);
                return J.obj("result", true, "type", type, "vertical", v, "keytalk", k);
            } else if ("reset".equals(type)) {
                boolean removed = saved.remove(Catalog.key(name)) != null;
                return J.obj("result", true, "type", type, "vertical", v, "name", name, "removed", removed);
            }
        }
        // Reached only when type is neither save nor reset, after the lock is released.
        throw J.bad("type must be save or reset");
    }

    // ---------------------------------------------------------------- likes

    private JsonObject like(String v, StandInServer.Req req) {
        // The vertical comes from the path, not the body. The id must name a catalog item of that
        // vertical, or the reply is 404.
        MemberStore.Member m = req.need();
        Catalog.checkVertical(v);
        String id = J.s(req.body, "id");
        JsonObject it = catalog.item(id);
        if (it == null || !v.equals(J.s(it, "vertical"))) throw new J.HttpError(404, "no " + v + " item with id '" + id + "'");
        String type = J.s(req.body, "type");
        synchronized (store) {
            // putIfAbsent keeps the first like time on a repeated like. Unliking an id that is not
            // liked changes nothing but still succeeds.
            if ("liked".equals(type)) m.likes.putIfAbsent(id, System.currentTimeMillis());
            else if ("unliked".equals(type)) m.likes.remove(id);
            else throw J.bad("type must be liked or unliked");
        }
        // count is the member's likes in this vertical after the change.
        return J.obj("result", true, "id", id, "vertical", v, "is_like", "liked".equals(type), "count", likedIn(m, v).size());
    }

    /**
     * Ids whose item is no longer in the catalog are skipped. "all" accepts items of any vertical.
     * The order follows store.liked(m).
     */
    private List<String> likedIn(MemberStore.Member m, String v) {
        List<String> out = new ArrayList<>();
        for (String id : store.liked(m)) if (catalog.item(id) != null && ("all".equals(v) || v.equals(J.s(catalog.item(id), "vertical")))) out.add(id);
        return out;
    }

    private JsonObject likedList(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        String type = J.s(req.body, "type");
        switch (type) {
            case "count": {
                JsonObject a = J.obj("result", true);
                // One count object per entry of Catalog.VERTICALS, keyed by the vertical name.
                for (String v : Catalog.VERTICALS) a.add(v, J.obj("count", likedIn(m, v).size()));
                return a;
            }
            case "select": {
                String v = vertical(req.body);
                List<String> ids = likedIn(m, v);
                // Reversed, so the end of store.liked(m)'s order comes first, and the page of 20
                // by default is cut from that order.
                java.util.Collections.reverse(ids);
                List<JsonObject> items = new ArrayList<>();
                for (String id : ids) items.add(catalog.item(id));
                return J.obj("result", true, "total", ids.size(), "data",
                        catalog.contents(J.page(items, J.i(req.body, "start", 0), J.i(req.body, "rows", 20)), store.liked(m)));
            }
            // The vertical is optional here and defaults to "all"; any other value is checked.
            case "id_list": {
                String v = J.s(req.body, "vertical");
                if (v.isEmpty()) v = "all";
                if (!"all".equals(v)) Catalog.checkVertical(v);
                return J.obj("result", true, "vertical", v, "data", J.arr(likedIn(m, v)));
            }
            default:
                throw J.bad("type must be count, select or id_list");
        }
    }

    // ---------------------------------------------------------------- voice

    /** Words of the voice text matched to keytalks per vertical; verticals ranked by the number of matches. */
    private JsonObject voice(StandInServer.Req req) {
        // The text is trimmed before the empty check, so whitespace alone is rejected.
        String text = J.s(req.body, "voice_text").trim();
        if (text.isEmpty()) throw J.bad("voice_text must not be empty");
        List<String> words = Catalog.words(text);
        JsonArray rank = new JsonArray();
        JsonArray filters = new JsonArray();
        JsonArray metas = new JsonArray();
        List<JsonObject> ranked = new ArrayList<>();
        for (String v : Catalog.VERTICALS) {
            List<String> filter = new ArrayList<>();
            List<String> meta = new ArrayList<>();
            // Keytalks of kind filter or free go to voice_filter and all others to voice_meta.
            for (String k : catalog.mentionedTags(v, words)) ("filter".equals(catalog.kind(k)) || "free".equals(catalog.kind(k)) ? filter : meta).add(k);
            int titles = 0;
            for (JsonObject it : catalog.vertical(v)) if (Catalog.mentions(words, J.s(it, "title"))) titles++;
            // A vertical's count adds its matched keytalks and the titles the words mention; 2
            // filters, 1 meta and 1 title give 4. Verticals with a count of 0 do not appear in the
            // ranking.
            int count = filter.size() + meta.size() + titles;
            if (!filter.isEmpty()) filters.add(J.obj("key", v, "value", catalog.keytalkArray(filter, v)));
            if (!meta.isEmpty()) metas.add(J.obj("key", v, "value", catalog.keytalkArray(meta, v)));
            if (count > 0) ranked.add(J.obj("tcc_id", v, "count", count, "title_count", titles));
        }
        // Sorted by count from high to low; List.sort is stable, so ties keep the VERTICALS order.
        // Ranks from 1 are given after sorting.
        ranked.sort(Comparator.comparingInt((JsonObject o) -> -J.i(o, "count", 0)));
        int r = 0;
        for (JsonObject o : ranked) {
            o.addProperty("rank", ++r);
            rank.add(o);
        }
        // Only signed-in callers are logged. One timestamp is shared by the member's voice history
        // (with a new vl_pk) and the store-wide voice log.
        MemberStore.Member m = req.member();
        if (m != null) {
            synchronized (store) {
                String now = MemberStore.now();
                m.voiceHistory.add(J.obj("vl_pk", store.nextPk(), "voice_text", text, "regist_utc_date", now));
                store.voiceLog.add(J.obj("voice_text", text, "uid", m.uid, "u_name", m.name, "regist_utc_date", now));
            }
        }
        return J.obj("result", true, "voice_text", text, "result_vertical_rank", rank, "voice_filter", filters, "voice_meta", metas,
                "service_vertical_list", J.arr(Catalog.VERTICALS));
    }

    // ---------------------------------------------------------------- members

    private JsonObject memberCheck(StandInServer.Req req) {
        String email = J.s(req.body, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw J.bad("a valid email is required");
        boolean taken = store.emailTaken(email);
        return J.obj("result", true, "email", email, "allow", !taken);
    }

    /**
     * Can be repeated: a member already inserted gets created false and nothing changes.
     */
    private JsonObject memberInsert(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        Token t = req.token();
        synchronized (store) {
            if (m.inserted) return J.obj("result", true, "created", false, "uid", m.uid);
            // The token's email is checked before anything is set, so a 409 leaves the member not
            // inserted. An empty token email skips the check and keeps the member's current email.
            if (!t.email.isEmpty() && store.emailTaken(t.email)) throw new J.HttpError(409, "email already registered: " + t.email);
            m.inserted = true;
            if (!t.email.isEmpty()) m.email = t.email;
        }
        return J.obj("result", true, "created", true, "uid", m.uid);
    }

    private JsonObject memberDelete(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        store.delete(m);
        return J.obj("result", true, "uid", m.uid, "deleted", true);
    }

    private JsonObject memberInfo(MemberStore.Member m) {
        // Read under the store lock so the four fields come from one consistent moment.
        synchronized (store) {
            return J.obj("result", true, "u_email", m.email, "u_img_url", m.img, "u_name", m.name, "u_noti_token", m.notiToken);
        }
    }

    private JsonObject memberUpdate(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        JsonObject b = req.body;
        synchronized (store) {
            // displayName is checked first, so an empty name rejects the request before any field
            // has changed.
            if (b.has("displayName")) {
                String n = J.s(b, "displayName").trim();
                if (n.isEmpty()) throw J.bad("displayName must not be empty");
                m.name = n;
            }
            if (J.has(b, "email")) m.email = J.s(b, "email").trim();
            if (b.has("photoURL")) m.img = J.s(b, "photoURL");
            if (b.has("os")) m.os = J.s(b, "os");
            // An array stores only its last token, and an empty array clears it; any other value
            // is stored in its string form.
            if (b.has("notificationTokens")) {
                JsonElement t = b.get("notificationTokens");
                if (t.isJsonArray()) m.notiToken = t.getAsJsonArray().size() == 0 ? "" : J.str(t.getAsJsonArray().get(t.getAsJsonArray().size() - 1));
                else m.notiToken = J.str(t);
            }
        }
        return memberInfo(m);
    }

    // ---------------------------------------------------------------- analysis

    private JsonObject analysisSend(StandInServer.Req req) {
        // Anonymous calls still succeed; only a signed-in member gets an analysis entry, and
        // member shows which case applied.
        MemberStore.Member m = req.member();
        String os = J.s(req.body, "os");
        if (m != null) {
            synchronized (store) {
                m.analysis.add(J.obj("os", os, "regist_utc_date", MemberStore.now()));
            }
        }
        return J.obj("result", true, "os", os, "member", m != null);
    }

    private JsonObject analysisUpdate(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        JsonObject a = J.obj("result", true);
        // Only these two verticals are reported; user_score_data is true once the member has at
        // least one like there.
        for (String v : List.of("maimovie", "maimovie_tv")) {
            int n = likedIn(m, v).size();
            a.add(v, J.obj("user_score_data", n > 0, "liked_count", n));
        }
        return a;
    }

    /**
     * For each vertical, keytalk is true when the member has saved keytalks there or likes a title
     * of that vertical.
     */
    private JsonObject searchEngine(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        JsonObject a = J.obj("result", true);
        for (String v : Catalog.VERTICALS) {
            boolean saved;
            // The lock covers only the saved-keytalk read; likedIn is called after it is released.
            synchronized (store) {
                saved = m.keytalks.containsKey(v) && !m.keytalks.get(v).isEmpty();
            }
            a.add(v, J.obj("keytalk", saved || !likedIn(m, v).isEmpty()));
        }
        return a;
    }

    // ---------------------------------------------------------------- histories

    private JsonObject listPage(List<JsonObject> entries, JsonObject body, String key) {
        // Reverses a copy, so the stored list keeps its order (oldest first, as added) while pages
        // show the newest first. Callers already hold the store lock.
        List<JsonObject> newest = new ArrayList<>(entries);
        java.util.Collections.reverse(newest);
        JsonArray page = store.copy(J.page(newest, J.i(body, "start", 0), J.i(body, "rows", 20)));
        return J.obj("result", true, "data", J.obj("total", newest.size(), key, page));
    }

    /**
     * Every entry must read as a long in its string form, and at least one entry is required.
     * Duplicates fold into one.
     */
    private static Set<Long> pks(JsonObject body, String key) {
        JsonArray a = J.a(body, key);
        if (a.size() == 0) throw J.bad(key + " must list at least one entry");
        Set<Long> out = new HashSet<>();
        for (JsonElement e : a) {
            try {
                out.add(Long.parseLong(J.str(e)));
            } catch (NumberFormatException ex) {
                throw J.bad(key + " entries must be numbers");
            }
        }
        return out;
    }

    private JsonObject searchHistory(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        String type = J.s(req.body, "type");
        // The whole switch runs under the lock, because list, insert and delete all touch
        // m.searchHistory.
        synchronized (store) {
            switch (type) {
                case "list":
                    return listPage(m.searchHistory, req.body, "search_list");
                case "insert": {
                    String v = vertical(req.body);
                    JsonArray ks = J.a(req.body, "keytalk");
                    if (ks.size() == 0) throw J.bad("keytalk must not be empty");
                    JsonArray data = new JsonArray();
                    for (JsonElement e : ks) {
                        // An entry giving no criteria adds nothing. Otherwise each name in its
                        // first criterion set becomes its own keytalk object, and each gets that
                        // entry's weight.
                        Set<String> names = Catalog.criteria(J.arr(List.of(e))).isEmpty() ? Set.of() : Catalog.criteria(J.arr(List.of(e))).get(0);
                        for (String n : names) {
                            JsonObject k = catalog.keytalkJson(n, v);
                            if (e.isJsonObject() && e.getAsJsonObject().has("weight")) {
                                k.getAsJsonArray("keytalk").get(0).getAsJsonObject().add("weight", e.getAsJsonObject().get("weight"));
                            }
                            data.add(k);
                        }
                    }
                    // sl_pk comes from the store's shared counter, which voice() also uses for
                    // vl_pk.
                    JsonObject entry = J.obj("sl_pk", store.nextPk(), "vertical", v, "regist_utc_date", MemberStore.now(), "keytalk_data", data);
                    m.searchHistory.add(entry);
                    return J.obj("result", true, "sl_pk", J.i(entry, "sl_pk", 0));
                }
                case "delete": {
                    Set<Long> del = pks(req.body, "sl_pk");
                    int before = m.searchHistory.size();
                    // Entries are matched by their sl_pk read as a long, with -1 when missing.
                    // deleted is the size difference, so unknown pks count as 0.
                    m.searchHistory.removeIf(o -> del.contains((long) J.d(o, "sl_pk", -1)));
                    return J.obj("result", true, "deleted", before - m.searchHistory.size());
                }
                case "delete_all": {
                    int n = m.searchHistory.size();
                    m.searchHistory.clear();
                    return J.obj("result", true, "deleted", n);
                }
                default:
                    throw J.bad("type must be list, insert, delete or delete_all");
            }
        }
    }

    /**
     * Offers no insert; voice() adds the entries.
     */
    private JsonObject voiceHistory(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        String type = J.s(req.body, "type");
        synchronized (store) {
            switch (type) {
                case "list":
                    return listPage(m.voiceHistory, req.body, "voice_list");
                case "delete": {
                    Set<Long> del = pks(req.body, "vl_pk");
                    int before = m.voiceHistory.size();
                    m.voiceHistory.removeIf(o -> del.contains((long) J.d(o, "vl_pk", -1)));
                    return J.obj("result", true, "deleted", before - m.voiceHistory.size());
                }
                case "delete_all": {
                    int n = m.voiceHistory.size();
                    m.voiceHistory.clear();
                    return J.obj("result", true, "deleted", n);
                }
                default:
                    throw J.bad("type must be list, delete or delete_all");
            }
        }
    }

    // ---------------------------------------------------------------- streaming requests

    private JsonObject streamingRequest(StandInServer.Req req) {
        MemberStore.Member m = req.need();
        String v = vertical(req.body);
        String id = J.s(req.body, "id");
        JsonObject it = catalog.item(id);
        // The item must exist in the requested vertical, just as in like().
        if (it == null || !v.equals(J.s(it, "vertical"))) throw new J.HttpError(404, "no " + v + " item with id '" + id + "'");
        JsonArray data = J.a(req.body, "data");
        if (data.size() == 0) throw J.bad("data must list at least one service");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : data) {
            if (!e.isJsonObject()) throw J.bad("data entries must be objects {keytalk, provider_id}");
            JsonObject o = e.getAsJsonObject();
            String pid = J.s(o, "provider_id");
            // Without provider_id the service is looked up by its keytalk name. Either way the id
            // must be one of catalog.providers, and the stored keytalk is that provider's name.
            if (pid.isEmpty()) {
                JsonObject p = catalog.providerByName(J.s(o, "keytalk"));
                pid = p == null ? "" : J.s(p, "provider_id");
            }
            if (!catalog.providers.containsKey(pid)) throw J.bad("unknown streaming service: " + o);
            entries.add(J.obj("uid", m.uid, "vertical", v, "id", id, "keytalk", J.s(catalog.providers.get(pid), "name"), "provider_id", pid,
                    "regist_utc_date", MemberStore.now()));
        }
        // Every entry is checked before this lock, so one bad entry leaves the request list
        // unchanged. Earlier requests by the same member for the same item and provider are
        // removed first, so asking again does not add duplicates.
        synchronized (store) {
            store.streamingRequests.removeIf(r -> m.uid.equals(J.s(r, "uid")) && id.equals(J.s(r, "id"))
                    && entries.stream().anyMatch(n -> J.s(n, "provider_id").equals(J.s(r, "provider_id"))));
            store.streamingRequests.addAll(entries);
        }
        // count is read from store.requestCounts() after the lock is released.
        return J.obj("result", true, "id", id, "vertical", v, "requested", entries.size(), "count", store.requestCounts().getOrDefault(id, 0));
    }

    // ---------------------------------------------------------------- theaters

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        // Haversine great-circle distance with the Earth's mean radius in miles; one degree of
        // latitude comes to about 3958.8 × π / 180 ≈ 69.1 miles.
        double r = 3958.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JsonObject theater(StandInServer.Req req) {
        JsonObject b = req.body;
        String id = J.s(b, "series_id");
        // The series must exist in the catalog; the date must be ISO yyyy-MM-dd.
        if (catalog.item(id) == null) throw new J.HttpError(404, "unknown series_id: " + id);
        LocalDate date;
        try {
            date = LocalDate.parse(J.s(b, "date"));
        } catch (DateTimeParseException e) {
            throw J.bad("date must be yyyy-MM-dd");
        }
        // radius is in miles, 5 by default, and must be above zero.
        double radius = J.d(b, "radius", 5);
        if (radius <= 0) throw J.bad("radius must be positive");
        String zip = J.s(b, "zip").trim();
        double lat = J.d(b, "lat", 0);
        double lng = J.d(b, "lng", 0);
        JsonObject place = null;
        JsonArray zips = J.a(catalog.theaters, "zip_codes");
        // A zip, or a latitude beyond ±90, means a zip lookup. No break, so the last matching
        // entry wins. An unknown place gives result false with an empty list, not an error, and a
        // found zip replaces the given coordinates.
        if (!zip.isEmpty() || Math.abs(lat) > 90) {
            for (JsonElement e : zips) if (zip.equals(J.s(e.getAsJsonObject(), "zip"))) place = e.getAsJsonObject();
            if (place == null) {
                return J.obj("result", false, "message", "unknown place: " + zip, "current_post_office_city", "", "current_post_office_state", "",
                        "total", 0, "theater_list", new JsonArray());
            }
            lat = J.d(place, "lat", 0);
            lng = J.d(place, "lng", 0);
        } else if (lat != 0 || lng != 0) {
            double best = Double.MAX_VALUE;
            for (JsonElement e : zips) {
                JsonObject z = e.getAsJsonObject();
                double d = miles(lat, lng, J.d(z, "lat", 0), J.d(z, "lng", 0));
                if (d < best) { best = d; place = z; }
            }
        } else {
            throw J.bad("zip or lat/lng is required");
        }
        // Showtimes are compared with UTC time: a later date makes every showtime available, today
        // only those after the current UTC time, and an earlier date none.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalTime nowTime = LocalTime.now(ZoneOffset.UTC);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : J.a(catalog.theaters, "theaters")) {
            JsonObject t = e.getAsJsonObject();
            boolean shows = false;
            for (JsonElement s : J.a(t, "series_ids")) if (id.equals(J.str(s))) shows = true;
            double dist = miles(lat, lng, J.d(t, "lat", 0), J.d(t, "lng", 0));
            // A theater is kept only when it lists the series and lies within radius.
            if (!shows || dist > radius) continue;
            JsonArray tickets = new JsonArray();
            for (JsonElement st : J.a(t, "showtimes")) {
                LocalTime time = LocalTime.parse(J.str(st));
                boolean available = date.isAfter(today) || (date.isEqual(today) && time.isAfter(nowTime));
                // The ticket link ends with the date and the showtime without colons, so "19:30"
                // becomes 1930.
                tickets.add(J.obj("local_time", J.str(st), "is_available", available ? 1 : 0, "links",
                        J.arr(List.of(J.obj("href", catalog.base + "web/tickets/" + J.s(t, "id") + "/" + id + "/" + date + "/" + J.str(st).replace(":", ""))))));
            }
            // Distance rounded to one decimal: 3.46 becomes round(34.6) = 35, which is 3.5.
            found.add(J.obj("theater_id", J.s(t, "id"), "theater_name", J.s(t, "theater_name"), "distance", Math.round(dist * 10) / 10.0,
                    "ticketing_info", tickets));
        }
        // Nearest theaters first.
        found.sort(Comparator.comparingDouble(o -> J.d(o, "distance", 0)));
        return J.obj("result", true, "series_id", id, "date", date.toString(), "radius", radius,
                "current_post_office_city", J.s(place, "city"), "current_post_office_state", J.s(place, "state"),
                "total", found.size(), "theater_list", J.arr(found));
    }
}
