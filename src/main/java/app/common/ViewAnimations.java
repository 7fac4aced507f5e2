/*
 * View animation helpers in two styles: collapse and expand drive the layout height frame by frame
 * with a legacy Animation, while the rest use the view's ViewPropertyAnimator for alpha,
 * translation, scale and rotation. Most take an optional AnimationCallback that runs when the
 * animation ends. The property animator is shared per view and keeps its last listener, so every
 * ViewPropertyAnimator helper here sets a listener or clears it with null. That stops a callback
 * from an earlier animation firing again.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {

    /**
     * Shrinks the panel from its last measured height to zero, then marks it GONE on the final
     * frame. If the panel was never measured, the height and the duration are both 0.
     */
    public static void collapse(final View panel) {
        final int initialHeight = panel.getMeasuredHeight();

        Animation collapseAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view instead of setting height 0, so it also drops out
                // of layout.
                if (interpolatedTime == 1) {
                    panel.setVisibility(View.GONE);
                } else {
                    panel.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    panel.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration in milliseconds equals the height in dp, so taller panels animate longer; for
        // example 300 px at density 2 gives 150 ms.
        collapseAnim.setDuration((int) (initialHeight / panel.getContext().getResources().getDisplayMetrics().density));
        panel.startAnimation(collapseAnim);

    }

    public interface AnimationCallback {
        void onFinished();
    }

    /**
     * Same as fadeOut: fades to transparent over 500 ms without changing visibility.
     */
    public static void hideFade(final View view) {
        fadeOutWithCallback(view, null);
    }

    public static void fadeOut(View view) {
        fadeOutWithCallback(view, null);
    }

    /**
     * Fade out the view first, then callback
     */
    public static void fadeOutWithCallback(View view, final AnimationCallback callback) {
        // Starting from full opacity means the fade always runs the whole 500 ms range, even if
        // the view was partly faded. The view stays VISIBLE at alpha 0 afterwards.
        view.setAlpha(1f);
        view.animate().setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null callbacks are allowed here.
                if (callback != null)
                    callback.onFinished();
                super.onAnimationEnd(animation);
            }
        }).alpha(0);
    }

    public static void expand(View view) {
        Animation animation = createExpandAnimation(view);
        view.startAnimation(animation);

    }

    /**
     * Measures the panel at its parent's exact width with unbounded height to find its full
     * content height, then grows it from 0 to that height. The panel's parent must be a View that
     * has been laid out, or the width used is wrong.
     */
    public static Animation createExpandAnimation(final View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(((View) panel.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int initialHeight = panel.getMeasuredHeight();
        // Height 0 and VISIBLE are set before the first frame so the panel does not flash at full
        // size.
        panel.getLayoutParams().height = 0;
        panel.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // The final frame switches to WRAP_CONTENT so later content changes can resize the
                // panel; intermediate frames use a fraction of the measured height.
                panel.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (initialHeight * interpolatedTime);
                panel.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        animation.setDuration((int) (initialHeight / panel.getContext().getResources().getDisplayMetrics().density));
        panel.startAnimation(animation);

        return animation;

    }

    /**
     * Rotates the view to 135° when expand is true, back to 0° otherwise
     */
    public static boolean rotateArrow(View imgView, boolean expand) {
        imgView.animate()
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .rotation(expand ? 135f : 0f);
        return expand;
    }

    /**
     * Unlike the fade helpers, this does not check for null, so the callback must be non-null or
     * the animation end throws.
     */
    public static void expandWithCallback(View view, final AnimationCallback callback) {
        Animation animation = createExpandAnimation(view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    public static void fadeIn(View view) {
        fadeInWithCallback(view, null);
    }

    /**
     * Fade in the view, then run callback
     */
    public static void fadeInWithCallback(View view, final AnimationCallback callback) {
        // Visibility and alpha 0 are set first so a GONE view can be faded in from fully
        // transparent over 200 ms.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
                if (callback != null)
                    callback.onFinished();
                super.onAnimationEnd(animation);
            }
        }).alpha(1);
    }

    /**
     * Slide view from top with fade-in
     */
    public static void slideInFromTop(View view, final AnimationCallback callback) {

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.setTranslationY(0);
        view.setTranslationY(-view.getHeight());
        view.animate()
                .setDuration(200)
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null)
                            callback.onFinished();
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(1)
                .start();
    }

    /**
     * Fade in from transparent over 500 ms
     */
    public static void pulseIn(View view) {
        view.setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 0.5f, 1f);
        fadeAnim.setDuration(500);
        animatorSet.play(fadeAnim);
        animatorSet.start();
    }


    /**
     * Slide view out to the bottom with fade-out
     */
    public static void slideOutBottom(View view, final AnimationCallback callback) {

        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        view.setTranslationY(0);
        view.animate()
                .setDuration(200)
                .translationY(view.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null)
                            callback.onFinished();
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(0)
                .start();
    }

    /**
     * Scale down to zero
     */
    public static void scaleDown(View view, final AnimationCallback callback) {
        view.animate()
                .scaleY(0f)
                .scaleX(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null)
                            callback.onFinished();
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    /**
     * Slide down by twice the view's height
     */
    public static void slideDown(View view) {
        int height = view.getHeight();
        view.animate()
                .setListener(null)
                .translationY(2 * height)
                .setDuration(300)
                .start();
    }

    /**
     * Restores scale 1 over 200 ms with no callback.
     */
    public static void scaleUpQuick(View view) {
        scaleUp(view, null);
    }

    /**
     * Scale up and show
     */
    public static void scaleUp(View view, final AnimationCallback callback) {
        view.animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null)
                            callback.onFinished();
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }


    /**
     * Prepare view for slide animation (hide initially)
     */
    public static void prepareHidden(View view) {
        view.setVisibility(View.GONE);
        view.setTranslationY(view.getHeight());
        view.setAlpha(0);
    }

    /**
     * Slide back to original position
     */
    public static void slideToOrigin(View view) {
        view.animate()
                .setListener(null)
                .translationY(0)
                .setDuration(300)
                .start();
    }

    /**
     * Show view from below
     */
    public static void showFromBelow(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.setTranslationY(view.getHeight());
        view.animate()
                .setDuration(200)
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(1f)
                .start();
    }

    /**
     * Slide out to bottom and hide
     */
    public static void slideOutHide(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        view.setTranslationY(0);
        view.animate()
                .setDuration(200)
                .translationY(view.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                })
                .alpha(0f)
                .start();
    }

}
