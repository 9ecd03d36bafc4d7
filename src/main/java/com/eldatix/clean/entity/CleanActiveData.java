package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanActiveData implements Serializable {

}
