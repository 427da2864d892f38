package mcs.nsign.by.mcs.constants;

public class Constants {

    /**
     * The last location fix of the SOS screen.
     */
    public static double latitude;
    /**
     * Plain static fields with no synchronization: the last writer wins.
     */
    public static double longitude;

    /**
     * Delivery status of an SOS to a contact: 1 delivered, otherwise still being delivered.
     */
    public static String getStatus(Double status) {
        // A null status, or one whose int part is not 1, reads as still being delivered.
        return status != null && status.intValue() == 1 ? "Доставлено" : "Доставляется";
    }
}
