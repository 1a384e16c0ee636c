package model;

/**
 * A city and its STD code, stored without the leading zero (11 for Delhi).
 */
public class CityStdCode {
    public String cityName;
    public int stdCode;

    public CityStdCode(String cityName, int stdCode) {
        this.cityName = cityName;
        this.stdCode = stdCode;
    }
}
