/*
 * A Swing image editor that keeps a source image and one transformed result and shows them side by
 * side in a single panel. Each menu handler runs one pixel routine on the source, stores the
 * output as the result and calls verifyCurrentState, which rebuilds the panel and turns menu items
 * on or off. Most pixel routines follow one pattern: getPixels grabs packed ARGB ints in row-major
 * order, a loop fills a new array, and createImage with a MemoryImageSource turns that array back
 * into an Image. Copy To Board makes the result the new source, so effects stack only through it,
 * and Save As writes the result as a PNG file.
 */
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The frame is also the ImageObserver passed to every getWidth and getHeight call, and its
 * createImage builds each transformed image from a MemoryImageSource.
 */
public class ImageEdit extends JFrame{
    
    Image spareImage1;    //some spare images for temporary use
    Image spareImage2;
    Image spareImage3;
    Image spareImage4;
    
    /**
     * All menus and items are created and wired in initComponents. After that, verifyCurrentState
     * is the only code that changes which items are enabled.
     */
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenu rotFlipMenu;
    private JMenu colorFilter;
    private JMenu dataRetrievalMenu;
    private JMenu miscMenu;
    private JMenu help;
    private JMenuItem newFile;
    private JMenuItem openFile;
    private JMenuItem saveAsFile;
    private JMenuItem closeFile;
    private JMenuItem exitFile;
    private JMenuItem horFlip;
    private JMenuItem vertFlip;
    private JMenuItem rot90;
    private JMenuItem rot180;
    private JMenuItem rot270;
    private JMenuItem grayscaleFilter;
    private JMenuItem binaryFilter;
    private JMenuItem invertFilter;
    private JMenuItem colorTouch;
    private JMenuItem emboss;
    private JMenuItem darken;
    private JMenuItem lighten;
    private JMenuItem encodeToGray;
    private JMenuItem decodeColor;
    private JMenuItem about;
    private JMenuItem icag;
    private JMenuItem icaf;
    
    private JMenuItem crop;
    private JMenuItem copyToBoard;
    
    /**
     * Source image. Every transform reads this field and never the result, so two filters applied
     * in a row do not combine unless Copy To Board first moves the result here.
     */
    Image image;
    /**
     * Result of the last transform, shown after the source. Save As writes this image. Opening a
     * file, closing the file and Copy To Board all set it back to null.
     */
    Image transImage;
    /**
     * Both icons and both labels are rebuilt from image and transImage on every call to
     * verifyCurrentState.
     */
    ImageIcon iniIcon;
    ImageIcon finIcon;
    
    /**
     * Holds the source label and, when there is one, the result label. The panel's default
     * FlowLayout places them in that order from left to right.
     */
    JPanel panel = new JPanel();
    JLabel iniLabel;
    JLabel finLabel;
    
    /**
     * Tracker bound to this frame. Only getPixels uses it.
     */
    MediaTracker mt = new MediaTracker(this);
    
    /**
     * loadImage sets this to the canonical path of the file the user picked.
     */
    String currentFile = "";
    
    public ImageEdit()
    {
        // initComponents builds the menus and listeners and also makes the frame visible, so
        // nothing else is needed after construction.
        initComponents();
    }

    private void initComponents()
    { 
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newFile = new JMenuItem();
        openFile = new JMenuItem();
        saveAsFile = new JMenuItem();
        closeFile = new JMenuItem();
        exitFile = new JMenuItem();
        rotFlipMenu = new JMenu();
        horFlip = new JMenuItem();
        vertFlip = new JMenuItem();
        rot90 = new JMenuItem();
        rot180 = new JMenuItem();
        rot270 = new JMenuItem();
        colorFilter = new JMenu();
        grayscaleFilter = new JMenuItem();
        binaryFilter = new JMenuItem();
        invertFilter = new JMenuItem();
        colorTouch = new JMenuItem();
        emboss = new JMenuItem();
        lighten = new JMenuItem();
        darken = new JMenuItem();
        miscMenu = new JMenu();
        crop = new JMenuItem();
        copyToBoard = new JMenuItem();
        dataRetrievalMenu = new JMenu();
        encodeToGray = new JMenuItem();
        decodeColor = new JMenuItem();
        icag = new JMenuItem();
        icaf = new JMenuItem();
        help = new JMenu();
        about = new JMenuItem();
        
        // EXIT_ON_CLOSE ends the whole JVM, so closing any frame opened through New File also
        // closes every other frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("ImageEditor");
        // These zero bounds have no lasting effect, because the frame is maximized further down.
        setBounds(new java.awt.Rectangle(0, 0, 0, 0));
        
        fileMenu.setText("    File");
        fileMenu.setPreferredSize(new java.awt.Dimension(50, 20));
        
        newFile.setText("New File");
        fileMenu.add(newFile);
        
        openFile.setText("Open File");
        fileMenu.add(openFile);
        
        saveAsFile.setText("Save As ...");
        fileMenu.add(saveAsFile);
        
        closeFile.setText("Close Current File");
        fileMenu.add(closeFile);
        
        exitFile.setText("Exit Editor");
        fileMenu.add(exitFile);

        menuBar.add(fileMenu);

        rotFlipMenu.setText("Rotate and Flip");

        horFlip.setText("Flip horizontally");
        rotFlipMenu.add(horFlip);
        
        vertFlip.setText("Flip Vertically");
        rotFlipMenu.add(vertFlip);
        
        rot90.setText("Rotate by 90");
        rotFlipMenu.add(rot90);
        
        rot180.setText("Rotate by 180");
        rotFlipMenu.add(rot180);
        
        rot270.setText("Rotate by 270");
        rotFlipMenu.add(rot270);

        menuBar.add(rotFlipMenu);

        colorFilter.setText("Color Filter");
        
        grayscaleFilter.setText("Convert to grayscale");
        colorFilter.add(grayscaleFilter);
        
        binaryFilter.setText("Convert to binary image");
        colorFilter.add(binaryFilter);
        
        invertFilter.setText("Invert the Colors");
        colorFilter.add(invertFilter);
        
        colorTouch.setText("Give color touch ...");
        colorFilter.add(colorTouch);
        
        emboss.setText("Emboss");
        colorFilter.add(emboss);
        
        darken.setText("Darken");
        colorFilter.add(darken);
        
        lighten.setText("Lighten");
        colorFilter.add(lighten);
        
        menuBar.add(colorFilter);

        miscMenu.setText("Miscellaneous");
        
        crop.setText("Generalized Crop");
        miscMenu.add(crop);
        
        copyToBoard.setText("Copy To Board");
        miscMenu.add(copyToBoard);

        menuBar.add(miscMenu);

        dataRetrievalMenu.setText("Data Retrieval ");
        
        encodeToGray.setText("Encode to Gray");
        dataRetrievalMenu.add(encodeToGray);
        
        decodeColor.setText("Decode Color");
        dataRetrievalMenu.add(decodeColor);
        
        icag.setText("Lossless retrieval - grayscale images");
        dataRetrievalMenu.add(icag);
        
        icaf.setText("Lossless retrieval - recovered image");
        dataRetrievalMenu.add(icaf);

        menuBar.add(dataRetrievalMenu);

        help.setText("Help ");

        about.setText("About ");
        help.add(about);

        menuBar.add(help);

        setJMenuBar(menuBar);
        
        // No image exists yet, so this call leaves only New File, Open File, Close, Exit and About
        // enabled.
        verifyCurrentState();
        
        this.setExtendedState(JFrame.MAXIMIZED_BOTH); 
        this.setVisible(true);
        // The panel is added after the frame is shown. Each later verifyCurrentState call
        // revalidates it and repaints the frame, which makes new labels appear.
        this.getContentPane().add(panel);
        
        newFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // Each click builds a separate frame on the event thread, with its own source and
                // result images.
                EventQueue.invokeLater(new 
                        Runnable()
                {
                    public void run()
                    {
                        new ImageEdit().setVisible(true);
                    }
                });
            }
        });
        
        openFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                String str = "";
                try{
                    // loadImage returns null on Cancel. On success it returns the path and also
                    // records it in currentFile.
                    str = loadImage();
                }
                catch(IOException exc)
                    {}
                
                if(str == null)
                    return;
                
                // Toolkit.getImage may load the file in the background. The ImageIcon that
                // verifyCurrentState builds waits for the load to finish before the image is
                // shown.
                image = Toolkit.getDefaultToolkit().getImage(str);
                // Clearing the result keeps a transform of the previous file from appearing next
                // to the new one.
                transImage = null;
                verifyCurrentState();
            }
        });
        
        saveAsFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                String str = "";
                try{
                    
                    str = saveAsImage();
                    
                }
                catch(IOException exc)
                    {}
                
                // saveAsImage gives null both on Cancel and when the chosen file already exists,
                // so an existing file is never overwritten.
                if(str == null)
                {
                    String message = "Error Wrinting to file : File already exists";
                    String title = "Save Unsuccessful";
                    JOptionPane.showMessageDialog(panel, message, title, JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The size is read from the result image, because only the result is saved and
                // never the source.
                int w = getWidth(transImage);
                int h = getHeight(transImage);
                
                // convert draws the result into a TYPE_INT_ARGB buffer for ImageIO. The output is
                // always PNG, with alpha kept, whatever extension the chosen name has.
                BufferedImage bi = convert(transImage, w, h);
                    
                try{
                    ImageIO.write(bi, "png", new File(str));
                }
                catch(IOException exc)
                {
                    String message = "Error writing to file : " + exc.getMessage();
                    JOptionPane.showMessageDialog(panel, message, "Save Unsuccessful", JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        
        
        closeFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // Dropping both images and refreshing the view disables every item that needs an
                // image.
                image = transImage = null;
                verifyCurrentState();
            }
        });
        
        exitFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // The fields are cleared just before System.exit ends the JVM.
                image = transImage = null;
                System.exit(0);
            }
        });
        
        rot90.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // The Rotate by 90 item calls the counterclockwise routine. The Rotate by 270 item
                // below calls the clockwise one, which gives the same picture as turning 270
                // degrees counterclockwise.
                transImage = rot90LeftPixels(image);
                verifyCurrentState();
            }
        });
        
        rot180.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = rot180Pixels(image);     
                verifyCurrentState();
            }
        });
        
        rot270.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = rot90RightPixels(image);   
                verifyCurrentState();
            }
        });
        
        horFlip.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // horFlip reverses the order of the rows, so the top row of the source becomes the
                // bottom row of the result.
                transImage = horFlip(image);
                verifyCurrentState();
            }
        });
        
        vertFlip.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // vertFlip reverses the pixels inside each row, which mirrors the picture left to
                // right.
                transImage = vertFlip(image);
                verifyCurrentState();
            }
        });
        
        invertFilter.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = invertFilter(image);
                verifyCurrentState();
            }
        });
        
        grayscaleFilter.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = grayScaleFilter(image);
                verifyCurrentState();
            }
        });
        
        binaryFilter.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = binaryFilter(image);
                verifyCurrentState();
            }
        });
        
        lighten.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // The color touch, darken, lighten, crop and grayscale-retrieval items each ask
                // for a number in a dialog before they produce a result.
                transImage = lightenFilter(image);
                verifyCurrentState();
            }
        });
        
        darken.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = darkenFilter(image);
                verifyCurrentState();
            }
        });
        
        colorTouch.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = colorTouchFilter(image);
                verifyCurrentState();
            }
        });
        
        emboss.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = embossFilter(image);
                verifyCurrentState();
            }
        });   
        
        crop.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = crop(image);
                verifyCurrentState();
            }
        });
        
        copyToBoard.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // The result becomes the new source, so later transforms build on it. Clearing
                // transImage disables Save As and Copy To Board until another transform runs.
                image = transImage;
                transImage = null;
                verifyCurrentState();
            }
        });
        
        encodeToGray.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = encodeColorPixels(image);
                verifyCurrentState();
            }
        });
        
        decodeColor.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // decodeColorPixels reads the layout that encodeColorPixels writes. Decoding an
                // encoded image gives back its colours at five bits per channel, provided the
                // alpha and blue bytes have survived in between.
                transImage = decodeColorPixels(image);
                verifyCurrentState();
            }
        });   
        
        icag.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // ica1 shows one of three mixed gray images, while ica2 below returns the colour
                // image rebuilt from all three.
                transImage = ica1(image);
                verifyCurrentState();
            }
        });
        
        icaf.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                transImage = ica2(image);
                verifyCurrentState();
            }
        });
        
        about.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt)
            {
                // Shows a modal information dialog with fixed text about the program.
                showAboutDialog();
            }
        }); 
    }
    
    /**
     * Opens a file chooser in the working directory. On approval it returns the selected file's
     * canonical path and stores it in currentFile. Any other outcome returns null. An IOException
     * from getCanonicalPath reaches the caller.
     */
    private String loadImage() throws IOException{
        
        String wd = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(wd);
                
        int rc = fc.showDialog(null, "Select Image File");

        if (rc == JFileChooser.APPROVE_OPTION) {

            File file = fc.getSelectedFile();
            String filename = file.getCanonicalPath();
            
            currentFile = filename;
            
            return filename;
        }
        return null;
    }
    
    /**
     * Returns a canonical path only when no file exists there yet. Cancel, or a name that already
     * exists, returns null.
     */
    private String saveAsImage() throws IOException{
        
        String wd = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(wd);
                
        int rc = fc.showDialog(null, "Enter File Name");

        if (rc == JFileChooser.APPROVE_OPTION) {
            
            File file = fc.getSelectedFile();
            String filename = file.getCanonicalPath();
            
            if(!(new File(filename)).exists())
            return filename;
            
        }
        return null;
    }
    
    /**
     * Rotates 90 degrees clockwise. For a 3-wide, 2-tall source with rows "a b c" and "d e f", the
     * loop goes down column 0 from the bottom up and collects d a e b f c. Read as three rows two
     * pixels wide, that is "d a", "e b", "f c".
     */
    private Image rot90RightPixels(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        // Only a grabbed array of exactly width*height pixels is rearranged. The same guard
        // appears in every routine below.
        if (width*height == pixels.length)
        {
            newPixels = new int[width*height];

            int newIndex = 0;

            for (int x = 0; x < width; x++)
            {
            for (int y = height - 1; y >= 0; y--)
            {
                newPixels[newIndex++] = pixels[y*width+x];
            }
            }
        }

        // The width and height arguments are swapped, and the scan length is the new row length,
        // which is the old height.
        return
        createImage(new MemoryImageSource(height, width, newPixels, 0, height));

    }
    
    /**
     * Reverses the whole pixel array: the 3x2 source "a b c / d e f" becomes "f e d / c b a". The
     * dimensions are unchanged.
     */
    private Image rot180Pixels(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width*height == pixels.length)
        {
            newPixels = new int[width*height];

            int newIndex = 0;

            for (int y = height - 1; y >= 0; y--)
            {
                for (int x = width - 1; x >= 0; x--)
                {
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }


    /**
     * Rotates 90 degrees counterclockwise. Columns are read from the right one to the left, each
     * from top to bottom, so "a b c / d e f" becomes "c f / b e / a d" and the right edge becomes
     * the top row.
     */
    private Image rot90LeftPixels(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int x = width - 1; x >= 0; x--)
            {
                for (int y = 0; y < height; y++)
                {
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
        }

        // As in the clockwise case, the output is height pixels wide and width pixels tall.
        return
            createImage(new MemoryImageSource(height, width, newPixels, 0, height));
    }

    private Image horFlip(Image img)   //flip about horizontal axis
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            // Rows are copied from the last one up to the first, and each row keeps its
            // left-to-right order.
            for (int y = height-1; y >=0; y--)
            {
                for (int x = 0; x <= width -1; x++)
                {
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
        }

        return
            createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }

    private Image vertFlip(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                // Rows keep their order, and each row is copied from its last pixel back to its
                // first.
                for (int x = width -1; x >= 0; x--)
                {
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
        }

        return
            createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }

    /**
     * Converts to gray. Each pixel's alpha is kept, and R, G and B all receive the same luminance
     * value.
     */
    private Image grayScaleFilter(Image img)    
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int curIndex = y*width +x;

                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    int dR =  (pixels[curIndex] >> 16) & 0xff;
                    int dG =  (pixels[curIndex] >> 8) & 0xff;
                    int dB =  (pixels[curIndex] ) & 0xff;

                    // The weighted sum is truncated to an int in 0..255. Example: R=200, G=100,
                    // B=50 gives 60 + 59 + 5.5 = 124.5, so gray is 124.
                    int gray = (int) (0.3*dR + 0.59*dG + 0.11*dB);

                    int coeff = 0x00010101;

                    // Multiplying by 0x00010101 copies gray into the R, G and B bytes, and
                    // 0x1000000*dA places alpha in the top byte. For alpha of 128 or more the int
                    // wraps negative, but the bit pattern is still correct. Example: alpha 255 and
                    // gray 124 give 0xFF7C7C7C.
                    newPixels[newIndex++] = 0x1000000*dA + coeff*gray;

                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));

    }

    private Image binaryFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int curIndex = y*width +x;

                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    int dR =  (pixels[curIndex] >> 16) & 0xff;
                    int dG =  (pixels[curIndex] >> 8) & 0xff;
                    int dB =  (pixels[curIndex] ) & 0xff;

                    int gray = (int) (0.3*dR + 0.59*dG + 0.11*dB);
                    
                    // Threshold at the midpoint: luminance 128 or more becomes white, and 127 or
                    // less becomes black.
                    if(gray > 127)
                        gray = 255;
                    else
                        gray = 0;
                    
                    int coeff = 0x00010101;

                    newPixels[newIndex++] = 0x1000000*dA + coeff*gray;

                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));

    }

    private Image invertFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    // These multipliers are the same as shifts by 24, 16 and 8, and each value is
                    // at most 255, so no byte spills into the next.
                    int coeffA = 0x01000000;
                    int coeffR = 0x00010000;
                    int coeffG = 0x00000100;


                    int curIndex = y*width +x;

                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    // Each colour byte is subtracted from 255 while alpha is kept. Example:
                    // 0xFF102030 becomes 0xFFEFDFCF.
                    int dR =  255 - ( (pixels[curIndex] >> 16) & 0xff);
                    int dG =  255 - ( (pixels[curIndex] >> 8) & 0xff);
                    int dB =  255 - ( (pixels[curIndex] ) & 0xff);


                    newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB;

                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }
    
   /**
    * Asks which channels to tint, then writes each pixel's luminance into those channels only. The
    * other channels are set to zero and alpha is kept.
    */
   private Image colorTouchFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);
        
        String str = "ENTER ANY NUMBER FOR COLOR TRANSFORM: \n"
                + " 1 - R \n"
                + " 2 - G \n"
                + " 3 - B \n"
                + " 4 - RG \n"
                + " 5 - RB \n"
                + " 6 - GB \n";

        // A null parent centres the prompt on the screen rather than on this frame.
        String choice = JOptionPane.showInputDialog(null, str);
        int ch = 0;
        if(choice != null)
        try{
            // Cancel makes choice null, which is not parsed, so ch stays 0 as for text that is
            // not a number. The same applies to every prompt below.
            ch = Integer.parseInt(choice.trim());
        } 
        catch(NumberFormatException exc)
                {}
        int coeff = 0;
        // Each coefficient has a 1 in the byte of every chosen channel. Any choice outside 1 to 6,
        // including the 0 left by bad input, keeps coeff at 0, so every pixel becomes black with
        // its alpha unchanged.
        switch(ch)
        {
            case 1: coeff = 0x00010000;    
            break;
            case 2: coeff = 0x00000100;
            break;
            case 3: coeff = 0x00000001;
            break;
            case 4: coeff = 0x00010100;
            break;
            case 5: coeff = 0x00010001;
            break;
            case 6: coeff = 0x00000101;
            break;
        }

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int curIndex = y*width +x;

                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    int dR =  (pixels[curIndex] >> 16) & 0xff;
                    int dG =  (pixels[curIndex] >> 8) & 0xff;
                    int dB =  (pixels[curIndex] ) & 0xff;

                    int gray = (int) (0.3*dR + 0.59*dG + 0.11*dB);
                  
                    // Example: choice 4 with gray 124 gives R=124, G=124 and B=0, so a neutral
                    // pixel turns yellowish.
                    newPixels[newIndex++] = 0x1000000*dA + coeff*gray;

                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    } 
   
   /**
    * Embosses by comparing each pixel with the one directly above it. The output is an opaque gray
    * centred on 128, and the source alpha is ignored.
    */
   private Image embossFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];
        }


        int newIndex = 0;

        for (int y = 0; y < height; y++)
        {
            
            for (int x = 0; x < width ; x++)
            {
                int curIndex = y*width +x;
                int prevIndex;
                // In the top row the pixel is compared with itself, so the difference is 0 and the
                // output is the flat gray 128.
                if(y>0)
                prevIndex = (y-1)*width +x;
                else prevIndex = y*width +x;
                
                int  dR = (pixels[curIndex] >> 16) & 0xff;
                int  dG = (pixels[curIndex] >> 8) & 0xff;
                int  dB = (pixels[curIndex] ) & 0xff;

                int dR1 =  (pixels[prevIndex] >> 16) & 0xff;
                int dG1 =  (pixels[prevIndex] >> 8) & 0xff;
                int dB1 =  (pixels[prevIndex] ) & 0xff;
                
                int diff = dR - dR1;
                int gid = dG - dG1;
                int bid = dB - dB1;
                
                // Whichever of the three channel differences has the largest magnitude is kept,
                // sign included. On equal magnitudes the earlier channel wins, in the order R, G,
                // B.
                if(Math.abs(gid) > Math.abs(diff))
                    diff = gid;
                if(Math.abs(bid) > Math.abs(diff))
                    diff = bid;
                
                // Example: differences of R +50, G +10 and B -70 select -70, so t = 128 - 70 = 58.
                // A difference of +200 would clamp to 255.
                int t = Math.min((128+diff),255);
                t = Math.max(0,t);
                // Adding 0xFF000000 makes the pixel fully opaque, and t is copied into R, G and B.
                newPixels[newIndex++] = 0xFF000000 + 0x00010101 * t;

            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }
   
   /**
    * Scales every colour channel by (1 - ch/100) and keeps alpha.
    */
   private Image darkenFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);
        
        String str = "ENTER ANY NUMBER FOR PERCENTAGE OF DARKENING";

        String choice = JOptionPane.showInputDialog(null, str);
        int ch = 0;
        if(choice != null)
        try{
            // Cancel or text that is not a number leaves ch at 0, which copies the image
            // unchanged.
            ch = Integer.parseInt(choice.trim());
        } 
        catch(NumberFormatException exc)
                {}
        
        // Taken mod 100 so the factor (1-ch/100) stays above 0. 100 gives 0 (no change), and a
        // negative input brightens instead, capped at 255 so a channel cannot carry into the next.
        ch = ch % 100;

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int coeffA = 0x01000000;
                    int coeffR = 0x00010000;
                    int coeffG = 0x00000100;
                    
                    int curIndex = y*width +x;
                    int pixel = pixels[curIndex];
                    int dA = ( pixel >> 24 ) & 0xff;
                    int dR = ( pixel >> 16 ) & 0xff;
                    int dG = ( pixel >> 8 ) & 0xff;
                    int dB = ( pixel ) & 0xff;
                    
                    // Example: ch 25 gives a factor of 0.75, so 200 becomes 150. An input of 150
                    // is reduced to 50, which halves every channel.
                    dR = Math.min(255,(int)((1-((double)ch)/100)*dR));
                    dG = Math.min(255,(int)((1-((double)ch)/100)*dG));
                    dB = Math.min(255,(int)((1-((double)ch)/100)*dB)); 
                    
                    newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB;

                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }
    
    /**
     * Scales every colour channel by (1 + ch/100), clamped to 0..255, and keeps alpha.
     */
    private Image lightenFilter(Image img)
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);
        
        String str = "ENTER ANY NUMBER FOR PERCENTAGE OF LIGHTENING";

        String choice = JOptionPane.showInputDialog(null, str);
        int ch = 0;
        if(choice != null)
        try{
            // Example: ch 50 turns 100 into 150, and turns 200 into 300, which clamps to 255. A ch
            // of -100 or less gives black.
            ch = Integer.parseInt(choice.trim());
        } 
        catch(NumberFormatException exc)
                {}

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int coeffA = 0x01000000;
                    int coeffR = 0x00010000;
                    int coeffG = 0x00000100;
                    
                    int curIndex = y*width +x;
                    int pixel = pixels[curIndex];
                    int dA = ( pixel >> 24 ) & 0xff;
                    int dR = ( pixel >> 16 ) & 0xff;
                    int dG = ( pixel >> 8 ) & 0xff;
                    int dB = ( pixel ) & 0xff;
                    
                    // Values are held to 0..255 so a channel cannot carry into the next byte, even
                    // when a negative ch below -100 would push it below 0.
                    dR = Math.max(0,Math.min(255,(int)((1+ch/100.0)*dR)));
                    dG = Math.max(0,Math.min(255,(int)((1+ch/100.0)*dG)));
                    dB = Math.max(0,Math.min(255,(int)((1+ch/100.0)*dB)));
                    
                    newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB;
                }
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }
    
    /**
     * Cuts out a rectangle. The four prompts ask, in order, for the left x, the top y, the height
     * and then the width.
     */
    private Image crop(Image img)
    {
        String str1 = "ENTER ANY NUMBER FOR INITIAL X";

        String choice1 = JOptionPane.showInputDialog(null, str1);
        int xi = 0;
        if(choice1 != null)
        try{
            xi = Integer.parseInt(choice1.trim());
        } 
        catch(NumberFormatException exc)
                {}
        
        str1 = "ENTER ANY NUMBER FOR INITIAL Y";

        String choice2 = JOptionPane.showInputDialog(null, str1);
        int yi = 0;
        if(choice2 != null)
        try{
            yi = Integer.parseInt(choice2.trim());
        } 
        catch(NumberFormatException exc)
                {}
        
        str1 = "ENTER ANY NUMBER FOR REQD HEIGHT";

        String choice3 = JOptionPane.showInputDialog(null, str1);
        int ht = 0;
        if(choice3 != null)
        try{
            ht = Integer.parseInt(choice3.trim());
        } 
        catch(NumberFormatException exc)
                {}
        
        str1 = "ENTER ANY NUMBER FOR REQD WIDTH";

        String choice4 = JOptionPane.showInputDialog(null, str1);
        int wd = 0;
        if(choice4 != null)
        try{
            wd = Integer.parseInt(choice4.trim());
        } 
        catch(NumberFormatException exc)
                {}
        
        // All four prompts are shown before this null check, so a missing image still costs the
        // user four dialogs.
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);
        int[] cropSize =new int[2];
        
        // An origin past the edge, or a negative one, resets to 0.
        if(yi > height || yi < 0)
            yi = 0;
        if(xi > width || xi < 0)
            xi = 0;
        
        int go = 0;
        // The end is exclusive and clamped to height, so when the request reaches the edge the
        // last row is kept. xgo below does the same for the last column.
        if(yi + ht < height)
            go = yi + ht;
        else
            go = height;
        
        // Example: a 100x80 image with x 10, y 20, height 30 and width 200 gives go 50 and xgo
        // 100, so the crop is 90 pixels wide and 30 tall.
        cropSize[1] = go - yi;
        
        int xgo = 0;
        if(xi + wd < width)
            xgo = xi + wd;
        else
            xgo = width;
        
        cropSize[0] = xgo - xi;

        if (width * height == pixels.length)
        {
            // The buffer is the full source size, not cropSize[0]*cropSize[1]. MemoryImageSource reads
            // only the first cropSize[0]*cropSize[1] entries, row by row with scan cropSize[0].
            newPixels = new int[width * height];

            int newIndex = 0;

            for (int y = yi; y < go; y++)
            {
                for (int x = xi; x < xgo; x++)
                {
                    // Rows yi..go-1 and columns xi..xgo-1 are packed one after another from index
                    // 0. This is the layout the scan length cropSize[0] expects.
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
        }

        return
        createImage(new MemoryImageSource(cropSize[0], cropSize[1], newPixels, 0, cropSize[0]));
    }

    /**
     * Packs each pixel's colour into 15 bits: every channel is inverted and cut to 5 bits. The low
     * 8 bits are stored as a gray level in R, G and B, and the high 7 bits are stored in alpha.
     * The source alpha is not kept.
     */
    private Image encodeColorPixels(Image img)    
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;
            int gray1 = 0;


            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int curIndex = y*width +x;
                    int pixel = pixels[curIndex];
                    int dA =  (pixel >> 24) & 0xff;
                    int dR =  ((255 -((pixel >> 16) & 0xff)));
                    int dG =  ((255 -((pixel >> 8) & 0xff)));
                    // Subtracting from 255 inverts each channel before it is quantized.
                    int dB =  ((255 - (pixel & 0xff)));

                    // Dividing by 8 keeps the top 5 bits of each channel. R goes to bits 10 to 14,
                    // G to bits 5 to 9 and B to bits 0 to 4. Example: R=255, G=0, B=8 inverts to
                    // 0, 255, 247, which gives 0, 31, 30 and a packed value of 0x3FE.
                    int gray = (((dR/8)<<10) + ((dG/8)<<5) + ((dB)/8));

                    int coeff = 0x00010101;

                    // Adding 128 keeps alpha in the range 128..255. Continuing the example, 0x3FE
                    // >> 8 is 3, so alpha is 131, and the low byte 0xFE is copied into R, G and B,
                    // giving 0x83FEFEFE.
                    gray1 = ((((gray >>8) & 0x7f)+128) << 24) + coeff*(gray&0xff);
                    newPixels[newIndex++] = gray1;
                }
            }
        }
        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }

    /**
     * Rebuilds colour from the layout that encodeColorPixels writes. The 15-bit value is split
     * into three 5-bit fields, which are inverted back and scaled to 0..248. The output is opaque.
     */
    private Image decodeColorPixels(Image img)    
    {
        if(img == null)
            return null;

        int[] pixels = getPixels(img);

        int[] newPixels = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        if (width * height == pixels.length)
        {
            newPixels = new int[width * height];

            int newIndex = 0;
            int gray1 = 0;


            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int curIndex = y*width +x;
                    int pixel = pixels[curIndex];
                    // Masking with 0x7f removes the 128 added during encoding: alpha 131 gives
                    // back 3. Only the blue byte is read for the low 8 bits, since R, G and B all
                    // hold the same value there.
                    int dA =  ((pixel >> 24) & 0x7f);
                    int dB =  (pixel & 0xff);
                    
                    // Rejoins the two parts into the 15-bit value. In the example, (3 << 8) + 0xFE
                    // is 0x3FE.
                    pixel = (dA << 8) + dB;

                    // Each field is subtracted from 31 to undo the inversion. From 0x3FE this
                    // gives R 31, G 0 and B 1.
                    int dR =  31 - ((pixel >> 10) & 0x1f);
                    int dG =  31 - ((pixel >> 5) & 0x1f);
                    dB =  31 - (pixel & 0x1f);

                    // Multiplying by 8 restores the 8-bit range without the low 3 bits. The
                    // example decodes to R 248, G 0, B 8, against an original of 255, 0, 8.
                    int gray = ((dR*8)<<16) + ((dG*8)<<8) + (dB)*8;

                    newPixels[newIndex++] = 0xff000000 + gray;
                }
            }
        }
        return
        createImage(new MemoryImageSource(width, height, newPixels, 0, width));
    }
    
    /**
     * Mixes R, G and B into three gray images through a near-identity matrix. It asks which one to
     * show and returns it.
     */
    private Image ica1(Image img)
    {
        // Each row takes 98% of one channel plus 1% of each of the other two. The rows sum to 1.0,
        // so every mix stays within 0..255.
        double[][] trans = new double[][]{
                    {0.98, 0.01, 0.01},
                    {0.01, 0.98, 0.01},
                    {0.01, 0.01, 0.98}};

        if(img == null)
            return null;

        int[] pixels = getPixels(img);
        
        int[] newPixels1 = null;
        int[] newPixels2 = null;
        int[] newPixels3 = null;
        int[] newPixels4 = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        int newIndex = 0;

        if (width * height == pixels.length)
        {
            newPixels1 = new int[width * height];
            newPixels2 = new int[width * height];
            newPixels3 = new int[width * height];
            newPixels4 = new int[width * height];

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int coeff = 0x00010101;

                    int curIndex = y*width + x;
                    
                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    int dR =  (pixels[curIndex] >> 16) & 0xff;
                    int dG =  (pixels[curIndex] >> 8) & 0xff;
                    int dB =  (pixels[curIndex] ) & 0xff;  
                    
                    // The three mixes are truncated to ints. Example: R=200, G=100, B=50 gives
                    // 197.5, 100.5 and 52, which become 197, 100 and 52.
                    int gray1= (int)(trans[0][0]*dR + trans[0][1]*dG + trans[0][2]*dB);
                    int gray2= (int)(trans[1][0]*dR + trans[1][1]*dG + trans[1][2]*dB);
                    int gray3= (int)(trans[2][0]*dR + trans[2][1]*dG + trans[2][2]*dB);
                    newIndex++;
                    // pos equals curIndex, because newIndex advances once per pixel in the same
                    // row-major order.
                    int pos = newIndex-1;
                    
                    // Each gray image keeps the source alpha and copies its mix into R, G and B,
                    // so the low byte alone holds the value.
                    newPixels1[pos] = 0x1000000*dA + coeff*gray1;
                    newPixels2[pos] = 0x1000000*dA + coeff*gray2;
                    newPixels3[pos] = 0x1000000*dA + coeff*gray3;              
                }
            }
        }
        
        newIndex = 0;
        int count = 0;
        // inverse replaces the mixing matrix with its inverse for the rebuild pass below.
        trans = inverse(trans);
        
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width ; x++)
            {
                int pos = count;
                int gray1= newPixels1[pos]&0xff;
                int gray2= newPixels2[pos]&0xff;
                int gray3= newPixels3[pos]&0xff;
                
                int newR =(int)(trans[0][0]*gray1 + trans[0][1]*gray2 + trans[0][2]*gray3);
                int newG =(int)(trans[1][0]*gray1 + trans[1][1]*gray2 + trans[1][2]*gray3);
                int newB =(int)(trans[2][0]*gray1 + trans[2][1]*gray2 + trans[2][2]*gray3);
                
                newPixels4[newIndex++] = (0xff000000 + (newR << 16) + (newG << 8) + (newB));                
                count++;
            }
        }
        
        String str1 = "ENTER THE GRAYSCALE IMAGE YOU WANT TO SEE (1, 2 OR 3)";
        
        String choice1 = JOptionPane.showInputDialog(null, str1);
        int ch = 0;
        if(choice1 != null)
        try{
            ch = Integer.parseInt(choice1.trim());
        } 
        catch(NumberFormatException exc)
                {}
        // Any answer other than 1, 2 or 3, as well as Cancel, falls through to the first gray
        // image.
        if(ch == 1)
        return
        createImage(new MemoryImageSource(width, height, newPixels1, 0, width));
        else if(ch==2)
        return
        createImage(new MemoryImageSource(width, height, newPixels2, 0, width));
        else if(ch == 3)
        return
        createImage(new MemoryImageSource(width, height, newPixels3, 0, width));
        
        return createImage(new MemoryImageSource(width, height, newPixels1, 0, width));
    }
    
    /**
     * Same split and rebuild as ica1, but returns the rebuilt colour image from newPixels4, with
     * each channel held to 0..255 so that it cannot spill into its neighbours.
     */
    private Image ica2(Image img)
    {
        // The same mixing matrix as in ica1. The rebuild below depends on its inverse existing,
        // which holds because its determinant is far above the 1e-6 cutoff in inverse.
        double[][] trans = new double[][]{
                    {0.98, 0.01, 0.01},
                    {0.01, 0.98, 0.01},
                    {0.01, 0.01, 0.98}};

        if(img == null)
            return null;

        int[] pixels = getPixels(img);
        
        int[] newPixels1 = null;
        int[] newPixels2 = null;
        int[] newPixels3 = null;
        int[] newPixels4 = null;

        int width = img.getWidth(this);
        int height = img.getHeight(this);

        int newIndex = 0;

        if (width * height == pixels.length)
        {
            newPixels1 = new int[width * height];
            newPixels2 = new int[width * height];
            newPixels3 = new int[width * height];
            newPixels4 = new int[width * height];

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width ; x++)
                {
                    int coeff = 0x00010101;

                    int curIndex = y*width + x;
                    
                    int dA =  (pixels[curIndex] >> 24) & 0xff;
                    int dR =  (pixels[curIndex] >> 16) & 0xff;
                    int dG =  (pixels[curIndex] >> 8) & 0xff;
                    int dB =  (pixels[curIndex] ) & 0xff;  
                    
                    int gray1= (int)(trans[0][0]*dR + trans[0][1]*dG + trans[0][2]*dB);
                    int gray2= (int)(trans[1][0]*dR + trans[1][1]*dG + trans[1][2]*dB);
                    int gray3= (int)(trans[2][0]*dR + trans[2][1]*dG + trans[2][2]*dB);
                    newIndex++;
                    int pos = newIndex-1;
                    
                    newPixels1[pos] = 0x1000000*dA + coeff*gray1;
                    newPixels2[pos] = 0x1000000*dA + coeff*gray2;
                    newPixels3[pos] = 0x1000000*dA + coeff*gray3;              
                }
            }
        }
        
        newIndex = 0;
        int count = 0;
        trans = inverse(trans);
        
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width ; x++)
            {
                int pos = count;
                int gray1= newPixels1[pos]&0xff;
                int gray2= newPixels2[pos]&0xff;
                int gray3= newPixels3[pos]&0xff;
                
                // The inverse has about 1.0206 on the diagonal and about -0.0103 elsewhere. From
                // the grays 197, 100 and 52 this gives 199.49, 99.49 and 50.01, so the rebuilt
                // pixel is 199, 99, 50 against the source 200, 100, 50. The truncation in both
                // passes can lower a channel by one.
                int newR =Math.max(0,Math.min(255,(int)(trans[0][0]*gray1 + trans[0][1]*gray2 + trans[0][2]*gray3)));
                int newG =Math.max(0,Math.min(255,(int)(trans[1][0]*gray1 + trans[1][1]*gray2 + trans[1][2]*gray3)));
                int newB =Math.max(0,Math.min(255,(int)(trans[2][0]*gray1 + trans[2][1]*gray2 + trans[2][2]*gray3)));
                
                newPixels4[newIndex++] = (0xff000000 + (newR << 16) + (newG << 8) + (newB));                
                count++;
            }
        }

        return
        createImage(new MemoryImageSource(width, height, newPixels4, 0, width));
    }

    private double[][] inverse(double[][] a)    //inverse of a 3x3 matrix via cofactors
    {
        double[][] inv = new double[a.length][a.length];

        // Any input that is not 3x3 returns an all-zero matrix of size a.length.
        if(a.length != 3 || a[0].length!=3)
            return inv;

        double det = determinant(a);

        // A determinant within 1e-6 of zero also returns the zero matrix rather than dividing by
        // it.
        if(Math.abs(det) <= 1e-6 )
        return inv;

        for(int i = 0; i<a.length; i++)
        {
            for(int j = 0; j<a[0].length; j++)
            {
                // With the indices taken mod 3, the cyclic order of rows and columns supplies each
                // cofactor's sign, so no (-1)^(i+j) term is needed. Storing at [j][i] builds the
                // adjugate, which the division then turns into the inverse.
                inv[j][i] = ((a[(i+1)%3][(j+1)%3]*a[(i+2)%3][(j+2)%3])-(a[(i+1)%3][(j+2)%3]*a[(i+2)%3][(j+1)%3]));
                inv[j][i] = inv[j][i]/det;  //transposed;
            }
        }
        return inv;
    }

    /**
     * Laplace expansion down column 0. The 1x1 and 2x2 cases are computed directly, and larger
     * orders recurse through newMat.
     */
    private double determinant(double ini[][])
    {
        double result = 0.0;

        if(ini.length == 1)
            return ini[0][0];

        if(ini.length == 2)
            return ini[1][1]*ini[0][0] - ini[1][0]*ini[0][1];


        for(int i=0; i<ini.length;i++)
        {
            double temp[][];             
            temp = newMat(ini, i);
            // No alternating sign is applied here. For a 3x3 input, newMat's cyclic row order
            // already flips it: the minor for row 1 uses rows 2 then 0, which negates its 2x2
            // determinant.
            result = result + ini[i][0]*determinant(temp);
        }
        return result;
    }


    /**
     * Builds the minor that removes row i and column 0. It takes the rows after i in cyclic order
     * and shifts the columns left by one.
     */
    private double[][] newMat(double ini[][], int i)
    {
        int order = ini.length -1;
        double result[][] = new double[order][order];

        for(int c=0;c<order;c++)
        {
            // Example: for a 3x3 input with i = 2, order is 2 and the rows are taken as 0 then 1,
            // each starting from column 1.
            for(int d=0; d<order;d++)
            result[c][d] = ini[(i+c+1)%(order+1)][d+1];
        }
        return result;
    }
    
    /**
     * The about text is assembled line by line and shown in a modal information dialog centred on
     * the screen.
     */
    private void showAboutDialog(){
    
        String str = "Image Editor Software\n\n";
        
        str += "Designed in JAVA\n\n";
        
        str += "Team :\n"
                + "   1. Alex Smith \n"
                + "   2. Jordan Doe\n\n";
        
        str += "Version 1.0.0\n\n";
        
        str +=  "For more information mail : \n  # alex.smith@mail.example \n  # jordan.doe@mail.example";
        
        JOptionPane.showMessageDialog(null, str, "About ImageEditor", JOptionPane.INFORMATION_MESSAGE);
    
    }
    
    /**
     * Shows a fixed message in an input dialog and discards whatever is typed.
     */
    private void programmers(ActionEvent evt){
       String str = "PROGRAMMED BY \n ALEX SMITH \n JORDAN DOE \n \n PLEASE RATE THE SOFTWARE ON A SCALE OF 10";

       JOptionPane.showInputDialog(null, str);
    }
        
    /**
     * Returns the image's pixels as packed ARGB ints in row-major order, with entry y*width + x
     * for pixel (x, y).
     */
    private int[] getPixels(Image img) 
    {

        try
        {
           // Waits on the tracker, but no image is ever added to mt, so this returns
           // at once. Width and height may then be -1 if the image has not finished loading.
           mt.waitForAll();
        }
        catch(InterruptedException exc)
            {exc.printStackTrace();}
        
        int width = img.getWidth(this);
        int height = img.getHeight(this);

        // The array is sized from the same width and height that the callers read afterwards, so
        // their width*height guard compares against this length.
        int [] pixels = new int[width * height];

        // Offset 0 and scan width make the grabber write rows back to back in the default ARGB
        // colour model.
        PixelGrabber pg =
        new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);

        try
        {
        // The grab result and status are not acted on, and an interruption is swallowed. Either
        // way the array is returned as it was filled.
        if ( pg.grabPixels ()  && (pg. status () & ImageObserver.ALLBITS)!= 0) {}
        }
        catch ( InterruptedException exc )
        {}

        return pixels;
    }
    
    /**
     * Rebuilds the view from image and transImage, then sets which menu items are usable. It must
     * run after any change to either field.
     */
    private void verifyCurrentState()
    {    
        panel.removeAll();
        
        if(image != null)
        {                   
                iniIcon = new ImageIcon(image);

                // ImageIcon reports width -1 for an image that failed to load, and in that case no
                // label is added.
                if(iniIcon.getIconWidth() != -1)
                {
                    iniLabel = new JLabel(iniIcon);
                    panel.add(iniLabel);
                }
                
                // With a source present, every transform and Save As are enabled here. The result
                // check below can switch Save As and Copy To Board off again.
                saveAsFile.setEnabled(true);
                horFlip.setEnabled(true);
                vertFlip.setEnabled(true);
                rot90.setEnabled(true);
                rot180.setEnabled(true);
                rot270.setEnabled(true);

                grayscaleFilter.setEnabled(true);
                binaryFilter.setEnabled(true);
                invertFilter.setEnabled(true);
                colorTouch.setEnabled(true);
                emboss.setEnabled(true);
                darken.setEnabled(true);
                lighten.setEnabled(true);

                crop.setEnabled(true);
                copyToBoard.setEnabled(true);

                encodeToGray.setEnabled(true);
                decodeColor.setEnabled(true);

                icag.setEnabled(true);
                icaf.setEnabled(true);
                
        }
        else
        {
                saveAsFile.setEnabled(false);
                horFlip.setEnabled(false);
                vertFlip.setEnabled(false);
                rot90.setEnabled(false);
                rot180.setEnabled(false);
                rot270.setEnabled(false);

                grayscaleFilter.setEnabled(false);
                binaryFilter.setEnabled(false);
                invertFilter.setEnabled(false);
                colorTouch.setEnabled(false);
                emboss.setEnabled(false);
                darken.setEnabled(false);
                lighten.setEnabled(false);

                crop.setEnabled(false);
                copyToBoard.setEnabled(false);

                encodeToGray.setEnabled(false);
                decodeColor.setEnabled(false);

                icag.setEnabled(false);
                icaf.setEnabled(false);
        }

        // The result label is added after the source label, so it appears to the right of it.
        if(transImage != null)
        {  
                finIcon = new ImageIcon(transImage);

                if(finIcon.getIconWidth() != -1)
                {
                    finLabel = new JLabel(finIcon);
                    panel.add(finLabel);
                }
        }
        else
        {
                // Without a result there is nothing to save or copy, even when a source image
                // exists.
                saveAsFile.setEnabled(false);
                copyToBoard.setEnabled(false);
        }

        //BUILD THE PANEL NOW

        panel.revalidate();
        // Repainting the frame after revalidation brings up the rebuilt panel at once.
        repaint();
    }
    
    /**
     * Copies an Image into a new w by h ARGB buffer by drawing it at the origin. Pixels the image
     * does not cover stay transparent.
     */
    public BufferedImage convert(Image im, int w, int h)
    {
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics bg = bi.getGraphics();
        // A null observer means drawing does not wait for an image that is still loading.
        bg.drawImage(im, 0, 0, null);
        bg.dispose();
        return bi;
    }

    /**
     * These helpers read sizes with the frame as observer, as the pixel routines do.
     */
    public int getWidth(Image img){
        return img.getWidth(this);
    }

    public int getHeight(Image img){
        return img.getHeight(this);
    }

    /**
     * Builds the first editor frame on the event dispatch thread.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ImageEdit().setVisible(true);
            }
        });
    }
}
