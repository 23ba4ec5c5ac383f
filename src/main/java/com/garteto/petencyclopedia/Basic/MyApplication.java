/*
 * Runs once when the app process starts, before any activity: it publishes itself through a static
 * field, initializes the asset database manager and LitePal with the application context, then
 * fills the shared CommonConfig with ad unit IDs, the interstitial count, test devices, display
 * flags and an analytics key before calling Common.initialize. Every CommonConfig field is
 * assigned ahead of that final call, so a new setting belongs above it.
 */
package com.garteto.petencyclopedia.Basic;

import android.app.Application;

import com.lafonapps.common.Common;
import com.lafonapps.common.preferences.CommonConfig;
import com.garteto.petencyclopedia.Util.AssetsDatabaseManager;

import org.litepal.LitePal;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs; after that it holds the single Application object for the lifetime
     * of the process.
     */
    public static MyApplication instances;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstances already returns this object while the later
        // initialization steps run.
        instances = this;
        AssetsDatabaseManager.initManager(getApplicationContext());
        LitePal.initialize(instances);

       /*
         初始化Common
        */
        // AdMob的参数
        CommonConfig.sharedCommonConfig.appID4Admob = "YOUR_ADMOB_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Admob = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4Admob = "";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4Admob = "";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4Admob = "";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Admob = "";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Admob = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

        // 小米的参数
        CommonConfig.sharedCommonConfig.appID4XiaoMi = "YOUR_XIAOMI_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4XiaoMi = "YOUR_XIAOMI_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4XiaoMi = "YOUR_XIAOMI_INTERSTITIAL_AD_UNIT_ID";

        // 插屏广告
        CommonConfig.sharedCommonConfig.numberOfTimesToPresentInterstitial = 30;

        // 测试设备
        CommonConfig.sharedCommonConfig.testDevices = new String[]{
                "2C7051C179D611A65CB34AED3255F136", "9E8A18C2A04EA50F41F258354D86601F",
                "7D08A034F6946BED1E0EF80F61A71124", "1FB61E9F3F955A3DEF1F1DCA2CD2C510",
                "226FF93D678B6499DF2DAA0AE56802F1", "181F363C876857CE4F79750F6A10D3AA", "B428CF63661F1C4643E81C3443DA2598"
        };

        // 是否展示广告
        CommonConfig.sharedCommonConfig.shouldShowAdButton = true;
        CommonConfig.sharedCommonConfig.shouldShowBannerView = true;
        CommonConfig.sharedCommonConfig.shouldShowSplashAd = true;

        //友盟appKey
        CommonConfig.sharedCommonConfig.UmengAppKey = "YOUR_UMENG_APP_KEY";

        // Kept last: everything written into CommonConfig above is in place by the time Common
        // receives the application.
        Common.initialize(this);

    }

    public static MyApplication getInstances() {
        return instances;
    }
}
