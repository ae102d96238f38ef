/*
 * Click listener for the last guide image. It opens MainActivity from the adapter's activity and
 * finishes the guide, so pressing back does not return to it.
 */
package com.alveria.user.activity.guide;

import android.content.Intent;
import android.view.View;

import com.alveria.user.MainActivity;

class GuideEnterClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    GuideEnterClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
