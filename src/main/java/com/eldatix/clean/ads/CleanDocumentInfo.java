package com.eldatix.clean.ads;

/** A document file found by the storage scan. */
public class CleanDocumentInfo {
}
