/*
 * Shows a rating dialog where the user picks a star score and may type extra advice, with three
 * preset tip words and submit and cancel buttons. The caller builds it with a module handler, then
 * feeds it through bind, setScore, setVersionInfo, setSource and setReportListener. onCreate
 * inflates the layout and wires the views, and onStart pushes the stored score into the rating
 * bar. Clicks, rating changes, text edits and scroll-view layout passes go to helper listener
 * classes that each receive this dialog, which is why most state sits in package-private fields
 * they can reach. The score can arrive before or after the dialog is showing.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.assistant.module.ModuleHandler;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class PopViewDialog extends Dialog {
    /**
     * View ids of the three tip words. onCreate pairs each index here with the same index in
     * tipIds, so tipIds must hold at least as many entries.
     */
    private int[] wordIds;
    private android.view.View.OnClickListener clickListener;
    Context context;
    private Button submitButton;
    private Button cancelButton;
    /**
     * String resource ids of the tip texts, filled in onCreate in the order the word views take
     * them.
     */
    private ArrayList tipIds;
    EditText moreAdviceEdit;
    private View popHeader;
    /**
     * Star score to show. 0 or less means none yet, which also makes onStart show the header.
     */
    int score;
    TextView starCount;
    TextView overTextTips;
    RatingView ratingBar;
    private Window window;
    long ownerId;
    long recordId;
    ModuleHandler module;
    /**
     * Set by bind only when a non-null callback is passed, so a later bind with null keeps the
     * earlier one.
     */
    PopViewDialog.IPopViewSaveParams saveParams;
    int sourceType;
    String sourceTag;
    ScrollView scrollerView;
    CommentDetail commentDetail;
    PopViewDialog.IOnReportListener reportListener;

    public RatingView getRatingBar() {
        return this.ratingBar;
    }

    public EditText getAdviceInput() {
        return this.moreAdviceEdit;
    }

    /**
     * Only stores state: no view exists until onCreate, so the view fields stay null until then.
     * The dialog does not close on a touch outside it.
     */
    public PopViewDialog(Context context, int themeResId, ModuleHandler moduleHandler) {
        super(context, themeResId);
        this.tipIds = new ArrayList();
        this.wordIds = new int[] { R.id.first_word, R.id.second_word, R.id.third_word };
        this.module = null;
        this.window = null;
        this.ownerId = 0;
        this.recordId = 0;
        this.sourceType = 0;
        // One listener instance serves the tip words and both buttons, and it is given this dialog
        // to act on.
        this.clickListener = new PopViewClickListener(this);
        this.context = context;
        this.commentDetail = new CommentDetail();
        this.module = moduleHandler;
        this.setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.comment_detail_popview);
        this.tipIds.add(R.string.comment_pop_positive_2);
        this.tipIds.add(R.string.comment_pop_positive_3);
        this.tipIds.add(R.string.comment_pop_positive_4);
        // The window sits at 0,0 and spans the full screen height and the screen width less 20; a
        // width of 1080 gives 1060.
        this.setWindowLayout(0, 0, ViewUtils.getScreenWidth() - 20, ViewUtils.getScreenHeight());
        this.overTextTips = (TextView)this.findViewById(R.id.over_text_tips);
        this.ratingBar = (RatingView)this.findViewById(R.id.comment_score);
        this.starCount = (TextView)this.findViewById(R.id.starCount);
        this.popHeader = this.findViewById(R.id.pop_header);
        XLog.v("PopViewDialog", "mScore:" + this.score);
        this.ratingBar.setEditable(true);
        // Rating changes go to a RatingChangeListener that holds this dialog.
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        this.cancelButton = (Button)this.findViewById(R.id.cancel);
        this.submitButton = (Button)this.findViewById(R.id.submit);
        this.moreAdviceEdit = (EditText)this.findViewById(R.id.input_more_advice);
        this.moreAdviceEdit.addTextChangedListener(new AdviceTextWatcher(this));
        // Word i gets tip i: first_word shows comment_pop_positive_2, the second the _3 string and
        // the third the _4 one. A word whose text comes out empty gets no click listener.
        for(int i = 0; i < this.wordIds.length; ++i) {
            TextView textView = (TextView)this.findViewById(this.wordIds[i]);
            textView.setText(this.context.getString(((int)this.tipIds.get(i))));
            if(textView.length() > 0) {
                textView.setOnClickListener(this.clickListener);
            }
        }

        this.cancelButton.setOnClickListener(this.clickListener);
        this.submitButton.setOnClickListener(this.clickListener);
        this.scrollerView = (ScrollView)this.findViewById(R.id.scroller_view);
        // scrollerView was just looked up, so on first creation the layout listener is attached
        // here.
        this.registerLayoutListener();
    }

    /**
     * Applies the stored score to the bar only when it is positive, leaving a zero score alone. It
     * then shows popHeader when showHeader is true and removes it from the layout otherwise.
     */
    private void updateRatingView(boolean showHeader) {
        if(this.score > 0) {
            this.ratingBar.setRating(this.score);
        }

        XLog.v("PopViewDialog", "rate:" + this.ratingBar.getRating());
        int visibility = View.GONE;
        if(showHeader) {
            visibility = View.VISIBLE;
        }

        this.popHeader.setVisibility(visibility);
    }

    public void registerLayoutListener() {
        if(this.scrollerView != null) {
            this.scrollerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        }
    }

    /**
     * Reads the current window attributes, overwrites x, y, width and height, and writes them
     * back; every other attribute stays as it was.
     */
    public void setWindowLayout(int xPos, int yPos, int width, int height) {
        this.window = this.getWindow();
        WindowManager.LayoutParams windowParams = this.window.getAttributes();
        windowParams.x = xPos;
        windowParams.y = yPos;
        windowParams.width = width;
        windowParams.height = height;
        this.window.setAttributes(windowParams);
    }

    /**
     * When the dialog is not yet showing, only the field changes, and onStart later applies it to
     * the bar.
     */
    public void setScore(int score) {
        XLog.v("PopViewDialog", "setScorescore:" + score);
        this.score = score;
        if(this.isShowing()) {
            this.ratingBar.setRating(this.score);
            XLog.v("PopViewDialog", "rate:" + this.ratingBar.getRating());
        }
    }

    /**
     * A comment is filled in only with a positive score. For example, bind(o, r, "good", 0, p)
     * stores the ids and p but leaves the text and the bar alone. The view writes need onCreate to
     * have run first.
     */
    public void bind(long ownerId, long recordId, String comment, int score, PopViewDialog.IPopViewSaveParams params) {
        this.ownerId = ownerId;
        this.recordId = recordId;
        if(params != null) {
            this.saveParams = params;
        }

        if(score > 0) {
            // With a null comment the text box keeps its content and only setScore runs.
            if(comment != null) {
                this.moreAdviceEdit.setText(((CharSequence)comment));
                this.ratingBar.setRating(score);
            }

            this.setScore(score);
        }

        // Before onCreate, scrollerView is null and nothing happens here. After it, each bind adds
        // one more layout listener.
        this.registerLayoutListener();
    }

    /** The app version a comment made now is on. */
    public void setVersionInfo(int versionCode, String versionName) {
        this.commentDetail.versionCode = versionCode;
        this.commentDetail.versionName = versionName;
    }

    /**
     * Type and tag are only stored; nothing in this class reads them.
     */
    public void setSource(int type, String tag) {
        this.sourceType = type;
        this.sourceTag = tag;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard hides at the start of any touch the dialog receives.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Hides the soft keyboard only when the input manager is active and some view in the dialog
     * has focus. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
     */
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null && inputManager.isActive()) {
            View currentFocus = this.getCurrentFocus();
            if(currentFocus != null) {
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Focus leaves the advice box before the dialog closes.
     */
    public void dismiss() {
        this.moreAdviceEdit.clearFocus();
        super.dismiss();
    }

    /**
     * The header shows only when no positive score is stored. A score of 3 sets the bar to 3 and
     * hides the header; a score of 0 leaves the bar as it is and shows the header.
     */
    protected void onStart() {
        super.onStart();
        boolean scoreZero = true;
        if(this.score > 0) {
            scoreZero = false;
        }

        this.updateRatingView(scoreZero);
    }

    public void setReportListener(PopViewDialog.IOnReportListener listener) {
        this.reportListener = listener;
    }

    public interface IOnReportListener {
        void onReport();
    }

    /** Keeps what the rating dialog hands back when it closes: a name and a value (the score given). */
    public interface IPopViewSaveParams {
        void saveParams(String paramsName, int paramsValue);
    }
}
