/*
 * Shows a searchable list of states fetched from a server. onCreate wires the RecyclerView to a
 * RecyclerStatesAdapter built over statesArrayList and routes every SearchView change to the
 * adapter's filter. It starts the fetch only when Utils.isInternetConnected reports a connection.
 * getStateList sends a Volley GET, turns the JSON array reply into States objects, appends them to
 * statesArrayList and then calls notifyDataSetChanged on the adapter.
 */
package in.evravo.electionlist2019;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.evravo.electionlist2019.adapter.RecyclerStatesAdapter;
import in.evravo.electionlist2019.model.States;
import in.evravo.electionlist2019.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatesActivity extends AppCompatActivity {
    Activity activity;
    TextView txt_title;
    ProgressDialog progress;
    SearchView search;
    RecyclerView recycler_view;
    /**
     * Starts empty and is filled only by the response callback in getStateList. Rows are appended
     * without clearing, so each call adds its rows after any already present.
     */
    ArrayList<States> statesArrayList=new ArrayList<>();
    RecyclerStatesAdapter recyclerStatesAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_search);
        activity = this;
        getSupportActionBar().setTitle("PAN INDIA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycler_view= findViewById(R.id.recycler_view);
        search= findViewById(R.id.search);
        txt_title= findViewById(R.id.txt_title);

        // The shared layout's title text is hidden here; the screen heading comes from the action
        // bar title set above.
        txt_title.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(mLayoutManager);
        recyclerStatesAdapter = new RecyclerStatesAdapter(activity, statesArrayList);
        recycler_view.setAdapter(recyclerStatesAdapter);
        search.setQueryHint("Search State");
        // Submit and every keystroke both re-run the adapter filter, so the list narrows while
        // typing. Returning false leaves the SearchView's own default handling in place.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                recyclerStatesAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerStatesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // With no connection no request is made, and the list stays empty with no retry from this
        // screen.
        if (Utils.isInternetConnected(activity)){
            getStateList();
        }
    }
    /**
     * Runs asynchronously: this returns at once, and the list is filled later on the main thread
     * by the Volley listener.
     */
    void getStateList() {
        // The dialog is dismissed in both the success and the error callback, or with the screen.
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // A new request queue is created on every call and handed, with the dialog, to
        // Utils.releaseOnDestroy.
        RequestQueue queue = Volley.newRequestQueue(activity);
        Utils.releaseOnDestroy(activity, pDialog, queue);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://demo.election-app.example/election_2019/public/getState",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        pDialog.dismiss();
                        // An empty body skips both parsing and the adapter refresh.
                        if (!response.equals("")) {
                            try {
                                // Expects a top-level array of objects, each with stateId and
                                // stateName; getString throws JSONException when either key is
                                // missing.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    States states=new States();
                                    states.setStateId(jsonObject.getString("stateId"));
                                    states.setStateName(jsonObject.getString("stateName"));
                                    statesArrayList.add(states);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            recyclerStatesAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", String.valueOf(error));
                Toast.makeText(activity, "something went wrong please try again after some time", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });


        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives under this id and behaves like the back button.
        if (id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
