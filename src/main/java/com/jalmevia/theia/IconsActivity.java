/*
 * Shows the pack's icons in a grid and, when a launcher starts it with the pick action, returns
 * the tapped icon as a bitmap. onCreate loads the icon names before attaching the adapter. The
 * adapter turns each name into a drawable id by resource lookup and uses that id as the row's item
 * id, so the click listener can decode the bitmap straight from the id it receives. A tap under
 * any other action does nothing. The menu's settings item opens the system details screen for this
 * package.
 */
package com.jalmevia.theia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** Shows the pack's icons; started by a launcher to pick one, hands the tapped icon back. */
public class IconsActivity extends Activity {
    /**
     * Only a start intent with exactly this action makes a tap hand back a result.
     */
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    private String[] mNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_picker);
        // Must be filled before the adapter is set, because getCount reads its length.
        mNames = getResources().getStringArray(R.array.icon_pack);

        GridView grid = (GridView) findViewById(R.id.icon_grid);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the screen was opened from the home screen, the tap is ignored and the
                // activity stays open.
                if (!ACTION_PICK_ICON.equals(getIntent().getAction())) {
                    return;
                }
                Intent result = new Intent();
                // The id is the drawable id from getItemId, so the bitmap decoded here is the same
                // icon the tapped cell shows.
                result.putExtra("icon", BitmapFactory.decodeResource(getResources(), (int) id));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.icons, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNames.length;
        }

        @Override
        public String getItem(int position) {
            return mNames[position];
        }

        @Override
        public long getItemId(int position) {
            // getIdentifier returns 0 when no drawable has this name. The value serves both as the
            // row id and as the image resource in getView.
            return getResources().getIdentifier(mNames[position], "drawable", getPackageName());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell; only ImageViews are ever created here, so the cast holds.
            ImageView view = convertView != null
                    ? (ImageView) convertView : new ImageView(IconsActivity.this);
            view.setImageResource((int) getItemId(position));
            // Carries the icon's name, so a cell can be identified without inspecting its image.
            view.setContentDescription(getItem(position));
            return view;
        }
    }
}
