/*
 * Holds a list of permission names with one granted flag; the list is kept by reference, not
 * copied.
 */
package com.valrevo.maimovie.events;

import java.util.List;

public final class PermissionSet {
    private List<String> permissions;
    private boolean granted;

    public PermissionSet(List<String> permissions, boolean granted) {
        this.permissions = permissions;
        this.granted = granted;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public boolean isGranted() {
        return granted;
    }
}
