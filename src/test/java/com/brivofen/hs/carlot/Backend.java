package com.brivofen.hs.carlot;

import static org.junit.Assert.fail;

import com.hs.http.Http;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.Server;

/** Test rule: a fresh stubs/server on a free port, with the app's addresses pointed at it. */
public class Backend extends ExternalResource {
    public Server server;

    @Override
    protected void before() {
        server = Server.start(0);
        pointAppAt(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The setting the app reads its addresses from (HttpAddress's statics). */
    public static void pointAppAt(String base) {
        Http.URL_HTTP = base + "app/";
        Http.URL_H5 = base + "app/html/";
        Http.URL_WEBSITE = base;
        Http.URL_H5_PROMPT = base + "business/prompt.html";
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
