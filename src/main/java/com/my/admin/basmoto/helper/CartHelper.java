/*
 * Keeps the shopping cart as a process-wide static map from product code to product, in the order
 * products were first added. addModelToCart merges repeat additions by code and stores the line
 * total on the model, and getCartList hands out a list copy for display.
 */
package com.my.admin.basmoto.helper;

import com.my.admin.basmoto.model.SparesModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartHelper {


    private static List<SparesModel> cartList;

    /**
     * LinkedHashMap keeps insertion order, and putting an existing code again keeps its place.
     */
    private static Map<String, SparesModel> cartMap;

    public static List<SparesModel> getCartList(){
        if (cartMap == null) {
            getCartMap();
        }
        cartList= new ArrayList<SparesModel>(getCartMap().values());
        return cartList;
    }

    public static Map<String, SparesModel> getCartMap() {
        if (cartMap == null) {
            cartMap = new LinkedHashMap<>();
        }
        return cartMap;
    }

    public static void addModelToCart(int quantity, SparesModel sparesModel) {
        cartMap = getCartMap();
        // For a code already in the cart, the added quantity is summed onto the given model's cart
        // quantity; with price "250", cart quantity 2 and 3 added, the quantity becomes 5 and the
        // cart price "1250". The price must parse as an int, or parseInt throws
        // NumberFormatException.
        if(cartMap.containsKey(sparesModel.getProductCode())) {
            sparesModel.setCartQuantity(sparesModel.getCartQuantity() + quantity);
            sparesModel.setCartprice(String.valueOf(Integer.parseInt(sparesModel.getPrice()) * sparesModel.getCartQuantity()));
            cartMap.put(sparesModel.getProductCode(), sparesModel);
        } else {
            sparesModel.setCartQuantity(quantity);
            sparesModel.setCartprice(String.valueOf(Integer.parseInt(sparesModel.getPrice()) * sparesModel.getCartQuantity()));
            cartMap.put(sparesModel.getProductCode(), sparesModel);
        }
    }

    public static void clearMap(){
        cartMap.clear();
    }
}
