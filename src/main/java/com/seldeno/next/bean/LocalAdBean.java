/*
 * Plain holder for a local ad record: ad and place ids, a title, a place code and a nested
 * ExtDataBean. The nested bean carries the pack name, source and class code of the advertised app,
 * the same three values that DownloadRecord supplies to the install and uninstall reports in
 * ApkInstallerReceiver.
 */
package com.seldeno.next.bean;

public class LocalAdBean {

    private int AdID;
    private int PlaceID;
    private String Title;
    private String PlaceCode;
    private ExtDataBean ExtData;

    public int getAdID() {
        return AdID;
    }

    public void setAdID(int AdID) {
        this.AdID = AdID;
    }

    public int getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(int PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPlaceCode() {
        return PlaceCode;
    }

    public void setPlaceCode(String PlaceCode) {
        this.PlaceCode = PlaceCode;
    }

    public ExtDataBean getExtData() {
        return ExtData;
    }

    public void setExtData(ExtDataBean ExtData) {
        this.ExtData = ExtData;
    }

    /**
     * Static nested, so it can be built without an outer LocalAdBean. ExtData stays null until
     * setExtData is called, so callers of getExtData must check for null first.
     */
    public static class ExtDataBean {
        private String PackName;
        private String Source;
        private String ClassCode;

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String PackName) {
            this.PackName = PackName;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }
    }
}
