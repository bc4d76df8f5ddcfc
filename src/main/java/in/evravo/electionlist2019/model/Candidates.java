/*
 * Plain data holder for one candidate, filled through setters and read through getters with no
 * checks or conversions. Besides the candidate's own data it carries the constituency name, the
 * party name and the partiesSF value, so one object holds both the ids and the matching names.
 */
package in.evravo.electionlist2019.model;

public class Candidates {

    /**
     * Every field, ids and age included, is a String with package-private access, so classes in
     * this package can also set it directly; a field never set stays null and its getter returns
     * null.
     */
    String candidateID, candidateStateId, candidateName, candidateConstituencesId, candidatePartyId,
            candidateAge, candidateImage, candidateEducation, constituencesName, partiesName, partiesSF;

    public String getCandidateID() {
        return candidateID;
    }

    public void setCandidateID(String candidateID) {
        this.candidateID = candidateID;
    }

    public String getCandidateStateId() {
        return candidateStateId;
    }

    public void setCandidateStateId(String candidateStateId) {
        this.candidateStateId = candidateStateId;
    }

    public String getCandidateConstituencesId() {
        return candidateConstituencesId;
    }

    public void setCandidateConstituencesId(String candidateConstituencesId) {
        this.candidateConstituencesId = candidateConstituencesId;
    }

    public String getCandidatePartyId() {
        return candidatePartyId;
    }

    public void setCandidatePartyId(String candidatePartyId) {
        this.candidatePartyId = candidatePartyId;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public String getCandidateImage() {
        return candidateImage;
    }

    public void setCandidateImage(String candidateImage) {
        this.candidateImage = candidateImage;
    }

    /**
     * Age comes back as the stored text; a caller that needs a number must parse it and handle
     * text that isn't one.
     */
    public String getCandidateAge() {
        return candidateAge;
    }

    public void setCandidateAge(String candidateAge) {
        this.candidateAge = candidateAge;
    }

    public String getCandidateEducation() {
        return candidateEducation;
    }

    public void setCandidateEducation(String candidateEducation) {
        this.candidateEducation = candidateEducation;
    }

    public String getConstituencesName() {
        return constituencesName;
    }

    public void setConstituencesName(String constituencesName) {
        this.constituencesName = constituencesName;
    }

    public String getPartiesName() {
        return partiesName;
    }

    public void setPartiesName(String partiesName) {
        this.partiesName = partiesName;
    }

    public String getPartiesSF() {
        return partiesSF;
    }

    public void setPartiesSF(String partiesSF) {
        this.partiesSF = partiesSF;
    }
}
