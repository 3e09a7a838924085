/*
 * Robolectric tests for the messaging modules, which sign a member in through PortalTestBase, open
 * a module from the drawer and wait for its list to fill from the stub server. Unread rows are
 * checked by bold text. Clicks are checked by the intent or fragment they start. Read state is
 * checked by counting rows in the server's tables through count. Offline cases first open a module
 * online so the app stores a copy, then clear the active network info so the app sees no
 * connection.
 */
package com.elnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.AlertFragment;
import com.elnenex.Fragments.IndexFragment;
import com.elnenex.Fragments.NewsFragment;
import com.elnenex.Fragments.News_webview;
import com.elnenex.Fragments.NoticeFragment;
import com.elnenex.Fragments.ParentChildFragment;
import com.elnenex.Fragments.SmsFragment;
import com.elnenex.Fragments.UrgentInfoFragment;
import com.elnenex.Helper.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** SMS, Latest News, Urgent Info, Notice/Circular and Alert (jobs J05, J06, J07, J09, J31). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MessagesTest extends PortalTestBase {

    /**
     * Wraps the checked SQLException so count can be called inside waitFor lambdas, since a
     * BooleanSupplier cannot throw checked exceptions.
     */
    private int count(String sql, Object... params) {
        try {
            return server.rows(sql, params).size();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row with no bound holder, so callers pass
     * only positions within the rows list() has already waited for.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares by identity with Typeface.DEFAULT_BOLD, so a bold typeface made any other way would
     * read as not bold.
     */
    private static boolean bold(RecyclerView rv, int position, int textId) {
        return ((TextView) row(rv, position).findViewById(textId)).getTypeface() == Typeface.DEFAULT_BOLD;
    }

    /** Opens SMS for a parent of two children and picks the child by name. */
    private RecyclerView smsOfChild(MainActivity main, String child, int n) {
        // For a parent, SMS first shows a ParentChildFragment holding one button per child.
        Fragment picker = openModule(main, "SMS");
        assertTrue(picker instanceof ParentChildFragment);
        ViewGroup buttons = picker.getView().findViewById(R.id.btn_layout);
        // Matches by prefix, so every button whose label starts with the given name is clicked,
        // not only the first.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().startsWith(child)) buttons.getChildAt(i).performClick();
        }
        // The click swaps fragments, so this waits for SmsFragment in the frame before waiting for
        // its n rows.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SmsFragment);
        return list(main, R.id.recyclerview_sms, n);
    }

    @Test
    public void smsShowsTheChildsMessagesUnreadFirstThenReportsThemRead() {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        // Waits until sign-in has stored the parent's details in SharedPref, so SMS is not opened
        // before they exist.
        waitFor(() -> !new SharedPref(main).getParentDetails().isEmpty());
        RecyclerView rv = smsOfChild(main, "Diya Kumar", 3);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("Dear Parent, Diya Kumar was absent today."));
        assertTrue(shown.contains("Annual Day rehearsals start tomorrow at 8:00 am."));
        assertFalse(shown.contains("Dear Parent, Aarav Kumar was absent today."));
        // Unread messages sort first and are bold, so row 0 is bold and the last row, row 2, is
        // not.
        assertTrue(bold(rv, 0, R.id.textview_sms));
        assertFalse(bold(rv, 2, R.id.textview_sms));
        // Reading is reported in the background, hence waitFor. Only this child's messages (RollNo
        // '4') and the shared ones (empty RollNo) for this mobile must turn read.
        waitFor(() -> count("SELECT * FROM sms WHERE Mobile = '9000000002' AND RollNo IN ('', '4') AND ReadStatus = 'UnRead'") == 0);
        // The other child's message (RollNo '1') stays unread, so marking is limited to the chosen
        // child.
        assertEquals(1, count("SELECT * FROM sms WHERE Mobile = '9000000002' AND RollNo = '1' AND ReadStatus = 'UnRead'"));

        // Reopening fetches again, and the server now reports all three as read, so none is bold.
        RecyclerView again = smsOfChild(main, "Diya Kumar", 3);
        for (int i = 0; i < 3; i++) assertFalse(bold(again, i, R.id.textview_sms));
    }

    @Test
    public void smsOfflineShowsTheStoredCopyWithItsDate() throws Exception {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        assertTrue(openModule(main, "SMS") instanceof SmsFragment);
        // Opening once while online lets the app store the list for offline use.
        list(main, R.id.recyclerview_sms, 3);

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Emptying the server table proves the rows shown next come from the stored copy and not
        // from a fetch.
        server.update("DELETE FROM sms");
        openModule(main, "SMS");
        assertEquals(main.getString(R.string.Checkinternet), ShadowToast.getTextOfLatestToast());
        RecyclerView rv = list(main, R.id.recyclerview_sms, 3);
        assertTrue(texts(rv).contains("Dear Parent, Isha Iyer was absent today."));
        // The expected label is today's date as two-digit day, month and four-digit year,
        // formatted in UTC.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("Last Updated on: " + day.format(new Date()), ((TextView) main.findViewById(R.id.text_date)).getText().toString());
    }

    @Test
    public void newsOpensALinkInTheWebViewAndAPdfInTheViewer() {
        MainActivity main = openMain("EMP075", "teacher123");
        assertTrue(openModule(main, "Latest News") instanceof NewsFragment);
        RecyclerView rv = list(main, R.id.recyclerview_news, 3);
        List<String> shown = texts(rv);
        assertEquals("G", shown.get(0));
        assertTrue(shown.toString(), shown.contains("\"Green Campus\" drive"));
        assertTrue(bold(rv, 0, R.id.textview_news));
        assertFalse(bold(rv, 2, R.id.textview_news));

        // Row 1 holds a PDF item, so the click starts an external ACTION_VIEW activity rather than
        // a fragment.
        row(rv, 1).findViewById(R.id.parent_layout_news).performClick();
        // A one-element array lets the lambda hand the intent back, because lambdas cannot assign
        // local variables.
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        assertEquals("https://gvs.example/news/science-exhibition.pdf", viewer[0].getDataString());
        // Opening an item records one news_read row for that member and item.
        assertEquals(1, count("SELECT * FROM news_read WHERE MemberId = 'EMP075' AND NewsId = 2"));

        // Row 0 holds a web link, which opens inside the app as a News_webview fragment.
        row(rv, 0).findViewById(R.id.parent_layout_news).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof News_webview);
        assertEquals(1, count("SELECT * FROM news_read WHERE MemberId = 'EMP075' AND NewsId = 3"));
    }

    @Test
    public void newsWithNothingToShowSaysSoAndClosesTheScreen() throws Exception {
        MainActivity main = openMain("EMP081", "teacher456");
        // Removing every non-urgent item leaves Latest News with nothing to list.
        server.update("DELETE FROM news WHERE Urgent = FALSE");
        openModule(main, "Latest News");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Record Found.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button closes the module and returns to IndexFragment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof IndexFragment);
    }

    @Test
    public void newsAndNoticesWithAnEmptySubjectStillListEveryItem() throws Exception {
        // Inserts one item with an empty subject into each table. The expected count of 4 is the 3
        // seeded rows plus this one, and the checks show the other subjects still appear.
        server.update("INSERT INTO news VALUES (6, '4', '', CURRENT_DATE, 'https://gvs.example/news/blank.html', '', '', FALSE)");
        server.update("INSERT INTO notice VALUES (7, '4', '', CURRENT_DATE, 'https://gvs.example/notices/blank.pdf', 'All')");
        MainActivity main = openMain("EMP075", "teacher123");
        openModule(main, "Latest News");
        assertTrue(texts(list(main, R.id.recyclerview_news, 4)).contains("Sports Day results"));
        openModule(main, "Notice/Circular");
        assertTrue(texts(list(main, R.id.recyclerview_notice, 4)).contains("Holiday list 2026-2027"));
    }

    @Test
    public void urgentInfoOpensADocumentAndMarksItRead() {
        // The student's login differs from the member id 'S003' that the read row is stored under.
        MainActivity main = openMain("kabir@gvs", "student123");
        assertTrue(openModule(main, "Urgent Info") instanceof UrgentInfoFragment);
        // Urgent Info uses the same list and row view ids as Latest News.
        RecyclerView rv = list(main, R.id.recyclerview_news, 2);
        assertEquals("Revised bus timings", ((TextView) row(rv, 0).findViewById(R.id.textview_news)).getText().toString());
        assertTrue(bold(rv, 0, R.id.textview_news));
        assertFalse(bold(rv, 1, R.id.textview_news));

        row(rv, 0).findViewById(R.id.parent_layout_news).performClick();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/msword", viewer[0].getType());
        assertEquals("https://gvs.example/urgent/bus-timings.docx", viewer[0].getDataString());
        assertEquals(1, count("SELECT * FROM news_read WHERE MemberId = 'S003' AND NewsId = 5"));
    }

    @Test
    public void urgentInfoOfflineListsTheStoredNewsUnreadInBold() {
        MainActivity main = openMain("EMP075", "teacher123");
        // Opening Latest News online stores the news that Urgent Info falls back to once offline.
        openModule(main, "Latest News");
        list(main, R.id.recyclerview_news, 3);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(openModule(main, "Urgent Info") instanceof UrgentInfoFragment);
        // Offline, Urgent Info shows the 3 stored news rows, with unread rows first and bold.
        RecyclerView rv = list(main, R.id.recyclerview_news, 3);
        assertTrue(texts(rv).contains("\"Green Campus\" drive"));
        assertTrue(bold(rv, 0, R.id.textview_news));
        assertFalse(bold(rv, 2, R.id.textview_news));
    }

    @Test
    public void noticeListsTheChildsNoticesAndOpensOneAsRead() {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        assertTrue(openModule(main, "Notice/Circular") instanceof NoticeFragment);
        RecyclerView rv = list(main, R.id.recyclerview_notice, 3);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("V-A field trip consent form"));
        // A staff notice must not reach a parent, only the child's class notices.
        assertFalse(shown.contains("Staff meeting agenda"));
        // Notice rows reuse the news row ids, so textview_news and parent_layout_news are the
        // right lookups here.
        assertFalse(bold(rv, 2, R.id.textview_news));

        row(rv, 0).findViewById(R.id.parent_layout_news).performClick();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("https://gvs.example/notices/v-a-trip.pdf", viewer[0].getDataString());
        // The read is recorded under the child's member id 'S004' in notice_read.
        assertEquals(1, count("SELECT * FROM notice_read WHERE MemberId = 'S004' AND MessageId = 3"));
    }

    @Test
    public void alertLoadsTheNextPageAtTheEndAndReportsAllRead() throws Exception {
        MainActivity main = openMain("office@gvs", "office123");
        assertTrue(openModule(main, "Alert") instanceof AlertFragment);
        // The first page shows 5 alerts.
        RecyclerView rv = list(main, R.id.recyclerview_alert, 5);
        assertEquals("Asha Rao", ((TextView) row(rv, 0).findViewById(R.id.textview_name)).getText().toString());
        // After the first page is shown, 2 of this user's alerts are still unread.
        waitFor(() -> count("SELECT * FROM alert WHERE UserId = 'office@gvs' AND ReadStatus = 'UnRead'") == 2);

        NestedScrollView scroll = main.findViewById(R.id.idNestedSV);
        // dispatchOnScrollChanged is not public, so reflection calls it to fire the scroll
        // listener as a real scroll would.
        java.lang.reflect.Method scrolled = scroll.getViewTreeObserver().getClass().getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        // The next page adds 2 rows, making 7, and showing them reports every remaining alert
        // read.
        RecyclerView all = list(main, R.id.recyclerview_alert, 7);
        assertTrue(texts(all).contains("Lost and found items on display at reception."));
        waitFor(() -> count("SELECT * FROM alert WHERE UserId = 'office@gvs' AND ReadStatus = 'UnRead'") == 0);
        // Alerts for another user keep their unread state.
        assertNotEquals(0, count("SELECT * FROM alert WHERE UserId = 'EMP075' AND ReadStatus = 'UnRead'"));

        // The empty page past the last keeps the stored alerts for offline use.
        RecyclerView.Adapter<?> before = all.getAdapter();
        scrolled.invoke(scroll.getViewTreeObserver());
        // Fetching the empty page replaces the adapter, so this waits on that change rather than
        // on a row count.
        waitFor(() -> all.getAdapter() != before);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openModule(main, "Alert");
        // Offline, the list falls back to the 2 alerts stored by the last fetch.
        list(main, R.id.recyclerview_alert, 2);
    }
}
