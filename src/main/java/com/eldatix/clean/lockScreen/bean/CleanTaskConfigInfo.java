package com.eldatix.clean.lockScreen.bean;

import java.io.Serializable;

/** The lock-screen task config; a page gets one entry of its list as the "param_config" extra and hands it on. */
public class CleanTaskConfigInfo implements Serializable {

    public static class ConfigListBean implements Serializable {
    }
}
