/*
 * Gives every test class the same setup: one ElectionServer per class, reached through the JVM's
 * http proxy properties. It also supplies helpers that drive Robolectric's main looper until the
 * app's responses land. rows waits for an item count and lays the list out so that child views
 * exist. search types a query, waits until the filter's result is queued for the main thread, then
 * runs it. leaveWhileLoading and next cover progress dialogs and moving between screens.
 */
package in.evravo.electionlist2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.ElectionServer;

/**
 * Starts the server stand-in on a free loopback port and points the JVM's http proxy at it, so the
 * app's own URLs reach it; helpers to wait for the app's requests and read its lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerTest.WorkerThreadFilter.class)
public abstract class ServerTest {
    /** Lets a search filter on a worker thread, as on a phone, where Robolectric filters in the caller. */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
    }

    /**
     * Shared by all tests of one class; started before the first and stopped after the last.
     */
    static ElectionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ElectionServer(0);
        // With the proxy pointed here, every plain http request the app makes reaches this server,
        // whatever host its URL names.
        System.setProperty("http.proxyHost", java.net.InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's responses arrive. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 seconds. Each pass checks the condition, fails if time is
        // up, then runs all queued main-thread work, such as delivered responses.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the list to hold that many rows and lays them out. */
    static RecyclerView rows(Activity activity, final int count) throws Exception {
        final RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts adapter items, not child views, because child views exist only after the
                // layout below.
                return recyclerView.getAdapter().getItemCount() == count;
            }
        });
        // An exact 480 by 4000 pixel size gives the list room to lay out every row the tests look
        // at, so getChildAt reaches each one.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView;
    }

    /**
     * Types the query in the screen's search box. The list keeps its rows until the main thread
     * takes the filter's result, and then shows it.
     */
    static void search(Activity activity, String query) throws Exception {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // Taken before filtering, so the check below can show that the worker thread did not
        // change the adapter.
        int count = adapter.getItemCount();
        ((SearchView) activity.findViewById(R.id.search)).setQuery(query, false);
        // Waits without idling the looper, so the filter result can only sit in the queue; it is
        // polled every 5 ms for up to 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; !filterResultQueued(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // Until the looper runs the queued result, the adapter must still report the old count.
        assertEquals("rows changed off the main thread", count, adapter.getItemCount());
        // The queued result now runs on the main thread and the list changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean filterResultQueued() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Holds the queue's own lock, so the walk over mMessages does not race the worker thread
        // enqueuing its result.
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                // Filter posts its results through a handler class nested inside Filter, so a
                // message whose target is nested in Filter marks a finished filter run.
                if (m.getTarget() != null && m.getTarget().getClass().getEnclosingClass() == Filter.class) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Leaves the screen while its list loads: its progress dialog goes with it. */
    static void leaveWhileLoading(Class<? extends Activity> type) {
        // create, start and resume send the request, and the check below expects a progress
        // dialog. Leaving before idling the looper means no response has arrived, and the dialog
        // must be gone after destroy.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).create().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the latest started intent off Robolectric's queue, so each call sees the next one.
        // The intent is then built into an activity here, because Robolectric does not start it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The failure message names the class that was actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
