package com.alveria.user.activity.address;

import android.view.View;
import android.widget.AdapterView;

class SelectAddressItemClickListener implements AdapterView.OnItemClickListener {

    final SelectAddressActivity activity;

    SelectAddressItemClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes recentKeywords directly and is passed to setSearchText together with
        // the keyword.
        String keyword = activity.recentKeywords.get(position);
        activity.setSearchText(keyword, position);
    }
}
