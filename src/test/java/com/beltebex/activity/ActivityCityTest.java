/*
 * Tests ActivityCity against the stub server's city list: the order of the list, the hot-city
 * grid, the text filter, the letter side bar and picking a city. open runs the looper until the
 * list has an adapter. The list carries header views, so names and positions skip those rows. The
 * last test feeds a location and a geocoder address through Robolectric shadows. It checks that
 * MyApplation's listener stores the city and the coordinates.
 */
package com.beltebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.TestServer;
import com.beltebex.Untils.ShareDoubleLat;
import com.beltebex.Untils.ShareDoubleLot;
import com.beltebex.Untils.SharedUtil;
import com.beltebex.bean.HomeBean;
import com.bravenix.R;
import com.to_nearbyvi.app.MyApplation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Choosing a city from the server's list, and the location that the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCityTest {

	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	private static ActivityCity open() {
		ActivityCity a = Robolectric.setupActivity(ActivityCity.class);
		// Waits on the adapter rather than a fixed time, since the list is filled from the
		// server's answer.
		TestServer.waitUntil(() -> list(a).getAdapter() != null);
		return a;
	}

	private static ListView list(ActivityCity a) {
		return (ListView) a.findViewById(R.id.country_lvcountry);
	}

	private static List<String> names(ActivityCity a) {
		// The cast holds because a ListView with header views wraps its adapter in a
		// HeaderViewListAdapter.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(a).getAdapter();
		List<String> names = new ArrayList<String>();
		// Starts after the headers, so only city rows are collected.
		for (int i = adapter.getHeadersCount(); i < adapter.getCount(); i++) {
			names.add(((HomeBean) adapter.getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void listsTheCitiesInPinyinOrderAndTheHotOnes() {
		ActivityCity a = open();
		// Cities are sorted by the pinyin of their names (B, C, H, S), and the grid holds the two
		// hot cities.
		assertEquals(Arrays.asList("北京", "成都", "杭州", "上海"), names(a));
		assertEquals(2, ((GridView) a.findViewById(R.id.country_lvcountry1)).getAdapter().getCount());
	}

	@Test
	public void theFilterNarrowsTheListAndAnEmptyOneRestoresIt() {
		ActivityCity a = open();
		EditText filter = (EditText) a.findViewById(R.id.filter_edit);
		filter.setText("h");
		// Only 杭州 is expected for h, though 成都 and 上海 also have an h in their pinyin past the
		// first letter.
		assertEquals(Arrays.asList("杭州"), names(a));
		filter.setText("海");
		// Chinese input matches inside a name, here its second character.
		assertEquals(Arrays.asList("上海"), names(a));
		filter.setText("");
		// An empty filter brings back all four cities.
		assertEquals(4, names(a).size());
	}

	@Test
	public void aLetterOfTheSideBarShowsItselfAndGoesToItsFirstCity() {
		ActivityCity a = open();
		View bar = a.findViewById(R.id.sidrbar);
		// 7.5 of the bar's 27 slots down is the middle of slot 7, H, clear of the slot edges.
		float h = bar.getHeight() * 7.5f / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, h, 0));
		assertEquals("H", ((TextView) a.findViewById(R.id.show_city_py)).getText().toString());
		// 杭州 is H's first city and is row index 2 after the headers, so the list selects it.
		assertEquals(list(a).getHeaderViewsCount() + 2, list(a).getSelectedItemPosition());
	}

	@Test
	public void pickingACitySavesItsIdAndName() {
		ActivityCity a = open();
		ListView list = list(a);
		// Position of the second city, 成都, counted past the header rows.
		int position = list.getHeaderViewsCount() + 1;
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		// The stub data gives 成都 the id 4.
		assertEquals("4", SharedUtil.getInstance(a).getLocationCityId());
		assertEquals("成都", SharedUtil.getInstance(a).getLocationCityName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theLocationReachesTheStoredCoordinatesAndCity() {
		MyApplation app = MyApplation.getInstance();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.23);
		location.setLongitude(121.47);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setLocality("上海");
		// The location client's private geocoder is reached by reflection, so that its shadow
		// returns the prepared address.
		Geocoder geocoder = ReflectionHelpers.getField(app.mLocationClient, "geocoder");
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));

		ActivityCity a = Robolectric.setupActivity(ActivityCity.class);
		// The looper runs until the listener has set city_location from the geocoded address.
		TestServer.waitUntil(() -> "上海".equals(app.city_location));
		// Coordinates are stored as floats, so they are compared with a small tolerance.
		assertEquals(31.23f, ShareDoubleLat.getDoubleLat(a), 1e-4);
		assertEquals(121.47f, ShareDoubleLot.getDoubleLot(a), 1e-4);
	}
}
