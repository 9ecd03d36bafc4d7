package com.eldatix.clean.fragment.home;

/** Where on the home page a function was opened from. */
public enum HomeClickType {
    HEADER_CLICK(1);

    private final int value;

    HomeClickType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
