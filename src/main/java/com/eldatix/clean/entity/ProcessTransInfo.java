package com.eldatix.clean.entity;

import java.io.Serializable;

public class ProcessTransInfo implements Serializable {

}
