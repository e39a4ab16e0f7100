// Stand-in for Matisse 0.5 (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker is stored: public or app storage, shared through {@code authority}'s FileProvider.
 * The system picker used here offers its own camera entry, so nothing reads it.
 */
public class CaptureStrategy {

    /**
     * Keeps neither argument, unlike the library's class, which stores both.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
