/*
 * Builds an ImageEditorInterface4 frame through main, opens a fresh test picture and keeps its
 * file, then checks what each menu item shows, saves or clears. Transform rows come from
 * ImageEditorInterfaceTest and run after Invert the Colors: the frame must hold exactly two
 * components, the first label still the picture and the last the result of that transform on the
 * picture. Every window is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** An ImageEditorInterface4 frame as main builds it, with the test picture opened. */
class ImageEditorInterface4Test {
    ImageEditorInterface4 frame;
    /**
     * Kept so Save File can be read back from the same file.
     */
    File opened;

    @BeforeEach
    void open() throws Exception {
        frame = Gui.start(ImageEditorInterface4.class, () -> ImageEditorInterface4.main(new String[0]));
        opened = Gui.newPicture();
        Gui.click(frame, "Open File", opened);
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void openFileShowsThePicture() throws Exception {
        assertEquals(Gui.PICTURE, Gui.pixels(Gui.shown(frame)));
    }

    @ParameterizedTest
    @MethodSource("ImageEditorInterfaceTest#transforms")
    void transformsShowTheirResultBesideThePicture(String item, String answers, String expected) throws Exception {
        Gui.click(frame, "Invert the Colors");
        // The expected grid is that of the item applied to the picture, not to the inverted
        // result, so each transform must start from the opened picture and replace the earlier
        // result.
        Gui.click(frame, item, Gui.answers(answers));
        // Exactly two components: the picture and the latest result.
        assertEquals(2, frame.panel.getComponentCount());
        assertEquals(Gui.PICTURE, Gui.pixels(((javax.swing.ImageIcon) frame.iniLabel.getIcon()).getImage()));
        assertEquals(expected, Gui.pixels(Gui.shown(frame)));
    }

    @Test
    void saveFileWritesTheResultOverTheOpenedFile() throws Exception {
        Gui.click(frame, "Rotate by 90");
        Gui.click(frame, "Save File");
        // Save File must write the result over the opened file itself.
        assertEquals(Gui.ROT_RIGHT, Gui.pixels(ImageIO.read(opened)));
    }

    @Test
    void saveAsWritesTheResultAsPngUnderTheNamePickedOrWarnsWhenItCannot() throws Exception {
        Gui.click(frame, "Convert to grayscale");
        // Deleted first so the save asks nothing; the content is read back by ImageIO whatever the
        // extension.
        File file = new File(System.getProperty("user.dir"), "saved-by-interface4.jpg");
        file.delete();
        Gui.click(frame, "Save As ...", file);
        assertEquals(Gui.colours(Gui.GRAY), Gui.pixels(ImageIO.read(file)));
        File unwritable = new File(System.getProperty("user.dir"), "no-such-folder/saved.png");
        // A missing folder makes the write fail and the warning is dismissed by the empty answer.
        assertTrue(Gui.click(frame, "Save As ...", unwritable, "").get(0).startsWith("Error writing to file"));
    }

    @Test
    void aCancelledPromptCountsAsNoNumber() throws Exception {
        // Cancelling Lighten's prompt must leave the last label showing the picture unchanged.
        Gui.click(frame, "Lighten", (Object) null);
        assertEquals(Gui.PICTURE, Gui.pixels(Gui.shown(frame)));
    }

    @Test
    void closeCurrentFileClearsThePicturesAndThePixels() throws Exception {
        Gui.click(frame, "Emboss");
        Gui.click(frame, "Close Current File");
        // No label may remain and the pixel array must be cleared.
        assertNull(Gui.find(frame.getContentPane(), JLabel.class));
        assertNull(frame.pixels);
    }

    @Test
    void codeWrittenByNamesTheProgrammers() throws Exception {
        // The answer "9" is typed into the dialog before its first button is pressed.
        assertTrue(Gui.click(frame, "Code Written By...", "9").get(0).startsWith("PROGRAMMED BY"));
    }

    @Test
    void exitEditorEndsTheProgram() throws Exception {
        // The exit is blocked by Gui.exitStatus, which returns the status asked for, expected 0.
        assertEquals(0, Gui.exitStatus(frame, "Exit Editor"));
    }
}
