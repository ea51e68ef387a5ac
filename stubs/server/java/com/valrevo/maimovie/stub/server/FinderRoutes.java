package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The FINDER (finder/{vertical}, common, keytalk/{vertical}), MODULE (data) and PREDICTOR (predict/{vertical}) bases. */
final class FinderRoutes {
    private final Catalog catalog;
    private final MemberStore store;

    FinderRoutes(Catalog catalog, MemberStore store) {
        this.catalog = catalog;
        this.store = store;
    }

    JsonObject handle(String base, StandInServer.Req req) {
        String[] p = req.path.split("/");
        switch (base) {
            case "finder":
                if (p.length == 2 && "finder".equals(p[0])) return finder(p[1], req);
                if (p.length == 1 && "common".equals(p[0])) return common(req);
                if (p.length == 2 && "keytalk".equals(p[0])) return keytalk(p[1], req);
                break;
            case "module":
                if (p.length == 1 && "data".equals(p[0])) return module(req);
                break;
            case "predictor":
                if (p.length == 2 && "predict".equals(p[0])) return predict(p[1], req);
                break;
            default:
                break;
        }
        throw new J.HttpError(404, "no such endpoint: /" + base + "/" + req.path);
    }

    // ---------------------------------------------------------------- FINDER

    /** Keytalk (+taste) search: items matching ALL keytalks and tastes; or a title search by q. Paged by start/rows. */
    private JsonObject finder(String vertical, StandInServer.Req req) {
        Catalog.checkVertical(vertical);
        JsonObject b = req.body;
        int start = J.i(b, "start", 0);
        int rows = J.i(b, "rows", 10);
        List<JsonObject> found;
        JsonObject answer = new JsonObject();
        if (b.has("q")) {
            String q = J.s(b, "q").trim();
            if (q.isEmpty()) throw J.bad("q must not be empty");
            found = catalog.searchText(vertical, q);
            answer.addProperty("q", q);
        } else {
            List<Set<String>> criteria = Catalog.criteria(J.a(b, "keytalk"));
            criteria.addAll(Catalog.criteria(J.a(b, "taste")));
            Map<String, Double> weights = Catalog.weights(J.a(b, "keytalk"));
            Catalog.weights(J.a(b, "taste")).forEach((k, v) -> weights.merge(k, v, Double::sum));
            found = catalog.find(vertical, criteria, weights);
        }
        answer.addProperty("result", true);
        answer.addProperty("vertical", vertical);
        answer.addProperty("total", found.size());
        answer.addProperty("start", start);
        answer.addProperty("rows", rows);
        answer.add("data", catalog.contents(J.page(found, start, rows), store.liked(req.member())));
        return answer;
    }

    /** Autocomplete over the titles of all verticals; highlight_range = [[start, end)] of the first match. */
    private JsonObject common(StandInServer.Req req) {
        String text = J.s(req.body, "ahead_complete_search").trim();
        if (text.isEmpty()) throw J.bad("ahead_complete_search must not be empty");
        String k = Catalog.key(text);
        JsonObject answer = J.obj("result", true, "ahead_complete_search", text);
        for (String v : Catalog.VERTICALS) {
            JsonArray data = new JsonArray();
            for (JsonObject it : catalog.searchText(v, text)) {
                String title = J.s(it, "title");
                int at = Catalog.key(title).indexOf(k);
                if (at < 0) continue;
                JsonArray range = new JsonArray();
                range.add(J.arr(List.of(at, at + text.length())));
                data.add(J.obj("id", J.s(it, "id"), "vertical", v, "title", title, "highlight_range", range, "url", J.s(it, "url"),
                        "image", J.s(it, "image"), "thumbnail_image", J.s(it, "thumbnail_image"), "release_date", J.s(it, "release_date")));
                if (data.size() == 5) break;
            }
            answer.add(v, J.obj("total", data.size(), "data", data));
        }
        return answer;
    }

    /** Keytalks co-occurring with all the given ones (suggestions), most frequent first. */
    private JsonObject keytalk(String vertical, StandInServer.Req req) {
        Catalog.checkVertical(vertical);
        int start = J.i(req.body, "start", 0);
        int rows = J.i(req.body, "rows", 20);
        LinkedHashMap<String, Integer> co = catalog.coOccurring(vertical, Catalog.criteria(J.a(req.body, "keytalk")));
        co.keySet().removeIf(n -> !"filter".equals(catalog.kind(n)) && !"meta".equals(catalog.kind(n)));
        List<String> names = new ArrayList<>(co.keySet());
        JsonArray data = new JsonArray();
        for (String n : J.page(names, start, rows)) {
            JsonObject k = catalog.keytalkJson(n, vertical);
            k.addProperty("finder_total", co.get(n));
            data.add(k);
        }
        return J.obj("result", true, "total", names.size(), "data", data);
    }

    // ---------------------------------------------------------------- MODULE

    private JsonObject module(StandInServer.Req req) {
        String id = J.s(req.body, "series_id");
        String type = J.s(req.body, "module_type");
        if (id.isEmpty()) throw J.bad("series_id is required");
        JsonObject it = catalog.item(id);
        if (it == null) throw new J.HttpError(404, "unknown series_id: " + id);
        String v = J.s(it, "vertical");
        JsonObject br;
        switch (type) {
            case "streaming_service":
                br = streaming(it);
                break;
            case "keytalk_trends": {
                List<JsonObject> rows = new ArrayList<>();
                for (String k : catalog.tags(it)) {
                    if (catalog.keytalkRank(v, k) == 0) continue;
                    rows.add(J.obj("rank", catalog.keytalkRank(v, k), "total", catalog.count(v, k), "name", k,
                            "keytalk", J.arr(List.of(J.obj("keytalk", k))), "trend", catalog.trend(v, k)));
                }
                rows.sort(Comparator.comparingInt(o -> J.i(o, "rank", 0)));
                br = J.obj("total", rows.size(), "keytalk_filter", J.arr(rows));
                break;
            }
            case "ai_keytalk": {
                List<String> filter = new ArrayList<>();
                List<String> meta = new ArrayList<>();
                for (String k : catalog.tags(it)) ("filter".equals(J.s(catalog.keytalkJson(k, null), "kf_type")) ? filter : meta).add(k);
                br = J.obj("total", filter.size() + meta.size(), "keytalk_filter_weight", catalog.weight.deepCopy(),
                        "keytalk_filter", J.arr(List.of(module("Keytalks of " + J.s(it, "title"), "filter", 1, filter, v))),
                        "keytalk_meta", J.arr(List.of(module("Details", "meta", 1, meta, v))));
                break;
            }
            case "ai_keytalk_10": {
                List<String> tags = new ArrayList<>(catalog.tags(it));
                // the rarest keytalks say the most about this title
                tags.sort(Comparator.comparingInt((String k) -> catalog.count(v, k)).thenComparing(k -> k));
                JsonObject top = module("Top keytalks of " + J.s(it, "title"), "filter", 8, J.page(tags, 0, 10), v);
                for (JsonElement e : J.a(top, "data")) e.getAsJsonObject().addProperty("rank", catalog.place(it, J.s(e.getAsJsonObject(), "name")));
                br = J.obj("total", Math.min(10, tags.size()), "keytalk_filter_weight", catalog.weight.deepCopy(),
                        "keytalk_filter", J.arr(List.of(top)));
                break;
            }
            default:
                throw J.bad("unknown module_type: " + type);
        }
        return J.obj("result", true, "series_id", id, "module_type", type, "br_data", br);
    }

    JsonObject module(String title, String type, int designType, List<String> names, String vertical) {
        return J.obj("title", title, "type", type, "design_type", designType, "title_type", 1, "vertical", vertical,
                "data", catalog.keytalkArray(names, vertical), "sub_data", new JsonArray());
    }

    private JsonObject streaming(JsonObject it) {
        JsonObject services = new JsonObject();
        JsonObject avail = new JsonObject();
        JsonObject totalCount = new JsonObject();
        JsonObject serviceCount = new JsonObject();
        int total = 0;
        int count = 0;
        for (Map.Entry<String, List<String>> e : catalog.countryProviders.entrySet()) {
            String cc = e.getKey();
            JsonArray list = new JsonArray();
            for (String pid : catalog.providerIds(it, cc)) {
                JsonObject p = catalog.providers.get(pid);
                list.add(J.obj("provider_id", pid, "title", J.s(p, "name"), "logo_url", J.s(p, "logo_url"), "text_image", J.s(p, "text_image"),
                        "is_free", J.i(p, "is_free", 0), "web_url", J.s(p, "web_url") + "?title=" + J.s(it, "id")));
            }
            services.add(cc, list);
            int all = e.getValue().size();
            avail.addProperty(cc, (all == 0 ? 0 : Math.round(100f * list.size() / all)) + "%");
            totalCount.addProperty(cc, all);
            serviceCount.addProperty(cc, list.size());
            total += all;
            count += list.size();
        }
        return J.obj("country", catalog.countries.deepCopy(), "country_services", services, "availabilty", avail,
                "total_service_count", totalCount, "service_count", serviceCount, "total", total, "count", count);
    }

    // ---------------------------------------------------------------- PREDICTOR

    /** Items whose keytalks or title words occur in the sentence, by number of matches. */
    private JsonObject predict(String vertical, StandInServer.Req req) {
        Catalog.checkVertical(vertical);
        String sentence = J.s(req.body, "sentence").trim();
        if (sentence.isEmpty()) throw J.bad("sentence must not be empty");
        int start = J.i(req.body, "start", 0);
        int rows = J.i(req.body, "rows", 10);
        List<String> words = Catalog.words(sentence);
        List<String> mentioned = catalog.mentionedTags(vertical, words);
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject it : catalog.vertical(vertical)) {
            Set<String> tk = catalog.tagKeys(it);
            int s = 0;
            for (String m : mentioned) if (tk.contains(Catalog.key(m))) s++;
            if (Catalog.mentions(words, J.s(it, "title"))) s += 2;
            if (s > 0) score.put(it, s);
        }
        List<JsonObject> found = new ArrayList<>(score.keySet());
        found.sort(Comparator.comparingInt((JsonObject it) -> -score.get(it)).thenComparingInt(it -> -J.i(it, "popularity", 0)));
        JsonArray data = catalog.contents(J.page(found, start, rows), store.liked(req.member()));
        for (JsonElement e : data) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("match_count", score.get(catalog.item(J.s(c, "id"))));
        }
        return J.obj("result", true, "sentence", sentence, "keytalk", J.arr(mentioned), "total", found.size(), "data", data);
    }
}
