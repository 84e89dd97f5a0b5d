/*
 * Keeps one segment row as plain fields with paired accessors; CategoryName is free text and both
 * amounts are longs, so fractions must be dropped or rounded before setting and unset amounts read
 * as 0.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One segment (MF_Segment "Table"): category code with invested amount and market value.
 */
public class SegmentFamilyTableListModel implements Serializable {
    private String CategoryName;
    private long AMOUNT;
    private long MARKETVALUE;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public long getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(long AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public long getMARKETVALUE() {
        return MARKETVALUE;
    }

    public void setMARKETVALUE(long MARKETVALUE) {
        this.MARKETVALUE = MARKETVALUE;
    }
}
