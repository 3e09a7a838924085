/*
 * Tests the leave module: a parent's list of leave requests, cancelling one, and applying for a
 * new one through the date form. It also checks how the list behaves offline, on a server error
 * and when the parent has no ward. leaveList finds the RecyclerView again on each poll and waits
 * for an exact row count, so a test can reopen the module or go back and wait for the reloaded
 * list the same way. The form is driven through pick, and dialogs are fetched with latestAlert
 * once the main looper is idled. Results are checked both on screen and in the server's
 * leave_request table.
 */
package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.Apply_NewLeaveFragment;
import com.elnenex.Fragments.Applyleave_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SchoolLeaveTest extends PortalTestBase {

    /**
     * Matches the dd-MM-yyyy text that the form writes into its date fields.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private static RecyclerView leaveList(MainActivity main, int rows) {
        // A one-element array carries the list found inside the lambda back to the caller.
        RecyclerView[] rv = new RecyclerView[1];
        // The view is looked up on every poll, so a list recreated by a reopen or a back step is
        // found. The exact count makes the wait end only on the reloaded rows.
        waitFor(() -> (rv[0] = main.findViewById(R.id.recyclerview_leave)) != null && rv[0].getAdapter() != null
                && rv[0].getAdapter().getItemCount() == rows);
        return rv[0];
    }

    /** The row whose ward name is given, once laid out. */
    private static View row(RecyclerView rv, String ward) {
        // Reading the texts first lays the rows out, so the children scanned below exist.
        texts(rv);
        // Only attached children are scanned, matched on the ward name field alone.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.text_ward)).getText().toString().equals(ward)) return v;
        }
        throw new AssertionError(ward + " not in " + texts(rv));
    }

    private static AlertDialog latestAlert() {
        // Idling first lets a dialog started by the last click be shown before it is fetched.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void leaveListShowsStatusOpensAttachmentAndCancelsOnlyAfterOk() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        assertTrue(openModule(main, "Apply Leave") instanceof Applyleave_Fragment);
        RecyclerView rv = leaveList(main, 2);
        List<String> shown = texts(rv);
        // Two leaves are listed: a pending one and an approved one.
        assertTrue(shown.toString(), shown.contains("Diya Kumar") && shown.contains("Family wedding") && shown.contains("Fever"));
        // The approved leave cannot be cancelled; its attachment opens in the browser.
        View approved = row(rv, "Aarav Kumar");
        // The approved row has no delete icon.
        assertEquals(View.GONE, approved.findViewById(R.id.img_delete).getVisibility());
        approved.findViewById(R.id.text_url).performClick();
        // The attachment opens through ACTION_VIEW on a link ending in the PDF file name.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith("/medical-certificate.pdf"));

        // Cancel in the confirmation keeps the leave.
        View pending = row(rv, "Diya Kumar");
        // The delete icon asks for confirmation before anything is sent.
        pending.findViewById(R.id.img_delete).performClick();
        AlertDialog confirm = latestAlert();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to cancel this leave?"));
        // The negative button closes the dialog and sends no cancel, so both rows stay.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());

        // Ok cancels it on the server and the reloaded list no longer shows it.
        pending.findViewById(R.id.img_delete).performClick();
        // Ok sends the cancel, and leaveList then waits for the reloaded one-row list.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        leaveList(main, 1);
        assertEquals("Leave Cancelled Successfully.", ShadowToast.getTextOfLatestToast());
        // The pending leave's student has no row left in the server table.
        assertTrue(server.rows("SELECT * FROM leave_request WHERE StudentCode = 'S002'").isEmpty());
        assertTrue(texts(rv).contains("Aarav Kumar"));
    }

    private static void pick(Fragment form, int button, LocalDate day) {
        // Clicks the field's button, which opens a DatePickerDialog.
        form.getView().findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so March, value 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Idling lets the click on the positive button be handled before the caller checks the
        // field or the toast.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void newLeaveRefusesBadDatesListsExamsAndIsApplied() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        openModule(main, "Apply Leave");
        leaveList(main, 2);
        // btn_newleave opens the new-leave form.
        main.findViewById(R.id.btn_newleave).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(form instanceof Apply_NewLeaveFragment);
        TextView ward = form.getView().findViewById(R.id.spi_ward);
        // The ward field is filled only after the wards load, so it is waited for.
        waitFor(() -> ward.getText().toString().equals("Aarav Kumar"));
        EditText start = form.getView().findViewById(R.id.edit_start), end = form.getView().findViewById(R.id.edit_todate);
        LocalDate today = LocalDate.now();

        // A start before today and an end before the start are refused.
        pick(form, R.id.start_date, today.minusDays(1));
        assertEquals("Start Date should not be less than Current Date.", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty.
        assertEquals("", start.getText().toString());
        // A start nine days ahead is accepted. An end eight days ahead comes before it and is
        // refused.
        pick(form, R.id.start_date, today.plusDays(9));
        pick(form, R.id.to_date, today.plusDays(8));
        assertEquals("To Date should not be less than Start Date.", ShadowToast.getTextOfLatestToast());
        assertEquals("", end.getText().toString());
        // An end twelve days ahead comes after the start, so it is accepted and shown as
        // dd-MM-yyyy.
        pick(form, R.id.to_date, today.plusDays(12));
        assertEquals(today.plusDays(12).format(DMY), end.getText().toString());

        // The exams of Aarav's class in that range.
        form.getView().findViewById(R.id.btn_get).performClick();
        // The exam list appears in a dialog once the request returns, so the wait looks for its
        // list view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exam_list) != null);
        ListView exams = ShadowDialog.getLatestDialog().findViewById(R.id.exam_list);
        // Two exams fall between day 9 and day 12.
        assertEquals(2, exams.getAdapter().getCount());
        assertTrue(exams.getAdapter().getItem(0).toString().contains("Mathematics"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        ((EditText) form.getView().findViewById(R.id.edit_message)).setText("Grandmother's visit");
        // Apply sends the leave, and the form then asks whether to attach a file.
        form.getView().findViewById(R.id.btn_Apply).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog attach = latestAlert();
        assertTrue(texts(attach.getWindow().getDecorView()).contains("Do you want to attach file?"));
        // The stored row is found by student, reason and start date. The quote in the reason is
        // doubled for SQL, and the date is bound as a java.sql.Date parameter.
        List<java.util.Map<String, Object>> stored = server.rows("SELECT LeaveId, ClassId, Status FROM leave_request"
                + " WHERE StudentCode = 'S001' AND Reason = 'Grandmother''s visit' AND StartDate = ?", java.sql.Date.valueOf(today.plusDays(9)));
        // Exactly one such leave exists, and it is still PENDING.
        assertEquals(1, stored.size());
        assertEquals("PENDING", stored.get(0).get("Status"));
        // Upload opens the attachment page for that leave in the browser.
        attach.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent upload = shadowOf(main).getNextStartedActivity();
        // The upload link carries the new LeaveId, the user id as the part of the login before @,
        // and the PL category.
        assertTrue(upload.getDataString(), upload.getDataString().contains("UploadLeaveAttachment.aspx?LeaveId=" + stored.get(0).get("LeaveId")
                + "&userid=parent.kumar&Category=PL"));

        // Back on the list, the new leave is shown.
        main.getSupportFragmentManager().popBackStack();
        // Going back reloads the list, which now holds three leaves.
        RecyclerView rv = leaveList(main, 3);
        assertTrue(texts(rv).contains("Grandmother's visit"));
    }

    @Test
    public void offlineTheLastLeaveListIsShownAndNoNewLeaveOpens() throws Exception {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Apply Leave");
        leaveList(main, 2);
        // The list is offline after the first load, and the server table is emptied, so any rows
        // shown must be the stored list.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.update("DELETE FROM leave_request");
        openModule(main, "Apply Leave");
        // Reopening offline shows the connection toast and then the stored two leaves.
        assertEquals("Please make sure that you are connected to internet.", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = leaveList(main, 2);
        assertTrue(texts(rv).contains("Isha Iyer"));
        // Offline the new-leave button does not open the form, and the list screen stays.
        main.findViewById(R.id.btn_newleave).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Applyleave_Fragment);
    }
    @Test
    public void aServerErrorKeepsTheStoredLeaveList() throws Exception {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Apply Leave");
        leaveList(main, 2);
        // The list request now fails on the server: a 500 with a text body.
        server.update("DROP TABLE leave_request");
        // Reopening online gets the failing reply and shows the load error toast.
        openModule(main, "Apply Leave");
        waitFor(() -> "Unable to load leaves.".equals(ShadowToast.getTextOfLatestToast()));
        // Going offline then makes the module show its stored list, which the failed request left
        // intact.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openModule(main, "Apply Leave");
        assertTrue(texts(leaveList(main, 2)).contains("Isha Iyer"));
    }

    @Test
    public void aParentWithNoWardOnRecordIsToldSoInsteadOfACrash() throws Exception {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Apply Leave");
        leaveList(main, 2);
        // The parent's students move to another parent id after the list loads, so the form finds
        // no ward.
        server.update("UPDATE student SET ParentId = 'P999' WHERE ParentId = 'P200'");
        main.findViewById(R.id.btn_newleave).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Waiting for the progress bar to go lets the ward request finish before dates are picked.
        waitFor(() -> main.findViewById(R.id.toolbar_progress_bar).getVisibility() == View.GONE);
        LocalDate today = LocalDate.now();
        pick(form, R.id.start_date, today.plusDays(9));
        pick(form, R.id.to_date, today.plusDays(12));
        // Asking for exams with no ward on record gives an alert instead of a crash.
        form.getView().findViewById(R.id.btn_get).performClick();
        assertTrue(texts(latestAlert().getWindow().getDecorView()).contains("Ward details are not available."));
    }
}
