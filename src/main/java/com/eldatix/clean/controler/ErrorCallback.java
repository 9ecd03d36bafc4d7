package com.eldatix.clean.controler;

/** Told of a DataUpdater request error. */
public interface ErrorCallback {
}
