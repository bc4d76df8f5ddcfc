/*
 * Plain data holder for one constituency: its id, the id of its state, its name and its election
 * date, each set and returned unchanged.
 */
package in.evravo.electionlist2019.model;

public class Constituencies {

    /**
     * All four values are Strings left null until set; the election date is kept as given, with no
     * format parsed or checked.
     */
    String constituencesId, constituencesStateId, constituencesName, constituencesElectionDate;

    public String getConstituencesId() {
        return constituencesId;
    }

    public void setConstituencesId(String constituencesId) {
        this.constituencesId = constituencesId;
    }

    public String getConstituencesStateId() {
        return constituencesStateId;
    }

    public void setConstituencesStateId(String constituencesStateId) {
        this.constituencesStateId = constituencesStateId;
    }

    public String getConstituencesName() {
        return constituencesName;
    }

    public void setConstituencesName(String constituencesName) {
        this.constituencesName = constituencesName;
    }

    public String getConstituencesElectionDate() {
        return constituencesElectionDate;
    }

    public void setConstituencesElectionDate(String constituencesElectionDate) {
        this.constituencesElectionDate = constituencesElectionDate;
    }
}
