/*
 * Stand-in for the Cocos2d-x engine's local storage: keeps the items in memory for the run.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLocalStorage {

    private static final Map<String, String> items = new HashMap<>();

    public static boolean init(String dbName, String tableName) {
        return true;
    }

    public static void setItem(String key, String value) {
        items.put(key, value);
    }

    public static String getItem(String key) {
        return items.get(key);
    }
}
