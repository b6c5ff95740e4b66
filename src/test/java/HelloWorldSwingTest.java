/*
 * Starts HelloWorldSwing.main through Gui.run and checks the text of its first prompt, then that
 * cancelling that prompt lets main end without any exception reaching the default uncaught
 * handler.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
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
        // Only the message is checked; the spaced answer just closes the prompt.
        List<String> asked = Gui.run(() -> HelloWorldSwing.main(new String[0]), " 5 ");
        assertTrue(asked.get(0).contains(" 1 - Row flip \n"), asked.get(0));
        assertTrue(asked.get(0).contains(" 15 - Crop from top "), asked.get(0));
    }

    @Test
    void aCancelledMenuEndsWithoutAnError() throws Exception {
        List<Throwable> thrown = new ArrayList<>();
        // Records exceptions thrown on any thread, the event thread included.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            Gui.run(() -> HelloWorldSwing.main(new String[0]), (Object) null);
            // An empty run waits until events left queued by main have run before the list is
            // checked.
            Gui.run(() -> {});
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), thrown);
    }
}
