package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A call placed to a listing's seller counts one lead for that listing on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MMCDBApp.class)
public class UtilsLeadTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("mmcarsdb.server");
        if (server != null) server.stop(0);
    }

    @Test
    public void callingASellerPostsALead() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " " + exchange.getRequestHeaders().getFirst("Authorization").startsWith("APIAuth android-app:");
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("{}".getBytes());
            }
            requests.add(request);
        });
        server.start();
        System.setProperty("mmcarsdb.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        Utils.callPhone(activity, "09420000999", 12, "Listing", true);

        assertEquals("POST /v2/leads.json?leadable_id=12&leadable_type=Listing true", requests.poll(10, TimeUnit.SECONDS));
    }
}
