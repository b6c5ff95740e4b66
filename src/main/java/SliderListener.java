import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Prints the value picked on a slider once the user lets go of the knob.
 */
public class SliderListener implements ChangeListener {
    /**
     * Dragging the knob fires a change for every step; only the value left when the user lets go
     * is printed.
     */
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        if (!source.getValueIsAdjusting())
            System.out.println(source.getValue());
    }
}
