// 滑动返回：把页面内容包进一个可从左边缘拖动的布局，拖过阈值即关闭页面
package com.evtavex.jinglelifeclinic.view.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content in a layout that follows a rightward finger drag. On release past
 * the threshold it finishes the activity, otherwise it springs back. While dragging, it shifts the
 * content of the activity created just before this one, found through the static stack that init
 * fills.
 */
public class BGASwipeBackHelper {

    /**
     * Set once; a second init call returns at once, so the lifecycle callbacks are registered only
     * once.
     */
    private static Application sApplication;
    // 已创建、未销毁的 Activity，按创建顺序
    private static final List<Activity> sActivityStack = new ArrayList<>();

    private final Activity mActivity;
    private final Delegate mDelegate;
    /**
     * Stays null when the delegate refuses swipe back, the decor has no child yet, or the content
     * is already wrapped; isSliding and swipeBackward check for that.
     */
    private SwipeBackLayout mLayout;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private Drawable mShadow;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    /**
     * Share of the layout width the content must be dragged past before release finishes the
     * activity.
     */
    private float mSwipeBackThreshold = 0.3f;
    private boolean mIsNavigationBarOverlap = false; // 仅记录

    /**
     * Only activities created after this call enter the stack, so it must run before the first
     * activity is created for movePrevious to find a predecessor.
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        if (sApplication != null) return;
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appending at creation makes the entry at index minus one the activity created
                // just before.
                sActivityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Must run after the activity has set its content, because it moves the decor's first child
     * into the new layout.
     */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        if (!delegate.isSupportSwipeBack()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content instanceof SwipeBackLayout) return;
        // The content is detached first because a view can have only one parent. The layout then
        // goes back in at index 0, so the decor's first child is still what movePrevious reads
        // from other activities.
        decor.removeView(content);
        mLayout = new SwipeBackLayout(activity);
        mLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mLayout, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 是否开启滑动返回 */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /** 是否只从左边缘开始滑动 */
    public void setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = onlyTrackingLeftEdge;
    }

    /** 微信风格：滑动时上一个页面跟着移动 */
    public void setIsWeChatStyle(boolean weChatStyle) {
        mIsWeChatStyle = weChatStyle;
    }

    /** 阴影图片资源 */
    public void setShadowResId(int shadowResId) {
        Drawable d = ContextCompat.getDrawable(mActivity, shadowResId);
        // mutate gives this drawable its own state, so the alpha set in dispatchDraw does not
        // change other drawables loaded from the same resource.
        mShadow = d == null ? null : d.mutate();
    }

    /** 是否显示阴影 */
    public void setIsNeedShowShadow(boolean needShowShadow) {
        mIsNeedShowShadow = needShowShadow;
    }

    /** 阴影透明度是否随滑动渐变 */
    public void setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        mIsShadowAlphaGradient = shadowAlphaGradient;
    }

    /** 关闭页面的滑动阈值（占宽度的比例） */
    public void setSwipeBackThreshold(float threshold) {
        // Values outside the open range 0 to 1 are ignored and the previous threshold stays; for
        // example, 0 or 1.5 leave 0.3.
        if (threshold > 0 && threshold < 1) mSwipeBackThreshold = threshold;
    }

    /** 导航栏是否盖在内容上 */
    public void setIsNavigationBarOverlap(boolean navigationBarOverlap) {
        mIsNavigationBarOverlap = navigationBarOverlap;
    }

    /** 是否正在滑动 */
    public boolean isSliding() {
        return mLayout != null && mLayout.mDragging;
    }

    /** 返回：关闭页面 */
    public void backward() {
        mActivity.finish();
    }

    /** 内容回到原位 */
    public void swipeBackward() {
        // Slide offset 1 in movePrevious puts the previous screen's translation back to 0 as well.
        if (mLayout != null) {
            mLayout.mDragging = false;
            mLayout.setContentOffset(0);
        }
        movePrevious(1f);
    }

    /**
     * In WeChat style, translation is minus one third of the width times (1 - offset). For
     * example, width 900 and offset 0.4 give -300 * 0.6 = -180, so the previous screen slides in
     * from the left as the drag grows.
     */
    private void movePrevious(float slideOffset) {
        int index = sActivityStack.indexOf(mActivity);
        // Index 0 has no predecessor; -1 means the activity was created before init.
        if (index < 1) return;
        View prev = ((ViewGroup) sActivityStack.get(index - 1).getWindow().getDecorView()).getChildAt(0);
        if (prev != null) prev.setTranslationX(slideOffset >= 1f || !mIsWeChatStyle
                ? 0 : -prev.getWidth() / 3f * (1 - slideOffset));
    }

    private class SwipeBackLayout extends FrameLayout {
        private final float mEdgeSize;
        private final int mTouchSlop;
        private boolean mTracking;
        boolean mDragging;
        private float mDownX, mDownY, mOffset;

        SwipeBackLayout(Context context) {
            super(context);
            // A 20 dp edge in pixels; at density 3 this is 60 px.
            mEdgeSize = 20 * context.getResources().getDisplayMetrics().density;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setWillNotDraw(false);
        }

        private View content() {
            return getChildAt(0);
        }

        void setContentOffset(float x) {
            View c = content();
            if (c != null) c.setTranslationX(x);
            // Zero width before layout gives offset 0 rather than dividing by zero.
            mOffset = getWidth() > 0 ? x / getWidth() : 0;
            invalidate();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mSwipeBackEnable || !mDelegate.isSupportSwipeBack()) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // With a 60 px edge, a down at x 50 is tracked and one at x 70 is not when
                    // only the left edge counts.
                    mTracking = !mIsOnlyTrackingLeftEdge || mDownX <= mEdgeSize;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    startDragIfNeeded(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
            }
            // Once dragging starts, returning true takes the gesture from the children, and the
            // rest of the events come to onTouchEvent.
            return mDragging;
        }

        private void startDragIfNeeded(MotionEvent ev) {
            float dx = ev.getX() - mDownX;
            // The drag starts only rightwards, past the touch slop, and more horizontal than
            // vertical. With slop 24, dx 30 and dy 10 start it; dx 30 and dy 40 do not.
            if (mTracking && !mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                // Stops ancestors from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mTracking) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A down reaches here only when no child consumed it; returning true keeps the
                    // following moves coming to this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    startDragIfNeeded(ev);
                    if (mDragging) {
                        // A leftward drag is clamped to 0; with width 1000, dx 450 gives offset
                        // 0.45.
                        setContentOffset(Math.max(0, ev.getX() - mDownX));
                        movePrevious(mOffset);
                        mDelegate.onSwipeBackLayoutSlide(mOffset);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Saved before the flags are cleared, so a tap that never dragged is only
                    // consumed.
                    boolean dragged = mDragging;
                    mTracking = false;
                    if (!dragged) return true;
                    // Only UP at or past the threshold finishes; CANCEL always springs back. With
                    // threshold 0.3, offset 0.45 finishes and 0.2 returns.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= mSwipeBackThreshold) {
                        mDragging = false;
                        movePrevious(1f);
                        mActivity.finish();
                        // Called after finish to turn off the exit animation, since the content
                        // has already been dragged aside.
                        mActivity.overridePendingTransition(0, 0);
                        mDelegate.onSwipeBackLayoutExecuted();
                    } else {
                        swipeBackward();
                        mDelegate.onSwipeBackLayoutCancel();
                    }
                    return true;
            }
            return true;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The shadow is drawn after the children, so it lies over them along the content's
            // current left edge.
            super.dispatchDraw(canvas);
            View c = content();
            if (!mIsNeedShowShadow || mShadow == null || c == null || mOffset <= 0) return;
            int left = (int) (c.getLeft() + c.getTranslationX());
            // Without an intrinsic width, half the edge size is used, for example 30 px at density
            // 3.
            int width = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : (int) (mEdgeSize / 2);
            mShadow.setBounds(left - width, 0, left, getHeight());
            // Alpha fades with the drag: offset 0.4 gives 255 * 0.6 = 153.
            mShadow.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - mOffset)) : 255);
            mShadow.draw(canvas);
        }
    }

    /**
     * isSupportSwipeBack is asked once at construction and again on every intercepted event.
     */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
