// Stand-in for the photo view bundled with the RongCloud IM kit 2.x (io.rong.photoview.PhotoViewAttacher): tap listener type.
package io.rong.photoview;

import android.view.View;

/**
 * Holds only the listener, without the real attacher's zooming.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * A tap on the shown image.
         *
         * @param x where on the image, from 0 (left edge) to 1 (right edge)
         * @param y where on the image, from 0 (top edge) to 1 (bottom edge)
         */
        void onPhotoTap(View view, float x, float y);

        /** A tap outside the shown image. */
        void onOutsidePhotoTap();
    }
}
