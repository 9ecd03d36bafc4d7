package com.eldatix.clean.controler;

/** Told of the user profile a DataUpdater holds. */
public interface ProfileCallback {
}
