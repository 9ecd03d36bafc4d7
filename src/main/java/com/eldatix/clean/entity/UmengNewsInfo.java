package com.eldatix.clean.entity;

import java.io.Serializable;

public class UmengNewsInfo implements Serializable {

}
