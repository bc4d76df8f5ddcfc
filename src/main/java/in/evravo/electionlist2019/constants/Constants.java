/*
 * Holds the server endpoints and keys shared by the app. Most URLs end in a query parameter and
 * "=", so callers append an id: GET_PARTIES + "5" asks for the parties of state id 5. GET_STATE
 * and GET_NOTIFICATION take no parameter.
 */
package in.evravo.electionlist2019.constants;

public class Constants {

    public static final String BASE_URL = "http://demo.voterlist.example/election_2019/public/";
    public static final String GET_STATE = BASE_URL + "getState";
    public static final String GET_PARTIES = BASE_URL + "getParties?state_id=";
    public static final String GET_CONSTITUENCIES = BASE_URL + "getConstituences?state_id=";
    public static final String GET_CANDIDATES_PARTIES = BASE_URL + "getCandidates?parties_id=";
    public static final String GET_CANDIDATES_CONSTITUENCIES = BASE_URL + "getCandidates?constituences_id=";
    public static final String GET_NOTIFICATION = BASE_URL + "getPushNotification";

    public static final String PREF = "electionList";
    public static final String IS_UPDATED = "isUpdated";

    public static final int REQUEST_PERMISSION_CODE = 100;
}
