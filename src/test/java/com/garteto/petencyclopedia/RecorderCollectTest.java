/*
 * Checks the records and favourites screen. Its pager has a records page and a favourites page,
 * each a list of swipe rows, and both lists run newest first. swipeOpen drags a row through the
 * screen's own touch dispatch and then runs frames, since a row only settles while it is drawn;
 * confirm presses the positive button of the latest dialog. The tests cover swipe delete with its
 * confirm dialog, the empty texts, and the results a detail screen returns, which are fed back by
 * hand with receiveResult.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.garteto.petencyclopedia.Activitys.PetDetailActivity;
import com.garteto.petencyclopedia.Activitys.RecorderCollectActivity;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.CollectPet;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.garteto.petencyclopedia.Views.CollectTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecorderCollectTest {

    /**
     * A photo path under the pictures folder for records saved by the tests.
     */
    static final String PHOTO = Constants.kPetPicturePath + "/1.jpg";

    /**
     * Drags a row's surface to the left, as a finger would, through the screen's own touch
     * dispatch (pager, list, row).
     */
    static void swipeOpen(Activity screen, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts 10 px inside the right edge, halfway down the row.
        float x = at[0] + row.getWidth() - 10, y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px, 10 ms apart; the finger then lifts 300 px left of the start at 110
        // ms.
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        frames(screen);
    }

    /**
     * Lets a second pass, drawing the screen's window each frame as the phone would: a row's
     * settle animation moves on only when it is drawn.
     */
    static void frames(Activity screen) {
        View window = screen.getWindow().getDecorView();
        // One bitmap the size of the window, drawn over on each frame.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms each, about 960 ms.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(bitmap));
        }
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    static RecyclerView page(RecorderCollectActivity screen, int page, int recyclerId) {
        ((ViewPager) screen.findViewById(R.id.recorder_collect_viewPager)).setCurrentItem(page, false);
        Screens.idle();
        return screen.findViewById(recyclerId);
    }

    @Test
    public void swipeDeleteOfARecordRemovesItForGood() {
        new RecorderPet("金毛寻回犬", PHOTO).save();
        new RecorderPet("拉布拉多寻回犬", PHOTO).save();
        RecorderCollectActivity screen = Screens.start(RecorderCollectActivity.class);
        RecyclerView records = page(screen, 0, R.id.recorder_rc_item);
        // 金毛寻回犬 is saved first but shown last, because the list runs newest first.
        assertEquals(Arrays.asList("拉布拉多寻回犬", "金毛寻回犬"), Screens.rowTitles(records, R.id.pet_swip_item_title));
        // With records present, the records empty text is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.no_recorder_textView).getVisibility());

        SwipeLayout first = (SwipeLayout) Screens.row(records, 0);
        SwipeLayout second = (SwipeLayout) Screens.row(records, 1);
        swipeOpen(screen, first);
        assertEquals(SwipeLayout.Status.Open, first.getOpenStatus());
        // Fully open means the surface has moved left by exactly the width of the delete button.
        assertEquals(-first.findViewById(R.id.pet_swip_item_right_delete).getWidth(), first.getSurfaceView().getLeft());
        // Opening another row closes the first.
        swipeOpen(screen, second);
        assertEquals(SwipeLayout.Status.Open, second.getOpenStatus());
        assertEquals(SwipeLayout.Status.Close, first.getOpenStatus());

        // Row 1 is 金毛寻回犬, the older record; after the confirm, only the newer one remains, both on
        // screen and in the database.
        second.findViewById(R.id.pet_swip_item_right_delete).performClick();
        confirm();
        assertEquals(Collections.singletonList("拉布拉多寻回犬"), Screens.rowTitles(records, R.id.pet_swip_item_title));
        assertEquals(1, RecorderPet.order("id desc").find(RecorderPet.class).size());

        // A fresh screen reloads from the database, which shows the delete persisted.
        screen = Screens.start(RecorderCollectActivity.class);
        assertEquals(Collections.singletonList("拉布拉多寻回犬"),
                Screens.rowTitles(page(screen, 0, R.id.recorder_rc_item), R.id.pet_swip_item_title));
    }

    @Test
    public void swipeDeleteOfAFavouriteDeletesItsRowsAndShowsTheEmptyText() {
        new CollectPet("缅因猫").save();
        RecorderCollectActivity screen = Screens.start(RecorderCollectActivity.class);
        RecyclerView favourites = page(screen, 1, R.id.collect_rc_item);
        // No records were saved, so the records page shows its empty text while the favourites
        // page does not.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_recorder_textView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_collect_textView).getVisibility());

        View row = Screens.row(favourites, 0);
        swipeOpen(screen, row);
        row.findViewById(R.id.pet_swip_item_right_delete).performClick();
        confirm();
        // Deleting the only favourite empties the list and shows the favourites empty text.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_collect_textView).getVisibility());
        assertTrue(CollectPet.where("name = ?", "缅因猫").find(CollectPet.class).isEmpty());
    }

    @Test
    public void recordOpensInRecordModeWhoseDeleteRemovesTheRow() {
        new RecorderPet("角蛙", PHOTO).save();
        RecorderCollectActivity screen = Screens.start(RecorderCollectActivity.class);
        RecyclerView records = page(screen, 0, R.id.recorder_rc_item);
        ((SwipeLayout) Screens.row(records, 0)).getSurfaceView().performClick();
        PetDetailActivity detail = Screens.next(screen, PetDetailActivity.class);
        // A detail opened from a record is flagged as record mode.
        assertTrue(detail.getIntent().getBooleanExtra(Constants.kPetDetailIsRecorder, false));

        ((CollectTitleBar) detail.findViewById(R.id.pet_detail_titleBar)).collectBtn.performClick();
        // In record mode the title bar button asks to delete, and confirming finishes the detail.
        confirm();
        assertTrue(detail.isFinishing());
        // Robolectric does not hand the finished screen's result back by itself, so it is
        // delivered to the list screen here, and its list then drops the row.
        shadowOf(screen).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.idle();
        assertEquals(0, records.getAdapter().getItemCount());
        assertTrue(RecorderPet.order("id desc").find(RecorderPet.class).isEmpty());
    }

    @Test
    public void unstarredFavouriteLeavesTheListOnReturn() {
        new CollectPet("龙猫").save();
        new CollectPet("孔雀鱼").save();
        RecorderCollectActivity screen = Screens.start(RecorderCollectActivity.class);
        RecyclerView favourites = page(screen, 1, R.id.collect_rc_item);
        ((SwipeLayout) Screens.row(favourites, 1)).getSurfaceView().performClick();
        // Row 1 is 龙猫, the older favourite, since the list runs newest first.
        PetDetailActivity detail = Screens.next(screen, PetDetailActivity.class);

        ((CollectTitleBar) detail.findViewById(R.id.pet_detail_titleBar)).collectBtn.performClick();
        detail.finish();
        // After the star is removed, the returned result makes the list drop that favourite,
        // leaving 孔雀鱼.
        shadowOf(screen).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(Collections.singletonList("孔雀鱼"), Screens.rowTitles(favourites, R.id.pet_swip_item_title));
    }
}
