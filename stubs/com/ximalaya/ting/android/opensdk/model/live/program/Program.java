// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.live.program.Program, a radio programme.
package com.ximalaya.ting.android.opensdk.model.live.program;

import com.google.gson.annotations.SerializedName;

public class Program {
    @SerializedName("program_name")
    private String programName;
    @SerializedName("back_pic_url")
    private String backPicUrl;

    public String getProgramName() {
        return programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
