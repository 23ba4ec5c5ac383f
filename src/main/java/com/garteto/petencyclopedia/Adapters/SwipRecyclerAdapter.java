/*
 * A RecyclerView adapter for rows that swipe open to show a delete button, built on the swipe
 * library's RecyclerSwipeAdapter. Each bind replaces the row's swipe listener and wires both the
 * surface tap and the delete tap to PetItemClick with the bound position. The image loads the same
 * way as in the search list: links containing "http" as URIs, any other link as a file through a
 * FileProvider. The adapter remembers the last row that opened, so opening another row closes the
 * earlier one.
 */
package com.garteto.petencyclopedia.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;

import java.io.File;
import java.util.List;

public class SwipRecyclerAdapter extends RecyclerSwipeAdapter<SwipRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SimplePet> pets;
    private LayoutInflater inflater;
    private static final String TAG = "SwipRecyclerAdapter";

    private PetItemClick itemClick;

    /**
     * The row that opened most recently. Every row's listener shares it, and it changes in onOpen.
     */
    private SwipeLayout lastSwipLayout;

    public SwipRecyclerAdapter(Context context, List<SimplePet> pets) {
        this.context = context;
        this.pets = pets;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pet_swip_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        SwipeLayout swipeLayout = (SwipeLayout) viewHolder.itemView;
        // A rebound row drops the listener of its earlier bind.
        swipeLayout.removeSwipeListener(viewHolder.swipeListener);
        // A new listener is made on every bind, and the holder keeps its reference so the next
        // bind can remove it.
        viewHolder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The earlier row is closed only when a different row opens; opening the same row
                // again leaves it as it is.
                if (lastSwipLayout != null && lastSwipLayout != layout) {
                    lastSwipLayout.close();
                }
                lastSwipLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                Log.d(TAG, "onStartClose: ");
            }

            @Override
            public void onClose(SwipeLayout layout) {
                Log.d(TAG, "onClose: ");
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                Log.d(TAG, "onUpdate: ");
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                Log.d(TAG, "onHandRelease: ");
            }
        };
        swipeLayout.addSwipeListener(viewHolder.swipeListener);

        // Both click listeners capture this bind's position and are replaced on every bind, so a
        // row reports the position it was last bound with.
        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.petItemClick(position);
                }
            }
        });

        // The adapter removes nothing itself. The callback has to change the list and notify the
        // adapter.
        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.petDeleteClick(position);
                }
            }
        });

        SimplePet pet = pets.get(position);
        String imageLink = pet.getImageLink();
        Uri uri;
        if (imageLink.contains("http")) {
            uri = Uri.parse(pet.getImageLink());
        } else {
            File file = new File(imageLink);
            uri = FileProvider.getUriForFile(context, "com.garteto.petencyclopedia.fileProvider", file);
        }
        viewHolder.draweeView.setImageURI(uri);
        viewHolder.petNameTV.setText(pet.getName());
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    public void setItemClick(PetItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView petNameTV;
        private SimpleDraweeView draweeView;
        private ImageView deleteBtn;
        private SwipeLayout.SwipeListener swipeListener;

        public ViewHolder(View itemView) {
            super(itemView);
            draweeView = itemView.findViewById(R.id.pet_swip_item_icon);
            petNameTV = itemView.findViewById(R.id.pet_swip_item_title);
            deleteBtn = itemView.findViewById(R.id.pet_swip_item_right_delete);
        }

    }

    /**
     * petItemClick fires on a tap on the row surface and petDeleteClick on a tap on the delete
     * button. Both receive the position from the row's latest bind.
     */
    public interface PetItemClick {
        void petDeleteClick(int position);
        void petItemClick(int position);
    }
}
