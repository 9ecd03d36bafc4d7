package lib.core.common.home;

/**
 * One function row of the home page list: its key, texts, icon, colours, badges, level (1 shows the
 * arrow and badges, 2 the operation tips) and icon style.
 */
public class HomePageItem {
    private String functionKey;
    private String title;
    private String describe;
    private int describeColor;
    private int mainIcon;
    private boolean modeNewStyle;
    private boolean modeOriColorStyle;
    private boolean memoryHintColor;
    private String warningTipsContent;
    private String operationTipsContent;
    private int operationTipsColor;
    private int operationTipsBackColor;
    private int level;
    private boolean lockIconVisibility;
    private boolean warningTipsVisibility;
    private boolean redDotVisibility;
    private boolean exMarkTipsVisibility;

    public String getFunctionKey() {
        return functionKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public int getMainIcon() {
        return mainIcon;
    }

    public boolean isModeNewStyle() {
        return modeNewStyle;
    }

    public boolean isModeOriColorStyle() {
        return modeOriColorStyle;
    }

    public boolean isMemoryHintColor() {
        return memoryHintColor;
    }

    public String getWarningTipsContent() {
        return warningTipsContent;
    }

    public String getOperationTipsContent() {
        return operationTipsContent;
    }

    public int getOperationTipsColor() {
        return operationTipsColor;
    }

    public int getOperationTipsBackColor() {
        return operationTipsBackColor;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLockIconVisibility() {
        return lockIconVisibility;
    }

    public boolean isWarningTipsVisibility() {
        return warningTipsVisibility;
    }

    public boolean isRedDotVisibility() {
        return redDotVisibility;
    }

    public boolean isExMarkTipsVisibility() {
        return exMarkTipsVisibility;
    }
}
