/*
 * Shows the customer's orders with orderStatus "103" in a pull-to-refresh list that supports
 * paging, in the same way as the receive page but with its own cache and callbacks. On start it
 * reuses MainActivity's cached waitSignList when one exists, and otherwise it asks the server.
 * Pull-down and load-more each post their own request, whose callbacks receive this fragment.
 * onCreate must run before loadData, since it supplies the context, preferences, list and adapter.
 * Tapping a row opens the detail screen with title index 2.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.alveria.user.bean.OrderListInfo;
import com.alveria.user.bean.OrderListInfo.OrderListItemInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.view.RefreshListView;
import com.alveria.user.view.intef.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 待签收页面
 *
 */
public class WaitSignItemsFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {
    private View rootView;
    public Context context;
    WaitSignAdapter orderAdapter;
    List<OrderListItemInfo> orders;
    OrderListInfo orderListInfo = new OrderListInfo();
    RefreshListView orderListView;
    RelativeLayout emptyLayout;
    TextView emptyText;
    OrderListFragment orderListFragment;
    private SharedPreferences prefs;
    /**
     * Becomes true when a pull-down refresh starts; while it is true, onItemClick does nothing.
     */
    boolean refreshing = false;
    /**
     * Page counter sent by requestNextPage; it starts at 1 and onLoadMoring raises it before each
     * request.
     */
    int pageNo = 1;
    /**
     * Compared with the string "true" in onLoadMoring, so the empty start value blocks load-more
     * until it is assigned.
     */
    String moreFlag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(WaitSignItemsFragment.class, "WaitGetItemsFragment-->onCreateView");
        // rootView is inflated only once; a later onCreateView returns the same view after
        // detaching it from any old parent, since a view that still has a parent cannot be added
        // to another.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.wait_sign_items, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(savedInstanceState);
    }

    /**
     * Finds the views in rootView and registers this fragment for taps and refresh events;
     * loadData runs it on each call, so the listeners are registered again each time.
     */
    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kong);
        emptyText = (TextView) rootView.findViewById(R.id.tv_text_des);
        orderListView = (RefreshListView) rootView.findViewById(R.id.lv_wait_receive);
        orderListView.setOnItemClickListener(this);
        orderListView.setOnRefreshListener(this);
        emptyLayout.setOnClickListener(new WaitSignRetryClickListener(this));
    }

    /**
     * With no network it shows the empty view with the network text. With network inside
     * MainActivity it requests orders when waitSignList is null, shows the cached list when it
     * holds at least one order, and shows the no-orders text when it is empty. Any other host with
     * network triggers no request.
     */
    private void loadData(Bundle savedInstanceState) {
        initViews();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            emptyLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
            emptyText.setText("网络出了点问题~点击刷新页面~");
        } else {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                orderListFragment = mainActivity.getOrderListFragment();
                if (null == orderListFragment.waitSignList) {
                    requestOrders();
                } else {
                    int size = orderListFragment.waitSignList.size();
                    if (size > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);
                        // From here on orders and the cache are the same list object, so a change
                        // made through either one is visible in both.
                        orders = orderListFragment.waitSignList;
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                        emptyText.setText("暂时没有待签收的订单哦~");
                    }
                }
            }
        }
        // The adapter is attached whichever branch ran, even when the list view is hidden.
        orderListView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity becomes the context for the requests, dialogs and toasts; it is null
        // until onCreate runs.
        context = getActivity();
        prefs = context.getSharedPreferences("customer", Context.MODE_PRIVATE);
        orders = new ArrayList<OrderListItemInfo>();
        LogUtils.d(WaitReceiveOrderFragment.class, "WaitReceiveOrderFragment-->onCreate");
        // Built once with this fragment; later code only attaches or notifies this same adapter.
        orderAdapter = new WaitSignAdapter(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 页面统计---------------start---------------------
         */
        MobclickAgent.onPageStart("WaitSignItemsFragment");
        /**
         * 页面统计---------------end---------------------
         */
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 页面统计---------------start---------------------
         */
        MobclickAgent.onPageEnd("WaitSignItemsFragment");
        /**
         * 页面统计---------------end---------------------
         */
        LogUtils.d(WaitSignItemsFragment.class, "WaitGetItemsFragment-->onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(WaitSignItemsFragment.class, "WaitGetItemsFragment-->onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(WaitSignItemsFragment.class, "WaitGetItemsFragment-->onDestroy");
    }

    // 网络请求获得订单列表
    final void requestOrders() {
        DialogUtils.showLoading(context);
        // customerId is read from the "customer" preferences, with "100" used when no value is
        // stored.
        String customerId = prefs.getString("customerId", "100");
        Map<String, Object> order_Info = new HashMap<String, Object>();
        Map<String, Object> action_Inf = new HashMap<String, Object>();
        Map<String, Object> stringMap = new HashMap<String, Object>();
        order_Info.put("customerId", customerId);
        order_Info.put("orderStatus", "103");

        order_Info.put("imei", DeviceUtils.getImei(context));
        String action_info = new JSONObject(order_Info).toString();
        action_Inf.put("action_name", "getCustomerOrders");
        action_Inf.put("action_info", action_info);
        stringMap.put("param", new JSONObject(action_Inf).toString());
        HttpUtils.post(context, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", stringMap, OrderListInfo.class, new WaitSignLoadCallback(this), new WaitSignLoadErrorCallback(this));

    }

    /**
     * 加载下一页
     */
    private void requestNextPage() {
        String customerId = prefs.getString("customerId", "100");
        Map<String, Object> order_Info = new HashMap<String, Object>();
        Map<String, Object> action_Inf = new HashMap<String, Object>();
        Map<String, Object> stringMap = new HashMap<String, Object>();
        order_Info.put("customerId", customerId);
        order_Info.put("orderStatus", "103");
        order_Info.put("pageNo", pageNo);
        order_Info.put("imei", DeviceUtils.getImei(context));
        String action_info = new JSONObject(order_Info).toString();
        action_Inf.put("action_name", "getCustomerOrders");
        action_Inf.put("action_info", action_info);
        stringMap.put("param", new JSONObject(action_Inf).toString());
        HttpUtils.post(context, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", stringMap, OrderListInfo.class, new WaitSignMoreCallback(this), new WaitSignMoreErrorCallback(this));
    }

    /**
     * 下拉刷新
     */
    private void requestRefresh() {
        String customerId = prefs.getString("customerId", "100");
        Map<String, Object> order_Info = new HashMap<String, Object>();
        Map<String, Object> action_Inf = new HashMap<String, Object>();
        Map<String, Object> stringMap = new HashMap<String, Object>();
        order_Info.put("customerId", customerId);
        order_Info.put("orderStatus", "103");
        order_Info.put("imei", DeviceUtils.getImei(context));
        String action_info = new JSONObject(order_Info).toString();
        action_Inf.put("action_name", "getCustomerOrders");
        action_Inf.put("action_info", action_info);
        stringMap.put("param", new JSONObject(action_Inf).toString());
        HttpUtils.post(context, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", stringMap, OrderListInfo.class, new WaitSignRefreshCallback(this), new WaitSignRefreshErrorCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.d(WaitReceiveOrderFragment.class, "orderinfoListsize:-->item" + orders.size());
        // While refreshing is true taps are ignored; an empty orders list shows a toast instead of
        // opening details.
        if (!refreshing) {
            if (orders.size() > 0) {
                if (null != orderListFragment) {
                    // The shared order lists are saved before the detail screen is started.
                    orderListFragment.saveOrderLists();
                }
                Intent detailIntent = new Intent(context, WaitRecieveOrderDetialActivity.class);
                // Rows are offset by one against orders: a tap at position 3 reads orders.get(2),
                // and position 0 is never an order row.
                detailIntent.putExtra("orderId", orders.get(position - 1).orderId);
                // Title index 2 and request code 1005 tell this page apart from the receive page's
                // 0 and 1003.
                detailIntent.putExtra("currentTitleIndex", 2);
                // When the application's needsReload flag is set, the detail screen also gets
                // isIndexToOrder = true.
                if (EKSAppliation.getInstance().needsReload) {
                    detailIntent.putExtra("isIndexToOrder", true);
                }
                startActivityForResult(detailIntent, 1005);
            } else {
                DialogUtils.showToast(context, "没有可用的数据");
            }
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            refreshing = true;
            requestRefresh();
        } else {
            orderListView.onRefreshFinish();
            emptyLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
            emptyText.setText("网络出了点问题~点击刷新页面~");
        }
    }

    @Override
    public void onLoadMoring() {
        // Load-more runs only on the exact string "true"; any other value only calls
        // onRefreshFinish.
        if ("true".equals(moreFlag)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Raised before requestNextPage so the request asks for the following page, e.g. 2
                // after the first page.
                pageNo++;
                requestNextPage();
            } else {
                orderListView.onRefreshFinish();
                emptyLayout.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
                emptyText.setText("网络出了点问题~点击刷新页面~");
            }
        } else {
            orderListView.onRefreshFinish();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only writes a log line; no data is reloaded here.
        if (isVisibleToUser) {
            LogUtils.d(WaitReceiveOrderFragment.class, "这是带接单页面1");
        }
    }

}
