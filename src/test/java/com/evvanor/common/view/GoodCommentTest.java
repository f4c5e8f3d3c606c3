/*
 * Checks GoodComment's daily limit, delay and cancel, and GoodCommentDialog's size. It does so by
 * setting the shared GoodCommentInfo, counting shown dialogs and reading the now_date preferences
 * that the prompt keeps.
 */
package com.evvanor.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;

import com.evvanor.common.model.GoodCommentInfo;
import com.evvanor.utils.time.TodayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoodCommentTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The preference file where GoodComment keeps its date and remaining count.
        prefs = activity.getSharedPreferences("now_date", Context.MODE_PRIVATE);
    }

    /** Runs the prompt with these settings and tells how many dialogs it showed. */
    private int show(int displayTimes, int displayNode) {
        GoodCommentInfo.getInstance().setDisplay_times(displayTimes);
        GoodCommentInfo.getInstance().setDisplay_node(displayNode);
        // Only dialogs shown during the call count, so a delayed prompt gives 0.
        int before = ShadowDialog.getShownDialogs().size();
        new GoodComment().goGoodComment(activity);
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void noLimitShowsAndLeavesThePreferencesAlone() {
        assertEquals(1, show(0, 0));
        assertEquals(1, show(0, 0));
        // With no limit nothing is counted, so the preferences stay empty.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void limitedShowsFollowTheDailyCount() {
        String today = new TodayUtil().getTime();
        // Trace with 3 a day: the first show stores today and 3 - 1 = 2; the second leaves 1.
        assertEquals(1, show(3, 0));
        assertEquals(today, prefs.getString("display_nowdate_sp", null));
        assertEquals(2, prefs.getInt("display_time_sp", -1));

        assertEquals(1, show(3, 0));
        assertEquals(1, prefs.getInt("display_time_sp", -1));

        // With 0 left the prompt stays hidden, and the count does not go below 0.
        prefs.edit().putInt("display_time_sp", 0).commit();
        assertEquals(0, show(3, 0));
        assertEquals(0, prefs.getInt("display_time_sp", -1));

        // An older stored date resets the day: the prompt shows and stores today and 2 again.
        prefs.edit().putString("display_nowdate_sp", "2000-01-01").commit();
        assertEquals(1, show(3, 0));
        assertEquals(today, prefs.getString("display_nowdate_sp", null));
        assertEquals(2, prefs.getInt("display_time_sp", -1));
    }

    @Test
    public void displayNodeDelaysTheShowAndCloseCancelsIt() {
        // display_node 2 means 2 minutes: nothing has shown at 119 seconds, and the dialog shows
        // at 120.
        assertEquals(0, show(0, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // display_node is still 2. closeGoodComment cancels the pending show, and since the prompt
        // never shows, no count or date is written despite the limit of 3.
        GoodCommentInfo.getInstance().setDisplay_times(3);
        GoodComment goodComment = new GoodComment();
        goodComment.goGoodComment(activity);
        goodComment.closeGoodComment();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(prefs.getAll().isEmpty());
    }

    private WindowManager.LayoutParams shownDialogSize() {
        GoodCommentDialog dialog = new GoodCommentDialog(activity);
        dialog.show();
        return dialog.getWindow().getAttributes();
    }

    @Test
    public void portraitDialogTakesSeventyPercentEachWay() {
        WindowManager.LayoutParams size = shownDialogSize();
        // Robolectric's default portrait screen is 320 by 470, so 70% each way gives 224 by 329.
        assertEquals((int) (320 * 0.7), size.width);
        assertEquals((int) (470 * 0.7), size.height);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDialogTakesHalfTheWidthAndMostOfTheHeight() {
        WindowManager.LayoutParams size = shownDialogSize();
        // The land qualifier swaps the sides to 470 by 320: half the width is 235 and 80% of the
        // height is 256.
        assertEquals((int) (470 * 0.5), size.width);
        assertEquals((int) (320 * 0.8), size.height);
    }
}
