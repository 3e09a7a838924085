/*
 * Robolectric tests of the communication module: the inbox and its offline copy, the read screen
 * and its attachments, replies with picked files, composing to a community category, to an
 * individual or by roll number, the send checks, and the user search screen. Each test signs in,
 * drives views, dialogs and pickers, then checks both the screen and the test server's message
 * tables. Screens pass values such as the chosen student or sender through static AppConstant
 * fields, which resetStatics clears after every test. Flows that return from another app need the
 * MainActivity controller from signInMain so they can pause and resume it.
 */
package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.Communication_ByrollNoFragment;
import com.elnenex.Fragments.Communication_farwordFragment;
import com.elnenex.Fragments.Communication_inboxFragment;
import com.elnenex.Fragments.Communication_readFragment;
import com.elnenex.Fragments.Communicationreplybhavan_Fragment;
import com.elnenex.Fragments.MessagebyrollnoFragment;
import com.elnenex.Helper.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommunicationTest extends PortalTestBase {

    /**
     * Set only by signInMain. Tests that pause and resume MainActivity must sign in through it, or
     * controller is still null.
     */
    private ActivityController<MainActivity> controller;

    /**
     * AppConstant fields are static, so they keep their values from one test to the next within
     * the same run. Resetting them to empty strings stops one test's compose choice or ids from
     * steering another.
     */
    @After
    public void resetStatics() {
        AppConstant.OnclickCompose = "";
        AppConstant.userDetails = "";
        AppConstant.student_id = "";
        AppConstant.parent_id = "";
        AppConstant.MID = "";
        AppConstant.AttachmentType = "";
        AppConstant.senderUserId = "";
    }

    /** openMain, keeping the controller so a test can pause and resume MainActivity (back from another app). */
    private MainActivity signInMain(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // signIn returns the intent that would start MainActivity, or null when sign-in fails,
        // hence the assertion.
        Intent intent = signIn(login, user, password);
        assertNotNull(intent);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        RecyclerView drawer = controller.get().findViewById(R.id.nav_view).findViewById(R.id.list);
        // The module list loads asynchronously, so opening a module before the drawer has rows
        // would find nothing to tap.
        waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 0);
        return controller.get();
    }

    private static Fragment shown(MainActivity main) {
        // Runs the pending main-thread work, such as fragment transactions and posted callbacks,
        // before reading which fragment is in the frame.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the inbox from the drawer and waits for its rows. */
    private static RecyclerView inbox(MainActivity main, int rows) {
        assertTrue(openModule(main, "Communication") instanceof Communication_inboxFragment);
        RecyclerView rv = main.findViewById(R.id.recycler_communi);
        // The row count must match exactly, so callers pass the number of live messages for that
        // account.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** The laid-out row of a list showing this text. */
    private static View row(RecyclerView rv, String text) {
        // The first texts call discards its result. Positions without a bound view holder are
        // skipped, and the first row whose texts include the string is returned. When no row
        // matches, the error names the text and what the list did show.
        texts(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    /** Taps an inbox row and waits for the message on the read screen. */
    private static Communication_readFragment open(MainActivity main, RecyclerView inbox, String subject) {
        row(inbox, subject).performClick();
        // The read screen can appear before its message has loaded, so the wait also requires the
        // subject field to match the tapped subject.
        waitFor(() -> shown(main) instanceof Communication_readFragment
                && subject.equals(((TextView) main.findViewById(R.id.text_subject)).getText().toString()));
        return (Communication_readFragment) shown(main);
    }

    /** Chooses an entry of a dropdown field as a tap in its list would. */
    private static void pick(AutoCompleteTextView field, String label) {
        // Unlike choose in the academics tests, entries are matched by their toString label and
        // the field's text is not set here, so only the listener's own effects show.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i).toString())) {
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                // Idles the main looper so any dialog, request or view change that the listener
                // posted has run before the caller checks.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** The inbox's compose button, then one of its choices. */
    private static Fragment compose(MainActivity main, int choice) {
        main.findViewById(R.id.btn_compose).performClick();
        // The compose button offers a list of choices. In these tests 0 opens the community form,
        // 1 the individual form and 2 the roll-number picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return shown(main);
    }

    private static String toast() {
        shadowOf(getMainLooper()).idle();
        // Idles first so that a toast posted by a click has been shown before the latest toast is
        // read.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        // No idling here, because it is polled inside waitFor. Calling it once right after a click
        // may still see an older toast.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private int count(String sql, Object... params) throws Exception {
        // The argument is the FROM clause with its condition, for example count("comm_message")
        // runs "SELECT COUNT(*) AS n FROM comm_message". The server returns the count as a string,
        // which is parsed here.
        return Integer.parseInt((String) server.row("SELECT COUNT(*) AS n FROM " + sql, params).get("n"));
    }

    @Test
    public void inboxShowsLiveMessagesUnreadInBoldMarksOneReadWhenOpenedAndWorksOffline() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        RecyclerView rv = inbox(main, 3);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.containsAll(List.of("Leave for Isha", "Lata Iyer", "Library books return",
                "Meena Joshi", "Annual Day rehearsal", "Asha Rao")));
        // A message past its end date must not be listed, even though it exists on the server.
        assertFalse("expired", shown.contains("Last term timetable"));
        TextView unread = row(rv, "Leave for Isha").findViewById(R.id.text_subject);
        TextView read = row(rv, "Annual Day rehearsal").findViewById(R.id.text_subject);
        // Unread messages are told apart only by a bold subject, so the check reads the typeface
        // style of the subject view.
        assertEquals(Typeface.BOLD, unread.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, read.getTypeface().getStyle());

        // Opening reports it read and shows it (.NET project type)
        open(main, rv, "Leave for Isha");
        // Opening the message must report it as read: the recipient's Unread column becomes the
        // string "false".
        assertEquals("false", server.row("SELECT Unread FROM comm_recipient WHERE MId = 6 AND MemberCode = 'EMP075'").get("Unread"));
        assertTrue(texts(main.findViewById(R.id.frame)).contains("Lata Iyer"));
        WebView body = main.findViewById(R.id.webView);
        // The body is loaded as HTML data with a base URL, so the check reads the last
        // loadDataWithBaseURL call, not a loaded URL.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("family function"));

        // Back in the inbox the list is reloaded and the message is no longer bold
        main.getSupportFragmentManager().popBackStack();
        // Going back must reload the list. The same RecyclerView is searched again until the
        // opened row is no longer bold.
        waitFor(() -> shown(main) instanceof Communication_inboxFragment
                && ((TextView) row(rv, "Leave for Isha").findViewById(R.id.text_subject)).getTypeface().getStyle() == Typeface.NORMAL);

        // Offline, the inbox shows the last copy it cached
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is saved so it can be put back, since later steps of this test
        // need to be online again.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opening the inbox again while offline shows the toast and still fills the list with
        // three rows from the last stored copy.
        RecyclerView cached = inbox(main, 3);
        assertEquals("Please make sure that you are connected to internet.", toast());
        assertTrue(texts(cached).contains("Leave for Isha"));
        shadowOf(cm).setActiveNetworkInfo(online);

        // An empty inbox says so; OK leaves the screen
        server.update("DELETE FROM comm_recipient WHERE MemberCode = 'STF010'");
        MainActivity office = openMain("office@gvs", "office123");
        openModule(office, "Communication");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog empty = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Record Found.", ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
        empty.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK on the empty-inbox dialog leaves the inbox, so the frame holds another
        // fragment afterwards.
        assertFalse(shown(office) instanceof Communication_inboxFragment);
    }

    @Test
    public void readingAnAspMessageListsItsAttachmentsAndOpensOneInTheFileViewer() throws Exception {
        // Setting the school's project type to 'asp' before sign-in makes the read screen list
        // attachments in their own list.
        server.update("UPDATE school SET PType = 'asp'");
        MainActivity main = openMain("EMP081", "teacher456");
        RecyclerView rv = inbox(main, 2);
        open(main, rv, "Annual Day rehearsal");
        RecyclerView files = main.findViewById(R.id.recyclerView);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2);
        List<String> shown = texts(main.findViewById(R.id.frame));
        assertTrue(shown.toString(), shown.containsAll(List.of("Asha Rao", "hall-plan.jpg", "rehearsal-schedule.pdf")));

        // The tap goes to the row's download icon. The viewer receives the file's URL and
        // "Communication" as the module it came from.
        row(files, "rehearsal-schedule.pdf").findViewById(R.id.download).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Lmsfileopen_Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://files.school-portal.example/Communication/4001/rehearsal-schedule.pdf", viewer.getStringExtra("url"));
        assertEquals("Communication", viewer.getStringExtra("module"));

        // The message is withdrawn while it is open: back in the inbox the reload finds none and the old rows go
        server.update("DELETE FROM comm_recipient WHERE MemberCode = 'EMP081'");
        main.getSupportFragmentManager().popBackStack();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The inbox must drop its old adapter rather than keep showing rows that are no longer on
        // the server.
        assertNull(rv.getAdapter());
    }

    /** Documents the system picker offers: a name and a size ("big" ones are 6 MB); their bytes are registered by picked(). */
    public static class Docs extends ContentProvider {
        /**
         * Returning true marks the provider as loaded. Robolectric creates it through its public
         * no-argument constructor, which is why the class is public and static.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row with the display name and size columns that the app reads to
         * name and size-check a picked file.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_size"});
            // The name is the URI's last segment. Names starting with "big" report 6L << 20 =
            // 6,291,456 bytes, just over 5 MB, and all others report 2048 bytes.
            c.addRow(new Object[]{uri.getLastPathSegment(), uri.getLastPathSegment().startsWith("big") ? 6L << 20 : 2048L});
            return c;
        }
        /**
         * Every document reports itself as a PDF, whatever its name.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Builds the result that a multi-select document picker would return: one content URI per name
     * under the Docs authority, gathered into one ClipData.
     */
    private static Intent picked(Activity activity, String... names) {
        ClipData clip = null;
        for (String n : names) {
            Uri uri = Uri.parse("content://com.elnenex.test.docs/" + n);
            // Each URI gets a stream reading "content of <name>", so opening it through the
            // content resolver succeeds. Docs itself serves only the name and size.
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(("content of " + n).getBytes()));
            ClipData.Item item = new ClipData.Item(uri);
            // The first item creates the ClipData with a PDF MIME type, and later items are added
            // to it.
            if (clip == null) clip = new ClipData("files", new String[]{"application/pdf"}, item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    @Test
    public void replyQuotesTheMessageTakesUpToFiveFilesOfAtMost5MbAndSendsThem() throws Exception {
        // Registers Docs under the authority that picked() builds its URIs with, so queries on
        // those URIs reach it.
        Robolectric.setupContentProvider(Docs.class, "com.elnenex.test.docs");
        MainActivity main = openMain("EMP075", "teacher123");
        open(main, inbox(main, 3), "Leave for Isha");
        main.findViewById(R.id.btn_reply).performClick();
        assertTrue(shown(main) instanceof Communicationreplybhavan_Fragment);
        View reply = shown(main).getView();
        assertEquals("Lata Iyer", ((EditText) reply.findViewById(R.id.edit_person_replay)).getText().toString());
        // The reply form fills the recipient with the sender, prefixes the subject with "Re- " and
        // quotes the original under a "<sender> wrote :" line.
        assertEquals("Re- Leave for Isha", ((EditText) reply.findViewById(R.id.edit_subject)).getText().toString());
        String quoted = ((EditText) reply.findViewById(R.id.edit_message)).getText().toString();
        assertTrue(quoted, quoted.contains("Lata Iyer wrote :") && quoted.contains("family function"));

        reply.findViewById(R.id.attach).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Six files are refused as a whole with a toast, which is why the attach button is tapped
        // again below.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked(main, "a1.pdf", "a2.pdf", "a3.pdf", "a4.pdf", "a5.pdf", "a6.pdf"));
        assertEquals("You can only select up to 5 files.", toast());
        reply.findViewById(R.id.attach).performClick();
        picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // Of two files, the second reports 6 MB. The toast numbers files from 1, that file is
        // skipped and only the first is kept.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked(main, "leave-note.pdf", "big-scan.pdf"));
        assertEquals("File 2 exceeds 5 MB. Skipping.", toast());
        RecyclerView files = reply.findViewById(R.id.layRecyclerview);
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(texts(files).get(0).startsWith("leave-note"));

        ((EditText) reply.findViewById(R.id.edit_message)).append(" Noted, thank you.");
        reply.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reply sent successfully.", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The sent reply is found through its sender and ReplyMsgId, which links it to the
        // original message id 6.
        Map<String, Object> sent = server.row("SELECT MId, Subject, Body, AttachId FROM comm_message WHERE SenderId = 'EMP075' AND ReplyMsgId = '6'");
        assertEquals("Re- Leave for Isha", sent.get("Subject"));
        assertTrue((String) sent.get("Body"), ((String) sent.get("Body")).contains("Noted, thank you."));
        // The reply goes to the original sender, so exactly one recipient row must exist for the
        // new message.
        assertEquals(1, count("comm_recipient WHERE MId = ? AND MemberCode = 'P200'", sent.get("MId")));
        // The attachment id stored on the message leads to exactly one file row, the kept PDF. The
        // oversized file must not have been uploaded.
        List<Map<String, Object>> attached = server.rows("SELECT FileName FROM comm_attachment WHERE AttachId = ?", sent.get("AttachId"));
        assertEquals(1, attached.size());
        assertTrue(attached.toString(), ((String) attached.get(0).get("FileName")).startsWith("leave-note"));
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the success dialog returns to the read screen, not to the inbox.
        assertTrue(shown(main) instanceof Communication_readFragment);
    }

    @Test
    public void composeToCommunityPicksRecipientsByCategoryAttachesAFileAndSends() throws Exception {
        // Signed in through signInMain because the attachment steps below pause and resume
        // MainActivity.
        MainActivity main = signInMain("admin@gvs", "admin123");
        inbox(main, 2);
        assertTrue(compose(main, 0) instanceof Communication_farwordFragment);
        View form = shown(main).getView();
        AutoCompleteTextView category = form.findViewById(R.id.spi_catagory);
        EditText to = form.findViewById(R.id.edit_to);

        pick(category, "Faculty(ies)");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The faculty category opens a list dialog of member ids. Its items are turned to strings
        // so they can be compared with a list.
        assertEquals(List.of("EMP075", "EMP081"), List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).stream().map(Object::toString).toList());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pick(category, "Alumni");
        waitFor(() -> toasted("No alumni available"));
        pick(category, "All");
        waitFor(() -> to.getText().toString().equals("all"));
        // After "All", the latest alert dialog is still the faculty one. It is kept so the wait
        // below can tell when the parent dialog has replaced it.
        AlertDialog faculty = ShadowAlertDialog.getLatestAlertDialog();
        pick(category, "Parent");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != faculty);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("CLASS V A Parents", shadowOf(list).getItems()[0].toString());
        // Ticks the first class entry and confirms. The To field then shows the class label, not
        // the member ids.
        list.getListView().performItemClick(null, 0, 0);
        list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("CLASS V A Parents", to.getText().toString());

        // The upload page opens in the browser; the test stores the file it would take
        form.findViewById(R.id.attach).performClick();
        Intent[] browser = new Intent[1];
        // The attach button opens the upload page in a browser, so the assignment inside the
        // lambda both captures the intent and ends the wait.
        waitFor(() -> (browser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals("https://203.0.113.10:927/ProgramFiles/UploadedFileInformation/UploadAtt_AppBhavans.aspx?userid=admin@gvs&Attachid=5001",
                browser[0].getData().toString());
        String path = "https://files.school-portal.example/Communication/5001/";
        // The browser upload never happens in a test, so the row that the upload would store is
        // inserted for attachment id 5001.
        server.update("INSERT INTO comm_attachment VALUES ('5001', 'admin@gvs', ?, 'old.pdf')", path + "old.pdf");
        // Pausing and resuming MainActivity stands for coming back from the browser, and the form
        // asks the server for the attachment again on resume.
        controller.pause().resume();
        TextView label = form.findViewById(R.id.attach_label);
        waitFor(() -> label.getVisibility() == View.VISIBLE && label.getText().toString().equals(path + "old.pdf"));
        form.findViewById(R.id.delete).performClick();
        waitFor(() -> toasted("Attachment deleted successfully."));
        // Deleting must hide the label at once, and the server must hold no attachment row for
        // 5001.
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(0, count("comm_attachment WHERE AttachId = '5001'"));
        controller.pause().resume();
        View bar = main.findViewById(R.id.toolbar_progress_bar);
        // Waiting for the progress bar to go makes sure the resume's attachment request has
        // finished before checking that the label stays hidden.
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, label.getVisibility());
        server.update("INSERT INTO comm_attachment VALUES ('5001', 'admin@gvs', ?, 'trip-form.pdf')", path + "trip-form.pdf");
        controller.pause().resume();
        waitFor(() -> label.getText().toString().equals(path + "trip-form.pdf"));
        // The recipient chosen before leaving for the browser must survive the pause and resume
        // cycles.
        assertEquals("CLASS V A Parents", to.getText().toString());

        type(form, R.id.edit_subject, "School trip to the museum");
        type(form, R.id.edit_message, "The consent form is attached.");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> toasted("Message Send Successfully"));
        // A successful send clears the To field.
        assertEquals("", to.getText().toString());
        Map<String, Object> sent = server.row("SELECT MId, SenderId, Category, AttachId FROM comm_message WHERE Subject = 'School trip to the museum'");
        // The stored sender is the admin's member code, not the login name used to sign in.
        assertEquals("ADM001", sent.get("SenderId"));
        assertEquals("Community", sent.get("Category"));
        assertEquals("5001", sent.get("AttachId"));
        // Aarav's parent reads per child (two children), Isha's parent as a member
        assertEquals(List.of("P200", "S001"), server.rows("SELECT MemberCode FROM comm_recipient WHERE MId = ? ORDER BY MemberCode", sent.get("MId"))
                .stream().map(r -> r.get("MemberCode")).toList());
    }

    @Test
    public void aMessageForwardedToAnIndividualIsFoundAndReadInTheirInbox() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        open(main, inbox(main, 3), "Library books return");
        main.findViewById(R.id.btn_forword).performClick();
        // Choice 1 of the forward dialog opens the individual form, where the category row is
        // hidden.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(shown(main) instanceof Communication_farwordFragment);
        View form = shown(main).getView();
        assertEquals(View.GONE, form.findViewById(R.id.text_laycategory).getVisibility());
        type(form, R.id.edit_to, "parent.iyer@gvs");
        type(form, R.id.edit_subject, "Fwd: Library books return");
        type(form, R.id.edit_message, "Isha still has two library books.");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> toasted("Message Send Successfully"));
        // A message forwarded to a typed recipient is stored with the Individual category.
        assertEquals("Individual", server.row("SELECT Category FROM comm_message WHERE Subject = 'Fwd: Library books return'").get("Category"));

        MainActivity parent = openMain("parent.iyer@gvs", "parent456");
        RecyclerView rv = inbox(parent, 3);
        // The forwarded message shows the sender's name in the recipient's inbox row.
        assertTrue(texts(row(rv, "Fwd: Library books return")).contains("Neha Verma"));
        open(parent, rv, "Fwd: Library books return");
        assertTrue(shadowOf((WebView) parent.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("two library books"));
    }

    @Test
    public void sendChecksRefuseAnEmptyRecipientSubjectOrBodyAndTheServerAnUnknownRecipient() throws Exception {
        MainActivity main = openMain("admin@gvs", "admin123");
        inbox(main, 2);
        View form = compose(main, 1).getView();
        View send = form.findViewById(R.id.btn_send);
        // The checks run in a fixed order: recipient, then subject, then message, then connection,
        // so each toast appears only once the earlier fields are filled.
        send.performClick();
        assertEquals("Please enter or Select Send id.", toast());
        type(form, R.id.edit_to, "EMP081");
        send.performClick();
        assertEquals("Please enter Subject Details.", toast());
        type(form, R.id.edit_subject, "Staff meeting");
        send.performClick();
        assertEquals("Please enter Message Details.", toast());
        type(form, R.id.edit_message, "At 3 pm today.");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals("Please make sure that you are connected to internet.", toast());
        // The fixture holds eight messages, and none of the refused sends may have added one.
        assertEquals(8, count("comm_message"));

        // Back online, a recipient the server does not know makes it refuse the send.
        shadowOf(cm).setActiveNetworkInfo(online);
        type(form, R.id.edit_to, "nobody@gvs");
        type(form, R.id.edit_subject, "Staff meeting");
        type(form, R.id.edit_message, "At 3 pm today.");
        send.performClick();
        waitFor(() -> toasted("Message Not Send Successfully"));
        assertEquals(8, count("comm_message"));
        // After a failed send the form keeps all three fields so the user can correct and resend.
        assertEquals("nobody@gvs", ((EditText) form.findViewById(R.id.edit_to)).getText().toString());
        assertEquals("Staff meeting", ((EditText) form.findViewById(R.id.edit_subject)).getText().toString());
        assertEquals("At 3 pm today.", ((EditText) form.findViewById(R.id.edit_message)).getText().toString());
    }

    @Test
    public void composeByRollNumberTicksStudentsAndSendsToTheirParents() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        inbox(main, 3);
        assertTrue(compose(main, 2) instanceof Communication_ByrollNoFragment);
        View form = shown(main).getView();
        AutoCompleteTextView classes = form.findViewById(R.id.spi_classname);
        // The class list is loaded asynchronously, so picking before it holds both classes would
        // find no entry.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        RecyclerView students = form.findViewById(R.id.recyclerview_details);
        pick(classes, "CLASS V A");
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 2);
        // Each row shows the student's name with the roll number in brackets, together with a
        // parent's name.
        assertTrue(texts(students).containsAll(List.of("Aarav Kumar (1)", "Ravi Kumar", "Isha Iyer (2)", "Mohan Iyer")));
        type(form, R.id.edit_rollno, "2");
        form.findViewById(R.id.btn_search).performClick();
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        // Next stays hidden until a student is ticked.
        assertEquals(View.GONE, form.findViewById(R.id.btn_next).getVisibility());
        row(students, "Isha Iyer (2)").findViewById(R.id.checkbox).performClick();
        form.findViewById(R.id.btn_next).performClick();
        assertTrue(shown(main) instanceof MessagebyrollnoFragment);
        // The chosen student's code crosses to the message screen through the static
        // AppConstant.student_id.
        assertEquals("S004", AppConstant.student_id);

        View message = shown(main).getView();
        message.findViewById(R.id.attach).performClick();
        Intent[] browser = new Intent[1];
        waitFor(() -> (browser[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Attaching opens the upload page in a browser here as well. Only the start of the address
        // is checked, since the rest depends on ids.
        assertTrue(browser[0].getDataString(), browser[0].getDataString().startsWith("https://203.0.113.10:927/"));
        type(message, R.id.edit_subject, "Isha's science project");
        type(message, R.id.edit_message, "Isha did very well in the project.");
        message.findViewById(R.id.btn_send).performClick();
        // Sending without choosing who receives the message is refused with a toast. The parent
        // option is then clicked.
        assertEquals("Please select send to.", toast());
        message.findViewById(R.id.rg_parent).performClick();
        message.findViewById(R.id.btn_send).performClick();
        waitFor(() -> toasted("Message Send Successfully"));
        // A successful send clears the static parent id, so a later roll-number message does not
        // reuse it.
        assertEquals("", AppConstant.parent_id);
        Map<String, Object> sent = server.row("SELECT MId, Category FROM comm_message WHERE Subject = 'Isha''s science project'");
        assertEquals("RollNo", sent.get("Category"));
        // The message is stored as a RollNo message, and its single recipient row is the parent's
        // code, not the student's.
        assertEquals("P200", server.row("SELECT MemberCode FROM comm_recipient WHERE MId = ?", sent.get("MId")).get("MemberCode"));

        // ... and Isha's parent finds it in her inbox
        MainActivity parent = openMain("parent.iyer@gvs", "parent456");
        assertTrue(texts(inbox(parent, 3)).contains("Isha's science project"));
    }

    @Test
    public void composeByRollNumberOffersTheSignedInTeachersOwnClasses() {
        MainActivity main = openMain("EMP081", "teacher456");
        assertTrue(openModule(main, "Communication") instanceof Communication_inboxFragment);
        assertTrue(compose(main, 2) instanceof Communication_ByrollNoFragment);
        AutoCompleteTextView classes = shown(main).getView().findViewById(R.id.spi_classname);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        // Only the signed-in teacher's own classes are offered, in the order the adapter holds
        // them.
        assertEquals(List.of("CLASS VI B", "CLASS XI A"), List.of(classes.getAdapter().getItem(0).toString(), classes.getAdapter().getItem(1).toString()));
    }

    @Test
    public void userSearchFindsUsersByItsListsAndHandsTheTickedOnesToTheComposer() throws Exception {
        MainActivity main = signInMain("EMP075", "teacher123");
        inbox(main, 3);
        View form = compose(main, 1).getView();
        form.findViewById(R.id.btn_search_userid).performClick();
        // The search button starts UserSearchActivity. The test then builds that activity itself
        // from the started intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSearchActivity.class.getName(), intent.getComponent().getClassName());
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
        AutoCompleteTextView basis = search.findViewById(R.id.spi_onbasisof), type = search.findViewById(R.id.spi_membertype),
                subject = search.findViewById(R.id.spi_subject), cls = search.findViewById(R.id.spi_class);
        // The dropdown lists load asynchronously. The class list is waited for before all four
        // counts are checked.
        waitFor(() -> cls.getAdapter() != null);
        assertEquals(3, basis.getAdapter().getCount());
        assertEquals(5, type.getAdapter().getCount());
        assertEquals(3, subject.getAdapter().getCount());
        assertEquals(3, cls.getAdapter().getCount());

        View find = search.findViewById(R.id.btn_search);
        find.performClick();
        // Both the basis and the member type must be chosen before a search runs.
        assertEquals("Please Select Onthe basis of and Membertype.", toast());
        pick(basis, "Name");
        pick(type, "Faculty");
        // Choosing Faculty shows the subject field, and a faculty search then also needs a
        // subject.
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_laysubject).getVisibility());
        find.performClick();
        assertEquals("Please Select Subject.", toast());
        pick(subject, "English");
        find.performClick();
        RecyclerView users = search.findViewById(R.id.recyclerview_details);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        assertTrue(texts(users).containsAll(List.of("Arun Das", "EMP081", "arun.das@gvs.example")));
        View done = search.findViewById(R.id.btn_compose);
        done.performClick();
        // Done with nothing ticked is refused with a toast.
        assertEquals("Please Select User Details", toast());

        pick(type, "Student");
        pick(cls, "CLASS V A");
        ((EditText) search.findViewById(R.id.edit_searchkey)).setText("isha");
        find.performClick();
        // A student search uses the chosen class and the typed key. The wait requires both the
        // single row and the expected name.
        waitFor(() -> users.getAdapter().getItemCount() == 1 && texts(users).contains("Isha Iyer"));
        row(users, "Isha Iyer").findViewById(R.id.checkbox).performClick();
        done.performClick();
        // Done with a ticked user finishes the search screen.
        assertTrue(search.isFinishing());

        // The picked user reaches the compose form only after MainActivity resumes. The To field
        // then holds that user's login.
        controller.pause().resume();
        assertEquals("isha@gvs", ((EditText) form.findViewById(R.id.edit_to)).getText().toString());
    }
}
