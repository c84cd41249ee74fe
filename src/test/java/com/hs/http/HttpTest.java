/*
 * Tests Http's request methods against the fake backend and a small local server, checking which
 * of four callback kinds a Recorder receives. The kinds are success with parsed beans, failure
 * carrying the server's message, noNetwork when no connection is active, and unknownError when the
 * data does not match the expected shape. Recorder.await blocks until a callback arrives and
 * returns the recorded call. The value and onMainThread are kept on the Recorder and read after
 * await.
 */
package com.hs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Recorder;
import com.hs.data.AreaFromCity;
import com.hs.data.CityBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @Rule public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Http http = new Http();

    @Test
    public void okReplyReachesSuccessWithTheParsedType() {
        Recorder cities = new Recorder();
        http.getCity(app, cities);
        assertEquals("success", cities.await().kind);
        List<?> list = (List<?>) cities.value;
        assertTrue(list.size() > 1);
        // The first city's code feeds the area request, so the second call depends on the first.
        CityBean city = (CityBean) list.get(0);

        Recorder areas = new Recorder();
        // The bean holds cCode as a string, but the area request takes an int, so it is parsed
        // here.
        http.getAreaForCity(app, Integer.parseInt(city.getcCode()), areas);
        assertEquals("success", areas.await().kind);
        List<?> got = (List<?>) areas.value;
        assertTrue(!got.isEmpty());
        // The areas are compared in order against the seeded city with the same code.
        for (Data.City c : backend.server.getData().cities) {
            if (!c.cCode.equals(city.getcCode())) continue;
            assertEquals(c.areas.size(), got.size());
            for (int i = 0; i < got.size(); i++) {
                assertEquals(c.areas.get(i).aCode, ((AreaFromCity) got.get(i)).getaCode());
            }
        }
    }

    @Test
    public void failedReplyReachesFailureWithTheServersMessage() {
        Recorder r = new Recorder();
        // No user with this id exists in the seeded data.
        http.getUserInfo(app, "999999", r);
        assertEquals("failure", r.await().kind);
        assertEquals("用户不存在", r.value);
    }

    @Test
    public void noConnectionReachesNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is answered as noNetwork.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder r = new Recorder();
        http.getCity(app, r);
        assertEquals("noNetwork", r.await().kind);
    }

    @Test
    public void dataOfTheWrongShapeReachesUnknownError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", exchange -> {
            // The reply is marked as a success, but its data is an object where the city request
            // expects a list.
            byte[] body = "{\"success\":true,\"message\":\"\",\"data\":{\"cName\":\"x\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        odd.start();
        try {
            // The app's requests are sent to this server for the rest of the test.
            Backend.pointAppAt("http://127.0.0.1:" + odd.getAddress().getPort() + "/");
            Recorder r = new Recorder();
            http.getCity(app, r);
            assertEquals("unknownError", r.await().kind);
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            odd.stop(0);
        }
    }

    @Test
    public void callbackComesOnTheMainThreadWhenRequestedFromAnother() throws Exception {
        Recorder r = new Recorder();
        // The request is made from a background thread, and join makes sure the call has been
        // issued before await starts waiting.
        Thread worker = new Thread(() -> http.getSystemHome(app, r));
        worker.start();
        worker.join();
        assertEquals("success", r.await().kind);
        // The callback is still delivered on the main thread.
        assertTrue(r.onMainThread);
    }
}
