/*
 * Caches the text views and divider of a recycled exchange record row, stored in the row's tag by
 * ExchangeHistoryAdapter.
 */
package com.alveria.user.adapter;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {
  TextView bizTypeView;
  TextView timeView;
  TextView moneyView;
  TextView typeView;
  View lineView;
  final ExchangeHistoryAdapter adapter;

  ItemViewHolder(ExchangeHistoryAdapter adapter) {
    this.adapter = adapter;
  }
}
