/*
 * Starts CandidatesActivity against the ElectionServer in both of its modes, checks each row's
 * three text lines, then searches. The expected rows show how rows are built. For a constituency,
 * the second line is the short form with the party name in brackets; for a party, it is the
 * constituency name. Age and education lines appear only when present.
 */
package in.evravo.electionlist2019;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CandidatesActivityTest extends ServerTest {

    @Test
    public void constituencyCandidatesShowPartyAgeAndEducationAndSearchByShortForm() throws Exception {
        CandidatesActivity candidates = start(new Intent().putExtra("type", "constituencies")
                .putExtra("name", "Thiruvananthapuram").putExtra("constituenciesId", "1"));
        assertEquals("Thiruvananthapuram", text(candidates.findViewById(android.R.id.content), R.id.txt_title));
        // rows waits until the response has put two rows in the adapter, then lays them out so
        // that getChildAt works.
        RecyclerView list = rows(candidates, 2);
        assertRow(list.getChildAt(0), "Anil Kumar", "INC ( Indian National Congress )", "Age : 52\nEducation : Post Graduate");
        // No age line here: an absent age leaves out its line rather than printing an empty label.
        assertRow(list.getChildAt(1), "Beena Thomas", "CPI(M) ( Communist Party of India (Marxist) )", "Education : Graduate");

        // "cpi" matches the short form "CPI(M)" regardless of case; neither this candidate's name
        // nor the full party name contains it.
        search(candidates, "cpi");
        assertEquals("Beena Thomas", text(rows(candidates, 1).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void partyCandidatesOfOneStateShowConstituencyAndSearchByIt() throws Exception {
        CandidatesActivity candidates = start(new Intent().putExtra("type", "parties")
                .putExtra("name", "Indian National Congress").putExtra("partiesId", "1").putExtra("stateId", "1"));
        RecyclerView list = rows(candidates, 2);
        assertRow(list.getChildAt(0), "Anil Kumar", "Thiruvananthapuram", "Age : 52\nEducation : Post Graduate");
        // An empty third line means neither age nor education is shown for this candidate.
        assertRow(list.getChildAt(1), "Chandran Nair", "Wayanad", "");

        // The search matches the constituency name, and only this candidate stands in Wayanad.
        search(candidates, "wayanad");
        assertEquals("Chandran Nair", text(rows(candidates, 1).getChildAt(0), R.id.txt_name));
    }

    private static CandidatesActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandidatesActivity.class).putExtras(extras);
        // setup runs create, start, resume and the first layout, and the request is sent during
        // creation.
        return Robolectric.buildActivity(CandidatesActivity.class, intent).setup().get();
    }

    private static void assertRow(View row, String name, String partyLine, String ageAndEducation) {
        assertEquals(name, text(row, R.id.txt_name));
        assertEquals(partyLine, text(row, R.id.txt_party_name));
        assertEquals(ageAndEducation, text(row, R.id.txt_age_and_edu));
    }
}
