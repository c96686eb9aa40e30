/*
 * Fills the [WIDTH] and [HEIGHT] placeholders of an image URL template with decimal sizes, passing
 * null through.
 */
package pl.beldaro.common.utils;

public class ImageURLUtils {
    public static String getImageURL(String url, int imageWidth, int imageHeight) {
        if (url == null) {
            return null;
        }
        url = url.replace("[WIDTH]", imageWidth + "");
        url = url.replace("[HEIGHT]", imageHeight + "");
        return url;
    }
}
