/*
 * Holds the user-facing messages for form checks and order results, the intent extra key that
 * carries a selected product code, and the value that marks a product available in the catalogue
 * sheet.
 */
package com.my.admin.basmoto.constants;

public class Appconstants {
    public static String CHECK_NAME = "Name cannot be empty";
    public static String CHECK_ADDRESS = "Address cannot be empty";
    public static String CHECK_PHONENO = "Phone Number cannot be empty";
    public static String CHECK_EMAILID = "Email address cannot be empty";
    public static String CHECK_INTERNET = "Connect to Internet and proceed";
    public static String ORDER_SUCCESS = "Your Order has been placed Successfully :)";
    public static String ORDER_FAILED = "Cannot process now. Please try again later!!";
    /**
     * Both adapters put the product code under this key when opening SelectedItemActivity.
     */
    public static String SELECTED_OPTION = "selectedOption";
    public static String VALUE_YES = "Yes";
    public static String NO_SELECT = "Please select some items and proceed to buy!!";
}
