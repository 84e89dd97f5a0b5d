package melnenix.myproject.AddClient.Model;

/**
 * A tax status from GET_BSE_Taxstatus: its code (01 individual, 02 minor, 21 NRE ...) and name.
 */
public class TaxStatusModel {
    private String TaxstatusCode;
    private String TaxstatusName;

    /**
     * Keep the code as text. A status such as "02" would lose its leading zero as a number and no
     * longer match.
     */
    public String getTaxstatusCode() {
        return TaxstatusCode;
    }

    public void setTaxstatusCode(String TaxstatusCode) {
        this.TaxstatusCode = TaxstatusCode;
    }

    public String getTaxstatusName() {
        return TaxstatusName;
    }

    public void setTaxstatusName(String TaxstatusName) {
        this.TaxstatusName = TaxstatusName;
    }
}
