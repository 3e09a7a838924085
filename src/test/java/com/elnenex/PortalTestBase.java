package com.elnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.stub.PortalServer;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stub portal server and signs members in through the real LoginActivity. */
public abstract class PortalTestBase {
    protected PortalServer server;

    @Before
    public void startServer() throws Exception {
        // The platform starts the manifest's providers before the app runs; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new PortalServer().start();
        AppConstant.notification_message = "";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Idles the main looper until cond holds (OkHttp answers on another thread). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Types the credentials into the launcher screen and returns the intent it starts. */
    public static Intent signIn(LoginActivity login, String userId, String password) {
        ((TextView) login.findViewById(R.id.editUserId)).setText(userId);
        ((TextView) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || login.findViewById(R.id.btnLogin).isEnabled());
        return next[0];
    }

    /** Signs in and opens MainActivity as LoginActivity would, waiting for its drawer. */
    public MainActivity openMain(String userId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = signIn(login, userId, password);
        assertNotNull("signed in", intent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView drawer = main.findViewById(R.id.nav_view).findViewById(R.id.list);
        waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Taps the drawer row with this label and returns the fragment shown. */
    public static Fragment openModule(MainActivity main, String label) {
        int position = main.nav_item.indexOf(label);
        assertTrue(label + " in " + main.nav_item, position >= 0);
        clickRow(main.findViewById(R.id.nav_view).findViewById(R.id.list), position);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Scrolls a list to a row, lays it out and taps the row. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the list with this id holds n rows, lays them out and returns it. */
    public static RecyclerView list(MainActivity main, int id, int n) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> (rv[0] = main.findViewById(id)) != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == n);
        texts(rv[0]);
        return rv[0];
    }

    /** Every text shown in a view tree, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof RecyclerView) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
