/*
 * Renders a mixed list in which positions 0, 7, 14 … hold NativeExpressAdView objects and every
 * other position holds a Message, matching the layout MessageListPage builds. Message rows inflate
 * rowlayout_message. Ad rows inflate native_ad and move the ad view into its container.
 */
package com.elvebex.hindi_love_messages;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.elvebex.datamanager.Message;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter<Object> {


	private final Activity activity;
	/**
	 * Same list given to the superclass. MessageListPage changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private final List<Object> items;


	public MessageListAdapter(Activity activity, List<Object> items ) {
		super(activity,R.layout.rowlayout_message, items);
		this.activity=activity;
		this.items=items;
	}

	static class ViewHolder {
		public TextView label;
	}

	/**
	 * The row type is chosen by position % 7: position 8 gives a message row and 14 an ad row.
	 * convertView is not reused, so each call inflates a new row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutinflater =  activity.getLayoutInflater();

		View view=null;
		String message;
		if (position % 7 !=0) {
			view = layoutinflater.inflate(R.layout.rowlayout_message, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.label = (TextView) view.findViewById(R.id.label);
			view.setTag(viewHolder);
			message=((Message)this.items.get(position)).getBody();
			viewHolder.label.setText(message);
		} else {
			view = layoutinflater.inflate(R.layout.native_ad, null);
			// Detach the ad view from any previous row before adding it to this one.
			LinearLayout adCardView = (LinearLayout) view.findViewById(R.id.ad_ll_view);
			adCardView.removeAllViews();
			NativeExpressAdView adView = (NativeExpressAdView) this.items.get(position);
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeAllViews();
			}
			adCardView.addView(adView);
		}

		return view;
	}


}
