/*
 * Plain data holder for one member record as nine string fields. It has setters only and no
 * getters, so values written here can't be read back through this class's own methods; every field
 * stays null until its setter runs.
 */
package melnenix.myproject.AddClient.Model;

/**
 * A BSE member of the distributor from GetDistributorInfo_BSE.
 */
public class MemberOfBseModel {
    /**
     * Each field has exactly one setter, and the field names keep the same capitals as their
     * setters.
     */
    private String Id;
    private String Membercode;
    private String UserId;
    private String Password;
    private String SubBroker;
    private String EUINNo;
    private String MFD_MFI;
    private String EUINHOLDER;
    private String ARNNUMBER;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setMembercode(String Membercode) {
        this.Membercode = Membercode;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setSubBroker(String SubBroker) {
        this.SubBroker = SubBroker;
    }

    public void setEUINNo(String EUINNo) {
        this.EUINNo = EUINNo;
    }

    public void setMFD_MFI(String MFD_MFI) {
        this.MFD_MFI = MFD_MFI;
    }

    public void setEUINHOLDER(String EUINHOLDER) {
        this.EUINHOLDER = EUINHOLDER;
    }

    public void setARNNUMBER(String ARNNUMBER) {
        this.ARNNUMBER = ARNNUMBER;
    }
}
