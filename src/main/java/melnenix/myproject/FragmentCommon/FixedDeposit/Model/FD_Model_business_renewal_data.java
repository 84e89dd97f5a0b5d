package melnenix.myproject.FragmentCommon.FixedDeposit.Model;

import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_Model_business_renewal_data;

/** An FD business or renewal row: the server sends the same fields as for general insurance. */
public class FD_Model_business_renewal_data extends GI_Model_business_renewal_data {
}
