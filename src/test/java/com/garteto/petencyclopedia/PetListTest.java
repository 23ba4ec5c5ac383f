/*
 * Checks the pet list screen opened from a category. It covers the tab titles, the pets each tab
 * lists, the intent a tapped pet sends, that loading leaves no cursor open, and that rebinding a
 * row without an image clears its old one. openCategory goes through the category screen as a user
 * would. openPage switches the pager and finds the page's fragment by the tag FragmentPagerAdapter
 * gives it.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garteto.petencyclopedia.Activitys.PetCategoryActivity;
import com.garteto.petencyclopedia.Activitys.PetDetailActivity;
import com.garteto.petencyclopedia.Activitys.PetListActivity;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.SimplePet;
import com.garteto.petencyclopedia.Views.PetListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PetListTest {

    /**
     * Opens the list of the category row, as the encyclopedia does, on the given tab.
     */
    static RecyclerView openTab(PetListActivity list, int tab) {
        return openPage(list, tab).recyclerView;
    }

    static PetListFragment openPage(PetListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.pet_list_content);
        // Switches without smooth scrolling, so the page is made at once.
        pager.setCurrentItem(tab, false);
        Screens.idle();
        // FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id, a colon
        // and the position; position 3 ends in ":3".
        return (PetListFragment) list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pet_list_content + ":" + tab);
    }

    static PetListActivity openCategory(int row) {
        PetCategoryActivity categories = Screens.start(PetCategoryActivity.class);
        Screens.row((RecyclerView) categories.findViewById(R.id.pet_category_recycler), row).performClick();
        return Screens.next(categories, PetListActivity.class);
    }

    static List<String> tabTitles(PetListActivity list) {
        TabLayout tabs = list.findViewById(R.id.pet_list_titles);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /**
     * Cursors that were opened and not yet closed, as Robolectric's CloseGuard counts them.
     */
    static long openCursors() {
        // Robolectric's CloseGuard records an error for each guarded object dropped without close;
        // the errors naming AbstractCursor.close are cursors.
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("AbstractCursor.close")).count();
    }

    @Test
    public void dogTabsListTheirSizesAndOpenTheTappedPet() {
        PetListActivity dogs = openCategory(0);
        // Dogs have an all tab and three size tabs.
        assertEquals(Arrays.asList("全部", "小型犬", "中型犬", "大型犬"), tabTitles(dogs));
        // The all tab holds six dogs.
        assertEquals(6, openTab(dogs, 0).getAdapter().getItemCount());
        assertEquals(Arrays.asList("吉娃娃", "博美犬"), Screens.rowTitles(openTab(dogs, 1), R.id.pet_list_item_title));

        // Tab 3 is large dogs; tapping its row 1 sends that dog's name and the Dog category.
        RecyclerView large = openTab(dogs, 3);
        assertEquals(Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"), Screens.rowTitles(large, R.id.pet_list_item_title));
        Screens.row(large, 1).performClick();
        Intent detail = shadowOf(dogs).getNextStartedActivity();
        assertEquals(PetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("拉布拉多寻回犬", detail.getStringExtra(Constants.kPetDetailName));
        assertEquals(Constants.PetCategory.Dog, detail.getSerializableExtra(Constants.kPetDetailCategory));
    }

    @Test
    public void openingAListLeavesNoCursorOpen() {
        // Compared with the count taken before, so cursors left open by earlier tests don't count.
        long before = openCursors();
        openCategory(0);
        assertEquals(before, openCursors());
    }

    @Test
    public void rowReboundToAPetWithNoImageDropsTheEarlierImage() {
        PetListFragment page = openPage(openCategory(0), 0);
        RecyclerView list = page.recyclerView;
        SimpleDraweeView icon = Screens.row(list, 0).findViewById(R.id.pet_list_item_icon);
        // At first, row 0 loads its image from an http link.
        assertTrue(icon.getController().toString().contains("ImageRequest{uri=http"));
        // The same row rebound to a pet with a null image link must drop that request.
        page.setPets(Arrays.asList(new SimplePet("吉娃娃", null)));
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        assertFalse(icon.getController().toString().contains("ImageRequest"));
    }

    @Test
    public void typeTabsOfOtherCategoriesListPetsOfThatType() {
        PetListActivity smallPets = openCategory(2);
        assertEquals(Arrays.asList("全部", "仓鼠/龙猫", "兔子", "狐狸", "猴子", "鸟", "刺猬", "其他"), tabTitles(smallPets));
        // Eight tabs don't fit, so the tab bar scrolls.
        assertEquals(TabLayout.MODE_SCROLLABLE, ((TabLayout) smallPets.findViewById(R.id.pet_list_titles)).getTabMode());
        assertEquals(Arrays.asList("金丝熊", "龙猫"), Screens.rowTitles(openTab(smallPets, 1), R.id.pet_list_item_title));
        // Tab 7 is the last type tab and holds a single pet.
        assertEquals(Arrays.asList("蜜袋鼯"), Screens.rowTitles(openTab(smallPets, 7), R.id.pet_list_item_title));
    }
}
