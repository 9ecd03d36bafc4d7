package com.seldeno.next.enume;

/** Where the search screen is: entering (optionally with a cleared box), searching, or leaving. */
public enum SearchMode {
    ENTER_SEARCH, ENTER_SEARCH_CLEAR, IN_SEARCH, OUT_SEARCH
}
