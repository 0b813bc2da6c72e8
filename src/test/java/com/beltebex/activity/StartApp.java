/*
 * Runs the whole app start as one JUnit test under Robolectric and prints what each screen shows
 * instead of asserting. It starts the stub server, marks first use, and gives the shadow
 * LocationManager a last known network location. It then walks through the splash, the welcome
 * pager, and the home, user and more tabs of the main screen. StartTest's afterSplash and tab
 * helpers follow the intents the screens start, and before closing the screens it prints which
 * screen a second start opens.
 */
package com.beltebex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.TestServer;
import com.beltebex.Untils.SharedUtil;
import com.bravenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (a run, not a test; see README): starts the stub server and the app in its
 * host, Robolectric, from the launcher on, as a phone does, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		System.out.println("stub server on http://127.0.0.1:" + TestServer.start().port());
		// First use is set before the splash runs, so that the splash leads to the welcome pager
		// as StartTest checks.
		SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setFristUseApp(true);
		// The phone stands at the Bund in Shanghai.
		Location bund = new Location(LocationManager.NETWORK_PROVIDER);
		bund.setLatitude(31.24);
		bund.setLongitude(121.49);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, bund);
		print("splash", Robolectric.setupActivity(LogFlashActivity.class));
		Intent next = StartTest.afterSplash();
		ActivityWelCome welcome = TestServer.show(ActivityWelCome.class, next).get();
		ViewPager pager = welcome.findViewById(R.id.viewPager);
		System.out.println("== welcome pager: " + pager.getAdapter().getCount() + " pictures");
		// Jumps to the last picture, where the button pressed below leads on to the main screen.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		print("welcome pager, last picture", welcome);
		welcome.findViewById(R.id.button).performClick();

		MainActivity main = TestServer.show(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).get();
		Activity home = StartTest.tab(main);
		ListView shops = home.findViewById(R.id.home_shop_listView);
		// The home tab's shop list fills from the server after start, so it is polled for before
		// printing.
		TestServer.waitUntil(() -> shops.getAdapter() != null && shops.getCount() > 0);
		// The home tab runs as its own activity, so print walks that tab's window instead of the
		// main window.
		print("main, home tab", main.getTabHost().getTabWidget().getRootView(), home);
		main.findViewById(R.id.tab2_linea).performClick();
		print("main, user tab", StartTest.tab(main));
		main.findViewById(R.id.tab3_linea).performClick();
		print("main, more tab", StartTest.tab(main));

		// Prints the short class name of the screen that a new splash opens once the welcome pager
		// has been passed.
		System.out.println("== second start goes to " + StartTest.afterSplash().getComponent().getShortClassName());
		TestServer.closeScreens();
	}

	private static void print(String screen, Activity activity) {
		print(screen, activity.getWindow().getDecorView(), null);
	}

	private static void print(String screen, View root, Activity tab) {
		System.out.println("== " + screen);
		StringBuilder line = new StringBuilder();
		// When a tab activity is given, its own decor view is walked instead of root.
		texts(tab == null ? root : tab.getWindow().getDecorView(), line);
		System.out.println(line.toString().trim());
	}

	/** The texts of the shown views, in screen order. */
	private static void texts(View view, StringBuilder into) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Each text is followed by " | ". The trim in print drops only the final space, so the
			// printed line ends in "|".
			into.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}
}
