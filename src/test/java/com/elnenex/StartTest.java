/*
 * Robolectric tests that drive the app end to end against the portal server: sign-in, each
 * member's drawer and home grid, moving between modules, the parent's child picker, log-out and
 * push routing. Each test signs in through openMain or drives LoginActivity directly. Replies
 * arrive after the call that asks for them, so tests idle the main looper or poll with waitFor
 * before asserting. Assertions read SharedPref, the fragment held in R.id.frame and the texts on
 * screen.
 */
package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.IndexFragment;
import com.elnenex.Fragments.MarksEnteryFragment;
import com.elnenex.Fragments.ParentChildFragment;
import com.elnenex.Fragments.SmsFragment;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest extends PortalTestBase {

    @Test
    public void signInStoresTheMemberAndBuildsTheDrawerAndHomeGrid() {
        MainActivity main = openMain("EMP075", "teacher123");
        SharedPref pref = new SharedPref(main);
        // These are the values the server returned for EMP075 at sign-in: client 4, a Faculty
        // member who is class teacher of CLASS V A.
        assertEquals("EMP075", pref.getUserid());
        assertEquals("4", pref.getClientId());
        assertEquals("Faculty", pref.getMemberType());
        assertEquals("1", pref.getClassTeacher());
        assertEquals("CLASS V A", pref.getClassName());
        // nav_item holds the drawer rows, with Home first and Log Out last.
        List<String> rows = main.nav_item;
        assertEquals("Home", rows.get(0));
        assertEquals("Log Out", rows.get(rows.size() - 1));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(home instanceof IndexFragment);
        RecyclerView grid = home.getView().findViewById(R.id.list);
        // The grid shows every drawer row except Home and Log Out, hence size minus 2; it fills
        // after the fragment is shown, so the count is polled.
        waitFor(() -> grid.getAdapter().getItemCount() == rows.size() - 2);
        assertTrue(texts(grid).contains("SMS"));
        assertEquals("Neha", ((android.widget.TextView) main.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void aTileOrDrawerRowOpensItsModuleHomeReturnsAndBackPops() {
        MainActivity main = openMain("EMP081", "teacher456");
        IndexFragment home = (IndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        RecyclerView grid = home.getView().findViewById(R.id.list);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Tiles follow the drawer rows without Home and Log Out, so a module's index in this
        // sublist is its position in the grid.
        List<String> tiles = main.nav_item.subList(1, main.nav_item.size() - 1);
        clickRow(grid, tiles.indexOf("Marks Entry"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MarksEnteryFragment);
        // Back pops the module's transaction, and idling runs it, so the frame holds the home
        // fragment again.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof IndexFragment);

        // The same modules are reachable from the drawer, and choosing Home there returns
        // IndexFragment.
        assertTrue(openModule(main, "Marks Entry") instanceof MarksEnteryFragment);
        assertTrue(openModule(main, "Home") instanceof IndexFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A refused sign-in gives null here; the server's error text is shown as a toast, and no
        // user id is stored.
        assertNull(signIn(login, "EMP075", "wrong"));
        assertEquals("Invalid User ID or Password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SharedPref(login).getUserid());

        ((android.widget.TextView) login.findViewById(R.id.editUserId)).setText("");
        // With the user id emptied, Login is refused before any request, and the error is shown on
        // layUserId.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter your user id", String.valueOf(((TextInputLayout) login.findViewById(R.id.layUserId)).getError()));
    }

    @Test
    public void eachMemberTypeGetsItsOwnMenu() {
        // Each case gives the user, the password, a drawer row this member type must have and one
        // it must not have.
        Object[][] cases = {
                {"admin@gvs", "admin123", "MIS", "Time Table"},
                {"parent.kumar@gvs", "parent123", "Apply Leave", "Daily Attendance"},
                {"kabir@gvs", "student123", "Objective Paper", "Apply Leave"},
                {"EMP075", "teacher123", "Daily Attendance", "Student Strength"},
                {"EMP081", "teacher456", "Lesson Plan", "Daily Attendance"},
                {"office@gvs", "office123", "Student Strength", "Transport Details"},
        };
        for (Object[] c : cases) {
            // Clearing the stored session first makes each member start empty rather than with the
            // previous member's values.
            new SharedPref(androidx.test.core.app.ApplicationProvider.getApplicationContext()).clear_Data();
            List<String> rows = openMain((String) c[0], (String) c[1]).nav_item;
            assertTrue(c[0] + " " + rows, rows.contains(c[2]));
            assertFalse(c[0] + " " + rows, rows.contains(c[3]));
        }
    }

    @Test
    public void examScheduleShowsWhenTheSchoolSwitchesItOn() {
        // The row depends on a school setting held by the server; this student's school has it
        // switched on.
        assertTrue(openMain("kabir@gvs", "student123").nav_item.contains("Exam Schedule"));
    }

    @Test
    public void aParentWithTwoChildrenPicksTheChildFirst() {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        // The parent's children must be stored before a module that needs a child is opened.
        waitFor(() -> new SharedPref(main).getParentDetails().contains("S002"));
        Fragment picker = openModule(main, "SMS");
        assertTrue(picker instanceof ParentChildFragment);
        ViewGroup buttons = picker.getView().findViewById(R.id.btn_layout);
        // There is one button per child, labelled with name and class, in the order the children
        // are stored.
        assertEquals(Arrays.asList("Aarav Kumar (CLASS V A)", "Diya Kumar (CLASS VI B)"), texts(buttons));
        // Picking the second child makes S002 and its class the current ones, then opens the
        // module first asked for, SMS.
        buttons.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("S002", new SharedPref(main).getStudentCode());
        assertEquals("CLASS VI B", new SharedPref(main).getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SmsFragment);
    }

    @Test
    public void logOutAsksFirstThenClearsTheSessionAndTheServersToken() throws Exception {
        MainActivity main = openMain("EMP081", "teacher456");
        // This device row carries a push token for EMP081, so the last check can see log-out
        // remove it.
        server.update("INSERT INTO device VALUES ('EMP081', 'EMP081', '9000000006', 'token-1', 'dpsdoh')");
        openModule(main, "Log Out");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling dismisses the dialog and leaves the session and the activity as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("EMP081", new SharedPref(main).getUserid());
        assertFalse(main.isFinishing());

        openModule(main, "Log Out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming finishes MainActivity, clears the stored user id and starts LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals("", new SharedPref(main).getUserid());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server drops the device row only after the activity has finished, so it is polled.
        // The lambda cannot throw checked exceptions, hence the wrap.
        waitFor(() -> {
            try {
                return server.rows("SELECT * FROM device WHERE UserId = 'EMP081'").isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aPushMessageIsRoutedByTheHomeScreen() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The service keeps the raw data message in AppConstant.notification_message until a
        // screen handles it.
        service.onMessageReceived(new RemoteMessage.Builder("portal@fcm.googleapis.com").addData("message", "SMS||New message").build());
        assertEquals("SMS||New message", AppConstant.notification_message);
        MainActivity main = openMain("EMP081", "teacher456");
        // After sign-in, the home screen opens the module the pending message names, here SMS, and
        // clears the field so the message is routed only once.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SmsFragment);
        assertEquals("", AppConstant.notification_message);
    }
}
