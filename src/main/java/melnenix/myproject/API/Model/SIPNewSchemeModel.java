package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One scheme of a holder in the new SIP report with its registrations.
 */
public class SIPNewSchemeModel {
    public String schemeName;
    /**
     * Created empty, so no null check is needed before adding.
     */
    public ArrayList<SIPNewSchemeDetailModel> sipNewSchemeDetailModel = new ArrayList<>();
}
