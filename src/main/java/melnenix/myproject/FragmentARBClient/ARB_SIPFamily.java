package melnenix.myproject.FragmentARBClient;

import melnenix.myproject.Fragment.SIPFamily;

/**
 * Lists the sub-broker's live SIP totals per company: the investor's SIPFamily screen, which
 * reuses data already loaded in SIP_Scheme unless "api_call" asks for a fresh fetch.
 */
public class ARB_SIPFamily extends SIPFamily {
}
