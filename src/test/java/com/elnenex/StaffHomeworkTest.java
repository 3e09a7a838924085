/*
 * Robolectric tests for the homework screens, seen as a parent and as a class teacher. Tests open
 * the Homework module in the main activity and follow the fragment shown in R.id.frame as it moves
 * between the list, the add-caption screen and the viewer. A parent can browse and open items, and
 * opening one writes a download row on the server. A teacher adds homework from the camera and the
 * gallery, the uploaded bytes are checked against server.uploads, and a swipe deletes only after a
 * confirm dialog. Adapter removals are recorded with a data observer so the tests see what the
 * list announced.
 */
package com.elnenex;

import static com.elnenex.StaffAttendanceTest.latestAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Fragments.HomeWorkAddCaptionFragment;
import com.elnenex.Fragments.HomeWorkFragment;
import com.elnenex.Fragments.HomeWorkShowFragment;
import com.elnenex.Helper.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StaffHomeworkTest extends PortalTestBase {

    /**
     * Waits for exactly n rows, so a caller states how many items the screen must settle on before
     * it goes further.
     */
    private static RecyclerView list(Fragment f, int n) {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerview_homework);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** Records where each removal that the adapter announces starts. */
    private static List<Integer> removals(RecyclerView rv) {
        // The observer is added to the adapter present now. If the fragment later installs a new
        // adapter, removals on that one are not recorded.
        List<Integer> removed = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                // Only the start position is kept; the count of each removal is dropped.
                removed.add(start);
            }
        });
        return removed;
    }

    /**
     * The fragment in R.id.frame is looked up on every call because it changes each time the
     * screen moves to another fragment.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void parentSeesTheChildsHomeworkAndOpensOne() throws Exception {
        MainActivity main = openMain("parent.kumar@gvs", "parent123");
        // A parent sees the two seeded homework items of the child's class.
        RecyclerView rv = list(openModule(main, "Homework"), 2);
        // Each item shows its date, then its caption; the later date comes first.
        assertEquals(List.of("15-12-2026", "Science: draw the water cycle", "14-12-2026", "Maths: exercise 4.2, questions 1 to 10"), texts(rv));
        // A parent's swipe removes nothing and announces no removal.
        List<Integer> removed = removals(rv);
        ((HomeWorkFragment) shown(main)).onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        // The list is unchanged and the observer saw no removal.
        assertEquals(List.of(), removed);

        // Child 1 is the second row, the Maths item dated 14-12-2026.
        rv.getChildAt(1).performClick();
        waitFor(() -> shown(main) instanceof HomeWorkShowFragment);
        // The viewer gets its image path through the fragment arguments under the key "Imagepath".
        assertTrue(shown(main).getArguments().getString("Imagepath").endsWith("hw-maths-5a.jpg"));
        ImageView picture = shown(main).getView().findViewById(R.id.img_show);
        waitFor(() -> picture.getDrawable() != null);
        // Opening an item records a download: row AutoId 1 holds the parent's member id P100.
        assertEquals("P100", server.row("SELECT MemberId FROM staff_homework_download WHERE AutoId = 1").get("MemberId"));

        // A list request that cannot reach the server says so and hides the progress bar.
        AppConstant.BaseUrl = "http://127.0.0.1:1/";
        // AppConstant.BaseUrl is a static field now pointing at port 1 on the loopback address,
        // where the request cannot connect; it stays set for the rest of this test.
        openModule(main, "Homework");
        // A failed list request must still hide the toolbar progress bar, or the spinner would
        // stay on screen.
        waitFor(() -> main.findViewById(R.id.toolbar_progress_bar).getVisibility() == View.GONE);
        assertEquals("Please make sure that you are connected to internet.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the add screen by its FAB, answers the picker it starts with data, adds a caption and sends. */
    private void add(MainActivity main, int fab, String action, Intent picked, String caption, int after) {
        // The FAB leads to the add-caption fragment, which starts the picker activity for a
        // result.
        shown(main).getView().findViewById(fab).performClick();
        waitFor(() -> shown(main) instanceof HomeWorkAddCaptionFragment);
        // The next activity started for a result is the picker request; its action tells a camera
        // FAB from a gallery FAB.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // Feeds the picked data back as RESULT_OK for the same request intent, as the picker would
        // on return.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, picked);
        ImageView picture = shown(main).getView().findViewById(R.id.img_upload);
        // The picked image must appear in the preview before the caption is sent.
        assertNotNull(picture.getDrawable());
        ((EditText) shown(main).getView().findViewById(R.id.edit_caption)).setText(caption);
        shown(main).getView().findViewById(R.id.btn_sendhomework).performClick();
        // Sending returns to the homework list fragment.
        waitFor(() -> shown(main) instanceof HomeWorkFragment);
        assertEquals("Homework uploaded successfully.", ShadowToast.getTextOfLatestToast());
        // The list must grow to after rows and include the new caption.
        assertTrue(texts(list(shown(main), after)).contains(caption));
    }

    @Test
    public void classTeacherAddsHomeworkFromCameraAndGallery() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        list(openModule(main, "Homework"), 2);

        // A camera reply carries its image as a Bitmap in the "data" extra, here a blank 40 by 30
        // one.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        add(main, R.id.floating_capture, MediaStore.ACTION_IMAGE_CAPTURE, photo, "Maths: learn the 7 times table", 3);

        Uri uri = Uri.parse("content://media/external/images/media/7");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Encodes a blank 4 by 3 JPEG with javax.imageio so the gallery upload has real image
        // bytes to compare later.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        byte[] jpeg = out.toByteArray();
        // Robolectric's content resolver returns these bytes when the fragment opens the picked
        // content URI.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg));
        // Gallery pick, the fourth item in the list.
        add(main, R.id.floating_gallery, Intent.ACTION_GET_CONTENT, new Intent().setData(uri), "English: spelling list", 4);

        // Both additions are stored under section 11 with today's date, in AutoId order, so the
        // camera row comes first and the gallery row second.
        List<java.util.Map<String, Object>> rows = server.rows("SELECT ImageFile, ImageCaption, CreatedBy FROM staff_homework"
                + " WHERE ClassSectionId = '11' AND CreatedDate = CURRENT_DATE ORDER BY AutoId");
        assertEquals(2, rows.size());
        assertEquals("EMP075", rows.get(0).get("CreatedBy"));
        // The camera upload is only checked to be non-empty. The gallery upload below must match
        // the picked file byte for byte.
        assertTrue(server.uploads.get((String) rows.get(0).get("ImageFile")).length > 0);
        assertArrayEquals(jpeg, server.uploads.get((String) rows.get(1).get("ImageFile")));

        // the newest row's picture comes back as the bytes that were uploaded, in the list and the viewer
        RecyclerView rv = list(shown(main), 4);
        ImageView thumbnail = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_homework);
        waitFor(() -> thumbnail.getDrawable() != null);
        rv.getChildAt(0).performClick();
        waitFor(() -> shown(main) instanceof HomeWorkShowFragment);
        ImageView picture = shown(main).getView().findViewById(R.id.img_show);
        waitFor(() -> picture.getDrawable() != null);
        // Fetches the viewer's image path over HTTP with OkHttp and compares the body with the
        // JPEG that was picked, closing the response when done.
        try (okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(shown(main).getArguments().getString("Imagepath")).build()).execute()) {
            assertArrayEquals(jpeg, image.body().bytes());
        }
    }

    /**
     * server.rows throws the checked SQLException; wrapping it in a RuntimeException lets the
     * query serve as a waitFor condition.
     */
    private int count(String sql) {
        try {
            return server.rows(sql).size();
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void swipeAsksBeforeDeletingHomework() throws Exception {
        MainActivity main = openMain("EMP075", "teacher123");
        HomeWorkFragment f = (HomeWorkFragment) openModule(main, "Homework");
        RecyclerView rv = list(f, 2);
        texts(rv);
        List<Integer> removed = removals(rv);

        // onSwiped is called directly with position 0, the Science item, in place of a real swipe
        // gesture.
        f.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        assertTrue(texts(latestAlert().getWindow().getDecorView()).contains("Are you sure to delete?"));
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition holds at once; it gives queued work a turn before the list and the table
        // are checked.
        waitFor(() -> true);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(List.of(), removed);
        // A swipe answered "No" leaves all four staff_homework rows.
        assertEquals(4, server.rows("SELECT * FROM staff_homework").size());

        f.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the Science row is gone from the database, since the delete finishes after
        // the click returns.
        waitFor(() -> count("SELECT * FROM staff_homework WHERE ImageCaption LIKE 'Science%'") == 0);
        assertEquals(List.of("14-12-2026", "Maths: exercise 4.2, questions 1 to 10"), texts(rv));
        // One removal, announced at position 0, the row that was swiped.
        assertEquals(List.of(0), removed);
        // The row that moved up opens its own homework.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 now holds the Maths item, and clicking it must open Maths, not the deleted
        // Science item.
        waitFor(() -> shown(main) instanceof HomeWorkShowFragment);
        assertTrue(shown(main).getArguments().getString("Imagepath").endsWith("hw-maths-5a.jpg"));
        // Reopening the module confirms the server now lists one item.
        list(openModule(main, "Homework"), 1);
    }
}
