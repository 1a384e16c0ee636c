package model;

/**
 * One contact: a phone book entry, a contact history row or a blocked number.
 */
public class ContactInfo {
    public String id;
    public String name;
    public String number;
    /**
     * The contact's photo as a URI string, or null when it has none.
     */
    public String photoUri;
}
