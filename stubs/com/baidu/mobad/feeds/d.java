// Stand-in for the Baidu Mobads SDK's obfuscated request parameters com.baidu.mobad.feeds.d (RequestParameters) and its builder d.a.
package com.baidu.mobad.feeds;

public class d extends RequestParameters {
    public static class a {
        public a downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public d build() {
            return new d();
        }
    }
}
