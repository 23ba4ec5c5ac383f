/*
 * A RecyclerView adapter for search results, where each row shows a pet's image and name with the
 * detail arrow hidden. One click listener, the adapter itself, is set on every row. Each bind
 * stores the row's position as the view tag, and a click passes that tag to the PetItemClick
 * callback. Image links that contain "http" load as web URIs; any other link is treated as a file
 * path and turned into a content URI through a FileProvider.
 */
package com.garteto.petencyclopedia.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;

import java.io.File;
import java.util.List;

public class PetSerachAdapter extends RecyclerView.Adapter<PetSerachAdapter.ViewHolder> implements View.OnClickListener {

    private List<SimplePet> pets;
    private Context context;

    private PetItemClick itemClick;

    public PetSerachAdapter(Context context, List<SimplePet> pets) {
        this.pets = pets;
        this.context = context;
    }

    public void setItemClick(PetItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pet_list_item, parent, false);
        // The listener is attached once, when the view is created. The position it reports comes
        // from the tag, which every bind rewrites.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimplePet pet = pets.get(position);
        // The tag is rewritten on every bind so that a recycled view reports the position it now
        // shows.
        holder.itemView.setTag(position);
        String imageLink = pet.getImageLink();
        Uri uri;
        // Any link containing "http" anywhere counts as a URL. A path such as /data/x.jpg goes
        // through FileProvider, which throws IllegalArgumentException when the file lies outside
        // the paths configured for that authority.
        if (imageLink.contains("http")) {
            uri = Uri.parse(pet.getImageLink());
        } else {
            File file = new File(imageLink);
            uri = FileProvider.getUriForFile(context, "com.garteto.petencyclopedia.fileProvider", file);
        }
        holder.petIconImgV.setImageURI(uri);
        holder.petNameTV.setText(pet.getName());
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setItemClick has been called are ignored.
        if (itemClick != null) {
            itemClick.petItemClick((int) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView petIconImgV;
        TextView petNameTV;
        ImageView detailImgV;


        public ViewHolder(View itemView) {
            super(itemView);
            petIconImgV = itemView.findViewById(R.id.pet_list_item_icon);
            petNameTV = itemView.findViewById(R.id.pet_list_item_title);
            detailImgV = itemView.findViewById(R.id.pet_list_item_detailArrow);
            // The detail arrow is hidden in every search row.
            detailImgV.setVisibility(View.GONE);
        }
    }

    public interface PetItemClick {
        void petItemClick(int position);
    }
}
