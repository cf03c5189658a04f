/*
 * Holds one product's catalogue fields as text, with two pairs of order state: the detail screen's
 * choice and the cart's held line. Prices stay strings, so any arithmetic on them happens in the
 * code that reads and writes these fields. The two int quantities default to 0 and the price
 * strings to null until set.
 */
package com.my.admin.basmoto.model;

/**
 * One catalogue row, plus the quantity and price chosen on the detail screen and those held in
 * the cart.
 */
public class SparesModel {

    private String productCode;
    private String name;
    private String brand;
    private String model;
    private String price;
    private String description;
    // Kept as the sheet's text; getAvailableQuantity() gives the number.
    private String availableQuantity;
    private String availability;
    private int selectedQuantity;
    private String buyNowprice;
    private int cartQuantity;
    private String cartprice;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The text is parsed on every call, so a null, blank or non-numeric value throws
     * NumberFormatException; "5" gives 5.
     */
    public int getAvailableQuantity() {
        return Integer.parseInt(availableQuantity);
    }

    public void setAvailableQuantity(String availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public String getBuyNowprice() {
        return buyNowprice;
    }

    public void setBuyNowprice(String buyNowprice) {
        this.buyNowprice = buyNowprice;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public String getCartprice() {
        return cartprice;
    }

    /**
     * Holds the line total as text, not the unit price: three then one of a product at 250 merge
     * to a cart quantity of 4 and "1000", as ShopTest expects.
     */
    public void setCartprice(String cartprice) {
        this.cartprice = cartprice;
    }
}
