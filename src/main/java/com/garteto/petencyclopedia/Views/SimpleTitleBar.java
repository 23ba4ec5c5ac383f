/*
 * Title bar that inflates a back button and a title into itself and exposes both as public fields
 * for callers to wire up and fill in.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.garteto.petencyclopedia.R;

public class SimpleTitleBar extends ConstraintLayout {
    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true lets the lookups below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.simple_titlebar_view, this, true);

        backBtn = findViewById(R.id.simple_titleBar_back);
        titleTV = findViewById(R.id.simple_titleBar_title);
    }

    public Button backBtn;

    public TextView titleTV;
}
