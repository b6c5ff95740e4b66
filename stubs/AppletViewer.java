import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for the browser or appletviewer that hosted the applets; Java 17 has neither.
 * Usage: java AppletViewer AppletClass. The document base and code base are the working
 * directory, getImage really loads the picture, and showStatus shows its text as the frame
 * title. The other host services do nothing.
 */
public class AppletViewer implements AppletStub, AppletContext {
    private final Frame frame = new Frame();
    private final URL base;

    private AppletViewer() throws Exception {
        base = new File(System.getProperty("user.dir")).toURI().toURL();
    }

    public static void main(String[] args) throws Exception {
        AppletViewer viewer = new AppletViewer();
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(viewer);
        viewer.frame.setTitle(args[0]);
        viewer.frame.add(applet);
        viewer.frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        viewer.frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        viewer.frame.setVisible(true);
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    /**
     * Every parameter comes back null in this stub, while a real applet host returns the value of
     * the matching param tag.
     */
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public void showStatus(String status) { frame.setTitle(status); }
    /**
     * No clip is loaded here and null is returned, unlike a real host.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
