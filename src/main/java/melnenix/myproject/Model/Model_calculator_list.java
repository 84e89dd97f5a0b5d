package melnenix.myproject.Model;

/**
 * One row of the calculator list: the calculator's name (the string CalculatorListAdapter matches
 * to pick the calculator), the name of its mipmap image and the colour resource of its title.
 */
public class Model_calculator_list {
    /**
     * Name must match exactly the string CalculatorListAdapter compares, or the calculator isn't
     * found.
     */
    private String Name;
    private String Image;
    /**
     * ListColor holds a colour resource id, not an ARGB value, so it has to be resolved before
     * use.
     */
    private int ListColor;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getListColor() {
        return ListColor;
    }

    public void setListColor(int ListColor) {
        this.ListColor = ListColor;
    }
}
