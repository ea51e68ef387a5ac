package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The app token: an unsigned JWT base64url(header) + "." + base64url({uid,email,name,provider,iat,exp}) + ".".
 * parse() returns the claims or throws a 401 HttpError for a malformed or expired token.
 */
final class Token {
    final String uid;
    final String email;
    final String name;
    final String provider;
    final long exp;

    private Token(JsonObject claims) {
        uid = J.s(claims, "uid");
        email = J.s(claims, "email");
        name = J.s(claims, "name");
        provider = J.s(claims, "provider");
        exp = (long) J.d(claims, "exp", 0);
    }

    static Token parse(String token) {
        String[] parts = token.trim().split("\\.", -1);
        if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty()) throw new J.HttpError(401, "malformed app token");
        JsonObject header;
        JsonObject claims;
        try {
            header = JsonParser.parseString(decode(parts[0])).getAsJsonObject();
            claims = JsonParser.parseString(decode(parts[1])).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new J.HttpError(401, "malformed app token");
        }
        if (!"JWT".equalsIgnoreCase(J.s(header, "typ")) && !header.has("alg")) throw new J.HttpError(401, "malformed app token header");
        Token t;
        try {
            t = new Token(claims);
        } catch (J.HttpError e) {
            throw new J.HttpError(401, "malformed app token claims");
        }
        if (t.uid.isEmpty()) throw new J.HttpError(401, "app token has no uid");
        if (t.exp <= System.currentTimeMillis() / 1000) throw new J.HttpError(401, "app token expired");
        return t;
    }

    private static String decode(String part) {
        return new String(Base64.getUrlDecoder().decode(part.replace('+', '-').replace('/', '_').replace("=", "")), StandardCharsets.UTF_8);
    }
}
