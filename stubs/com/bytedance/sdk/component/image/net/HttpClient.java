// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the network fetcher a request may carry.
package com.bytedance.sdk.component.image.net;

public interface HttpClient {
}
