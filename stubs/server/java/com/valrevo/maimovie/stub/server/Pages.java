package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Small HTML pages under /web/ and solid-colour placeholder PNGs under /img/. */
final class Pages {
    static final class Page {
        final int status;
        final String html;

        Page(int status, String html) {
            this.status = status;
            this.html = html;
        }
    }

    private static final Map<String, String> TITLES = Map.ofEntries(
            Map.entry("yourpage", "Your Page"), Map.entry("terms", "Terms of Service"), Map.entry("privacy", "Privacy Policy"),
            Map.entry("notice", "Notices"), Map.entry("company", "Company"), Map.entry("statistics/streaming", "Top streaming requests"),
            Map.entry("powered", "Powered by keytalks"), Map.entry("event_winter", "Winter watch-along"), Map.entry("event_spring", "Spring picks"),
            Map.entry("member_liked_movie", "Liked movie"), Map.entry("member_liked_tv", "Liked TV show"), Map.entry("member_liked_persons", "Liked person"));
    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    private final Catalog catalog;

    Pages(Catalog catalog) {
        this.catalog = catalog;
    }

    Page page(String path, String query) {
        String[] seg = TITLES.containsKey(path) ? new String[]{path} : path.split("/");
        if (seg.length == 1 && TITLES.containsKey(seg[0])) {
            String body = "statistics/streaming".equals(seg[0])
                    ? "<div id=\"graph\">Waiting for setStatisticsStreamingData(json, pos)</div>"
                    + "<script>function setStatisticsStreamingData(j,p){document.getElementById('graph').textContent=JSON.stringify(j)+' @'+p;}</script>"
                    : "<p>" + esc(TITLES.get(seg[0])) + " page of the stand-in server." + (query != null ? " Query: " + esc(query) : "") + "</p>";
            return new Page(200, html(TITLES.get(seg[0]), body));
        }
        if (seg.length == 2 && Catalog.VERTICALS.contains(seg[0])) {
            JsonObject it = catalog.item(seg[1]);
            if (it == null || !seg[0].equals(J.s(it, "vertical"))) return new Page(404, html("Not found", "<p>No such title.</p>"));
            StringBuilder b = new StringBuilder();
            b.append("<img src=\"").append(esc(J.s(it, "image"))).append("\" width=\"120\" alt=\"\">");
            b.append("<p>").append(esc(J.s(it, "release_date"))).append(" | ").append(esc(String.join(", ", Catalog.list(it, "genre_names")))).append("</p>");
            b.append("<p>").append(esc(J.s(it, "overview"))).append("</p>");
            if (J.has(it, "director")) b.append("<p>Director: ").append(esc(J.s(it, "director"))).append("</p>");
            List<String> cast = Catalog.list(it, "cast");
            if (!cast.isEmpty()) b.append("<p>Cast: ").append(esc(String.join(", ", cast))).append("</p>");
            List<String> known = Catalog.list(it, "known_for");
            if (!known.isEmpty()) b.append("<p>Known for: ").append(esc(String.join(", ", known))).append("</p>");
            b.append("<p>Keytalks: ").append(esc(String.join(", ", Catalog.list(it, "keytalk")))).append("</p>");
            return new Page(200, html(J.s(it, "title"), b.toString()));
        }
        if (seg.length == 2 && "provider".equals(seg[0]) && catalog.providers.containsKey(seg[1])) {
            return new Page(200, html(J.s(catalog.providers.get(seg[1]), "name"), "<p>Streaming service page (stand-in).</p>"));
        }
        if (seg.length >= 2 && ("awards".equals(seg[0]) || "tickets".equals(seg[0]))) {
            return new Page(200, html("awards".equals(seg[0]) ? "People powered awards " + seg[1] : "Tickets",
                    "<p>" + esc(String.join(" / ", seg)) + "</p>"));
        }
        return new Page(404, html("Not found", "<p>No page " + esc(path) + ".</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid-colour PNG; colour from the name, size from its kind (poster, backdrop, other). */
    static byte[] png(String name) {
        if (!name.endsWith(".png")) throw new J.HttpError(404, "only .png images");
        return PNG_CACHE.computeIfAbsent(name, n -> {
            int w = 96, h = 96;
            if (n.contains("poster") || n.contains("profile")) { w = 120; h = 180; }
            else if (n.contains("backdrop") || n.contains("event") || n.contains("thumb")) { w = 192; h = 108; }
            int hash = n.hashCode();
            int r = 60 + ((hash >> 16) & 0x7f), g = 60 + ((hash >> 8) & 0x7f), bl = 60 + (hash & 0x7f);
            return encode(w, h, r, g, bl);
        });
    }

    private static byte[] encode(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int o = y * (1 + w * 3);
            raw[o] = 0;
            for (int x = 0; x < w; x++) {
                raw[o + 1 + x * 3] = (byte) r;
                raw[o + 2 + x * 3] = (byte) g;
                raw[o + 3 + x * 3] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
