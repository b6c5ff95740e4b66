/*
 * Starts each applet through AppletViewer.main on the event thread by way of Gui.run, answers its
 * prompts in order, then finds the showing frame that holds just that applet and compares the
 * pixels of its result image fields with the grids Gui builds. The test picture is written once
 * before every test, and every window is disposed after each one, so a later start never finds an
 * earlier applet. The static asked list is overwritten by each start, so a test reads the messages
 * of its own latest start only.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.applet.Applet;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;

/** Each applet started through AppletViewer, as the README starts it, on the test picture. */
class AppletsTest {
    /**
     * Runs once for the class, so all tests share one file in the working directory whose pixels
     * are PICTURE (PNG content despite the .jpg name).
     */
    @BeforeAll
    static void picture() throws Exception {
        Gui.writePicture(new File("Image_00.jpg"));
    }

    /**
     * Without this, a frame left showing by one test could be the one start returns in the next.
     */
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** The messages of the dialogs that the last applet started asked. */
    static List<String> asked;

    /** Starts the applet, answers its dialogs, and returns it once it is shown. */
    static Applet start(String name, Object... answers) throws Exception {
        // Gui.run blocks until main has finished and each answer has been given in turn; any
        // failure inside main surfaces through Gui.run's future.
        asked = Gui.run(() -> {
            try {
                // AppletViewer.main declares checked exceptions, which a Runnable cannot throw,
                // hence the wrapping.
                AppletViewer.main(new String[] {name});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, answers);
        // A frame matches only if it is showing, has exactly one component, and that component's
        // class name equals name exactly, so name must be the applet's full class name.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getComponentCount() == 1 && f.getComponent(0).getClass().getName().equals(name))
                return (Applet) f.getComponent(0);
        // Reached when main returned but no showing frame held that applet.
        throw new AssertionError(name + " not shown");
    }

    /**
     * Each pair is the one answer typed into the first prompt and the grid expected in processed;
     * zeros in a grid are pixels left fully transparent black.
     */
    static Stream<Arguments> imageEditorChoices() {
        return Stream.of(
                arguments("1", Gui.ROW_FLIP),
                // start index 0 counts as 1, the last row
                arguments("100", Gui.ROW_FLIP),
                arguments("12", Gui.grid(3, Gui.B, Gui.C, Gui.A, Gui.D, Gui.E, Gui.F, 0, 0, 0, 0, 0, 0)),
                arguments("2", Gui.COL_FLIP),
                arguments("3", Gui.ROT_LEFT),
                arguments("4", Gui.ROT_RIGHT),
                arguments("5", Gui.colours(Gui.GRAY)),
                arguments("6", Gui.colours(Gui.BINARY)),
                arguments("7", Gui.colours(Gui.INVERT)),
                arguments("8", Gui.ROW_FLIP),
                arguments("930", Gui.grid(3, Gui.A, Gui.B, Gui.C, Gui.D, Gui.E, Gui.F, Gui.B, Gui.C, Gui.A,
                        Gui.E, Gui.F, Gui.D, Gui.B, Gui.C, Gui.A)),
                arguments("10", Gui.EMBOSS));
    }

    /**
     * Only the choice is answered, so every row here must need no second prompt; processed is read
     * after run has waited for main to end.
     */
    @ParameterizedTest
    @MethodSource
    void imageEditorChoices(String choice, String expected) throws Exception {
        ImageEditor applet = (ImageEditor) start("ImageEditor", choice);
        assertEquals(expected, Gui.pixels(applet.processed));
    }

    /**
     * Null presses Cancel and "x" is not a number; either way a second dialog follows, the empty
     * answer presses its first button, and its message is asked.get(1).
     */
    @ParameterizedTest
    @NullSource
    @ValueSource(strings = "x")
    void anInvalidOrCancelledChoiceRedrawsTheOriginal(String choice) throws Exception {
        ImageEditor applet = (ImageEditor) start("ImageEditor", choice, "");
        assertEquals("Invalid choice redrawing original picture", asked.get(1));
        // The picture is redrawn unchanged, so processed must equal PICTURE exactly.
        assertEquals(Gui.PICTURE, Gui.pixels(applet.processed));
    }

    /**
     * Answers are space separated and become one prompt each, e.g. "13 1 2 2 2" is five answers,
     * the choice then four numbers, expecting the 2x2 CROP grid.
     */
    static Stream<Arguments> imageEditor1Choices() {
        return Stream.of(
                arguments("1", Gui.ROW_FLIP),
                arguments("2", Gui.COL_FLIP),
                arguments("3", Gui.ROT_LEFT),
                arguments("4", Gui.ROT_RIGHT),
                arguments("5", Gui.ROT_180),
                arguments("6", Gui.colours(Gui.GRAY)),
                arguments("7", Gui.colours(Gui.BINARY)),
                arguments("8", Gui.colours(Gui.INVERT)),
                arguments("9 1", Gui.colours(Gui.RED_TOUCH)),
                arguments("10", Gui.EMBOSS),
                arguments("11 50", Gui.colours(Gui.DARKEN_50)),
                arguments("12 50", Gui.colours(Gui.LIGHTEN_50)),
                arguments("13 1 2 2 2", Gui.CROP),
                arguments("14 1", Gui.grid(3, Gui.A, Gui.B, Gui.C, Gui.D, Gui.E, Gui.F, Gui.B, Gui.C, Gui.A, 0, 0, 0)),
                arguments("15 1", Gui.grid(3, Gui.D, Gui.E, Gui.F, Gui.B, Gui.C, Gui.A, Gui.E, Gui.F, Gui.D, 0, 0, 0)));
    }

    @ParameterizedTest
    @MethodSource
    void imageEditor1Choices(String answers, String expected) throws Exception {
        // ImageEditor1 keeps its result in resultImage, not processed.
        ImageEditor1 applet = (ImageEditor1) start("ImageEditor1", Gui.answers(answers));
        assertEquals(expected, Gui.pixels(applet.resultImage));
    }

    /**
     * Two starts in one test: the first cancels the menu prompt; after closeAll, the second types
     * 11 and cancels the prompt that follows, and both must leave the picture unchanged.
     */
    @Test
    void imageEditor1TakesACancelledAnswerAsNoNumber() throws Exception {
        ImageEditor1 applet = (ImageEditor1) start("ImageEditor1", null, "");
        assertEquals("Invalid choice redrawing original picture", asked.get(1));
        assertEquals(Gui.PICTURE, Gui.pixels(applet.resultImage));
        Gui.closeAll();
        applet = (ImageEditor1) start("ImageEditor1", "11", null);
        assertEquals(Gui.PICTURE, Gui.pixels(applet.resultImage));
    }

    @Test
    void imageTransformationSplitsIntoThreeGrayMixesAndRebuildsTheColour() throws Exception {
        // No answers, so run only waits for main to finish.
        ImageTransformation applet = (ImageTransformation) start("ImageTransformation");
        // The first and third images are gray mixes of each base colour; only their expected
        // values are checked, not the weights behind them.
        assertEquals(Gui.colours(new int[] {0xffc5c5c5, 0xff0a0a0a, 0xffeeeeee, 0xff000000, 0xff656565, 0xffc7c7c7}),
                Gui.pixels(applet.firstImage));
        assertEquals(Gui.colours(Gui.MIX_2), Gui.pixels(applet.secondImage));
        assertEquals(Gui.colours(new int[] {0xff343434, 0xff1d1d1d, 0xffa1a1a1, 0xff000000, 0xffc6c6c6, 0xffaaaaaa}),
                Gui.pixels(applet.thirdImage));
        // The rebuilt colour is checked only within 2 per channel, alpha included, rather than
        // exactly.
        Gui.assertNearPicture(applet.fourthImage, 2);
    }

    @Test
    void imageTransformation1WithWeightOneKeepsEachChannelAndRebuildsTheColourExactly() throws Exception {
        // With weight 1 the first image is each colour's red as gray and the third its blue: A =
        // C86432 gives c8c8c8 and 323232.
        ImageTransformation1 applet = (ImageTransformation1) start("ImageTransformation1", "1");
        assertEquals(Gui.colours(new int[] {0xffc8c8c8, 0xff0a0a0a, 0xfff0f0f0, 0xff000000, 0xff646464, 0xffc8c8c8}),
                Gui.pixels(applet.firstImage));
        assertEquals(Gui.colours(new int[] {0xff646464, 0xff141414, 0xffc8c8c8, 0xff000000, 0xff969696, 0xffb4b4b4}),
                Gui.pixels(applet.secondImage));
        assertEquals(Gui.colours(new int[] {0xff323232, 0xff1e1e1e, 0xffa0a0a0, 0xff000000, 0xffc8c8c8, 0xffaaaaaa}),
                Gui.pixels(applet.thirdImage));
        // Unlike the three-mix case without a weight, the rebuilt picture here must match exactly.
        assertEquals(Gui.PICTURE, Gui.pixels(applet.fourthImage));
    }

    @Test
    void imageTransformation1HoldsEachMixOfAStrongWeightWithinItsByte() throws Exception {
        // With weight 2 the expected mixes stop at ff and 00 rather than wrapping, e.g. A goes to
        // ffffff in the first image while D stays 000000.
        ImageTransformation1 applet = (ImageTransformation1) start("ImageTransformation1", "2");
        assertEquals(Gui.colours(new int[] {0xffffffff, 0xff000000, 0xffffffff, 0xff000000, 0xff191919, 0xffe1e1e1}),
                Gui.pixels(applet.firstImage));
        assertEquals(Gui.colours(new int[] {0xff000000, 0xff2d2d2d, 0xff646464, 0xff000000, 0xffffffff, 0xff969696}),
                Gui.pixels(applet.thirdImage));
    }

    @Test
    void retrieveColorEncodesToGrayAndRetrievesTheColour() throws Exception {
        // Checks both the gray encoding and the colour decoded from it.
        RetrieveColor applet = (RetrieveColor) start("RetrieveColor");
        assertEquals(Gui.colours(Gui.ENCODED), Gui.pixels(applet.firstImage));
        assertEquals(Gui.colours(Gui.RETRIEVED), Gui.pixels(applet.secondImage));
    }
}
