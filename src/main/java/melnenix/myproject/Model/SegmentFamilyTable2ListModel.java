/*
 * Keeps one scheme row as plain fields with paired accessors. CategoryName and Name carry the same
 * kind of text as in SegmentFamilyTable1ListModel but hold no reference to it, so any grouping
 * under a sub-category has to match those strings.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/**
 * One scheme of a segment's sub-category (MF_Segment "Table2").
 */
public class SegmentFamilyTable2ListModel implements Serializable {
    private String CategoryName;
    private String Name;
    private String ScripName;
    /**
     * Whole amounts as longs, 0 when unset.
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

    public String getScripName() {
        return ScripName;
    }

    public void setScripName(String ScripName) {
        this.ScripName = ScripName;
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
