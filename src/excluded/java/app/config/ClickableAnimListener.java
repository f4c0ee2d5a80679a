/*
 * Animator listener that, when an animation ends or is cancelled, reapplies the stored clickable
 * flag of the ClickableView held in the target's c field and clears its animating flag; start and
 * repeat do nothing.
 */
package app.config;

import android.animation.Animator;

import app.ads.core.ClickableView;

import com.android.billingclient.api.c0_2;

public final class ClickableAnimListener implements Animator.AnimatorListener {
    public final c0_2 target;

    public ClickableAnimListener(c0_2 c02) {
        target = c02;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel and end share the same restore steps, so a cancelled animation leaves the view in
        // the same state as a finished one.
        ClickableView clickableView = (ClickableView) target.c;
        clickableView.setClickable(clickableView.clickable);
        ((ClickableView) target.c).animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ClickableView clickableView = (ClickableView) target.c;
        clickableView.setClickable(clickableView.clickable);
        ((ClickableView) target.c).animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
