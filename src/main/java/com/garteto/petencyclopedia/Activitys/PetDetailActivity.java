/*
 * Shows one pet's detail page: it reads the pet name, category and flags from the launching
 * Intent, loads that pet's row (plus dog or cat filter columns) from a bundled SQLite database,
 * and then builds the page in code by adding an image ViewPager and a chain of TextViews to a
 * ConstraintLayout. Each new view takes an id ten above lastViewId and is pinned below the view
 * with that id, so the setup methods must run in the order onCreate calls them, and the shared
 * ConstraintSet is applied once at the end. The title-bar button either deletes a browsing record
 * after confirmation or toggles a favourite, and reports the change to the caller through
 * setResult.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteto.petencyclopedia.Adapters.ImagesPagerAdapter;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.Cat;
import com.garteto.petencyclopedia.Models.CollectPet;
import com.garteto.petencyclopedia.Models.Dog;
import com.garteto.petencyclopedia.Models.Pet;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Transformer.AlphaTransformer;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;
import com.garteto.petencyclopedia.Util.DensityUtil;
import com.garteto.petencyclopedia.Views.CollectTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 宠物细化
 */
public class PetDetailActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Result code set when a record is deleted or a favourite removed; the result Intent carries
     * back the PetDetailPutRaw value under "PetDetailOnResultRaw".
     */
    public static int FINISH_ACTIVITY_RESULT_DELETE = 1000;

    private String title; // 宠物名
    /**
     * When true, the title button deletes the matching RecorderPet after confirmation instead of
     * toggling a CollectPet.
     */
    private boolean isRecorder;
    /**
     * Kept in step with collectPet being non-null; onClick decides by collectPet, not by this
     * flag.
     */
    private boolean isCollect;
    /**
     * Taken unchanged from the Intent (-1 when absent) and only handed back in result Intents.
     */
    private int putRaw;
    /**
     * Stays null when no Pet row matches the name, or when a Dog or Cat category has no matching
     * filter row.
     */
    private Pet pet; // 宠物model
    private List<String> imageUris;
    private Constants.PetCategory category; // 宠物种类
    private CollectPet collectPet;
    private RecorderPet recorderPet;

    private CollectTitleBar titleBar; // 标题视图
    private ConstraintLayout contentLayout; // 内容根视图，约束布局
    private ConstraintSet constraintSet; // 约束集
    private ViewPager imagesView; // 图片轮播视图

    private RelativeLayout bannerView;


    /**
     * Id of the most recently placed view; each new view gets lastViewId + 10 and is constrained
     * below this id, starting from the content layout's own id.
     */
    private int lastViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pet_detail_layout);

        Intent intent = getIntent();
        title = intent.getStringExtra("PetDetailName"); // 宠物名
        isRecorder = intent.getBooleanExtra("PetDetailIsRecorder", false);
        putRaw = intent.getIntExtra("PetDetailPutRaw", -1);
        // loadPet switches on this value, and a switch on a null enum throws NullPointerException,
        // so this extra must be present whenever the Pet row exists.
        category = (Constants.PetCategory) intent.getSerializableExtra("PetDetailCategory"); // 宠物种类

        // 初始化标题视图
        titleBar = findViewById(R.id.pet_detail_titleBar);
        titleBar.backBtn.setOnClickListener(this);
        titleBar.titleTV.setText(title);
        // Read-only mode hides the title button and never attaches its listener, so onClick can
        // only see the back button.
        boolean onlyRead = intent.getBooleanExtra("PetDetailOnlyRead", false);
        if (onlyRead) {
            titleBar.collectBtn.setVisibility(View.GONE);
        } else {
            titleBar.collectBtn.setOnClickListener(this);
        }
        // 查询 收藏/浏览 宠物
        if (isRecorder) {
            // May find nothing; onClick then skips the delete branch, and since collectPet was
            // never queried it falls through to adding a favourite.
            recorderPet = RecorderPet.where("name = ?", title).findFirst(RecorderPet.class);
            titleBar.collectBtn.setImageResource(R.mipmap.shanchu_icon);
        } else {
            collectPet = CollectPet.where("name = ?", title).findFirst(CollectPet.class); // 查询该宠物是否被收藏
            if (collectPet == null) {
                isCollect = false;
                titleBar.collectBtn.setImageResource(R.mipmap.shoucang_icon);
            } else {
                isCollect = true;
                titleBar.collectBtn.setImageResource(R.mipmap.yishoucang_icon);
            }
        }

        // loadPet must run first because loadImageUris reads the pet it sets.
        loadPet(); // 加载宠物数据
        loadImageUris(); // 提取图片uris

        contentLayout = findViewById(R.id.pet_detail_content); // 内容根视图，约束布局
        // Ids of added views are counted up from here, so the pager gets this id + 10.
        lastViewId = contentLayout.getId(); // 上一个视图Id，根就为第一个视图
        constraintSet = new ConstraintSet(); // 约束集
        constraintSet.clone(contentLayout); // 克隆现有约束布局到新约束集

        // 设置轮播视图
        imagesView = new ViewPager(this); // 图片轮播视图
        // The compound assignment both sets the pager id and advances lastViewId, so the first
        // heading is placed below the pager.
        imagesView.setId(lastViewId += 10);
        imagesView.setPageMargin(DensityUtil.dip2px(this, 0)); // 设置页面间距
        imagesView.setClipChildren(false); // 不裁剪子布局
        // Keeps up to three pages on each side of the current one alive.
        imagesView.setOffscreenPageLimit(3);
        imagesView.setPageTransformer(false, new AlphaTransformer()); // 设置页面切换动画
        ImagesPagerAdapter adapter = new ImagesPagerAdapter(this, imageUris); // 初始化视图轮播适配器
        imagesView.setAdapter(adapter); // 设置适配器
        // 设置默认显示的图片位置
        if (imageUris.size() > 2) {
            // With more than two images the pager opens on the middle one: 5 images give
            // floor(2.5) = 2, the third; 4 images give 2 as well. With one or two it stays on the
            // first.
            imagesView.setCurrentItem((int) Math.floor(imageUris.size() / 2f));
        }
        contentLayout.addView(imagesView); // 添加图片轮播视图
        // 布局
        constraintSet.connect(imagesView.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 0);
        // Target id 0 is ConstraintSet.PARENT_ID, so these connections pin the pager to the
        // layout's top and side edges.
        constraintSet.connect(imagesView.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
        constraintSet.connect(imagesView.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
        // A size of 0 is MATCH_CONSTRAINT: the width fills the space between the 30dp margins and
        // the height comes from the ratio below.
        constraintSet.constrainHeight(imagesView.getId(), 0);
        constraintSet.constrainWidth(imagesView.getId(), 0);
        constraintSet.setMargin(imagesView.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 30));
        constraintSet.setMargin(imagesView.getId(), ConstraintSet.END, DensityUtil.dip2px(this, 30));
        constraintSet.setMargin(imagesView.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, 18));
        // "H,18:12" derives height from width; a pager 300px wide gets a height of 200px.
        constraintSet.setDimensionRatio(imagesView.getId(), "H,18:12");

        // 初始化不同类别的宠物的特征属性集合
        setupBaseInfoContent();
        // Runs after the base info so its lines chain below the header lines through lastViewId.
        setupPetFilterContent();
        // 初始化详细信息内容
        setupDetailInfosContent();

        // None of the constraints recorded above affect layout until this call.
        constraintSet.applyTo(contentLayout);
    }

    // 设置基本信息内容
    private void setupBaseInfoContent() {
        // The heading takes lastViewId + 10; lastViewId is advanced only after its constraints are
        // set, so it is placed below the pager.
        TextView baseInfoTV = initTitleTextView("基本信息"); // 初始化基本信息标题
        contentLayout.addView(baseInfoTV); // 添加到内容视图
        constraintSet.connect(baseInfoTV.getId(), ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(baseInfoTV.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
        constraintSet.constrainWidth(baseInfoTV.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(baseInfoTV.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.setMargin(baseInfoTV.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 12));
        constraintSet.setMargin(baseInfoTV.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, 12));
        lastViewId = baseInfoTV.getId();
        try {
            // Keys and values are JSON array strings paired by index; if values has fewer entries,
            // getString throws, the catch below ends the loop, and the lines already added stay on
            // the page.
            JSONArray headerKeys = new JSONArray(pet.getHeaderKeys()); // 头部item名数组
            JSONArray headerValues = new JSONArray(pet.getHeaderValues()); // 头部item值得数组
            // 遍历添加header内容
            for (int i = 0; i < headerKeys.length(); i++) {
                String key = headerKeys.getString(i);
                String value = headerValues.getString(i);
                // Key and value are joined with nothing between them.
                String itemStr = key + value;
                // 初始化每一项的内容
                TextView tv = initBodyTextView(itemStr);
                contentLayout.addView(tv); // 添加到内容视图
                constraintSet.connect(tv.getId(), ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM, 0);
                constraintSet.connect(tv.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
                constraintSet.connect(tv.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
                constraintSet.constrainHeight(tv.getId(), ConstraintSet.WRAP_CONTENT);
                // Width 0 (match constraint) lets long text wrap inside the 12dp side margins
                // instead of overflowing.
                constraintSet.constrainWidth(tv.getId(), 0);
                constraintSet.setMargin(tv.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 12));
                constraintSet.setMargin(tv.getId(), ConstraintSet.END, DensityUtil.dip2px(this, 12));
                // The first line sits 12dp below the heading; later lines sit 8dp below the line
                // before.
                int topMargin = 8;
                if (i == 0) {
                    topMargin = 12;
                }
                constraintSet.setMargin(tv.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, topMargin));
                lastViewId = tv.getId();
            }
        } catch (JSONException e) {
            // A parse failure leaves the page with whatever was added before it, and onCreate goes
            // on to the next section.
            e.printStackTrace();
        }
    }

    // 设置宠物筛选 所需要显示的属性
    private void setupPetFilterContent() {
        List<String> items = new ArrayList<String>();
        // 设置狗狗属性集合
        if (pet instanceof Dog) {
            // Dogs get five level lines and a functions line; the boolean passed to the level
            // helpers selects the dog label.
            Dog dog = (Dog) pet;
            String bodyLevel = "体型: " + getBodyLevelStr(dog.getBodyLevel(), true);
            String woolLength = "毛长: " + getWoolLengthLevelStr(dog.getWoolLength(), true);
            String hairLossLevel = "掉毛程度: " + getHairLossLevelStr(dog.getHairLossLevel());
            String amicableLevel = "友善程度: " + getAmicableLevelStr(dog.getAmicableLevel());
            String feedingLevel = "饲养难度: " + getFeedingLevelStr(dog.getFeedingLevel());
            items.add(bodyLevel);
            items.add(woolLength);
            items.add(hairLossLevel);
            items.add(amicableLevel);
            items.add(feedingLevel);
            try {
                // functions is a JSON array string joined by getFunctionsStr; if it fails to
                // parse, only this line is dropped.
                String functions = "功能: " + getFunctionsStr(new JSONArray(dog.getFunctions()));
                items.add(functions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (pet instanceof Cat) { // 设置猫咪属性集合
            // Cats show only body size and coat length.
            Cat cat = (Cat) pet;
            String bodyLevel = "体型: " + getBodyLevelStr(cat.getBodyLevel(), false);
            String woolLength = "毛长: " + getWoolLengthLevelStr(cat.getWoolLength(), false);
            items.add(bodyLevel);
            items.add(woolLength);
        }

        // A plain Pet adds nothing here, so lastViewId is unchanged and the detail section follows
        // the base info directly.
        if (items.size() == 0) return;
        for (String item : items) {
            TextView tv = initBodyTextView(item);
            contentLayout.addView(tv); // 添加到内容视图
            constraintSet.connect(tv.getId(), ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(tv.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
            constraintSet.connect(tv.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
            constraintSet.constrainHeight(tv.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainWidth(tv.getId(), 0);
            constraintSet.setMargin(tv.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 12));
            constraintSet.setMargin(tv.getId(), ConstraintSet.END, DensityUtil.dip2px(this, 12));
            constraintSet.setMargin(tv.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, 8));
            lastViewId = tv.getId();
        }
    }

    // 设置详细信息内容，把所有的bodyTitle和bodyDetail内容循环添加
    private void setupDetailInfosContent() {
        try {
            // Titles and details are paired by index, so each title is followed by its own detail
            // text.
            JSONArray bodyTitles = new JSONArray(pet.getBodyTitles());
            JSONArray bodyDetails = new JSONArray(pet.getBodyDetails());
            // 遍历添加body内容
            for (int i = 0; i < bodyTitles.length(); i++) {
                // This local shadows the title field (the pet name) inside the loop.
                String title = bodyTitles.getString(i);
                String detail = bodyDetails.getString(i);
                // 将body内容内特殊的符号转换
                String nbsp = "&nbsp;";
                String lineSeparator = "\n\t\t";
                String tabSeparator = " ";
                // The patterns join &nbsp; with single spaces, so "&nbsp;&nbsp;" written with no
                // space matches tab2 twice and becomes two spaces, while "&nbsp; &nbsp; &nbsp;"
                // becomes "\n\t\t".
                String space = nbsp + " " + nbsp + " " + nbsp + " " + nbsp;
                String tab = nbsp + " " + nbsp + " " + nbsp;
                String tab1 = nbsp + " " + nbsp;
                String tab2 = nbsp;
                // The longest &nbsp; runs are replaced first; replacing the single &nbsp; first
                // would stop the four- and three-run patterns from ever matching. Four or three
                // become a line break with two tabs, two or one become a space.
                detail = detail.replaceAll(space, lineSeparator);
                detail = detail.replaceAll(tab, lineSeparator);
                detail = detail.replaceAll(tab1, tabSeparator);
                detail = detail.replaceAll(tab2, tabSeparator);
                String quote = "&quot;";
                // replaceAll takes a regex, but these entity strings hold no regex metacharacters
                // and so match literally; &quot; becomes a double quote and &#39; an apostrophe.
                detail = detail.replaceAll(quote, "\"");
                quote = "&#39;";
                detail = detail.replaceAll(quote, "'");
                // 初始化标题
                TextView titleTV = initTitleTextView(title);
                // 添加到内容视图
                contentLayout.addView(titleTV);
                // 布局
                constraintSet.connect(titleTV.getId(), ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM, 0);
                // Target 0 is the parent, so each title spans the full width minus its margins.
                constraintSet.connect(titleTV.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
                constraintSet.connect(titleTV.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
                constraintSet.constrainWidth(titleTV.getId(), ConstraintSet.MATCH_CONSTRAINT);
                constraintSet.constrainHeight(titleTV.getId(), ConstraintSet.WRAP_CONTENT);
                constraintSet.setMargin(titleTV.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 12));
                constraintSet.setMargin(titleTV.getId(), ConstraintSet.END, DensityUtil.dip2px(this, 12));
                constraintSet.setMargin(titleTV.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, 12));
                // Advancing lastViewId here gives the detail view an id of the title's id + 10 and
                // places it under the title.
                lastViewId = titleTV.getId();
                // 初始化每一项的内容
                TextView detailTV = initBodyTextView(detail);
                contentLayout.addView(detailTV); // 添加到内容视图
                // 布局
                constraintSet.connect(detailTV.getId(), ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM, 0);
                constraintSet.connect(detailTV.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
                constraintSet.connect(detailTV.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
                constraintSet.constrainWidth(detailTV.getId(), ConstraintSet.MATCH_CONSTRAINT);
                constraintSet.constrainHeight(detailTV.getId(), ConstraintSet.WRAP_CONTENT);
                constraintSet.setMargin(detailTV.getId(), ConstraintSet.START, DensityUtil.dip2px(this, 12));
                constraintSet.setMargin(detailTV.getId(), ConstraintSet.END, DensityUtil.dip2px(this, 12));
                constraintSet.setMargin(detailTV.getId(), ConstraintSet.TOP, DensityUtil.dip2px(this, 8));
                lastViewId = detailTV.getId();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化宠物细节Title视图，并返回Title对象
    private TextView initTitleTextView(String text) {
        // Takes the id lastViewId + 10 without advancing lastViewId; the caller must advance it
        // after placing the view, or the next view created would get the same id.
        TextView tv = new TextView(this);
        tv.setText(text);
        // The float overload of setTextSize takes scaled pixels, so titles are 15sp against 12sp
        // for body text.
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.pet_detail_title));
        tv.setId(lastViewId + 10);
        return tv;
    }

    // 初始化宠物细节Body视图，并返回Body对象
    private TextView initBodyTextView(String itemStr) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.pet_detail_item));
        tv.setTextSize(12);
        tv.setText(itemStr);
        // Adds 4 pixels to each line and multiplies the spacing by 1.2.
        tv.setLineSpacing(4, 1.2f);
        tv.setId(lastViewId + 10);
        return tv;
    }

    // 将每一个图片uri从json中提取并且添加到集合中
    private void loadImageUris() {
        // Returns early if the list already holds uris; onCreate calls this once.
        if (imageUris != null && imageUris.size() > 0) return;
        imageUris = new ArrayList<>();
        try {
            // imageLinks is a JSON array string; on a parse error the list keeps whatever was
            // added, possibly nothing, and the pager then shows no pages.
            JSONArray imgLinks = new JSONArray(pet.getImageLinks()); // 图片链接数组
            for (int i = 0; i < imgLinks.length(); i++) {
                String link = imgLinks.getString(i);
                imageUris.add(link);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 加载宠物数据
    private void loadPet() {
        // Opens the bundled database by file name through AssetsDatabaseManager.
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("pets.sqlite3");
        // Selects Pet rows by exact name; only the first row found is used.
        Cursor cursor = db.query("Pet", null, "name = ?", new String[]{title}, null, null, null);
        if (cursor.moveToFirst()) {//移动到首位
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String headerKeys = cursor.getString(cursor.getColumnIndex("headerKeys"));
            String headerValues = cursor.getString(cursor.getColumnIndex("headerValues"));
            String bodyTitles = cursor.getString(cursor.getColumnIndex("bodyTitles"));
            String bodyDetails = cursor.getString(cursor.getColumnIndex("bodyDetails"));
            String imageLinks = cursor.getString(cursor.getColumnIndex("imageLinks"));
            switch (category) {
                case Dog:
                    // Joins DogFilter to Pet on name. Columns are read by name, so their order in
                    // the select does not matter, but the Dog constructor takes hairLossLevel,
                    // feedingLevel, then amicableLevel.
                    Cursor dogCursor = db.rawQuery("select DogFilter.bodyLevel, DogFilter.woolLength, DogFilter.amicableLevel, DogFilter.feedingLevel, DogFilter.hairLossLevel, DogFilter.functions from DogFilter, Pet where DogFilter.name = Pet.name and Pet.name = ?;", new String[]{title});
                    if (dogCursor.moveToFirst()) {
                        int bodyLevel = dogCursor.getInt(dogCursor.getColumnIndex("bodyLevel"));
                        int woolLength = dogCursor.getInt(dogCursor.getColumnIndex("woolLength"));
                        int amicableLevel = dogCursor.getInt(dogCursor.getColumnIndex("amicableLevel"));
                        int feedingLevel = dogCursor.getInt(dogCursor.getColumnIndex("feedingLevel"));
                        int hairLossLevel = dogCursor.getInt(dogCursor.getColumnIndex("hairLossLevel"));
                        String functions = dogCursor.getString(dogCursor.getColumnIndex("functions"));
                        pet = new Dog(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks, bodyLevel, woolLength, hairLossLevel, feedingLevel, amicableLevel, functions);
                    }
                    // With no DogFilter row, pet is left unset.
                    dogCursor.close();
                    break;
                case Cat:
                    // Same join as for dogs, reading only size and coat length; with no CatFilter
                    // row, pet is left unset.
                    Cursor catCursor = db.rawQuery("select CatFilter.bodyLevel, CatFilter.woolLength from Pet, CatFilter where Pet.name = CatFilter.name and Pet.name = ?;", new String[]{title});
                    if (catCursor.moveToFirst()) {
                        int bodyLevel = catCursor.getInt(catCursor.getColumnIndex("bodyLevel"));
                        int woolLength = catCursor.getInt(catCursor.getColumnIndex("woolLength"));
                        pet = new Cat(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks, bodyLevel, woolLength);
                    }
                    catCursor.close();
                    break;
                default:
                    // Other categories build a plain Pet with no filter attributes.
                    pet = new Pet(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks); // 初始化宠物
                    break;
            }
        }
        cursor.close();
    }

    // 获取宠物的毛长字符串
    private String getWoolLengthLevelStr(int level, boolean isDog) {
        // Values 0 and 1 get their own labels; 2 and every other value, negative or above 2, fall
        // to the default branch and the third label.
        String result = "";
        switch (level) {
            case 0:
                if (isDog) {
                    result = "无毛犬";
                } else {
                    result = "无毛猫";
                }
                break;
            case 1:
                if (isDog) {
                    result = "短毛犬";
                } else {
                    result = "短毛猫";
                }
                break;
            case 2:
            default:
                if (isDog) {
                    result = "长毛犬";
                } else {
                    result = "长毛猫";
                }
                break;

        }
        return result;
    }

    // 获取宠物体型的字符串
    private String getBodyLevelStr(int level, boolean isDog) {
        // Same mapping as coat length: 0 small, 1 medium, anything else large, with the dog or cat
        // word chosen by isDog.
        String result = "";
        switch (level) {
            case 0:
                if (isDog) {
                    result = "小型犬";
                } else {
                    result = "小型猫";
                }
                break;
            case 1:
                if (isDog) {
                    result = "中型犬";
                } else {
                    result = "中型猫";
                }
                break;
            case 2:
            default:
                if (isDog) {
                    result = "大型犬";
                } else {
                    result = "大型猫";
                }
                break;

        }
        return result;
    }

    // 获取狗狗掉毛程度字符串
    private String getHairLossLevelStr(int level) {
        // 0 and 1 have their own labels; any other value falls to the default branch.
        String result = "";
        switch (level) {
            case 0:
                result = "不掉毛";
                break;
            case 1:
                result = "掉毛少";
                break;
            case 2:
            default:
                result = "掉毛多";
                break;

        }
        return result;
    }

    // 获取狗狗饲养难度字符串
    private String getFeedingLevelStr(int level) {
        // Same three-way mapping: 0 and 1 distinct, every other value takes the third label.
        String result = "";
        switch (level) {
            case 0:
                result = "容易饲养";
                break;
            case 1:
                result = "一般饲养";
                break;
            case 2:
            default:
                result = "难饲养";
                break;

        }
        return result;
    }

    // 获取狗狗友善程度字符串
    private String getAmicableLevelStr(int level) {
        // Same three-way mapping with the default branch for 2 and any other value.
        String result = "";
        switch (level) {
            case 0:
                result = "不友善";
                break;
            case 1:
                result = "一般友善";
                break;
            case 2:
            default:
                result = "非常友善";
                break;

        }
        return result;
    }

    // 从json数组中获取format多个字符串为1个字符串
    private String getFunctionsStr(JSONArray functions) {
        // Joins elements with ", ": ["a","b","c"] gives "a, b, c"; an empty array gives "".
        String result = "";
        for (int i = 0; i < functions.length(); i++) {
            // The separator is appended before reading the element, so an element that fails to
            // read still leaves its ", " in the result.
            if (i != 0) result = result + ", ";
            try {
                String item = functions.getString(i);
                result = result + item;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 点击事件监听
    @Override
    public void onClick(View view) {
        // Ids come from the title bar's back and collect buttons.
        switch (view.getId()) {
            case R.id.collect_titleBar_back: // 返回键
                finish();
                break;
            case R.id.collect_titleBar_collect: // 收藏键
                // Record mode returns here, so the favourite toggle below never runs for an
                // existing record.
                if (isRecorder && recorderPet != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage("是否确认删除该记录?");
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the record, returns putRaw with the delete result code, and
                            // closes the page.
                            recorderPet.delete();
                            Intent data = new Intent();
                            data.putExtra("PetDetailOnResultRaw", putRaw);
                            setResult(FINISH_ACTIVITY_RESULT_DELETE, data);
                            finish();
                        }
                    });
                    // A null listener just dismisses the dialog and keeps the record.
                    alertDialog.setNegativeButton("取消", null);
                    alertDialog.show();
                    return;
                }
                // The page stays open after toggling; only the last setResult counts, so removing
                // then re-adding a favourite sends RESULT_OK.
                if (collectPet != null) { // 取消收藏
                    isCollect = false;
                    collectPet.delete();
                    titleBar.collectBtn.setImageResource(R.mipmap.shoucang_icon);
                    collectPet = null;
                    Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("PetDetailOnResultRaw", putRaw);
                    setResult(FINISH_ACTIVITY_RESULT_DELETE, data);
                } else { // 加入收藏
                    isCollect = true;
                    collectPet = new CollectPet(title);
                    collectPet.save();
                    titleBar.collectBtn.setImageResource(R.mipmap.yishoucang_icon);
                    Toast.makeText(this, "已加入收藏", Toast.LENGTH_SHORT).show();
                    // RESULT_OK carries no data Intent.
                    setResult(RESULT_OK, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached in bannerView for later calls.
        if (bannerView == null) bannerView = findViewById(R.id.pet_detail_ads_container);
        return bannerView;
    }
}
