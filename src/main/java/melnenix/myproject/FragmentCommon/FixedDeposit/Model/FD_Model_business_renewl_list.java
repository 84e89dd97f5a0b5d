package melnenix.myproject.FragmentCommon.FixedDeposit.Model;

/**
 * One choice of the business or renewal menu: its label, the mipmap name of its icon and the
 * colour resource id of its label.
 */
public class FD_Model_business_renewl_list {
    private String Name;
    private String Image;
    /**
     * Holds an R.color id. Passing it straight to setTextColor would treat the id itself as an
     * ARGB colour.
     */
    private int ListColor;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getListColor() {
        return ListColor;
    }

    public void setListColor(int listColor) {
        ListColor = listColor;
    }
}
