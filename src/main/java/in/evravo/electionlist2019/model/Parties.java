/*
 * Plain data holder for one party: name, id, symbol, state id and partiesSF, each set and returned
 * unchanged.
 */
package in.evravo.electionlist2019.model;

public class Parties {

    /**
     * All values are package-private Strings that stay null until set; the symbol is stored as
     * text only, with nothing here loading or checking it.
     */
    String partiesName, partiesId, partiesSymbol, partiesStateId, partiesSF;

    public String getPartiesName() {
        return partiesName;
    }

    public void setPartiesName(String partiesName) {
        this.partiesName = partiesName;
    }

    public String getPartiesId() {
        return partiesId;
    }

    public void setPartiesId(String partiesId) {
        this.partiesId = partiesId;
    }

    public String getPartiesSymbol() {
        return partiesSymbol;
    }

    public void setPartiesSymbol(String partiesSymbol) {
        this.partiesSymbol = partiesSymbol;
    }

    public String getPartiesStateId() {
        return partiesStateId;
    }

    public void setPartiesStateId(String partiesStateId) {
        this.partiesStateId = partiesStateId;
    }

    public String getPartiesSF() {
        return partiesSF;
    }

    public void setPartiesSF(String partiesSF) {
        this.partiesSF = partiesSF;
    }
}
