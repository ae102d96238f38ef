/*
 * Drives the bottom route-guidance strip: the constructor binds every widget from the supplied
 * bottom view, then updateData or updateRouteInfo read Bundles to fill in the turn icon, road name
 * and remaining distance, move the progress bar, and format the route totals. The distance and
 * time strings are resized with size spans so the non-digit runs get their own font size. show,
 * hide, the slide methods and resetLayout control visibility and animation, while setHighlight,
 * setLevelArrow and updateArrow restyle the strip. updateRouteInfo also changes the shared
 * RoutePlanModel.sNavNodeList and starts a HistoryTrimTask thread, and saveHistory rebuilds the
 * continue-navigation history from that list.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.util.SysOSAPI;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.alveria.user.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The guide strip. It shows the turning icon, the next road name with the remaining distance to
 * it, and the total distance and time of the route.
 */
public class SimpleGuideView extends BaseGuideView {
	FrameLayout shareLayout;
	ImageView priceIcon;

	private RelativeLayout containerLayout;
	
	private RelativeLayout nameHintLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout senderLayout;
	private RelativeLayout addressBookLayout;

	private ImageView iconView;
	private TextView distanceText;

	private TextView totalDistanceText;
	private TextView timeText;
	private TextView numberText;

	private ProgressBar progressBar;
	TextView roadNameText;
	private View guideView;

	private ImageView arrowIcon;

	/**
	 * Set to true by show and to false by hide.
	 */
	private boolean visible;
	Context context;

    private RelativeLayout menuLayout;
    /**
     * Pixel sizes passed to AbsoluteSizeSpan; the defaults of 15 are replaced in the constructor
     * by 15 times the screen density, so a density of 2.0 gives 30 pixels.
     */
    private int primaryTextSize = 15;
    private int secondaryTextSize = 15;

    /**
     * Constructor
     * 
     * @param context
     * @param bottomView
     *            , bottom layout view that contains the bars.
     * @param callback
     */
    public SimpleGuideView(Context context, View bottomView, GuideCallback callback) {
        this.context = context;
        this.callback = callback;

        containerLayout = (RelativeLayout) bottomView.findViewById(R.string.left_menu_address_manage);

        shareLayout = (FrameLayout) bottomView.findViewById(R.string.left_menu_share);
        menuLayout = (RelativeLayout) bottomView.findViewById(R.string.left_menu_about);
        priceIcon = (ImageView) bottomView.findViewById(R.string.left_menu_eks_price);
        headerLayout = (RelativeLayout) bottomView.findViewById(R.string.second_tite);
        // headerLayout must be looked up first, because these three layouts are searched inside it
        // rather than in bottomView.
        senderLayout = (RelativeLayout) headerLayout.findViewById(R.string.name_sender);
        addressBookLayout = (RelativeLayout) headerLayout.findViewById(R.string.quick_order_address_book);
        nameHintLayout = (RelativeLayout) headerLayout.findViewById(R.string.quick_order_name_hint);
        iconView = (ImageView) bottomView.findViewById(R.string.login_number_text);
        distanceText = (TextView) bottomView.findViewById(R.string.login_get_yzm);
        progressBar = (ProgressBar) bottomView.findViewById(R.string.login_number_hint);
        progressBar.setProgress(0);

        // The listener gets this view so touches on the menu area can reach the strip.
        menuLayout.setOnTouchListener(new MenuTouchListener(this));

        guideView = bottomView.findViewById(R.string.login_yzm_hint);
        roadNameText = (TextView) bottomView.findViewById(R.string.main_title);

        totalDistanceText = (TextView) bottomView.findViewById(R.string.sender_address);
        timeText = (TextView) bottomView.findViewById(R.string.name_recipient);

        guideView.setOnTouchListener(new GuideTouchListener(this));
        arrowIcon = (ImageView) bottomView.findViewById(R.string.quick_order_address_hint);
        numberText = (TextView) bottomView.findViewById(R.string.quick_order_number_hint);
        // arrowIcon and numberText are bound just above; updateArrow calls methods on both, so
        // moving this call earlier would throw a NullPointerException.
        updateArrow();

        // setup two sizes of font for different type of number:
        this.primaryTextSize = (int) (15 * SysOSAPI.density);
        this.secondaryTextSize = (int) (15 * SysOSAPI.density);

        // Empty hook, called once after every view is bound.
        setup();

    }

    /**
     * Update progress bar's value
     * 
     * @param remainDist
     *            remain distance
     * @param startDist
     *            start distance
     */
    private void updateProgress(int remainDist, int startDist) {
        // Starts at 100, so a zero or negative remaining or start distance shows a full bar. A
        // remaining distance above the start distance shows 0; otherwise the bar shows the part
        // already covered in integer percent, e.g. start 800 and remaining 200 give (600 * 100) /
        // 800 = 75.
        int progress = 100;
        if (remainDist > 0 && startDist > 0) {
            if (remainDist > startDist) {
                progress = 0;
            } else {
                progress = ((startDist - remainDist) * 100) / startDist;
            }
        }
        LogUtil.e("RouteGuide", "next road Pos = " + progress + " startDist = " + startDist + " Rem = "
                        + remainDist);
        progressBar.setProgress(progress);
    }

    /**
     * Set the time text. All non-digit parts are displayed with the primary font size.
     * 
     * @param timeIn
     */
    private void setTimeText(String timeIn) {

        if (TextUtils.isEmpty(timeIn))
            return;

        Spannable span = new SpannableString(timeIn);
        // Matches runs that contain no digit and no '<', so in a string like "12min" only "min"
        // gets the primary size and "12" keeps the TextView's own size. Empty or null input
        // returns early and leaves the old text in place.
        Pattern pattern = Pattern.compile("[^0-9<]+");
        Matcher matcher = pattern.matcher(timeIn);
        while (matcher.find()) {
            span.setSpan(new AbsoluteSizeSpan(primaryTextSize), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        timeText.setText(span);
    }

    /**
     * Set the total distance text.
     * 
     * @param distIn
     */
    private void setTotalDistance(String distIn) {

        if (TextUtils.isEmpty(distIn))
            return;

        Spannable span = new SpannableString(distIn);
        // Works like setTimeText but keeps dots in the number, so in "3.5km" only "km" is resized.
        Pattern pattern = Pattern.compile("[^0-9.<]+"); // allow number or dot.
        Matcher matcher = pattern.matcher(distIn);
        while (matcher.find()) {
            span.setSpan(new AbsoluteSizeSpan(primaryTextSize), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        totalDistanceText.setText(span);
    }

    /**
     * Set the remain distance text.
     * 
     * @param distIn
     */
    private void setRemainDistance(String distIn) {

        if (TextUtils.isEmpty(distIn))
            return;

        Spannable span = new SpannableString(distIn);
        Pattern pattern = Pattern.compile("[^0-9.<]+"); // allow number or dot.
        Matcher matcher = pattern.matcher(distIn);
        while (matcher.find()) {
            // The remaining distance uses secondaryTextSize, while the two total fields use
            // primaryTextSize.
            span.setSpan(new AbsoluteSizeSpan(secondaryTextSize), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        distanceText.setText(span);
    }

    /**
     * Emptied by clearHistory.
     */
    HashMap<String, Integer> resIdCache = new HashMap<String, Integer>();

    /**
     * Replace the continue-navigation history with the route nodes after the first one.
     */
    final void saveHistory() {
        // Clearing before adding keeps the stored history equal to the current node list, instead
        // of adding copies on each call.
        ContinueNaviHistoryHelper.getInstance(context).clearAllHistories();

        for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); i++) {
            ContinueNaviHistoryHelper.getInstance(context).addHistory(RoutePlanModel.sNavNodeList.get(i));
        }
    }

    @Override
    public void show() {
        LogUtil.e("RouteGuide", "show BEGIN");
        // hide uses INVISIBLE rather than GONE, so the strip keeps its layout space while hidden.
        containerLayout.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * Update the gide strip with route info according to arguments in the bundle. Include total
     * time, distance, remain distance etc.
     * 
     * @param b
     */
    public void updateData(Bundle b) {
        if (b != null) {
            LogUtil.e("RouteGuide", "updateData");
            // Type 1 carries the next-step fields and type 2 carries the route totals; any other
            // value is only logged. Bundle.getInt returns 0 for a missing key, so a bundle without
            // "updatetype" takes the logging branch, and a missing "remain_dist" or "start_dist"
            // gives a full progress bar.
            int updateType = b.getInt("updatetype");
            int startDist = 0;
            if (updateType == 1) {
                int remainDist = b.getInt("remain_dist");
                startDist = b.getInt("start_dist");
                LogUtil.e("RouteGuide", "next road startDist = " + startDist + " Rem = " + remainDist);
                updateProgress(remainDist, startDist);
                StringBuffer sBuffer = new StringBuffer();
                RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, sBuffer);
                if (sBuffer != null) {
                    setRemainDistance(sBuffer.toString());
                }

                // The icon and road name are replaced only when their keys are present, so
                // otherwise the previous icon and name stay on screen.
                if (b.containsKey("resid")) {
                    int resId = b.getInt("resid");
                    iconView.setImageDrawable(JarUtils.getResources().getDrawable(resId));
                }

                if (b.containsKey("road_name")) {
                    String nextName = b.getString("road_name");
                    LogUtil.e("RouteGuide", nextName);
                    roadNameText.setText(nextName);
                }

            } else if (updateType == 2) {
                int totalDist = b.getInt("totaldist");
                int totalTime = b.getInt("totaltime");
                StringBuffer sBuffer = new StringBuffer();
                RoutePlanUtil.formatDistance(totalDist, RoutePlanUtil.UnitLangEnum.ZH, sBuffer);
                setTotalDistance(sBuffer.toString());
                setTimeText(RoutePlanUtil.formatTime2(totalTime, 2));

            } else {
                LogUtil.e("RouteGuide", "SimpleGuideModel updateType = " + updateType);
            }
        }

    }

    /**
     * Changes nothing in locate mode 2, where updateArrow shows a down arrow and hides the number.
     * In other modes the level picks one of three drawables (below 3, from 3 to 5, above 5); for
     * example, level 4 shows the price drawable, and the number shows the level. The Integer is
     * unboxed, so a null argument throws.
     */
    public void setLevelArrow(Integer zoomLevel) {
        if (BNavConfig.pRGLocateMode != 2) {
            if (zoomLevel < 3) {
                arrowIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.point_right2));
            } else if (zoomLevel >= 3 && zoomLevel <= 5) {
                arrowIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.price));
            } else if (zoomLevel > 5) {
                arrowIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.point_right));
            }

            numberText.setText(zoomLevel.toString());
        }

    }

    public void setup() {

    }


    /**
     * Switch the strip between its highlighted and normal colors.
     * 
     * @param isHighlighted
     *            true for highlight, false for normal
     */
    public void setHighlight(boolean isHighlighted) {
        if (menuLayout != null && guideView != null && roadNameText != null) {
            // When highlighted, all four texts share one color; in normal mode the road name gets
            // a color of its own and the three other texts share a second one.
            menuLayout.setBackgroundDrawable(isHighlighted ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn)
                            : JarUtils.getResources().getDrawable(R.drawable.app));
            guideView.setBackgroundDrawable(isHighlighted ? JarUtils.getResources().getDrawable(R.drawable.arrow_btn)
                            : JarUtils.getResources().getDrawable(R.drawable.app));
            roadNameText.setTextColor(isHighlighted ? 0xff4c535e : 0xffffffff);
            totalDistanceText.setTextColor(isHighlighted ? 0xff4c535e : 0xffb3bcc1);
            timeText.setTextColor(isHighlighted ? 0xff4c535e : 0xffb3bcc1);

            numberText.setTextColor(isHighlighted ? 0xff4c535e : 0xffb3bcc1);
        }
    }

    /**
     * Update direction arrow in bar according to locate mode.
     */
    private void updateArrow() {
        // Mode 2 shows a down arrow with no number; every other mode shows the right arrow with
        // the number visible. The arrow itself ends up visible in both cases.
        if (BNavConfig.pRGLocateMode == 2) {
            arrowIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.point_down));
            numberText.setVisibility(View.GONE);
        } else {
            arrowIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.point_right2));
            numberText.setVisibility(View.VISIBLE);
        }
        arrowIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        containerLayout.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.INVISIBLE);
        visible = false;
    }

    /**
     * Unlike updateData, no update type is used: each field is applied only when its key is
     * present, so one bundle can carry the step and the totals together. b must not be null,
     * because containsKey is called on it directly.
     */
    public void updateRouteInfo(Bundle b) {
        // These defaults, 0 and -1, keep the node-trimming check at the end from firing when a
        // bundle has no icon or no remaining distance.
        int resId = 0;

        if (b.containsKey("resid")) {
            resId = b.getInt("resid");
            iconView.setImageDrawable(JarUtils.getResources().getDrawable(resId));
        }
        int remainDist = -1;
        if (b.containsKey("remain_dist")) {
            remainDist = b.getInt("remain_dist");
            // "start_dist" is read without a containsKey check; when it is missing, getInt gives 0
            // and the bar shows 100.
            updateProgress(remainDist, b.getInt("start_dist"));

            StringBuffer sBuffer = new StringBuffer();
            RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, sBuffer);
            if (sBuffer != null) {
                setRemainDistance(sBuffer.toString());
            }

        }

        if (b.containsKey("road_name")) {
            String nextName = b.getString("road_name");
            roadNameText.setText(nextName);
        }

        if (b.containsKey("totaldist")) {
            int totalDist = b.getInt("totaldist");

            StringBuffer sBuffer = new StringBuffer();
            RoutePlanUtil.formatDistance(totalDist, RoutePlanUtil.UnitLangEnum.ZH, sBuffer);
            setTotalDistance(sBuffer.toString());

        }

        if (b.containsKey("totaltime")) {
            int totalTime = b.getInt("totaltime");
            setTimeText(RoutePlanUtil.formatTime2(totalTime, 2));
        }

        // close to one of these two icons: drop the next route node and store the rest in the background
        if (RoutePlanModel.sNavNodeList.size() >= 3) {
            if ((resId == 2130837744 || resId == 2130837745)
                            && remainDist < 120 && remainDist >= 0) {
                RoutePlanModel.sNavNodeList.remove(1);
                (new Thread(new HistoryTrimTask(this))).start();
            }
        }
    }

    public void clearHistory() {

        // Only empties resIdCache; the ContinueNaviHistoryHelper history is not touched here.
        resIdCache.clear();

    }

    /**
     * Show the container layout.
     */
    public void showContainer() {
        // Unlike show, this leaves guideView and the visible flag unchanged.
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Animate the guide bar in if the road name is not shown, and show both.
     */
    public void slideInAndShow() {
        if (guideView != null) {
            // The animation is attached only while the road name is not shown, so a strip that is
            // already visible does not replay it. setAnimation starts it on the next draw, and the
            // visibility changes below trigger that draw.
            Animation anim = JarUtils.loadAnimation(context, R.anim.slide_out_to_top);
            anim.setAnimationListener(new SlideInListener(this));
            if (!roadNameText.isShown()) {
                guideView.setAnimation(anim);
            }
            roadNameText.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animate the guide bar in if the road name is not shown, and show it.
     */
    public void slideIn() {
        if (guideView != null) {
            // Same as slideInAndShow, but with no animation listener, and roadNameText visibility
            // is left as it is.
            Animation anim = JarUtils.loadAnimation(context, R.anim.slide_out_to_top);
            if (!roadNameText.isShown()) {
                guideView.setAnimation(anim);
            }
            guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play the slide-out animation on the guide bar while the road name is shown.
     */
    public void slideOut() {
        if (guideView != null) {
            // The out animation is attached only while the road name is shown; guideView itself is
            // still set to VISIBLE here.
            Animation anim = JarUtils.loadAnimation(context, 2130968586);
            anim.setAnimationListener(new SlideOutListener(this));
            if (roadNameText.isShown()) {
                guideView.setAnimation(anim);
            }
            guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show the container and share layouts again and hide the price icon.
     */
    public void resetLayout() {
        // If any of the three views is null, nothing changes. clearAnimation cancels any animation
        // on the share layout so that it does not run after the layout is made visible again.
        if (containerLayout != null && shareLayout != null && priceIcon != null) {
            containerLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            shareLayout.clearAnimation();
            priceIcon.setVisibility(View.GONE);
        }
    }

}
