package com.eldatix.clean.picrecycler;

/**
 * One picture in the recycler: its file, size and time it came in, the time it has left there, and
 * whether it is checked.
 */
public class PicItem {
    public String path;
    public long size;
    public long time;
    public String restTime;
    public boolean checked;
}
