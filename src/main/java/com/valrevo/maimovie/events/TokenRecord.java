/*
 * Holds an id, a name, a verified flag and a raw Class; all four are set only by the constructor,
 * with no setters.
 */
package com.valrevo.maimovie.events;

public final class TokenRecord {

    private String id;
    private String name;
    private boolean verified;
    private Class type;

    public TokenRecord(String id, String name, boolean verified, Class type) {
        this.id = id;
        this.name = name;
        this.verified = verified;
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isVerified() {
        return verified;
    }
}
