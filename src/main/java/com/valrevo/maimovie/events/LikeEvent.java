package com.valrevo.maimovie.events;

/**
 * A like or unlike of one title by the user, posted before the server is told; MainPresenterImpl
 * sends it on to member_liked.
 */
public final class LikeEvent {
    private String category;
    private String id;
    private boolean liked;

    public LikeEvent(String category, String id, boolean liked) {
        this.category = category;
        this.id = id;
        this.liked = liked;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public boolean isLiked() {
        return liked;
    }
}
