// Stand-in for the Baidu Mobads SDK's feeds.RequestParameters: takes the request the code builds (nothing is requested).
package com.baidu.mobad.feeds;

public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
