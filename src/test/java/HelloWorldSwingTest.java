import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HelloWorldSwingTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void showsTheTransformMenuAndTakesAnAnswer() throws Exception {
        List<String> asked = Gui.run(() -> HelloWorldSwing.main(new String[0]), " 5 ");
        assertTrue(asked.get(0).contains(" 1 - Row flip \n"), asked.get(0));
        assertTrue(asked.get(0).contains(" 15 - Crop from top "), asked.get(0));
    }
}
