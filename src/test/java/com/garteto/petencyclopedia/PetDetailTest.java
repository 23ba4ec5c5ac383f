/*
 * Checks the detail screen reached from a category list. It covers the text lines shown for a dog
 * and for a cat, and a star that saves and then removes a favourite across screens. lines collects
 * the texts of the content area in order, and the assertions index into that list.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garteto.petencyclopedia.Activitys.PetDetailActivity;
import com.garteto.petencyclopedia.Activitys.PetListActivity;
import com.garteto.petencyclopedia.Models.CollectPet;
import com.garteto.petencyclopedia.Views.CollectTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PetDetailTest {

    /**
     * Opens the detail of a row of a category's first tab, as the list does.
     */
    static PetDetailActivity openDetail(int categoryRow, int petRow) {
        PetListActivity list = PetListTest.openCategory(categoryRow);
        // The first tab lists the whole category, so petRow indexes all of its pets.
        Screens.row(PetListTest.openTab(list, 0), petRow).performClick();
        return Screens.next(list, PetDetailActivity.class);
    }

    static List<String> lines(PetDetailActivity detail) {
        List<String> lines = new ArrayList<>();
        // The texts come in the order Screens.find gives them, and the indexes below rely on that
        // order.
        for (TextView tv : Screens.find(detail.findViewById(R.id.pet_detail_content), TextView.class)) {
            lines.add(tv.getText().toString());
        }
        return lines;
    }

    @Test
    public void dogDetailShowsItsAttributesAndDecodesEntities() {
        // 金毛寻回犬, the fifth dog.
        List<String> lines = lines(openDetail(0, 4));
        assertEquals("基本信息", lines.get(0));
        assertEquals("中文名：金毛寻回犬", lines.get(1));
                assertEquals(Arrays.asList("体型: 大型犬", "毛长: 长毛犬", "掉毛程度: 掉毛多", "友善程度: 非常友善", "饲养难度: 一般饲养",
                "功能: 导盲犬, 搜救犬, 伴侣犬", "简介"), lines.subList(5, 12));
        // The body keeps plain quotes, and each paragraph after the first starts with a newline
        // and two tabs.
        assertTrue(lines.get(12), lines.get(12).startsWith("金毛寻回犬最初用于寻回猎人射落的水禽，被毛呈金色。\n\t\t它性情温和，被人们称为\"暖男\""));
        assertTrue(lines.get(14), lines.get(14).endsWith("。\n\t\tIt's a family dog."));
    }

    @Test
    public void catDetailShowsTheCatAttributes() {
        // 斯芬克斯猫, the third cat.
        List<String> lines = lines(openDetail(1, 2));
        // A cat shows only body size and coat length before the intro heading, where the dog shows
        // six attributes.
        assertEquals(Arrays.asList("体型: 中型猫", "毛长: 无毛猫", "简介"), lines.subList(5, 8));
    }

    @Test
    public void starSavesAFavouriteAndASecondTapRemovesIt() {
        PetDetailActivity detail = openDetail(1, 0);
        ((CollectTitleBar) detail.findViewById(R.id.pet_detail_titleBar)).collectBtn.performClick();
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        // The star stores a CollectPet under the pet's name.
        assertNotNull(CollectPet.where("name = ?", "新加坡猫").findFirst(CollectPet.class));

        // The favourite survives leaving the screen: a new detail screen finds it and un-stars it.
        detail.finish();
        // The same intent on a fresh activity, so the starred state has to come from the database.
        detail = Screens.start(PetDetailActivity.class, detail.getIntent());
        ((CollectTitleBar) detail.findViewById(R.id.pet_detail_titleBar)).collectBtn.performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(CollectPet.where("name = ?", "新加坡猫").findFirst(CollectPet.class));
    }
}
