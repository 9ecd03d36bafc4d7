package com.eldatix.clean.ximalaya.userfavor;

import java.io.Serializable;
import java.util.List;

/**
 * The server's audio categories to choose favourites from, one group per gender.
 */
public class CleanUserPreferenceInfo implements Serializable {
    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private List<CategoryListDTO> categoryList;

        public List<CategoryListDTO> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListDTO implements Serializable {
            private int categoryId;
            private String categoryName;
            private String coverUrlMiddle;
            private boolean checked;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCoverUrlMiddle() {
                return coverUrlMiddle;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
