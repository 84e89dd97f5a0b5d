package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One scheme of a holder in the expiring SIP report with its SIPs.
 */
public class SIPExpireSchemeModel {
    public String schemeName;
    /**
     * Starts empty, never null, before any SIP is added.
     */
    public ArrayList<SIPExpireSchemeDetailModel> sipExpireSchemeDetailModel = new ArrayList<>();
}
