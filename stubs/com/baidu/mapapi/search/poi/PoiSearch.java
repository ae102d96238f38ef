// Stand-in for the Baidu Map SDK's PoiSearch (no registry serves the SDK): searches the small place list below by keyword and city, answered on the main thread.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	/** 地点表：名称、地址、城市、纬度、经度 */
	private static final String[][] PLACES = {
		{ "天安门", "北京市东城区东长安街", "北京市", "39.915119", "116.403963" },
		{ "故宫博物院", "北京市东城区景山前街4号", "北京市", "39.924091", "116.403414" },
		{ "北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "39.909700", "116.433900" },
		{ "长安街加油站", "北京市东城区前门东大街", "北京市", "39.898900", "116.405900" },
		{ "王府井停车场", "北京市东城区王府井大街", "北京市", "39.914500", "116.411600" },
		{ "前门老北京餐厅", "北京市东城区前门大街", "北京市", "39.897500", "116.398200" },
		{ "东长安街酒店", "北京市东城区东长安街33号", "北京市", "39.910900", "116.414100" },
		{ "北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.901300", "116.328200" },
		{ "北京南站", "北京市丰台区永外大街车站路12号", "北京市", "39.871800", "116.385100" },
		{ "王府井百货大楼", "北京市东城区王府井大街255号", "北京市", "39.920000", "116.416800" },
		{ "西单大悦城", "北京市西城区西单北大街131号", "北京市", "39.913300", "116.379900" },
		{ "三里屯太古里", "北京市朝阳区三里屯路19号", "北京市", "39.938800", "116.462000" },
		{ "国贸商城", "北京市朝阳区建国门外大街1号", "北京市", "39.915000", "116.466600" },
		{ "中关村广场", "北京市海淀区中关村大街", "北京市", "39.989000", "116.316000" },
		{ "北京大学", "北京市海淀区颐和园路5号", "北京市", "39.999000", "116.316400" },
		{ "清华大学", "北京市海淀区双清路30号", "北京市", "40.008700", "116.333100" },
		{ "颐和园", "北京市海淀区新建宫门路19号", "北京市", "39.999900", "116.275500" },
		{ "首都国际机场", "北京市顺义区首都机场路", "北京市", "40.079900", "116.603100" },
		{ "上海站", "上海市静安区秣陵路303号", "上海市", "31.255400", "121.462000" },
		{ "上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.194700", "121.327300" },
		{ "东方明珠", "上海市浦东新区世纪大道1号", "上海市", "31.245400", "121.506200" },
		{ "外滩", "上海市黄浦区中山东一路", "上海市", "31.239700", "121.490500" },
		{ "人民广场", "上海市黄浦区人民大道", "上海市", "31.233600", "121.481900" },
		{ "南京东路步行街", "上海市黄浦区南京东路", "上海市", "31.240700", "121.484800" },
		{ "浦东国际机场", "上海市浦东新区启航路900号", "上海市", "31.150800", "121.805300" },
		{ "复旦大学", "上海市杨浦区邯郸路220号", "上海市", "31.303300", "121.510100" },
	};

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** searchInCity 在城市内按关键字搜索 */
	public boolean searchInCity(PoiCitySearchOption option) {
		ArrayList<PoiInfo> found = new ArrayList<PoiInfo>();
		String keyword = option.keyword == null ? "" : option.keyword.trim();
		int skip = option.pageNum * option.pageCapacity;
		// Matches keywords as substrings against the fixed list held in memory, with no network
		// request, whereas the SDK's searchInCity asks Baidu's online place search. pageNum skips
		// whole pages of matches: with pageNum 1 and capacity 10, skip starts at 10, so the first
		// 10 matches fail and the 11th is the first one kept.
		for (String[] p : PLACES) {
			if ((option.city == null || p[2].startsWith(option.city))
					&& keyword.length() > 0 && (p[0].contains(keyword) || p[1].contains(keyword))
					&& skip-- <= 0 && found.size() < option.pageCapacity) {
				PoiInfo info = new PoiInfo();
				info.name = p[0];
				info.address = p[1];
				info.city = p[2];
				info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
				found.add(info);
			}
		}
		final PoiResult result = new PoiResult();
		if (found.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.allPoi = found;
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
