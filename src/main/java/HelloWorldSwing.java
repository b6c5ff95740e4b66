/*
 * Shows a numbered menu of image transforms in an input dialog on the Swing event thread, then
 * parses the reply as an integer.
 */
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class HelloWorldSwing {
    private void createAndShowGUI() {
		String s = "ENTER ANY NUMBER FOR IMAGE TRANSFORM: \n 1 - Row flip \n 2 - Column flip \n 3 - Rotate Left by 90 \n";
		s += " 4 - Rotate Right by 90 \n 5 - Rotate by 180 \n 6 - GrayScale Conversion \n 7 - Black and white conversion \n";
		s += " 8 - Color Inversion \n 9 - Color touch \n 10 - Emboss \n 11 - Darken \n 12 - Lighten \n 13 - Generalized crop \n 14 - Crop from bottom \n";
		s += " 15 - Crop from top ";
		
		String choice;
		choice = JOptionPane.showInputDialog( null, s);
			
		int ch = 0;

	    // showInputDialog returns null when the dialog is cancelled, so this check keeps trim from
	    // being called on null.
	    if (choice != null)
	    try {
    	    // Trimming lets input with surrounding spaces parse. Input that is not a number, or a
    	    // cancelled dialog, leaves ch at 0.
    	    ch = Integer.parseInt(choice.trim());
        } catch (NumberFormatException ex){}

    }
	
    public static void main(String[] args) {
        // invokeLater runs the dialog on the event dispatch thread, not the main thread, as Swing
        // expects.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                HelloWorldSwing app = new HelloWorldSwing();
                app.createAndShowGUI(); 
            }
        });
    }
}
