/*
 * Checks the home screen as the app's launch target. Each entry starts its own screen, the
 * identify entry asks for an image pick, and the banner container follows the shared ad config.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garteto.petencyclopedia.Activitys.PetCategoryActivity;
import com.garteto.petencyclopedia.Activitys.RecorderCollectActivity;
import com.garteto.petencyclopedia.Activitys.RootActivity;
import com.garteto.petencyclopedia.Activitys.SearchPetActivity;
import com.garteto.petencyclopedia.Activitys.SettingActivity;
import com.lafonapps.common.preferences.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntriesStartTheirScreens() {
        // The package's launch intent has to resolve to RootActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(RootActivity.class.getName(), launch.getComponent().getClassName());
        RootActivity root = Screens.start(RootActivity.class, launch);

        // et_search sits inside the search bar, and a tap on it must open the search screen.
        root.findViewById(R.id.et_search).performClick();
        Screens.next(root, SearchPetActivity.class);
        root.findViewById(R.id.root_category).performClick();
        Screens.next(root, PetCategoryActivity.class);
        root.findViewById(R.id.root_recorder_collect).performClick();
        Screens.next(root, RecorderCollectActivity.class);
        root.findViewById(R.id.root_setting).performClick();
        Screens.next(root, SettingActivity.class);

        root.findViewById(R.id.root_identify).performClick();
        // The identify entry starts none of the app's screens, only the picker intent.
        Intent pick = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void bannerContainerFollowsCommonConfig() {
        // With the default config, the banner is shown.
        assertEquals(View.VISIBLE, Screens.start(SettingActivity.class).findViewById(R.id.setting_ads_container).getVisibility());
        // The flag is read in onResume, so a newly started screen picks up the change.
        CommonConfig.sharedCommonConfig.shouldShowBannerView = false;
        try {
            assertEquals(View.GONE, Screens.start(SettingActivity.class).findViewById(R.id.setting_ads_container).getVisibility());
        } finally {
            // The config is static and shared by every test in the JVM, so it is restored even if
            // the assertion fails.
            CommonConfig.sharedCommonConfig.shouldShowBannerView = true;
        }
    }
}
