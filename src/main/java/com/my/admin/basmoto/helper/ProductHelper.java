/*
 * Loads the product catalogue once from the ProductsList.xls asset and offers it both as a list
 * and as a map keyed by product code. It also checks that the required buyer fields are filled.
 * The first call to getAllProductsList or getAllProductsMap creates the collections and reads the
 * first sheet, and later calls return the same cached objects. Only rows marked available reach
 * either collection.
 */
package com.my.admin.basmoto.helper;

import android.content.Context;

import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.model.BuyerModel;
import com.my.admin.basmoto.model.SparesModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

public class ProductHelper {

    private static Map<String, SparesModel> allProductsMap;

    private static List<SparesModel> allProductsList;

    private static Map<String, SparesModel> allFilterMap;

    public static List<SparesModel> getAllProductsList(Context context){
        // The list's null check is the only load guard, so a failed read is not retried and the
        // partly filled collections stay cached.
        if (allProductsList == null) {
            allProductsList = new ArrayList<>();
            allProductsMap = new HashMap<>();
            allFilterMap = new HashMap<>();
            getAllProductsFromExcel(context);
        }
        return allProductsList;
    }

    public static Map<String, SparesModel> getAllProductsMap(Context context) {
        // Called for its loading side effect, so the map is filled before it is returned.
        getAllProductsList(context);
        return allProductsMap;
    }

    private static void getAllProductsFromExcel(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("ProductsList.xls");
            POIFSFileSystem fs = new POIFSFileSystem(inputStream);
            HSSFWorkbook wb = new HSSFWorkbook(fs);
            HSSFSheet sheet = wb.getSheetAt(0);
            Iterator<Row> rows = sheet.rowIterator();

            // DataFormatter returns numeric cells as the sheet shows them, so 250 becomes "250"
            // rather than "250.0", which Integer.parseInt in CartHelper needs.
            DataFormatter formatter = new DataFormatter();

            int rowNum = 0;
            while(rows.hasNext()) {
                // Every row is read; row 0 is a header and is skipped.
                HSSFRow row = (HSSFRow)rows.next();
                if (rowNum > 0) {
                    SparesModel sparesModel = new SparesModel();
                    // Columns 0 to 7 hold code, name, brand, model, price, description, available
                    // quantity and availability; the text columns are read as string cells.
                    sparesModel.setProductCode(row.getCell(0).getStringCellValue());
                    sparesModel.setName(row.getCell(1).getStringCellValue());
                    sparesModel.setBrand(row.getCell(2).getStringCellValue());
                    sparesModel.setModel(row.getCell(3).getStringCellValue());
                    sparesModel.setPrice(formatter.formatCellValue(row.getCell(4)));
                    sparesModel.setDescription(row.getCell(5).getStringCellValue());
                    sparesModel.setAvailableQuantity(formatter.formatCellValue(row.getCell(6)));
                    sparesModel.setAvailability(row.getCell(7).getStringCellValue());

                    // A row is kept only when its availability equals "Yes" after trimming,
                    // ignoring case. A repeated product code appears twice in the list, but only
                    // the later row stays in the map.
                    if(Appconstants.VALUE_YES.equalsIgnoreCase(sparesModel.getAvailability().trim())) {
                        allProductsList.add(sparesModel);
                        allProductsMap.put(sparesModel.getProductCode(), sparesModel);
                        }

                }
                rowNum++;
            }
        } catch (IOException e) {
            // An IOException is printed and leaves only the rows read before it.
            e.printStackTrace();
        }
    }


    /**
     * Returns the message for the first blank field, checked in the order name, address, phone
     * number, or an empty string when all three hold non-blank text. A blank name with a blank
     * phone returns only CHECK_NAME. The email address is not checked.
     */
    public static String checkBuyerDetails(BuyerModel buyerModel) {
        String phoneNumber = buyerModel.getPhoneNumber().trim();
        String fieldEmpty = "";

        if (buyerModel.getBuyerName().trim().isEmpty()) {
            fieldEmpty = Appconstants.CHECK_NAME;
        } else if (buyerModel.getAddress().trim().isEmpty()) {
            fieldEmpty = Appconstants.CHECK_ADDRESS;
        } else if (phoneNumber.isEmpty()) {
            fieldEmpty = Appconstants.CHECK_PHONENO;
        }

        return fieldEmpty;
    }
}
