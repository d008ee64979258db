/*
 * Mutable holder with no validation: numbers default to 0 and strings to null until set, and the
 * English and Arabic names and descriptions are kept as separate fields.
 */
package example.com.gazamaps.model;

import java.io.Serializable;

/**
 * One place as the server sends it and the Places and fav_my_places tables store it. It travels
 * between screens as the "Object" extra, so it is Serializable.
 */
public class Place implements Serializable {
    /**
     * Fixed, so a serialized Place reads back across builds while the fields stay compatible;
     * incompatible field changes would need a new value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key that PlacesDBUtility.getPlace, deletePlace and the favourites lookups use in the
     * tests.
     */
    private int pid;
    /**
     * Matches a Category id; getPlaceByCategoryID returns places by this value.
     */
    private int categoryID;
    private String categoryName;
    private String placeName;
    private String placeNameAR;
    /**
     * Decimal degrees, e.g. latitude 31.5205 with longitude 34.4415 for the test point in Gaza
     * City.
     */
    private double latitude;
    private double longitude;
    private String placeDesc;
    private String placeDescAR;
    private String website;
    /**
     * Held as an int, so a 0 here may be JsonUtils.parsePhone's answer for text that was not a
     * plain number or did not fit, meaning no usable number.
     */
    private int phone;
    private String address;
    private String image;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceNameAR() {
        return placeNameAR;
    }

    public void setPlaceNameAR(String placeNameAR) {
        this.placeNameAR = placeNameAR;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlaceDesc() {
        return placeDesc;
    }

    public void setPlaceDesc(String placeDesc) {
        this.placeDesc = placeDesc;
    }

    public String getPlaceDescAR() {
        return placeDescAR;
    }

    public void setPlaceDescAR(String placeDescAR) {
        this.placeDescAR = placeDescAR;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
