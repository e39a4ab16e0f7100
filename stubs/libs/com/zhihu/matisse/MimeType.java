// Stand-in for Matisse 0.5 (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse;

/** The file types a selection may contain. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
