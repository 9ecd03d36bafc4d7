package com.seldeno.next.common.base;

/** Marker for the data layer of a screen: a model fetches and stores what its presenter asks for. */
public interface BaseModel {
}
