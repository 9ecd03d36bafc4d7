// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): model.PlayableModel, anything the player can play; equal by kind and data id.
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

public class PlayableModel {
    @SerializedName("id")
    private long dataId;
    private String kind;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayableModel)) {
            return false;
        }
        PlayableModel other = (PlayableModel) o;
        return dataId == other.dataId && getClass() == other.getClass();
    }

    @Override
    public int hashCode() {
        return (int) (dataId ^ (dataId >>> 32));
    }
}
