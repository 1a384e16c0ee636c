package contacts;

/**
 * One recharge plan of the plan host's answer: its category (topup, 4g, 3g, local, sms, std, isd,
 * other), price, validity and what it gives.
 */
public class PlanItem {
    public String category;
    public String price;
    public String validity;
    public String description;
}
