// Stand-in for PictureSelector's PictureConfig (the real library is not served here).
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
}
