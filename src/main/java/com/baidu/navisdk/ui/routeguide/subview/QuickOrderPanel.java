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
  QuickOrderCallback callback;
  private RelativeLayout addressContainer = null;
  ImageView recipientNameHint = null;
  ImageView recipientAddressHint = null;
  ImageView logoView = null;
  private View sendAddressView = null;
  private View numberHintView = null;
  /**
   * isSelected stays true until applyTheme first runs, so the icons start with their day variants.
   */
  private boolean isSelected = true;
  private boolean isHomeState = true;

  private boolean isSetState = true;

  private View.OnClickListener clickListener = new NameHintClickListener(this);

  private View.OnTouchListener touchListener = new NameHintTouchListener(this);

  Handler handler = new AddressHintHandler(this);

  Context context;

  /**
   * All three image views share one click listener and one touch listener.
   */
  public QuickOrderPanel(Context context, View parent)
  {
    this.context = context;
    this.addressContainer = ((RelativeLayout)parent.findViewById(R.string.recipient_address));

    this.recipientNameHint = ((ImageView)parent.findViewById(R.string.quick_order_recipient_name_hint));

    this.recipientAddressHint = ((ImageView)parent.findViewById(R.string.quick_order_recipient_address_hint));

    this.logoView = ((ImageView)parent.findViewById(R.string.send_recipient_address_detial));

    this.sendAddressView = parent.findViewById(R.string.send_recipient_address);

    this.numberHintView = parent.findViewById(R.string.quick_order_recipient_number_hint);

    this.recipientNameHint.setOnClickListener(this.clickListener);

    this.recipientAddressHint.setOnClickListener(this.clickListener);

    this.logoView.setOnClickListener(this.clickListener);

    this.recipientNameHint.setOnTouchListener(this.touchListener);

    this.recipientAddressHint.setOnTouchListener(this.touchListener);

    this.logoView.setOnTouchListener(this.touchListener);
  }

  /**
   * The state is stored so that applyTheme can redraw this icon later without knowing the zoom
   * level.
   */
  private void setNameHintIcon(boolean isHome)
  {
    this.isHomeState = isHome;
    if (!isHome)
      this.recipientNameHint.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.leftbar_cost2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_home));
    else
      this.recipientNameHint.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.leftbar_home2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_list));
  }

  private void setAddressHintIcon(boolean isSet)
  {
    this.isSetState = isSet;
    if (isSet)
      this.recipientAddressHint.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.leftbar_set2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_share));
    else
      this.recipientAddressHint.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.leftbar_list2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_set));
  }

  public RelativeLayout getContainer()
  {
    return this.addressContainer;
  }

  public void setCallback(QuickOrderCallback callback) {
    this.callback = callback;
  }

  public void applyTheme(boolean isDay) {
    // isSelected stores the day flag, and both icon setters pick their drawable from it. It is
    // therefore set first, and the last stored home and set states are redrawn with the new theme.
    this.isSelected = isDay;
    this.recipientNameHint.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.left_menu_quick_order_selector) : JarUtils.getResources().getDrawable(R.drawable.left_menu_radio_background_selector));

    this.recipientAddressHint.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.leftbar_ads2) : JarUtils.getResources().getDrawable(R.drawable.leftbar_cost));

    setAddressHintIcon(this.isSetState);
    setNameHintIcon(this.isHomeState);
    this.logoView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.logo) : JarUtils.getResources().getDrawable(R.drawable.logo_bluetooth));

    // In the "Fullview" state the logo uses the same pair as setLogoIcon(true), and otherwise the
    // pair from setLogoIcon(false).
    if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState()))
      this.logoView.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.logo_vkontakte) : JarUtils.getResources().getDrawable(R.drawable.logo_wechat));
    else {
      this.logoView.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.logo_tumblr) : JarUtils.getResources().getDrawable(R.drawable.logo_twitter));
    }

    this.sendAddressView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(2130837755) : JarUtils.getResources().getDrawable(2130837756));

    this.numberHintView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(2130837755) : JarUtils.getResources().getDrawable(2130837756));
  }

  public void updateZoomButtons()
  {
    int level = MapControl.getInstance().getZoomLevel();
    LogUtil.e("Map", "updateZoomButton. level = " + level);

    // At level 3 or below only the address hint shows its false variant. At 19 or above only the
    // name hint does. Levels 4 to 18, such as 10, use true for both.
    if (level <= 3) {
      setNameHintIcon(true);
      setAddressHintIcon(false);
    } else if (level >= 19) {
      setNameHintIcon(false);
      setAddressHintIcon(true);
    }
    else {
      setNameHintIcon(true);
      setAddressHintIcon(true);
    }
  }

  public void setLogoIcon(boolean isPanelExpanded) {
    if (this.logoView != null)
      if (isPanelExpanded)
        this.logoView.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.logo_vkontakte) : JarUtils.getResources().getDrawable(R.drawable.logo_wechat));
      else
        this.logoView.setImageDrawable(this.isSelected ? JarUtils.getResources().getDrawable(R.drawable.logo_tumblr) : JarUtils.getResources().getDrawable(R.drawable.logo_twitter));
  }

  public void show()
  {
    this.addressContainer.setVisibility(View.VISIBLE);

    // After the container becomes visible, the hint's parent is asked to gather transparent
    // regions again.
    this.recipientNameHint.getParent().requestTransparentRegion(this.recipientNameHint);
  }

  public void hide() {
    this.addressContainer.setVisibility(View.GONE);
  }
}
