/*
 * Robolectric tests drive IconsActivity the way the home screen and a launcher's pick request
 * would. startFromHome uses the package's launch intent, so its action is not the pick action.
 * tapFirstIcon clicks the first cell and passes the adapter's item id, which is the drawable id
 * the activity decodes. The tests check that the grid matches the pack array, that settings opens
 * this app's details, that a pick tap returns OK with a Bitmap, and that a tap from home leaves
 * the activity running.
 */
package com.jalmevia.theia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IconsActivityTest {
    private static final String PKG = "com.jalmevia.theia";

    private static IconsActivity start(Intent intent) {
        // setup runs create, start and resume, so the layout and adapter exist before a test
        // touches them.
        return Robolectric.buildActivity(IconsActivity.class, intent).setup().get();
    }

    private static IconsActivity startFromHome() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PKG));
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.icon_grid);
    }

    private static void tapFirstIcon(Activity activity) {
        GridView grid = grid(activity);
        ListAdapter adapter = grid.getAdapter();
        // The id argument mirrors what a real GridView passes on a click: the adapter's item id
        // for that row.
        grid.performItemClick(adapter.getView(0, null, grid), 0, adapter.getItemId(0));
    }

    @Test
    public void browseShowsEachIconOfThePack() {
        IconsActivity activity = startFromHome();
        assertEquals("Icons", activity.getTitle().toString());
        String[] names = activity.getResources().getStringArray(R.array.icon_pack);
        GridView grid = grid(activity);
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            ImageView view = (ImageView) grid.getAdapter().getView(i, null, grid);
            int id = activity.getResources().getIdentifier(names[i], "drawable", PKG);
            // Each cell must show the drawable whose name sits at the same index in the array; the
            // name labels any failure.
            assertEquals(names[i], id, shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void settingsOpensThisAppsDetails() {
        IconsActivity activity = startFromHome();
        // A PopupMenu supplies an empty Menu that the activity can inflate its items into without
        // an action bar.
        Menu menu = new PopupMenu(activity, grid(activity)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.action_settings));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:" + PKG), started.getData());
    }

    @Test
    public void pickHandsTheTappedIconBack() {
        // A start intent whose action is the pick action, so a tap should return the icon.
        IconsActivity activity = start(new Intent(IconsActivity.ACTION_PICK_ICON).setPackage(PKG));
        tapFirstIcon(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getParcelableExtra("icon") instanceof Bitmap);
    }

    @Test
    public void tapFromHomeScreenChangesNothing() {
        IconsActivity activity = startFromHome();
        tapFirstIcon(activity);
        // Without the pick action the tap must not set a result or close the screen.
        assertFalse(activity.isFinishing());
    }
}
