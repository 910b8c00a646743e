/*
 * Builds property animations for list items whose background is an HnCardDrawable: a
 * shrink-then-pop click, a spring or eased release back to rest, a lift in elevation, and changes
 * of the drawable's corner type. Each method reads the view's current scale and translationZ when
 * it is called and bakes them in as start values, so an animator reflects the view as it was when
 * built, not when played. The corner methods mutate the drawable before changing it and attach
 * listeners that update its corner type and, through HnCardEffectUtils, the item's padding.
 * Methods that need a card background return null when the view has none.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/**
 * Holds only static factories; every animator returned is new and unstarted, so the caller starts
 * and cancels it.
 */
public class HnCardAnimUtils {

    /**
     * Click animation
     *
     * @param view view
     * @return click animation
     */
    public static AnimatorSet createClickAnimatorSet(View view) {
        // Only card backgrounds get the click effect, so callers must check for null before
        // starting.
        if (!(view.getBackground() instanceof HnCardDrawable)) {
            return null;
        }
        AnimatorSet pressDownSet = createPressDownAnimatorSet(view);
        // The corner animator joins the shrink, and the 150 ms set below applies to it too,
        // because an AnimatorSet duration is pushed to its children.
        Animator cornerAnimator = createCornerAnimator(view);
        pressDownSet.playTogether(cornerAnimator);
        pressDownSet.setDuration(150);

        AnimatorSet pressUpSet = createPressUpAnimatorSet(view);
        // Timeline: a 150 ms shrink to 0.97, then a 50 ms pause, then a 50 ms pop to 1.03 with
        // elevation 15. The click ends at 250 ms with the item enlarged and raised, so a reset or
        // release set must bring it back.
        pressUpSet.setDuration(50);
        pressUpSet.setStartDelay(50);

        AnimatorSet clickAnimatorSet = new AnimatorSet();
        clickAnimatorSet.playSequentially(pressDownSet, pressUpSet);

        return clickAnimatorSet;
    }

    /**
     * Return and reset animation
     *
     * @param view view
     * @return animation
     */
    public static AnimatorSet createResetAnimatorSet(View view) {
        // Returns scale to 1 and elevation to 0 from wherever the view is now, for example from
        // 1.03 and 15 after a click.
        Animator animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.00f);
        Animator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1.00f);
        Animator animatorZ = ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(),
                0.00f);

        // Scale and elevation use different curves, so each interpolator is set on its own
        // animator rather than on the set.
        Interpolator cubicBezierInterpolatorTypePositive33Point33 =
                AnimationUtils.loadInterpolator(view.getContext(),
                        R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33);
        Interpolator cubicBezierInterpolatorType0Point100 = AnimationUtils
                .loadInterpolator(view.getContext(),
                        R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);

        animatorX.setInterpolator(cubicBezierInterpolatorType0Point100);
        animatorY.setInterpolator(cubicBezierInterpolatorType0Point100);
        animatorZ.setInterpolator(cubicBezierInterpolatorTypePositive33Point33);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorZ);
        animatorSet.setDuration(250);
        return animatorSet;
    }

    /**
     * Elevation animate
     *
     * @param view view
     * @return animate
     */
    public static AnimatorSet createElevateAnimatorSet(View view) {
        // Raises elevation to 15, the same height the click's press-up reaches, over 200 ms, and
        // leaves scale untouched.
        Animator animatorZ = ObjectAnimator
                .ofFloat(view, "translationZ", view.getTranslationZ(), 15.00f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorZ);
        animatorSet.setDuration(200);
        return animatorSet;
    }

    /**
     * Spring animation
     *
     * @param view view
     * @return spring animation
     */
    public static AnimatorSet createSpringReleaseAnimatorSet(View view) {
        if (!(view.getBackground() instanceof HnCardDrawable)) {
            return null;
        }
        // Zoom animation
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 0.97f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 0.97f, 1);
        // Both axes take their duration from the spring itself, cast to int, and share one
        // interpolator instance so they stay in step.
        SpringInterpolator springInterpolator = new SpringInterpolator(DynamicAnimation.SCALE_X,
                300f, 30f, 1f);
        animatorX.setInterpolator(springInterpolator);
        animatorX.setDuration((int) springInterpolator.getDuration());
        animatorY.setInterpolator(springInterpolator);
        animatorY.setDuration((int) springInterpolator.getDuration());

        // Elevation animation
        ObjectAnimator animatorZ = ObjectAnimator
                .ofFloat(view, "translationZ", view.getTranslationZ(), 0.0f);
        animatorZ.setInterpolator(AnimationUtils
                .loadInterpolator(view.getContext(),
                        R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
        animatorZ.setDuration(200);

        // No duration is set on the set because an AnimatorSet duration would overwrite each
        // child's, replacing the spring-derived time and the 200 ms elevation.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorZ);
        return animatorSet;
    }

    /**
     * Shrinks both axes to 0.97 under one interpolator set on the whole set. No duration is given,
     * so the caller supplies one; createClickAnimatorSet uses 150 ms.
     */
    public static AnimatorSet createPressDownAnimatorSet(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 0.97f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 0.97f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(
                AnimationUtils.loadInterpolator(view.getContext(),
                        R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
        return animatorSet;
    }

    /**
     * Grows to 1.03 and raises elevation to 15 together; like the press-down set, it leaves the
     * duration to the caller.
     */
    public static AnimatorSet createPressUpAnimatorSet(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.03f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1.03f);
        ObjectAnimator animatorZ = ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(),
                15f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorZ);
        animatorSet.setInterpolator(
                AnimationUtils.loadInterpolator(view.getContext(),
                        R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
        return animatorSet;
    }

    /**
     * Obtain the animation for updating the corner type
     *
     * @param view view
     * @param targetType targetType
     * @return animation of release
     */
    public static ObjectAnimator createReleaseCornerAnimator(View view, int targetType) {
        // Returns null when there is nothing to animate: the background is not a card, or it
        // already has targetType.
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }
        // mutate() gives this view its own drawable state, so changing its corners does not alter
        // other views built from the same resource.
        final HnCardDrawable cardDrawable = (HnCardDrawable) drawable.mutate();
        if (cardDrawable.getCornerType() == targetType) {
            return null;
        }
        ObjectAnimator cornerAnimator = cardDrawable.createCornerRadiiAnimator(targetType);
        cornerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Padding is adjusted at start, while the drawable still reports its previous
                // corner type, so adjustCardPadding's isTypeChanged check sees a change and
                // applies the targetType layout.
                HnLogger.info("HnCardAnimUtils",
                        "ReleaseCornerAnim start targetType = " + targetType);
                HnCardEffectUtils.adjustCardPadding(view, targetType);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                HnLogger.info("HnCardAnimUtils",
                        "ReleaseCornerAnim end targetType = " + targetType + " current type = "
                                + cardDrawable.getCornerType());
                // The corner type is committed only here; until then getCornerType keeps returning
                // the previous type.
                cardDrawable.setCornerType(targetType);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return cornerAnimator;
    }

    /**
     * Obtain the effect set for updating the corner type
     *
     * @param view view
     * @param targetType targetType
     * @return the effect set for updating the corner type
     */
    public static AnimatorSet createReleaseAnimatorSet(View view, int targetType) {
        if (!(view.getBackground() instanceof HnCardDrawable)) {
            return null;
        }
        // Zoom animation
        AnimatorSet resetAnimatorSet = createResetAnimatorSet(view);
        Animator releaseCornerAnimator = createReleaseCornerAnimator(view, targetType);
        // This is null when the corner type already equals targetType; then only scale and
        // elevation are reset.
        if (releaseCornerAnimator != null) {
            releaseCornerAnimator.setInterpolator(
                    AnimationUtils.loadInterpolator(view.getContext(),
                            R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
            resetAnimatorSet.playTogether(releaseCornerAnimator);
        }
        return resetAnimatorSet;
    }

    /**
     * Animates the corners toward type 0. It returns null for a non-card background or when the
     * type is already 0.
     */
    public static ObjectAnimator createCornerAnimator(View view) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }
        final HnCardDrawable cardDrawable = (HnCardDrawable) drawable.mutate();
        if (cardDrawable.getCornerType() == 0) {
            return null;
        }
        ObjectAnimator cornerAnimator = cardDrawable
                .createCornerRadiiAnimatorAlt(0);
        cornerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                HnLogger.info("HnCardAnimUtils", "CornerAnim start.");
                // Once the type is -1, isTypeChanged and needsBackgroundUpdate report a change for
                // any later type from 0 to 4, so the next release or update redraws and re-lays
                // out the card.
                cardDrawable.setCornerType(-1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return cornerAnimator;
    }
}
