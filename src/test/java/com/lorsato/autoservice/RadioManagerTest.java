/*
 * Drives RadioManager calls against the booted service and checks both directions of the MCU link.
 * Each call must put a group-3 frame with a given payload on McuEnd, and frames that the MCU end
 * sends back must reach the registered search, seek and region listeners or the getters. Outgoing
 * frequencies are checked high byte first (8750 = 0x222E goes out as 0x22, 0x2E), while replies
 * carry them low byte first. Listener callbacks become strings on the shared heard queue and are
 * read back in order with a timeout. Kept values are checked through SettingsProviderMgr after the
 * save step has been run by hand.
 */
package com.lorsato.autoservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorsato.autoservice.aidl.INationalRegionChanged;
import com.lorsato.autoservice.aidl.IRadioSearchListener;
import com.lorsato.autoservice.aidl.IRadioSeekListener;
import com.lorsato.autoservice.manager.RadioManager;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.RadioService;
import com.lorsato.autoservice.utils.SettingsProviderMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

/** Radio jobs through RadioManager, against the booted service, with MCU_PORT as the MCU's end. */
@RunWith(RobolectricTestRunner.class)
public class RadioManagerTest {
	/**
	 * The MCU's end of the link, fetched again before every test method.
	 */
	private McuEnd mcu;
	private RadioManager radio;
	/**
	 * Callbacks arrive on other threads, so a blocking queue hands their strings to the test
	 * thread in arrival order.
	 */
	private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

	@Before
	public void boot() throws Exception {
		mcu = Booted.mcu();
		radio = RadioManager.getInstance();
	}

	/**
	 * Runs the service's 1.2 s save step now: Robolectric holds its clock still and empties every
	 * looper's queue between test methods, so the loop posted at boot does not last the class.
	 */
	private static void saveStep() {
		RadioService.getInstance().mHandler.sendEmptyMessage(RadioService.MSG_SAVE_REMOTE);
	}

	private static SettingsProviderMgr settings() {
		return SettingsProviderMgr.getInstances(AutoService.getInstance().getContext());
	}

	/** Asserts that the service sends a frame of this group and sub id with exactly this payload. */
	private void sent(int grp, int sub, int... payload) throws Exception {
		byte[] want = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			want[i] = (byte) payload[i];
		}
		// Stays null if no frame of this group and sub arrives, so the final assertion then
		// reports the wanted payload against null.
		byte[] got = null;
		// Frames of the same group and sub that do not match are skipped; the loop ends only on a
		// match or when expect gives null after its 3000 ms wait.
		for (byte[] f; (f = mcu.expect(grp, sub, 3000)) != null; ) {
			// The payload is the frame minus its first seven bytes and its last byte.
			got = Arrays.copyOfRange(f, 7, f.length - 1);
			if (Arrays.equals(want, got)) {
				return;
			}
		}
		assertArrayEquals("group " + grp + " sub " + sub, want, got);
	}

	private void hears(String... events) throws InterruptedException {
		for (String e : events) {
			// A poll that times out after 3 s yields null, which fails the comparison and names
			// the missing event.
			assertEquals(e, heard.poll(3, TimeUnit.SECONDS));
		}
	}

	private static void waitFor(IntSupplier value, int want) throws InterruptedException {
		// Re-reads the value every 20 ms for up to 5 s, then asserts once more so that a timeout
		// fails with the last value seen.
		for (long end = System.currentTimeMillis() + 5000; value.getAsInt() != want
				&& System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		assertEquals(want, value.getAsInt());
	}

	private final IRadioSearchListener search = new IRadioSearchListener.Stub() {
		@Override
		public void onSearchResult(int type, int freq, int signal, int stereo) {
			heard.add("search " + type + " " + freq + " " + signal);
		}
	};

	private final IRadioSeekListener seek = new IRadioSeekListener.Stub() {
		@Override
		public void onSeekResult(int type, int freq, int signal, int stereo) {
			heard.add("seek " + type + " " + freq + " " + signal);
		}
	};

	@Test
	public void tuneSendsTheFrequencyToTheMcu() throws Exception {
		// 8750 is 0x222E and 531 is 0x0213, sent high byte first.
		radio.FMSearch(8750);
		sent(3, 2, 0x22, 0x2E);
		radio.AMSearch(531);
		sent(3, 1, 0x02, 0x13);
	}

	@Test
	public void scanReportsEachStationUntilTheEndFrame() throws Exception {
		radio.registerOnSearchResultListener(search);
		// A frequency of 0 starts a scan rather than a tune, and its frame carries 0, 0.
		radio.FMSearch(0);
		sent(3, 2, 0, 0);
		mcu.send(3, 2, 0x2E, 0x22, 10);   // 87.50 MHz, level 10
		mcu.send(3, 2, 0xFF, 0xFF, 0);    // end of scan
		// Level 10 comes back as signal 60 here and level 5 as 55 below; the 0xFFFF end frame is
		// reported as frequency 0 with signal 0.
		hears("search 2 8750 60", "search 2 0 0");
		sent(2, 2, 1);                    // the scan's end opens the audio again
		radio.AMSearch(0);
		sent(3, 1, 0, 0);
		mcu.send(3, 1, 0x13, 0x02, 5);    // 531 kHz
		mcu.send(3, 1, 0xFF, 0xFF, 0);
		hears("search 1 531 55", "search 1 0 0");
		radio.unregisterOnSearchResultListener(search);
	}

	@Test
	public void regionThreeBandZeroReportsItsFmResultsAsTypeSixAndNothingElse() throws Exception {
		radio.setNationalRegion(3);
		radio.FMSetBand(0);               // region 3's 65.00-74.00 MHz range
		radio.registerOnSearchResultListener(search);
		radio.AMSearch(0);
		sent(3, 1, 0, 0);
		mcu.send(3, 5, 1);                // a stereo reply is no search result
		mcu.send(3, 1, 0x0A, 0x02, 5);    // 522 kHz
		mcu.send(3, 1, 0xFF, 0xFF, 0);
		hears("search 1 522 55", "search 1 0 0");
		radio.FMSearch(0);
		sent(3, 2, 0, 0);
		mcu.send(3, 2, 0x64, 0x19, 10);   // 65.00 MHz
		mcu.send(3, 2, 0xFF, 0xFF, 0);
		// With region 3 and band 0 the FM results are reported as type 6, while the AM results
		// above keep type 1.
		hears("search 6 6500 60", "search 6 0 0");
		radio.unregisterOnSearchResultListener(search);
		// Puts the region back to 0 after the region-3 steps.
		radio.setNationalRegion(0);
	}

	@Test
	public void seekReportsPassingFrequenciesAndTheStationItStopsOn() throws Exception {
		radio.registerOnSeekResultListener(seek);
		radio.SeekUp(8750);
		// The trailing 1 marks an upward seek; SeekDown below sends 0 instead, with 8770 as 0x22,
		// 0x42.
		sent(3, 3, 0x22, 0x2E, 1);
		mcu.send(3, 3, 0x38, 0x22, 0);    // passing 87.60 MHz
		mcu.send(3, 3, 0x42, 0x22, 20);   // stops on 87.70 MHz
		// A frame with level 0 is reported as a passing frequency with signal 0; a nonzero level
		// stops the seek, and the service then adds a final 0, 0 report.
		hears("seek 3 8760 0", "seek 3 8770 70", "seek 3 0 0");
		waitFor(() -> RadioService.getInstance().getIsSearch() ? 1 : 0, 0);   // the service ends a seek after its callbacks
		radio.SeekDown(8770);
		sent(3, 3, 0x22, 0x42, 0);
		mcu.send(3, 3, 0x2E, 0x22, 8);
		hears("seek 3 8750 58", "seek 3 0 0");
		radio.unregisterOnSearchResultListener(seek);
	}

	@Test
	public void stopSearchAndStereo() throws Exception {
		radio.StopSearch();
		sent(3, 4, 0);
		mcu.send(3, 5, 1);
		// The stereo flag comes from the MCU end's 3/5 frame and is polled because that frame is
		// handled on another thread.
		waitFor(() -> radio.FmGetStereo() ? 1 : 0, 1);
		sent(3, 5, 1);
		mcu.send(3, 5, 0);
		waitFor(() -> radio.FmGetStereo() ? 1 : 0, 0);
	}

	@Test
	public void regionAndBandReachTheMcuAndAreKept() throws Exception {
		radio.registerNationalRegionChangedtListener(new INationalRegionChanged.Stub() {
			@Override
			public void onNationalRegion(int region) {
				heard.add("region " + region);
			}
		});
		radio.setNationalRegion(2);       // USA: FM 87.5-108 step 100, AM 530-1710 step 10
		// Each range frame holds 0 for FM or 1 for AM, then start and end high byte first (0x222E
		// = 8750, 0x2A30 = 10800; 0x0212 = 530, 0x06AE = 1710), then two step values.
		sent(3, 6, 0, 0x22, 0x2E, 0x2A, 0x30, 100, 100);
		sent(3, 6, 1, 0x02, 0x12, 0x06, 0xAE, 10, 10);
		hears("region 2");
		assertEquals(2, radio.getNationalRegion());
		radio.setNationalRegion(3);       // region 3 also sends its saved band, unset: 0, the LW range
		// 0x1964 = 6500 and 0x1CE8 = 7400, with both steps 30.
		sent(3, 6, 0, 0x19, 0x64, 0x1C, 0xE8, 30, 30);
		hears("region 3");
		radio.FMSetBand(1);               // region 3's FM range
		// Band 1 sends 8750 to 10800 with steps 50 and 100.
		sent(3, 6, 0, 0x22, 0x2E, 0x2A, 0x30, 50, 100);
		assertEquals(1, radio.FMGetBand());
		saveStep();
		// The band and region reach the settings only through the save step, so the stored band is
		// polled after that step runs.
		waitFor(() -> settings().getBand(), 1);
		assertEquals(3, settings().getNationalRegion());
		radio.setNationalRegion(0);
		hears("region 0");
	}

	@Test
	public void localOrDistantReachesTheMcuAndIsKept() throws Exception {
		radio.SetShortrangeOrRemote(1);
		sent(3, 7, 1);
		assertEquals(1, radio.getShortrangeOrRemote());
		saveStep();
		waitFor(() -> settings().getRemote(), 1);
	}

	@Test
	public void muteReachesTheMcuAndIsReported() throws Exception {
		radio.FmVolumeMute(true);
		sent(3, 8, 1);
		// The mute getter is read straight after the call, with no reply from the MCU end awaited.
		assertTrue(radio.FmGetVolumeMute());
		radio.FmVolumeMute(false);
		sent(3, 8, 0);
		assertFalse(radio.FmGetVolumeMute());
	}
}
