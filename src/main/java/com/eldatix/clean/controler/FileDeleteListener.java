package com.eldatix.clean.controler;

/** Handed to the big-picture dialogs of a file list, which delete the picture shown. */
public interface FileDeleteListener {
}
