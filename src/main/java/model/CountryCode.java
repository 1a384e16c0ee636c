package model;

/**
 * A country and its international dialling (ISD) code, e.g. "India" and 91.
 */
public class CountryCode {
    public String countryName;
    public int isdCode;

    public CountryCode(String countryName, int isdCode) {
        this.countryName = countryName;
        this.isdCode = isdCode;
    }
}
