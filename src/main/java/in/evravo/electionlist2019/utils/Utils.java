/*
 * Shared helpers for screens that load data: a connectivity check that also tells the user when
 * offline, and a Volley GET that parses a JSON array and hands it to a callback. getJsonArray
 * calls isInternetConnected first, then ties its dialog and queue to the activity's lifecycle
 * through releaseOnDestroy before queuing the request. The activity given must implement
 * LifecycleOwner, because releaseOnDestroy casts it.
 */
package in.evravo.electionlist2019.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network at all gives
        // false and shows the toast.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            String msg = "make sure your internet connection is active and try again";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }

    /**
     * Loads the JSON array at url as StatesActivity.getStateList() loads the states: no request
     * without a connection, a progress dialog while loading, the same toast on an error. An empty
     * body is skipped. The dialog and the queue go with the screen.
     */
    public static void getJsonArray(final Activity activity, String url, final OnJsonArray onJsonArray) {
        if (!isInternetConnected(activity)) {
            return;
        }
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Each call makes its own queue, so separate calls never share or cancel one another's
        // requests.
        RequestQueue queue = Volley.newRequestQueue(activity);
        releaseOnDestroy(activity, pDialog, queue);
        queue.add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        pDialog.dismiss();
                        // An empty body skips the callback; a body that isn't a JSON array, or a
                        // JSONException thrown by the callback, is caught below and only printed.
                        if (!response.equals("")) {
                            try {
                                onJsonArray.onJsonArray(new JSONArray(response));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", String.valueOf(error));
                Toast.makeText(activity, "something went wrong please try again after some time", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        }));
    }

    /** Dismisses the loading dialog and stops the queue's threads when the screen is destroyed. */
    public static void releaseOnDestroy(Activity activity, final ProgressDialog pDialog, final RequestQueue queue) {
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
            // Dismissing a dialog that onResponse or onErrorResponse already dismissed has no
            // effect, so this holds whether or not the request finished.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void release() {
                pDialog.dismiss();
                queue.stop();
            }
        });
    }

    public interface OnJsonArray {
        /**
         * Implementations may throw JSONException while reading fields; getJsonArray catches it so
         * the response listener does not fail.
         */
        void onJsonArray(JSONArray jsonArray) throws JSONException;
    }
}
