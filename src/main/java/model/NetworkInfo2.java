package model;

/**
 * One row of PhoneNumberSearching: the operator and circle of a number prefix in a country.
 */
public class NetworkInfo2 {
    /**
     * The number prefix: 4 digits for India, 3 for other countries.
     */
    public int phoneNumber;
    public String operatorName;
    public String stateName;
    public int operatorIconValue;
    public String latitude;
    public String longitude;
    /**
     * The digit count of a full number, as text.
     */
    public String length;
    /**
     * A sample number, shown as the input hint.
     */
    public String hint;
}
