/*
 * Immutable holder for one string, built through its nested Builder; calling build() without
 * setValue yields a TabItem whose value is null.
 */
package com.valrevo.maimovie.ui.main.model;

public class TabItem {
    private final String value;

    public String getValue() {
        return value;
    }

    private TabItem(String value) {
        this.value = value;
    }

    public static class Builder {
        private String value;

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public TabItem build() {
            return new TabItem(value);
        }
    }
}
