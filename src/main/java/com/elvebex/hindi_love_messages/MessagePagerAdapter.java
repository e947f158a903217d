/*
 * Supplies one MessageFragment per message in the list it is given, passing the message as the
 * "PARCELMESSAGE" argument. setMessages must be called before the adapter is attached, because
 * getCount reads the list.
 */
package com.elvebex.hindi_love_messages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elvebex.datamanager.Message;

import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Message> messages;

    public MessagePagerAdapter(FragmentManager fragmentmanager) {
        super(fragmentmanager);
    }

    /**
     * Marks every page as changed, so each notifyDataSetChanged rebuilds all pages and a removed
     * message disappears at once.
     */
    @Override
    public int getItemPosition(Object item) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int pos) {
        Bundle args = new Bundle();
        Fragment fragment = new MessageFragment();
        args.putParcelable("PARCELMESSAGE", this.messages.get(pos));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes show up after
     * notifyDataSetChanged.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }
}
