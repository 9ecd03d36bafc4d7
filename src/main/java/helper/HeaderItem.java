package helper;

/**
 * One card of a home header list: an icon (0 for none), a size with its unit, a title and a
 * describing line. Empty texts are not shown.
 */
public class HeaderItem {
    private final int drawableId;
    private final String garbageSize;
    private final String garbageUnit;
    private final String title;
    private final String describe;

    public HeaderItem(int drawableId, String garbageSize, String garbageUnit, String title, String describe) {
        this.drawableId = drawableId;
        this.garbageSize = garbageSize;
        this.garbageUnit = garbageUnit;
        this.title = title;
        this.describe = describe;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getGarbageSize() {
        return garbageSize;
    }

    public String getGarbageUnit() {
        return garbageUnit;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
