/*
 * Robolectric tests that sign in as a student, parent, teacher or admin, open an academics module
 * from the main screen and check what its fragment lists. Expected rows come either from fixed
 * fixture text or from queries run against the test server's database. The helpers wait for
 * adapters to reach an exact count, drive dropdowns as a tap would, pass a parent's child chooser
 * and read the latest dialog's message. Some tests change server data or replace a server reply
 * before signing in or picking, so the order of steps inside a test matters. Time-table tests work
 * out the opening weekday from the real clock, so the rows they expect depend on the day the suite
 * runs.
 */
package com.elnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.ExamSchedule_Database;
import com.elnenex.Fragments.AcademicProgressReportFragment;
import com.elnenex.Fragments.AssigmentFragment;
import com.elnenex.Fragments.Assigment_adminFragment;
import com.elnenex.Fragments.ExamscheduleDetailsFragment;
import com.elnenex.Fragments.ExamscheduleFragment;
import com.elnenex.Fragments.ExamsyllabusFragment;
import com.elnenex.Fragments.McqresultFragment;
import com.elnenex.Fragments.ObjectivepaperFragment;
import com.elnenex.Fragments.ParentChildFragment;
import com.elnenex.Fragments.PastquestionpaperFragment;
import com.elnenex.Fragments.SyllabusFragment;
import com.elnenex.Fragments.Syllabus_aspFragment;
import com.elnenex.Fragments.TimeTableFragment;
import com.elnenex.Fragments.TimetableViewpagerFragment;
import com.elnenex.stub.PortalServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AcademicsTest extends PortalTestBase {

    /**
     * Looks the list up in the fragment's view and waits until it has an adapter with exactly n
     * items. A list with more or fewer rows keeps the wait going, so callers must know the precise
     * count.
     */
    private static RecyclerView rows(Fragment f, int id, int n) {
        RecyclerView rv = f.getView().findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** Picks entry i of a dropdown as a tap on it would. */
    private static void choose(AutoCompleteTextView v, int i) {
        // The listener is handed the parent view of the tapped item, so a throwaway ListView over
        // the field's own adapter stands in for the popup list.
        ListView list = new ListView(v.getContext());
        list.setAdapter(v.getAdapter());
        // Passing false for filter sets the shown text without starting autocomplete filtering, so
        // no popup opens and the adapter keeps all its entries before the listener runs.
        v.setText(v.getAdapter().getItem(i).toString(), false);
        // Position and id are both passed as i, so this only matches listeners that treat the id
        // and the position as the same.
        v.getOnItemClickListener().onItemClick(list, null, i, i);
    }

    private static Fragment pickChild(MainActivity main, Fragment picker, String name) {
        // Fails at once if the module opened something other than the chooser, for example when
        // the account has only one child.
        assertTrue(picker instanceof ParentChildFragment);
        ViewGroup buttons = picker.getView().findViewById(R.id.btn_layout);
        // Every button whose label starts with the name is clicked. A name that is a prefix of two
        // labels would tap both.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().startsWith(name)) buttons.getChildAt(i).performClick();
        }
        // Waits for the frame to hold something other than the chooser, then returns whatever
        // replaced it. The caller checks that type itself.
        waitFor(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ParentChildFragment));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static String dialogMessage() {
        // Only the message view of the latest dialog is read, so this works for dialogs that put
        // their text in android.R.id.message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The tab the time table opens on: today, or the week's first day when today is a weekend day. */
    private static String openingDay() {
        // Locale.ENGLISH keeps the weekday name independent of the device language. A Tuesday, for
        // example, gives "TUESDAY", which matches the tab labels and the WeekDay column used in
        // the queries.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toUpperCase(Locale.ENGLISH);
        // Friday and Saturday fall back to SUNDAY. Together with the five tabs that dayPage waits
        // for, this means the week shown runs from Sunday to Thursday.
        return today.equals("FRIDAY") || today.equals("SATURDAY") ? "SUNDAY" : today;
    }

    private RecyclerView dayPage(Fragment timeTable, String day, int n) {
        TabLayout tabs = timeTable.getView().findViewById(R.id.tablayout_timetable);
        // Waits for both the tab count and the selected tab's label. This catches a screen that
        // opens on the wrong day, and it also covers tabs that are still being built.
        waitFor(() -> tabs.getTabCount() == 5 && day.equals(String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText())));
        // A one-element array because the lambda below can only capture effectively final locals,
        // yet it has to hand the found page back.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : timeTable.getChildFragmentManager().getFragments()) {
                // Pages whose view is not created yet are skipped, and the last match wins. Every
                // child fragment must carry arguments, or getArguments() returns null and the
                // lookup throws.
                if (day.equals(f.getArguments().getString("day")) && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        assertTrue(page[0] instanceof TimetableViewpagerFragment);
        return rows(page[0], R.id.recyclerview_timetableviewpager, n);
    }

    @Test
    public void timeTableOpensOnTodayWithTheChildsPeriodsAndTeachers() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        Fragment f = pickChild(main, openModule(main, "Time Table"), "Diya Kumar");
        assertTrue(f instanceof TimeTableFragment);
        String day = openingDay();
        // Periods for class id 2 on the opening day, ordered by period, with the teacher's name
        // joined as "first last". The page must show exactly as many rows as this query returns.
        List<Map<String, Object>> periods = server.rows("SELECT sb.SubjectName, CONCAT(m.FirstName, ' ', m.LastName) AS t FROM timetable t"
                + " JOIN subject sb ON sb.SubjectId = t.SubjectId JOIN member m ON m.CommMemId = sb.FacultyId"
                + " WHERE t.ClassId = '2' AND t.WeekDay = ? ORDER BY t.Period", day);
        List<String> shown = texts(dayPage(f, day, periods.size()));
        // These labels and times are fixed, so the class needs at least four periods on every day
        // from Sunday to Thursday for this check to hold.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Period 1:", "08:00", "08:40", "Period 4:")));
        for (Map<String, Object> p : periods) assertTrue(shown.toString(), shown.containsAll(Arrays.asList((String) p.get("SubjectName"), (String) p.get("t"))));
    }

    @Test
    public void teachersTimeTableNamesTheClasses() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        Fragment f = openModule(main, "Time Table");
        String day = openingDay();
        // Classes are found through the subject's faculty, so the list includes every class the
        // teacher takes that day. Only containment is checked, so order and repeated classes are
        // not.
        List<Map<String, Object>> periods = server.rows("SELECT c.ClassName FROM timetable t JOIN subject sb ON sb.SubjectId = t.SubjectId"
                + " JOIN class c ON c.ClassId = t.ClassId WHERE sb.FacultyId = 'EMP075' AND t.WeekDay = ?", day);
        List<String> shown = texts(dayPage(f, day, periods.size()));
        for (Map<String, Object> p : periods) assertTrue(shown.toString(), shown.contains((String) p.get("ClassName")));
    }

    @Test
    public void syllabusShowsTheMonthsChaptersAndSaysWhenAMonthHasNone() {
        MainActivity main = openMain("kabir@gvs", "student123");
        Fragment f = openModule(main, "Syllabus");
        assertTrue(f instanceof SyllabusFragment);
        // The student's screen opens with a default subject and month and shows two chapter rows,
        // each holding a chapter and one of its topics.
        List<String> shown = texts(rows(f, R.id.recyclerview_syllabus, 2));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Units and Measurement", "SI units", "Motion in a Straight Line", "Relative velocity")));
        AutoCompleteTextView month = f.getView().findViewById(R.id.spi_month);
        assertEquals("Physics", ((TextView) f.getView().findViewById(R.id.spi_subject)).getText().toString());
        assertEquals("April", month.getText().toString());
        // Physics has nothing in May: the server's message shows.
        choose(month, 1);
        assertEquals("No Record Found.", dialogMessage());
    }

    @Test
    public void syllabusOfAnAspSchoolGoesClassMonthSubject() throws Exception {
        // Switching the school's project type to 'asp' before sign-in makes the module open the
        // asp fragment, whose selection order is class, then month, then subject.
        server.update("UPDATE school SET PType = 'asp'");
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        Fragment f = openModule(main, "Syllabus");
        assertTrue(f instanceof Syllabus_aspFragment);
        List<String> shown = texts(rows(f, R.id.recyclerView, 2));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ice-cream Man", "Wonderful Waste!", "Rhyming words")));
        assertTrue(texts(f.getView()).toString(), texts(f.getView()).containsAll(Arrays.asList("CLASS V A", "April", "English")));
        // Choosing another subject reloads the same list, and the wait passes once a chapter of
        // the new subject appears.
        choose(f.getView().findViewById(R.id.spi_subject), 1);
        waitFor(() -> texts(f.getView().findViewById(R.id.recyclerView)).contains("The Fish Tale"));
    }

    @Test
    public void teacherOpensAnAssignmentWhichIsMarkedRead() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        Fragment f = openModule(main, "Notes/Assignment");
        assertTrue(f instanceof AssigmentFragment);
        RecyclerView rv = rows(f, R.id.recyclerview_assignment, 2);
        List<String> shown = texts(rv);
        // The date range is checked as one string, so the adapter must join the start and end
        // dates with " To ".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Shapes and Angles Notes", "Place Value Practice", "11-12-2026 To 19-12-2026")));
        assertEquals("CLASS V A", ((TextView) f.getView().findViewById(R.id.spi_class)).getText().toString());
        // The tap goes to the card view inside the row, not to the row itself. Row 1 is the second
        // assignment in adapter order.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_assignment).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Lmsfileopen_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://files.gvs.example/assignments/place-value.pdf", open.getStringExtra("url"));
        // Opening the file must also record a read for this content and member on the server. row
        // returning null would fail here.
        assertNotNull(server.row("SELECT * FROM assignment_read WHERE ContentId = '5006' AND MemberId = 'EMP075'"));
    }

    @Test
    public void adminBrowsesAssignmentsByClassAndSubject() {
        MainActivity main = openMain("admin@gvs", "admin123");
        Fragment f = openModule(main, "Notes/Assignment");
        assertTrue(f instanceof Assigment_adminFragment);
        // With no selection made, the admin sees the first class's assignments.
        assertTrue(texts(rows(f, R.id.recyclerview_assignment, 2)).containsAll(Arrays.asList("Wonderful Waste Notes", "Rhyming Words Worksheet")));
        // Picking entry 2 of the class list reloads the assignments and resets the subject field
        // to that class's first subject.
        choose(f.getView().findViewById(R.id.spi_class), 2);
        waitFor(() -> texts(f.getView().findViewById(R.id.recyclerview_assignment)).contains("Units and Dimensions Worksheet"));
        assertEquals("Physics", ((TextView) f.getView().findViewById(R.id.spi_subject)).getText().toString());
    }

    @Test
    public void pastPapersOfTheLatestSessionOpenInTheViewer() {
        MainActivity main = openMain("kabir@gvs", "student123");
        Fragment f = openModule(main, "Past Question Paper");
        assertTrue(f instanceof PastquestionpaperFragment);
        RecyclerView rv = rows(f, R.id.recyclerView, 2);
        assertTrue(texts(rv).containsAll(Arrays.asList("Physics Half Yearly 2025", "Physics Annual 2026", "Half Yearly", "Term 2", "23-02-2026")));
        // The session dropdown starts on the latest session, and the two rows belong to it.
        assertEquals("2025-2026", ((TextView) f.getView().findViewById(R.id.spi_session)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.downloadimage).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("https://files.gvs.example/papers/xi-physics-annual-2026.pdf", open.getStringExtra("url"));
        // The viewer receives both the file URL and the name of the module it was opened from.
        assertEquals("Past Question Paper", open.getStringExtra("module"));
    }

    @Test
    public void objectivePaperResultShowsEachAnswerAndOpensTheQuestion() {
        MainActivity main = openMain("kabir@gvs", "student123");
        Fragment f = openModule(main, "Objective Paper");
        assertTrue(f instanceof ObjectivepaperFragment);
        // Three rows by default: attempted papers show a score such as "3/4", and others show "Not
        // Attempted".
        assertTrue(texts(rows(f, R.id.recyclerview_paper, 3)).containsAll(Arrays.asList("Physics Set A", "3/4", "English Set A", "Not Attempted")));
        // The attempted filter narrows the list to two papers, which is why the row count is
        // waited on again below.
        f.getView().findViewById(R.id.btn_attempted).performClick();
        waitFor(() -> texts(f.getView()).contains("07-12-2026 10:26"));
        RecyclerView rv = rows(f, R.id.recyclerview_paper, 2);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_paper).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof McqresultFragment);
        Fragment result = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The result screen reuses the recyclerview_paper id, here with one row per question.
        RecyclerView answers = rows(result, R.id.recyclerview_paper, 4);
        assertTrue(texts(result.getView()).containsAll(Arrays.asList("Physics Set A", "07-12-2026 10:00", "1")));
        // The first three texts of the second answer row are its question number followed by two
        // answer letters.
        assertEquals(Arrays.asList("2", "C", "A"), texts(answers.findViewHolderForAdapterPosition(1).itemView).subList(0, 3));
        answers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // Tapping an answer opens a dialog whose WebView loads that question's page.
        // getLastLoadedUrl only sees loadUrl calls.
        assertEquals("https://mcq.gvs.example/q/701/2", shadowOf((WebView) question.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void progressReportShowsMarksForClassXIAndGradesBelow() throws Exception {
        MainActivity main = openMain("kabir@gvs", "student123");
        Fragment f = openModule(main, "Academic Progress Report");
        assertTrue(f instanceof AcademicProgressReportFragment);
        List<String> shown = texts(rows(f, R.id.rvPdReport, 3));
        // Every mark the server holds for this student in that exam must appear as "marks/20", so
        // all marks in that exam are out of 20.
        for (Map<String, Object> m : server.rows("SELECT MarksObtained FROM mark k JOIN exam e ON e.ExamId = k.ExamId"
                + " WHERE k.StudentCode = 'S003' AND e.ExamName = 'Periodic Test 1'")) {
            assertTrue(shown.toString(), shown.contains(m.get("MarksObtained") + "/20"));
        }
        assertEquals("Marks", ((TextView) f.getView().findViewById(R.id.tvGrade)).getText().toString());

        // Signing in again as a parent tests the other branch: choosing exam entry 1 switches the
        // report to grades, and the header changes from "Marks" to "Grade".
        main = openMain("parent.iyer@gvs", "parent456");
        Fragment g = openModule(main, "Academic Progress Report");
        // The wait for the first three rows makes sure the initial load has finished before the
        // exam choice, so a late first reply cannot overwrite the grade rows.
        rows(g, R.id.rvPdReport, 3);
        choose(g.getView().findViewById(R.id.spiExam), 1);
        waitFor(() -> texts(g.getView().findViewById(R.id.rvPdReport)).contains("B1"));
        shown = texts(g.getView().findViewById(R.id.rvPdReport));
        assertEquals("Grade", ((TextView) g.getView().findViewById(R.id.tvGrade)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("English", "A2", "Mathematics", "B1")));
    }

    @Test
    public void examSyllabusListsWhatTheExamCovers() {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        Fragment f = openModule(main, "Exam Syllabus");
        assertTrue(f instanceof ExamsyllabusFragment);
        List<String> shown = texts(rows(f, R.id.recycler_View, 3));
        // Labels and values share one text view, each as "Label:  value" with two spaces after the
        // colon.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Chapter:  Ice-cream Man", "Topic:  Poem recitation", "Remarks:  Taught in May")));
        assertTrue(texts(f.getView()).containsAll(Arrays.asList("CLASS V A", "English", "Periodic Test 1")));

        // A class with no exams keeps neither the last exams nor their rows, and one with no
        // subjects keeps none of the last subjects.
        AutoCompleteTextView classes = f.getView().findViewById(R.id.spi_class);
        AutoCompleteTextView exams = f.getView().findViewById(R.id.spi_exam);
        AutoCompleteTextView subjects = f.getView().findViewById(R.id.spi_subject);
        // From here the server answers the exam list request with an empty list. Picking the same
        // class again reloads, and the exam field, its adapter and the syllabus rows must all
        // clear.
        server.on("ExamName_Syllabus", form -> PortalServer.list(new ArrayList<>()));
        StaffAttendanceTest.pick(classes, "CLASS V A");
        waitFor(() -> exams.getAdapter() == null);
        assertEquals("", exams.getText().toString());
        assertNull(((RecyclerView) f.getView().findViewById(R.id.recycler_View)).getAdapter());
        // The empty exam reply set above stays in place, so this second reload returns neither
        // exams nor subjects. The check is that the subject field is emptied as well.
        server.on("SubjectForExamWiseSyllabus", form -> PortalServer.list(new ArrayList<>()));
        StaffAttendanceTest.pick(classes, "CLASS V A");
        waitFor(() -> subjects.getAdapter() == null);
        assertEquals("", subjects.getText().toString());
    }

    @Test
    public void examScheduleListsATermsExamsAndAnExamsPapers() {
        MainActivity main = openMain("kabir@gvs", "student123");
        Fragment f = openModule(main, "Exam Schedule");
        assertTrue(f instanceof ExamscheduleFragment);
        RecyclerView rv = rows(f, R.id.recycler_View, 2);
        // Each exam row shows its name and published date, each with its own label.
        assertTrue(texts(rv).containsAll(Arrays.asList("Exam Name: Periodic Test 1", "Published Date: 06-07-2026", "Exam Name: Half Yearly")));
        // Tapping a term's exam opens the details screen, which lists one row per paper with its
        // date and weekday.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ExamscheduleDetailsFragment);
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(texts(rows(details, R.id.recyclerView, 3)).containsAll(Arrays.asList("Exam Name: Physics", "Date: 20-07-2026", "Day: Monday",
                "Exam Name: Chemistry", "Date: 22-07-2026", "Day: Wednesday")));
        // Opening the schedule again replaces the stored copy of the term's exams.
        rows(openModule(main, "Exam Schedule"), R.id.recycler_View, 2);
        // Counted straight from the app's local SQLite database after the second load. The count
        // stays at one, so storing the list again does not add to what is kept.
        Cursor c = new ExamSchedule_Database(main).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Schedule_Name", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
    }

    @Test
    public void offlineSyllabusReplaysTheStoredCopies() {
        MainActivity main = openMain("kabir@gvs", "student123");
        // The first, online visit fills the stored copies that the offline visit reads back.
        rows(openModule(main, "Syllabus"), R.id.recyclerview_syllabus, 2);
        // A null active network makes the app see no connection, so the next open shows the toast
        // and falls back to the stored rows.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Fragment f = openModule(main, "Syllabus");
        assertEquals("Please make sure that you are connected to internet.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(rows(f, R.id.recyclerview_syllabus, 2)).containsAll(Arrays.asList("Units and Measurement", "Motion in a Straight Line")));
        // The month field is filled from the stored copy as well, not only the list.
        assertEquals("April", ((TextView) f.getView().findViewById(R.id.spi_month)).getText().toString());
    }
}
