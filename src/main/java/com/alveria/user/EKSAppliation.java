/*
 * Holds process-wide state for the app. On creation it publishes itself through a static instance
 * and initializes the map SDK. It then keeps shared bean objects, order lists and public flags
 * that activities read and reset. Activities such as MainActivity and SplashActivity reach it
 * through getInstance. It also keeps weak references to low-memory listeners and calls release on
 * each live one when the system reports low memory.
 */
package com.alveria.user;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.alveria.user.bean.AddressToHistoryInfo;
import com.alveria.user.bean.IninInfo;
import com.alveria.user.bean.LocationInfo;
import com.alveria.user.bean.OrderListInfo.OrderListItemInfo;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.bean.SaveIndexOrderInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadFactory;

public class EKSAppliation extends Application {

	/**
	 * Assigned in onCreate, which the platform runs before any activity is created, so getInstance
	 * returns null only before that point.
	 */
	private static EKSAppliation instance;
	private LocationInfo info = new LocationInfo();
	private IninInfo ininInfo = new IninInfo();
	private OrderParmInfo opi = new OrderParmInfo();
	private SaveIndexOrderInfo saveIndexOrderInfo = new SaveIndexOrderInfo();

	public List<OrderListItemInfo> pendingOrders;
	public List<OrderListItemInfo> ongoingOrders;
	public List<OrderListItemInfo> waitSignOrders;
	public List<OrderListItemInfo> alreadySignOrders;
	public List<OrderListItemInfo> cancelledOrders;

	private static final ThreadFactory threadFactory = 
		       new GreenDroidThreadFactory();

	private AddressToHistoryInfo addressToHistoryInfo = new AddressToHistoryInfo();
	/**
	 * MainActivity.onActivityResult sets this false on a RESULT_OK result; the next onResume sets
	 * it back to true instead of routing, unless skipResume comes first.
	 */
	public boolean active = true;

	public boolean backToHome = false;
	public boolean needsReload = false;
	public boolean needsRefresh = false;
	public boolean paused = false;
	public boolean loginPending = false;
	/**
	 * Set by MainScreenStateListener when the screen turns off; MainActivity.onResume clears it on
	 * the next resume and skips its other branches.
	 */
	public boolean skipResume = false;
	public boolean needRefreshPrice = false;

	public static EKSAppliation getInstance() {
		return instance;
	}
	
	public void setActive(boolean active) { 
		this.active = active;
	}
	
	public int count = 0;

	public OrderParmInfo getOrderParmInfo() {
		return opi;
	}

	public AddressToHistoryInfo getAddressToHistoryInfo() {
		return addressToHistoryInfo;
	}
	
	public boolean isActive() {
		return active;
	}

    public IninInfo getIninInfo() {
		return ininInfo;
	}
    
	public SaveIndexOrderInfo getSaveIndexOrderInfo() {
		return saveIndexOrderInfo;
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		SDKInitializer.initialize(this); 
	}

	public void onTerminate() {
		super.onTerminate();
	}
	
	public boolean pendingFlag = false;	
	private ArrayList<WeakReference<LowMemoryListener>> mListeners = 
		       new ArrayList<WeakReference<LowMemoryListener>>();

	/** registerLowMemoryListener 注册低内存监听 */
	public void registerLowMemoryListener(LowMemoryListener listener) {
		// Only a weak reference is stored, so the caller must keep its own strong reference or the
		// listener is dropped on the next low-memory pass.
		mListeners.add(new WeakReference<LowMemoryListener>(listener));
	}

	public void onLowMemory() {
		super.onLowMemory();

		// Notify live listeners and drop the ones that were garbage collected
		for (int i = 0; i < mListeners.size();) {
		  final LowMemoryListener listener = mListeners.get(i).get();
		  if (listener == null) {
		    mListeners.remove(i);
		    continue;
		  }
		  listener.release();
		  // The index moves on only when nothing was removed, because remove shifts the next
		  // element down into index i.
		  i++;
		}
	}

}
