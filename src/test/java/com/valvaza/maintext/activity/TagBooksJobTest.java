package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.fragment.TagBookFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dolphin.PrefsStore;
import app.network.BookServerRule;

/** J7: the books of a tag, from the categories tab's tag grids and from a book's tag chips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TagBooksJobTest {

    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();

    private TagsMarkActivity openTagFromCategoriesTab(String tag) {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1500);
        host.clickText(main.majorBottom, "分类");
        host.clickText(main.sortFragment.getView(), tag);
        TagsMarkActivity tags = (TagsMarkActivity) host.follow();
        host.idle(1500);
        return tags;
    }

    @Test
    public void aTagOfTheCategoriesTabListsItsBooks() {
        TagsMarkActivity tags = openTagFromCategoriesTab("修仙");
        assertEquals("修仙", tags.tvTagMaskTitle.getText().toString());
        assertEquals(List.of("青雲劍歌", "山海問道"), shownNames(tags));
    }

    @Test
    public void aTagChipOfABookListsTheBooksOfThatTag() {
        MainActivity main = host.launch(MainActivity.class);
        host.idle(1500);
        host.clickText(main.bookCityFragment.getView(), "萬古龍帝");
        host.follow();
        host.idle(2000);
        // The chip shows the tag in the user's script (Traditional); the list asks in Simplified.
        host.clickText(host.current.findViewById(com.dolphinbook.haitun.R.id.dolphinTags), "熱血");
        TagsMarkActivity tags = (TagsMarkActivity) host.follow();
        host.idle(1500);
        assertEquals(List.of("萬古龍帝", "都市至尊醫仙", "青雲劍歌"), shownNames(tags));
    }

    @Test
    public void aTagSeenOnceStillListsItsBooksWhenTheServerCannotBeReached() {
        openTagFromCategoriesTab("修仙");
        PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:1").commit();
        TagsMarkActivity tags = openTagFromCategoriesTab("修仙");
        assertEquals(List.of("青雲劍歌", "山海問道"), shownNames(tags));
    }

    private static List<String> shownNames(TagsMarkActivity tags) {
        TagBookFragment hot = (TagBookFragment) tags.asTagMaskPager.getAdapter().instantiateItem(tags.asTagMaskPager, 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < hot.colphinTagBookList.getChildCount(); i++) {
            names.add(((android.widget.TextView) hot.colphinTagBookList.getChildAt(i).findViewById(com.dolphinbook.haitun.R.id.tvBookName)).getText().toString());
        }
        assertTrue(hot.dolphinLoader.getVisibility() != android.view.View.VISIBLE);
        return names;
    }
}
