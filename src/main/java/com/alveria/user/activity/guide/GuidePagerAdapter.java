/*
 * Pager adapter that shows each entry of the activity's images list as one page. It adds that
 * image view to the pager when a page is created and removes it when the page is destroyed.
 */
package com.alveria.user.activity.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alveria.user.utils.DialogUtils;

class GuidePagerAdapter extends PagerAdapter {

    final GuidePageActivity activity;

    GuidePagerAdapter(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Because getCount is images.size(), position % size equals position; for example, 2 % 3
        // is 2.
        int index = position % activity.images.size();
        activity.pager.removeView(activity.images.get(index));
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % activity.images.size();
        DialogUtils.debug(activity, "position:--->" + position);
        activity.pager.addView(activity.images.get(index));
        // Tapping the last guide image enters the app
        activity.images.get(activity.images.size() - 1).setOnClickListener(new GuideEnterClickListener(this));
        return activity.images.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
