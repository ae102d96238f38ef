/*
 * Shows a nearby-search overlay during route guidance: it inflates a layout, adds it to the given
 * root container and routes its buttons to onClick. Four category buttons set searchCatalog and
 * searchCategory and call searchNearby, which builds a SearchCircle and starts an asynchronous
 * catalog search through BNPoiSearcher. The observer is registered in the constructor and removed
 * in release. updateBkgLayer draws a result list on map layer 4, and onPoiSelected centres on one
 * result and opens the action bar, which adds that POI as a via point. Back and exit send an event
 * to RouteGuideFSM.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.GuideControl;
import com.baidu.navisdk.ui.routeguide.control.MapControl;
import com.baidu.navisdk.ui.routeguide.control.ViewControl;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.alveria.user.R;

import java.util.ArrayList;

public class RouteGuidePoiSearchView extends BaseGuideView
  implements View.OnClickListener
{
  /**
   * Set by searchNearby and read by adjustMapCenter. updateBkgLayer with a non-empty list
   * therefore needs a search to have run first, or it throws NullPointerException.
   */
  SearchCircle searchCircle;
  int searchCatalog;
  private SearchPoi selectedPoi;
  /**
   * This is -1 until a category button is pressed, then 0 to 3. A value of 3 widens the search
   * radius to 60000, and the value is also passed to updateBkgCache.
   */
  private int searchCategory = -1;
  /**
   * 0 makes searchNearby try the car position first. Any other value searches around the screen
   * centre.
   */
  int useCurrentLocation = 0;
  /**
   * true after showRoutePanel and false after exitSearch. It decides what onBackPressed does and
   * which of bottomLayout or backLayout onPoiSelected shows.
   */
  private boolean isPanelExpanded = false;
  private BNPoiSearcherObserver poiObserver = new PoiSearcherObserver(this);

  Activity activity;
  private ViewGroup parentContainer;
  private View rootView;
  private LinearLayout backLayout;
  private TextView backLabel;
  private LinearLayout bottomLayout;
  private RelativeLayout categoryLayoutOne;
  private ImageView categoryIconOne;
  private TextView categoryLabelOne;
  private RelativeLayout categoryLayoutTwo;
  private ImageView categoryIconTwo;
  private TextView categoryLabelTwo;
  private RelativeLayout categoryLayoutThree;
  private ImageView categoryIconThree;
  private TextView categoryLabelThree;
  private RelativeLayout categoryLayoutFour;
  private ImageView categoryIconFour;
  private TextView categoryLabelFour;
  /**
   * Three views whose backgrounds applyTheme sets in a loop that skips null entries.
   */
  private View[] categoryViews;
  private RelativeLayout actionLayout;
  private TextView aboutLabel;
  private TextView poiNameLabel;
  private ImageView closeIcon;
  private LinearLayout exitLayout;
  ImageButton searchAreaButton;
  /**
   * onClick reads indexes 0 to 3 of catalogCodes, so the array must hold at least four entries,
   * each a hex string.
   */
  private String[] catalogCodes;
  private String[] catalogNames;
  /**
   * restartSearch does nothing while this is false. The constructor sets it to false.
   */
  boolean isSearchReady;

  /**
   * All lookups and listener setup happen before rootView is added to root, which is the last
   * step. Each instance should be paired with a release call, which detaches both the view and the
   * observer.
   */
  public RouteGuidePoiSearchView(Activity activity, ViewGroup root, GuideCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
    this.parentContainer = root;
    this.rootView = JarUtils.inflate(activity, R.layout.address_add_new, null);
    this.backLayout = ((LinearLayout)this.rootView.findViewById(R.string.dropbox));
    this.backLabel = ((TextView)this.rootView.findViewById(R.string.vkontakte));
    this.bottomLayout = ((LinearLayout)this.rootView.findViewById(R.string.yixin));
    this.categoryLayoutOne = ((RelativeLayout)this.rootView.findViewById(R.string.yixinmoments));
    this.categoryIconOne = ((ImageView)this.rootView.findViewById(R.string.mingdao));
    this.categoryLabelOne = ((TextView)this.rootView.findViewById(R.string.kakaotalk));
    this.categoryLayoutTwo = ((RelativeLayout)this.rootView.findViewById(R.string.line));
    this.categoryIconTwo = ((ImageView)this.rootView.findViewById(R.string.bluetooth));
    this.categoryLabelTwo = ((TextView)this.rootView.findViewById(R.string.whatsapp));
    this.categoryLayoutThree = ((RelativeLayout)this.rootView.findViewById(R.string.share_to_qzone));
    this.categoryIconThree = ((ImageView)this.rootView.findViewById(R.string.share_to_qq));
    this.categoryLabelThree = ((TextView)this.rootView.findViewById(R.string.mingdao_share_content));
    this.categoryLayoutFour = ((RelativeLayout)this.rootView.findViewById(R.string.share_to_qzone_default));
    this.categoryIconFour = ((ImageView)this.rootView.findViewById(R.string.use_login_button));
    this.categoryLabelFour = ((TextView)this.rootView.findViewById(R.string.app_name));
    this.categoryViews = new View[3];
    this.categoryViews[0] = this.rootView.findViewById(R.string.kakaostory);
    this.categoryViews[1] = this.rootView.findViewById(R.string.pocket);
    this.categoryViews[2] = this.rootView.findViewById(R.string.share_to_mingdao);
    this.actionLayout = ((RelativeLayout)this.rootView.findViewById(R.string.action_settings));
    this.aboutLabel = ((TextView)this.rootView.findViewById(R.string.aboout_eks));
    this.poiNameLabel = ((TextView)this.rootView.findViewById(R.string.left_menu_quick_order));
    this.closeIcon = ((ImageView)this.rootView.findViewById(R.string.is_positive));
    this.exitLayout = ((LinearLayout)this.rootView.findViewById(R.string.instagram));
    // The action bar starts hidden. toggleViewVisibility(false) makes backLayout visible and
    // bottomLayout invisible.
    this.actionLayout.setVisibility(View.GONE);
    toggleViewVisibility(false);
    this.searchAreaButton = ((ImageButton)this.rootView.findViewById(R.string.left_menu_my_account));
    // The button starts INVISIBLE and unclickable. setSearchAreaVisible(false) later uses GONE
    // instead.
    this.searchAreaButton.setVisibility(View.INVISIBLE);
    this.searchAreaButton.setClickable(false);
    // The starting image uses the same id as applyTheme's night image for this button.
    setSearchAreaImage(2130837772);
    this.searchAreaButton.setOnClickListener(new AccountClickListener(this));
    this.catalogCodes = JarUtils.getResources().getStringArray(R.array.white);
    this.catalogNames = JarUtils.getResources().getStringArray(R.array.yellow);
    this.backLayout.setOnClickListener(this);
    this.categoryLayoutOne.setOnClickListener(this);
    this.categoryLayoutTwo.setOnClickListener(this);
    this.categoryLayoutThree.setOnClickListener(this);
    this.categoryLayoutFour.setOnClickListener(this);
    this.closeIcon.setOnClickListener(this);
    this.actionLayout.setOnClickListener(this);
    this.exitLayout.setOnClickListener(this);
    // The observer is registered before the view is added, so it is in place before any search can
    // start from the buttons.
    BNPoiSearcher.getInstance().setObserver(this.poiObserver);
    this.isSearchReady = false;
    this.parentContainer.addView(this.rootView);
  }

  void updateBkgLayer(ArrayList<SearchPoi> poiList)
  {
    LogUtil.e("RouteGuide", "updateBkgLayer()");
    ArrayList<GeoPoint> bList = new ArrayList<GeoPoint>();
    bList.clear();
    // A null list throws NullPointerException here. An empty list still passes the empty point
    // list to updateBkgCache before clearing the cache and hiding layer 4, and it returns before
    // the map is moved.
    if (poiList.size() == 0) {
      BNPoiSearcher.getInstance().updateBkgCache(bList, this.searchCategory);

      BNPoiSearcher.getInstance().clearBkgCache();
      MapControl.getInstance().hideLayer(4);
      return;
    }
    for (SearchPoi bkgPoi : poiList) {
      bList.add(bkgPoi.mViewPoint);
    }

    // Layer 4 is shown before the cache is refilled with each POI's mViewPoint and redrawn.
    // adjustMapCenter runs last, so the map moves only after the points are in place.
    BNMapController.getInstance().showLayer(4, true);

    BNPoiSearcher.getInstance().updateBkgCache(bList, this.searchCategory);

    BNMapController.getInstance().updateLayer(4);
    adjustMapCenter(poiList);
  }

  /**
   * Centres on searchCircle's centre, not on the POIs passed in, at fixed level 15 with rotation
   * 1, no overlook and no offsets. If getMapStatus returns null, null is handed to animateTo
   * unchanged.
   */
  private void adjustMapCenter(ArrayList<SearchPoi> poiList)
  {
    MapStatus newMapStatus = MapControl.getInstance().getMapStatus();
    if (newMapStatus != null) {
      // Each coordinate is divided by 100000.0 before LL2MC, so 11639000 becomes 116.39. The
      // returned Bundle's MCx and MCy become the new centre.
      Bundle data = JNITools.LL2MC(this.searchCircle.mCenter.getLongitudeE6() / 100000.0D, this.searchCircle.mCenter.getLatitudeE6() / 100000.0D);

      newMapStatus._CenterPtX = data.getInt("MCx");
      newMapStatus._CenterPtY = data.getInt("MCy");

      newMapStatus._Level = 15.0F;
      newMapStatus._Rotation = 1;
      newMapStatus._Overlooking = 0;
      newMapStatus._Xoffset = 0L;
      newMapStatus._Yoffset = 0L;
    }
    MapControl.getInstance().animateTo(newMapStatus, 500);
  }

  /**
   * true shows bottomLayout and hides backLayout, and false does the reverse. INVISIBLE keeps
   * both in the layout, so switching does not shift neighbouring views.
   */
  private void toggleViewVisibility(boolean flag) {
    if ((this.bottomLayout == null) || (this.backLayout == null)) {
      return;
    }
    if (flag) {
      this.bottomLayout.setVisibility(View.VISIBLE);
      this.backLayout.setVisibility(View.INVISIBLE);
    } else {
      this.bottomLayout.setVisibility(View.INVISIBLE);
      this.backLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the action bar and cancels any pending query before starting a new one. The progress
   * dialog stays up unless the search cannot start.
   */
  private void searchNearby()
  {
    if (this.actionLayout != null) {
      this.actionLayout.setVisibility(View.GONE);
    }
    ViewControl.getInstance().showProgressDialog(JarUtils.getResources().getString(2131230758));
    BNPoiSearcher.getInstance().cancelQuery();

    GeoPoint searchPoint = new GeoPoint();
    int statusBarheight = ScreenUtil.getStatusBarHeight(this.activity);
    // With useCurrentLocation 0, the car point is used if it is valid. Otherwise, and for any
    // other value, the point under the screen centre below the status bar is used. On a 1080x1920
    // screen with a 72-pixel status bar, that is (540, 924).
    if (this.useCurrentLocation == 0) {
      searchPoint = GuideControl.getInstance().getCarGeoPoint();
      if (!searchPoint.isValid()) {
        searchPoint = MapControl.getInstance().screenPtToGeoPoint(ScreenUtil.getWidth(this.activity) / 2, (ScreenUtil.getHeight(this.activity) - statusBarheight) / 2);
      }
    }
    else
    {
      searchPoint = MapControl.getInstance().screenPtToGeoPoint(ScreenUtil.getWidth(this.activity) / 2, (ScreenUtil.getHeight(this.activity) - statusBarheight) / 2);
    }

    int radius = this.searchCategory == 3 ? 60000 : 5000;
    this.searchCircle = new SearchCircle(searchPoint, radius);

    // Offline search is chosen whenever the local searcher reports success for 0. Offline pages
    // hold 100 results and online ones hold 20.
    boolean bOffline = BNPoiSearcher.getInstance().isCreateSuccess(0);
    LogUtil.e("RouteGuide", "searchSpace. isSupportLocalSearch = " + bOffline);
    // 0 = offline search, 1 = online search
    int netMode;
    if (bOffline) {
      LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
      netMode = 0;
    } else {
      LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
      netMode = 1;
    }
    int pageCapacity = netMode == 0 ? 100 : netMode == 1 ? 20 : 0;

    // Offline searches go ahead without a network. Online ones need isNetworkAvailable, or else a
    // toast is shown and the dialog dismissed. A false return from asynSpaceSearchByCatalog also
    // dismisses the dialog, while true leaves it showing.
    if ((NetworkUtils.isNetworkAvailable(this.activity)) || (netMode != 1)) {
      LogUtil.e("RouteGuide", "searchSpace by catalog:" + this.searchCatalog + " center:" + this.searchCircle + " in netMode:" + netMode);
      if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(this.searchCatalog, this.searchCircle, pageCapacity, netMode)) {
        ViewControl.getInstance().dismissProgressDialog();
      }
    } else {
      TipTool.onCreateToastDialog(this.activity, JarUtils.getResources().getString(2131230757));

      ViewControl.getInstance().dismissProgressDialog();
    }
  }

  /**
   * Uses selectedPoi as onPoiSelected last left it. A failure is only logged.
   */
  private void addViaPoint() {
    if (!GuideControl.getInstance().addViaPtToCalcRoute(this.selectedPoi)) {
      LogUtil.e("RouteGuide", "addViaPtToCalcRoute Failed");
    }
  }

  private void zoomToRouteBound() {
    BNRoutePlaner.getInstance().zoomToRouteBound();
  }

  /**
   * Sends the same FSM event string as onBackPressed's other branch, then clears the results,
   * restores the guide view and marks the panel collapsed.
   */
  private void exitSearch() {
    RouteGuideFSM.getInstance().run("[返回]按钮点击");

    ViewControl.getInstance().clearSearchResult();
    ViewControl.getInstance().restoreGuideView();
    this.isPanelExpanded = false;
  }

  public void setSearchAreaImage(int rId) {
    this.searchAreaButton.setImageDrawable(JarUtils.getResources().getDrawable(rId));
  }

  public void setSearchAreaVisible(boolean flag) {
    if (this.searchAreaButton != null)
      if (flag)
        this.searchAreaButton.setVisibility(View.VISIBLE);
      else
        this.searchAreaButton.setVisibility(View.GONE);
  }

  /**
   * selectedPoi is replaced by an empty SearchPoi before the range check, so an out-of-range index
   * leaves that empty object for addViaPoint. For a list of 3, index 3 returns early, while a
   * negative index passes the check.
   */
  public void onPoiSelected(int poiIndex)
  {
    LogUtil.e("RouteGuide", "poiIndex = " + poiIndex);
    PoiSearchModel poiSearchModel = (PoiSearchModel)NaviDataEngine.getInstance().getModel("PoiSearchModel");
    this.selectedPoi = new SearchPoi();

    if ((poiSearchModel.getPoiList() == null) || (poiIndex > poiSearchModel.getPoiList().size() - 1))
    {
      return;
    }
    this.selectedPoi = poiSearchModel.getPoiList().get(poiIndex);
    // Centres on the POI's mViewPoint with the same conversion as adjustMapCenter, but keeps the
    // current zoom level.
    MapStatus mapStatus = MapControl.getInstance().getMapStatus();
    if (mapStatus != null) {
      Bundle data = JNITools.LL2MC(this.selectedPoi.mViewPoint.getLongitudeE6() / 100000.0D, this.selectedPoi.mViewPoint.getLatitudeE6() / 100000.0D);

      mapStatus._CenterPtX = data.getInt("MCx");
      mapStatus._CenterPtY = data.getInt("MCy");

      mapStatus._Rotation = 1;
      mapStatus._Overlooking = 0;
      mapStatus._Xoffset = 0L;
      mapStatus._Yoffset = 0L;
    }
    MapControl.getInstance().animateTo(mapStatus, 300);

    // The action bar is shown, and toggleViewVisibility(isPanelExpanded) shows bottomLayout only
    // after showRoutePanel has expanded the panel.
    this.actionLayout.setVisibility(View.VISIBLE);

    toggleViewVisibility(this.isPanelExpanded);
    this.closeIcon.setVisibility(View.VISIBLE);
    this.poiNameLabel.setText(this.selectedPoi.mName);
  }

  /**
   * Returns without changes if any of the checked views is null. The category layouts and icons
   * are not part of that check. For each view, day and night choose between two drawables or two
   * ARGB colour ints.
   */
  public void applyTheme(boolean isDay) {
    if ((this.backLayout == null) || (this.searchAreaButton == null) || (this.searchAreaButton == null) || (this.bottomLayout == null) || (this.actionLayout == null) || (this.backLabel == null) || (this.categoryLabelOne == null) || (this.categoryLabelFour == null) || (this.categoryLabelThree == null) || (this.aboutLabel == null) || (this.poiNameLabel == null) || (this.categoryLabelTwo == null))
    {
      return;
    }
    this.backLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) : JarUtils.getResources().getDrawable(R.drawable.app));

    this.searchAreaButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) : JarUtils.getResources().getDrawable(R.drawable.app));

    if (this.searchAreaButton.isClickable()) {
      this.searchAreaButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837773) : JarUtils.getResources().getDrawable(2130837772));
    } else {
      this.searchAreaButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837773) : JarUtils.getResources().getDrawable(2130837772));
    }

    this.bottomLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) : JarUtils.getResources().getDrawable(R.drawable.app));

    this.actionLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) : JarUtils.getResources().getDrawable(R.drawable.app));

    this.categoryLayoutOne.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.kong) : JarUtils.getResources().getDrawable(R.drawable.kuang_bg));

    this.categoryLayoutTwo.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.kong) : JarUtils.getResources().getDrawable(R.drawable.kuang_bg));

    this.categoryLayoutFour.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.kong) : JarUtils.getResources().getDrawable(R.drawable.kuang_bg));

    this.categoryLayoutThree.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.kong) : JarUtils.getResources().getDrawable(R.drawable.kuang_bg));

    this.categoryLabelOne.setTextColor(isDay ? -12629941 : -7825762);

    this.categoryLabelTwo.setTextColor(isDay ? -12629941 : -7825762);

    this.categoryLabelFour.setTextColor(isDay ? -12629941 : -7825762);

    this.categoryLabelThree.setTextColor(isDay ? -12629941 : -7825762);

    this.aboutLabel.setTextColor(isDay ? -12629941 : -8551289);

    this.poiNameLabel.setTextColor(isDay ? -13421773 : -5055039);

    this.categoryIconTwo.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837777) : JarUtils.getResources().getDrawable(2130837776));

    this.categoryIconOne.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837769) : JarUtils.getResources().getDrawable(2130837768));

    this.categoryIconThree.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837771) : JarUtils.getResources().getDrawable(2130837770));

    this.categoryIconFour.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(2130837775) : JarUtils.getResources().getDrawable(2130837774));

    this.backLabel.setTextColor(isDay ? -12629941 : -7825762);
    // categoryViews entries get the same background pair as QuickOrderPanel's sendAddressView and
    // numberHintView.
    for (int i = 0; i < this.categoryViews.length; i++)
      if (this.categoryViews[i] != null)
        this.categoryViews[i].setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(2130837755) : JarUtils.getResources().getDrawable(2130837756));
  }

  /**
   * Removes and nulls rootView, so later show and hide skip the view. The observer is removed on
   * every call, including a second one.
   */
  public void release()
  {
    if ((this.parentContainer != null) && (this.rootView != null)) {
      this.parentContainer.removeView(this.rootView);
      this.rootView = null;
    }
    BNPoiSearcher.getInstance().deleteObserver(this.poiObserver);
  }

  @Override
  protected void show()
  {
    // rootView is null after release, and this check keeps show from throwing. super.show runs
    // either way.
    if (this.rootView != null) {
      this.rootView.setVisibility(View.VISIBLE);
    }
    super.show();
  }

  @Override
  protected void hide()
  {
    if (this.rootView != null) {
      this.rootView.setVisibility(View.GONE);
    }
    super.hide();
  }

  /**
   * Repeats searchNearby with whatever searchCatalog and searchCategory the last category button
   * set.
   */
  public void restartSearch()
  {
    if (this.isSearchReady)
      searchNearby();
  }

  /**
   * Expands the panel: bottomLayout shows, the map zooms to the route bound, layer 3 is refreshed
   * and shown together with layer 4, and layer 14 is hidden.
   */
  public void showRoutePanel()
  {
    this.isPanelExpanded = true;
    toggleViewVisibility(true);
    zoomToRouteBound();
    MapControl.getInstance().updateLayer(3);
    MapControl.getInstance().showLayer(3, true);
    MapControl.getInstance().showLayer(4, true);
    MapControl.getInstance().showLayer(14, false);
  }

  /**
   * When the panel is expanded, exitSearch sends the back event and also clears results. When it
   * is collapsed, only the event is sent.
   */
  public void onBackPressed() {
    if (this.isPanelExpanded)
      exitSearch();
    else
      RouteGuideFSM.getInstance().run("[返回]按钮点击");
  }

  @Override
  public void onClick(View view)
  {
    // Dispatches on the clicked view's id. Buttons are matched against the same ids the
    // constructor used to find them.
    int vId = view.getId();
    if (R.string.dropbox == vId) {
      onBackPressed();
    } else if (R.string.yixinmoments == vId) {
      // searchCatalog comes from a catalogCodes entry read as hex, so an entry of "1a" decodes to
      // 26.
      this.searchCatalog = Integer.decode("0x" + this.catalogCodes[0]).intValue();
      this.searchCategory = 0;
      searchNearby();
    } else if (R.string.line == vId) {
      this.searchCatalog = Integer.decode("0x" + this.catalogCodes[1]).intValue();
      this.searchCategory = 1;
      searchNearby();
    } else if (R.string.share_to_qzone == vId) {
      this.searchCatalog = Integer.decode("0x" + this.catalogCodes[2]).intValue();
      this.searchCategory = 2;
      searchNearby();
    } else if (R.string.share_to_qzone_default == vId) {
      this.searchCatalog = Integer.decode("0x" + this.catalogCodes[3]).intValue();
      // Category 3 is the one that searchNearby gives a 60000 radius instead of 5000.
      this.searchCategory = 3;
      searchNearby();
    } else if (R.string.is_positive == vId) {
      this.actionLayout.setVisibility(View.GONE);
    } else if (R.string.action_settings == vId) {
      addViaPoint();
    } else if (R.string.instagram == vId)
      exitSearch();
  }
}
