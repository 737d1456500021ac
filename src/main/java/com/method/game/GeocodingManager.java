/*
 * Holds no state; its stop method has an empty body.
 */
package com.method.game;

public class GeocodingManager {

    public void stop() {
    }
}
