package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One holder of the new SIP report with that holder's schemes, in the order first seen.
 */
public class SIPNewModel {
    public String holderName;
    /**
     * ArrayList keeps insertion order, so schemes stay in the order added.
     */
    public ArrayList<SIPNewSchemeModel> sipNewSchemeModel = new ArrayList<>();
}
