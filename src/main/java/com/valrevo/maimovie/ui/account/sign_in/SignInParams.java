/*
 * Immutable holder for the two launch values the sign-in presenter reads, built through its nested
 * Builder. Either value is null when the caller never set it.
 */
package com.valrevo.maimovie.ui.account.sign_in;

public class SignInParams {
    private String vertical;
    private String likeId;

    public String getLikeId() {
        return likeId;
    }

    public String getVertical() {
        return vertical;
    }

    private SignInParams(String vertical, String likeId) {
        this.vertical = vertical;
        this.likeId = likeId;
    }

    /**
     * Setters return the builder for chaining. Each build call returns a new object holding the
     * current values.
     */
    public static class Builder {

        private String vertical;
        private String likeId;

        public SignInParams build() {
            return new SignInParams(vertical, likeId);
        }

        public Builder setLikeId(String likeId) {
            this.likeId = likeId;
            return this;
        }

        public Builder setVertical(String vertical) {
            this.vertical = vertical;
            return this;
        }
    }
}
