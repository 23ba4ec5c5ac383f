/*
 * Search box that keeps the trimmed text of its edit field, shows a clear button only while that
 * text is non-empty, and empties the field when the button is tapped. When editing is turned off
 * through setFocusable or setEnableEditor, taps on the field go to a content click listener
 * instead. Editor actions such as the keyboard's search key can be handed to a caller's listener.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteto.petencyclopedia.R;

public class SearchView extends LinearLayout implements TextWatcher,View.OnClickListener {
    private EditText et_search;
    /**
     * Trimmed copy of the field's text, refreshed on every change; setText stores a value without
     * touching the field.
     */
    private String text;
    private Button bt_clear;
    /**
     * When false, taps on the field are reported to clickListener.
     */
    private boolean isEnableEditor = true;
    private ContentClickListener clickListener;
    private LinearLayout searchContentCircle;
    public SearchView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_view,this,true);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        et_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an editable field are not reported, and nothing is reported when no
                // listener is set.
                if(clickListener != null && !isEnableEditor){
                    clickListener.onClickListener();
                }
            }
        });
        bt_clear = findViewById(R.id.bt_clear);
        // Starts hidden and becomes visible only once afterTextChanged sees non-blank input.
        bt_clear.setVisibility(GONE);
        bt_clear.setOnClickListener(this);

        searchContentCircle = findViewById(R.id.search_content_circle);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ContentClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ContentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isEnableEditor() {
        return isEnableEditor;
    }

    public void setEnableEditor(boolean enableEditor) {
        isEnableEditor = enableEditor;
    }

    /**
     * Sets both the editor flag and the field's focusability, so a non-focusable field reports
     * taps to clickListener; this layout's own focusability is left as it was.
     */
    public void setFocusable(boolean focusable){
        isEnableEditor = focusable;
        et_search.setFocusable(focusable);
    }

    /**
     * 设置圆形背景
     * @param background Drawable
     */
    public void setContentCircleBackground(Drawable background){
        searchContentCircle.setBackground(background);
    }

    /**
     * 设置EditText事件
     * @param listener TextView.OnEditorActionListener
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        et_search.setOnEditorActionListener(listener);
    }

    public interface ContentClickListener{
        void onClickListener();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input such as "   " trims to empty, so the clear button stays hidden and
        // text becomes "".
        String input = et_search.getText().toString().trim();
        text = input;
        if(input.isEmpty()){
            bt_clear.setVisibility(GONE);
        }else{
            bt_clear.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Setting empty text triggers afterTextChanged, which hides the clear button.
        et_search.setText("");
        text = "";
    }
}
