/*
 * Walks the photo gallery from session year down to the full-screen viewer, and exercises the
 * opinion poll's vote, no-choice, refusal and reload paths. Tests sign in, open a module, and move
 * between screens with tap. tap clicks a row's card button, idles the main looper so the fragment
 * transaction commits, and returns the fragment now filling R.id.frame. Poll tests read each row's
 * pie chart for its voter count and percentages, then query the server's poll_vote table, so a
 * vote shown on screen must also be stored. Some tests first change server tables with SQL to set
 * up a second school or a closed question.
 */
package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.Fragments.OpinionPollFragment;
import com.elnenex.Fragments.PhotoGalleryCategoryFragment;
import com.elnenex.Fragments.PhotoGalleryImageViewerFragment;
import com.elnenex.Fragments.PhotoGalleryMainFragment;
import com.elnenex.Fragments.PhotoGallerySubCategoryFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The qualifiers fix a 411 by 891 dp xxhdpi screen, so every test lays out its lists at the same
 * size and density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SchoolGalleryPollTest extends PortalTestBase {

    /** Taps the row showing this text and returns the screen it opens. */
    private static Fragment tap(MainActivity main, RecyclerView rv, String text) {
        // Only rows attached to the RecyclerView are searched, so the wanted row must be on
        // screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(R.id.card_btn).performClick();
                // Idling runs the fragment transaction that the click started, so R.id.frame holds
                // the new screen when it is read.
                shadowOf(getMainLooper()).idle();
                return main.getSupportFragmentManager().findFragmentById(R.id.frame);
            }
        }
        // The error lists the texts that were on screen.
        throw new AssertionError(text + " not in " + texts(rv));
    }

    @Test
    public void galleryGoesFromYearToCategoryToSubCategoryToPhotosAndShowsOneFullScreen() {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Photo Gallery");
        RecyclerView years = list(main, R.id.recyclerview_photogallery_year, 2);
        // Years are listed newest first.
        assertEquals(List.of("2026-2027", "2025-2026"), texts(years));
        assertTrue(tap(main, years, "2026-2027") instanceof PhotoGalleryCategoryFragment);
        RecyclerView categories = list(main, R.id.recyclerview_photogallery_category, 3);
        assertTrue(texts(categories).containsAll(List.of("Events", "Sports", "Annual Day")));
        // "Annual Day" has the id "000" and is asked for by its name.
        assertTrue(tap(main, categories, "Annual Day") instanceof PhotoGallerySubCategoryFragment);
        // Annual Day has two keywords.
        RecyclerView keywords = list(main, R.id.recyclerview_photogallery_subcategory, 2);
        assertTrue(texts(keywords).containsAll(List.of("Dance Performance", "Prize Distribution")));
        // Popping the back stack and idling returns to the category screen. Its list is then
        // looked up again instead of reusing the old reference.
        main.getSupportFragmentManager().popBackStack();
        shadowOf(getMainLooper()).idle();
        tap(main, list(main, R.id.recyclerview_photogallery_category, 3), "Sports");
        // Sports has a single keyword, and tapping it opens the photos rather than another list.
        assertTrue(tap(main, list(main, R.id.recyclerview_photogallery_subcategory, 1), "Athletics Meet") instanceof PhotoGalleryMainFragment);
        RecyclerView photos = list(main, R.id.recyclerview_photogallerymain, 2);
        assertTrue(texts(photos).containsAll(List.of("Relay race", "Long jump")));
        assertTrue(tap(main, photos, "Long jump") instanceof PhotoGalleryImageViewerFragment);
        ViewPager pager = main.findViewById(R.id.viewpager_photogallery);
        // The viewer pages through both photos of the keyword and starts at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    private static PieChart pie(View row) {
        return row.findViewById(R.id.piechart_1);
    }

    @Test
    public void aVoteIsStoredAndTheReloadShowsItCountedAndThePollAnswered() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        assertTrue(openModule(main, "Opinion Poll") instanceof OpinionPollFragment);
        RecyclerView rv = list(main, R.id.recyclerview_opinionpoll, 2);
        // View holders are taken by adapter position: 0 is the club question and 1 the time
        // question.
        View club = rv.findViewHolderForAdapterPosition(0).itemView, time = rv.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(club).containsAll(List.of("Should the school start a robotics club?", "Yes", "No", "Maybe")));
        // Three members have voted on this question so far.
        assertEquals("No. of Voters\n3", pie(club).getCenterText());
        PieData votes = pie(club).getData();
        assertEquals("Yes", votes.getLabel(0));
        // Two of the three voters chose Yes, and 2/3 is 66.7, shown as 67. The single No gives 33.
        assertEquals(67f, votes.getValue(0), 0f);
        assertEquals(33f, votes.getValue(1), 0f);
        // The time question was answered already: no submit, the voted note instead.
        assertEquals(View.GONE, time.findViewById(R.id.button_submit).getVisibility());
        assertEquals(View.VISIBLE, time.findViewById(R.id.votedsuccess).getVisibility());

        // The second radio button is the No option, which the submit button reads from the group.
        RadioGroup options = club.findViewById(R.id.opinionradiogroup);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        club.findViewById(R.id.button_submit).performClick();
        // The success toast comes after the reply, so it is waited for before the database is
        // read.
        waitFor(() -> "Opinion Inserted Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored row proves that the vote reached the server, not only that the toast was
        // shown.
        List<Map<String, Object>> stored = server.rows("SELECT OptionText FROM poll_vote WHERE QuestionId = 'Q1' AND MemberId = 'P100'");
        assertEquals("No", stored.get(0).get("OptionText"));

        // After the vote the list reloads. The holder is looked up again on each poll because the
        // rows are rebound, and the wait ends once the chart counts four voters.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null
                && "No. of Voters\n4".equals(pie(rv.findViewHolderForAdapterPosition(0).itemView).getCenterText()));
        View after = rv.findViewHolderForAdapterPosition(0).itemView;
        // No now has two of four votes: 2/4 = 50.
        assertEquals(50f, pie(after).getData().getValue(1), 0f);
        // This member has now voted, so the row shows the voted note and no submit button.
        assertEquals(View.GONE, after.findViewById(R.id.button_submit).getVisibility());
        assertTrue(texts(after).contains("You have already voted"));
    }

    @Test
    public void theGalleryListsTheYearsAndCategoriesOfTheSignedInSchool() throws Exception {
        // The settings and module flags of school 4 are copied to a new client 5. The parent is
        // moved to it, and one gallery category for another year is added for it.
        server.update("INSERT INTO school SELECT '5', 'Hill View School', WeekStartDay, WeekEnd1, WeekEnd2, WeekEnd3, PType, Session, URL,"
                + " CompressImageGallery FROM school WHERE ClientId = '4'");
        server.update("INSERT INTO module_flag SELECT '5', Category, Flag, Val FROM module_flag WHERE ClientId = '4'");
        server.update("UPDATE member SET ClientId = '5' WHERE UserId = 'parent.iyer@gvs'");
        server.update("INSERT INTO gallery_category VALUES (5, '5', '2024-2025', '', 'C9', 'Trips')");
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Photo Gallery");
        // Only the new school's single year is listed, so the gallery is filtered by the signed-in
        // member's client.
        RecyclerView years = list(main, R.id.recyclerview_photogallery_year, 1);
        assertEquals(List.of("2024-2025"), texts(years));
        tap(main, years, "2024-2025");
        // That year's category list holds the added category.
        assertTrue(texts(list(main, R.id.recyclerview_photogallery_category, 1)).contains("Trips"));
    }

    @Test
    public void submitWithNoOptionChosenSendsNoVote() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        openModule(main, "Opinion Poll");
        RecyclerView rv = list(main, R.id.recyclerview_opinionpoll, 2);
        View club = rv.findViewHolderForAdapterPosition(0).itemView;
        // The RadioGroup returns -1 when no button is checked.
        assertEquals(-1, ((RadioGroup) club.findViewById(R.id.opinionradiogroup)).getCheckedRadioButtonId());
        club.findViewById(R.id.button_submit).performClick();
        // The toast is read without waiting, so the check runs on the click itself, before any
        // request.
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        // No poll_vote row exists for this question and member.
        assertTrue(server.rows("SELECT * FROM poll_vote WHERE QuestionId = 'Q1' AND MemberId = 'P100'").isEmpty());
    }

    @Test
    public void aVoteTheServerRefusesIsNotReportedAsStored() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        openModule(main, "Opinion Poll");
        RecyclerView rv = list(main, R.id.recyclerview_opinionpoll, 2);
        View club = rv.findViewHolderForAdapterPosition(0).itemView;
        // The question is closed on the server after the list has loaded, so the row still offers
        // the submit button.
        server.update("UPDATE poll_question SET IsOpen = FALSE WHERE QuestionId = 'Q1'");
        ((RadioButton) ((RadioGroup) club.findViewById(R.id.opinionradiogroup)).getChildAt(0)).setChecked(true);
        club.findViewById(R.id.button_submit).performClick();
        // Waiting for either toast ends the wait whichever reply comes back. A success reported by
        // mistake then fails the assertion below instead of timing out.
        waitFor(() -> "Failed to load".equals(ShadowToast.getTextOfLatestToast())
                || "Opinion Inserted Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
    }
}
