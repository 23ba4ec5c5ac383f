/*
 * Shows a fixed menu of five pet categories and opens the pet list for the one tapped. Three
 * static arrays (titles, icons, backgrounds) and a colour array filled in `onCreate` are parallel:
 * index i describes the same category in each. An anonymous adapter binds row i from those arrays
 * and stores i as the row's tag. A click reads the tag back, turns it into a `PetCategory` through
 * `getPetCategory(int)` and starts `PetListActivity` with the enum and the title.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Views.SimpleTitleBar;

public class PetCategoryActivity extends MyBaseActivity {
    /**
     * Index order here must match the order `getPetCategory(int)` uses, since the row position is
     * passed to it. Because `getItemCount` returns this array's length, the icon, background and
     * colour arrays must be at least as long.
     */
    private static String[] PetTitles = new String[]{
            "狗狗百科",
            "猫咪百科",
            "小宠百科",
            "水族百科",
            "爬虫百科"
    };

    private static int[] CategoryIcons = new int[]{
            R.mipmap.gougou_icon,
            R.mipmap.maomao_icon,
            R.mipmap.xiaochong_icon,
            R.mipmap.shuizu_icon,
            R.mipmap.pachong_icon
    };

    private static int[] CategoryBgs = new int[]{
            R.mipmap.gougou_bg,
            R.mipmap.maomaobaike_bg,
            R.mipmap.xiaochongbaike_bg,
            R.mipmap.shuizubaike_bg,
            R.mipmap.pachongbaike_bg
    };

    /**
     * Sized by `PetCategory.getCount()` but filled with exactly five entries below: a count under
     * five makes a write throw `ArrayIndexOutOfBoundsException`, and any extra slots stay 0, a
     * fully transparent colour.
     */
    private int[] PetTitleColors = new int[Constants.PetCategory.getCount()];

    private SimpleTitleBar titleBar;
    private RelativeLayout bannerView;
    private RecyclerView petCategoryRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pet_category_layout);

        // Colours are filled before the adapter is set, so the first bind already sees real
        // values.
        PetTitleColors[0] = getResources().getColor(R.color.pet_category_item_gou);
        PetTitleColors[1] = getResources().getColor(R.color.pet_category_item_mao);
        PetTitleColors[2] = getResources().getColor(R.color.pet_category_item_xiaoChong);
        PetTitleColors[3] = getResources().getColor(R.color.pet_category_item_shuiZu);
        PetTitleColors[4] = getResources().getColor(R.color.pet_category_item_paChong);

        titleBar = findViewById(R.id.pet_category_titleBar);
        titleBar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetCategoryActivity.this.finish();
            }
        });
        titleBar.titleTV.setText("宠物百科");

        petCategoryRecycler = findViewById(R.id.pet_category_recycler);
        petCategoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        petCategoryRecycler.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pet_category_item, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder kHolder = (ViewHolder) holder;
                kHolder.iconImgV.setImageResource(CategoryIcons[position]);
                kHolder.titleTV.setText(PetTitles[position]);
                kHolder.titleTV.setTextColor(PetTitleColors[position]);
                kHolder.container.setBackgroundResource(CategoryBgs[position]);
                // The position is kept as a boxed `Integer` tag and read back by the listener; for
                // example, tapping the third row gives tag 2, title `PetTitles[2]` and
                // `getPetCategory(2)`.
                kHolder.container.setTag(position);
                // A new listener replaces the old one on each bind, so a recycled row never keeps
                // a stale handler.
                kHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constants.PetCategory category = Constants.PetCategory.getPetCategory((int)v.getTag());
                        Intent intent = new Intent(PetCategoryActivity.this, PetListActivity.class);
                        intent.putExtra("PetCategoryEnum", category);
                        intent.putExtra("PetCategoryString", PetTitles[(int)v.getTag()]);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count comes only from `PetTitles`, fixing the list at five rows.
                return PetTitles.length;
            }
        });

    }

    /**
     * Caches the row's container, icon and title views so binding skips repeated `findViewById`
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView iconImgV;
        TextView titleTV;
        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.pet_category_item_container);
            iconImgV = itemView.findViewById(R.id.pet_category_item_icon);
            titleTV = itemView.findViewById(R.id.pet_category_item_title);
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached; later calls return the same container.
        if (bannerView ==null)
            bannerView = findViewById(R.id.pet_category_ads_container);
        return bannerView;
    }
}
