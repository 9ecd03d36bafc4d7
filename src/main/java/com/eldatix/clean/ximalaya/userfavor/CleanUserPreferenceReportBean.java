package com.eldatix.clean.ximalaya.userfavor;

import java.io.Serializable;

/**
 * The favourites the user chose, as sent to the server: a gender and the chosen category ids.
 */
public class CleanUserPreferenceReportBean implements Serializable {
    private int gender;
    private int[] categoryIdList;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCategoryIdList(int[] categoryIdList) {
        this.categoryIdList = categoryIdList;
    }
}
