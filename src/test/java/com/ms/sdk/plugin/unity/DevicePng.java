/*
 * Replaces Robolectric's Bitmap PNG encoding. The pixels are copied into a Java BufferedImage and
 * written with ImageIO's PNG encoder, while other formats go to ShadowLegacyBitmap. UnityShareTest
 * installs it through its Config shadows.
 */
package com.ms.sdk.plugin.unity;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * The device's PNG encoder, which compresses whatever the quality (Robolectric's stores a PNG
 * uncompressed at quality 100, several times the size).
 */
@Implements(Bitmap.class)
public class DevicePng extends ShadowLegacyBitmap {

    @Implementation
    @Override
    protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
        // For PNG the quality argument is ignored.
        if (format != Bitmap.CompressFormat.PNG) return super.compress(format, quality, stream);
        int width = realBitmap.getWidth();
        int height = realBitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels with stride width fills row-major ARGB ints, the same layout setRGB reads for
        // TYPE_INT_ARGB; a 64x64 bitmap gives 4096 ints.
        realBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        try {
            // ImageIO.write returns false when no PNG writer is found, and an IOException also
            // gives false, as Bitmap.compress reports failure.
            return ImageIO.write(image, "png", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
