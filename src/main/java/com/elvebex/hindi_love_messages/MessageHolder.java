package com.elvebex.hindi_love_messages;

import com.elvebex.datamanager.Message;
import com.elvebex.datamanager.MessageRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection shared by the list page and the pager: the shown messages, their heading and the
 * asset file they came from.
 */
public class MessageHolder {
    /**
     * getInstance is not synchronized and no field is guarded, so all use has to stay on one
     * thread.
     */
    private static MessageHolder instance = null;

    private List<Message> messages = new ArrayList<Message>();
    private String label = "";
    /**
     * Empty until setTarget is called; send passes it to the repository unchanged.
     */
    private String target = "";

    public static MessageHolder getInstance() {
        if (instance == null) instance = new MessageHolder();
        return instance;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        // The caller's list itself is kept, not a copy, so later changes to it show here.
        this.messages = messages;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Hands the favourites of the selection, the messages whose read flag is set, back to the
     * repository: the complete list in favourites mode, the target asset's set otherwise.
     */
    public void send(MessageRepository repository, boolean favouritesOnly) {
        // With no messages, or none flagged, an empty list is still handed over.
        List<Message> favourites = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.isRead()) favourites.add(message);
        }
        repository.storeMessages(target, favourites, favouritesOnly);
    }
}
