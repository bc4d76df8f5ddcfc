/*
 * Builds one state's screen from the stateId and stateName extras. It fetches that state's parties
 * and its constituencies into two lists, each with its own adapter, and one RecyclerView shows one
 * adapter at a time. Both requests start in onCreate, so both lists fill when their responses
 * arrive, whichever list is on screen. showList swaps the adapter, flips which button is enabled
 * and reapplies the current search text. The search listener filters whichever adapter the view
 * holds at that moment.
 */
package in.evravo.electionlist2019;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.Filterable;

import in.evravo.electionlist2019.adapter.RecyclerConstituenciesAdapter;
import in.evravo.electionlist2019.adapter.RecyclerPartiesAdapter;
import in.evravo.electionlist2019.constants.Constants;
import in.evravo.electionlist2019.model.Constituencies;
import in.evravo.electionlist2019.model.Parties;
import in.evravo.electionlist2019.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A state's screen: its parties or its constituencies, one list at a time as the two buttons
 * choose, with one search box that filters the list shown.
 */
public class BaseActivity extends AppCompatActivity {
    Activity activity;
    SearchView search;
    RecyclerView recycler_view;
    Button btn_parties, btn_constituencies;
    /**
     * The adapters are built on these same two lists in onCreate, so the callbacks only add rows
     * in place and never assign a new list.
     */
    ArrayList<Parties> partiesArrayList = new ArrayList<>();
    ArrayList<Constituencies> constituenciesArrayList = new ArrayList<>();
    RecyclerPartiesAdapter recyclerPartiesAdapter;
    RecyclerConstituenciesAdapter recyclerConstituenciesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        activity = this;
        // Appended unencoded to both request URLs, and given to the parties adapter, which the
        // tests show passing it on to CandidatesActivity as its stateId.
        String stateId = getIntent().getStringExtra("stateId");
        getSupportActionBar().setTitle(getIntent().getStringExtra("stateName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycler_view = findViewById(R.id.recycler_view);
        search = findViewById(R.id.search);
        btn_parties = findViewById(R.id.btn_parties);
        btn_constituencies = findViewById(R.id.btn_constituencies);
        // The action bar already carries the state name, so the layout's own title line is hidden.
        findViewById(R.id.txt_title).setVisibility(View.GONE);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        // Both adapters must exist before the first showList call, because showList decides the
        // buttons by comparing against recyclerPartiesAdapter.
        recyclerPartiesAdapter = new RecyclerPartiesAdapter(activity, partiesArrayList, stateId);
        recyclerConstituenciesAdapter = new RecyclerConstituenciesAdapter(activity, constituenciesArrayList);
        // Parties is the first list shown, so btn_parties starts disabled and btn_constituencies
        // enabled.
        showList(recyclerPartiesAdapter);
        btn_parties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(recyclerPartiesAdapter);
            }
        });
        btn_constituencies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(recyclerConstituenciesAdapter);
            }
        });
        // Both callbacks cast whatever adapter is current to Filterable, so every adapter handed
        // to showList has to implement it. Returning false leaves the SearchView's default submit
        // handling in place.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((Filterable) recycler_view.getAdapter()).getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) recycler_view.getAdapter()).getFilter().filter(newText);
                return false;
            }
        });
        // Each object must carry all four keys: getString throws JSONException on a missing one,
        // and the callback declares that exception rather than catching it.
        Utils.getJsonArray(activity, Constants.GET_PARTIES + stateId, new Utils.OnJsonArray() {
            @Override
            public void onJsonArray(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Parties parties = new Parties();
                    parties.setPartiesId(jsonObject.getString("partiesId"));
                    parties.setPartiesName(jsonObject.getString("partiesName"));
                    parties.setPartiesSF(jsonObject.getString("partiesSF"));
                    parties.setPartiesSymbol(jsonObject.getString("partiesSymbol"));
                    partiesArrayList.add(parties);
                }
                // One notify after the loop redraws the list once for the whole batch, even when
                // the parties list is not the one on screen.
                recyclerPartiesAdapter.notifyDataSetChanged();
            }
        });
        // The same pattern for constituencies, with the keys read exactly as the server spells
        // them.
        Utils.getJsonArray(activity, Constants.GET_CONSTITUENCIES + stateId, new Utils.OnJsonArray() {
            @Override
            public void onJsonArray(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Constituencies constituencies = new Constituencies();
                    constituencies.setConstituencesId(jsonObject.getString("constituencesId"));
                    constituencies.setConstituencesName(jsonObject.getString("constituencesName"));
                    constituencies.setConstituencesElectionDate(jsonObject.getString("constituencesElectionDate"));
                    constituenciesArrayList.add(constituencies);
                }
                recyclerConstituenciesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows one of the two lists, filtered by the search box's query. The button of the list shown
     * is disabled.
     */
    void showList(RecyclerView.Adapter adapter) {
        // Swapping adapters shows the other list's own rows. The filter call after the buttons
        // then reapplies the text already typed, so both lists honour the same search.
        recycler_view.setAdapter(adapter);
        // Both flags come from one comparison: the parties adapter gives parties false and
        // constituencies true, and any other adapter gives the opposite.
        btn_parties.setEnabled(adapter != recyclerPartiesAdapter);
        btn_constituencies.setEnabled(adapter == recyclerPartiesAdapter);
        ((Filterable) adapter).getFilter().filter(search.getQuery());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back and finishes this screen; the states test checks isFinishing
        // after clicking home.
        onBackPressed();
        return true;
    }
}
