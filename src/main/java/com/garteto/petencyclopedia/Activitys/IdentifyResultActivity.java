/*
 * Shows the pets returned by an identification step as a tappable list and opens a read-only
 * detail page for the one the user picks. `onCreate` reads a list of `RecorderPet` from the
 * launching intent and converts each to a `SimplePet` holding only its name and file path. It
 * hands the list to `PetSerachAdapter` inside a vertical `RecyclerView`. A tap looks up that pet's
 * category by name in `pets.sqlite3` and starts `PetDetailActivity` with the name, the category
 * and a read-only flag. The banner container is found lazily and cached for the base activity.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garteto.petencyclopedia.Adapters.PetSerachAdapter;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Views.SimpleTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IdentifyResultActivity extends MyBaseActivity {

    private static final String TAG = "IdentifyResultActivity";
    private RelativeLayout bannerView;
    private SimpleTitleBar titleBar;
    private RecyclerView recyclerView;
    private List<SimplePet> pets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco is initialized before `super.onCreate` and before the layout is inflated, so any
        // Fresco image views created afterwards find the library ready.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_result_layout);

        // The caller must put a serializable `List` of `RecorderPet` under this key; the cast is
        // unchecked, and a missing extra gives null, so the `iterator()` call below throws.
        List<RecorderPet> recorderPets = (List<RecorderPet>) getIntent().getSerializableExtra("PetIdentifyResult");
        Iterator<RecorderPet> i = recorderPets.iterator();
        RecorderPet rPet;
        // The `pets` field is shared with the click listener, which indexes it by adapter
        // position, so the order built here is the on-screen order.
        pets = new ArrayList<>();
        SimplePet sPet;
        while (i.hasNext()){
            rPet= i.next();
            sPet = new SimplePet(rPet.getName(),rPet.getFilePath());
            pets.add(sPet);
        }
        titleBar = findViewById(R.id.identify_result_titleBar);
        titleBar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentifyResultActivity.this.finish();
            }
        });
        titleBar.titleTV.setText("识别结果");

        recyclerView = findViewById(R.id.identify_result_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final PetSerachAdapter adapter = new PetSerachAdapter(this,pets);
        adapter.setItemClick(new PetSerachAdapter.PetItemClick() {
            @Override
            public void petItemClick(int position) {
                // Position maps straight into `pets` because the adapter was built from this same
                // list.
                SimplePet pet = pets.get(position);
                Intent intent = new Intent(IdentifyResultActivity.this, PetDetailActivity.class);
                intent.putExtra("PetDetailName", pet.getName());
                SQLiteDatabase db =
                        AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
                // `RecorderPet` carries no category, so it is fetched by exact name match, with
                // the name bound as a query argument rather than spliced into the SQL.
                Cursor cursor = db.rawQuery("select category from Pet where name = ?", new String[]{pet.getName()});
                // If no row matches the name, no activity is started and the tap does nothing; the
                // cursor is closed in both cases.
                if (cursor.moveToFirst()) {
                    Constants.PetCategory category = Constants.PetCategory.getPetCategory(cursor.getString(cursor.getColumnIndex("category")));
                    intent.putExtra("PetDetailCategory", category);
                    intent.putExtra("PetDetailOnlyRead", true);
                    IdentifyResultActivity.this.startActivity(intent);
                }
                cursor.close();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once, then the cached view is returned on later calls.
        if (bannerView ==null)
            bannerView = findViewById(R.id.identify_result_ads_container);

        return bannerView;
    }
}
