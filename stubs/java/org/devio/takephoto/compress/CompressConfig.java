// Stand-in for the unserved takephoto library (camera and gallery are a device): the members this
// app calls. A pick starts the camera or gallery Intent; its result hands back the picked file.
package org.devio.takephoto.compress;

/** The compression's limits; the stand-in hands the picked image back as it is. */
public class CompressConfig {
    public static class Builder {
        /**
         * This stub's setters drop their values, while the library's builder keeps them.
         */
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
