/*
 * Empty class with no fields or methods, so it carries nothing but its type.
 */
package com.eldatix.clean.ximalaya.a;

public class PlaybackPlaceholder {
}
