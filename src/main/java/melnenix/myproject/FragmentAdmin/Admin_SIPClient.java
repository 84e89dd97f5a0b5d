package melnenix.myproject.FragmentAdmin;

import melnenix.myproject.FragmentARBClient.ARB_SIPClient;

/**
 * Lists the SIP entries from SIP_Scheme.modelSip that match both the company and scheme names
 * saved in preferences: the sub-broker's ARB_SIPClient screen, in the admin menu.
 */
public class Admin_SIPClient extends ARB_SIPClient {
}
