/*
 * Stateless class whose only method, stop, does nothing when called.
 */
package com.method.game;

public class ReverseGeocodingManager {

    public void stop() {
    }
}
