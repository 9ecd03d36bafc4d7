package com.eldatix.clean.entity;

import java.io.Serializable;

public class GarbadgeTotalInfo implements Serializable {

    public long totalSize;

}
