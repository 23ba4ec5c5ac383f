/*
 * A pager adapter that shows one page per image URI string in the given list, each loaded into a
 * Fresco SimpleDraweeView. Each page is inflated when the pager asks for it, added to the
 * container and returned as its own key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.garteto.petencyclopedia.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garteto.petencyclopedia.R;

import java.util.List;

public class ImagesPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUris;

    public ImagesPagerAdapter (Context cxt, List<String> imageUris) {
        this.context = cxt;
        this.imageUris = imageUris;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated with a null parent, so the layout_ attributes of its root are not
        // applied; addView gives it default parameters instead.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.simple_draw_imageview, null);
        SimpleDraweeView draweeView = view.findViewById(R.id.simple_draw_imageView);
        draweeView.setImageURI(Uri.parse(imageUris.get(position)));
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The count follows the list held by reference, so a change to that list needs
        // notifyDataSetChanged before the pager sees it.
        return imageUris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
