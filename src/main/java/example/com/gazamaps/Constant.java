package example.com.gazamaps;

import java.io.Serializable;

public class Constant implements Serializable {
    private static  final long serialVersionUID = 1L;

	
    /**
     * Host shared by every URL below, so changing it moves all endpoints at once. The system
     * property "gazamaps.server" (host:port) replaces it, e.g. with the stand-in in stubs/server.
     */
    private static  final String SERVER_IP  = System.getProperty("gazamaps.server", "maps-server.example");

	public static final String CATEGORY_URL = "http://"+SERVER_IP+"/api/getAllCategory.php";
    public static final String PLACES_URL = "http://"+SERVER_IP+"/api/getAllPalce.php";
    /**
     * Ends with "cat_id=" so callers append the category id directly, e.g. "...api.php?cat_id=" +
     * 3.
     */
    public static final String CATEGORY_ITEM_URL = "http://"+SERVER_IP+"/api.php?cat_id=";
    /**
     * Places near a point: callers append the longitude, "&latitude=" and the latitude.
     */
    public static final String NEAR_PLACE_URL = "http://"+SERVER_IP+"/api/getNearPlace.php?longitude=";
    /**
     * Image base paths end with "/" so only the file name is appended.
     */
    public static final String SERVER_IMAGE_CATEGORY="http://"+SERVER_IP+"/upload/category/";
    public static final String SERVER_IMAGE_PLACELIST_THUMBS="http://"+SERVER_IP+"/upload/thumbs/";


    /**
     * Key of the top-level JSON array in the PLACES_URL response, read in MainActivity.showJSON.
     */
    public static final String CATEGORY_ARRAY_NAME ="GazaMap";
    /**
     * An answer whose array is empty. Given to a list screen's showJSON, it adds nothing and only
     * copies the list the screen already holds into its search arrays.
     */
    public static final String EMPTY_ANSWER = "{\"" + CATEGORY_ARRAY_NAME + "\":[]}";
    /**
     * Mutable static state, shared by every user of this class within the process.
     */
    public static int CATEGORY_IDD;
    public static String CATEGORY_TITLE;

    public static final String CATEGORY_CID ="cid";
    public static final String CATEGORY_NAME ="category_name";
    public static final String CATEGORY_IMAGE ="category_image";

    //Places
    public static final String CATEGORY_ITEM_PLACE_IMAGE ="image";
    /**
     * Keys below must match the server's JSON field names exactly; CATEGORY_CID and
     * CATEGORY_ITEM_CID both read "cid".
     */
    public static final String CATEGORY_ITEM_PLACE_PID ="pid";
    public static final String CATEGORY_ITEM_CID ="cid";
    public static final String CATEGORY_ITEM_PLACE_NAME ="place_name";
    public static final String CATEGORY_ITEM_PLACE_NAME_AR ="place_name_AR";
    public static final String CATEGORY_ITEM_NAME ="category_name";
    public static final String CATEGORY_ITEM_NAME_AR ="category_name_AR";
    public static final String CATEGORY_ITEM_IMAGE ="category_image";
    public static final String CATEGORY_ITEM_MARKER ="category_marker";
    public static final String CATEGORY_ITEM_PLACE_WEB ="website";
    public static final String CATEGORY_ITEM_PLACE_PHONE ="phone_no";
    public static final String CATEGORY_ITEM_PLACE_LAT ="latitude";
    public static final String CATEGORY_ITEM_PLACE_LONG ="longitude";
    public static final String CATEGORY_ITEM_PLACE_DESC ="place_desc";
    public static final String CATEGORY_ITEM_PLACE_DESC_AR ="place_desc_AR";
    public static final String CATEGORY_ITEM_PLACE_ADDRESS ="address";
    public static final String CATEGORY_ITEM_STATUS ="status";

}
