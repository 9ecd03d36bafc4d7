// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the form a request's result takes.
package com.bytedance.sdk.component.image;

public enum ResultType {
    BITMAP
}
