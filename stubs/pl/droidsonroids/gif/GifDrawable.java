// Stand-in for android-gif-drawable's animated drawable: the library's native GIF decoder can't load here, so none is made.
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;

public abstract class GifDrawable extends Drawable {

    public void stop() {
    }
}
