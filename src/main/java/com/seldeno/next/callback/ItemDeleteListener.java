/*
 * Callback that receives the deleted item as a plain Object, so implementers must cast it
 * themselves.
 */
package com.seldeno.next.callback;

/**
 * description: 删除某些项时用。
 */

public interface ItemDeleteListener {

    public void onItemDelete(Object object);

}
