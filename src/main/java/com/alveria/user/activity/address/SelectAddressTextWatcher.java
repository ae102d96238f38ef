/*
 * Watches the address search field. While text is present, onTextChanged starts a POI search with
 * the new text. afterTextChanged then swaps the history list for the search result list and shows
 * the cancel icon. When the field becomes empty, both callbacks clear poiList, and
 * afterTextChanged reloads the keyword history into its list and hides the cancel icon.
 */
package com.alveria.user.activity.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectAddressTextWatcher implements TextWatcher {

    final SelectAddressActivity activity;

    SelectAddressTextWatcher(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptiness is read from the field itself rather than from the Editable argument.
        if (activity.searchEdit.getText().toString().isEmpty()) {
            activity.recentKeywords.clear();
            activity.loadHistory();
            activity.removeHistoryText.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.searchResultList.setVisibility(View.GONE);
            activity.historyList.setAdapter(activity.historyAdapter);
            activity.historyAdapter.notifyDataSetChanged();
            // poiList is only cleared when it exists, so an empty field before any search does not
            // touch it.
            if (activity.poiList != null) {
                activity.poiList.clear();
                activity.poiAdapter.notifyDataSetChanged();
            }
            activity.cancelIcon.setVisibility(View.GONE);
        } else
        {
            activity.removeHistoryText.setVisibility(View.GONE);
            activity.historyList.setVisibility(View.GONE);
            activity.searchResultList.setVisibility(View.VISIBLE);
            // The result adapter is set again on every non-empty change, not only the first time.
            activity.searchResultList.setAdapter(activity.poiAdapter);
            activity.poiAdapter.notifyDataSetChanged();
            activity.cancelIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit resets noLocation before any search is started.
        activity.noLocation = false;
        if (activity.searchEdit.getText().toString().isEmpty()) {
            if (activity.poiList != null) {
                activity.poiList.clear();
                activity.poiAdapter.notifyDataSetChanged();
            }
        } else
        {
            activity.searchPoi(s.toString());
        }
    }
}
