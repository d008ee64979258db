/*
 * Mutable holder with a getter and setter per field and no checks, so unset fields stay 0 or null;
 * DatabaseTest round-trips every field through the Category table.
 */
package example.com.gazamaps.model;

/**
 * One place category as the server sends it and the Category table stores it.
 */
public class Category {
    /**
     * Supplied by the caller, not generated; getCategory and deleteCategory look rows up by it.
     */
    private int id;
    private String categoryName;
    private String categoryName_AR;
    private String categoryImageurl;
    /**
     * A second URL kept alongside the image URL; DatabaseTest checks that both survive storage
     * independently.
     */
    private String categoryMarkerUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName_AR() {
        return categoryName_AR;
    }

    public void setCategoryName_AR(String categoryName_AR) {
        this.categoryName_AR = categoryName_AR;
    }

    public String getCategoryImageurl() {
        return categoryImageurl;
    }

    public void setCategoryImageurl(String categoryImageurl) {
        this.categoryImageurl = categoryImageurl;
    }

    public String getCategoryMarkerUrl() {
        return categoryMarkerUrl;
    }

    public void setCategoryMarkerUrl(String categoryMarkerUrl) {
        this.categoryMarkerUrl = categoryMarkerUrl;
    }
}
