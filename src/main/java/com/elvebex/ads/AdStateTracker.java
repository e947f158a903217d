/*
 * Keeps named boolean flags in a static map; hasShown is true when any flag is true, and false for
 * an empty map.
 */
package com.elvebex.ads;

import java.util.HashMap;
import java.util.Map;

public class AdStateTracker {
    static Map<String,Boolean> flags = new HashMap<String, Boolean>();

    public static void setAdShown(String name, boolean value){
        flags.put(name, value);
    }

    public static boolean hasShown(){
        for(Boolean bool : flags.values()){
            if (true == bool ) return true;
        }
        return false;
    }
}
