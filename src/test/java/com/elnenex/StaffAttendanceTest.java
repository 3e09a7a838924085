/*
 * Robolectric tests for the attendance screens. They sign in as a class teacher or an admin with
 * PortalTestBase's openMain, open a module from the main activity and drive its views. The results
 * are checked against the UI texts and against the server's database through server.rows. One test
 * marks a day, reloads it and deletes it behind a confirm dialog. The other two list teachers who
 * have not marked attendance by date, by month and while offline. Every expected date comes from
 * LocalDate.now(), so the checks follow the day the suite runs. The other test classes import the
 * static helpers pick and latestAlert.
 */
package com.elnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.AttendanceFragment;
import com.elnenex.Fragments.AttendancenotMarkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Every test here runs on a fixed 411dp by 891dp xxhdpi screen, which bounds how many RecyclerView
 * rows are attached as children at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StaffAttendanceTest extends PortalTestBase {

    /**
     * Two-digit day and month and a four-digit year, dash separated, the same form as the dates
     * the screens show.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Picks an entry of a dropdown as a tap on its list would. */
    static void pick(AutoCompleteTextView v, String text) {
        // Scans the adapter by position and matches on each item's String.valueOf form, so the
        // text must equal an item's toString exactly; the first match wins.
        ListAdapter a = v.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (text.equals(String.valueOf(a.getItem(i)))) {
                // The item click listener needs a parent AdapterView, so a throwaway ListView over
                // the same adapter stands in for the dropdown's popup list.
                ListView list = new ListView(v.getContext());
                list.setAdapter(a);
                // Passing false for filter sets the text without filtering the adapter or opening
                // the popup, so the position found above stays valid.
                v.setText(text, false);
                // Position and id are both i, and the view is null; the listener is called
                // directly just as a tap would call it.
                v.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        // Reached only when no item matched, so a wrong or renamed entry fails the test by name
        // instead of silently picking nothing.
        fail(text + " not offered");
    }

    /**
     * The cast throws ClassCastException if the latest dialog is not an androidx AlertDialog, for
     * example a DatePickerDialog still left on top.
     */
    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Only rows currently attached as children are searched; the prefix match lets "Isha Iyer"
     * find a row that reads "Isha Iyer [2]".
     */
    private RadioGroup rowOf(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.studentname)).getText().toString().startsWith(name)) {
                return row.findViewById(R.id.absenttyperadio);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * Opens the module afresh each time, so a second call replaces the fragment and returns a new
     * RecyclerView, not the one from the earlier call.
     */
    private RecyclerView openAttendance(MainActivity main) {
        AttendanceFragment f = (AttendanceFragment) openModule(main, "Daily Attendance");
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview_attendance);
        // The seeded class has two students; waiting for exactly 2 keeps later child lookups from
        // running against a list that is empty or still loading.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The returned texts are discarded; the call is made on the loaded list before callers
        // look up its children.
        texts(rv);
        return rv;
    }

    @Test
    public void classTeacherMarksAttendanceReloadsItAndDeletesIt() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        RecyclerView rv = openAttendance(main);
        // Reads the view of the fragment now in R.id.frame, which is the AttendanceFragment
        // openAttendance just showed.
        View root = ((AttendanceFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame)).getView();
        String today = LocalDate.now().format(DMY);
        assertEquals(today, ((TextView) root.findViewById(R.id.textview_currentdate)).getText().toString());
        assertEquals("CLASS V A", ((TextView) root.findViewById(R.id.spi_class)).getText().toString());
        assertEquals(List.of("Aarav Kumar [1]", "Present", "Absent", "Leave", "Half Day",
                "Isha Iyer [2]", "Present", "Absent", "Leave", "Half Day"), texts(rv));

        // The date picker cannot go past today.
        root.findViewById(R.id.img_stratdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.dismiss();

        // Isha is absent today: submit stores the day, and a reload shows it.
        rowOf(rv, "Isha Iyer").findViewById(1).performClick();
        root.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Attendance saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Only Isha changed, so Aarav keeps his default status P. Rows are matched by today's date
        // and section 11 and sorted by StudentCode, so S001 comes before S004.
        assertEquals(List.of(Map.of("StudentCode", "S001", "APID", "0", "Status", "P"),
                Map.of("StudentCode", "S004", "APID", "1", "Status", "A")),
                server.rows("SELECT StudentCode, APID, Status FROM staff_attendance WHERE AttDate = ? AND ClassSectionId = '11'"
                        + " ORDER BY StudentCode", Date.valueOf(LocalDate.now())));
        // A fresh fragment loads the saved day, and the checked ids must be restored from the
        // stored statuses rather than left at the defaults.
        rv = openAttendance(main);
        assertEquals(1, rowOf(rv, "Isha Iyer").getCheckedRadioButtonId());
        assertEquals(0, rowOf(rv, "Aarav Kumar").getCheckedRadioButtonId());
        // root still points at the replaced fragment's view, so it is read again before the delete
        // button is clicked.
        root = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();

        // Delete asks first; "No" keeps the day.
        root.findViewById(R.id.btn_delete).performClick();
        // The confirm text is found among the texts of the dialog's decor view, which shows the
        // delete waits on a reply before doing anything.
        assertTrue(texts(latestAlert().getWindow().getDecorView()).contains("Are you sure you want to delete the attendance?"));
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition holds at once; the call gives waitFor's turn to the work queued by the
        // "No" click before the rows are counted.
        waitFor(() -> true);
        // The two rows saved above must still be there after "No".
        assertEquals(2, server.rows("SELECT * FROM staff_attendance WHERE AttDate = ?", Date.valueOf(LocalDate.now())).size());

        // rv is reassigned above, so a lambda cannot capture it; shown is an effectively final
        // copy for the waitFor below.
        RecyclerView shown = rv;
        // The current adapter is kept so the wait below can tell when the list has been rebuilt
        // after the delete.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        root.findViewById(R.id.btn_delete).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Attendance deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.rows("SELECT * FROM staff_attendance WHERE AttDate = ?", Date.valueOf(LocalDate.now())).isEmpty());
        // Deleting rebinds the same RecyclerView with a new adapter; waiting for a different
        // instance avoids reading the rows from before the delete.
        waitFor(() -> shown.getAdapter() != null && shown.getAdapter() != before);
        texts(shown);
        // With the stored day gone, Isha is back on id 0, the same default Aarav showed after the
        // reload.
        assertEquals(0, rowOf(shown, "Isha Iyer").getCheckedRadioButtonId());
    }

    @Test
    public void attendanceNotMarkListsTeachersByDateAndByMonth() {
        MainActivity main = openMain("admin@gvs", "admin123");
        // Signs in as the admin account, whose menu offers the Attendance Not Mark module.
        AttendancenotMarkFragment f = (AttendancenotMarkFragment) openModule(main, "Attendance Not Mark");
        RecyclerView rv = f.getView().findViewById(R.id.rvAttendance);
        // One teacher has not marked today, so the date-wise list settles at one row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // By date (today): the date column is hidden.
        assertEquals(List.of("Name: ", "Neha Verma", "Class: ", "CLASS V A"), texts(rv));

        // By month: every day of this month up to today except yesterday, which the seed marked.
        f.getView().findViewById(R.id.cardMonthwise).performClick();
        // Yesterday is computed before the month pick because both the expected count and the
        // final check depend on it.
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        // Index 0 is January, and the names must be spelled exactly as the dropdown offers them,
        // because pick fails on any text it cannot find.
        String[] months = {"January", "Febraury", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        pick(f.getView().findViewById(R.id.spiMonth), months[today.getMonthValue() - 1]);
        // Expected row count is one row per day from the 1st to today, minus yesterday when it is
        // in the same month. On the 15th that is 15 - 1 = 14; on the 1st yesterday falls in the
        // previous month, so the count is 1.
        int expected = today.getDayOfMonth() - (yesterday.getMonth() == today.getMonth() ? 1 : 0);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == expected);
        // Brings the end of the list on screen so that texts also covers its last rows, not just
        // those first laid out.
        rv.scrollToPosition(expected - 1);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.containsAll(List.of(today.format(DMY), "Neha Verma", "CLASS V A")));
        // Yesterday is marked in the seed, so its date must not appear among the rows.
        assertFalse(shown.contains(yesterday.format(DMY)));

    }

    @Test
    public void attendanceNotMarkOfflineListsTheDateItShows() {
        MainActivity main = openMain("admin@gvs", "admin123");
        AttendancenotMarkFragment f = (AttendancenotMarkFragment) openModule(main, "Attendance Not Mark");
        RecyclerView rv = f.getView().findViewById(R.id.rvAttendance);
        // The list starts on today's date with one unmarked teacher.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Yesterday (marked in the seed), then today again: the first stored row is now yesterday's.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Choosing yesterday and then today stores both replies. The order matters because the
        // offline check below expects yesterday's reply to be the first one stored.
        for (LocalDate d : List.of(yesterday, LocalDate.now())) {
            f.getView().findViewById(R.id.img_stratdate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog takes a zero-based month, hence getMonthValue() - 1.
            picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            boolean marked = d.equals(yesterday);
            // Yesterday was marked, so its reply lists nobody and the adapter is cleared to null;
            // today's reply again gives one row.
            waitFor(() -> marked ? rv.getAdapter() == null : rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        }
        // Robolectric's ConnectivityManager shadow now reports no active network, so the module
        // opened next sees the device as offline.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new fragment opened offline can only show what was stored from the replies above.
        AttendancenotMarkFragment g = (AttendancenotMarkFragment) openModule(main, "Attendance Not Mark");
        RecyclerView offline = g.getView().findViewById(R.id.rvAttendance);
        // The date shown offline is yesterday's, the date of the first stored reply, not today's.
        assertEquals(yesterday.format(DMY), ((TextView) g.getView().findViewById(R.id.tvDate)).getText().toString());
        // Yesterday's stored reply lists nobody; today's would list Neha Verma.
        assertEquals("No Record Found.", ShadowToast.getTextOfLatestToast());
        // Yesterday's reply has no rows, so no adapter is set and the toast says "No Record
        // Found."
        assertEquals(null, offline.getAdapter());
    }
}
