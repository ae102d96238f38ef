/*
 * Caches the title view of a recycled ExchangeHistoryAdapter header row.
 */
package com.alveria.user.adapter;

import android.widget.TextView;

class HeaderViewHolder {
  TextView titleView;
  final ExchangeHistoryAdapter adapter;

  HeaderViewHolder(ExchangeHistoryAdapter adapter) {
    this.adapter = adapter;
  }
}
