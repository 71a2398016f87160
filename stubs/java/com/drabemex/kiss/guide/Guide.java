/*
 * Stand-in for the maker's UI kit: a guide that shows a tip beside an anchor view, in a popup,
 * until it is dismissed (by a click on the tip, a touch outside it, or dismiss()).
 */
package com.drabemex.kiss.guide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Guide {

    public enum DismissType {
        CLICK
    }

    private final Activity activity;
    private DismissType dismissType = DismissType.CLICK;
    private GuideOverlay overlay;
    private GuideTarget target = new GuideTarget();
    private GuideTips tips = new GuideTips();
    private PopupWindow popup;

    private Guide(Activity activity) {
        this.activity = activity;
    }

    public static Guide with(Activity activity) {
        return new Guide(activity);
    }

    public Guide dismissType(DismissType type) {
        this.dismissType = type;
        return this;
    }

    public Guide overlay(GuideOverlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public Guide target(GuideTarget target) {
        this.target = target;
        return this;
    }

    public Guide tips(GuideTips tips) {
        this.tips = tips;
        return this;
    }

    public Guide show(final View anchor) {
        TextView tipView = new TextView(activity);
        tipView.setText(tips.getText());
        tipView.setTextColor(0xffffffff);
        tipView.setBackgroundColor(0xcc37474f);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tips.getOnClickListener() != null) {
                    tips.getOnClickListener().onClick(v);
                }
                if (dismissType == DismissType.CLICK) {
                    dismiss();
                }
            }
        });
        popup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && target.getOnClickListener() != null) {
                    target.getOnClickListener().onClick(anchor);
                }
                return false;
            }
        });
        if (tips.isShowWithAnim()) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        popup.showAsDropDown(anchor, 0, 0, tips.getGravity());
        return this;
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
