package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** In-memory state of one server instance: members, their likes, keytalks, histories and requests. */
final class MemberStore {
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT).withZone(ZoneOffset.UTC);

    static final class Member {
        final String uid;
        String email = "";
        String name = "";
        String img = "";
        String notiToken = "";
        String os = "";
        boolean inserted;
        /** liked ids in the order they were liked (newest last). */
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
        /** vertical -> keytalk name (lower case) -> saved keytalk JSON. */
        final Map<String, LinkedHashMap<String, JsonObject>> keytalks = new HashMap<>();
        final List<JsonObject> searchHistory = new ArrayList<>();
        final List<JsonObject> voiceHistory = new ArrayList<>();
        final List<JsonObject> analysis = new ArrayList<>();

        Member(String uid) {
            this.uid = uid;
        }
    }

    private final Map<String, Member> members = new LinkedHashMap<>();
    private long nextPk = 1;
    /** every voice query: {voice_text, uid, u_name, regist_utc_date, ts}. */
    final List<JsonObject> voiceLog = new ArrayList<>();
    /** every streaming request entry: {uid, vertical, id, keytalk, provider_id, ts}. */
    final List<JsonObject> streamingRequests = new ArrayList<>();

    static String now() {
        return UTC.format(Instant.now());
    }

    synchronized long nextPk() {
        return nextPk++;
    }

    /** The member of a valid token; created from the token claims on first sight. */
    synchronized Member member(Token t) {
        Member m = members.get(t.uid);
        if (m == null) {
            m = new Member(t.uid);
            m.email = t.email;
            m.name = t.name.isEmpty() ? (t.email.contains("@") ? t.email.substring(0, t.email.indexOf('@')) : t.uid) : t.name;
            members.put(t.uid, m);
        }
        return m;
    }

    synchronized boolean emailTaken(String email) {
        for (Member m : members.values()) if (m.email.equalsIgnoreCase(email) && m.inserted) return true;
        return false;
    }

    synchronized void delete(Member m) {
        members.remove(m.uid);
        voiceLog.removeIf(v -> m.uid.equals(J.s(v, "uid")));
    }

    synchronized Set<String> liked(Member m) {
        return m == null ? Set.of() : new LinkedHashSet<>(m.likes.keySet());
    }

    /** How many members like each id. */
    synchronized Map<String, Integer> likeCounts() {
        Map<String, Integer> c = new HashMap<>();
        for (Member m : members.values()) for (String id : m.likes.keySet()) c.merge(id, 1, Integer::sum);
        return c;
    }

    /** Streaming requests per title id. */
    synchronized Map<String, Integer> requestCounts() {
        Map<String, Integer> c = new HashMap<>();
        for (JsonObject r : streamingRequests) c.merge(J.s(r, "id"), 1, Integer::sum);
        return c;
    }

    /** Streaming requests per provider id for one title. */
    synchronized Map<String, Integer> requestCountsByProvider(String id) {
        Map<String, Integer> c = new LinkedHashMap<>();
        for (JsonObject r : streamingRequests) if (id.equals(J.s(r, "id"))) c.merge(J.s(r, "provider_id"), 1, Integer::sum);
        return c;
    }

    synchronized List<JsonObject> voiceLogCopy() {
        return new ArrayList<>(voiceLog);
    }

    synchronized JsonArray copy(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }
}
