package com.example.jawad.khateblab;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.example.jawad.khateblab.Utilities.Utl;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;

import backend.LabBackend;

/**
 * Test helper: points the app at the backend stand-in of stubs/, or at a port where nothing
 * listens, and waits for the app's requests to end.
 */
public final class TestBackend {
    private static HttpServer server;

    /** Starts the stand-in once, on a free loopback port, and points Utl.Mainurl at it. */
    public static void use() throws IOException {
        if (server == null)
            server = LabBackend.start(0, "stubs/labdata.txt");
        Utl.Mainurl = "http://127.0.0.1:" + server.getAddress().getPort() + LabBackend.BASE;
    }

    /** Points Utl.Mainurl at a loopback port that nothing listens on. */
    public static void useNone() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            Utl.Mainurl = "http://127.0.0.1:" + socket.getLocalPort() + LabBackend.BASE;
        }
    }

    /** Runs the main looper until every AsyncTask has ended and its result is shown. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
