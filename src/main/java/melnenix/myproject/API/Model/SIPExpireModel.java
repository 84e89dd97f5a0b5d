package melnenix.myproject.API.Model;

import java.util.ArrayList;

/**
 * One holder (DEPNAME) of the expiring SIP report with that holder's schemes.
 */
public class SIPExpireModel {
    public String depName;
    /**
     * Initialised empty, so a holder with no schemes iterates safely.
     */
    public ArrayList<SIPExpireSchemeModel> sipExpireSchemeModel = new ArrayList<>();
}
