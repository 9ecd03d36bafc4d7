/*
 * Marks where a guide was opened; fragments compare its name() strings.
 */
package com.eldatix.clean.wxclean.android11;

public enum SourceType {

    /**
     * 主页面来源
     */
    HOME,

    /**
     * 更多来源
     */
    MORE

}
