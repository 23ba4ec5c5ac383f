/*
 * Shows two swipeable pages, recognition records and favourites, each a RecyclerView over a
 * SwipRecyclerAdapter. Records are read from stored RecorderPet rows and favourites from
 * CollectPet rows, newest id first. A favourite's image is looked up in pets.sqlite3 by name,
 * while a record uses its own stored file path. Tapping a row opens PetDetailActivity for a
 * result, sending the row position along. A delete result carrying that position removes the row
 * here. A swipe delete first asks for confirmation, then removes both the stored row and the list
 * entry. On each page, an empty-list hint follows the list through a data observer.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garteto.petencyclopedia.Adapters.SwipRecyclerAdapter;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.CollectPet;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Views.CustomViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecorderCollectActivity extends MyBaseActivity {

    /**
     * Request codes of the record and favourite taps; onActivityResult tells the two lists apart
     * by them.
     */
    static final int ON_ACTIVITY_REQUEST_CODE_RECORDER = 0;
    static final int ON_ACTIVITY_REQUEST_CODE_COLLECT = 1;

    ImageView backBtn;
    CustomViewPager viewPager;

    /**
     * Backing lists shared with the two adapters. Every position an adapter reports, and every raw
     * index returned from the detail screen, indexes into these lists.
     */
    private List<SimplePet> recorderPets = new ArrayList<>();
    private List<SimplePet> collectPets = new ArrayList<>();
    /**
     * Holds the two page views in pager order: index 0 is the records page and index 1 the
     * favourites page, matching getPageTitle.
     */
    private List<View> contentViews = new ArrayList<>();

    TabLayout tabLayout;

    private SwipRecyclerAdapter recorderAdapter;
    private SwipRecyclerAdapter collectAdapter;

    private RelativeLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recorder_collect_layout);

        backBtn = findViewById(R.id.recorder_collect_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent because the pager adapter attaches them to its container
        // later.
        View item1 = layoutInflater.inflate(R.layout.recorder_rc_item, null);
        View item2 = layoutInflater.inflate(R.layout.collect_rc_item, null);
        contentViews.add(item1);
        contentViews.add(item2);

        RecyclerView recorderRecycler = item1.findViewById(R.id.recorder_rc_item);

        Iterator<RecorderPet> recorderPetIterator = RecorderPet.order("id desc").find(RecorderPet.class).iterator();

        while (recorderPetIterator.hasNext()) {
            RecorderPet rPet = recorderPetIterator.next();
            // The record's file path is stored in the image-link slot. The swipe delete below
            // relies on this, using the pair (name, path) to find the stored row again.
            SimplePet sPet = new SimplePet(rPet.getName(), rPet.getFilePath());

            recorderPets.add(sPet);
        }

        TextView noRecorderTV = item1.findViewById(R.id.no_recorder_textView);

        // The observer fires only on later change notifications, so the hint's starting state is
        // set here.
        if (recorderPets.size() > 0) {
            noRecorderTV.setVisibility(View.GONE);
        }

        recorderAdapter = new SwipRecyclerAdapter(this, recorderPets);
        recorderAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Both ways of removing a record call notifyDataSetChanged, which lands here and
                // shows the hint again once the list is empty.
                noRecorderTV.setVisibility(recorderPets.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        recorderAdapter.setItemClick(new SwipRecyclerAdapter.PetItemClick() {
            @Override
            public void petItemClick(int position) {
                SimplePet pet = recorderPets.get(position);

                Intent intent = new Intent(RecorderCollectActivity.this, PetDetailActivity.class);
                intent.putExtra("PetDetailName", pet.getName());

                // The category is not kept with the record, so it is read from the Pet table by
                // name. If no row matches, the detail screen is not opened.
                SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
                Cursor cursor = db.rawQuery("select category from Pet where name = ?", new String[]{pet.getName()});
                if (cursor.moveToFirst()) {
                    Constants.PetCategory category = Constants.PetCategory.getPetCategory(cursor.getString(cursor.getColumnIndex("category")));
                    intent.putExtra("PetDetailCategory", category);
                    intent.putExtra("PetDetailOnlyRead", false);
                    intent.putExtra("PetDetailIsRecorder", true);
                    // The row position is sent so that a delete result can name the entry to drop.
                    // onActivityResult reads it back as PetDetailOnResultRaw.
                    intent.putExtra("PetDetailPutRaw", position);
                    startActivityForResult(intent, ON_ACTIVITY_REQUEST_CODE_RECORDER);
                }
                cursor.close();
            }

            @Override
            public void petDeleteClick(final int position) {
                // The position is captured when the swipe happens and is used unchanged when the
                // dialog is confirmed.
                AlertDialog.Builder alert = new AlertDialog.Builder(RecorderCollectActivity.this);
                alert.setTitle("提示");
                alert.setMessage("是否确认删除该条记录?");
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record's row goes too, as the detail screen's record delete does.
                        SimplePet deletePet = recorderPets.get(position);
                        // Matching on both name and file path picks out this one recording, so
                        // another record of the same pet with a different file stays stored.
                        RecorderPet.where("name = ? and filePath = ?", deletePet.getName(), deletePet.getImageLink()).findFirst(RecorderPet.class).delete();
                        recorderPets.remove(position);
                        // Redraws the list and, through the observer, updates the empty hint.
                        recorderAdapter.notifyDataSetChanged();
                    }
                });
                alert.setNegativeButton("取消", null);
                alert.show();
            }
        });

        recorderRecycler.setAdapter(recorderAdapter);
        recorderRecycler.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView collectRecycler = item2.findViewById(R.id.collect_rc_item);

        // Each favourite is resolved against the Pet table for its image. A name with no Pet row
        // is left out of the list.
        Iterator<CollectPet> collectPetIterator = CollectPet.order("id desc").find(CollectPet.class).iterator();

        while (collectPetIterator.hasNext()) {
            CollectPet cPet = collectPetIterator.next();

            SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");

            Cursor cursor = db.rawQuery("select imageLinks from Pet where name = ?", new String[]{cPet.getName()});

            if (cursor.moveToFirst()) {
                String imageLinks = cursor.getString(cursor.getColumnIndex("imageLinks"));
                String imageLink;
                try {
                    JSONArray jAry = new JSONArray(imageLinks);
                    imageLink = (String)jAry.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The continue skips the close after this block, so the cursor is closed here;
                    // the favourite is left out of the list.
                    cursor.close();
                    continue;
                }
                SimplePet sPet = new SimplePet(cPet.getName(), imageLink);
                collectPets.add(sPet);
            }
            cursor.close();

        }

        TextView noCollectTV = item2.findViewById(R.id.no_collect_textView);

        if (collectPets.size() > 0) {
            noCollectTV.setVisibility(View.GONE);
        }

        collectAdapter = new SwipRecyclerAdapter(this, collectPets);
        collectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Same empty-hint rule as the records page, driven by notifyDataSetChanged from
                // either delete path.
                noCollectTV.setVisibility(collectPets.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        collectAdapter.setItemClick(new SwipRecyclerAdapter.PetItemClick() {
            @Override
            public void petItemClick(int position) {
                SimplePet pet = collectPets.get(position);

                Intent intent = new Intent(RecorderCollectActivity.this, PetDetailActivity.class);
                intent.putExtra("PetDetailName", pet.getName());

                SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
                Cursor cursor = db.rawQuery("select category from Pet where name = ?", new String[]{pet.getName()});
                if (cursor.moveToFirst()) {
                    Constants.PetCategory category = Constants.PetCategory.getPetCategory(cursor.getString(cursor.getColumnIndex("category")));
                    intent.putExtra("PetDetailCategory", category);
                    intent.putExtra("PetDetailOnlyRead", false);
                    // Reported as not a record and tagged with the favourites request code, so a
                    // delete result removes from collectPets.
                    intent.putExtra("PetDetailIsRecorder", false);
                    intent.putExtra("PetDetailPutRaw", position);
                    startActivityForResult(intent, ON_ACTIVITY_REQUEST_CODE_COLLECT);
                }
                cursor.close();
            }

            @Override
            public void petDeleteClick(final int position) {
                AlertDialog.Builder alert = new AlertDialog.Builder(RecorderCollectActivity.this);
                alert.setTitle("提示");
                alert.setMessage("是否确认删除此收藏?");
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SimplePet deletePet = collectPets.get(position);
                        // Removes every stored favourite with this name, while only the one list
                        // entry at position is dropped.
                        CollectPet.deleteAll(CollectPet.class, "name = ?", deletePet.getName());
                        collectPets.remove(position);
                        collectAdapter.notifyDataSetChanged();
                    }
                });
                alert.setNegativeButton("取消", null);
                alert.show();
            }
        });

        collectRecycler.setAdapter(collectAdapter);
        collectRecycler.setLayoutManager(new LinearLayoutManager(this));

        viewPager = findViewById(R.id.recorder_collect_viewPager);

        // Pages are the two prebuilt views. instantiateItem adds the stored view and returns it as
        // the page key, isViewFromObject compares by identity, and destroyItem detaches that same
        // view. The views are therefore reused, never re-inflated.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return contentViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(contentViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(contentViews.get(position));
                return contentViews.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Only two pages exist, so every position other than 0 is the favourites page.
                return position == 0 ? "识别记录" : "我的收藏";
            }
        };

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.recorder_collect_tabLayout);
        tabLayout.setupWithViewPager(viewPager);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a delete result changes anything; any other result code leaves both lists as they
        // are.
        switch (requestCode) {
            case ON_ACTIVITY_REQUEST_CODE_RECORDER:
                if (resultCode == PetDetailActivity.FINISH_ACTIVITY_RESULT_DELETE) {
                    // -1 stands for no index returned. Worked example: the third record is tapped,
                    // position 2 goes out, and a delete result with raw 2 removes recorderPets[2].
                    int raw = data.getIntExtra("PetDetailOnResultRaw", -1);
                    if (raw != -1) {
                        recorderPets.remove(raw);
                        recorderAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case ON_ACTIVITY_REQUEST_CODE_COLLECT:
                if (resultCode == PetDetailActivity.FINISH_ACTIVITY_RESULT_DELETE) {
                    int raw = data.getIntExtra("PetDetailOnResultRaw", -1);
                    if (raw != -1) {
                        collectPets.remove(raw);
                        collectAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Found once and cached for the base activity's banner hook.
        if (bannerView == null) {
            bannerView = findViewById(R.id.recorder_collect_ads_container);
        }
        return bannerView;
    }

}
