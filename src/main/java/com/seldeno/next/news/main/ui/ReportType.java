package com.seldeno.next.news.main.ui;

/**
 * How far a user got with a content item; a later report is sent only for a higher value
 * (browsed, then clicked, then played). Positive and negative are the user's like and dislike.
 */
public enum ReportType {
    BROWSE(1), CLICKED(2), PLAYED(3), POSITIVE(4), NEGATIVE(5);

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
