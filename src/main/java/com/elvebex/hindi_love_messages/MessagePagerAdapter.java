package com.elvebex.hindi_love_messages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.q;

import com.elvebex.datamanager.Message;

import java.util.List;

public class MessagePagerAdapter extends q {

    private List<Message> messages;

    public MessagePagerAdapter(n fragmentmanager) {
        super(fragmentmanager);
    }

    /**
     * Returns POSITION_NONE for every item, so each data change rebuilds all pages; removal
     * depends on this.
     */
    @Override
    public int a(Object item) {
        return -2;
    }

    @Override
    public Fragment a(int pos) {
        Bundle args = new Bundle();
        Fragment fragment = new MessageFragment();
        // Message goes in as a Parcelable, so the fragment holds a copy rather than the list's
        // object.
        args.putParcelable("PARCELMESSAGE", this.messages.get(pos));
        fragment.g(args);
        return fragment;
    }

    /**
     * Keeps the list itself; a change to it shows only after notifyDataSetChanged.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public int b() {
        return this.messages.size();
    }
}
