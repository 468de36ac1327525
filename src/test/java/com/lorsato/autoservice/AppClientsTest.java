/*
 * Drives three helpers that apps call, each against an other end that Robolectric plays: a bound
 * bar-control service, the location manager's GPS provider, and a settings content provider. Each
 * test records what reaches that end as strings in got. It then compares the whole list at once,
 * so order and any extra call are both checked. The main looper is idled by hand wherever a
 * callback is queued rather than delivered at once.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.lorsato.autoservice.gps.GPSLocationListener;
import com.lorsato.autoservice.gps.GPSLocationManager;
import com.lorsato.autoservice.manager.DataBaseManager;
import com.lorsato.systemui.aidl.BarControlManager;
import com.lorsato.systemui.aidl.IBottomBarControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The helpers that apps call, not the service: each against the other end Robolectric plays. */
@RunWith(RobolectricTestRunner.class)
public class AppClientsTest {

	/**
	 * The Robolectric application whose package manager, service binding and system services the
	 * tests set up.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Everything the played ends heard, in arrival order; JUnit builds a new test instance per
	 * test, so each test starts with an empty list.
	 */
	private final List<String> got = new ArrayList<>();

	@Test
	public void bottomBarCallsReachSystemUiOnlyOnceBound() {
		// The component and the intent filter for the action are registered so that a bind for
		// that action can resolve to this component.
		ComponentName systemUi = new ComponentName(app, "BarControlService");   // SystemUI, played here
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(systemUi);
		shadowOf(app.getPackageManager()).addIntentFilterForService(systemUi, new IntentFilter("com.lorsato.ACTION.BarControlService"));
		// Robolectric hands this stub to whoever binds the component, so its two methods record
		// what the helper forwarded.
		shadowOf(app).setComponentNameAndServiceForBindService(systemUi, new IBottomBarControl.Stub() {
			@Override
			public void showBottomBar() {
				got.add("show");
			}

			@Override
			public void dismissBottomBar() {
				got.add("dismiss");
			}
		});
		BarControlManager bar = BarControlManager.getInstance(app);
		// Called before bindService, and the expected list holds a single "show", so this call
		// must not reach the stub.
		bar.showBottomBar();
		bar.bindService();
		// The connection callback is posted to the main looper; without idling, the helper would
		// still be unbound for the next two calls.
		shadowOf(Looper.getMainLooper()).idle();
		bar.showBottomBar();
		bar.dismissBottomBar();
		assertEquals(Arrays.asList("show", "dismiss"), got);
	}

	@Test
	public void gpsFixesAndTheProviderGoingOffReachTheListenerUntilStop() {
		LocationManager lm = app.getSystemService(LocationManager.class);
		// The provider is enabled before start; switching it off later is what produces the status
		// callback.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		GPSLocationManager gps = GPSLocationManager.getInstances(app);
		gps.start(new GPSLocationListener() {
			@Override
			public void UpdateLocation(Location location) {
				got.add(location.getLatitude() + "");
			}

			@Override
			public void UpdateStatus(String provider, int status, Bundle extras) {
			}

			@Override
			public void UpdateGPSProviderStatus(int gpsStatus) {
				got.add("status " + gpsStatus);
			}
		});
		// Two fixes 2000 ms apart; their latitudes arrive as "1.0" and "2.0" because a double
		// joined to "" prints at least one decimal.
		shadowOf(lm).simulateLocation(fix(1, 1000));
		shadowOf(lm).simulateLocation(fix(2, 3000));
		// Turning the provider off must give exactly one status callback, with value 1.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		// After stop, re-enabling the provider and a third fix must add nothing, so the list ends
		// at "status 1".
		gps.stop();
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix(3, 5000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("1.0", "2.0", "status 1"), got);
	}

	private static Location fix(double lat, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setTime(time);
		// Keeps elapsed real time in step with the wall time: 1000 ms becomes 1,000,000,000 ns.
		l.setElapsedRealtimeNanos(time * 1000000);
		return l;
	}

	@Test
	public void speedVolumeIsTheLastRecognisedRowOfTheSettingsProvider() throws Exception {
		DataBaseManager db = DataBaseManager.getInstance();
		// Before any provider is registered for the authority, the result is 0.
		assertEquals(0, db.getSDVC(app));
		// Registers Settings under the authority DataBaseManager queries; every later query reads
		// the static rows.
		Robolectric.setupContentProvider(Settings.class, DataBaseManager.AUTHORITY_AUTOSETTINGS_DATA);
		// Each array is one provider state. The expected results are: middle gives 2. In high,
		// low, loud the unrecognised "loud" is passed over, so low gives 1. Low then high gives 3,
		// and high then off gives 0.
		for (String[] rows : new String[][]{{"middle"}, {"high", "low", "loud"}, {"low", "high"}, {"high", "off"}}) {
			Settings.rows = rows;
			got.add(db.getSDVC(app) + "");
		}
		assertEquals(Arrays.asList("2", "1", "3", "0"), got);
	}

	/** The autosettings app's provider, played here. */
	public static class Settings extends ContentProvider {
		/**
		 * Static so the test can swap the rows between queries, since Robolectric builds the
		 * provider instance itself.
		 */
		static String[] rows;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One column, named as DataBaseManager reads it, with one row per string; the
			// projection, selection and order are ignored.
			MatrixCursor c = new MatrixCursor(new String[]{DataBaseManager.COLUMN_NAME_VOLUME});
			for (String row : rows) {
				c.addRow(new Object[]{row});
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
