package app.module.feature.welfare.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Makes the parser a danmaku view starts from. */
public class DanmakuParserFactory {

    /** A parser over the given comments; with none (null) the view starts empty and comments are added live. */
    public static BaseDanmakuParser createParser(final IDanmakus source) {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return source != null ? source : new Danmakus();
            }
        };
    }
}
