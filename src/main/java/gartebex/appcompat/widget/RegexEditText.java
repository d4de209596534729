package gartebex.appcompat.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose text must always match the input regex: an edit that would break the match is refused.
 */
public class RegexEditText extends EditText {
    private String inputRegex;

    public RegexEditText(Context context, AttributeSet set) {
        this(context, set, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public void setInputRegex(String regex) {
        inputRegex = regex;
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return result.isEmpty() || result.matches(inputRegex) ? null : "";
            }
        }});
    }
}
