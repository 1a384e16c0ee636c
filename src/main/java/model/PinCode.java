package model;

/**
 * One post office of PinCodes_details.
 */
public class PinCode {
    public String officeName;
    public String pincode;
    public String officeType;
    public String districtName;
}
