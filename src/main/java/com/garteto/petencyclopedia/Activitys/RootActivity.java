/*
 * Home screen that sends each entry to its screen and runs photo identification from start to
 * finish. The identify entry starts a system image picker. onActivityResult hands the chosen Uri
 * to identify, which copies the photo to a local file and uploads it through ImageRecognizeAPI. On
 * success it stores one RecorderPet per returned name and opens IdentifyResultActivity with them;
 * on failure it shows a toast. The banner container is looked up once and cached for the base
 * class, which sets its visibility on every resume.
 */
package com.garteto.petencyclopedia.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Util.ImageRecognizeAPI;
import com.garteto.petencyclopedia.Views.RootItemView;
import com.garteto.petencyclopedia.Views.RootSquareView;
import com.garteto.petencyclopedia.Views.SearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the search bar, identify a pet from a photo, the encyclopedia, records and favourites,
 * settings.
 */
public class RootActivity extends MyBaseActivity {

    /**
     * Request code for the image picker; onActivityResult acts only on this code together with
     * RESULT_OK, so a cancelled pick does nothing.
     */
    static final int ON_ACTIVITY_REQUEST_CODE_PICK_IMAGE = 0;

    private RelativeLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_layout);

        // The search bar only opens the search screen.
        SearchView searchView = findViewById(R.id.root_searchView);
        // The bar itself takes no focus; taps on its content reach the click listener below, which
        // opens the search screen.
        searchView.setFocusable(false);
        searchView.setClickListener(new SearchView.ContentClickListener() {
            @Override
            public void onClickListener() {
                startActivity(new Intent(RootActivity.this, SearchPetActivity.class));
            }
        });

        RootSquareView identifyView = findViewById(R.id.root_identify);
        identifyView.iconImgV.setImageResource(R.mipmap.logo);
        identifyView.titleTV.setText("识别宠物");
        identifyView.subTitleTV.setText("选一张照片识别");
        identifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, ON_ACTIVITY_REQUEST_CODE_PICK_IMAGE);
            }
        });

        RootSquareView categoryView = findViewById(R.id.root_category);
        categoryView.iconImgV.setImageResource(R.mipmap.gougou_icon);
        categoryView.titleTV.setText("宠物百科");
        categoryView.subTitleTV.setText("五大类宠物");
        openOnClick(categoryView, PetCategoryActivity.class);

        RootItemView recorderCollectView = findViewById(R.id.root_recorder_collect);
        recorderCollectView.iconImgV.setImageResource(R.mipmap.shoucang_icon);
        recorderCollectView.titleTV.setText("记录与收藏");
        recorderCollectView.subTitleTV.setText("识别记录和我的收藏");
        openOnClick(recorderCollectView, RecorderCollectActivity.class);

        RootItemView settingView = findViewById(R.id.root_setting);
        settingView.iconImgV.setImageResource(R.mipmap.logo);
        settingView.titleTV.setText("应用设置");
        settingView.subTitleTV.setText("意见反馈和评分");
        openOnClick(settingView, SettingActivity.class);
    }

    /**
     * A tap on the entry opens the screen.
     */
    private void openOnClick(View entry, final Class<? extends Activity> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RootActivity.this, screen));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ON_ACTIVITY_REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // getData holds the content Uri of the chosen photo.
            identify(data.getData());
        }
    }

    /**
     * Copies the picked photo under kPetPicturePath and sends it to the recognition server. The
     * callbacks come on a worker thread, so their work is posted to the UI thread.
     */
    private void identify(Uri imageUri) {
        File dir = new File(Constants.kPetPicturePath);
        // The result of mkdirs is ignored, and it is false when the folder already exists; a real
        // failure shows up as an IOException from FileOutputStream below.
        dir.mkdirs();
        // The name is the current time in milliseconds, so successive picks get their own files
        // and earlier records keep pointing at their own photos.
        final File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Both streams close when this block ends, so the file is fully written before Discern
        // reads it.
        try (InputStream in = getContentResolver().openInputStream(imageUri);
             OutputStream out = new FileOutputStream(file)) {
            AssetsDatabaseManager.copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Null gives the default failure text, and the return skips the upload entirely.
            showFailed(null);
            return;
        }
        ImageRecognizeAPI.getInstance().Discern(file, new ImageRecognizeAPI.DiscernCompletion() {
            @Override
            public void completeSuccessful(final List<String> results) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One record per returned name, all sharing the one photo path; two names
                        // give two saved rows and two entries in the result list.
                        ArrayList<RecorderPet> recorderPets = new ArrayList<>();
                        for (String name : results) {
                            RecorderPet recorderPet = new RecorderPet(name, file.getPath());
                            recorderPet.save();
                            recorderPets.add(recorderPet);
                        }
                        Intent intent = new Intent(RootActivity.this, IdentifyResultActivity.class);
                        // ArrayList and RecorderPet are both Serializable, so the whole list
                        // travels as one extra under "PetIdentifyResult".
                        intent.putExtra("PetIdentifyResult", recorderPets);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void completeFailed(final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailed(errorMessage);
                    }
                });
            }
        });
    }

    private void showFailed(String errorMessage) {
        // A null message falls back to the generic retry text.
        Toast.makeText(this, errorMessage != null ? errorMessage : "识别失败，请重试!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up on the first call and cached. MyBaseActivity.onResume calls this on every
        // resume, after onCreate has already set the content view.
        if (bannerView == null) {
            bannerView = findViewById(R.id.root_ads_container);
        }
        return bannerView;
    }
}
