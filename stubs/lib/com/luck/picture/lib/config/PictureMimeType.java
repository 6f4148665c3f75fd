// Stand-in for PictureSelector's PictureMimeType (the real library is not served here).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
