package com.garteto.petencyclopedia.Activitys;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lafonapps.common.preferences.CommonConfig;

/**
 * Base of every screen: each names its banner container, shown only while the ad library's
 * config allows banners.
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        getBannerViewContainer().setVisibility(CommonConfig.sharedCommonConfig.shouldShowBannerView ? View.VISIBLE : View.GONE);
    }

    /**
     * 横幅广告容器
     */
    protected abstract ViewGroup getBannerViewContainer();
}
