package com.eldatix.clean.entity;

import java.io.Serializable;

public class WifiFirstUrlInfo implements Serializable {

}
