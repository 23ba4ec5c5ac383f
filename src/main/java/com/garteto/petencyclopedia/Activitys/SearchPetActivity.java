/*
 * A search screen that finds pets whose name contains the typed text, using the bundled
 * pets.sqlite3 database, and lists the matches. An editor action in the search field runs
 * searchPets, which queries the Pet table, rebuilds the shared pets list and tells the adapter to
 * redraw. Tapping a row looks up that pet's category by its exact name and opens the detail screen
 * with the name and the category as extras. The cancel text closes the screen, and
 * getBannerViewContainer gives the base activity the layout that holds the banner.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garteto.petencyclopedia.Adapters.PetSerachAdapter;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Views.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchPetActivity extends MyBaseActivity {

    private SearchView searchView;
    private TextView cancelTV;
    private RecyclerView recyclerView;
    private PetSerachAdapter adapter;

    private List<SimplePet> pets;

    private RelativeLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco has to be set up before any SimpleDraweeView is inflated, and the result rows use
        // one.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_pet_layout);

        // The same list instance is given to the adapter. searchPets refills it in place, so the
        // adapter always sees the current results.
        pets = new ArrayList<>();

        searchView = findViewById(R.id.search_pet_searchView);
        searchView.setContentCircleBackground(getResources().getDrawable(R.drawable.search_selector_a));
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key press searches on its key-up event, so a key that sends both down and up
                // searches once; an IME action comes with no event and searches too. Returning
                // true consumes every editor action.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    searchPets(searchView.getText());
                }
                return true;
            }
        });

        cancelTV = findViewById(R.id.search_pet_cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.search_pet_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PetSerachAdapter(this, pets);
        adapter.setItemClick(new PetSerachAdapter.PetItemClick() {
            @Override
            public void petItemClick(int position) {
                // The position comes from the row tag written at bind time, and it indexes the
                // same list the adapter shows.
                SimplePet pet = pets.get(position);
                Intent intent = new Intent(SearchPetActivity.this, PetDetailActivity.class);
                intent.putExtra("PetDetailName", pet.getName());
                // A result row carries only the name and the image, so the category is read again
                // from the database by exact name.
                SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
                String sql = "select category from Pet where name = ?";
                Cursor cursor = db.rawQuery(sql, new String[]{pet.getName()});
                // The detail screen opens only when a row matches; with no match the tap only
                // closes the cursor.
                if (cursor.moveToFirst()) {
                    Constants.PetCategory category = Constants.PetCategory.
                            getPetCategory(cursor.getString(cursor.getColumnIndex("category")));
                    intent.putExtra("PetDetailCategory", category);
                    startActivity(intent);
                }
                cursor.close();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The text is matched anywhere in the name, so "cat" becomes the bound pattern %cat%. An empty
     * string gives %%, which matches every non-null name, and any % or _ the user types also acts
     * as a LIKE wildcard.
     */
    private void searchPets(String text) {
        List<SimplePet> result = new ArrayList<>();
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
        String sql = "select * from Pet where name like ?;";
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + text + "%"});
        // With no rows the method shows a toast and returns, so the previous results stay on
        // screen unchanged.
        if (!cursor.moveToFirst()) {
            cursor.close();
            Toast.makeText(this, "未查找到相关宠物!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            do {
                String petName = cursor.getString(cursor.getColumnIndex("name"));
                String petImgLinks = cursor.getString(cursor.getColumnIndex("imageLinks"));
                String petImgLink = null;
                // The imageLinks column holds a JSON array, and only its first entry is used as
                // the thumbnail. An empty array also throws JSONException here.
                try {
                    petImgLink = (String) new JSONArray(petImgLinks).get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Inside a do-while, continue jumps to the while test, so the cursor still
                    // advances and only the row that failed to parse is skipped.
                    continue;
                }
                SimplePet pet = new SimplePet(petName, petImgLink);
                result.add(pet);
            } while (cursor.moveToNext());
            cursor.close();

            // Rows are collected in result first, so the shown list changes only once the cursor
            // has been read in full. If every row failed to parse, the list is cleared and no
            // toast appears.
            pets.clear();
            for (SimplePet item : result) {
                pets.add(item);
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // The container is looked up on the first call and cached for every later call.
        if (bannerView == null) {
            bannerView = findViewById(R.id.search_pet_ad_container);
        }
        return bannerView;
    }
}
