/*
 * Shows one pet category as a set of tabs, each listing pets read from the bundled pets.sqlite3
 * database. onCreate reads the category and title from the launching intent, and setupDatas fills
 * titles with the tab labels in order. It then runs one query per tab, storing each result list in
 * datas under that tab's label. One PetListFragment is then built per label and handed to
 * PetListAdapter, which backs the ViewPager that the TabLayout follows. A tapped item comes back
 * as (tab index, row index), which onItemClick resolves through titles and datas to open
 * PetDetailActivity.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garteto.petencyclopedia.Adapters.PetListAdapter;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Views.PetListFragment;
import com.garteto.petencyclopedia.Views.SimpleTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PetListActivity extends MyBaseActivity implements PetListFragment.OnItemClickListener{

    private final static String TAG = "PetListActivity";

    private Constants.PetCategory category;
    private SimpleTitleBar titleBar;
    private TabLayout titleTabLayout;
    private ViewPager contentPager;
    /**
     * Keyed by tab label, each value being the list that tab shows; titles fixes the tab order,
     * and an index into it is the flag each fragment reports back on a click.
     */
    private HashMap<String, List<SimplePet>> datas = new HashMap<>();
    private List<String> titles = new ArrayList<>();
    private String title;

    private RelativeLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco has to be initialized before setContentView inflates a layout that may hold
        // drawee views.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pet_list_layout);

        Intent intent = getIntent();
        // The launching intent is expected to carry the enum under this key, since both switch
        // statements below dispatch on it.
        category = (Constants.PetCategory)intent.getSerializableExtra("PetCategoryEnum");
        title = intent.getStringExtra("PetCategoryString");

        // Has to run before the fragment loop below, which reads both titles and datas.
        setupDatas(category);

        titleBar = findViewById(R.id.pet_list_titleBar);

        titleBar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.titleTV.setText(title);

        titleTabLayout = findViewById(R.id.pet_list_titles);

        // Dog, cat and aquatic categories get four tabs each, which fit side by side; small pets
        // and reptiles get eight, so their strip scrolls.
        switch (category) {
            case Dog:
            case Cat:
            case AquaticPet:
                titleTabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            default:
                titleTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
        }

        contentPager = findViewById(R.id.pet_list_content);

        List<Fragment> fragments = new ArrayList<>();

        // The loop's local title shadows the field. Each fragment receives its tab's list and its
        // index i as the flag, so a click arrives as (flag, position) and onItemClick can find the
        // same list again.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            PetListFragment fragment = new PetListFragment();
            fragment.setContext(this);
            fragment.setPets(this.datas.get(title));
            fragment.setFlag(i);
            fragment.setListener(this);
            fragments.add(fragment);
        }

        PetListAdapter petListAdapter = new PetListAdapter(getSupportFragmentManager(), fragments, titles);
        contentPager.setAdapter(petListAdapter);

        // The tab labels come from the adapter, which was given the same titles list, so tab order
        // matches page order.
        titleTabLayout.setupWithViewPager(contentPager);

    }


    @Override
    public void onItemClick(int flag, int position) {
        Intent intent = new Intent(this, PetDetailActivity.class);
        // Worked example: in the dog category, a click with flag 2 and position 0 reads titles[2],
        // the third tab's label. It then takes the first pet in that tab's list and sends its name
        // with the category.
        String name = this.datas.get(titles.get(flag)).get(position).getName();
        intent.putExtra("PetDetailName", name);
        intent.putExtra("PetDetailCategory", category);
        startActivity(intent);
    }

    /**
     * Labels are appended in tab order, with the whole-category tab at index 0, before the
     * matching loader fills datas for every index. A category not named in this switch adds no
     * labels and so yields no tabs. Repeated calls would append the labels again.
     */
    private void setupDatas(Constants.PetCategory category) {
        switch (category) {
            case Dog:
                for (String string : new String[]{"全部", "小型犬", "中型犬", "大型犬"}) {
                    titles.add(string);
                }
                loadDogDatas();
                break;
            case Cat:
                for (String string : new String[]{"全部", "小型猫", "中型猫", "大型猫"}) {
                    titles.add(string);
                }
                loadCatDatas();
                break;
            case SmallPet:
                for (String string : new String[]{"全部", "仓鼠/龙猫", "兔子", "狐狸", "猴子", "鸟", "刺猬", "其他"}) {
                    titles.add(string);
                }
                loadSmallPetDatas();
                break;
            case AquaticPet:
                for (String string : new String[]{"全部", "金鱼", "锦鲤", "热带鱼"}) {
                    titles.add(string);
                }
                loadAquaticPetDatas();
                break;
            case Reptile:
                for (String string : new String[]{"全部", "陆龟", "水龟", "双栖龟", "蛇", "蜥蜴", "蜘蛛", "蛙"}) {
                    titles.add(string);
                }
                loadReptileDatas();
                break;
        }
    }

    private void loadDogDatas() {
        for (int i = 0; i < titles.size(); i++) {
            String sql;
            String[] args;

            if (i == 0) {
                sql = "select name, imageLinks from Pet where category = ?;";
                args = new String[] {"狗"};
            } else {
                // Tab i maps to bodyLevel i-1: tab 1 queries "0", tab 2 "1" and tab 3 "2". The
                // stored body levels must therefore line up with the order of the size labels.
                sql = "select DogFilter.name, Pet.imageLinks from DogFilter, Pet where DogFilter.name = Pet.name and DogFilter.bodyLevel = ?;";
                args = new String[] {""+(i-1)};
            }

            execLoad(sql, args, i);
        }
    }

    private void loadCatDatas() {
        for (int i = 0; i < titles.size(); i++) {
            String sql;
            String[] args;

            if (i == 0) {
                sql = "select name, imageLinks from Pet where category = ?;";
                args = new String[] {"猫"};
            } else {
                sql = "select CatFilter.name, Pet.imageLinks from CatFilter, Pet where CatFilter.name = Pet.name and CatFilter.bodyLevel = ?;";
                args = new String[] {""+(i-1)};
            }

            execLoad(sql, args, i);
        }
    }

    private void loadSmallPetDatas() {
        for (int i = 0; i < titles.size(); i++) {
            String sql;
            String[] args;

            if (i == 0) {
                sql = "select name, imageLinks from Pet where category = ?;";
                args = new String[] {"小宠物"};
            } else {
                // For this category the tab label itself is the Pet.type value matched, so each
                // label must equal the stored type text exactly.
                sql = "select name, imageLinks from Pet where type = ?";
                args = new String[] {titles.get(i)};
            }

            execLoad(sql, args, i);
        }
    }

    private void loadAquaticPetDatas() {
        for (int i = 0; i < titles.size(); i++) {
            String sql;
            String[] args;

            if (i == 0) {
                sql = "select name, imageLinks from Pet where category = ?;";
                args = new String[] {"鱼类"};
            } else {
                // Same rule as the small-pet tabs: the label is the type value.
                sql = "select name, imageLinks from Pet where type = ?";
                args = new String[] {titles.get(i)};
            }

            execLoad(sql, args, i);
        }
    }

    private void loadReptileDatas() {
        for (int i = 0; i < titles.size(); i++) {
            String sql;
            String[] args;

            if (i == 0) {
                sql = "select name, imageLinks from Pet where category = ?;";
                args = new String[] {"爬行动物"};
            } else {
                // Same rule again: each reptile tab label is matched against Pet.type.
                sql = "select name, imageLinks from Pet where type = ?";
                args = new String[] {titles.get(i)};
            }

            execLoad(sql, args, i);
        }
    }

    /**
     * Runs the query with bound arguments, builds one SimplePet per row and stores the list under
     * the label at position, replacing any earlier list there. Columns are found by name, so every
     * query passed in must return columns called name and imageLinks.
     */
    private void execLoad(String sql, String[] args, int position) {
        List<SimplePet> pets = new ArrayList<>();
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String imageLinks = cursor.getString(cursor.getColumnIndex("imageLinks"));
                // imageLinks holds a JSON array whose first element serves as the list image. If
                // the text does not parse or the array is empty, the JSONException is caught and
                // the pet is still added, with a null link.
                String imageLink = null;
                try {
                    JSONArray jAry = new JSONArray(imageLinks);
                    imageLink = (String)jAry.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SimplePet pet = new SimplePet(name, imageLink);
                pets.add(pet);
            } while (cursor.moveToNext());
        }
        // A query with no rows still stores an empty list, so the tab exists and simply shows
        // nothing.
        cursor.close();

        datas.put(titles.get(position), pets);
    }


    @Override
    protected ViewGroup getBannerViewContainer() {
        // Found once and cached for the base activity's banner hook.
        if (bannerView == null) {
            bannerView = findViewById(R.id.pet_list_ads_container);
        }
        return bannerView;
    }

}
