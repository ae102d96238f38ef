/*
 * Shows three guide images in a ViewPager with a row of dot indicators, and shows an enter button
 * on the last page. initViews runs after setContentView. It finds the views, builds one image and
 * one dot per drawable, attaches the pager adapter and page listener, and enables the first dot.
 * onPageSelected moves the single enabled dot and toggles the button. The button and a tap on the
 * last image both open MainActivity and finish.
 */
package com.alveria.user.activity.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.utils.loopj.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * pager and images are package-visible because GuidePagerAdapter adds these same image views
     * to the pager and removes them.
     */
    ViewPager pager;
    List<SmartImageView> images;
    /**
     * Index of the dot that is enabled now. It starts at 0, which matches the dot enabled in
     * initViews.
     */
    private int currentPosition;
    private int pendingPosition;
    private LinearLayout pointGroup;
    private Button descriptionButton;

    private void initGuidePoints() {
        // Pages follow this array's order. Adding an entry adds both a page and a dot, since
        // getCount returns images.size().
        int guideImages[] = new int[3];
        guideImages[0] = R.drawable.yindao1;
        guideImages[1] = R.drawable.yindao2;
        guideImages[2] = R.drawable.yindao3;
        images = new ArrayList<SmartImageView>();
        for (int i = 0; i < guideImages.length; i++) {
            SmartImageView image = new SmartImageView(this);
            image.setBackgroundResource(guideImages[i]);
            images.add(image);
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.guide_page_point_background);
            // Each dot is 15 by 15 with an 8 left margin; LayoutParams takes these as raw pixels,
            // not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 8;
            pointView.setLayoutParams(layoutParams);
            // Dots start disabled, and the enabled state marks the current page.
            pointView.setEnabled(false);
            pointGroup.addView(pointView);
        }

    }




    private void initViews() {
        pager = (ViewPager) findViewById(R.id.guide_viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
        descriptionButton = (Button) findViewById(R.id.tv_image_description);
        // The button reports to this activity's onClick, which matches it by id.
        descriptionButton.setOnClickListener(this);
        initGuidePoints();
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.setOnPageChangeListener(this);
        // Page 0 is shown first, so its dot is enabled here; initGuidePoints must already have
        // added the dots.
        pointGroup.getChildAt(0).setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page);
        initViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps index within the dot count; since getCount equals images.size(),
        // index equals position.
        int index = position % images.size();
        // The button is visible only on the last page and INVISIBLE elsewhere, so it keeps its
        // layout space.
        if (position == images.size() - 1) {
            descriptionButton.setVisibility(View.VISIBLE);
        } else {
            descriptionButton.setVisibility(View.INVISIBLE);
        }
        // Moving from page 0 to 1 disables dot 0, enables dot 1 and sets currentPosition to 1.
        pointGroup.getChildAt(currentPosition).setEnabled(false);
        pointGroup.getChildAt(index).setEnabled(true);
        currentPosition = index;
    }

    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_image_description:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuidePageActivity");
        MobclickAgent.onPause(this);
        // commit writes the preference synchronously.
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This is written on every pause, not only when leaving the guide. The flag is set even if
        // the app goes to the background on the first page.
        editor.putBoolean("notFirstIn", true);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuidePageActivity");
        MobclickAgent.onResume(this);
    }

}
