/*
 * Response model built on XimalayaResponse that carries a list of OperationCategory entries, each
 * pairing one Album with page and count values. It has no logic beyond getters and setters; the
 * list is null until set.
 */
package com.eldatix.clean.ximalaya.c;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class OperationCategoriesResponse extends XimalayaResponse {

    private List<OperationCategory> operationCategories;

    public List<OperationCategory> getOperationCategories() {
        return operationCategories;
    }

    public void setOperationCategories(List<OperationCategory> operationCategories) {
        this.operationCategories = operationCategories;
    }

    /**
     * One entry of the list: the album plus total_page, total_count and current_page, which are
     * ints and read 0 when never set.
     */
    public static class OperationCategory {

        private int total_page;
        private int total_count;
        private int current_page;
        private Album album;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public Album getAlbum() {
            return album;
        }

        public void setAlbum(Album album) {
            this.album = album;
        }

        /**
         * Output is labelled OperationCategoriesBean rather than with this class's name, so log
         * searches should use that label; the album shows through its own toString.
         */
        @Override
        public String toString() {
            return "OperationCategoriesBean{"
                    + "total_page="
                    + total_page
                    + ", total_count="
                    + total_count
                    + ", current_page="
                    + current_page
                    + ", album="
                    + album
                    + '}';
        }
    }
}
