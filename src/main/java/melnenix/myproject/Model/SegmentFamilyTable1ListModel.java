/*
 * Keeps one sub-category row as plain fields with paired accessors. It holds no reference to its
 * segment or its schemes: CategoryName and Name are plain strings, so rows relate to other
 * MF_Segment rows only through equal text.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One sub-category of a segment (MF_Segment "Table1").
 */
public class SegmentFamilyTable1ListModel implements Serializable {
    private String CategoryName;
    private String Name;
    /**
     * Whole amounts, 0 when unset.
     */
    private long AMOUNT;
    private long MARKETVALUE;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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
