/*
 * Joins brand, model and name with single spaces into the one line used for list text and search
 * matching.
 */
package com.my.admin.basmoto.helper;

import com.my.admin.basmoto.model.SparesModel;

public class GeneralHelper {

    public static String constructDisplayText(SparesModel sparesModel) {
        return sparesModel.getBrand() + " " + sparesModel.getModel() + " " + sparesModel.getName();
    }
}
