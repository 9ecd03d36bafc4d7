// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.live.schedule.Schedule, one programme slot of a radio.
package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;

public class Schedule extends PlayableModel {
    @SerializedName("related_program")
    private Program relatedProgram;

    public Schedule() {
        setKind("schedule");
    }

    public Program getRelatedProgram() {
        return relatedProgram;
    }
}
