import java.io.IOException;

import javax.microedition.lcdui.Image;

final class ImageLoader {
    /**
     * Loads an image from the jar's resources; a missing one is reported and gives null.
     */
    static Image loadImage(String path) {
        try {
            // Paths are resolved from the jar's root, hence the leading slash.
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
