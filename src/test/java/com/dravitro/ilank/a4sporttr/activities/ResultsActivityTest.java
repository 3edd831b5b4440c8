/*
 * Checks the results screen end to end through ResultsLauncher. It covers which cells a row shows
 * for each roll and event setting, how the paging row moves through 20-row pages, and how the
 * language item relabels the menu and lasts past a new start.
 */
package com.dravitro.ilank.a4sporttr.activities;

import static com.dravitro.ilank.a4sporttr.ResultsLauncher.*;
import static org.junit.Assert.*;

import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import com.dravitro.ilank.a4sporttr.R;
import com.dravitro.ilank.a4sporttr.models.ModelsTest;
import com.dravitro.ilank.a4sporttr.repositories.SharedPreferencesManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    @Test
    public void rowsByEventAndRoll() throws Exception {
        // The example has three results; cells are separated by " | " and segment places are in
        // parentheses.
        List<String> rows = rows(start(ModelsTest.example()));
        assertEquals(3, rows.size());
        assertEquals("1 | Dana Levi | F30 | 1 | 00:21:05(1) | 01:40(2) | 01:05:12(1) | 00:55(1) | 00:40:10(2) | 02:09:02",
                rows.get(0));
        assertTrue(rows.get(1).endsWith("| 02:11:05 | +30"));
        assertTrue(rows.get(2).endsWith("| 02:05(3) |  |  |  | DNF"));

        // Roll 2 is the second roll, whose isT1_T2 is false, so the two transition cells drop out
        // of the row.
        JSONObject sprint = ModelsTest.example().put("roll", 2);
        assertEquals("1 | Dana Levi | F30 | 1 | 00:21:05(1) | 01:05:12(1) | 00:40:10(2) | 02:09:02",
                rows(start(sprint)).get(0));

        // put returns the same nested objects, so these edits change the input that each later
        // start serializes afresh.
        JSONObject event = sprint.getJSONObject("event").put("isTriathlon", 0).put("showPersonal", 1);
        sprint.getJSONArray("rolls").getJSONObject(1).put("ShowPersonal", 1);
        sprint.getJSONArray("results").getJSONObject(0).put("personal", "00:04:10").put("laps", 7);
        assertEquals("1 | Dana Levi | F30 | 1 | 00:04:10 | 02:09:02", rows(start(sprint)).get(0));
        // With the roll's ShowPersonal set, the personal time is shown only while the event's
        // showPersonal is also 1.
        event.put("showPersonal", 0);
        assertEquals("1 | Dana Levi | F30 | 1 | 02:09:02", rows(start(sprint)).get(0));
        // Setting bikeLapsStyle to 1 makes the laps count appear.
        event.put("bikeLapsStyle", 1);
        assertEquals("1 | Dana Levi | F30 | 1 | 7 | 02:09:02", rows(start(sprint)).get(0));
    }

    @Test
    public void pagingMovesTwentyRowsAPage() throws Exception {
        JSONObject input = ModelsTest.example();
        JSONArray results = input.getJSONArray("results");
        // Appends copies of the first three results in turn until there are 45: two full pages and
        // five more.
        while (results.length() < 45)
            results.put(results.getJSONObject(results.length() % 3));
        ResultsActivity activity = start(input);

        List<String> rows = rows(activity);
        // 20 results plus the paging row; the first page has no prev button because havePrev is
        // false.
        assertEquals(21, rows.size());
        assertEquals("1-20 / 45 | [nextBtn]", rows.get(20));
        click(activity, R.id.nextBtn);
        assertEquals("[prevBtn] | 21-40 / 45 | [nextBtn]", rows(activity).get(20));
        click(activity, R.id.nextBtn);
        rows = rows(activity);
        assertEquals(6, rows.size());
        // The third page starts at index 40, which was copied from index 40 % 3 = 1, the second
        // result.
        assertTrue(rows.get(0).startsWith("2 | Avi Cohen"));
        assertEquals("[prevBtn] | 41-45 / 45", rows.get(5));
        click(activity, R.id.prevBtn);
        assertEquals("[prevBtn] | 21-40 / 45 | [nextBtn]", rows(activity).get(20));
    }

    private static void click(ResultsActivity activity, int button) {
        ListView list = list(activity);
        // The paging row is the adapter's last row; clicking its button calls back into the
        // activity, which swaps in a new adapter.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(button).performClick();
    }

    @Test
    public void languageItemSwitchesTheLabels() throws Exception {
        ResultsActivity activity = start(ModelsTest.example());
        assertEquals("נתוני אירוע | לבירורים לגבי תוצאה | English | עגלת קניות", menu(activity));
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        assertTrue(activity.onOptionsItemSelected(menu.getItem(2)));
        // Lets the rebuild requested by invalidateOptionsMenu run before the menu is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Event Details | Support For Results | עברית | Shopping Cart", menu(activity));
        // Resetting the field makes no difference to a new start, since onCreate loads the saved
        // "E" again.
        SharedPreferencesManager.appLanguage = "H";
        assertEquals("Event Details | Support For Results | עברית | Shopping Cart", menu(start(ModelsTest.example())));
    }
}
