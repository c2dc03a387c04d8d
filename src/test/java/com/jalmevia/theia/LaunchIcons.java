/*
 * Starts IconsActivity with the package's launch intent and prints the title, the label of each
 * grid cell and each menu title to standard output. It checks nothing.
 */
package com.jalmevia.theia;

import android.content.Intent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: opens the app as the home screen does, under Robolectric, and prints
 * what the screen shows. Run with {@code mvn test -Dtest=LaunchIcons}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchIcons {

    @Test
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalmevia.theia");
        IconsActivity activity = Robolectric.buildActivity(IconsActivity.class, intent)
                .setup().get();
        System.out.println("title: " + activity.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.icon_grid);
        // Counts the cells the grid has laid out, not the adapter's total, so it reports what is
        // actually on screen.
        System.out.println("icons shown: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  icon: " + grid.getChildAt(i).getContentDescription());
        }
        Menu menu = new PopupMenu(activity, grid).getMenu();
        // Inflates the activity's menu into an empty PopupMenu menu so its titles can be listed.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
    }
}
