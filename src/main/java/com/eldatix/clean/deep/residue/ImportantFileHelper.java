package com.eldatix.clean.deep.residue;

import com.eldatix.clean.residue.ResidueLoadEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * What the deep clean found of uninstalled apps' leftovers: the per-app residue groups, shared by
 * the deep clean page, the residue list and the detail page, and the residue sizes they keep.
 */
public class ImportantFileHelper {
    public static List<ResidueGroup> groups = new ArrayList<>();
    public static long residueTotalSize;
    public static long residueSelectedSize;

    /** 1 video, 2 image, 3 audio, 4 document, 5 other. */
    public static int getImportantFileType(String path) {
        return ResidueLoadEngine.getImportantFileType(path);
    }
}
