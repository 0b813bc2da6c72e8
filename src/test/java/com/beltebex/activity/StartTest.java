/*
 * Follows the app's start the way a phone does, under Robolectric. afterSplash runs the splash
 * until it finishes and returns the intent it started. tab builds the activity named by the
 * content intent of the main screen's current tab spec. The single test walks first use through
 * the welcome pager to the main tabs, checks that a second start goes to the main screen, and
 * checks the back key's exit dialog. StartApp reuses both helpers.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starting the app as a phone does: splash, welcome pager on first use, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	/** The screen that the splash opens after its two seconds. */
	static Intent afterSplash() {
		LogFlashActivity splash = Robolectric.setupActivity(LogFlashActivity.class);
		// Waits until the splash finishes itself, then takes the intent it started.
		TestServer.waitUntil(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The activity of the selected tab, started from the tab's intent as the phone's tab host does. */
	@SuppressWarnings("unchecked")
	static Activity tab(MainActivity m) throws ClassNotFoundException {
		TabHost tabs = m.getTabHost();
		// The current tab's tag picks its spec, the shadow spec gives the content intent, and its
		// class name is loaded by reflection to build the activity.
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent();
		return TestServer.show((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).get();
	}

	@Test
	public void firstUseShowsTheWelcomePagerThenTheTabs() throws Exception {
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setFristUseApp(true);
		Intent welcome = afterSplash();
		assertEquals(ActivityWelCome.class.getName(), welcome.getComponent().getClassName());
		ActivityWelCome w = TestServer.show(ActivityWelCome.class, welcome).get();
		ViewPager pager = w.findViewById(R.id.viewPager);
		// Waits until the pager has moved to page 1 with no touch from the test.
		TestServer.waitUntil(() -> pager.getCurrentItem() == 1);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		w.findViewById(R.id.button).performClick();

		MainActivity m = TestServer.show(MainActivity.class, shadowOf(w).getNextStartedActivity()).get();
		ListView shops = tab(m).findViewById(R.id.home_shop_listView);
		TestServer.waitUntil(() -> shops.getAdapter() != null && shops.getCount() > 0);
		m.findViewById(R.id.tab2_linea).performClick();
		assertTrue(tab(m) instanceof UserLogInActivity);
		// The selected tab's label takes the TOP_COLOR colour.
		assertEquals(m.getResources().getColor(R.color.TOP_COLOR), ((TextView) m.findViewById(R.id.Tab2_text)).getCurrentTextColor());
		m.findViewById(R.id.tab3_linea).performClick();
		MoreActivity more = (MoreActivity) tab(m);
		// Gives the more tab's web view history, so a back key could go to it. The later check of
		// zero goBack calls shows it does not once tab 1 is selected.
		shadowOf(more.webView).setCanGoBack(true); // the user followed a link on the coupon page
		m.findViewById(R.id.tab1_linea).performClick();

		// With first use passed, a new splash opens the main screen directly.
		assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());

		// A full back press brings up the exit dialog, and button_n closes it with the app still
		// running.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_n).performClick();
		assertFalse(m.isFinishing());
		assertEquals(0, shadowOf(more.webView).getGoBackInvocations());
		// This time only ACTION_DOWN is sent, and the dialog must appear again.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_y).performClick();
		// Confirming with button_y finishes both the main screen and the welcome screen.
		assertTrue(m.isFinishing() && w.isFinishing());
	}
}
