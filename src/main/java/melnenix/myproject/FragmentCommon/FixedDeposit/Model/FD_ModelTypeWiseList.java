package melnenix.myproject.FragmentCommon.FixedDeposit.Model;

/**
 * One group row of the business or renewal list: the group name (holder, FD or company) and
 * the premium total added up for it.
 */
public class FD_ModelTypeWiseList {
    private String Name;
    /**
     * A long, so totals hold whole units only. Total is 0 and Name is null until they are set.
     */
    private long Total;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getTotal() {
        return Total;
    }

    public void setTotal(long total) {
        Total = total;
    }
}
