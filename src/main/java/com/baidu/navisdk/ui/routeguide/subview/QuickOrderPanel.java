/*
 * Drives a panel of three image buttons and two background views found inside a parent view,
 * redrawing their icons and backgrounds for day or night and for the map zoom level. The
 * constructor looks up the views and gives the three image buttons one shared click listener and
 * one shared touch listener. applyTheme stores isDayMode and redraws everything. updateZoomButtons
 * and setLogoIcon later redraw single icons using that stored mode. show and hide change only the
 * container's visibility.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.MapControl;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.alveria.user.R;

public class QuickOrderPanel
{
  /**
   * Set by setCallback. This field, the three image views, handler and context are
   * package-private, so classes in the same package can reach them.
   */
  QuickOrderCallback callback;
  private RelativeLayout container = null;
  ImageView zoomInButton = null;
  ImageView zoomOutButton = null;
  ImageView logoView = null;
  private View sendAddressView = null;
  private View numberHintView = null;
  /**
   * isDayMode stays true until applyTheme first runs, so the icons start with their day variants.
   */
  private boolean isDayMode = true;
  /**
   * These hold the last values passed to setZoomInIcon and setZoomOutIcon, so applyTheme can
   * redraw the same states after a theme change.
   */
  private boolean zoomInEnabled = true;

  private boolean zoomOutEnabled = true;

  /**
   * One listener instance serves all three image views, and the constructor attaches it to each of
   * them.
   */
  private View.OnClickListener clickListener = new NameHintClickListener(this);

  private View.OnTouchListener touchListener = new NameHintTouchListener(this);

  Handler handler = new AddressHintHandler(this);

  Context context;

  /**
   * The three image views must be present in parent, because listeners are attached to them here
   * and a missing one throws NullPointerException. container, sendAddressView and numberHintView
   * are first used later, in show, hide or applyTheme.
   */
  public QuickOrderPanel(Context context, View parent)
  {
    this.context = context;
    this.container = ((RelativeLayout)parent.findViewById(R.string.recipient_address));

    this.zoomInButton = ((ImageView)parent.findViewById(R.string.quick_order_recipient_name_hint));

    this.zoomOutButton = ((ImageView)parent.findViewById(R.string.quick_order_recipient_address_hint));

    this.logoView = ((ImageView)parent.findViewById(R.string.send_recipient_address_detial));

    this.sendAddressView = parent.findViewById(R.string.send_recipient_address);

    this.numberHintView = parent.findViewById(R.string.quick_order_recipient_number_hint);

    this.zoomInButton.setOnClickListener(this.clickListener);

    this.zoomOutButton.setOnClickListener(this.clickListener);

    this.logoView.setOnClickListener(this.clickListener);

    this.zoomInButton.setOnTouchListener(this.touchListener);

    this.zoomOutButton.setOnTouchListener(this.touchListener);

    this.logoView.setOnTouchListener(this.touchListener);
  }

  /**
   * Records the state, then picks one of four drawables from it and isDayMode. For example,
   * enabled in night mode gives leftbar_list.
   */
  private void setZoomInIcon(boolean enabled)
  {
    this.zoomInEnabled = enabled;
    if (!enabled)
      this.zoomInButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.leftbar_cost2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_home));
    else
      this.zoomInButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.leftbar_home2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_list));
  }

  /**
   * Follows the same pattern as setZoomInIcon with its own four drawables, but the test here is on
   * enabled rather than its negation. Enabled in day mode gives leftbar_set2.
   */
  private void setZoomOutIcon(boolean enabled)
  {
    this.zoomOutEnabled = enabled;
    if (enabled)
      this.zoomOutButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.leftbar_set2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_share));
    else
      this.zoomOutButton.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.leftbar_list2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_set));
  }

  public RelativeLayout getContainer()
  {
    return this.container;
  }

  public void setCallback(QuickOrderCallback callback) {
    this.callback = callback;
  }

  public void applyTheme(boolean isDay) {
    // Both icon setters pick their drawable from isDayMode. It is therefore set first, and the
    // last stored zoom-in and zoom-out states are redrawn with the new theme.
    this.isDayMode = isDay;
    this.zoomInButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.left_menu_quick_order_selector) : JarUtils.getResources().getDrawable(R.drawable.left_menu_radio_background_selector));

    this.zoomOutButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.leftbar_ads2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_cost));

    setZoomOutIcon(this.zoomOutEnabled);
    setZoomInIcon(this.zoomInEnabled);
    this.logoView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.logo) : JarUtils.getResources().getDrawable(R.drawable.logo_bluetooth));

    // In the Fullview state the logo gets the same image pair as setLogoIcon(true). In any other
    // state it gets the setLogoIcon(false) pair.
    if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState()))
      this.logoView.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.logo_vkontakte) : JarUtils.getResources().getDrawable(R.drawable.logo_wechat));
    else {
      this.logoView.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.logo_tumblr) : JarUtils.getResources().getDrawable(R.drawable.logo_twitter));
    }

    // sendAddressView and numberHintView share one day/night background pair.
    this.sendAddressView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(2130837755) : JarUtils.getResources().getDrawable(2130837756));

    this.numberHintView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(2130837755) : JarUtils.getResources().getDrawable(2130837756));
  }

  public void updateZoomButtons()
  {
    // Each call reflects the map's current level. Nothing here runs on its own when the level
    // changes.
    int level = MapControl.getInstance().getZoomLevel();
    LogUtil.e("Map", "updateZoomButton. level = " + level);

    // At level 3 or below only the zoom-out button shows its false variant. At 19 or above only
    // the zoom-in button does. Levels 4 to 18, such as 10, use true for both.
    if (level <= 3) {
      setZoomInIcon(true);
      setZoomOutIcon(false);
    } else if (level >= 19) {
      setZoomInIcon(false);
      setZoomOutIcon(true);
    }
    else {
      setZoomInIcon(true);
      setZoomOutIcon(true);
    }
  }

  /**
   * Does nothing when logoView is null. The image also follows isDayMode, so a later applyTheme
   * replaces it with the image chosen from the route-guide state.
   */
  public void setLogoIcon(boolean isPanelExpanded) {
    if (this.logoView != null)
      if (isPanelExpanded)
        this.logoView.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.logo_vkontakte) : JarUtils.getResources().getDrawable(R.drawable.logo_wechat));
      else
        this.logoView.setImageDrawable(this.isDayMode ? JarUtils.getResources().getDrawable(R.drawable.logo_tumblr) : JarUtils.getResources().getDrawable(R.drawable.logo_twitter));
  }

  public void show()
  {
    this.container.setVisibility(View.VISIBLE);

    // After the container becomes visible, the zoom-in button's parent is asked to gather
    // transparent regions again.
    this.zoomInButton.getParent().requestTransparentRegion(this.zoomInButton);
  }

  public void hide() {
    // GONE removes the container from layout as well as hiding it. show reverses this.
    this.container.setVisibility(View.GONE);
  }
}
