/*
 * Wires EditText and TextView fields to companion views through TextWatcher and click listeners,
 * so that visibility and input type follow the field's content. Each overload installs a watcher
 * whose beforeTextChanged and onTextChanged apply the same empty-or-not rule. beforeTextChanged
 * sees the old text and onTextChanged sees the new text, so after an edit the views reflect the
 * new text. Overloads that take an ImageView also make it a clear button, and the CheckBox
 * overload turns the box into a show-password toggle.
 */
package com.zenlalio.account.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EditTextTUtlis {
    /**
     * Non-empty text hides imageView and iden_layout and shows button; empty text shows imageView
     * and hides button, but leaves iden_layout as it was.
     */
    public static void EditTextChangedListener(final EditText editText, final Button button, final ImageView imageView, final LinearLayout iden_layout){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Example: deleting the last character of "a" first runs this with "a" (button
                // shown), then onTextChanged runs with "" and shows imageView instead.
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    iden_layout.setVisibility(View.GONE);
                }else{
                    imageView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    iden_layout.setVisibility(View.GONE);
                }else{

                    imageView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Accepts any TextView; the icon is shown while there is text and made INVISIBLE when the text
     * is empty, so it keeps its layout space.
     */
    public static void EditTextChangedListener(final TextView editText, final ImageView imageView){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which then hides the icon, so no
                // explicit visibility change is needed here.
                editText.setText("");
            }
        });
    }

    /**
     * Same clear-icon behaviour as the TextView overload, for an EditText.
     */
    public static void EditTextChangedListener(final EditText editText, final ImageView imageView){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(false==TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * The checkbox is shown only while the field has text, and its checked state chooses between
     * visible and hidden password input.
     */
    public static void EditTextChangedListener(final EditText editText, final CheckBox checkBox){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(false==TextUtils.isEmpty(s.toString())){
                    checkBox.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(false==TextUtils.isEmpty(s.toString())){
                    checkBox.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applied once at setup so the initial input type matches the checkbox before any click;
        // an unchecked box masks the text.
        editText.setInputType(checkBox.isChecked() ?
                InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when the click listener runs, since the
                // CheckBox toggles itself before notifying.
                editText.setInputType(checkBox.isChecked() ?
                        InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor to the end of the text after the input type change.
                editText.setSelection(editText.getText().length());
            }
        });
    }

}
