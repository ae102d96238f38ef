/*
 * Sets a view's X and Y scale back to 1 when its animator ends, so the view returns to its normal
 * size whatever scale the animation left behind.
 */
package com.alveria.user.activity.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ScaleResetAnimatorListener extends AnimatorListenerAdapter {

    final SelecterPayPersonActivity activity;

    ScaleResetAnimatorListener(SelecterPayPersonActivity selecterPayPersonActivity) {
        activity = selecterPayPersonActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The casts require that this listener is attached only to an ObjectAnimator whose target
        // is a View.
        ObjectAnimator anim = (ObjectAnimator) animation;
        View target = (View) anim.getTarget();
        target.setScaleX(1);
        target.setScaleY(1);
    }
}
