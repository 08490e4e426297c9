/*
 * Scrolls a HorizontalScrollView so that a chosen child lands at a chosen spot; the child is found
 * by index, by exact text, or by a TextMatcher. Every lookup ends in the full scrollToView. That
 * method checks the target lies inside the scroll view, waits for the next layout pass, computes
 * scrollX from the ScrollType, then either jumps or animates through a Handler loop with cubic
 * easing. Failures go to onScrollFailed when a callback is given and pass silently otherwise. The
 * short overloads use CENTER, 300 ms and no callback.
 */
package com.cylelor.tool;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * ScrollView 辅助类
 * 提供多种方法将 ScrollView 滚动到指定的子视图
 */
public class ScrollViewHelper {

    /**
     * 根据子元素位置滚动到指定视图（默认居中）
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器（通常是 ScrollView 的直接子视图）
     * @param position   子视图的位置索引（从0开始）
     */
    public static void scrollToChildView(HorizontalScrollView scrollView,
                                         ViewGroup container,
                                         int position) {
        scrollToChildView(scrollView, container, position, ScrollType.CENTER, 300, null);
    }

    /**
     * 根据子元素位置滚动到指定视图（可指定滚动类型）
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器
     * @param position   子视图的位置索引
     * @param scrollType 滚动类型
     */
    public static void scrollToChildView(HorizontalScrollView scrollView,
                                         ViewGroup container,
                                         int position,
                                         ScrollType scrollType) {
        scrollToChildView(scrollView, container, position, scrollType, 300, null);
    }

    /**
     * 根据子元素位置滚动到指定视图（带回调）
     *
     * @param scrollView     HorizontalScrollView 实例
     * @param container      包含子视图的容器
     * @param position       子视图的位置索引
     * @param scrollType     滚动类型
     * @param scrollCallback 滚动回调
     */
    public static void scrollToChildView(HorizontalScrollView scrollView,
                                         ViewGroup container,
                                         int position,
                                         ScrollType scrollType,
                                         ScrollCallback scrollCallback) {
        scrollToChildView(scrollView, container, position, scrollType, 300, scrollCallback);
    }

    /**
     * 根据子元素位置滚动到指定视图（完整参数版本）
     *
     * @param scrollView     HorizontalScrollView 实例
     * @param container      包含子视图的容器
     * @param position       子视图的位置索引
     * @param scrollType     滚动类型
     * @param duration       动画时长（毫秒）
     * @param scrollCallback 滚动回调
     */
    public static void scrollToChildView(HorizontalScrollView scrollView,
                                         ViewGroup container,
                                         int position,
                                         ScrollType scrollType,
                                         int duration,
                                         final ScrollCallback scrollCallback) {
        if (scrollView == null || container == null) {
            if (scrollCallback != null) {
                scrollCallback.onScrollFailed("ScrollView or Container is null");
            }
            return;
        }

        // The index is checked against the container's current child count. For an empty container
        // every position fails here.
        if (position < 0 || position >= container.getChildCount()) {
            if (scrollCallback != null) {
                scrollCallback.onScrollFailed("Child position out of bounds: " + position);
            }
            return;
        }

        // 获取目标子视图
        View targetChild = container.getChildAt(position);
        // The container is not checked to be inside scrollView here. scrollToView's ancestor walk
        // rejects a child that lies outside it.
        scrollToView(scrollView, targetChild, scrollType, duration, scrollCallback);
    }

    /**
     * 直接滚动到指定的视图（视图必须是 ScrollView 的子视图）
     *
     * @param scrollView HorizontalScrollView 实例
     * @param targetView 目标视图
     */
    public static void scrollToView(HorizontalScrollView scrollView, final View targetView) {
        scrollToView(scrollView, targetView, ScrollType.CENTER, 300, null);
    }

    /**
     * 直接滚动到指定的视图（带滚动类型）
     *
     * @param scrollView HorizontalScrollView 实例
     * @param targetView 目标视图
     * @param scrollType 滚动类型
     */
    public static void scrollToView(HorizontalScrollView scrollView, View targetView, ScrollType scrollType) {
        scrollToView(scrollView, targetView, scrollType, 300, null);
    }

    /**
     * 直接滚动到指定的视图（完整参数版本）
     *
     * @param scrollView     HorizontalScrollView 实例
     * @param targetView     目标视图
     * @param scrollType     滚动类型
     * @param duration       动画时长（毫秒）
     * @param scrollCallback 滚动回调
     */
    public static void scrollToView(HorizontalScrollView scrollView,
                                    final View targetView,
                                    ScrollType scrollType,
                                    int duration,
                                    final ScrollCallback scrollCallback) {
        if (scrollView == null || targetView == null) {
            if (scrollCallback != null) {
                scrollCallback.onScrollFailed("ScrollView or TargetView is null");
            }
            return;
        }

        // 验证 targetView 是否在 scrollView 内部
        if (!isViewInScrollView(scrollView, targetView)) {
            if (scrollCallback != null) {
                scrollCallback.onScrollFailed("TargetView not in ScrollView");
            }
            return;
        }

        // 使用ViewTreeObserver确保视图已经布局完成
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                try {
                    // An exception from the calculation or from the scroll becomes onScrollFailed
                    // with its message.
                    int scrollX = calculateScrollX(scrollView, targetView, scrollType);

                    // 如果duration大于0，使用平滑滚动，否则直接滚动
                    if (duration > 0) {
                        smoothScrollTo(scrollView, scrollX, duration, scrollCallback);
                    } else {
                        scrollView.scrollTo(scrollX, 0);
                        if (scrollCallback != null) {
                            scrollCallback.onScrollCompleted();
                        }
                    }
                } catch (Exception e) {
                    if (scrollCallback != null) {
                        scrollCallback.onScrollFailed(e.getMessage());
                    }
                }
            }
        });
        // Views already laid out get no further pass by themselves: ask for one so the listener runs.
        targetView.requestLayout();
    }

    /**
     * 根据内容文本查找并滚动到对应的子视图
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器
     * @param targetText 目标文本
     */
    public static void scrollToTextViewByText(HorizontalScrollView scrollView,
                                              ViewGroup container,
                                              String targetText) {
        scrollToTextViewByText(scrollView, container, targetText, ScrollType.CENTER, 300, null);
    }

    /**
     * 根据内容文本查找并滚动到对应的子视图
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器
     * @param targetText 目标文本
     * @param scrollType 滚动类型
     * @param duration   动画时长（毫秒）
     * @param callback   滚动回调
     */
    public static void scrollToTextViewByText(HorizontalScrollView scrollView,
                                              ViewGroup container,
                                              String targetText,
                                              ScrollType scrollType,
                                              int duration,
                                              ScrollCallback callback) {
        // A null scrollView is not checked here. scrollToView catches it later and reports its own
        // failure message.
        if (container == null || targetText == null) {
            if (callback != null) {
                callback.onScrollFailed("Container or targetText is null");
            }
            return;
        }

        // 遍历直接子视图查找TextView
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (targetText.equals(textView.getText().toString())) {
                    // 找到了目标TextView，滚动到该视图
                    scrollToView(scrollView, textView, scrollType, duration, callback);
                    return;
                }
            }
        }

        // Reached when no child matched, including when the container has no children.
        if (callback != null) {
            callback.onScrollFailed("TextView with text '" + targetText + "' not found");
        }
    }

    /**
     * 根据第一个匹配的TextView进行滚动
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器
     * @param matcher    文本匹配器
     */
    public static void scrollToFirstTextView(HorizontalScrollView scrollView,
                                             ViewGroup container,
                                             TextMatcher matcher) {
        scrollToFirstTextView(scrollView, container, matcher, ScrollType.CENTER, 300, null);
    }

    /**
     * 根据第一个匹配的TextView进行滚动
     *
     * @param scrollView HorizontalScrollView 实例
     * @param container  包含子视图的容器
     * @param matcher    文本匹配器
     * @param scrollType 滚动类型
     * @param duration   动画时长（毫秒）
     * @param callback   滚动回调
     */
    public static void scrollToFirstTextView(HorizontalScrollView scrollView,
                                             ViewGroup container,
                                             TextMatcher matcher,
                                             ScrollType scrollType,
                                             int duration,
                                             ScrollCallback callback) {
        if (container == null || matcher == null) {
            if (callback != null) {
                callback.onScrollFailed("Container or matcher is null");
            }
            return;
        }

        // 遍历直接子视图查找匹配的TextView
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                String text = textView.getText().toString();
                // The first child whose text the matcher accepts is chosen, and later matches are
                // ignored.
                if (matcher.matches(text)) {
                    // 找到了匹配的TextView，滚动到该视图
                    scrollToView(scrollView, textView, scrollType, duration, callback);
                    return;
                }
            }
        }

        if (callback != null) {
            callback.onScrollFailed("No matching TextView found");
        }
    }

    // ========== 私有辅助方法 ==========

    /**
     * 计算目标视图在ScrollView中的水平滚动位置
     */
    private static int calculateScrollX(HorizontalScrollView scrollView,
                                        View targetView,
                                        ScrollType scrollType) {
        // All three values are in pixels. getLeft is relative to the target's parent, so the
        // result equals a scroll offset only when that parent starts at the left edge of the
        // scroll content.
        int scrollViewWidth = scrollView.getWidth();
        int targetViewLeft = targetView.getLeft();
        int targetViewWidth = targetView.getWidth();

        int scrollX;

        switch (scrollType) {
            case START:
                // 滚动到目标视图的开始位置
                scrollX = targetViewLeft;
                break;

            case CENTER:
                // 滚动到目标视图的中心位置
                scrollX = targetViewLeft - (scrollViewWidth - targetViewWidth) / 2;
                break;

            case END:
                // 滚动到目标视图的结束位置
                scrollX = targetViewLeft - (scrollViewWidth - targetViewWidth);
                break;

            case NEAREST:
                int currentScrollX = scrollView.getScrollX();
                int targetViewCenter = targetViewLeft + targetViewWidth / 2;

                // Both ends of the visible range count. With scroll 0, width 400, and a target at
                // left 350 with width 100, the centre is 400, which counts as visible, so nothing
                // moves.
                if (targetViewCenter >= currentScrollX && targetViewCenter <= currentScrollX + scrollViewWidth) {
                    // 目标在可见区域内，不需要滚动
                    scrollX = currentScrollX;
                } else {
                    // 目标不可见，滚动到居中位置
                    scrollX = targetViewLeft - (scrollViewWidth - targetViewWidth) / 2;
                }
                break;

            // None of the four current constants reaches this branch, so any added constant is
            // centred. A null scrollType throws at the switch, and onGlobalLayout reports that as
            // a failure.
            default:
                scrollX = targetViewLeft - (scrollViewWidth - targetViewWidth) / 2;
        }

        // The value is not clamped here. HorizontalScrollView.scrollTo clamps it to the scrollable
        // range, so a negative result near the start lands at 0.
        return scrollX;

    }

    /**
     * 平滑滚动到指定位置
     */
    private static void smoothScrollTo(HorizontalScrollView scrollView,
                                       final int targetX,
                                       final int duration,
                                       final ScrollCallback callback) {
        // The start point is read when the animation begins, so any scrolling between the layout
        // pass and this call is included.
        final int startX = scrollView.getScrollX();
        final long startTime = System.currentTimeMillis();

        // new Handler() binds to the calling thread's Looper, which here is the UI thread running
        // the layout callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Position comes from wall-clock time rather than a frame count, so a late frame
                // skips ahead instead of stretching the animation.
                long elapsedTime = System.currentTimeMillis() - startTime;

                // Snapping to targetX exactly avoids leaving the view short because of truncation
                // in the eased steps. Completion is reported once.
                if (elapsedTime > duration) {
                    // 滚动完成
                    scrollView.scrollTo(targetX, 0);
                    if (callback != null) {
                        callback.onScrollCompleted();
                    }
                    return;
                }

                // 计算当前进度
                float progress = (float) elapsedTime / duration;

                // 使用缓动函数
                float easeProgress = easeInOutCubic(progress);

                // 计算当前滚动位置
                int currentX = startX + (int) ((targetX - startX) * easeProgress);
                // The int cast truncates toward zero, so positions along the way can trail the
                // exact curve by less than one pixel.
                scrollView.scrollTo(currentX, 0);

                // 继续动画
                if (elapsedTime < duration) {
                    // A 16 ms delay gives roughly 60 updates per second.
                    handler.postDelayed(this, 16); // 约60fps
                } else if (callback != null) {
                    callback.onScrollCompleted();
                }
            }
        });
    }

    /**
     * 检查视图是否在ScrollView内部
     */
    private static boolean isViewInScrollView(HorizontalScrollView scrollView, View targetView) {
        if (scrollView == null || targetView == null) {
            return false;
        }

        // Walks up the parents starting from the target itself, so passing the scroll view as its
        // own target counts as inside. The walk ends with false at the root, whose parent is not a
        // View, or at a detached view.
        View parent = targetView;
        while (parent != null) {
            if (parent == scrollView) {
                return true;
            }
            if (!(parent.getParent() instanceof View)) {
                return false;
            }
            parent = (View) parent.getParent();
        }

        return false;
    }

    /**
     * 缓入缓出的动画函数
     */
    private static float easeInOutCubic(float x) {
        // The curve is 4x³ for the first half, mirrored for the second half. Both halves give 0.5
        // at x = 0.5, and the curve runs from 0 at x = 0 to 1 at x = 1.
        return x < 0.5f ? 4 * x * x * x : 1 + (x - 1) * (2 * x - 2) * (2 * x - 2);
    }

}
