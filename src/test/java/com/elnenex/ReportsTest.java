/*
 * Drives the report screens, library search and MIS launcher through the running app under
 * Robolectric, using the in-test server whose tables the tests change with SQL or whose replies
 * they stub. Each test signs in with openMain and opens a module by its menu title with
 * openModule. It then clicks the screen's period or mode buttons and waits on the RecyclerView
 * until the expected rows appear before comparing their texts. The offline test clears the active
 * network and empties a server table, so any rows still shown must come from the app's stored
 * copy. The library test pages by scrolling, and the MIS test changes the shadow package manager
 * between two opens.
 */
package com.elnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Reports (student strength, new admission, TC issued, change requests), library search and MIS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ReportsTest extends PortalTestBase {

    /** Waits until the list holds n rows and returns their texts. */
    private static List<String> rows(RecyclerView rv, int n) {
        // The adapter is null until a reply is bound, so it is checked before the count. Waiting
        // for an exact count lets a caller that switches, say, from the four-row month list to the
        // two-row today list wait for the new list instead of reading the old one.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return texts(rv);
    }

    /**
     * The id is looked up in this fragment's own view, so it finds this screen's list.
     */
    private static RecyclerView list(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    @Test
    public void studentStrengthCountsGirlsAndBoysByClassThenBySection() {
        Fragment f = openModule(openMain("admin@gvs", "admin123"), "Student Strength");
        RecyclerView rv = list(f, R.id.recyclerView);
        // Each class row gives four texts: the class, two counts and their sum (CLASS XI: 0 and 1,
        // so 1). The Total row adds the columns: 1+1+0 = 2, 1+1+1 = 3 and 2+3 = 5.
        assertEquals(Arrays.asList("CLASS V", "1", "1", "2", "CLASS VI", "1", "1", "2", "CLASS XI", "0", "1", "1", "Total", "2", "3", "5"), rows(rv, 4));

        // Section mode keeps the same four rows, so a row count cannot show the switch, and the
        // wait looks for a section name instead.
        f.requireView().findViewById(R.id.rgb_classsection).performClick();
        waitFor(() -> texts(rv).contains("CLASS V A"));
        // In this mode the totals label is expected with a trailing space, and assertEquals
        // compares it exactly.
        assertEquals(Arrays.asList("CLASS V A", "1", "1", "2", "CLASS VI B", "1", "1", "2", "CLASS XI A", "0", "1", "1", "Total ", "2", "3", "5"), texts(rv));

        // An empty reply clears the list and hides the progress bar.
        server.on("StudentStrength", form -> "");
        // Switching back to class mode sends a new request, which now gets the stubbed empty
        // reply.
        f.requireView().findViewById(R.id.rgb_class).performClick();
        waitFor(() -> rv.getAdapter() == null && f.requireActivity().findViewById(R.id.toolbar_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void newAdmissionShowsAdmissionsByClassForThePeriodChosen() {
        Fragment f = openModule(openMain("office@gvs", "office123"), "New Admission");
        RecyclerView rv = list(f, R.id.recyclerview_details);
        AutoCompleteTextView type = f.requireView().findViewById(R.id.spi_type);
        // The screen opens on the Today period, with one class row and its total.
        assertEquals(Arrays.asList("CLASS V A", "1", "Total", "1"), rows(rv, 2));
        assertEquals("Today", type.getText().toString());

        // Showing the drop-down and idling builds the popup list. The platform's private mPopup
        // field is then read so that its third entry can be clicked as a tap would.
        type.showDropDown();
        shadowOf(getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(type, "mPopup")).performItemClick(2);
        // The wait looks for a class that is absent from the Today list, which proves that the new
        // period has loaded.
        waitFor(() -> texts(rv).contains("CLASS XI A"));
        // The total is 3 + 1 + 1 = 5.
        assertEquals(Arrays.asList("CLASS V A", "3", "CLASS VI B", "1", "CLASS XI A", "1", "Total", "5"), texts(rv));
    }

    @Test
    public void tcIssuedCountsCertificatesByClassForTheMonthThenToday() {
        Fragment f = openModule(openMain("admin@gvs", "admin123"), "TC Issued");
        RecyclerView rv = list(f, R.id.recyclerView);
        // The default period is the month: 2 + 2 + 1 = 5 certificates over three classes, plus the
        // total row.
        assertEquals(Arrays.asList("CLASS V A", "2", "CLASS VI B", "2", "CLASS XI A", "1", "Total TC", "5"), rows(rv, 4));

        // The today button reloads the list, and rows waits for the two-row result.
        f.requireView().findViewById(R.id.rgb_today).performClick();
        assertEquals(Arrays.asList("CLASS V A", "1", "Total TC", "1"), rows(rv, 2));
    }

    @Test
    public void tcIssuedOfflineShowsTheStoredCopyOfThePeriod() throws Exception {
        MainActivity main = openMain("office@gvs", "office123");
        Fragment f = openModule(main, "TC Issued");
        RecyclerView rv = list(f, R.id.recyclerView);
        // The first online load must finish so that the month's list is stored before the network
        // goes away.
        rows(rv, 4);
        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Emptying the server table means any rows shown later can only come from the stored copy.
        server.update("DELETE FROM tc_issued");

        // The week was never loaded online, so offline it gets only the connection toast and no
        // adapter.
        f.requireView().findViewById(R.id.rgb_week).performClick();
        assertEquals("Please make sure that you are connected to internet.", ShadowToast.getTextOfLatestToast());
        assertNull("nothing stored for the week", rv.getAdapter());
        f.requireView().findViewById(R.id.rgb_month).performClick();
        // Going back to the month shows the copy stored by the first load.
        assertEquals(Arrays.asList("CLASS V A", "2", "CLASS VI B", "2", "CLASS XI A", "1", "Total TC", "5"), rows(rv, 4));
    }

    @Test
    public void changeRequestsCountByPriorityForThreeMonthsThenToday() {
        Fragment f = openModule(openMain("office@gvs", "office123"), "Change Requests");
        RecyclerView rv = list(f, R.id.recyclerView);
        // The default view lists each priority with its count: 3 + 2 + 1 requests.
        assertEquals(Arrays.asList("High", "3", "Medium", "2", "Low", "1"), rows(rv, 3));

        // Today keeps only two priorities, one request each.
        f.requireView().findViewById(R.id.rgb_today).performClick();
        assertEquals(Arrays.asList("High", "1", "Medium", "1"), rows(rv, 2));
    }

    /**
     * Opens Library Search and waits until the criteria drop-down has been filled and shows Title,
     * so that a later search goes out with that criterion.
     */
    private Fragment openLibrary() {
        Fragment f = openModule(openMain("admin@gvs", "admin123"), "Library Search");
        AutoCompleteTextView criteria = f.requireView().findViewById(R.id.spi_criteria);
        waitFor(() -> criteria.getText().toString().equals("Title"));
        return f;
    }

    @Test
    public void librarySearchPagesThroughTheBooksMatchingTheKey() {
        Fragment f = openLibrary();
        View root = f.requireView();
        RecyclerView rv = list(f, R.id.recyclerView);
        ((TextView) root.findViewById(R.id.edit_searchkey)).setText("the");
        // A three-letter key passes the length check.
        root.findViewById(R.id.btn_search).performClick();
        // The first page holds ten books. Each book gives five texts: title, author, publisher,
        // accession number and status.
        List<String> page1 = rows(rv, 10);
        assertEquals(Arrays.asList("Around the World in Eighty Days", "Jules Verne", "Penguin", "Accession No. L0004", "Available"),
                page1.subList(0, 5));
        // An issued book shows Issued as its status instead of Available.
        assertTrue(page1.toString(), page1.containsAll(Arrays.asList("The Hobbit", "Accession No. L0002", "Issued")));

        // Scrolling the outer NestedScrollView to the bottom of its content is what asks for the
        // next page.
        NestedScrollView scroll = root.findViewById(R.id.idNestedSV);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Robolectric draws no frames, so the frame's scroll-changed dispatch is done here.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Ten rows from the first page plus two from the second make twelve.
        List<String> all = rows(rv, 12);
        // The last ten texts are the two books of the second page, five texts each.
        assertEquals(Arrays.asList("The Wind in the Willows", "Kenneth Grahame", "Methuen", "Accession No. L0006", "Available",
                "Through the Looking-Glass", "Lewis Carroll", "Macmillan", "Accession No. L0003", "Available"), all.subList(all.size() - 10, all.size()));
    }

    @Test
    public void librarySearchRefusesAKeyUnderThreeCharacters() {
        Fragment f = openLibrary();
        ((TextView) f.requireView().findViewById(R.id.edit_searchkey)).setText(" ab ");
        // The key is four characters with its spaces but two once trimmed, and it is refused, so
        // the length check counts the trimmed key.
        f.requireView().findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter at least three characters for the search", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no search ran and no list was bound.
        assertNull(list(f, R.id.recyclerView).getAdapter());
    }

    @Test
    public void misOpensTheStorePageThenTheInstalledApp() {
        MainActivity main = openMain("admin@gvs", "admin123");
        // The MIS package is not installed, so opening the module sends the user to its store
        // page.
        openModule(main, "MIS");
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.projectmis", market.getDataString());

        // Registering the package, one of its activities and a MAIN/LAUNCHER filter for that
        // activity gives the package manager a launch activity to resolve.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.projectmis";
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("com.projectmis", "com.projectmis.MainActivity");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        openModule(main, "MIS");
        // getNextStartedActivity removes each intent it returns, so this reads the second open's
        // intent, not the store page.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
