/*
 * Decrypts XML assets with a key derived from the asset name and parses them through one
 * XmlMessageStore. loadMessages returns one asset's messages, and loadMap parses a category asset
 * once and caches it for getMap.
 */
package com.elvebex.datamanager;

import android.content.Context;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

import org.xml.sax.InputSource;

public class EncryptedDataLoader {

    XmlMessageStore xmlParser = new XmlMessageStore();

    SortedMap<SortableKey, SortedMap<String,String>> cache = null;

    final int rangeStart = 65;
    final int rangeEnd = 122;


    public EncryptedDataLoader(){
    }

    public List<Message> loadMessages(Context c, String assetName){

        // A set, so messages with equal ids collapse to one; the list follows hash order, not file
        // order, and any failure yields an empty list.
        Set<Message> results = new HashSet<Message>();
        try {
            String assetNameTrimmed = assetName.trim();
            String decrypted = AesDecryptor.decrypt(c.getAssets().open(assetNameTrimmed), toUpper(deriveKey(assetNameTrimmed)));

            StringReader reader = new StringReader(decrypted);
            InputSource is = new InputSource(reader);
            results = xmlParser.parseMessages(is);

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<Message> resultList = new ArrayList<Message>();
        resultList.addAll(results);
        results.clear();
        return  resultList;
    }

    public SortedMap<String, String> getMap(String key){
        if (cache == null) return null;
        return cache.get(new SortableKey(key));
    }

    // Builds a 16-character key from the file name padded with every other character from 'A' to 'y'
    String deriveKey(String filename){
        String garbage = "";

        // 65 up to 121 in steps of 2 gives 29 characters.
        for(int i = rangeStart; i < rangeEnd; i+=2){
            garbage += (char)i;
        }

        String mixup = filename  + garbage;
        String derivedKey = "";
        int start = 2;
        // Takes every second character from index 2, jumping back to 5 past the end: a
        // 10-character name gives 39 characters and positions 2 to 32 fit; an empty name gives 29,
        // so after 28 it continues at 5, 7.
        for (int i = 0, pos = start; i < 16; i++, pos += 2){
            if (pos >= mixup.length())
                pos = 5;
            derivedKey += mixup.charAt(pos);
        }
        return derivedKey;
    }


    public SortedMap<SortableKey, SortedMap<String,String>> loadMap(Context c, String assetName){
        // Once cached, the first map is returned whatever assetName is; a failed load leaves cache
        // null, so the next call retries.
        if (cache != null) return cache;

        try {
            String decrypted = AesDecryptor.decrypt(c.getAssets().open(assetName), toUpper(deriveKey(assetName)));

            StringReader reader = new StringReader(decrypted);
            InputSource is = new InputSource(reader);
            cache = xmlParser.readCategories(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache;
    }

    String toUpper(String str){
        return str.toUpperCase();
    }
}
