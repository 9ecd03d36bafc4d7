// Stand-in for the GDT (Tencent) ad SDK's AdPatternType: the pattern constants the code compares with.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
