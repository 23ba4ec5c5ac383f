/*
 * Robolectric tests of the pet search screen, which is reached by tapping the search field on the
 * root screen and is driven either by Enter key presses or by the keyboard's search action.
 * Results are read as the titles of the rows the RecyclerView has laid out, through the Screens
 * helpers, which idle the main looper first. One test checks that a search with no match shows a
 * toast and keeps the earlier rows, then opens the first row's detail screen. The other two tests
 * cover the editor action and the clear button.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garteto.petencyclopedia.Activitys.PetDetailActivity;
import com.garteto.petencyclopedia.Activitys.RootActivity;
import com.garteto.petencyclopedia.Activitys.SearchPetActivity;
import com.garteto.petencyclopedia.Views.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchPetTest {

    /**
     * Sets the text, then sends a full Enter press (down, then up) to the field. The results
     * appear only after something idles the main looper, as Screens.rowTitles does.
     */
    static void search(SearchPetActivity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void listsTheMatchesAndKeepsThemWhenNothingMatches() {
        RootActivity root = Screens.start(RootActivity.class);
        // Screens.next asserts that this click started SearchPetActivity and then builds that
        // screen from the very intent the root sent.
        root.findViewById(R.id.et_search).performClick();
        SearchPetActivity screen = Screens.next(root, SearchPetActivity.class);
        RecyclerView results = screen.findViewById(R.id.search_pet_recyclerView);

        search(screen, "寻回");
        // rowTitles skips positions that have no laid-out holder, so this compares the visible
        // rows in adapter order.
        assertEquals(Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"), Screens.rowTitles(results, R.id.pet_list_item_title));

        search(screen, "独角兽");
        // The query with no match must show this toast and leave the two rows from the previous
        // search in place.
        assertEquals("未查找到相关宠物!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"), Screens.rowTitles(results, R.id.pet_list_item_title));

        // Row 0 is still the first match of the earlier search; line index 5 of its detail screen
        // is read through PetDetailTest.lines.
        Screens.row(results, 0).performClick();
        PetDetailActivity detail = Screens.next(screen, PetDetailActivity.class);
        assertEquals("体型: 大型犬", PetDetailTest.lines(detail).get(5));
    }

    @Test
    public void keyboardSearchActionListsTheMatches() {
        SearchPetActivity screen = Screens.start(SearchPetActivity.class);
        EditText field = screen.findViewById(R.id.et_search);
        field.setText("寻回");
        // This takes the keyboard's search-action path instead of key events. No explicit idle is
        // needed here, because rowTitles idles before reading.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.search_pet_recyclerView);
        assertEquals(Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"), Screens.rowTitles(results, R.id.pet_list_item_title));
    }

    @Test
    public void clearButtonEmptiesTheField() {
        SearchPetActivity screen = Screens.start(SearchPetActivity.class);
        SearchView searchView = screen.findViewById(R.id.search_pet_searchView);
        EditText field = screen.findViewById(R.id.et_search);
        View clear = screen.findViewById(R.id.bt_clear);
        // The clear button is gone while the field is empty and becomes visible as soon as text is
        // set, without any key press.
        assertEquals(View.GONE, clear.getVisibility());
        field.setText("猫");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        // The SearchView's own getText must follow the emptied field.
        assertEquals("", searchView.getText());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
