/*
 * Tests the image editor frame by using its menu items and checking the pixels it shows
 * afterwards. Before each test, main builds a new frame and the test picture is opened in it;
 * after each test, every window is closed. The parameterized test runs each menu item, with its
 * typed answers, against an expected pixel string. One check is a static method so that another
 * frame class can share it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** An ImageEditorInterface frame as main builds it, with the test picture opened. */
class ImageEditorInterfaceTest {
    ImageEditorInterface frame;

    @BeforeEach
    void open() throws Exception {
        // main runs with no arguments, and Gui.start gives back the ImageEditorInterface frame it
        // built, so each test works on a frame of its own.
        frame = Gui.start(ImageEditorInterface.class, () -> ImageEditorInterface.main(new String[0]));
        // Every expected string below assumes this opened picture as the starting point.
        Gui.click(frame, "Open File", Gui.newPicture());
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void openFileShowsThePicture() throws Exception {
        assertEquals(Gui.PICTURE, Gui.pixels(Gui.shown(frame, true)));
    }

    /** The menu items and their results, shared with ImageEditorInterface4, which has the same. */
    static Stream<Arguments> transforms() {
        // Each row holds a menu item, the answers typed into its prompts (empty where it asks
        // nothing) and the expected pixels: Give color touch gets 1, Darken and Lighten get 50,
        // and Generalized Crop gets four numbers.
        return Stream.of(
                arguments("Rotate by 90", "", Gui.ROT_RIGHT),
                arguments("Rotate by 180", "", Gui.ROT_180),
                arguments("Rotate by 270", "", Gui.ROT_LEFT),
                arguments("Flip horizontally", "", Gui.ROW_FLIP),
                arguments("Flip Vertically", "", Gui.COL_FLIP),
                arguments("Convert to grayscale", "", Gui.colours(Gui.GRAY)),
                arguments("Convert to binary image", "", Gui.colours(Gui.BINARY)),
                arguments("Invert the Colors", "", Gui.colours(Gui.INVERT)),
                arguments("Give color touch ...", "1", Gui.colours(Gui.RED_TOUCH)),
                arguments("Emboss", "", Gui.EMBOSS),
                arguments("Darken", "50", Gui.colours(Gui.DARKEN_50)),
                arguments("Lighten", "50", Gui.colours(Gui.LIGHTEN_50)),
                arguments("Generalized Crop", "1 2 2 2", Gui.CROP));
    }

    @ParameterizedTest
    @MethodSource
    void transforms(String item, String answers, String expected) throws Exception {
        Gui.click(frame, item, Gui.answers(answers));
        assertEquals(expected, Gui.pixels(Gui.shown(frame, true)));
    }

    @Test
    void aNewResultTakesThePlaceOfTheOneBeforeAndOpeningClearsAll() throws Exception {
        newResultTakesThePlaceOfTheOneBeforeAndOpeningClearsAll(frame);
    }

    /** Shared with ImageEditorInterface2, which shows its results the same way. */
    static void newResultTakesThePlaceOfTheOneBeforeAndOpeningClearsAll(JFrame frame) throws Exception {
        Gui.click(frame, "Rotate by 90");
        Gui.click(frame, "Rotate by 180");
        // Rotate by 180 acts on the opened picture, not on the 90-degree result: rotating that
        // result would give ROT_LEFT, yet only the original and ROT_180 are listed, so the newer
        // result replaced the older one.
        Gui.shown(frame, true);
        assertEquals(List.of(Gui.PICTURE, Gui.ROT_180), Gui.pictures(frame));
        // Opening again leaves only the picture, so earlier results are dropped.
        Gui.click(frame, "Open File", Gui.newPicture());
        assertEquals(List.of(Gui.PICTURE), Gui.pictures(frame));
    }

    @Test
    void codeWrittenByPrintsTheValuePickedOnTheSlider() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped only around the click, and the finally restores the real stream
        // even if the click throws, so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            Gui.click(frame, "Code Written By...", "20");
        } finally {
            System.setOut(out);
        }
        // trim removes the line ending that println adds, so the check compares only the value
        // itself.
        assertEquals("20", printed.toString().trim());
    }
}
