/*
 * Compound view that inflates its own layout into itself and exposes an icon, a title and a
 * subtitle as public fields for callers to set, with the same shape as RootItemView but its own
 * layout and ids.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteto.petencyclopedia.R;

public class RootSquareView extends ConstraintLayout {

    public RootSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated children become this view's own, so findViewById below searches them
        // directly.
        LayoutInflater.from(context).inflate(R.layout.root_square_view, this, true);

        iconImgV = findViewById(R.id.root_square_view_icon);
        titleTV = findViewById(R.id.root_square_view_title);
        subTitleTV = findViewById(R.id.root_square_view_subTitle);
    }


    public ImageView iconImgV;

    public TextView titleTV;

    public TextView subTitleTV;
}
