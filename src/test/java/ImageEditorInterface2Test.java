/*
 * Builds an ImageEditorInterface2 frame through main with a fresh test picture opened, then checks
 * the picture shown after each click, requiring the frame to be large enough to hold it in full.
 * The result-replacement check is delegated to ImageEditorInterfaceTest. Here Rotate by 90 expects
 * ROT_RIGHT and Rotate by 270 ROT_LEFT, the reverse of ImageEdit's items with those names.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** An ImageEditorInterface2 frame as main builds it, with the test picture opened. */
class ImageEditorInterface2Test {
    ImageEditorInterface2 frame;

    @BeforeEach
    void open() throws Exception {
        frame = Gui.start(ImageEditorInterface2.class, () -> ImageEditorInterface2.main(new String[0]));
        Gui.click(frame, "Open File", Gui.newPicture());
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void openFileShowsThePicture() throws Exception {
        // Passing true also asserts that the label lies wholly inside the content pane.
        assertEquals(Gui.PICTURE, Gui.pixels(Gui.shown(frame, true)));
    }

    @Test
    void aNewResultTakesThePlaceOfTheOneBeforeAndOpeningClearsAll() throws Exception {
        // The frame already holds the opened picture.
        ImageEditorInterfaceTest.newResultTakesThePlaceOfTheOneBeforeAndOpeningClearsAll(frame);
    }

    static Stream<Arguments> transforms() {
        return Stream.of(
                arguments("Rotate by 90", Gui.ROT_RIGHT),
                arguments("Rotate by 180", Gui.ROT_180),
                arguments("Rotate by 270", Gui.ROT_LEFT),
                arguments("Emboss", Gui.EMBOSS));
    }

    /**
     * None of these items asks anything, so no answers are passed.
     */
    @ParameterizedTest
    @MethodSource
    void transforms(String item, String expected) throws Exception {
        Gui.click(frame, item);
        assertEquals(expected, Gui.pixels(Gui.shown(frame, true)));
    }
}
