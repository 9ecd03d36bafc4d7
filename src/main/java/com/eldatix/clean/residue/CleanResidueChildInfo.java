package com.eldatix.clean.residue;

import java.io.Serializable;

/**
 * One file left behind by an uninstalled app: its path, name, size, the app it came from and whether it is chosen.
 */
public class CleanResidueChildInfo implements Serializable {
    public String path;
    public String name;
    public String source;
    public long size;
    public boolean checked;
}
