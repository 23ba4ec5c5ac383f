/*
 * Page transformer that scales pages and never touches alpha: the centered page is full size,
 * shrinks linearly to 0.9 as it moves one page width away, and pages farther out stay at 0.9.
 */
package com.garteto.petencyclopedia.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // [-Infinity,-1) or (1,+Infinity]
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // [-1,1]
            // Modify the default slide transition to include scaling
            if (position < 0) {
                // Both branches compute 1 - 0.1·|position|: position -0.5 gives 0.95, 0.25 gives
                // 0.975, and ±1 gives exactly MIN_SCALE, so the scale is continuous where the
                // outer branch takes over.
                float scaleX = 1 + 0.10f * position;
                page.setScaleX(scaleX);
                page.setScaleY(scaleX);
            } else {
                float scaleX = 1 - 0.10f * position;
                page.setScaleX(scaleX);
                page.setScaleY(scaleX);
            }
        }
    }
}
