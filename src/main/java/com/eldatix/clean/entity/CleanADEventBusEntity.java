/*
 * Carries a string key, an optional Intent and one untyped extra object; setObject1 returns this,
 * so the extra can be chained onto construction.
 */
package com.eldatix.clean.entity;

import android.content.Intent;

public class CleanADEventBusEntity {
    private String key;
    private Object object1;
    private Intent intent;//跳转目的意图，正常不用传值

    /**
     * Delegates with a null Intent, so getIntent returns null unless setIntent is called later.
     */
    public CleanADEventBusEntity(String key){
        this(key,null);
    }
    public CleanADEventBusEntity(String key,Intent intent){
        this.key=key;
        this.intent =intent;
    }


    public Intent getIntent() {
        return intent;
    }

    public String getKey() {
        return key;
    }

    public Object getObject1() {
        return object1;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CleanADEventBusEntity setObject1(Object object1) {
        this.object1 = object1;
        return this;
    }
}
