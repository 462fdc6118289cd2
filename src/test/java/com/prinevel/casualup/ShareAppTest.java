/*
 * Robolectric test of the drawer's share-app row with WhatsApp, Line and WeChat installed. pick
 * clicks drawer row 2, reads the ShareModeItem titles from the dialog that opens, clicks one
 * option and returns the titles. Because each share needs a fresh dialog, pick is called once per
 * share. The test checks the intents for WhatsApp and Line, the two WeChat scenes and the Facebook
 * feed dialog, then waits for the server to log five share events.
 */
package com.prinevel.casualup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prinevel.casualup.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer row 2 shares the app to each installed messenger and to Facebook. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {
    /**
     * Set in the test before pick is called; pick finds the drawer through it.
     */
    private FragmentActivity main;

    /** Opens the share options from the drawer and picks the one at index; returns their titles. */
    private List<String> pick(int index) {
        // The first child of the drawer fragment's root view is its ListView.
        ListView drawer = (ListView) ((ViewGroup) main.findViewById(R.id.navigation_drawer)).getChildAt(0);
        drawer.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Titles are read before the click so that the caller can check their order.
            titles.add(((ShareModeItem) adapter.getItem(i)).title);
        }
        shadowOf(dialog).clickOnItem(index);
        return titles;
    }

    @Test
    public void sharesAppMessageLinkAndFeed() throws Exception {
        ApiServer server = TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the app sees only the packages registered here, so the messenger
        // options depend on this loop.
        for (String app : new String[]{"com.whatsapp", "jp.naver.line.android", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        String link = "http://localhost:8765/app";
        // Expected message: the share_app_msg_default string formatted with the server's /app
        // link.
        String text = main.getString(R.string.share_app_msg_default, link);

        // The installed messengers come first and Facebook comes last.
        assertEquals(List.of("WhatsApp", "Line", "WeChat", "Facebook"), pick(0));
        Intent wa = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getComponent().getPackageName());
        assertEquals(text, wa.getStringExtra(Intent.EXTRA_TEXT));
        pick(1);
        Intent line = shadowOf(main).getNextStartedActivity();
        assertEquals("jp.naver.line.android", line.getComponent().getPackageName());
        assertEquals(text, line.getStringExtra(Intent.EXTRA_TEXT));

        // The WeChat option opens a second dialog; its item 0 or 1 becomes the "scene" extra, and
        // each pass opens the share options again.
        for (int scene = 0; scene < 2; scene++) {
            pick(2);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(scene);
            Intent wx = shadowOf(main).getNextStartedActivity();
            assertEquals("com.tencent.mm", wx.getPackage());
            assertEquals(scene, wx.getIntExtra("scene", -1));
            assertEquals(link, wx.getStringExtra("webpageUrl"));
        }

        pick(3);
        // The Facebook option shows a dialog whose message lists the feed fields; each field is
        // checked by containment, so their order and any other lines do not matter.
        String feed = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        for (String field : new String[]{"name: CasualUp", "caption: CasualUp", "description: Short funny",
                "link: " + link, "picture: http://localhost:8765/images/share.png"}) {
            assertTrue(feed, feed.contains(field));
        }

        // Five events: wa, line, two wx and fb. containsAll ignores duplicates, so only the size
        // check covers the second wx.
        TestSupport.waitFor(() -> server.requests("event/shareapp").size() == 5);
        List<String> types = new ArrayList<String>();
        for (Map<String, String> event : server.requests("event/shareapp")) {
            types.add(event.get("type"));
        }
        assertTrue(types.containsAll(List.of("wa", "line", "wx", "fb")));
    }
}
