package com.alveria.user.activity.address;

import android.view.View;
import android.widget.AdapterView;

class SelectAddressItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SelectAddressActivity activity;

    SelectAddressItemClickListener(SelectAddressActivity selectaddressactivity) {
        activity = selectaddressactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes recentKeywords directly and is passed to setSearchText together with
        // the keyword.
        String s = (String)activity.recentKeywords.get(i);
        activity.setSearchText(s, i);
    }
}
