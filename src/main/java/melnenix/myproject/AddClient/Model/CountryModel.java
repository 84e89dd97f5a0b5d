/*
 * Plain data holder for one country's code and display name, filled through setters and read
 * through getters, with no checks on either value.
 */
package melnenix.myproject.AddClient.Model;

/**
 * A country from GET_BSE_Country: its BSE code and name.
 */
public class CountryModel {
    private String code;
    private String country_name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
