// Stand-in for the novel SDK's reader library (com.dragon.reader.lib): model.ChangeType, why frames are reloaded.
package com.dragon.reader.lib.model;

public final class ChangeType {
    public static final int TYPE_CHAPTER_CHANGE = 1;
    public static final int TYPE_PAGE_TURN_MODE_CHANGE = 2;
    public static final int TYPE_TEXT_SIZE_CHANGE = 3;
    public static final int TYPE_LINE_SPACING_MODE_CHANGE = 4;
    public static final int TYPE_FONT_STYLE_CHANGE = 5;
}
