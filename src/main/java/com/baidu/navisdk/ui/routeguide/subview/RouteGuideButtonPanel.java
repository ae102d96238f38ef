/*
 * Builds and drives a panel of on-map guidance buttons. The constructor looks up its views in the
 * supplied root view, picks icons and visibility from static BNavConfig flags, and wires click
 * listeners. Those listeners call back through package-level bridges (doTogglePauseRoute,
 * doRequestRouteRefresh) and methods such as cycleGuidanceSpeed and toggleItsState. pauseState,
 * guidanceSpeedState and itsEnabled, together with isDayMode, decide which drawable each button
 * shows, so redraws rebuild icons from these fields rather than from the views. show and hide
 * attach one shared animation only to views not yet in the target state and then call the base
 * class; applyDayNightStyle re-derives every icon after a theme change.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.CarLocationModel;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.control.NetRefreshController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.alveria.user.R;

/**
 * Guidance button panel. The layout depends on BNavConfig.pRGLocateMode. Mode 2 shows the pause
 * and speed buttons. Any other mode looks up the net refresh, newbie guide and road condition
 * views instead. In mode 2 those fields stay null, so every later use of them checks for null first.
 */
public class RouteGuideButtonPanel extends BaseGuideView {
	/**
	 * Used to load the show and hide animations and for every statistics, preference and toast
	 * call; setPrimaryIcon checks it for null before logging.
	 */
	Context context;

	private ScaleView scaleView;

	private ImageButton primaryButton;
	private ImageButton sideButton;
	private ImageButton speedButton;
	private ImageButton netRefreshButton;
	private ImageButton quitButton;

	LinearLayout newbieGuideLayout;
	private ImageView guideCloseImage;

	private ProgressBar progressBar;
	private QuickOrderPanel overviewPanel;

	private ImageButton roadConditionButton;

	/**
	 * Cycles 1, 2, 3 and back to 1 in cycleGuidanceSpeed; any other value hits the default
	 * branches, where neither the speed nor the icon changes.
	 */
	private int guidanceSpeedState = 1;
	/**
	 * Only togglePauseRoute changes this; show and applyDayNightStyle read it to redraw the side
	 * button in mode 2 with the icon matching the current pause state.
	 */
	private int pauseState = 1;
	/**
	 * Starts true, so the constructor always picks the day drawables; only applyDayNightStyle
	 * changes it, and every later icon choice reads it.
	 */
	private boolean isDayMode = true;

	// 路况提醒标志，默认关闭
	private boolean itsEnabled = false;
	
	/**
	 * Lets setPrimaryIcon log a statistics event only once per panel, on the first call that
	 * matches one of its first two icon ids.
	 */
	private boolean firstShow = true;

	/**
	 * Set to 1, 2 or 3 by the matching branch of setPrimaryIcon; an unmatched id leaves it as it
	 * was.
	 */
	int iconState;

	/**
	 * BNavConfig must be set before construction: pRGLocateMode here decides which fields are ever
	 * looked up, and changing it later never fills the fields left null.
	 */
	public RouteGuideButtonPanel(Context context, View view,
			GuideCallback callback) {
		this.context = context;
		this.callback = callback;

		scaleView = new ScaleView(context, view);

		primaryButton = (ImageButton) view.findViewById(R.id.button_primary);
		// Hidden until show runs; setPrimaryVisible can also toggle it directly.
		primaryButton.setVisibility(View.INVISIBLE);

		progressBar = (ProgressBar) view
				.findViewById(R.id.progress_recalculating);
		// The progress bar is hidden here and not touched again anywhere in this class.
		progressBar.setVisibility(View.GONE);

		primaryButton.setOnClickListener(new PrimaryButtonClickListener(this,
				context));

		overviewPanel = new QuickOrderPanel(context, view);
		// The overview container stays invisible until show calls overviewPanel.show.
		overviewPanel.getContainer().setVisibility(View.INVISIBLE);

		overviewPanel.setCallback(new OverviewListener(this));

		sideButton = (ImageButton) view.findViewById(R.string.quick_order_recipient_address_book);
		sideButton.setOnClickListener(new SideButtonClickListener(this, context));
		// In mode 2 the side button is the pause toggle, so it starts with the running icon,
		// matching the initial pauseState of 1.
		if (BNavConfig.pRGLocateMode == 2) {
			sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.leftbar_share2) : JarUtils
					.getResources().getDrawable(R.drawable.leftbar_wallet));
			sideButton.setVisibility(View.VISIBLE);
		} else {
			sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.money_icon) : JarUtils
					.getResources().getDrawable(R.drawable.more_btn));
			sideButton.setVisibility(View.INVISIBLE);
		}

		speedButton = (ImageButton) view.findViewById(R.string.wupin_name_tishi);
		speedButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
				.getDrawable(R.drawable.receiver) : JarUtils.getResources()
				.getDrawable(R.drawable.remark));
		speedButton.setOnClickListener(new SpeedButtonClickListener(this, context));

		// Only the non-mode-2 branch assigns netRefreshButton, newbieGuideLayout, guideCloseImage and
		// roadConditionButton.
		if (BNavConfig.pRGLocateMode == 2) {
			speedButton.setVisibility(View.VISIBLE);
		} else {
			speedButton.setVisibility(View.INVISIBLE);

			netRefreshButton = (ImageButton) view
					.findViewById(R.string.wupin_name_kg);
			newbieGuideLayout = (LinearLayout) view.findViewById(R.string.coupon);
			guideCloseImage = (ImageView) view
					.findViewById(R.string.customer_service_telephone);
			// With net refresh turned off the button gets no click listener and is hidden together
			// with the newbie guide.
			if (BNavConfig.pRGNetRefreshEnable) {
				netRefreshButton
						.setBackgroundDrawable((isDayMode) ? JarUtils
								.getResources().getDrawable(
										R.drawable.arrow_btn) : JarUtils
								.getResources().getDrawable(R.drawable.app));
				netRefreshButton
						.setImageDrawable((isDayMode) ? JarUtils
								.getResources().getDrawable(R.drawable.name_icon) : JarUtils
								.getResources().getDrawable(R.drawable.no));
				netRefreshButton.setVisibility(View.VISIBLE);
				// The stored flag defaults to true, so the guide shows until the stored value
				// becomes false; the close image gets its listener only when the guide is shown.
				PreferenceHelper preferenceHelper = PreferenceHelper
						.getInstance(context.getApplicationContext());
				boolean isShow = preferenceHelper.getBoolean(
						"sp_net_refresh_newbie_guide", true);
				if (isShow) {
					newbieGuideLayout.setVisibility(View.VISIBLE);
					guideCloseImage.setOnClickListener(new NetRefreshGuideListener(this, preferenceHelper));
				}
				netRefreshButton
						.setOnClickListener(new NetRefreshClickListener(this));
			} else {
				netRefreshButton.setVisibility(View.INVISIBLE);
				newbieGuideLayout.setVisibility(View.INVISIBLE);
			}

			// Called only in this branch, so roadConditionButton stays null in mode 2.
			initRoadConditionButton(view);
		}

		// Starts invisible like the primary button; show makes it visible.
		quitButton = (ImageButton) view.findViewById(R.string.recipient_number);
		quitButton.setOnClickListener(new RecipientClickListener(this));
		quitButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Switches between states 1 and 2 and does nothing for any other value. From state 1 it calls
	 * pauseRouteGuide, sets leftbar_wallet2 by day and moves to 2; the next call resumes and
	 * restores leftbar_share2. Each direction logs its own event first.
	 */
	private void togglePauseRoute(Context context) {
		if (pauseState == 1) { // 当前路线未暂停
			BNStatisticsManager.onEvent(context, "10116", "10116");
			BNRouteGuider.getInstance().pauseRouteGuide();
			sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.leftbar_wallet2) : JarUtils
					.getResources().getDrawable(R.drawable.login_btn_selector));
			pauseState = 2;
		} else if (pauseState == 2) { // 路线已暂停
			BNStatisticsManager.onEvent(context, "10117", "10117");
			BNRouteGuider.getInstance().resumeRouteGuide();
			sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.leftbar_share2) : JarUtils
					.getResources().getDrawable(R.drawable.leftbar_wallet));
			pauseState = 1;
		}
	}
	
	/**
	 * Loads itsEnabled from the stored "NAVI_ITS_ON_OFF" flag (default false), logs one of two
	 * events to match it, and draws the matching icon. It hides the side button, but show and hide
	 * leave that button alone only when the road condition flag is on and the mode is 1.
	 */
	private void initRoadConditionButton(View view) {
		if (BNavConfig.pRGRoadConditionEnable) {
			// This is the only lookup of roadConditionButton; when the flag is off it stays null,
			// and updateRoadConditionIcon and setRoadConditionVisible then do nothing.
			roadConditionButton = (ImageButton) view.findViewById(R.string.eks_botton_text);

			itsEnabled = PreferenceHelper.getInstance(context).getBoolean(
					"NAVI_ITS_ON_OFF", false);
			if (itsEnabled) {
				BNStatisticsManager.onEvent(context, "10153", "10153");
			} else {
				BNStatisticsManager.onEvent(context, "10154", "10154");
			}
			// 状态切换
			updateRoadConditionIcon();
			roadConditionButton
					.setOnClickListener(new RoadConditionClickListener(this));
			sideButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static bridge so that listener classes, which hold the panel, can reach the private toggle.
	 */
	static void doTogglePauseRoute(RouteGuideButtonPanel panel, Context context) {
		panel.togglePauseRoute(context);
	}
	
	private void requestRouteRefresh(Context context) {
		BNStatisticsManager.onEvent(context, "10139", "10139");
		NetRefreshController.getInstance().requestRefresh(60000);
	}

	/**
	 * Same bridge pattern as doTogglePauseRoute, for the private refresh request.
	 */
	static void doRequestRouteRefresh(RouteGuideButtonPanel panel, Context context) {
		panel.requestRouteRefresh(context);
	}
	
	private void resetScaleView() {
		scaleView.updateScale();
	}
	
	private void updateZoomButtons() {
		overviewPanel.updateZoomButtons();
	}

	/**
	 * Sets the guider speed for the current state, then advances it. From state 1 it sets 20 and
	 * moves to 2; from 2 it sets 40 and moves to 3; from 3 it sets -60 and returns to 1. The icon
	 * drawn is the one for the new state, which applyDayNightStyle reproduces per state without
	 * touching the speed.
	 */
	final void cycleGuidanceSpeed() {
		switch (guidanceSpeedState) {

		case 1:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			speedButton.setImageDrawable((isDayMode) ? JarUtils
					.getResources().getDrawable(R.drawable.remind_icon)
					: JarUtils.getResources()
							.getDrawable(R.drawable.retract));
			guidanceSpeedState = 2;
			break;
		case 2:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			speedButton.setImageDrawable((isDayMode) ? JarUtils
					.getResources().getDrawable(R.drawable.search_bg)
					: JarUtils.getResources().getDrawable(
							R.drawable.search_icon));
			guidanceSpeedState = 3;
			break;
		case 3:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			speedButton.setImageDrawable((isDayMode) ? JarUtils
					.getResources().getDrawable(R.drawable.receiver)
					: JarUtils.getResources().getDrawable(R.drawable.remark));
			guidanceSpeedState = 1;
			break;

		default:
			break;
		}
	}

	final void onPanelIdle() {
	}

	/**
	 * Does nothing when the map status is null. Otherwise it resets rotation to 1, overlooking to
	 * 0 and both offsets to zero, and centres on the car. Each E6 coordinate is divided by
	 * 100000.0 before LL2MC; for example 11630000 becomes 116.3. The "MCx"/"MCy" ints from the
	 * returned Bundle become the new centre.
	 */
	final void centerMapOnLocation() {
		GeoPoint carPos = CarLocationModel.getInstance().getCurrentPoint();
		MapStatus mapStatus = MapController.getInstance()
				.getMapStatus();
		if (mapStatus != null) {
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0L;
			mapStatus._Yoffset = 0L;
			Bundle data = JNITools.LL2MC(
					carPos.getLongitudeE6() / 100000.0,
					carPos.getLatitudeE6() / 100000.0);
			mapStatus._CenterPtX = data.getInt("MCx");
			mapStatus._CenterPtY = data.getInt("MCy");
			MapController.getInstance().setMapStatus(mapStatus, 300);
		}
	}

	/**
	 * Turns ITS on only when both the field and the stored preference are false, and off only when
	 * both are true; if they disagree, neither branch runs and only the logging and icon refresh
	 * below happen. Turning on needs a network: without one it shows an error toast and leaves
	 * itsEnabled false. Turning on enables both traffic and road condition; turning off disables
	 * only road condition.
	 */
	final void toggleItsState() {
		if (!itsEnabled && !PreferenceHelper.getInstance(context).getBoolean(
				"NAVI_ITS_ON_OFF", false)) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				MapController.getInstance().setTrafficEnabled(true);
				MapController.getInstance().setRoadConditionEnabled(true);
				PreferenceHelper.getInstance(context).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				itsEnabled = true;
				TipTool.onCreateToastDialog(context, JarUtils.getResources()
						.getString(R.string.open_road_condition_msg));
				BNStatisticsManager.onEvent(context, "10153", "10153");
			} else {
				TipTool.onCreateToastDialog(context, JarUtils.getResources()
						.getString(R.string.net_unavailable_error_msg));
				itsEnabled = false;
			}
		} else if (itsEnabled
				&& PreferenceHelper.getInstance(context).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			MapController.getInstance().setRoadConditionEnabled(false);
			PreferenceHelper.getInstance(context).putBoolean(
					"NAVI_ITS_ON_OFF", false);
			itsEnabled = false;
			TipTool.onCreateToastDialog(context, JarUtils.getResources()
					.getString(R.string.close_road_condition_msg));
			BNStatisticsManager.onEvent(context, "10154", "10154");
		}
		// Logged on every call, whichever branch ran, and after the per-branch event.
		BNStatisticsManager.onEvent(context, "10152", "10152");
		// 状态切换
		updateRoadConditionIcon();
	}

	/**
	 * Picks one of four drawables from itsEnabled and isDayMode; does nothing while the button is
	 * null, which holds in mode 2 or when the road condition flag is off.
	 */
	private void updateRoadConditionIcon() {
		if (roadConditionButton != null) {
			if (itsEnabled) {
				roadConditionButton.setImageDrawable((isDayMode) ? JarUtils
						.getResources()
						.getDrawable(R.drawable.cancel_btn_pre) : JarUtils
						.getResources().getDrawable(
								R.drawable.common_listview_headview_red_arrow));
			} else {
				roadConditionButton
						.setImageDrawable((isDayMode) ? JarUtils
								.getResources().getDrawable(
										R.drawable.btn_login_res) : JarUtils
								.getResources().getDrawable(R.drawable.cancel_btn));
			}
		}
	}

	public void onPanelReady() {
	}

	/**
	 * Accepts only the three drawable ids tested below; any other id leaves the image and
	 * iconState unchanged. At night each id maps to an alternate drawable. The first two branches
	 * log one event, chosen by mode, and clear firstShow; the third never logs. For example,
	 * setting order_detial_background and then logo_sohusuishenkan logs only the first.
	 */
	public void setPrimaryIcon(int iconId) {
		if (iconId == R.drawable.logo_sohusuishenkan) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.logo_sohusuishenkan) : JarUtils
					.getResources().getDrawable(R.drawable.logo_tencentweibo));
			iconState = 1;
			if(firstShow && context != null){
            	if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10123", "10123");
				} else {
					BNStatisticsManager.onEvent(context, "10129", "10129");
				}
            	firstShow = false;
            }
		} else if (iconId == R.drawable.order_detial_background) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.order_detial_background) : JarUtils
					.getResources().getDrawable(R.drawable.order_detial_background2));
			iconState = 2;
			if(firstShow && context != null){
            	if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10121", "10121");
				} else {
					BNStatisticsManager.onEvent(context, "10127", "10127");
				}
            	firstShow = false;
            }
		} else if (iconId == R.drawable.logout) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.logout) : JarUtils.getResources()
					.getDrawable(R.drawable.menu_btn));
			iconState = 3;
		}
	}

	/**
	 * Ignored when the road condition flag is on and the mode is 1, the same case show and hide
	 * skip. It hides with GONE, freeing the layout space, whereas hide uses INVISIBLE.
	 */
	public void setSideButtonVisible(boolean isShown) {
		if (BNavConfig.pRGRoadConditionEnable
				&& BNavConfig.pRGLocateMode == 1) {
            //do nothing
        } else {
			if (sideButton != null) {
				if (isShown) {
					sideButton.setVisibility(View.VISIBLE);
				} else {
					sideButton.setVisibility(View.GONE);
				}
			}
        }
	}

    /**
     * 控制网络重算按钮的显示
     *
     * @param visible 是否显示
     */
    public void setNetRefreshVisible(boolean visible) {
        if (netRefreshButton != null) {
            // Showing does not bring back the newbie guide layout; only the constructor shows it.
            // Hiding also hides it.
            if (visible) {
                netRefreshButton.setVisibility(View.VISIBLE);
            } else {
                netRefreshButton.setVisibility(View.INVISIBLE);
                if (newbieGuideLayout != null) {
					newbieGuideLayout.setVisibility(View.INVISIBLE);
				}
            }
        }
    }

	/**
	 * Resets the scale first, then the overview zoom buttons.
	 */
	public void resetPanels() {
		resetScaleView();
		updateZoomButtons();
	}

	/**
	 * Does nothing while roadConditionButton is null.
	 */
	public void setRoadConditionVisible(boolean visible) {
		if (roadConditionButton != null) {
			if (visible) {
				roadConditionButton.setVisibility(View.VISIBLE);
			} else {
				roadConditionButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * One animation instance is loaded and attached only to views not already shown, so a visible
	 * view does not replay it. Every view is then made visible, and the base show runs last.
	 */
	@Override
	protected void show() {
		Animation showGuideUI = JarUtils.loadAnimation(context,
				R.anim.pull_to_reshlist_progress_icon);

		scaleView.show();

		if (!primaryButton.isShown()) {
			primaryButton.setAnimation(showGuideUI);
		}
		primaryButton.setVisibility(View.VISIBLE);
		
		if (!quitButton.isShown()) {
			quitButton.setAnimation(showGuideUI);
		}
		quitButton.setVisibility(View.VISIBLE);
		
		if (!overviewPanel.getContainer().isShown()) {
			overviewPanel.getContainer().setAnimation(showGuideUI);
		}
		overviewPanel.show();

		// The side button is shown in every case except road condition enabled with mode 1, which
		// stays under setSideButtonVisible's control.
		if (!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1) {
			if (!sideButton.isShown()) {
				sideButton.setAnimation(showGuideUI);
			}
			sideButton.setVisibility(View.VISIBLE);
		}

		// The pause icon is rebuilt from pauseState so it stays correct if the theme changed while
		// the panel was hidden.
		if (BNavConfig.pRGLocateMode == 2) {
			if (1 == pauseState) {
				sideButton
						.setImageDrawable((isDayMode) ? JarUtils.getResources()
								.getDrawable(R.drawable.leftbar_share2) : JarUtils
								.getResources().getDrawable(
										R.drawable.leftbar_wallet));
			} else {
				sideButton.setImageDrawable((isDayMode) ? JarUtils
						.getResources().getDrawable(R.drawable.leftbar_wallet2)
						: JarUtils.getResources().getDrawable(
								R.drawable.login_btn_selector));
			}

			if (!speedButton.isShown()) {
				speedButton.setAnimation(showGuideUI);
			}
			speedButton.setVisibility(View.VISIBLE);
		} else {
			// Outside mode 2 the speed button is kept invisible. Net refresh and road condition
			// buttons return only when their flag is on and the view was found. The newbie guide
			// is not brought back here.
			speedButton.setVisibility(View.INVISIBLE);
			if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null ) {
				if (!netRefreshButton.isShown()) {
					netRefreshButton.setAnimation(showGuideUI);
				}
				netRefreshButton.setVisibility(View.VISIBLE);
			}
			if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
				if (!roadConditionButton.isShown()) {
					roadConditionButton.setAnimation(showGuideUI);
				}
				roadConditionButton.setVisibility(View.VISIBLE);
			}
		}

		super.show();
	}

	public void setPrimaryVisible(boolean isVisible) {
		if (isVisible) {
			primaryButton.setVisibility(View.VISIBLE);
		} else {
			primaryButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Mirrors show: the animation goes only on views currently shown, every view ends INVISIBLE
	 * rather than GONE, and the base hide runs last.
	 */
	@Override
	protected void hide() {
		Animation hideGuideUI = JarUtils.loadAnimation(context,
				R.anim.slide_in_from_bottom);

		if (overviewPanel.getContainer().isShown()) {
			overviewPanel.getContainer().setAnimation(hideGuideUI);
		}
		overviewPanel.hide();

		if (primaryButton.isShown()) {
			primaryButton.setAnimation(hideGuideUI);
		}
		primaryButton.setVisibility(View.INVISIBLE);
		
		if (quitButton.isShown()) {
			quitButton.setAnimation(hideGuideUI);
		}
		quitButton.setVisibility(View.INVISIBLE);

		if (!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1) {
			if (sideButton.isShown()) {
				sideButton.setAnimation(hideGuideUI);
			}
			sideButton.setVisibility(View.INVISIBLE);
		}

		if (BNavConfig.pRGLocateMode == 2) {
			if (speedButton.isShown()) {
				speedButton.setAnimation(hideGuideUI);
			}
		}
		// Hidden in every mode, though the animation is attached only in mode 2.
		speedButton.setVisibility(View.INVISIBLE);

		// Needs both netRefreshButton and newbieGuideLayout to be non-null, which holds only
		// outside mode 2.
		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null
				&& newbieGuideLayout != null) {
			if (netRefreshButton.isShown()) {
				netRefreshButton.setAnimation(hideGuideUI);
			}
			if (newbieGuideLayout.isShown()) {
				newbieGuideLayout.setAnimation(hideGuideUI);
			}
			netRefreshButton.setVisibility(View.INVISIBLE);
			newbieGuideLayout.setVisibility(View.INVISIBLE);
		}
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			if (roadConditionButton.isShown()) {
				roadConditionButton.setAnimation(hideGuideUI);
			}
			roadConditionButton.setVisibility(View.INVISIBLE);
		}
		super.hide();
	}

	/**
	 * Passes the flag straight to overviewPanel.setLogoIcon.
	 */
	public void setTrafficVisible(boolean visible) {
		if (overviewPanel != null) {
			overviewPanel.setLogoIcon(visible);
		}
	}

	/**
	 * isDayMode is stored before the null check, so even after an early return later icon changes
	 * use the new mode.
	 */
	public void applyDayNightStyle(boolean dayMode) {
		isDayMode = dayMode;

		if (scaleView == null || primaryButton == null || sideButton == null
				|| overviewPanel == null || quitButton == null) {
			return;
		}

		// The primary icon follows the state machine's current state name rather than iconState:
		// Car3D, North2D, BrowseMap or SpaceSearch each pick a drawable, and any other state keeps
		// the current image.
		String currentState = RouteGuideFSM.getInstance().getCurrentState();
		primaryButton.setBackgroundDrawable((isDayMode) ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) :
				JarUtils.getResources().getDrawable(R.drawable.app));
		quitButton.setBackgroundDrawable(
				(isDayMode) ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) :
						JarUtils.getResources().getDrawable(R.drawable.app));
		if ("Car3D".equals(currentState)) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.logo_sohusuishenkan) : JarUtils
					.getResources().getDrawable(R.drawable.logo_tencentweibo));
		} else if ("North2D".equals(currentState)) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
							.getDrawable(R.drawable.order_detial_background) : JarUtils.getResources().getDrawable(
									R.drawable.order_detial_background2));
		} else if ("BrowseMap".equals(currentState) || "SpaceSearch".equals(currentState)) {
			primaryButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.logout) : JarUtils.getResources().getDrawable(R.drawable.menu_btn));
		}

		sideButton.setBackgroundDrawable(
				(isDayMode) ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn) :
						JarUtils.getResources().getDrawable(R.drawable.app));
		// Same choice as the constructor and show: the pause icon from pauseState in mode 2,
		// otherwise money_icon or more_btn.
		if (BNavConfig.pRGLocateMode == 2) {
			if (1 == pauseState) {
				sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources().getDrawable(R.drawable.leftbar_share2) :
								JarUtils.getResources().getDrawable(R.drawable.leftbar_wallet));
			} else {
				sideButton.setImageDrawable((isDayMode) ? JarUtils.getResources()
						.getDrawable(R.drawable.leftbar_wallet2) : JarUtils.getResources().getDrawable(R.drawable.login_btn_selector));
			}
		} else {
			sideButton
					.setImageDrawable((isDayMode) ? JarUtils.getResources()
							.getDrawable(R.drawable.money_icon) : JarUtils.getResources()
							.getDrawable(R.drawable.more_btn));
		}


		overviewPanel.applyTheme(dayMode);

		if (speedButton != null) {
			speedButton.setBackgroundDrawable((isDayMode) ? JarUtils.getResources()
					.getDrawable(R.drawable.arrow_btn) : JarUtils
					.getResources().getDrawable(R.drawable.app));
			// Redraws the icon for the current state only, without changing the guider speed.
			switch (guidanceSpeedState) {

			case 1:
				speedButton.setImageDrawable((isDayMode) ? JarUtils
						.getResources().getDrawable(R.drawable.receiver)
						: JarUtils.getResources().getDrawable(
								R.drawable.remark));
				break;
			case 2:
				speedButton.setImageDrawable((isDayMode) ? JarUtils
						.getResources().getDrawable(R.drawable.remind_icon)
						: JarUtils.getResources().getDrawable(
								R.drawable.retract));
				break;
			case 3:
				speedButton.setImageDrawable((isDayMode) ? JarUtils
						.getResources().getDrawable(R.drawable.search_bg)
						: JarUtils.getResources().getDrawable(
								R.drawable.search_icon));
				break;
			default:
				break;
			}
		}
		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
			netRefreshButton
					.setBackgroundDrawable((isDayMode) ? JarUtils
							.getResources().getDrawable(R.drawable.arrow_btn)
							: JarUtils.getResources()
									.getDrawable(R.drawable.app));
			netRefreshButton
					.setImageDrawable((isDayMode) ? JarUtils.getResources()
							.getDrawable(R.drawable.name_icon) : JarUtils
							.getResources().getDrawable(R.drawable.no));
		}
		// updateRoadConditionIcon reads the new isDayMode together with itsEnabled.
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			roadConditionButton
					.setBackgroundDrawable((isDayMode) ? JarUtils.getResources()
							.getDrawable(R.drawable.arrow_btn)
							: JarUtils.getResources().getDrawable(R.drawable.app));
			updateRoadConditionIcon();
		}
		// The scale view gets the raw dayMode flag, the last step of the restyle.
		scaleView.setHighlighted(dayMode);
	}
}
