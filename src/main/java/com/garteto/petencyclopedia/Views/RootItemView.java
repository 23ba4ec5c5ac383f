/*
 * Compound view that inflates a root item layout into itself and exposes its icon, title and
 * subtitle views as public fields, which callers fill in after construction.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteto.petencyclopedia.R;

public class RootItemView extends ConstraintLayout {
    public RootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes the inflated children findable by the lookups below.
        LayoutInflater.from(context).inflate(R.layout.root_item_view, this, true);

        iconImgV = findViewById(R.id.root_item_icon);
        titleTV = findViewById(R.id.root_item_title);
        subTitleTV = findViewById(R.id.root_item_subTitle);

    }

    public ImageView iconImgV;
    public TextView titleTV;
    public TextView subTitleTV;
}
