package com.eldatix.clean.entity;

import java.io.Serializable;

public class SimilarPhoto implements Serializable {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
