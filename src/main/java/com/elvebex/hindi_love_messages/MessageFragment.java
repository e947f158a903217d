/*
 * Shows the body of one message in a single page. The message arrives as the "PARCELMESSAGE"
 * argument that MessagePagerAdapter.getItem sets.
 */
package com.elvebex.hindi_love_messages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvebex.datamanager.Message;

public class MessageFragment extends Fragment {


    Message message;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_message, container, false);
        // getArguments returns null when no arguments were set, so this fragment must be created
        // with a "PARCELMESSAGE" bundle.
        this.message = (Message)this.getArguments().getParcelable("PARCELMESSAGE");
        TextView tv = (TextView)view.findViewById(android.R.id.text1);
        tv.setText(this.message.getBody());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
