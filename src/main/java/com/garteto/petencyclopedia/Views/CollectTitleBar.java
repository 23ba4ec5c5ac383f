/*
 * Title bar that inflates its own layout and exposes the back button, title text and collect image
 * as public fields for callers to configure.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteto.petencyclopedia.R;

public class CollectTitleBar extends ConstraintLayout {

    public CollectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the inflated children to this view, so the lookups below search
        // them.
        LayoutInflater.from(context).inflate(R.layout.collect_titlebar_view, this, true);

        backBtn = findViewById(R.id.collect_titleBar_back);
        titleTV = findViewById(R.id.collect_titleBar_title);
        collectBtn = findViewById(R.id.collect_titleBar_collect);
    }

    public Button backBtn;

    public TextView titleTV;

    public ImageView collectBtn;
}
