/*
 * A settings screen with two list entries, feedback and rating. Tapping the first opens a text
 * dialog and sends what the user typed through a mail-app chooser. Tapping the second first asks
 * the user in a dialog and opens the app-store page only from the positive button. The tapped list
 * position picks the action, so the order of the items added in onCreate must match the switch
 * cases.
 */
package com.garteto.petencyclopedia.Activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garteto.petencyclopedia.Adapters.SettingListAdapter;
import com.garteto.petencyclopedia.R;
import com.garteto.petencyclopedia.Views.SimpleTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends MyBaseActivity {

    private SimpleTitleBar titleBar;
    private ListView listContentV;

    private List<String> items;
    private SettingListAdapter adapter;

    private RelativeLayout bannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        titleBar = findViewById(R.id.setting_titleBar);
        // The back button in the title bar closes the screen.
        titleBar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.titleTV.setText("应用设置");

        listContentV = findViewById(R.id.setting_content_list);
        // Indexes 0 and 1 of this list are cases 0 and 1 of the click switch below, so reordering
        // or inserting items means changing the switch as well.
        items = new ArrayList<>();
        items.add("意见反馈");
        items.add("给我们评分");
        adapter = new SettingListAdapter(this, items);
        listContentV.setAdapter(adapter);
        listContentV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        gotoEmail();
                        break;
                    }
                    case 1: {
                        showNormalDialog();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only the positive button leads on to gotoRate. The negative listener is empty, so that
     * button just dismisses the dialog.
     */
    private void showNormalDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.logo);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否允许读取应用安装列表");
        normalDialog.setPositiveButton("允许",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoRate();
                    }
                });
        normalDialog.setNegativeButton("不允许",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * The store page is opened with ACTION_VIEW on a market: URI. When no app can handle it,
     * ActivityNotFoundException is caught and the tap has no visible effect.
     */
    private void gotoRate() {
        Uri uri = Uri.parse("market://details?id=com.coolapps.cutepet");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * The feedback text is collected in a dialog first, and only then is it handed to a mail app.
     */
    private void gotoEmail() {
         initDialog();
    }

    /**
     * A new EditText is built on every call, so text from an earlier opening is not kept. The
     * LengthFilter caps the input at 500 characters.
     */
    public void initDialog() {
        final EditText et = new EditText(this);
        et.setFilters(new InputFilter[] {new  InputFilter.LengthFilter(500)});
        new AlertDialog.Builder(this).setTitle("意见反馈")
                .setIcon(R.mipmap.logo)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input= et.getText().toString();
                        // Empty input sends nothing and the dialog just closes. Text made only of
                        // spaces is not empty and is sent.
                        if(!input.equals("")){
                            Uri uri = Uri.parse("mailto:test@test.com");
                            String[] email = {"feedback@mail.example"};
                            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
                            // The typed text becomes the body, with a fixed subject and a CC
                            // recipient, and the chooser lets the user pick the app each time.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                            intent.putExtra(Intent.EXTRA_SUBJECT, "宠物百科"); // 主题
                            intent.putExtra(Intent.EXTRA_TEXT, input); // 正文
                            startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                        }
                    }
                }).setNegativeButton("取消",null).show();
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // The container is looked up on the first call and cached after that.
        if (bannerView == null) {
            bannerView = findViewById(R.id.setting_ads_container);
        }
        return bannerView;
    }
}
