/*
 * Marker event with no data; subscribers match it by type alone.
 */
package com.valrevo.maimovie.events;

public final class SignOutEvent {
}
