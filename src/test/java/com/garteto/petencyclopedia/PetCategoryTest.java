/*
 * Checks the encyclopedia screen: its five category rows and the extras a tapped row passes to the
 * pet list.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garteto.petencyclopedia.Activitys.PetCategoryActivity;
import com.garteto.petencyclopedia.Activitys.PetListActivity;
import com.garteto.petencyclopedia.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PetCategoryTest {

    @Test
    public void listsFiveCategoriesAndOpensTheTappedOne() {
        PetCategoryActivity categories = Screens.start(PetCategoryActivity.class);
        RecyclerView recycler = categories.findViewById(R.id.pet_category_recycler);
        // Five rows, of which only the first four titles are checked.
        assertEquals(5, recycler.getAdapter().getItemCount());
        assertEquals(Arrays.asList("狗狗百科", "猫咪百科", "小宠百科", "水族百科"),
                Screens.rowTitles(recycler, R.id.pet_category_item_title).subList(0, 4));

        // Row 1 is cats; the started intent carries both the Cat enum and the row's title for the
        // list screen.
        Screens.row(recycler, 1).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(PetListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.PetCategory.Cat, intent.getSerializableExtra(Constants.kPetCategoryEnum));
        assertEquals("猫咪百科", intent.getStringExtra(Constants.kPetCategoryString));
    }
}
