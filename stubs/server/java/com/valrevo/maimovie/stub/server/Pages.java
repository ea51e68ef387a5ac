/*
 * Answers /web/ paths with a title from a fixed table, a catalog title for vertical/id, a
 * provider, or awards and tickets, else a 404; each page holds only a heading and a short body.
 */
package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /**
     * A solid-colour PNG; colour from the name, size from its kind (poster, backdrop, other). A word (the name of a keytalk
     * or a service, whose image the app shows in place of the name) is drawn on it, dark on a light colour, white on a dark one.
     */
    static byte[] png(String name, String word) {
        if (!name.endsWith(".png")) throw new J.HttpError(404, "only .png images");
        // Each image is drawn once per name and kept for the life of the process; its colour comes
        // from the name's hash, each channel 60 to 187, so a name always gives the same picture.
        return PNG_CACHE.computeIfAbsent(name, n -> {
            int w = 96, h = 96;
            if (n.contains("poster") || n.contains("profile")) { w = 120; h = 180; }
            else if (n.contains("backdrop") || n.contains("event") || n.contains("thumb") || word != null) { w = 192; h = 108; }
            int hash = n.hashCode();
            Color c = new Color(60 + ((hash >> 16) & 0x7f), 60 + ((hash >> 8) & 0x7f), 60 + (hash & 0x7f));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, w, h);
            if (word != null) {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setColor(c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 150_000 ? new Color(0x212529) : Color.WHITE);
                Font f = new Font(Font.SANS_SERIF, Font.BOLD, 26);
                int cut = word.indexOf(' ', word.length() / 2 - 1);   // a long name goes on two lines
                cut = cut < 0 ? word.lastIndexOf(' ') : cut;
                String[] lines = cut > 0 && g.getFontMetrics(f).stringWidth(word) > w - 16
                        ? new String[]{word.substring(0, cut), word.substring(cut + 1)} : new String[]{word};
                for (String l : lines) while (g.getFontMetrics(f).stringWidth(l) > w - 16) f = f.deriveFont(f.getSize2D() - 1);
                FontMetrics m = g.getFontMetrics(f);
                g.setFont(f);
                for (int i = 0; i < lines.length; i++) {
                    g.drawString(lines[i], (w - m.stringWidth(lines[i])) / 2, (h - m.getHeight() * lines.length) / 2 + m.getHeight() * i + m.getAscent());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }
}
