/*
 * Holds one state's id and name as strings; it is not Serializable, so screens pass its fields as
 * separate extras.
 */
package in.evravo.electionlist2019.model;

public class States {

    String stateId, stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
