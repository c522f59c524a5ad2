/*
 * Drives the main activity under Robolectric through its tabs, options menu, premium dialog and
 * back button, checking the pages, toasts, intents and log lines each step yields. Each test
 * begins with start(), which builds and resumes a fresh activity. The helpers then pick menu
 * items, read the URL of the page now shown and pop the next started intent. The premium test
 * reads and writes the in-memory database stub to check stored codes and plant a sold one.
 */
package com.example.dream11teams4win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.dream11teams4win.Activity.MainActivity;
import com.example.dream11teams4win.Activity.screenshotActivity;
import com.example.dream11teams4win.Adapter.tabAdapter;
import com.example.dream11teams4win.Fragment.CricketFragment;
import com.example.dream11teams4win.Fragment.FootballFragment;
import com.example.dream11teams4win.Fragment.KabaddiFragment;
import com.example.dream11teams4win.Fragment.NBAFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the window visible, so the options menu
        // exists for choose(); idling then runs work the activity posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewpager);
    }

    private void recreate() {
        // recreate() yields a new activity instance, so the activity and pager fields are
        // refreshed; the old references would point at the destroyed one.
        activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        pager = activity.findViewById(R.id.viewpager);
    }

    private void choose(int itemId) {
        // Goes through onOptionsItemSelected with the item from the shadow's menu, as a tap would,
        // then idles so dialogs, toasts and posted page changes are in place.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
        shadowOf(getMainLooper()).idle();
    }

    private String shownUrl() {
        // For a state pager adapter, instantiateItem returns the fragment already created for that
        // position, so this reads the page on screen rather than a new one. The fragment's root
        // must hold the WebView as its first child, and the result is null when nothing was
        // loaded.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return shadowOf((WebView) ((ViewGroup) page.getView()).getChildAt(0)).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, so each action that starts
        // one is followed by one call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsFourTabsOverTheFreePagesAndLogsTheToken() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        String[] titles = {"Hockey & Kabaddi", "Cricket", "Football", "NBA"};
        Class<?>[] pages = {KabaddiFragment.class, CricketFragment.class, FootballFragment.class, NBAFragment.class};
        tabAdapter adapter = (tabAdapter) pager.getAdapter();
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, adapter.getCount());
        // getItem builds new instances on each call, so only their classes are compared with the
        // expected order.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        // The first log line under tag token must carry the same token getToken returns now.
        assertEquals("onComplete: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("token").get(0).msg);
        assertEquals("https://blog-kabaddi.example/free/", shownUrl());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        // Two seconds of idle lets the pager finish moving to the selected page before it is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("https://blog-football.example/free/", shownUrl());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            assertFalse(item.msg.contains("Not-loaded"));
        }
        // The link runs both ways: moving the pager selects the matching tab.
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void refreshOfflineShowsNoInternetAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline, so the refresh must take
        // the no-internet path.
        shadowOf(cm).setActiveNetworkInfo(null);
        choose(R.id.refresh);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shownUrl());
    }

    private List<String> codesFor(String phone) {
        final List<String> codes = new ArrayList<>();
        // The stub database calls onDataChange at once on this thread, so the list is filled
        // before return. The listener is never removed, so later writes under premium append to
        // this same list.
        prime().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot node : snapshot.getChildren()) {
                    // Only entries whose phone child equals the number count; entries lacking that
                    // child give null and are skipped.
                    if (phone.equals(node.child("phone").getValue(String.class))) {
                        codes.add(node.child("code").getValue(String.class));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return codes;
    }

    private DatabaseReference prime() {
        // The stub keeps one tree per URL, so this node is the one the activity writes to if it
        // uses the same URL.
        return FirebaseDatabase.getInstance("https://app-database.example/").getReference("premium");
    }

    private Dialog openDialogAndEnter(String phone) {
        choose(R.id.switch1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Yes).performClick();
        ((EditText) dialog.findViewById(R.id.ETphone)).setText(phone);
        dialog.findViewById(R.id.btnOK).performClick();
        return dialog;
    }

    private void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.ETcode)).setText(code);
        // Idling lets the verification result and any page switch take effect before the caller
        // checks.
        dialog.findViewById(R.id.btnSubmit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void primeSignInWithTheStoredCodeShowsPrimePagesThenSwitchesBackToFree() {
        String phone = "9000000001";
        choose(R.id.switch1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phoneField = dialog.findViewById(R.id.ETphone);
        assertEquals(View.GONE, phoneField.getVisibility());
        dialog.findViewById(R.id.Yes).performClick();
        assertEquals(View.VISIBLE, phoneField.getVisibility());
        // Nine digits are rejected with a field error; the ten-digit number below is accepted.
        phoneField.setText("123456789");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("Invalid mobile number", phoneField.getError().toString());

        phoneField.setText(phone);
        dialog.findViewById(R.id.btnOK).performClick();
        // Accepting the number stores one entry with a code starting PRMU1; pressing OK again must
        // not add a second one.
        assertTrue(codesFor(phone).get(0).startsWith("PRMU1"));
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(1, codesFor(phone).size());
        // A four-character code and, below, a thirteen-character code that matches no stored one
        // give different failure toasts, and neither adds entries.
        submit(dialog, "PRMU");
        assertEquals("Verification Failed", ShadowToast.getTextOfLatestToast());

        submit(openDialogAndEnter(phone), "PRMU000000000");
        assertEquals("Verification Failed, Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, codesFor(phone).size());

        // The test writes a sold entry itself through push, giving the phone a second entry whose
        // code it knows.
        DatabaseReference sold = prime().push();
        sold.child("phone").setValue(phone);
        sold.child("code").setValue("PRMU123456789");
        submit(openDialogAndEnter(phone), "PRMU123456789");
        assertEquals("Verification Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("https://blog-kabaddi.example/", shownUrl());
        assertEquals("Switch to Free", shadowOf(activity).getOptionsMenu().findItem(R.id.switch1).getTitle());
        // Prime mode must survive re-creation of the activity.
        recreate();
        assertEquals("https://blog-kabaddi.example/", shownUrl());

        choose(R.id.switch1);
        assertEquals("https://blog-kabaddi.example/free/", shownUrl());
        assertEquals("Switch to Prime", shadowOf(activity).getOptionsMenu().findItem(R.id.switch1).getTitle());
    }

    @Test
    public void noShowsThePurchaseLinksEachOpeningItsPage() {
        int[] links = {R.id.whatsapp, R.id.telegramLink};
        String[] pages = {"https://t.me/sample_contact", "https://t.me/sample_bot"};
        // The dialog is reopened each round because clicking a link closes it.
        for (int i = 0; i < 2; i++) {
            choose(R.id.switch1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.No).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.getPrime).getVisibility());
            dialog.findViewById(links[i]).performClick();
            assertEquals(pages[i], nextStarted().getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void menuLinksStartTheirIntents() {
        String store = "https://play.google.com/store/apps/details?id=com.example.dream11teams4win";
        choose(R.id.share);
        // Share and developer start a chooser, so the real intent sits in its EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        choose(R.id.developer);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@mail.example", mail.getDataString());

        int[] items = {R.id.twitter, R.id.privacy_policy, R.id.telegram, R.id.rate};
        String[] urls = {"https://twitter.com/sample_account?s=09", "https://app-storage.example/privacy_policy.html",
                "https://t.me/sample_channel", store};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }

        // With activity checking on, startActivity throws ActivityNotFoundException for intents
        // nothing resolves, such as the mail intent here, and the activity must answer with a
        // toast. This step comes last because it changes every later start in the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(R.id.developer);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenshotsOpenTheirPage() {
        choose(R.id.ss);
        // The intent is then used to build the activity, as the system would start it.
        Intent started = nextStarted();
        assertEquals(screenshotActivity.class.getName(), started.getComponent().getClassName());
        screenshotActivity screen = Robolectric.buildActivity(screenshotActivity.class, started).setup().get();
        assertEquals("https://app-storage.example/screenshots.html",
                shadowOf((WebView) screen.findViewById(R.id.screenshots)).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        // The negative button keeps the activity and the positive one finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
