/*
 * Covers StatesActivity and BaseActivity against the ElectionServer: the states list and its
 * search, opening a state, the up arrow, and the offline path. It also checks both lists of a
 * state, their search and their hand-off to CandidatesActivity. The expected data: Kerala has id 1
 * and the parties INC and CPI(M); Andhra Pradesh has id 2, two parties and one constituency,
 * Visakhapatnam, with id 3.
 */
package in.evravo.electionlist2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatesAndBaseActivityTest extends ServerTest {

    @Test
    public void statesListSearchesAndOpensAState() throws Exception {
        // Checks dialog dismissal on an abandoned load before the real run below.
        leaveWhileLoading(StatesActivity.class);
        StatesActivity states = Robolectric.buildActivity(StatesActivity.class).setup().get();
        RecyclerView list = rows(states, 2);
        assertEquals("Kerala", text(list.getChildAt(0), R.id.txt_state_name));

        // A lower-case query finds "Andhra Pradesh", so the states search ignores case.
        search(states, "andhra");
        list = rows(states, 1);
        list.getChildAt(0).performClick();
        BaseActivity state = next(states, BaseActivity.class);
        // The row passes the state's id and name as separate extras, which BaseActivity reads back
        // as its title.
        assertEquals("2", state.getIntent().getStringExtra("stateId"));
        assertEquals("Andhra Pradesh", state.getSupportActionBar().getTitle());

        // The up arrow goes back, in StatesActivity's way and in the new screens' own way.
        shadowOf(state).clickMenuItem(android.R.id.home);
        assertTrue(state.isFinishing());
        shadowOf(states).clickMenuItem(android.R.id.home);
        assertTrue(states.isFinishing());
    }

    @Test
    public void offlineStatesListShowsToastAndSendsNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // setup alone is enough: the offline check and its toast happen during creation, so
        // nothing waits on the looper.
        Robolectric.buildActivity(StatesActivity.class).setup();
        assertEquals("make sure your internet connection is active and try again", ShadowToast.getTextOfLatestToast());
        // getStateList() shows its progress dialog before it sends the request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void partiesOfTheStateSearchByNameOrShortFormAndOpenCandidates() throws Exception {
        // Parties load into view first, because BaseActivity shows the parties list on start.
        BaseActivity state = Robolectric.buildActivity(BaseActivity.class, stateIntent("1", "Kerala")).setup().get();
        RecyclerView list = rows(state, 2);
        assertEquals("INC", text(list.getChildAt(0), R.id.txt_parties_name));
        assertEquals("CPI(M)", text(list.getChildAt(1), R.id.txt_parties_name));

        // "marxist" matches only the full name of CPI(M), and "inc" only the short form INC, so
        // party search looks at both. The second search starts again from the whole list, not from
        // the one row left by the first.
        search(state, "marxist");
        assertEquals("CPI(M)", text(rows(state, 1).getChildAt(0), R.id.txt_parties_name));
        search(state, "inc");
        list = rows(state, 1);
        assertEquals("INC", text(list.getChildAt(0), R.id.txt_parties_name));

        // A party row starts CandidatesActivity with type "parties", the party id, the state id
        // BaseActivity was given, and the full party name as the title.
        list.getChildAt(0).performClick();
        Intent candidates = next(state, CandidatesActivity.class).getIntent();
        assertEquals("parties", candidates.getStringExtra("type"));
        assertEquals("1", candidates.getStringExtra("partiesId"));
        assertEquals("1", candidates.getStringExtra("stateId"));
        assertEquals("Indian National Congress", candidates.getStringExtra("name"));
    }

    @Test
    public void constituenciesOfTheStateShowDateSearchAndOpenCandidates() throws Exception {
        BaseActivity state = Robolectric.buildActivity(BaseActivity.class, stateIntent("2", "Andhra Pradesh")).setup().get();
        // The parties list is shown first, and its two rows confirm the screen has loaded before
        // switching.
        rows(state, 2);
        // Swaps to the constituencies adapter, which disables this button and enables the parties
        // one.
        state.findViewById(R.id.btn_constituencies).performClick();
        RecyclerView list = rows(state, 1);
        assertEquals("Visakhapatnam", text(list.getChildAt(0), R.id.txt_constituencies_name));
        assertEquals("11 Apr 2019", text(list.getChildAt(0), R.id.txt_election_date));

        // "wayanad" is a Kerala seat, so Andhra's list filters to zero rows, and the next search
        // restores a row from the full list.
        search(state, "wayanad");
        rows(state, 0);
        search(state, "visakha");
        rows(state, 1).getChildAt(0).performClick();
        // A constituency row passes type "constituencies", its id and its name.
        Intent candidates = next(state, CandidatesActivity.class).getIntent();
        assertEquals("constituencies", candidates.getStringExtra("type"));
        assertEquals("3", candidates.getStringExtra("constituenciesId"));
        assertEquals("Visakhapatnam", candidates.getStringExtra("name"));
    }

    private static Intent stateIntent(String stateId, String stateName) {
        return new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("stateId", stateId).putExtra("stateName", stateName);
    }
}
