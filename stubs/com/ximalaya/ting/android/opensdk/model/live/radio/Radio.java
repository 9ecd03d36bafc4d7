// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.live.radio.Radio, a live radio station.
package com.ximalaya.ting.android.opensdk.model.live.radio;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Radio extends PlayableModel {
    @SerializedName("radio_name")
    private String radioName;
    @SerializedName("cover_url_small")
    private String coverUrlSmall;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;

    public Radio() {
        setKind("radio");
    }

    public String getRadioName() {
        return radioName;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}
