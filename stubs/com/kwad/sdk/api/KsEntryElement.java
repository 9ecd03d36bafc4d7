// Stand-in for the Kuaishou ad SDK's KsEntryElement: a content entry (none is ever loaded).
package com.kwad.sdk.api;

public interface KsEntryElement {
}
