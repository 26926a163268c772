// Stand-in for the unserved takephoto library (camera and gallery are a device): the members this
// app calls. A pick starts the camera or gallery Intent; its result hands back the picked file.
package org.devio.takephoto.model;

public class TakePhotoOptions {
    public static class Builder {
        /**
         * This stub drops the flag, while the library's builder keeps it.
         */
        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
