package app.module.feature.welfare;

/** One welfare-centre report: the welfare's name, its place in the list and the kind of report (e.g. "popclick"). */
public class WelFareInfo {
    private String welFareName;
    private int welFareLocation;
    private String welFareReportType;

    public String getWelFareName() {
        return welFareName;
    }

    public void setWelFareName(String welFareName) {
        this.welFareName = welFareName;
    }

    public int getWelFareLocation() {
        return welFareLocation;
    }

    public void setWelFareLocation(int welFareLocation) {
        this.welFareLocation = welFareLocation;
    }

    public String getWelFareReportType() {
        return welFareReportType;
    }

    public void setWelFareReportType(String welFareReportType) {
        this.welFareReportType = welFareReportType;
    }
}
