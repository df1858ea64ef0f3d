// Stand-in for the IDE platform's SVGLoader (host program, not rebuilt): reads an image with javax.imageio; the JDK has no SVG reader, so SVG data fails with an IOException.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public final class SVGLoader {
    private SVGLoader() {
    }

    public static Image load(InputStream stream, float scale) throws IOException {
        return scaled(ImageIO.read(stream), scale);
    }

    public static Image load(URL url, float scale) throws IOException {
        return scaled(ImageIO.read(url), scale);
    }

    private static Image scaled(Image image, float scale) throws IOException {
        if (image == null) {
            throw new IOException("no image reader for this data");
        }
        if (scale == 1f) {
            return image;
        }
        return image.getScaledInstance(Math.round(image.getWidth(null) * scale), Math.round(image.getHeight(null) * scale),
                Image.SCALE_SMOOTH);
    }
}
