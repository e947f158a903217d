/*
 * Keeps saved messages grouped by folder name and persists them as XML in the private file "fav".
 * The map is read lazily on the first getMessages call, edited in memory by setMessages and
 * retainOnly, and written out by save.
 */
package com.elvebex.datamanager;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.InputSource;

public class FavoritesStore {
    Map<String,Set<Message>> favorites = new HashMap<String, Set<Message>>();
    MessageCounts counts = new MessageCounts();

    boolean loaded = false;

    XmlMessageStore xmlSerializer = new XmlMessageStore();

    public List<Message> getMessages(Context c, String assetName) {
        if (!loaded){
            load(c);
        }

        List<Message> results = new ArrayList<Message>();
        Set<Message> all = new HashSet<Message>();
        // Any name containing an asterisk asks for every folder; the union is built in a set, so a
        // message filed in two folders appears once, while an unknown folder gives an empty list.
        if (assetName.contains("*")){// request for all messages
            for(Map.Entry<String, Set<Message>> entry : favorites.entrySet()){
                all.addAll(entry.getValue());
            }
            results.addAll(all);
            all.clear();
        } else if (true == favorites.containsKey(assetName)) {
            results =  new ArrayList<Message>(favorites.get(assetName));
        }
        int size = results.size();
        // The list holds the same objects as the stored sets, so marking them read changes the
        // stored messages too.
        for (int i =0; i < size; i++){
            results.get(i).setRead(true);
        }
        return  results;
    }

    void load(Context c){
        FileInputStream fis = null;
        try {
            try{
                fis = c.openFileInput("fav");
            } catch(FileNotFoundException ex){
                FileOutputStream fos = c.openFileOutput("fav",Context.MODE_PRIVATE);
                fos.close();
                return;
            }

            favorites = xmlSerializer.readFolders(new InputSource(fis));
            loaded = true;
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setMessages(String assetName, List<Message> messages) {
        // Reuses the existing set, emptying and refilling it in place; messages with equal ids
        // collapse to one.
        if (favorites.containsKey(assetName)) {
            favorites.get(assetName).clear();
            favorites.get(assetName).addAll(messages);
        } else {
            favorites.put(assetName, new HashSet<Message>(messages));
        }

    }

    public void  retainOnly(List<Message> messages){
        Map<Integer,Integer> readSet = new HashMap<Integer, Integer>();
        for(Message msg : messages){
            readSet.put(msg.getMessageId(), 1);
        }

        // Removes, from every folder, each message whose id is absent from the list; folders
        // remain even when emptied, and removal goes through the iterator to avoid
        // ConcurrentModificationException.
        for(Map.Entry<String, Set<Message>> entry : favorites.entrySet()){
            Iterator<Message> it = entry.getValue().iterator();
            while(it.hasNext()){
                Message msg = it.next();
                if (!readSet.containsKey(msg.getMessageId()))
                    it.remove();
            }
        }

        readSet.clear();
    }

    public void save(Context c){
        try {
            // MODE_PRIVATE replaces whatever the file held before.
            FileOutputStream fos = c.openFileOutput("fav",Context.MODE_PRIVATE);

            xmlSerializer.save(fos, this.favorites);
            // Clears the map after saving, so the next read loads the saved file again.
            favorites.clear();
            loaded = false;
        } catch (Exception e){
            e.printStackTrace();
        }

    }

}
