/*
 * Sets a view's Y rotation back to zero once its animator ends, so the next animation starts from
 * the unrotated pose.
 */
package com.alveria.user.activity.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class RotationResetAnimatorListener extends AnimatorListenerAdapter {

    final SelecterPayPersonActivity activity;

    RotationResetAnimatorListener(SelecterPayPersonActivity selecterPayPersonActivity) {
        activity = selecterPayPersonActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The casts require that this listener is attached only to an ObjectAnimator whose target
        // is a View.
        ObjectAnimator anim = (ObjectAnimator) animation;
        View target = (View) anim.getTarget();
        target.setRotationY(0);
    }
}
