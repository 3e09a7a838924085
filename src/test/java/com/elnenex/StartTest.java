package com.elnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest extends PortalTestBase {

    @Test
    public void signInOpensTheDrawerAndHomeGrid() {
        MainActivity main = openMain("EMP081", "teacher456");
        List<String> rows = main.nav_item;
        assertEquals("Home", rows.get(0));
        assertEquals("Log Out", rows.get(rows.size() - 1));
        assertTrue(rows.toString(), rows.contains("Lesson Plan"));
    }
}
