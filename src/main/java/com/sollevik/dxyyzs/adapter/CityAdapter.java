/*
 * Fills a city row with the display text of its item, through the populateDataForRow hook that it
 * overrides from ContactListAdapter.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.weidgt.ContactItemInterface;
import com.sollevik.dxyyzs.weidgt.ContactListAdapter;

import java.util.List;

public class CityAdapter extends ContactListAdapter {

	public CityAdapter(Context context, int textViewResourceId, List<ContactItemInterface> items) {
        super(context, textViewResourceId, items);
	}

	@Override
	public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
		// The name view is looked up inside infoRowContainer on every bind; no holder caches it.
		View infoRowContainer = parentView.findViewById(R.id.infoRowContainer);
		TextView no = (TextView) infoRowContainer.findViewById(R.id.cityName);
		no.setText(item.getDisplayInfo());
	}
	
}
