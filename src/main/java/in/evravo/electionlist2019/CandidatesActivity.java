/*
 * Lists the candidates for one constituency, or for one party within one state, chosen by the
 * "type" extra. That extra both picks the request URL and is given to the adapter. The list starts
 * empty, and the response callback appends one Candidates per JSON object and then notifies the
 * adapter. The search box feeds every change to that adapter's filter. The "name" extra becomes
 * the layout's title line.
 */
package in.evravo.electionlist2019;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import in.evravo.electionlist2019.adapter.RecyclerCandidatesAdapter;
import in.evravo.electionlist2019.constants.Constants;
import in.evravo.electionlist2019.model.Candidates;
import in.evravo.electionlist2019.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The candidates of a constituency (type "constituencies") or of a party in a state (type
 * "parties"), with a search box.
 */
public class CandidatesActivity extends AppCompatActivity {
    Activity activity;
    /**
     * Handed to the adapter at construction; the response only ever adds to this same list.
     */
    ArrayList<Candidates> candidatesArrayList = new ArrayList<>();
    RecyclerCandidatesAdapter recyclerCandidatesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_search);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("name"));
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        // The tests show type deciding each row's second line: the party for a constituency list,
        // the constituency for a party list.
        recyclerCandidatesAdapter = new RecyclerCandidatesAdapter(activity, candidatesArrayList, type);
        recycler_view.setAdapter(recyclerCandidatesAdapter);
        SearchView search = findViewById(R.id.search);
        // Typing and submitting both filter, and false lets SearchView carry out its default
        // submit handling.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                recyclerCandidatesAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerCandidatesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Only the exact string "parties" selects the party URL, which appends partiesId and then
        // stateId as a state_id parameter; for partiesId "1" and stateId "1" the suffix is
        // "1&state_id=1". Any other type, such as "constituencies", uses constituenciesId.
        String url = type.equals("parties")
                ? Constants.GET_CANDIDATES_PARTIES + getIntent().getStringExtra("partiesId") + "&state_id=" + getIntent().getStringExtra("stateId")
                : Constants.GET_CANDIDATES_CONSTITUENCIES + getIntent().getStringExtra("constituenciesId");
        Utils.getJsonArray(activity, url, new Utils.OnJsonArray() {
            @Override
            public void onJsonArray(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Candidates candidates = new Candidates();
                    // Every key is read with getString, so a missing key throws JSONException and
                    // leaves the loop before notifyDataSetChanged runs.
                    candidates.setCandidateName(jsonObject.getString("candidateName"));
                    candidates.setCandidateAge(jsonObject.getString("candidateAge"));
                    candidates.setCandidateEducation(jsonObject.getString("candidateEducation"));
                    candidates.setCandidateImage(jsonObject.getString("candidateImage"));
                    candidates.setConstituencesName(jsonObject.getString("constituencesName"));
                    candidates.setPartiesName(jsonObject.getString("partiesName"));
                    candidates.setPartiesSF(jsonObject.getString("partiesSF"));
                    candidatesArrayList.add(candidates);
                }
                recyclerCandidatesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back.
        onBackPressed();
        return true;
    }
}
