/*
 * Map key ordered by case-insensitive comparison: "apple" sorts before "Banana", and "ABC" and
 * "abc" compare as equal keys.
 */
package com.elvebex.datamanager;

public class SortableKey implements Comparable {
    private String key = "";

    public SortableKey(String key){
        this.key = key;
    }

    public int compareIgnoringCase(SortableKey other){

        return -1 * other.key.compareToIgnoreCase(key);
    }

    @Override
    public int compareTo(Object another) {
        return compareIgnoringCase((SortableKey) another);
    }
}
