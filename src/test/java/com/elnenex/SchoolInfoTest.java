/*
 * Checks the school information screens: ward, parent and staff profiles, bus routes, the online
 * fee pages, the calendar, contacts and the location map. Each test signs in as some role and
 * opens a module by its menu title. It then reads the texts of the list, dialog or view shown once
 * the expected row count or value appears. For one parent account a module first shows
 * ParentChildFragment, and pickChild clicks a child's button to go on. Screens that leave the app
 * are checked through the intents queued on the shadow activity, which started waits for and takes
 * one at a time.
 */
package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.AllrouteDetails;
import com.elnenex.Fragments.MyProfileFragment;
import com.elnenex.Fragments.ParentChildFragment;
import com.elnenex.Fragments.ProfileFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SchoolInfoTest extends PortalTestBase {

    /**
     * Clicks the child button at the given index in the picker's button row. Idling then lets the
     * chosen child's screen replace the picker.
     */
    private static void pickChild(MainActivity main, Fragment picker, int index) {
        assertTrue(picker instanceof ParentChildFragment);
        ((ViewGroup) main.findViewById(R.id.btn_layout)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void profilesShowTheWardTheStaffMemberAndTheParent() {
        MainActivity parent = openMain("parent.kumar@gvs", "parent123");
        // Index 1 picks this parent's second child.
        pickChild(parent, openModule(parent, "Ward's Profile"), 1);
        assertTrue(parent.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProfileFragment);
        // The ward profile has ten rows.
        List<String> ward = texts(list(parent, R.id.recyclerview_profilelist, 10));
        assertEquals("Diya Kumar", ((TextView) parent.findViewById(R.id.textview_username)).getText().toString());
        assertTrue(ward.toString(), ward.containsAll(List.of("CLASS VI B", "ADM1002", "Sita Kumar", "O+", "Route 1", "4 Hill Street")));

        // My Profile opens MyProfileFragment for this parent but ProfileFragment for the teacher
        // below, so the screen depends on the signed-in role.
        assertTrue(openModule(parent, "My Profile") instanceof MyProfileFragment);
        // The parent's own profile has thirteen rows.
        List<String> own = texts(list(parent, R.id.recyclerview_profilelist, 13));
        assertEquals("Ravi Kumar", ((TextView) parent.findViewById(R.id.textview_username)).getText().toString());
        assertTrue(own.toString(), own.containsAll(List.of("9000000002", "ravi.kumar@mail.example", "Service", "Sita Kumar")));

        MainActivity teacher = openMain("EMP075", "teacher123");
        assertTrue(openModule(teacher, "My Profile") instanceof ProfileFragment);
        // The staff profile has eight rows, with its dates written as dd-MM-yyyy.
        List<String> staff = texts(list(teacher, R.id.recyclerview_profilelist, 8));
        assertEquals("Green Valley School", ((TextView) teacher.findViewById(R.id.textview_schoolname)).getText().toString());
        assertTrue(staff.toString(), staff.containsAll(List.of("TGT Science", "M.Sc.", "15-07-2015", "17-12-1988", "neha.verma@gvs.example")));
    }

    @Test
    public void transportShowsThePassengersBusThenEveryRouteAndItsStops() {
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Transport Details");
        // The passenger's own bus is a single row: route, stop, vehicle, and pick-up and drop
        // times.
        List<String> bus = texts(list(main, R.id.recyclerView, 1));
        assertTrue(bus.toString(), bus.containsAll(List.of("Route 2", "River Lane", "KA-01-5678", "River Lane Temple", "07:05 AM", "02:55 PM")));

        // The button opens the all-routes screen.
        main.findViewById(R.id.button).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AllrouteDetails);
        AutoCompleteTextView route = main.findViewById(R.id.spi_route);
        // The first route is selected by default, and its two stops are listed.
        assertEquals("1 (Route 1)", route.getText().toString());
        assertTrue(texts(list(main, R.id.recyclerView, 2)).containsAll(List.of("Hill Street", "Lake Road Circle", "07:25 AM")));
        // Choosing the second route shows its three stops.
        ListView choices = new ListView(main);
        // onItemClick needs an AdapterView as parent, so a ListView is given the drop-down's
        // adapter and passed in.
        choices.setAdapter(route.getAdapter());
        // Position 1 and id 1 select the second route, as a tap on it would.
        route.getOnItemClickListener().onItemClick(choices, null, 1, 1);
        assertTrue(texts(list(main, R.id.recyclerView, 3)).containsAll(List.of("Park Avenue", "Railway Station", "02:25 PM")));
    }

    @Test
    public void allRoutesOfASchoolWithoutRoutesShowAnEmptyChoice() throws Exception {
        // With every route deleted, the school has no routes to offer.
        server.update("DELETE FROM bus_route");
        MainActivity main = openMain("parent.iyer@gvs", "parent456");
        openModule(main, "Transport Details");
        main.findViewById(R.id.button).performClick();
        shadowOf(getMainLooper()).idle();
        View pd = main.findViewById(R.id.toolbar_progress_bar);
        // The progress bar leaving the VISIBLE state shows that the route request has finished.
        // The empty drop-down is then the result, not a list still loading.
        waitFor(() -> pd.getVisibility() != View.VISIBLE);
        AutoCompleteTextView route = main.findViewById(R.id.spi_route);
        assertEquals("", route.getText().toString());
        assertEquals(0, route.getAdapter().getCount());
    }

    private static Intent started(MainActivity main) {
        // A one-element array lets the lambda store the intent it found, because a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll removes the next queued intent, so the intent returned is taken off the queue
        // and a later call waits for a new one.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void onlineFeePagesOpenInTheFileViewerForTheChild() {
        MainActivity one = openMain("parent.iyer@gvs", "parent456");
        openModule(one, "Online Activity Fee");
        // This parent goes straight to the page, with no child picker.
        Intent activity = started(one);
        assertEquals(Lmsfileopen_Activity.class.getName(), activity.getComponent().getClassName());
        // The url carries the fee type and the child's sampid.
        assertEquals("https://fee-portal.example/Fee/ActivityFee.aspx?Type=AF&sampid=S004", activity.getStringExtra("url"));
        // Starting the viewer with that intent gives it the module name as its title and loads the
        // url in its WebView.
        Lmsfileopen_Activity page = Robolectric.buildActivity(Lmsfileopen_Activity.class, activity).setup().get();
        assertEquals("Online Activity Fee", page.getTitle().toString());
        assertEquals(activity.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.view_browser)).getLastLoadedUrl());
        openModule(one, "Online Fee Payment");
        assertEquals("https://fee-portal.example/Fee/FeeBillframe.asp?F=A&sampid=S004", started(one).getStringExtra("url"));
        openModule(one, "Debit Card PG");
        assertEquals("https://fee-portal.example/Fee/DebitCard.aspx?Type=DC&sampid=S004", started(one).getStringExtra("url"));

        MainActivity two = openMain("parent.kumar@gvs", "parent123");
        // This parent gets the child picker first. Index 1 picks the second child, whose sampid is
        // S002.
        pickChild(two, openModule(two, "Online Book Sales"), 1);
        Intent books = started(two);
        assertEquals("https://fee-portal.example/Fee/BookSales.aspx?Type=BS&sampid=S002", books.getStringExtra("url"));
        // The module extra holds the menu title of the module that was opened.
        assertEquals("Online Book Sales", books.getStringExtra("module"));
    }

    @Test
    public void calendarShowsTheMonthsEventsMovesBetweenMonthsAndOpensAnEvent() {
        MainActivity main = openMain("kabir@gvs", "student123");
        openModule(main, "Calendar");
        // The current month's list holds two events.
        List<String> events = texts(list(main, R.id.recyclerview_calender, 2));
        assertTrue(events.toString(), events.containsAll(List.of("Sports : Inter-house Athletics", "Meeting : Parent Teacher Meeting")));
        // The month grid has 42 cells, six rows of seven.
        RecyclerView grid = list(main, R.id.calendarRecyclerView, 42);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        texts(grid);
        // The texts call above lays out the cells so a holder can be fetched. The position is the
        // 1st's weekday counted from Sunday as 0, plus 4, which the dialog check shows is the 5th.
        // For a Wednesday 1st: 3 % 7 + 4 = 7. For a Sunday 1st: 7 % 7 + 4 = 4.
        grid.findViewHolderForAdapterPosition(first.getDayOfWeek().getValue() % 7 + 4).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        LocalDate sports = first.plusDays(4);
        // The dialog heads the day with the day number, short month, year and full weekday in
        // English.
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains(sports.getDayOfMonth() + " " + sports.getMonth().getDisplayName(java.time.format.TextStyle.SHORT,
                java.util.Locale.ENGLISH) + " " + sports.getYear() + " " + sports.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)));
        assertTrue(dialog.contains("Sports : Inter-house Athletics"));
        ShadowDialog.getLatestDialog().dismiss();

        // Next month as far as March, where the next button hides (previous stops at April likewise).
        View next = main.findViewById(R.id.nextButton), previous = main.findViewById(R.id.previousButton);
        TextView title = main.findViewById(R.id.monthTitle);
        LocalDate month = first;
        // The next button is hidden in March, so a March start steps back first, and any other
        // month steps forward.
        boolean forward = next.getVisibility() == View.VISIBLE;
        (forward ? next : previous).performClick();
        month = forward ? month.plusMonths(1) : month.minusMonths(1);
        showing(title, month);
        // The following month has two events, among them Annual Day. The previous month, reached
        // only from March, has one, Science Fair.
        assertTrue(texts(list(main, R.id.recyclerview_calender, forward ? 2 : 1)).contains(forward ? "Event : Annual Day" : "Event : Science Fair"));
        // Steps on to March. From November that is December, January, February, then March. From
        // March, after stepping back to February, it is one click.
        while (month.getMonthValue() != 3) {
            next.performClick();
            month = month.plusMonths(1);
            showing(title, month);
        }
        // In March the next button is INVISIBLE, keeping its space, while previous stays visible.
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
    }

    private static void showing(TextView title, LocalDate month) {
        // The expected title is the full English month name, a space and the four-digit year.
        String want = month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH) + " " + month.getYear();
        // The title changes only after the click is handled, so it is waited for.
        waitFor(() -> title.getText().toString().equals(want));
    }

    @Test
    public void contactUsDialsANumberAndMailsAnAddress() {
        MainActivity main = openMain("EMP081", "teacher456");
        openModule(main, "Contact Us");
        // The contact list has five rows.
        RecyclerView rv = list(main, R.id.rec_contact, 5);
        List<String> shown = texts(main.findViewById(R.id.frame));
        assertTrue(shown.toString(), shown.containsAll(List.of("Green Valley School", "1 School Lane, Green Valley, Bengaluru 560001",
                "Contact Number", "Reception", "08022220001", "Facsimile Number", "Office Fax", "Email", "principal@gvs.example")));
        // The first row's button opens the dialer with the number filled in, not a direct call.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.con_btn).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08022220001", dial.getDataString());
        // The fifth row's button sends mail through a chooser. The ACTION_SEND intent sits inside
        // it as EXTRA_INTENT, addressed to that row's address.
        rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.con_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"admissions@gvs.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void locationMapMarksTheSchool() {
        MainActivity main = openMain("admin@gvs", "admin123");
        Fragment screen = openModule(main, "Location Map");
        TextView name = main.findViewById(R.id.tv2);
        // The school's name appears only once its details arrive, so the wait checks for any text.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Green Valley School", name.getText().toString());
        assertEquals("1 School Lane, Green Valley, Bengaluru 560001", ((TextView) main.findViewById(R.id.tv4)).getText().toString());
        // getMapAsync hands the map to a callback, and a one-element array keeps it for the waits
        // and checks.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The marker is added after the map is ready, so the wait needs both the map and a marker.
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        assertEquals("Green Valley School", map[0].getMarkers().get(0).getTitle());
        // Coordinates are compared to within 1e-9 degrees, and the camera is expected at zoom 17.
        assertEquals(12.9716, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(77.5946, map[0].getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals(17f, map[0].getCameraPosition().zoom, 0f);
    }
}
