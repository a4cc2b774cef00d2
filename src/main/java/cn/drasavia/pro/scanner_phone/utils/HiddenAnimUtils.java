/*
 * Animates a dropdown: an arrow view rotates between 0 and 180 degrees, and optionally a content
 * view grows from 0 to a fixed pixel height or shrinks back to 0 and is then hidden. The
 * arrow-only factory fixes the target angle from its open flag. The two-view factory infers
 * direction from the content view's current visibility and the arrow's rotation. Both run over the
 * same 300 ms duration.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉箭头旋转，以及列表展开/收起的高度动画
 */
public class HiddenAnimUtils {
    private static final long DURATION = 300;

    private View hideView;
    private View arrowView;
    /**
     * Expanded height in pixels; after expanding, the view keeps this exact height in its layout
     * params.
     */
    private int height;
    private boolean open;

    /**
     * 只转箭头：open为true转到展开(180度)，false转回0度
     */
    public static HiddenAnimUtils newInstance(View arrowView, boolean open) {
        HiddenAnimUtils utils = new HiddenAnimUtils();
        utils.arrowView = arrowView;
        utils.open = open;
        return utils;
    }

    /**
     * hideView 在 0 和 height 之间展开/收起，同时转箭头；context 未使用
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrowView, int height) {
        HiddenAnimUtils utils = new HiddenAnimUtils();
        utils.hideView = hideView;
        utils.arrowView = arrowView;
        utils.height = height;
        return utils;
    }

    public void toggle() {
        if (hideView == null) {
            rotateArrow(open ? 180f : 0f);
            return;
        }
        // 每次点击都是新实例，所以展开状态以hideView是否可见为准，箭头在0和180度之间翻转
        rotateArrow(arrowView.getRotation() == 0f ? 180f : 0f);
        if (hideView.getVisibility() == View.VISIBLE) {
            animateHeight(height, 0, true);
        } else {
            // Made visible before animating so the growing height is drawn from the first frame.
            hideView.setVisibility(View.VISIBLE);
            animateHeight(0, height, false);
        }
    }

    private void rotateArrow(float rotation) {
        arrowView.animate().rotation(rotation).setDuration(DURATION).start();
    }

    private void animateHeight(int start, int end, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams lp = hideView.getLayoutParams();
            lp.height = (int) animation.getAnimatedValue();
            hideView.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) {
                    // GONE is set only once the height reaches 0, so the collapsing view stays
                    // visible while it shrinks.
                    hideView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
