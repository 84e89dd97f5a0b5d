package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small replacement of the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no
 * package registry serves. It keeps only the members this app calls: it takes over the activity's
 * content view, holds it together with a menu view behind it, and shows one or the other; toggle()
 * switches between them. There is no dragging and no animation: the touch mode, shadow width and
 * fade degree are kept as set, and the behind offset is the strip the open menu leaves free on its
 * right.
 */
public class SlidingMenu extends FrameLayout {

    /** The content cannot be swiped to open the menu (the only touch mode the app uses). */
    public static final int TOUCHMODE_NONE = 2;
    /** The menu sits on the left of the content. */
    public static final int LEFT = 0;
    /** attachToActivity slides the activity's content view only, not the whole window. */
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private View content;
    private boolean menuShowing;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_NONE;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the view the activity set with setContentView out of the activity's content frame,
     * puts this menu there in its place and holds that view as the content.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, so only the content view is moved. The library instead moves the
        // whole window (the decor view's child) when given SLIDING_WINDOW.
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View view = contentParent.getChildAt(0);
        contentParent.removeView(view);
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content = view;
        // first child, so the activity's findViewById meets the content's views before the menu's
        addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setVisibility(menuShowing ? GONE : VISIBLE);
    }

    /** Inflates the layout and makes it the menu. */
    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, behind, false));
    }

    private void setMenu(View menu) {
        behind.removeAllViews();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        behind.addView(menu, params);
        if (menu instanceof ViewGroup) {
            // The app puts its menu fragment straight into the menu layout's own frame: the
            // fragment's view then stands for the menu, and what the layout held itself is hidden,
            // so that one menu only is shown.
            ((ViewGroup) menu).setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    ViewGroup group = (ViewGroup) parent;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) != child)
                            group.getChildAt(i).setVisibility(GONE);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
    }

    /**
     * The mode is kept but never read, so the menu always fills the frame from the left. The
     * library puts the menu on the right for RIGHT.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Width in pixels left free on the right of the open menu. */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        if (behind.getChildCount() > 0) {
            ((LayoutParams) behind.getChildAt(0).getLayoutParams()).rightMargin = behindOffset;
            behind.requestLayout();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Shows the menu when the content is showing, and the content when the menu is. */
    public void toggle() {
        menuShowing = !menuShowing;
        behind.setVisibility(menuShowing ? VISIBLE : GONE);
        if (content != null)
            content.setVisibility(menuShowing ? GONE : VISIBLE);
    }
}
