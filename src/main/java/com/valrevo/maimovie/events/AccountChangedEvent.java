/*
 * Marker with no data, posted by AuthManager.setDeviceId after each device id change.
 */
package com.valrevo.maimovie.events;

public final class AccountChangedEvent {
}
