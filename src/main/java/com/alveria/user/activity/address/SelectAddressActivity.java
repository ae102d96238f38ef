/*
 * Address search screen. searchPoi queries Baidu POI search in a fixed city, and recent search
 * keywords are kept in addressHistory.json in app-private storage. loadHistory shows up to the ten
 * newest keywords, or the POI result list when there are none. Picking a POI saves the current
 * search text to history, then returns the description plus name (shortened past 87 characters)
 * and the coordinates under result code 10. Helper classes for focus, text changes, history rows
 * and SDK broadcasts share this activity's package-visible fields.
 */
package com.alveria.user.activity.address;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.HistoryAddressLocal;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**选取地址信息的界面**/
public class SelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener ,OnGetPoiSearchResultListener{
	
	EditText searchEdit;
	private SelectAddressSDKReceiver sdkReceiver;
	private PoiSearch poiSearch;
	ListView searchResultList;
	PoiAdapter poiAdapter;
	HistoryAdapter historyAdapter;
	private int pendingCount = 0;
	/**
	 * While true, onItemClick leaves the location and city empty.
	 */
	boolean noLocation = true;
	/**
	 * Keywords shown by the history list, newest first. onResume clears it before loadHistory
	 * refills it; otherwise entries would repeat on every resume.
	 */
	List<String> recentKeywords = new ArrayList<String>();
	/**
	 * Created once in initViews and reused to carry the result in onItemClick.
	 */
	private Intent resultIntent;
	private TextView nameView;
	private TextView cancelText;
	private ImageView backButton;

	ImageView cancelIcon;
	ListView historyList;

	private Object[] historyArray;
	/**
	 * In-memory copy of the history file. Its search list runs from oldest to newest, because
	 * onItemClick appends at the end and loadHistory reads from the end.
	 */
	private HistoryAddressLocal historyLocal = new HistoryAddressLocal();
	private String keyword = "";
	/**检索信息的数据集合**/
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	TextView addressView;
	TextView removeHistoryText;
	ImageView searchIcon;
	

	private HistoryAddressLocal readHistory(Class<HistoryAddressLocal> clazz)
	{
		// Reads the whole file into memory in 1024-byte chunks and parses it with
		// HttpUtils.parseJson. A missing or empty file leaves historyLocal as it was. An
		// IOException makes the method return null instead.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try
		{
			File file = new File(this.getFilesDir(), "addressHistory.json");
			if (file.exists())
			{
				FileInputStream inputStream = this.openFileInput("addressHistory.json");
				byte[] bs = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(bs)) != -1)
				{
					baos.write(bs, 0, len);
				}
				baos.close();
				inputStream.close();
				
				// Skipping empty content matters because clearHistory saves an empty string to
				// mean no history.
				if((baos.toString() != null) && (!baos.toString().isEmpty()))
				{
					historyLocal = HttpUtils.parseJson(baos.toString(), clazz);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			return null;
		}
		
		return historyLocal;
	}
	
	private void initViews()
	{
		removeHistoryText = (TextView) findViewById(R.id.tv_remove_history);
		historyList = (ListView) findViewById(R.id.lv_retrieve_address_history);
		searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
		cancelIcon = (ImageView) findViewById(R.id.iv_cancel_icon);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		backButton = (ImageView) findViewById(R.id.iv_left_back);
		
		cancelText.setOnClickListener(this);
		backButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_retrieve_address_content);
		searchResultList = (ListView) findViewById(R.id.lv_retrieve_address);
		searchResultList.setOnItemClickListener(this);
		
		cancelIcon.setOnClickListener(this);
		removeHistoryText.setOnClickListener(this);
		
		historyList.setOnItemClickListener(new SelectAddressItemClickListener(this));
		
		// The result Intent and both adapters are built here, so initViews must run before
		// loadHistory or onItemClick use them.
		this.resultIntent =  new Intent();
		this.poiAdapter = new PoiAdapter(this);
		this.historyAdapter = new HistoryAdapter(this);
		
		// The POI search created here is destroyed in onDestroy; its results arrive in
		// onGetPoiResult through this activity.
		this.poiSearch = PoiSearch.newInstance();
		this.poiSearch.setOnGetPoiSearchResultListener(this);
		
		searchEdit.setOnFocusChangeListener(new SelectAddressFocusListener(this));
		searchEdit.addTextChangedListener(new SelectAddressTextWatcher(this));

	}
	
	final void setSearchText(String keyword, int length)
	{
		// setText fires the text watcher registered in initViews, and the cursor is then moved to
		// the end of the new text.
		searchEdit.setText(keyword);
		searchEdit.setSelection(keyword.length());
	}
	
	/**清空历史纪录**/
	private void clearHistory()
	{
		// Empties both the shown keywords and the stored list, then overwrites the file with an
		// empty string, which readHistory treats as no history.
		this.recentKeywords.clear();
		historyLocal.search.clear();
		historyAdapter.notifyDataSetChanged();
		removeHistoryText.setVisibility(View.GONE);
		saveHistory("");
	}
	
	/**执行搜索的操作**/
	final void searchPoi(String keyword)
	{
		// Stores the keyword and asks for the first page (pageNum 0) of at most 20 results;
		// onGetPoiResult receives them asynchronously.
		this.keyword = keyword;
		this.poiSearch
				.searchInCity(new PoiCitySearchOption().city("北京").keyword(keyword).pageNum(0).pageCapacity(20));	
	}
	
	/**
	 * 加载历史纪录的信息
	 */
	final void loadHistory()
	{
		historyLocal = readHistory(HistoryAddressLocal.class);
		
		if (historyLocal.search!=null) 
		{
			historyArray = historyLocal.search.toArray();

			//历史纪录的关键字的处理
			if (historyArray.length <= 10 && historyArray.length > 0) 
			{
				// With one to ten entries, all are copied in reverse, so the newest keyword comes
				// first.
				for (int i = historyArray.length-1; i > -1; i--) 
				{
					this.recentKeywords.add((String) historyArray[i]);
				}
			}
			else if(historyArray.length > 10)
			{
				// With more than ten entries, only the newest ten are copied: for 15 entries, i
				// runs from 14 down to 5.
				for (int i = historyArray.length-1; i > (historyArray.length - 11); i--) 
				{
					this.recentKeywords.add((String) historyArray[i]);
				}
			}
		}
		
		// Any keyword shows the history list and the clear control. With none, the POI result list
		// takes its place with poiAdapter attached.
		if (recentKeywords.size()>0) 
		{
			removeHistoryText.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.VISIBLE);
			searchResultList.setVisibility(View.GONE);
			historyList.setAdapter(historyAdapter);
		}
		else 
		{
			removeHistoryText.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			searchResultList.setVisibility(View.VISIBLE);
			searchResultList.setAdapter(poiAdapter);
		}
	}
	
	/**
	 * 存储历史信息
	 */
	public void saveHistory(String json)
	{
		try
		{
			// MODE_PRIVATE replaces the file's contents instead of appending; errors while opening
			// or writing are caught and ignored.
			FileOutputStream outputStream = this.openFileOutput("addressHistory.json", MODE_PRIVATE);
			outputStream.write(json.getBytes());
			outputStream.close();
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_left_back://返回
			onBackPressed();
			break;
			
		case R.id.iv_cancel_icon:
			// Clearing the text goes through the text watcher like any other edit.
			this.searchEdit.setText("");
			break;
			
		case R.id.tv_cancel:
			onBackPressed();
			break;
			
		case R.id.tv_remove_history:
			clearHistory();
			break;

			default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_retrieve);
		
		// Listens for the two action strings below; the receiver is unregistered in onDestroy.
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        
        sdkReceiver = new SelectAddressSDKReceiver(this);
        this.registerReceiver(sdkReceiver, iFilter);
        
        initViews();
		
	}
	


	

	@Override
	public void onDestroy() 
	{
		// Releases the POI search created in initViews.
		this.poiSearch.destroy();
		super.onDestroy();

		this.unregisterReceiver(sdkReceiver);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) 
	{
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) 
	{
		// An error code clears the shown results. A success with no POI list keeps the previous
		// results on screen.
		if ((result!=null) && (result.error == SearchResult.ERRORNO.NO_ERROR)) 
		{
			if (result.getAllPoi()!=null) 
			{
				// The list object is replaced rather than filled; PoiAdapter reads
				// activity.poiList on every call, so it picks up the new list.
				this.poiList = result.getAllPoi();
			}

			
			this.poiAdapter.notifyDataSetChanged();
		}
		else 
		{
			this.poiList.clear();
			this.poiAdapter.notifyDataSetChanged();
			LogUtils.print(SelectAddressActivity.class, "result.error--->"+result.error.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		this.nameView = (TextView) view.findViewById(R.id.tv_address_info);
		addressView = (TextView) view.findViewById(R.id.tv_address_info2);
		
		String location = "";
		String city = "";
		String describeInfo = "";
		
		//获取坐标
		if (!noLocation&&this.poiList!=null) 
		{
			location = this.poiList.get(position).location.latitude+","
					+this.poiList.get(position).location.longitude;
			city = this.poiList.get(position).city;
		}
		
		String searchText = this.searchEdit.getText().toString();
		// Moving the current search text to the end keeps each keyword once and makes it the
		// newest entry in the saved history.
		if (historyLocal.search.contains(searchText)) 
		{
			historyLocal.search.remove(searchText);
		}
		
		historyLocal.search.add(searchText);
		// History is written before the result is returned, so the keyword persists even though
		// the screen finishes right after.
		saveHistory(HttpUtils.toJson(historyLocal));
		
        String path = nameView.getText().toString();
        describeInfo = addressView.getText().toString();
        String incode = getIntent().getStringExtra("incode");
        LogUtils.print(SelectAddressActivity.class, "describeInfo:-->"+describeInfo+"location"+location);
        
        if (!path.isEmpty()&&!describeInfo.isEmpty()) 
        {
        	//规定地址的长度是87.超出后，截取后加省略号
        	if ((describeInfo+path).length() > 87) 
        	{
        		// The description is cut to 87 minus the name length, then an ellipsis is added: a
        		// 20-character name with an 80-character description keeps 67 description
        		// characters.
        		describeInfo = describeInfo.substring(0, (87-path.length()))+"…";
			}
		}
        
        //返回相应信息
        this.resultIntent.putExtra("addressDate", describeInfo+path);
        this.resultIntent.putExtra("location", location);
        // Result code 10 carries addressDate (description followed by name) and location back to
        // the caller.
        this.setResult(10, resultIntent);
        
        this.finish();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectAddressActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart("SelectAddressActivity");
		MobclickAgent.onResume(this);
		
		// Cleared first because loadHistory appends to recentKeywords.
		this.recentKeywords.clear();
		loadHistory();
		
		Intent intent = getIntent();
		if (intent != null)
		{
			// A keyword passed as addressInfo prefills the search box, which fires the text
			// watcher just as typing would.
			String keyword = intent.getStringExtra("addressInfo");
			//关键字设置
			if ((keyword != null) && (!keyword.isEmpty()))
			{
				this.setSearchText(keyword,keyword.length());
			}
		}
	}
}
