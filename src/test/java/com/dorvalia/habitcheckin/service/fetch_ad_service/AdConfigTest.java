/*
 * Checks that the ad-config fetch job is scheduled only once the user has agreed to the policy.
 * Only a successful response to FetchADJobService stores its ScreenRecording value;
 * FetchAdService, a code-1 body and an HTTP 500 each leave the stored value unchanged. A
 * MockWebServer set as the JVM's HTTP proxy answers requests in the order its responses were
 * queued, and each service's request is read only after that service stops itself.
 */
package com.dorvalia.habitcheckin.service.fetch_ad_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dorvalia.habitcheckin.TestSupport;
import com.dorvalia.habitcheckin.sp.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The ad config fetch. The app's URL stays; the test JVM sends plain HTTP through a proxy that is
 * the stand-in server, so the request for adconfig.example reaches it unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * A request sent through a proxy carries the absolute URL in its request line, so contains()
     * matches this whole string. A direct request would carry only the path.
     */
    private static final String CONF_URL = "http://adconfig.example/json/conf.json";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM do not send requests to a server that has
        // been shut down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private String runs(Service service) throws Exception {
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // takeRequest blocks until a request arrives and removes it from the queue, so every call
        // here must match exactly one queued response.
        return server.takeRequest().getRequestLine();
    }

    @Test
    public void startWithConsentFetchesAndStoresTheInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // JobIntentService keeps each service's enqueuer, with an earlier test's scheduler, in a static.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // Cancelling earlier jobs keeps a job left by another test from satisfying the
        // getPendingJob checks.
        jobs.cancelAll();
        // The first onCreate runs before consent and must schedule nothing. The second one, after
        // setAgreePolicy(true), must schedule the job.
        app.onCreate();
        assertNull(jobs.getPendingJob(FetchADJobService.JOB_ID));
        SPManager.INSTANCE.setAgreePolicy(true);
        app.onCreate();
        JobInfo job = jobs.getPendingJob(FetchADJobService.JOB_ID);
        assertEquals(FetchADJobService.class.getName(), job.getService().getClassName());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"ScreenRecording\":42}}"));
        FetchADJobService fetch = Robolectric.buildService(FetchADJobService.class).create().get();
        // onHandleWork is called directly on the test thread instead of going through the
        // scheduler.
        fetch.onHandleWork(new Intent());
        // Stored before the work returns, so the job is not taken as done before the response.
        assertEquals(42, SPManager.INSTANCE.getFetchADTime());
        assertTrue(runs(fetch).contains(CONF_URL));

        // The old service only logs what it gets.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"ScreenRecording\":7}}"));
        FetchAdService log = Robolectric.buildService(FetchAdService.class).create().startCommand(0, 1).get();
        assertTrue(runs(log).contains(CONF_URL));
        // This is still 42 from the first fetch, not the 7 in this response.
        assertEquals(42, SPManager.INSTANCE.getFetchADTime());

        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        FetchADJobService noData = Robolectric.buildService(FetchADJobService.class).create().get();
        noData.onHandleWork(new Intent());
        runs(noData);
        // A body with code 1 and no data leaves the stored value at 42.
        assertEquals(42, SPManager.INSTANCE.getFetchADTime());

        server.enqueue(new MockResponse().setResponseCode(500));
        FetchADJobService failing = Robolectric.buildService(FetchADJobService.class).create().get();
        failing.onHandleWork(new Intent());
        runs(failing);
        // An HTTP 500 also leaves the stored value at 42.
        assertEquals(42, SPManager.INSTANCE.getFetchADTime());
    }
}
