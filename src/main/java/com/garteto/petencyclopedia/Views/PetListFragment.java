/*
 * Shows a vertical list of pets, each row with a name and an image loaded from the pet's link, and
 * reports row taps to a listener together with a caller-chosen flag. Callers set the flag, pets,
 * context and listener through setters before the view is created. onCreateView builds an adapter
 * that reads the shared pets list and tags each row with its position. The adapter routes every
 * row tap to this fragment's onClick, which forwards it only when a flag and a listener are set.
 */
package com.garteto.petencyclopedia.Views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;

import java.util.ArrayList;
import java.util.List;

public class PetListFragment extends Fragment implements View.OnClickListener{

    /**
     * Caller-chosen identifier echoed back in every click callback; stays -1 until setFlag is
     * called.
     */
    private int flag = -1;

    /**
     * The adapter reads this list by index, and setPets refills it in place rather than replacing
     * it.
     */
    private List<SimplePet> pets = new ArrayList<>();

    private Context context;

    public RecyclerView recyclerView;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Copies each element into the existing list, so later changes to the caller's list do not
     * reach the adapter; a null argument throws NullPointerException in the for-each loop.
     */
    public void setPets(List<SimplePet> pets) {
        this.pets.clear();
        for (SimplePet simplePet: pets) this.pets.add(simplePet);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pet_list_fragment, container, false);

        recyclerView = v.findViewById(R.id.pet_list_fragment_recycler);

        // Uses the context given to setContext rather than the inflater's own.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View contentV = LayoutInflater.from(parent.getContext()).inflate(R.layout.pet_list_item, parent, false);
                // Every row shares the fragment as its click listener, and rows are told apart by
                // the position tag set during binding.
                contentV.setOnClickListener(PetListFragment.this);
                return new ViewHolder(contentV);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SimplePet pet = pets.get(position);

                String imgLink = pet.getImageLink();

                ViewHolder finalHolder = (ViewHolder) holder;
                finalHolder.titleTV.setText(pet.getName());
                // With a null link, the image of the row's earlier pet is cleared.
                if (imgLink != null) {
                    try {
                        // A parse or image-loading exception is printed and skipped, leaving the
                        // row with whatever image it already showed.
                        Uri uri = Uri.parse(imgLink);
                        finalHolder.iconImgV.setImageURI(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finalHolder.iconImgV.setImageURI((Uri) null);
                }
                // the position is read back in onClick
                finalHolder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                // Row count follows the pets list size, so an empty list shows no rows.
                return pets.size();
            }
        };

        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onClick(View v) {

        // Taps are dropped until both a flag other than -1 and a listener have been set.
        if (flag != -1 && listener != null) {
            // The tag is always the Integer position set during binding.
            listener.onItemClick(flag, (int) v.getTag());
        }
    }

    /**
     * flag is the fragment's flag, and position is the tapped row's index in pets.
     */
    public interface OnItemClickListener{
        void onItemClick(int flag, int position);
    }

    /**
     * Keeps the row's image and title views so that binding does not search the row each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
            iconImgV = itemView.findViewById(R.id.pet_list_item_icon);
            titleTV = itemView.findViewById(R.id.pet_list_item_title);
        }

        SimpleDraweeView iconImgV;
        TextView titleTV;
    }
}
