/*
 * Loads images from the resource root and turns chosen ones into frames of one Animation. Each
 * load method reads the images, creates the Animation and passes the images to buildSprites, which
 * adds one frame per entry of indices. The loaded flag lets only the first successful load on an
 * instance take effect.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class SpriteLoader {
    public int count = 0;
    public Animation sprite;
    public boolean loaded = false;

    public boolean loadImages(int[] indices, String[] names) {
        Image[] images;
        if (loaded) return false;

        try {
            count = names.length;
            images = new Image[count];
            for (int i = 0; i < count; i++) {
                images[i] = Image.createImage("/" + names[i]);
            }
        } catch (IOException e) {
            System.out.println("IO Exception on create image" + e.toString());
            return false;
        }

        sprite = new Animation();
        buildSprites(indices, images);
        loaded = true;
        return true;
    }

    public boolean loadImage(int[] indices, String name) {
        Image[] images;
        if (loaded) return false;

        try {
            count = 1;
            images = new Image[count];
            for (int i = 0; i < count; i++) {
                images[i] = Image.createImage("/" + name);
            }
        } catch (IOException e) {
            System.out.println("IO Exception on create image" + e.toString());
            return false;
        }

        sprite = new Animation();
        buildSprites(indices, images);
        loaded = true;
        return true;
    }

    public void buildSprites(int[] indices, Image[] images) {
        for (int i = 0; i < indices.length; i++) {
            // Frame i uses images[indices[i]]; after loadImage only index 0 exists.
            Sprite spr = new Sprite(images[indices[i]], 0, 0);
            sprite.addFrame(spr, i);
        }
    }

}
