/*
 * The codes hub downloads the pincode database from the address in the system property
 * app.jni.data, showing a progress dialog, and opens PincodeActivity when done. Downloads and
 * searches finish off the main thread, so until idles the main looper and sleeps until a condition
 * holds. openPincodeSearch repeats the first test's download, so each search test starts with a
 * database.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.CodeActivity;
import com.app.live.mobile.location.ui.Activity.PincodeActivity;
import com.app.live.mobile.location.ui.Activity.SearchPincodeCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import app.dialer.PinCodeAdapter;
import downloader.Downloader;
import model.PinCode;
import state.DownloadStatus;

/**
 * Pincode lookup: the codes hub downloads the post-office database from the local server, then
 * PincodeActivity searches it by pincode or by city and SearchPincodeCityActivity lists the offices.
 */
@RunWith(RobolectricTestRunner.class)
public class PincodeTest {
    @Test
    public void firstTapDownloadsTheDatabaseAndTheNextTapOpensPincodeSearch() {
        Screens.startServer();
        CodeActivity codes = Robolectric.buildActivity(CodeActivity.class).setup().get();
        codes.findViewById(R.id.iv_pin_code).performClick();
        // The dialog is up right after the tap, before the download has finished.
        assertTrue(codes.progressDialog.isShowing());

        // until returns once an intent has been started, that is after the download ends and the
        // search screen opens.
        Intent started = until(() -> Screens.nextStarted(codes));
        assertEquals(PincodeActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(codes.progressDialog.isShowing());
        // The dialog is closed, but its text keeps the last progress, such as Please wait... 40 %.
        assertTrue(codes.progressText.getText().toString().matches("Please wait\\.\\.\\. \\d+ %"));
        // The saved database has exactly the length of the served file.
        assertEquals(new File("stubs/server/data/pincode_finder.sqlite").length(),
                codes.getDatabasePath("pincode_finder.sqlite").length());

        // The database now exists, so this tap opens the search screen at once.
        Screens.click(codes, R.id.iv_pin_code);
        assertEquals(PincodeActivity.class.getName(), Screens.nextStarted(codes).getComponent().getClassName());
    }

    @Test
    public void searchByPincodeShowsItsPostOffices() {
        PincodeActivity pincode = openPincodeSearch();
        Screens.click(pincode, R.id.tv_find_by_pin_code);
        ((TextView) pincode.findViewById(R.id.autotv_pin_codecode)).setText("412205");
        Screens.click(pincode, R.id.tv_search_pin_code);
        SearchPincodeCityActivity results = (SearchPincodeCityActivity) Screens.next(pincode);

        // Both offices of 412205 are listed, in this order.
        assertEquals(List.of("Khed Shivapur 412205", "Kondhanpur 412205"), rows(results));
    }

    @Test
    public void searchByCityListsTheOfficesOfThatDistrict() {
        PincodeActivity pincode = openPincodeSearch();
        // The pincode field offers 35 suggestions, and the city field's first one is Parliament
        // Street.
        assertEquals(35, pincode.Autotv_pin_code.getAdapter().getCount());
        assertEquals("Parliament Street", pincode.Autotv_pin_city.getAdapter().getItem(0));
        // The city is typed in lower case.
        pincode.Autotv_pin_city.setText("pune");
        Screens.click(pincode, R.id.tv_search_pin_city);
        SearchPincodeCityActivity results = (SearchPincodeCityActivity) Screens.next(pincode);

        assertEquals(List.of("Pune City 411002", "Deccan Gymkhana 411004", "Kothrud 411038", "Hadapsar 411028",
                "Khed Shivapur 412205", "Kondhanpur 412205"), rows(results));
        Screens.click(results, R.id.search_button);
        // Opening the search hides the back layout; closing it shows the back layout and the title
        // again.
        assertEquals(View.GONE, results.backLayout.getVisibility());
        Screens.click(results, R.id.search_close_btn);
        assertEquals(View.VISIBLE, results.backLayout.getVisibility());
        assertEquals(View.VISIBLE, results.titleView.getVisibility());
        // setQuery without submit still filters the list, here down to the one matching office.
        results.searchView.setQuery("koth", false);
        assertEquals(List.of("Kothrud 411038"), rows(results));
    }

    @Test
    public void aTapWhileTheDownloadRunsPausesIt() throws Exception {
        Screens.startServer();
        CountDownLatch tapped = new CountDownLatch(1);
        // Port 0 takes any free port; the backlog is 1 and the socket listens on loopback only,
        // because the test makes one request.
        ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Serves the first part of a file, then more only once the test has tapped again.
        Thread server = new Thread(() -> {
            try (Socket socket = stalling.accept(); OutputStream out = socket.getOutputStream()) {
                // Announces 20000 bytes but sends only 8000 at first, and 8000 of 20000 is the 40
                // % the test waits for.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 20000\r\n\r\n".getBytes());
                out.write(new byte[8000]);
                out.flush();
                // The rest is held back until the second tap has been made.
                tapped.await();
                // Another 8000 brings the total to 16000 of the 20000 announced, and then the
                // socket closes, so the body never completes.
                out.write(new byte[8000]);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a server stuck in accept or await cannot keep the JVM running.
        server.setDaemon(true);
        server.start();
        CodeActivity codes = codesDownloadingFrom("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + stalling.getLocalPort() + "/pincode_finder.sqlite");
        Screens.click(codes, R.id.iv_pin_code);
        until(() -> codes.progressText.getText().toString().endsWith("40 %"));
        // The id of the running download, compared after the second tap.
        int download = codes.downloadId;

        Screens.click(codes, R.id.iv_pin_code);
        // The second tap keeps the same download and only pauses it.
        assertEquals(download, codes.downloadId);
        assertSame(DownloadStatus.PAUSED, Downloader.getStatus(download));
        tapped.countDown();
        server.join();
        stalling.close();
        // The download stays paused after the server has sent the rest and closed, and no database
        // file is written.
        assertSame(DownloadStatus.PAUSED, Downloader.getStatus(download));
        assertFalse(codes.getDatabasePath("pincode_finder.sqlite").exists());
    }

    @Test
    public void aRefusedDownloadClosesThePleaseWaitDialog() {
        Screens.startServer();
        // Points at a file name the server does not have, so the download is refused.
        CodeActivity codes = codesDownloadingFrom(System.getProperty("app.jni.data").replace("pincode_finder", "missing"));
        Screens.click(codes, R.id.iv_pin_code);
        until(() -> !codes.progressDialog.isShowing());
        // Nothing is started after the dialog closes.
        assertNull(Screens.nextStarted(codes));
    }

    /** The codes hub, started while the database address points at the given one. */
    static CodeActivity codesDownloadingFrom(String url) {
        // The property is swapped only around setup, which is when the hub takes the address. It
        // is restored in finally, so later hubs download the served database.
        String dataUrl = System.getProperty("app.jni.data");
        System.setProperty("app.jni.data", url);
        try {
            return Robolectric.buildActivity(CodeActivity.class).setup().get();
        } finally {
            System.setProperty("app.jni.data", dataUrl);
        }
    }

    /** The download of the first test, then the pincode screen it opens, loaded. */
    static PincodeActivity openPincodeSearch() {
        Screens.startServer();
        CodeActivity codes = Robolectric.buildActivity(CodeActivity.class).setup().get();
        Screens.click(codes, R.id.iv_pin_code);
        Intent started = until(() -> Screens.nextStarted(codes));
        // The started intent is used to build the pincode screen, as the hub launched it.
        PincodeActivity pincode = Robolectric.buildActivity(PincodeActivity.class, started).setup().get();
        until(() -> !pincode.progressDialog.isShowing());
        return pincode;
    }

    /** Office name and pincode of each row that the results list shows, once it shows them. */
    static List<String> rows(SearchPincodeCityActivity results) {
        // Waits until the results list has its adapter, which is set only once the search has run.
        PinCodeAdapter list = until(() -> (PinCodeAdapter) results.resultList.getAdapter());
        List<String> rows = new ArrayList<>();
        // Reads the adapter's pinCodes field, which holds the rows it shows.
        for (PinCode office : list.pinCodes) {
            rows.add(office.officeName + " " + office.pincode);
        }
        return rows;
    }

    /** Runs the main looper, waiting for background work, until the value is there (not null or false). */
    static <T> T until(Supplier<T> value) {
        // Up to 500 rounds of 100 ms main-looper time and 20 ms real sleep, so at least about ten
        // seconds of wall time, before timing out.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            // Boolean.FALSE counts as not there yet, so a boolean condition can be waited on as
            // well as an object.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
