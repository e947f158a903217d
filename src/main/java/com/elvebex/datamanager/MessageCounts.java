/*
 * Holds three integer counters, each starting at -1.
 */
package com.elvebex.datamanager;

public class MessageCounts {
    int primaryCount = -1;
    int secondaryCount = -1;
    int tertiaryCount = -1;
}
