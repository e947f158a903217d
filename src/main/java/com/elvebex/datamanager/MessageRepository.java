/*
 * Single shared instance, created on the first getInstance call, combining EncryptedDataLoader for
 * encrypted assets with FavoritesStore for saved messages. loadMessages merges the two, marking a
 * fresh asset message read when the saved folder of the same name holds its id.
 */
package com.elvebex.datamanager;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class MessageRepository {
    private static MessageRepository instance = null;
    private EncryptedDataLoader loader = null;
    private FavoritesStore favorites = null;

    MessageRepository(){
        if (loader == null) loader = new EncryptedDataLoader();
        if (favorites == null) favorites = new FavoritesStore();
    }

    public static MessageRepository getInstance(){
        if (instance == null) instance = new MessageRepository();
        return instance;
    }

    public List<Message> getAllMessages(Context c){
        return favorites.getMessages(c, "*");
    }

    public Set<SortableKey> getKeys(Context c, String assetName){
        return this.loader.loadMap(c, assetName).keySet();
    }

    public SortedMap<String, String> getAssetMap(String assetName){
        return this.loader.getMap(assetName);
    }


    /**
     * false replaces only the named folder; true keeps in every folder just the messages in the
     * list and ignores assetName.
     */
    public void storeMessages(String assetName, List<Message> messages, boolean completeList){
        if (!completeList)
            this.favorites.setMessages(assetName, messages);
        else
            this.favorites.retainOnly(messages);
    }

    public List<Message> loadMessages(Context c, String assetName){
        Log.d(this.getClass().getName(), assetName);

        List<Message> messages = this.loader.loadMessages(c, assetName);
        // This call also marks the stored favourites of that folder read.
        List<Message> readMessages = this.favorites.getMessages(c, assetName);
         if (readMessages.size() == 0) return messages;

        int messageCount = messages.size();
        Map<Integer,Integer> readSet = new HashMap<Integer, Integer>(readMessages.size());
        for (Message message  : readMessages)
            readSet.put(message.getMessageId(),1);

        // Example: asset ids 1, 2 and 3 with saved ids 2 and 9 mark only 2 read; 9 is not in the
        // asset and is ignored.
        for (int i = 0; i < messageCount; i++){
            if (readSet.containsKey(messages.get(i).getMessageId())) {
                messages.get(i).setRead(true);
            }
        }

        readSet.clear();
        // Clears only the copied list, not the stored favourites.
        readMessages.clear();

        return messages;
    }

    public void saveFavorites(Context c){
        this.favorites.save(c);
    }
}
