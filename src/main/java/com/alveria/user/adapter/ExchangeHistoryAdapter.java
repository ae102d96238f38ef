/*
 * Feeds a sticky-header list of account exchange records. Rows whose recordTitle is the same get
 * the same header id, because the id is the title's hashCode, and that header shows the title.
 * Both row views and header views reuse recycled views through a holder stored in the view's tag.
 * setData keeps the caller's list and adds each title it has not seen before to headerTitles.
 */
package com.alveria.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;
import com.alveria.user.bean.AccountExchageHistorys.ExchageHistory;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.view.headList.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private final Context context;
	private LayoutInflater inflater;
	private List<String> headerTitles = new ArrayList<String>();
	private List<ExchageHistory> records = new ArrayList<ExchageHistory>();

	public ExchangeHistoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 更新数据
	 * 
	 * @param records
	 */
	public void setData(List<ExchageHistory> records) {
		// The caller's list is stored, not copied, and a null list throws in the loop below.
		this.records = records;
		for (ExchageHistory exchageHistory : records) {
			// Titles build up across calls and are not removed here, so headerTitles holds each
			// distinct title seen since the adapter was created.
			if (!headerTitles.contains(exchageHistory.recordTitle)) {
				headerTitles.add(exchageHistory.recordTitle);
			}
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public long getHeaderId(int position) {
		ExchageHistory record = records.get(position);
		// For example, two records titled "Jan" both return "Jan".hashCode() and share one header.
		// A null recordTitle throws.
		return record.recordTitle.hashCode();
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		HeaderViewHolder holder;
		LogUtils.log(ExchangeHistoryAdapter.class, "adapter:-->headPosition:"
						+ position);
		if (view == null) {
			holder = new HeaderViewHolder(this);
			view = inflater.inflate(
					R.layout.header, parent, false);
			holder.titleView = (TextView) view.findViewById(R.id.tv_header);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) view.getTag();
		}

		if(records.size()>0){
			String recordTitle = records.get(position).recordTitle;
			holder.titleView.setText(recordTitle);
		}
		return view;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		if (view == null) {
			holder = new ItemViewHolder(this);
			view = inflater.inflate(R.layout.test_list_item_layout, parent,
					false);
			holder.bizTypeView = (TextView) view
					.findViewById(R.id.tv_exchangesmall_type);
			holder.timeView = (TextView) view.findViewById(R.id.tv_exchange_time);
			holder.moneyView = (TextView) view.findViewById(R.id.tv_exchange_money);
			holder.typeView = (TextView) view.findViewById(R.id.exchange_type);
			holder.lineView = view.findViewById(R.id.view_line);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		if(records.size()>0){
			String exchangeType = records.get(position).exchangeType;
			String exchangeTypeStr = records.get(position).exchangeTypeStr;
			String exchangeMoney = records.get(position).exchangeMoney;
			String bizExchangeTypeStr = records.get(position).bizExchangeTypeStr;
			String exchangeTime = records.get(position).exchangeTime;
			holder.bizTypeView.setText(bizExchangeTypeStr);
			holder.timeView.setText(exchangeTime);
			holder.typeView.setText(exchangeTypeStr);
			// A "1" type shows "+ 50" for an amount of 50 and a "0" type shows "- 50". Any other
			// type leaves the money text that the recycled view already held.
			if("1".equals(exchangeType)){
				holder.moneyView.setText("+ " + exchangeMoney);
			}else if("0".equals(exchangeType)){
				holder.moneyView.setText("- " + exchangeMoney);
			}
			LogUtils.log(ExchangeHistoryAdapter.class, "adapter:-->position:"
					+ position);
		}
		return view;
	}

}
