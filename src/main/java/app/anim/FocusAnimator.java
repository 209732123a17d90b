/*
 * Focus scaling for item views. animate() plays Animators the caller supplies. animateScale()
 * drives one shared 0-to-1 ValueAnimator whose listener interpolates the current target from its
 * scale at focus time to scaleX/scaleY. A view that loses focus shrinks back through its
 * ViewPropertyAnimator with the same duration, and only one view is the target at a time.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales focused items. Two ways of use: animate() runs the given enter/exit animators on the
 * view; animateScale() grows the focused view to scaleX/scaleY with the shared animator and
 * shrinks a view that loses focus back to 1.
 */
public final class FocusAnimator {
    public Animator enterAnimator;
    public Animator exitAnimator;
    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener listener;
    public View target;
    public float scaleX = 1f;
    public float scaleY = 1f;
    /**
     * The target's scale when its animation started, so a view caught mid-shrink grows from where
     * it is instead of jumping.
     */
    private float fromX;
    private float fromY;

    public FocusAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                View v = target;
                if (v != null) {
                    float f = a.getAnimatedFraction();
                    v.setScaleX(fromX + (scaleX - fromX) * f);
                    v.setScaleY(fromY + (scaleY - fromY) * f);
                }
            }
        };
        animator.addUpdateListener(listener);
    }

    /** Runs enterAnimator (focus gained) or exitAnimator (focus lost) on v. */
    public void animate(View v, boolean hasFocus) {
        Animator a = hasFocus ? enterAnimator : exitAnimator;
        if (a == null) {
            return;
        }
        if (a.isRunning()) {
            // Ending a running animator first jumps it to its final values before it is given the
            // new target.
            a.end();
        }
        a.setTarget(v);
        a.start();
    }

    public void animateScale(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Only the current target owns the shared animator; a different view losing focus
            // leaves that animator running.
            if (v == target) {
                animator.end();
                target = null;
            }
            v.animate().scaleX(1f).scaleY(1f).setDuration(animator.getDuration()).start();
            return;
        }
        // end() jumps the previous target to its full scale before the animator is taken over, and
        // cancel() stops a pending shrink on v so the two animations don't fight.
        animator.end();
        v.animate().cancel();
        target = v;
        // Example: with scaleX 1.1 and v at 1.05 mid-shrink, fromX is 1.05, and the frame at
        // fraction 0.5 sets 1.075.
        fromX = v.getScaleX();
        fromY = v.getScaleY();
        animator.start();
    }
}
