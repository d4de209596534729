/*
 * Phone-number field that limits input to the pattern [1]\d{0,10}, a 1 followed by up to ten
 * digits, and paints a bold "获取验证码" label at its right edge. The label is a detached TextView that
 * onMeasure, onLayout and dispatchDraw measure, place and paint by hand. The view registers itself
 * as its own touch, focus and text listener, and the overridden setters store outside listeners in
 * fields instead of replacing it. A touch released on the label checks the length and hands the
 * text to SendCallback.
 */
package gartebex.appcompat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import gartebex.appcompat.R;

/**
 * 用于获取验证码的EditText。右侧会出现TextView，点击后进入发送流程。
 */
public final class VerifyEditText extends RegexEditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    private TextView sendCodeView;
    /**
     * Gap in pixels between the label and the field's top, bottom and right edges.
     */
    private int verticalMargin = 10;
    private int horizontalMargin = 10;

    public VerifyEditText(Context context, AttributeSet set) {
        this(context, set, R.attr.gartebexVerifyEditTextStyle);
        initSendCodeView(context);
    }

    private void initSendCodeView(Context context) {
        sendCodeView = new TextView(context);
        sendCodeView.setText("获取验证码");
        sendCodeView.setTextColor(context.getResources().getColor(R.color.gartebex_primary_color, null));
        sendCodeView.setTypeface(null, Typeface.BOLD);
        sendCodeView.setTextSize(15);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // The label is not a child, so it is drawn here after the field's content, shifted to the
        // right edge less its width and the margin.
        canvas.translate(getMeasuredWidth() - (sendCodeView.getMeasuredWidth() + horizontalMargin), verticalMargin);
        sendCodeView.draw(canvas);
        canvas.restore();
    }

    private View.OnFocusChangeListener focusListener;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusListener != null) focusListener.onFocusChange(v, hasFocus);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Laid out at the origin; its place on screen comes only from the translate in
        // dispatchDraw.
        sendCodeView.layout(0, 0, sendCodeView.getMeasuredWidth(), sendCodeView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width wraps the text, and the height is the field's height minus both margins, e.g.
        // a 120 px field gives a 100 px label.
        sendCodeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - verticalMargin * 2, MeasureSpec.EXACTLY));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isFocused();
    }

    /**
     * 发送验证码的外部回调
     */
    public interface SendCallback {
        void send(String phone);
    }

    private SendCallback callback;
    private View.OnTouchListener touchListener;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int touchX = (int) event.getX();
        // Only x is tested. In every layout direction the hot strip is just before the right padding,
        // matching where the text is drawn.
        if(touchX > getWidth() - sendCodeView.getMeasuredWidth() - getPaddingRight() &&
                touchX < getWidth() - getPaddingRight()) {

            if(event.getAction() == MotionEvent.ACTION_UP) {
                //点击区域内，执行反应
                if (getText().length() == 0) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (getText().length() != 0 && getText().length() < 11) {
                    Toast.makeText(getContext(), "号码少于11位，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only with 11 or more characters; sends only if a callback has been
                    // set.
                    if (callback != null) callback.send(getText().toString());
                }
            }
            // Every event inside the strip is consumed, so the field's own touch handling does not
            // see it.
            return true;
        }else if(touchListener != null && touchListener.onTouch(v, event)){
            return true;
        }
        return false;
    }

    public VerifyEditText(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        setInputRegex("[1]\\d{0,10}");
        initSendCodeView(context);
        // The super setters are used because the overrides below only store outside listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(@Nullable OnFocusChangeListener onFocusChangeListener) {
        // Stored and called from onFocusChange, since the real slot holds this view.
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    public void setVerifyMessageCallBack(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
