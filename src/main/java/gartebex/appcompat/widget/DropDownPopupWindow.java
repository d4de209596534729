/*
 * Shows a view in a rounded, elevated PopupWindow below an anchor and runs a 0-to-1 enter
 * animation whose values go to optional content and anchor listeners. showAsDropDown puts the
 * content into one PopupContentLayout, builds a new ValueAnimator and shows the window. dismiss
 * cancels that animator and closes the window through dismissPopup, which tells each set listener.
 * The pendingDismiss flag is shared by dismiss, the animator callbacks and the window's own
 * dismiss listener, so a close started from either side reaches the listeners without dismiss
 * being re-entered.
 */
package gartebex.appcompat.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import gartebex.appcompat.R;

public class DropDownPopupWindow {

    private static int horizontalMargin = 40;
    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private PopupContentLayout contentLayout;

    private int enterDuration = 300;
    private int exitDuration = 300;
    private ViewAnimationListener viewListener;
    private ContentAnimationListener contentListener;
    private PopupListener dismissListener;
    /**
     * Each frame reads the fraction from the current animator and hands it to the content listener
     * with the content layout and to the view listener with the anchor view.
     */
    private ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animValue = (Float) animator.getAnimatedValue();
            if (contentListener != null) {
                contentListener.onUpdate(contentLayout, animValue);
            }
            if (viewListener != null) {
                viewListener.onUpdate(anchorView, animValue);
            }
        }
    };
    /**
     * Closes the window when an animation ends or is cancelled, but only while a dismissal is
     * pending; a finished enter animation leaves the popup open.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        private void dismissIfPending() {
            if (pendingDismiss) {
                dismissPopup();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (pendingDismiss && dismissListener != null) {
                dismissListener.onDismiss();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            dismissIfPending();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            dismissIfPending();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private ValueAnimator animator;
    private int elevation;
    private int minWidth;
    private int maxWidth;
    /**
     * Set by dismiss() just before dismissPopup() and cleared at its end, so the callbacks can
     * tell that this class started the close.
     */
    private boolean pendingDismiss;

    public DropDownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        popupWindow = new PopupWindow(context, attrs, 0, defStyleAttr);
        contentLayout = new PopupContentLayout(context, attrs, defStyleAttr);
        setupPopup();
    }

    private void setupPopup() {
        elevation = context.getResources().getDimensionPixelSize(R.dimen.gartebex_appcompat_drop_down_menu_elevation);
        minWidth = context.getResources().getDimensionPixelSize(R.dimen.gartebex_appcompat_drop_down_menu_min_width);
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - horizontalMargin * 2;
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentLayout.setFocusableInTouchMode(true);
        popupWindow.setContentView(contentLayout);
        // A close started by the window itself, such as a touch outside, finds pendingDismiss
        // false and goes through dismiss() so the listeners are told; a close started by dismiss()
        // finds it true and does not recurse.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!pendingDismiss) {
                    DropDownPopupWindow.this.dismiss();
                }
            }
        });
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (contentListener != null) {
            contentListener.onDismiss();
        }
        if (viewListener != null) {
            viewListener.onDismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // Cleared last so the window's dismiss callback, fired by popupWindow.dismiss() above,
        // still sees the flag set.
        pendingDismiss = false;
    }

    /**
     * Shows the content under the anchor, at least the menu's least width wide, and runs the enter
     * animation, whose values go to the content and view listeners.
     */
    public void showAsDropDown(View anchor, View content) {
        anchorView = anchor;
        contentLayout.removeAllViews();
        contentLayout.addView(content);
        contentLayout.setMinimumWidth(minWidth);
        popupWindow.setElevation(elevation);
        // A new animator is built on every show, running from 0 to 1 over enterDuration, 300 ms by
        // default.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(enterDuration);
        animator.addUpdateListener(animationUpdateListener);
        animator.addListener(animatorListener);
        popupWindow.showAsDropDown(anchor);
        animator.start();
    }

    public void dismiss() {
        if (animator != null) {
            // Cancelled before pendingDismiss is set, so if cancelling reports cancel or end to
            // animatorListener, dismissIfPending does nothing and the window is not closed twice.
            animator.cancel();
        }
        pendingDismiss = true;
        dismissPopup();
    }

    private class PopupContentLayout extends SmoothFrameLayout {

        public PopupContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            float radius = context.getResources().getDimension(R.dimen.gartebex_appcompat_drop_down_menu_radius);
            setCornerRadius(radius);
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Back is acted on when the key is released, before the input method gets it, and is
            // consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                DropDownPopupWindow.this.dismiss();
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A touch the base layout does not handle closes the popup when the finger lifts;
            // returning true always claims the whole gesture.
            if (!super.onTouchEvent(event)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DropDownPopupWindow.this.dismiss();
                }
            }
            return true;
        }

    }


    /**
     * onUpdate gets the content layout or the anchor view with the animated fraction from 0 to 1;
     * on the dismiss listener only onDismiss is called.
     */
    public interface PopupListener {
        void onUpdate(View view, float radio);

        void onDismiss();
    }

    /**
     * Gets the anchor view in onUpdate.
     */
    public interface ViewAnimationListener extends PopupListener {
    }

    /**
     * Gets the content layout in onUpdate.
     */
    public interface ContentAnimationListener extends PopupListener {
    }
}
