package com.eldatix.clean.feature.piccache;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A folder known to hold cached pictures, from the picture cache path library. */
@Table(name = "CachePicPathLib")
public class CachePicPathLib {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "filePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
