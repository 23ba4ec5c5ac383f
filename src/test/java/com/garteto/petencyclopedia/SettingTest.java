/*
 * Tests the settings screen through the dialogs that its list rows open. tapRow taps a row through
 * the ListView's shadow and returns the latest dialog, cast to the support AlertDialog. feedback
 * uses row 0: it fills the first EditText in the dialog and presses the positive button. Each test
 * then reads the screen's next started activity from its shadow.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.garteto.petencyclopedia.Activitys.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Taps a settings row; returns the dialog that it opens.
     */
    static AlertDialog tapRow(SettingActivity settings, int position) {
        ListView list = settings.findViewById(R.id.setting_content_list);
        // The shadow calls the list's item-click listener for this position, just as a real tap
        // would.
        shadowOf(list).performItemClick(position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void feedback(SettingActivity settings, String text) {
        AlertDialog dialog = tapRow(settings, 0);
        // Screens.find walks the dialog's view tree in layout order, so this writes to the first
        // EditText it contains.
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted by the button before the tests inspect started activities.
        Screens.idle();
    }

    @Test
    public void feedbackWithTextSendsAMailChooser() {
        SettingActivity settings = Screens.start(SettingActivity.class);
        feedback(settings, "希望加入更多鸟类");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent itself travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("希望加入更多鸟类", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFeedbackSendsNothing() {
        SettingActivity settings = Screens.start(SettingActivity.class);
        feedback(settings, "");
        // A null here means that empty text started no activity at all.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void ratingAsksThenOpensTheStore() {
        SettingActivity settings = Screens.start(SettingActivity.class);
        // Row 1 asks first; only its positive button leads to the store intent.
        tapRow(settings, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.coolapps.cutepet", market.getDataString());
    }
}
