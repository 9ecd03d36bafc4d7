/*
 * Holds one rule as public mutable fields with no logic, so unset fields keep Java's zero, false
 * and null defaults, and the int fields have no range checks.
 */
package com.eldatix.clean.entity;

public class IntelligentRule {

    public boolean isEnableAd;//是否开启广告

    public int id;
    public int prodId;
    public int priority;
    public int minTimeInterval;
    public String ruleName;
    public String functionScope;
    public String outsideActivity;
    public String description;
    public String deepLink;
    public String outsidePrompt;
    public String outsideDescription;
    public String outsideButtonText;
    public String outsideDeepLink;
    public int outsideJumpMode;
}
