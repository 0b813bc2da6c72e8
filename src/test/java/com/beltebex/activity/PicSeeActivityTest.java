/*
 * Checks, under Robolectric, that the picture viewer shows one gallery item per name in its "imgs"
 * extra, and that its title back button finishes it. The server is started once for the class,
 * before the test runs.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;

import com.beltebex.TestServer;
import com.bravenix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PicSeeActivityTest {

	@BeforeClass
	public static void serverOnThisMachine() {
		TestServer.start();
	}

	@Test
	public void showsEachPictureAndBackFinishes() {
		// Two names are passed, so the adapter count asserted below is 2.
		Intent intent = new Intent().putExtra("imgs", new String[] { "a.png", "b.png" });
		ActivityController<PicSeeActivity> controller = Robolectric
				.buildActivity(PicSeeActivity.class, intent).setup();
		PicSeeActivity activity = controller.get();

		Gallery gallery = (Gallery) activity.findViewById(R.id.pic_see_gallery);
		assertEquals(2, gallery.getAdapter().getCount());

		// Clicking the back view must leave the activity finishing.
		activity.findViewById(R.id.iv_titleBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
