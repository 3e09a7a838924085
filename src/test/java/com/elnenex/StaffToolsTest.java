/*
 * Robolectric tests for staff tools opened from the main menu: lesson plans, assignment marks,
 * marks entry and today's birthdays. Each test signs in with a seeded account, opens a module and
 * reads its dropdown texts and list rows. Clicks that open a file or page are checked through the
 * next started activity and its "url" and "module" extras. The birthday test first edits dates of
 * birth on the server, then compares the screen with what the same data gives when queried
 * directly.
 */
package com.elnenex;

import static com.elnenex.StaffAttendanceTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StaffToolsTest extends PortalTestBase {

    /**
     * Waits for exactly n rows and then calls texts on the list before returning it; the returned
     * texts are discarded.
     */
    private static RecyclerView rows(Fragment f, int id, int n) {
        RecyclerView rv = f.getView().findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        texts(rv);
        return rv;
    }

    /**
     * Current text of one view in the fragment, used to read the selected value of a dropdown.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity, so each call checks the activity started by the click just
     * before it.
     */
    private static void assertOpens(MainActivity main, Class<?> activity, String url, String module) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        // The module extra is matched exactly, including the spelling "Lession Plan" that the
        // lesson plan test expects.
        assertEquals(module, next.getStringExtra("module"));
    }

    @Test
    public void lessonPlanWalksTheChainAndOpensAPlan() {
        MainActivity main = openMain("EMP075", "teacher123");
        Fragment f = openModule(main, "Lesson Plan");
        RecyclerView rv = rows(f, R.id.recyclerView, 2);
        // The screen fills all six dropdowns in a chain: year, class, subject, month, topic and
        // sub-topic. The two plans listed belong to the last of these.
        assertEquals(List.of("2026-2027", "CLASS V A", "Science", "Plants", "Parts of a plant", "Roots"),
                List.of(text(f, R.id.spi_year), text(f, R.id.spi_class), text(f, R.id.spi_subject), text(f, R.id.spi_month),
                        text(f, R.id.spi_topic), text(f, R.id.spi_subtopic)));
        assertEquals(List.of("Chapter and Topic:  Plants - Parts of a plant", "Uploaded By:  Neha Verma(06-07-2026)",
                "Chapter and Topic:  Plants - Parts of a plant", "Uploaded By:  Asha Rao(08-07-2026)"), texts(rv));

        // The chapter text of the second row opens that row's PDF, not the first one's.
        rv.getChildAt(1).findViewById(R.id.text_chapter).performClick();
        assertOpens(main, Lmsfileopen_Activity.class, "https://portal.school.example/lms/lp-roots-2.pdf", "Lession Plan");

        // Changing the sub-topic reloads the list for Leaves, which has one plan.
        pick(f.getView().findViewById(R.id.spi_subtopic), "Leaves");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(rv).contains("Uploaded By:  Neha Verma(10-07-2026)"));
        // a topic without sub-topics lists its own plans, not those of the last sub-topic
        pick(f.getView().findViewById(R.id.spi_topic), "Photosynthesis");
        // A topic without sub-topics lists its own plans, not those of the last sub-topic.
        waitFor(() -> rv.getAdapter() != null && texts(rv).contains("Chapter and Topic:  Plants - Photosynthesis"));
    }

    @Test
    public void assignmentMarkListsAClassMonthAndOpensOne() {
        // The office account opens Assignment Mark for the default session, class and month.
        MainActivity main = openMain("office@gvs", "office123");
        Fragment f = openModule(main, "Assignment Mark");
        RecyclerView rv = rows(f, R.id.rvAssignmentMark, 2);
        // The defaults are 2026-2027, CLASS V A and April.
        assertEquals(List.of("2026-2027", "CLASS V A", "April"), List.of(text(f, R.id.spiSession), text(f, R.id.spiClass), text(f, R.id.spiMonth)));
        assertEquals(List.of("10-04-2026", "Title:  Seeds and germination", "Subject: Science", "Content: Grow a bean seed and record it for a week.",
                "Composed by: ", "Neha Verma", "24-04-2026", "Title:  My summer holiday", "Subject: English", "Content: Write ten lines about your summer.",
                "Composed by: ", "Arun Das"), texts(rv));

        // The title of row 1 opens the second assignment's PDF.
        rv.getChildAt(1).findViewById(R.id.tvTitle).performClick();
        assertOpens(main, Lmsfileopen_Activity.class, "https://portal.school.example/lms/as-summer.pdf", "Assignment Mark");

        pick(f.getView().findViewById(R.id.spiMonth), "December");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(rv).contains("Title:  Fractions"));
        pick(f.getView().findViewById(R.id.spiClass), "CLASS VI B");
        // CLASS VI B has no assignments for December, so no adapter is set.
        waitFor(() -> rv.getAdapter() == null);
    }

    @Test
    public void marksEntryOpensBothPagesWithTheMembersGuid() {
        MainActivity main = openMain("EMP081", "teacher456");
        View root = openModule(main, "Marks Entry").getView();
        root.findViewById(R.id.btnMarksEntry).performClick();
        // Both pages carry the same UID in the query string, taken from the signed-in member.
        assertOpens(main, Fileopen_Activity.class, "https://portal.campus-erp.example/PR/CoreMarksEntryApp?UID=a1b2-0006", "Core Marks Entry");
        root.findViewById(R.id.btnAssesmentEntry).performClick();
        assertOpens(main, Fileopen_Activity.class, "https://portal.campus-erp.example/PR/CoreAssessmentEntryApp?UID=a1b2-0006",
                "Core Assessment Entry");
    }

    @Test
    public void todaysBirthdaysComeFromTheStoredDatesOfBirth() throws Exception {
        LocalDate today = LocalDate.now();
        // Sets the month and day to today; 2012 and 1984 are both leap years, so on 29 February
        // withYear keeps the day instead of moving it to the 28th.
        server.update("UPDATE student SET DOB = ? WHERE StudentCode = 'S002'", Date.valueOf(today.withYear(2012)));
        server.update("UPDATE member SET DOB = ? WHERE UserId = 'EMP081'", Date.valueOf(today.withYear(1984)));
        List<String> expected = new ArrayList<>();
        // Expected names come from the server: staff members whose MemType is neither Parent nor
        // Student, joined with students, when their month and day of birth equal today's.
        for (Map<String, Object> r : server.rows("SELECT FirstName || ' ' || LastName AS n FROM member WHERE MemType NOT IN ('Parent', 'Student')"
                + " AND MONTH(DOB) = ? AND DAY_OF_MONTH(DOB) = ? UNION ALL SELECT Name FROM student WHERE MONTH(DOB) = ? AND DAY_OF_MONTH(DOB) = ?",
                today.getMonthValue(), today.getDayOfMonth(), today.getMonthValue(), today.getDayOfMonth())) {
            expected.add((String) r.get("n"));
        }
        // The two dates changed above must be among the names, whatever other seed rows also match
        // today.
        assertTrue(expected.containsAll(List.of("Arun Das", "Diya Kumar")));

        MainActivity main = openMain("office@gvs", "office123");
        Fragment f = openModule(main, "Today's Birthday");
        // The list must settle on as many rows as the query found.
        RecyclerView rv = rows(f, R.id.recyclerview_birth, expected.size());
        List<String> names = new ArrayList<>();
        // Names are read from the attached child rows, one text_name view per row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        // Both lists are sorted, because only the set of names is asserted, not their order.
        Collections.sort(names);
        Collections.sort(expected);
        assertEquals(expected, names);
        // Rows also show a class for a student and a designation for a staff member; "PGT English
        // " is matched with its trailing space.
        assertTrue(texts(rv).containsAll(List.of("CLASS VI B", "PGT English ")));
    }

    @Test
    public void assignmentMarkStoresEachRepliesMarksUnderItsOwnSelection() {
        MainActivity main = openMain("office@gvs", "office123");
        Fragment f = openModule(main, "Assignment Mark");
        RecyclerView rv = rows(f, R.id.rvAssignmentMark, 2);
        // Two picks before either reply is handled: December for CLASS V A, then CLASS VI B.
        pick(f.getView().findViewById(R.id.spiMonth), "December");
        // The class is picked right after the month, so both replies are in flight together:
        // December for CLASS V A, then December for CLASS VI B.
        pick(f.getView().findViewById(R.id.spiClass), "CLASS VI B");
        // CLASS VI B's December reply is empty, so the adapter ends up null.
        waitFor(() -> rv.getAdapter() == null);
        // Turns the network off, so the next pick can only show a stored reply.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(f.getView().findViewById(R.id.spiClass), "CLASS V A");
        // Offline, December for CLASS V A must come back as its own stored reply, one row with
        // "Fractions", not the empty reply stored for CLASS VI B.
        rows(f, R.id.rvAssignmentMark, 1);
        assertTrue(texts(rv).contains("Title:  Fractions"));
    }
}
