/*
 * Checks the pack from a launcher's side, using only the PackageManager and the app's Resources.
 * The first test sends the three intents a launcher uses and expects each to match exactly one
 * activity, IconsActivity in this package. The second test collects every drawable name referenced
 * by the appfilter and drawable XML files and by the icon_pack array. It fails if any of these
 * names has no drawable, if either file references none, or if the array is empty.
 */
package com.jalmevia.theia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** Reads the pack as a launcher does: through PackageManager and the pack's Resources. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final String PKG = "com.jalmevia.theia";

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    @Test
    public void filtersResolveToIconsActivity() {
        // The app-drawer entry, the theme discovery action and the icon pick action, in that
        // order.
        Intent[] intents = {
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            new Intent("org.adw.launcher.THEMES"),
            new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"),
        };
        for (Intent intent : intents) {
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            // Exactly one match is required, so a second activity claiming the same filter fails
            // too.
            assertEquals(intent.toString(), 1, found.size());
            assertEquals(PKG, found.get(0).activityInfo.packageName);
            assertEquals(PKG + ".IconsActivity", found.get(0).activityInfo.name);
        }
    }

    @Test
    public void everyIconNamedByThePackExists() throws Exception {
        Resources res = pm.getResourcesForApplication(PKG);
        List<String> names = new ArrayList<>();
        for (String xml : new String[] {"appfilter", "drawable"}) {
            XmlResourceParser parser = res.getXml(res.getIdentifier(xml, "xml", PKG));
            int before = names.size();
            // Walks the parser's events up to END_DOCUMENT and looks only at start tags.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                // The background image is named in an iconback tag's img1 attribute, and each icon
                // in an item tag's drawable attribute.
                if (parser.getName().equals("iconback")) names.add(parser.getAttributeValue(null, "img1"));
                if (parser.getName().equals("item")) names.add(parser.getAttributeValue(null, "drawable"));
            }
            // Each file must add at least one name; for example, an appfilter with no iconback or
            // item tags fails here.
            assertNotEquals(xml, before, names.size());
        }
        String[] pack = res.getStringArray(res.getIdentifier("icon_pack", "array", PKG));
        assertNotEquals(0, pack.length);
        names.addAll(List.of(pack));
        for (String name : names) {
            // getIdentifier returns 0 for a name with no drawable, and the missing name is given
            // as the failure message.
            assertNotEquals(name, 0, res.getIdentifier(name, "drawable", PKG));
        }
    }
}
