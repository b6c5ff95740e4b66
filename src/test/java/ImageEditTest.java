/*
 * Builds an ImageEdit frame through main before each test, opens a fresh copy of the test picture
 * with the Open File item, then clicks menu items and checks the frame's image, transImage and
 * panel fields along with the picture in its last label. Each transform row gives an item's text,
 * its space-separated answers and the expected grid, and both the stored result and the shown one
 * must match it. Every window is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** An ImageEdit frame as main builds it, with the test picture opened. */
class ImageEditTest {
    ImageEdit frame;

    @BeforeEach
    void open() throws Exception {
        // Gui.start waits for main and returns the first showing ImageEdit frame.
        frame = Gui.start(ImageEdit.class, () -> ImageEdit.main(new String[0]));
        // A new temp file for each test, because a reused name could give back a cached image.
        Gui.click(frame, "Open File", Gui.newPicture());
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void openFileShowsThePicture() throws Exception {
        assertEquals(Gui.PICTURE, Gui.pixels(frame.image));
        assertEquals(Gui.PICTURE, Gui.pixels(Gui.shown(frame)));
    }

    /**
     * For example "Give color touch ..." answered 1 expects RED_TOUCH, where A becomes 7c0000, its
     * gray value 7c kept in red only.
     */
    static Stream<Arguments> transforms() {
        return Stream.of(
                arguments("Flip horizontally", "", Gui.ROW_FLIP),
                arguments("Flip Vertically", "", Gui.COL_FLIP),
                arguments("Rotate by 90", "", Gui.ROT_LEFT),
                arguments("Rotate by 180", "", Gui.ROT_180),
                arguments("Rotate by 270", "", Gui.ROT_RIGHT),
                arguments("Convert to grayscale", "", Gui.colours(Gui.GRAY)),
                arguments("Convert to binary image", "", Gui.colours(Gui.BINARY)),
                arguments("Invert the Colors", "", Gui.colours(Gui.INVERT)),
                arguments("Give color touch ...", "1", Gui.colours(Gui.RED_TOUCH)),
                arguments("Emboss", "", Gui.EMBOSS),
                arguments("Darken", "50", Gui.colours(Gui.DARKEN_50)),
                arguments("Lighten", "50", Gui.colours(Gui.LIGHTEN_50)),
                arguments("Generalized Crop", "1 2 2 2", Gui.CROP),
                // x past the edge starts at 0, and a crop inside the picture keeps just what was asked
                arguments("Generalized Crop", "5 1 2 1", Gui.grid(1, Gui.D, Gui.B)),
                arguments("Encode to Gray", "", Gui.colours(Gui.ENCODED)),
                arguments("Lossless retrieval - grayscale images", "2", Gui.colours(Gui.MIX_2)));
    }

    /**
     * The result must be both stored in transImage and shown in the frame's last label.
     */
    @ParameterizedTest
    @MethodSource
    void transforms(String item, String answers, String expected) throws Exception {
        Gui.click(frame, item, Gui.answers(answers));
        assertEquals(expected, Gui.pixels(frame.transImage));
        assertEquals(expected, Gui.pixels(Gui.shown(frame)));
    }

    /**
     * After Copy To Board the encoded result itself becomes image and transImage is cleared, so
     * Decode Color works on the encoded pixels.
     */
    @Test
    void copyToBoardMakesTheEncodedResultTheSourceThatDecodeColorTurnsBack() throws Exception {
        Gui.click(frame, "Encode to Gray");
        Image encoded = frame.transImage;
        Gui.click(frame, "Copy To Board");
        assertSame(encoded, frame.image);
        assertNull(frame.transImage);
        Gui.click(frame, "Decode Color");
        // Decoding expects RETRIEVED with alpha forced to ff, e.g. f0c86030 becomes ffc86030.
        assertEquals(Gui.colours(Arrays.stream(Gui.RETRIEVED).map(p -> p | 0xff000000).toArray()),
                Gui.pixels(frame.transImage));
    }

    @Test
    void losslessRetrievalRecoversTheColour() throws Exception {
        Gui.click(frame, "Lossless retrieval - recovered image");
        // Recovery is checked only within 2 per channel.
        Gui.assertNearPicture(frame.transImage, 2);
    }

    @Test
    void losslessRetrievalKeepsEachRecoveredChannelWithinItsByte() throws Exception {
        // A one-pixel picture of blue 63 must come back exactly as 63.
        BufferedImage blue = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        blue.setRGB(0, 0, 0xff000063);
        File file = File.createTempFile("blue", ".png", new File(System.getProperty("user.dir")));
        ImageIO.write(blue, "png", file);
        Gui.click(frame, "Open File", file);
        Gui.click(frame, "Lossless retrieval - recovered image");
        assertEquals(Gui.grid(1, 0xff000063), Gui.pixels(frame.transImage));
    }

    /**
     * The file is deleted first so the first save asks nothing; ImageIO.read finds PNG content
     * whatever the extension.
     */
    @Test
    void saveAsWritesTheResultAsPngAndWarnsOnANameThatExistsOrAFileNotWritten() throws Exception {
        Gui.click(frame, "Invert the Colors");
        File file = new File(System.getProperty("user.dir"), "saved-by-image-edit.jpg");
        file.delete();
        assertTrue(Gui.click(frame, "Save As ...", file).isEmpty());
        assertEquals(Gui.colours(Gui.INVERT), Gui.pixels(ImageIO.read(file)));
        long written = file.lastModified();
        // Saving to the same name again must show this message (the empty answer dismisses it) and
        // leave the file untouched.
        assertEquals("Error Wrinting to file : File already exists", Gui.click(frame, "Save As ...", file, "").get(0));
        assertEquals(written, file.lastModified());
        // A folder that does not exist makes the write fail.
        File unwritable = new File(System.getProperty("user.dir"), "no-such-folder/saved.png");
        assertTrue(Gui.click(frame, "Save As ...", unwritable, "").get(0).startsWith("Error writing to file"));
    }

    /**
     * Closing must clear both images, empty the panel and disable the transform items.
     */
    @Test
    void closeCurrentFileClearsBothPictures() throws Exception {
        Gui.click(frame, "Emboss");
        Gui.click(frame, "Close Current File");
        assertNull(frame.image);
        assertNull(frame.transImage);
        assertEquals(0, frame.panel.getComponentCount());
        assertFalse(Gui.item(frame, "Emboss").isEnabled());
    }

    @Test
    void newFileOpensAnotherEditor() throws Exception {
        Gui.click(frame, "New File");
        // Flushes the event queue so the second frame is showing before the count.
        Gui.run(() -> {});
        assertEquals(2, Arrays.stream(Frame.getFrames()).filter(f -> f instanceof ImageEdit && f.isShowing()).count());
    }

    @Test
    void exitEditorEndsTheProgram() throws Exception {
        // Gui.exitStatus blocks the exit and returns the status asked for, expected 0; image must
        // be cleared too.
        assertEquals(0, Gui.exitStatus(frame, "Exit Editor"));
        assertNull(frame.image);
    }

    @Test
    void aboutNamesTheSoftware() throws Exception {
        // The empty answer dismisses the About dialog.
        assertTrue(Gui.click(frame, "About", "").get(0).startsWith("Image Editor Software"));
    }
}
