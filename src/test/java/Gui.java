import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the programs as a user would: starts them, clicks menu items and answers their dialogs. */
class Gui {
    /** The test picture, 3 wide and 4 tall, row by row: A B C / D E F / B C A / E F D. */
    static final int A = 0xFFC86432, B = 0xFF0A141E, C = 0xFFF0C8A0, D = 0xFF000000, E = 0xFF6496C8, F = 0xFFC8B4AA;
    /**
     * The order A to F is the index order that paint's table refers to.
     */
    static final int[] BASE = {A, B, C, D, E, F};
    static final String PICTURE = colours(BASE);

    // The picture turned and flipped.
    static final String ROW_FLIP = grid(3, E, F, D, B, C, A, D, E, F, A, B, C);
    static final String COL_FLIP = grid(3, C, B, A, F, E, D, A, C, B, D, F, E);
    static final String ROT_180 = grid(3, D, F, E, A, C, B, F, E, D, C, B, A);
    static final String ROT_LEFT = grid(4, C, F, A, D, B, E, C, F, A, D, B, E);
    static final String ROT_RIGHT = grid(4, E, B, D, A, F, C, E, B, D, A, F, C);
    /** Generalized crop from x 1, y 2, 2 high and 2 wide, which reaches the bottom right corner. */
    static final String CROP = grid(2, C, A, F, D);
    /** Each pixel against the one above it: 128 plus the largest channel change, within 0..255. */
    static final String EMBOSS = grid(3, 0xff808080, 0xff808080, 0xff808080, 0xff000000, 0xffffffff, 0xff585858,
            0xff9e9e9e, 0xffffffff, 0xff080808, 0xffffffff, 0xff585858, 0xff000000);

    // What each of A to F becomes.
    static final int[] GRAY = {0xff7c7c7c, 0xff121212, 0xffcfcfcf, 0xff000000, 0xff8c8c8c, 0xffb8b8b8};
    static final int[] BINARY = {0xff000000, 0xff000000, 0xffffffff, 0xff000000, 0xffffffff, 0xffffffff};
    static final int[] INVERT = {0xff379bcd, 0xfff5ebe1, 0xff0f375f, 0xffffffff, 0xff9b6937, 0xff374b55};
    static final int[] RED_TOUCH = {0xff7c0000, 0xff120000, 0xffcf0000, 0xff000000, 0xff8c0000, 0xffb80000};
    static final int[] DARKEN_50 = {0xff643219, 0xff050a0f, 0xff786450, 0xff000000, 0xff324b64, 0xff645a55};
    static final int[] LIGHTEN_50 = {0xffff964b, 0xff0f1e2d, 0xfffffff0, 0xff000000, 0xff96e1ff, 0xffffffff};
    /** The 15-bit code of the inverted channels: its top 7 bits plus 128 as alpha, its low 8 as gray. */
    static final int[] ENCODED = {0x9a797979, 0xfbbcbcbc, 0x84cbcbcb, 0xffffffff, 0xcda6a6a6, 0x992a2a2a};
    /** The colour decoded from ENCODED: each channel with its low 3 bits lost, alpha 240. */
    static final int[] RETRIEVED = {0xf0c86030, 0xf0081018, 0xf0f0c8a0, 0xf0000000, 0xf06090c8, 0xf0c8b0a8};
    /** The second gray mix, 0.01 R + 0.98 G + 0.01 B. */
    static final int[] MIX_2 = {0xff646464, 0xff141414, 0xffc8c8c8, 0xff000000, 0xff969696, 0xffb4b4b4};

    /** The picture's pixels with each of A to F replaced by its entry in table. */
    static int[] paint(int[] table) {
        // Indices into the table, row by row: 0 1 2 is A B C, then D E F, B C A, E F D.
        int[] px = {0, 1, 2, 3, 4, 5, 1, 2, 0, 4, 5, 3};
        for (int i = 0; i < px.length; i++) px[i] = table[px[i]];
        return px;
    }

    static String colours(int[] table) {
        return grid(3, paint(table));
    }

    /** Writes the test picture as PNG, whatever the name's extension, so its pixels stay exact. */
    static File writePicture(File file) throws Exception {
        // TYPE_INT_ARGB keeps the 0xFF alpha, so A to F read back exactly as written.
        BufferedImage bi = new BufferedImage(3, 4, BufferedImage.TYPE_INT_ARGB);
        bi.setRGB(0, 0, 3, 4, paint(BASE), 0, 3);
        ImageIO.write(bi, "png", file);
        return file;
    }

    /** A fresh picture file: the toolkit caches images by name, so each test opens its own. */
    static File newPicture() throws Exception {
        // Made in the working directory. Each call gets a different temporary name, so no cached
        // image is reused.
        return writePicture(File.createTempFile("picture", ".png", new File(System.getProperty("user.dir"))));
    }

    /**
     * Runs action on the event thread and answers the dialogs it opens, in turn: a File picks that
     * file in a file chooser; null presses an option pane's Cancel; anything else is typed into an
     * option pane (a number also moves its slider) before its first button is pressed. Waits for
     * the action to end and returns the messages of the option panes answered.
     */
    static List<String> run(Runnable action, Object... answers) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        // invokeLater, not invokeAndWait: the action may block inside a modal dialog, and this
        // thread must stay free to answer it.
        EventQueue.invokeLater(() -> {
            try {
                action.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        List<String> messages = new ArrayList<>();
        for (Object answer : answers) {
            JDialog dialog = waitForDialog();
            // The dialog's components are touched only on the event thread. A modal dialog's loop
            // keeps running such tasks while it is open.
            SwingUtilities.invokeAndWait(() -> {
                JFileChooser chooser = find(dialog, JFileChooser.class);
                if (chooser != null) {
                    // An answer that is not a File fails here with ClassCastException.
                    chooser.setSelectedFile((File) answer);
                    chooser.approveSelection();
                    return;
                }
                JOptionPane pane = find(dialog, JOptionPane.class);
                // The message is recorded before answering, cancelled prompts included.
                messages.add(String.valueOf(pane.getMessage()));
                if (answer == null) {
                    // Setting the value closes the dialog as Cancel would; an input dialog then
                    // returns null.
                    pane.setValue(JOptionPane.CANCEL_OPTION);
                    return;
                }
                JTextField field = find(pane, JTextField.class);
                if (field != null) field.setText(String.valueOf(answer));
                JSlider slider = find(pane, JSlider.class);
                // A non-numeric answer to a pane with a slider throws NumberFormatException.
                if (slider != null) slider.setValue(Integer.parseInt(String.valueOf(answer)));
                find(pane, JButton.class).doClick();
            });
            // Waits up to 10 s (500 × 20 ms) for the dialog to close, so the next waitForDialog
            // cannot return it again.
            for (int i = 0; dialog.isShowing() && i < 500; i++) Thread.sleep(20);
        }
        // Fails after 30 s if the action never ends, for example when a dialog is left unanswered.
        // An exception from the action arrives as ExecutionException.
        done.get(30, TimeUnit.SECONDS);
        return messages;
    }

    private static JDialog waitForDialog() throws Exception {
        // Polls for up to 30 s (1500 × 20 ms). Only showing dialogs holding an option pane or a
        // file chooser count.
        for (int i = 0; i < 1500; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()
                        && (find((JDialog) w, JOptionPane.class) != null || find((JDialog) w, JFileChooser.class) != null))
                    return (JDialog) w;
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog opened");
    }

    /** The first component of the given type in c, depth first, or null. */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts a program through its main and returns the frame it shows. */
    static <T extends Frame> T start(Class<T> type, Runnable main) throws Exception {
        run(main);
        // The empty task runs after whatever main posted, so a frame it shows is visible to the
        // loop below.
        EventQueue.invokeAndWait(() -> {});
        for (Frame f : Frame.getFrames())
            if (type.isInstance(f) && f.isShowing()) return type.cast(f);
        throw new AssertionError("no " + type.getName() + " shown");
    }

    /** Answers written one after another, split at spaces. */
    static Object[] answers(String spaced) {
        // The empty string gives no answers; split would give one empty answer.
        return spaced.isEmpty() ? new Object[0] : spaced.split(" ");
    }

    /** Clicks the menu item with the given text and answers its dialogs. */
    static List<String> click(JFrame frame, String text, Object... answers) throws Exception {
        return run(item(frame, text)::doClick, answers);
    }

    static JMenuItem item(JFrame frame, String text) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++)
                if (menu.getItem(i).getText().trim().equals(text)) return menu.getItem(i);
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The picture of the last label in the frame, checked to be laid out. */
    static Image shown(JFrame frame) throws Exception {
        return shown(frame, false);
    }

    /** The same, and for a frame that sizes itself to its pictures, checked to be in full view. */
    static Image shown(JFrame frame, boolean sizedToPictures) throws Exception {
        List<JLabel> labels = labels(frame);
        assertTrue(!labels.isEmpty(), "no picture shown");
        JLabel label = labels.get(labels.size() - 1);
        // Preferred size equal to actual size means layout has run since the icon was set.
        assertEquals(label.getPreferredSize(), label.getSize(), "picture not laid out");
        // The label may be nested, so its bounds are moved into content-pane coordinates before
        // the fit check.
        Rectangle r = SwingUtilities.convertRectangle(label.getParent(), label.getBounds(), frame.getContentPane());
        assertTrue(!sizedToPictures || new Rectangle(frame.getContentPane().getSize()).contains(r),
                "window too small for the picture");
        return ((ImageIcon) label.getIcon()).getImage();
    }

    /** The pixels of every picture in the frame, in the order they are laid out. */
    static List<String> pictures(JFrame frame) throws Exception {
        List<String> pictures = new ArrayList<>();
        for (JLabel label : labels(frame)) pictures.add(pixels(((ImageIcon) label.getIcon()).getImage()));
        return pictures;
    }

    private static List<JLabel> labels(JFrame frame) throws Exception {
        List<JLabel> labels = new ArrayList<>();
        // The component tree is read on the event thread.
        EventQueue.invokeAndWait(() -> collect(frame.getContentPane(), labels));
        return labels;
    }

    private static void collect(Container c, List<JLabel> labels) {
        for (Component child : c.getComponents()) {
            // Only labels with an icon count; text labels are skipped.
            if (child instanceof JLabel && ((JLabel) child).getIcon() != null) labels.add((JLabel) child);
            if (child instanceof Container) collect((Container) child, labels);
        }
    }

    /** Width, height and pixels of an image, as grid writes them. */
    static String pixels(Image img) throws Exception {
        assertNotNull(img, "no image");
        // -1, -1 grabs the whole image. true forces the default RGB model, so pixels come back as
        // ARGB ints.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        // Gives up after 10 s; false means the grab was aborted or timed out.
        assertTrue(pg.grabPixels(10000), "pixels not grabbed");
        return grid(pg.getWidth(), (int[]) pg.getPixels());
    }

    /** Checks that img is the picture, each channel within tolerance. */
    static void assertNearPicture(Image img, int tolerance) throws Exception {
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        assertTrue(pg.grabPixels(10000), "pixels not grabbed");
        int[] got = (int[]) pg.getPixels(), want = paint(BASE);
        assertEquals(want.length, got.length);
        for (int i = 0; i < want.length; i++)
            for (int shift = 0; shift < 32; shift += 8)
                assertTrue(Math.abs((got[i] >>> shift & 0xff) - (want[i] >>> shift & 0xff)) <= tolerance,
                        "pixel " + i + ": " + Integer.toHexString(got[i]));
    }

    /** Clicks an item that ends the program, stopping the exit, and returns the status it asked for. */
    @SuppressWarnings("removal")
    static int exitStatus(JFrame frame, String text) throws Exception {
        // Stays -1 if the program never asks to exit.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only the exit is stopped.
            public void checkPermission(java.security.Permission p) {}

            public void checkExit(int s) {
                status[0] = s;
                // Throwing ends the click's action, so run's future fails with ExecutionException,
                // which is caught below.
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            click(frame, text);
        } catch (java.util.concurrent.ExecutionException expected) {
        } finally {
            // Always removed, so later tests run without the manager.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    /** Writes pixels as "WxH" and their hex values, row by row. */
    static String grid(int width, int... pixels) {
        // Height is the pixel count over width; width 0 gives "0x0" rather than dividing by zero.
        StringBuilder sb = new StringBuilder(width + "x" + (width == 0 ? 0 : pixels.length / width));
        // grid(1, D, B) gives "1x2 / ff000000 / ff0a141e".
        for (int i = 0; i < pixels.length; i++) sb.append(i % width == 0 ? " /" : "").append(String.format(" %08x", pixels[i]));
        return sb.toString();
    }

    /** Closes every window the test left open. */
    static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
