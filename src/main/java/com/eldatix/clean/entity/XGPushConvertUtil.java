package com.eldatix.clean.entity;

/**
 * Declares no members; only the implicit default constructor exists.
 */
public class XGPushConvertUtil {

}
