package com.eldatix.clean.onback.controller.callback;

/** Told to show the close window of the home page, with the function it offers. */
public interface CleanHomeOnbackCallback {
    void callCloseWindow(int closeType);
}
