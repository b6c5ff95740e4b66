/*
 * A Swing frame that opens a picture, grabs its pixels once into a shared row-major ARGB array,
 * and shows one transformed copy beside it. Each menu handler calls a private method that reads
 * that array with the stored width and height and builds a new pixel array. The handler turns that
 * array into an Image through MemoryImageSource, adds it as a label, and calls showResult so that
 * only the opened picture and the newest result stay on screen. Transforms never write back to the
 * shared array, so each one starts again from the opened picture rather than from the last result.
 * A file has to be opened before any transform, because every transform reads that array's length.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.WindowConstants;

/**
 * The frame is also the image store: the fields at the end hold the grabbed pixels and sizes that
 * every handler shares.
 */
public class ImageEditorInterface extends JFrame {
    
    public ImageEditorInterface() {
        initComponents();
    }

    
    /**
     * Builds the menus, registers the listeners and packs the frame. The crop size array is
     * created here, before any crop handler can write into it.
     */
    private void initComponents() {
        cropPixels=null;
        // Two entries, reused by every crop as an output parameter: index 0 receives the crop
        // width and index 1 the crop height.
        cropSize=new int[2];

        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openFile = new JMenuItem();
        saveFile = new JMenuItem();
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
        cropMenu = new JMenu();
        crop = new JMenuItem();
        cropt = new JMenuItem();
        cropb = new JMenuItem();
        dataRetrievalMenu = new JMenu();
        converttoIntermediateAndBack = new JMenuItem();
        help = new JMenu();
        about = new JMenuItem();
        programmers = new JMenuItem();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("ImageEditor");
        setBounds(new Rectangle(0, 0, 0, 0));
        fileMenu.setText("    File");
        fileMenu.setPreferredSize(new Dimension(50, 20));
        openFile.setLabel("Open File");
        fileMenu.add(openFile);
        saveFile.setLabel("Save File");
        fileMenu.add(saveFile);
        saveAsFile.setLabel("Save As ...");
        fileMenu.add(saveAsFile);
        closeFile.setLabel("Close Current File");
        fileMenu.add(closeFile);
        exitFile.setLabel("Exit Editor");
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
        emboss.setText("Emboss ");
        colorFilter.add(emboss);
        darken.setText("Darken ");
        colorFilter.add(darken);
        lighten.setText("Lighten ");
        colorFilter.add(lighten);
        menuBar.add(colorFilter);

        cropMenu.setText("Cutting Operations ");
        crop.setText("Generalized Crop ");        
        cropMenu.add(crop);
        cropt.setText("Crop from Top ");
        cropMenu.add(cropt);
        cropMenu.add(cropb);
        cropb.setText("Crop from Bottom ");        
        menuBar.add(cropMenu);

        dataRetrievalMenu.setText("Data Retrieval ");
        converttoIntermediateAndBack.setText("Complete Retrieval of Data ");
        dataRetrievalMenu.add(converttoIntermediateAndBack);
        menuBar.add(dataRetrievalMenu);

        help.setText("Help ");
        about.setText("About ");
        help.add(about);
        programmers.setText("Code Written By... ");
        help.add(programmers);
        menuBar.add(help);

        setJMenuBar(menuBar);        
        // The opened picture and the latest result are shown side by side.
        getContentPane().setLayout(new FlowLayout());
 
        openFile.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt0) {
                // The picture is picked in the working directory, and its pixels feed every
                // transform.
                JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                // Cancelling the chooser returns before any field changes, so the previous picture
                // and its pixels stay in use.
                if (fc.showDialog(null, "Select Data File") != JFileChooser.APPROVE_OPTION)
                    return;
                // ImageIcon waits until the file is loaded, so the icon width and height below are
                // known when the pixel buffer is sized.
                imageIcon = new ImageIcon(fc.getSelectedFile().getPath());
                image = imageIcon.getImage();
                // These sizes must match the grabbed array, because every transform checks width *
                // height against pixels.length before copying.
                width = imageIcon.getIconWidth();
                height = imageIcon.getIconHeight();
                pixels = new int[width * height];
                try {
                    // Fills pixels with default-model ARGB ints, using a scan length equal to the
                    // width, so pixel (x, y) sits at index y * width + x. Every transform relies
                    // on this layout.
                    new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
                } catch (InterruptedException exc) {}
                // Earlier pictures and results are dropped, so the new picture is the only
                // component and sits at index 0, which showResult relies on.
                getContentPane().removeAll();
                // JFrame.add forwards to the content pane, so the label joins the flow layout
                // beside any result.
                add (new JLabel (imageIcon));
                pack();
                repaint();
            }
        });

        // Like the handlers below, this computes from pixels and not from the picture on screen.
        // Choosing Rotate by 90 twice therefore shows the same quarter turn, not a half turn.
        rot90.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt1) {

                // A quarter turn swaps the sides, so the image width and the scan length are the
                // old height. A 300 by 200 picture gives a 200 by 300 result.
                image = createImage(new MemoryImageSource(height, width,
                                                          rot90RightPixels(evt1,height,width), 0, height));
                imageIcon=new ImageIcon(image);
                // The result is appended after the opened picture; showResult then removes the
                // previous result if there is one.
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        rot180.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt2) {                 
                // A half turn keeps the size, so width, height and scan length are unchanged.
                image = createImage(new MemoryImageSource(width, height,
                                                          rot180Pixels(evt2, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        // Uses the anticlockwise quarter turn, which equals a 270 degree clockwise turn. Width and
        // height swap here just as for Rotate by 90.
        rot270.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt3) {
                image = createImage(new MemoryImageSource(height, width,
                                                          rot90LeftPixels(evt3, width, height), 0, height));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        emboss.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt4) {
                image = createImage(new MemoryImageSource(width, height,
                                                          emboss(evt4, width, height), 0, width));
                 imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        invertFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt5) {
                image = createImage(new MemoryImageSource(width, height,
                                                          invertFilter(evt5, width, height), 0, width));
                 imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        grayscaleFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt6) {
                image = createImage(new MemoryImageSource(width, height,
                                                          grayscaleFilter(evt6, width, height), 0, width));
                 imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        binaryFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt7) {
                image = createImage(new MemoryImageSource(width, height,
                                                          binaryFilter(evt7, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                 
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        horFlip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt8) {
                image = createImage(new MemoryImageSource(width, height,
                                                          horFlip(evt8, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
           }
        });

        vertFlip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt9) {
                 image = createImage(new MemoryImageSource(width, height,
                                                          vertFlip(evt9, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        lighten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt10) {
                // The percentage dialog opens inside the transform call, while this menu event is
                // still being handled.
                image = createImage(new MemoryImageSource(width, height,
                                                          lighten(evt10, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        darken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt11) {
                image = createImage(new MemoryImageSource(width, height,
                                                          darken(evt11, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        colorTouch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt12) {
                image = createImage(new MemoryImageSource(width, height,
                                                          colorTouch(evt12, width, height), 0, width));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });

        crop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt13) {
                // crop writes the crop width and height into cropSize, and the next line reads
                // them, so this call has to come first.
                cropPixels = crop(evt13, width, height,cropSize);
                // A scan length of cropSize[0] matches the way crop packs its rows from index 0.
                // Entries past width times height of the crop are left zero and never read.
                image = createImage(new MemoryImageSource(cropSize[0],cropSize[1],cropPixels, 0, cropSize[0]));
                imageIcon=new ImageIcon(image);
                add (new JLabel (imageIcon));
                showResult();
            }
        });



        programmers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt14) {
                programmers(evt14);
            }
        });

        // pack sizes the frame to the preferred size of its menu bar and contents, replacing the
        // empty bounds set earlier; each handler packs again once its picture is added.
        pack();
    }

    /** The newest result takes the place of the one before it, beside the opened picture. */
    private void showResult() {
        // More than two components means the opened picture, the previous result and the new
        // result. Index 1 is the previous result because the new label was appended last.
        if (getContentPane().getComponentCount() > 2)
            getContentPane().remove(1);
        pack();
        repaint();
    }
 public class GroupLayout {
    }

                                
    /**
     * Rotates clockwise: each output row is one input column read from bottom to top. For input
     * rows a b c / d e f, the output rows are d a / e b / f c. The parameters come in the order
     * height, width, which is the order of the call.
     */
    private int []rot90RightPixels (java.awt.event.ActionEvent evt1, int height, int width) {
        int[] newPixels = null;
        // The check reads pixels.length, so a file must be opened first. When the product differs,
        // null is returned and nothing is copied; the other transforms share this check.
        if (width*height == pixels.length) {
            newPixels=new int[width*height];
            int newIndex = 0;

            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--, newIndex++)
                    newPixels[newIndex] = pixels[y * width + x];
            }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Reading rows bottom-up and each row right-to-left walks the input array backwards. Output
     * index i therefore takes input index length - 1 - i, and the size stays width by height.
     */
    private int []rot180Pixels(java.awt.event.ActionEvent evt2, int width, int height) {
        int[] newPixels = null;
        if (width * height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;

            for (int y = height - 1; y >= 0; y--)
                for (int x = width - 1; x >= 0; x--, newIndex++) {
                    newPixels[newIndex] = pixels[y * width + x];
                }

            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Rotates anticlockwise: output row k is input column width - 1 - k, read top to bottom. Input
     * rows a b c / d e f become c f / b e / a d, which is height pixels wide.
     */
    private int []rot90LeftPixels (java.awt.event.ActionEvent evt3, int width, int height) {
        int[] newPixels = null;
        if (width*height == pixels.length) {
            newPixels=new int[width*height];
            int newIndex = 0;

            for (int x = width - 1; x >= 0; x--)
                for (int y = 0; y < height; y++, newIndex++)
                    newPixels[newIndex] = pixels[y * width + x];
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Only applied to channel differences in the range -255 to 255, where negating cannot
     * overflow.
     */
    private int abs(int x) {
        if (x > 0) return x;
        return x * -1;
    }

    /**
     * Compares each pixel with the one directly above it and turns the channel difference of
     * largest magnitude into an opaque gray around 128. newIndex advances once per pixel in scan
     * order, so it always equals curIndex.
     */
    private int []emboss(java.awt.event.ActionEvent evt4, int width, int height) {
        int[] newPixels = null;
        if (width * height == pixels.length)
            newPixels=new int [width*height];

        int newIndex = 0;

        int prevIndex ;
        int curIndex = 0;
        {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                {
                    curIndex = y * width + x;
                    // The first row has no row above, so it is compared with itself. Its diff is 0
                    // and it comes out as gray 128.
                    if (y > 0) prevIndex = (y - 1) * width + x;
                    else prevIndex = y * width + x;

                    int dR = (pixels[curIndex] >> 16) & 0xff;
                    int dG = (pixels[curIndex] >> 8) & 0xff;
                    int dB = (pixels[curIndex]) & 0xff;
                    int dR1= (pixels[prevIndex] >> 16) & 0xff;
                    int dG1 = (pixels[prevIndex] >> 8) & 0xff;
                    int dB1= (pixels[prevIndex]) & 0xff;
                    int rid = dR - dR1;
                    int gid = dG - dG1;
                    int bid = dB - dB1;
                    int t;
                    // The comparisons are strict, so ties keep red over green and green over blue.
                    // For R 200, G 100, B 50 under a pixel of R 150, G 180, B 60, the differences
                    // are 50, -80 and -10, so diff is -80 and t is 48.
                    int diff = rid;
                    if (abs(gid) > abs(diff)) diff = gid;
                    if (abs(bid) > abs(diff)) diff = bid;

                    // diff lies between -255 and 255, so 128 + diff runs from -127 to 383. t is
                    // capped at 255 here, and gf floors it at 0 below.
                    if (128 + diff < 255) t = 128 + diff;
                    else t = 255;
                    int gf;
                    if (t>0) gf=t;
                    else gf=0;

                    // 0x10101 * gf copies gf into all three colour bytes, and 0xff000000 makes the
                    // pixel fully opaque whatever the input alpha was. A gf of 48 gives
                    // 0xff303030.
                    newPixels[newIndex] = 0xff000000 + 0x10101 * gf;
                    newIndex++;
                }
            }
            return newPixels;
        }
    }

    private int []invertFilter(java.awt.event.ActionEvent evt5, int width, int height) {
        int[] newPixels = null;
        if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            for (int y = 0; y < height; y++) {
                // Each colour channel becomes 255 minus its value and alpha is kept. For example,
                // a channel of 0x40 gives 0xbf.
                for (int x = 0; x < width; x++, newIndex++) {
                    int dA = (pixels[y * width + x]>>24)&0xff;
                    int dR = 255-((pixels[y * width + x]>>16)&0xff);
                    int dG = 255-((pixels[y * width + x]>>8)&0xff);
                    int dB = 255-(pixels[y * width + x]&0xff);
                    // Alpha goes back unchanged. Because each value is 0 to 255 and the shifted
                    // fields never overlap, the sum builds the same bits as a bitwise OR.
                    newPixels[newIndex] = (dA<<24)+(dR<<16)+(dG<<8)+dB;
                }
            }
            return newPixels;
        }
        else return newPixels;
    }

    private int []grayscaleFilter(java.awt.event.ActionEvent evt6, int width, int height) {
        int[] newPixels = null;
        if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            int curIndex=0;

            // coeffA * dA places alpha in the top byte. For an alpha of 255 the product wraps to a
            // negative int whose bits are 0xff000000.
            int coeffA = 0x1000000;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++, newIndex++) {

                    curIndex=y * width + x;
                    int dA = (pixels[curIndex]>>24)&0xff;
                    int dR = (pixels[curIndex]>>16)&0xff;
                    int dG = (pixels[curIndex]>>8)&0xff;
                    int dB = (pixels[curIndex])&0xff;
                    // Luminance weighted 0.3, 0.59 and 0.11, copied into R, G and B.
                    int gray= (int)(0.3 * dR + 0.59 * dG + 0.11 * dB);

                    // For example, R 200, G 100, B 50 gives 60 + 59 + 5.5 = 124.5, which truncates
                    // to 124. The colour bytes become 0x7c7c7c and alpha is kept.
                    newPixels[newIndex] = coeffA*dA + 0x10101 * gray;
                }
            }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Returns the four channels of an ARGB int as decimal numbers separated by spaces, in the
     * order alpha, red, green, blue. For example, 0xff102030 gives "255 16 32 48".
     */
    public String pixelRGB(int pixel)
    {
        int alpha=(pixel>>24)&0xff;
        int red=(pixel>>16)&0xff;
        int green=(pixel>>8)&0xff;
        int blue=pixel&0xff;
        return (""+alpha+" "+red+" "+green+" "+blue);
    }

    /**
     * Computes the same weighted gray as grayscaleFilter, then sets every colour channel to either
     * 0 or 255 and keeps alpha.
     */
    private int []binaryFilter(java.awt.event.ActionEvent evt7, int width, int height) {
        int[] newPixels = null;
         if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            int curIndex=0;

            int coeff = 0x10101;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++, newIndex++) {

                    curIndex=y * width + x;
                    int dA = (pixels[curIndex]>>24)&0xff;
                    int dR = (pixels[curIndex]>>16)&0xff;
                    int dG = (pixels[curIndex]>>8)&0xff;
                    int dB = (pixels[curIndex])&0xff;
                    int gray= (int)(0.3 * dR + 0.59 * dG + 0.11 * dB);
                    // The threshold is strict: a gray of 127 or less becomes black and 128 or more
                    // becomes white. R 200, G 100, B 50 gives gray 124 and so turns black.
                    if (gray > 127) gray=255;
                    else gray=0;
                    newPixels[newIndex] = 0x1000000*dA + coeff * gray;
                }
            }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Copies whole rows in reverse order, bottom row first, and keeps the left-to-right order
     * inside each row. The picture is mirrored top to bottom and keeps its size.
     */
    private int []horFlip(java.awt.event.ActionEvent evt8, int width, int height){
        int[] newPixels = null;
        if (width*height == pixels.length) {
            newPixels=new int[width*height];
            int newIndex = 0;

            for (int y = height - 1; y >= 0; y--)
                for (int x = 0; x <= width - 1; x++, newIndex++) {
                    newPixels[newIndex] = pixels[y * width + x];
                }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Keeps the row order and reverses the pixels inside each row, so the picture is mirrored left
     * to right. A row a b c becomes c b a.
     */
    private int []vertFlip(java.awt.event.ActionEvent evt9, int width, int height){
        int[] newPixels = null;
        if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            for (int y = 0; y < height; y++) {
                for (int x = width - 1; x >= 0; x--, newIndex++) {
                     newPixels[newIndex] = pixels[y * width + x];
                }
            }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * The percentage is asked for before the size check. A negative number darkens, because the
     * factor drops below 1: -30 gives 0.7, and -100 or less sends every channel to 0. Alpha is
     * copied unchanged.
     */
    private int []lighten(java.awt.event.ActionEvent evt10, int width, int height){
         String str="ENTER ANY NUMBER FOR PERCENTAGE OF LIGHTENING";

         String choice=JOptionPane.showInputDialog(null, str);


        int ch = 0;
      if (choice!=null)
      try {
            // Input that is not a number is caught and leaves ch at 0, as a cancelled dialog does,
            // which gives a factor of 1 and leaves the colours unchanged.
            ch = Integer.parseInt(choice.trim());
        }
       catch (NumberFormatException exc) {}

        int pass=ch;

        int[] newPixels = null;
        if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            int curIndex=0;

            int coeffA = 0x1000000;
            int coeffR = 0x10000;
            int coeffG = 0x100;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++, newIndex++) {

                    curIndex=y * width + x;
                    int dA = (pixels[curIndex]>>24)&0xff;
                    int dR = (pixels[curIndex]>>16)&0xff;
                    int dG = (pixels[curIndex]>>8)&0xff;
                    int dB = (pixels[curIndex])&0xff;
                    // Each channel is scaled by 1 + pass/100, truncated and held to 0..255. For
                    // example, with pass 50 a channel of 100 becomes 150.
                    dR=Math.max(0,Math.min(255,(int)((1+pass/100.0)*dR)));
                    dG=Math.max(0,Math.min(255,(int)((1+pass/100.0)*dG)));
                    dB=Math.max(0,Math.min(255,(int)((1+pass/100.0)*dB)));
                    // The colour channels are already held to 0..255, so the three products land
                    // in separate bytes. coeffA * dA wraps for high alpha exactly as in
                    // grayscaleFilter.
                    newPixels[newIndex] = coeffA*dA+coeffR*dR + coeffG*dG + dB;
                }
            }
            return newPixels;
        }
        else return newPixels;

    }

    /**
     * A cancelled or non-numeric answer leaves pass at 0, which gives factor 1 and an unchanged
     * copy. A pass above 100 makes the factor negative, so every channel clamps to 0; pass 150
     * gives -0.5. A negative pass brightens: -20 gives 1.2, and the upper clamp keeps channels at
     * 255 or below.
     */
    private int []darken(java.awt.event.ActionEvent evt11, int width, int height){
        String str="ENTER ANY NUMBER FOR PERCENTAGE OF DARKENING";

        String choice=JOptionPane.showInputDialog(null, str);
        int ch = 0;
      if (choice!=null)
      try {
            ch = Integer.parseInt(choice.trim());
        }
       catch (NumberFormatException exc) {}

        int pass=ch;

        int[] newPixels = null;
        if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            int curIndex=0;

            int coeffA = 0x1000000;
            int coeffR = 0x10000;
            int coeffG = 0x100;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++, newIndex++) {

                    curIndex=y * width + x;
                    int dA = (pixels[curIndex]>>24)&0xff;
                    int dR = ((pixels[curIndex]>>16)&0xff);
                    int dG = ((pixels[curIndex]>>8)&0xff);
                    int dB = (pixels[curIndex])&0xff;
                    // Each channel is scaled by 1 - pass/100, truncated and held to 0..255. For
                    // example, with pass 25 a channel value of 100 becomes 75.
                    dR=Math.max(0,Math.min(255,(int)((1-pass/100.0)*dR)));
                    dG=Math.max(0,Math.min(255,(int)((1-pass/100.0)*dG)));
                    dB=Math.max(0,Math.min(255,(int)((1-pass/100.0)*dB)));
                    newPixels[newIndex] = coeffA*dA+coeffR*dR + coeffG*dG + dB;
                }
            }
            return newPixels;
        }
        else return newPixels;
    }


    /**
     * Turns each pixel into the weighted gray of grayscaleFilter and writes it only into the
     * channels chosen by number, keeping alpha.
     */
    private int []colorTouch(java.awt.event.ActionEvent evt12, int width, int height){
        
       
        String str="ENTER ANY NUMBER FOR COLOR TRANSFORM: \n 1 - R \n 2 - G \n 3 - B \n 4 - RG \n 5 - RB \n 6 - GB \n";
       
        String choice=JOptionPane.showInputDialog(null, str);
        
        int ch = 0;
      if (choice!=null)
      try {
            ch = Integer.parseInt(choice.trim());
        }
       catch (NumberFormatException exc) {}

        int coeff=0;
        // Each coeff has a 1 in the low bit of every chosen channel byte, so coeff * gray copies
        // gray into those bytes. Choice 4 gives 0x10100, so a gray of 124 becomes 0x7c7c00, with
        // red and green at 124 and blue at 0. Any other number, including the 0 left by a
        // cancelled or non-numeric entry, keeps coeff 0 and clears all colour bytes while alpha
        // stays.
        switch(ch)
       {
        case 1: coeff=0x10000;
            break;
        case 2: coeff=0x100;
            break;
        case 3: coeff=1;
            break;
        case 4: coeff=0x10100;
            break;
        case 5: coeff=0x10001;
            break;
        // No break is needed because this is the last case in the switch.
        case 6: coeff=0x101;
        }
        int[] newPixels = null;
         if (width*height == pixels.length) {

            newPixels=new int[width*height];
            int newIndex = 0;
            int curIndex =0;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++, newIndex++) {

                    curIndex=y * width + x;
                    int dA = (pixels[curIndex]>>24)&0xff;
                    int dR = (pixels[curIndex]>>16)&0xff;
                    int dG = (pixels[curIndex]>>8)&0xff;
                    int dB = (pixels[curIndex])&0xff;
                    int gray= (int)(0.3 * dR + 0.59 * dG + 0.11 * dB);
                    newPixels[newIndex] = 0x1000000*dA + coeff * gray;
                }
            }
            return newPixels;
        }
        else return newPixels;
    }


    // cropSize receives the width and height of the cropped area
    private int [] crop(java.awt.event.ActionEvent evt13, int width, int height, int[] cropSize)
    {
        // Asks in turn for start x, start y, height and width. A cancelled or non-numeric answer
        // counts as 0, so cancelling all four dialogs gives an empty crop.
        String str1="ENTER ANY NUMBER FOR INITIAL X";
        String choice1=JOptionPane.showInputDialog(null, str1);
        int xi = 0;
      if (choice1!=null)
      try {
            xi = Integer.parseInt(choice1.trim());
        }
       catch (NumberFormatException exc) {}

        String str2="ENTER ANY NUMBER FOR INITIAL Y";
        String choice2=JOptionPane.showInputDialog(null, str2);
        int yi = 0;
      if (choice2!=null)
      try {
            yi = Integer.parseInt(choice2.trim());
        }
       catch (NumberFormatException exc) {}

        String str3="ENTER ANY NUMBER FOR REQD HEIGHT";
        String choice3=JOptionPane.showInputDialog(null, str3);
        int ht = 0;
      if (choice3!=null)
      try {
            ht = Integer.parseInt(choice3.trim());
        }
       catch (NumberFormatException exc) {}

        String str4="ENTER ANY NUMBER FOR REQD WIDTH";
        String choice4=JOptionPane.showInputDialog(null, str4);
        int wd = 0;
      if (choice4!=null)
      try {
            wd = Integer.parseInt(choice4.trim());
        }
       catch (NumberFormatException exc) {}

        // A start beyond the image, or a negative one, falls back to 0. go and xgo are exclusive
        // ends and are capped at height and width. For example, with height 100, yi 10 and ht
        // 200, go is 100 and the crop has 90 rows.
        if (yi>height || yi<0) yi=0;
        if (xi>width || xi<0) xi=0;
        int go=0;
        if (yi+ht<height) go=yi+ht;
        else go=height;
        // A height of 0 makes go equal to yi, so no rows are copied. A start equal to height
        // passes the check above, because it uses >, and also yields 0 rows.
        cropSize[1] = go-yi;

        int xgo=0;
        // With width 100, xi 90 and wd 20, xi + wd is 110, so xgo is capped at 100 and cropSize[0]
        // is 10.
        if (xi+wd<width) xgo=xi+wd;
        else xgo=width;
        cropSize[0] = xgo-xi;

        int[] newPixels = null;
        if (width*height == pixels.length) {

            // The buffer is sized for the whole picture, but only its first cropSize[0] *
            // cropSize[1] entries are filled.
            newPixels=new int[width*height];
            int newIndex = 0;

            // newIndex runs on without gaps, so the cropped rows are packed one after another with
            // stride xgo - xi. This is why the handler passes cropSize[0] as the scan length.
            for (int y = yi; y < go; y++)
                for (int x =xi; x < xgo; x++, newIndex++) {
                    newPixels[newIndex] = pixels[y * width + x];
                }
            return newPixels;
        }
        else return newPixels;
    }

    /**
     * Shows a modal message dialog holding a horizontal slider from 0 to 30 that starts at 15,
     * with major ticks every 10, minor ticks every 1 and numeric labels. A SliderListener instance
     * is registered for the slider's change events.
     */
    private void programmers (java.awt.event.ActionEvent evt14)
    {
        JSlider framesPerSecond = new JSlider(JSlider.HORIZONTAL, 0, 30, 15);

        framesPerSecond.addChangeListener(new SliderListener());

framesPerSecond.setMajorTickSpacing(10);
 framesPerSecond.setMinorTickSpacing(1);
framesPerSecond.setPaintTicks(true);
framesPerSecond.setPaintLabels(true);
        JOptionPane.showMessageDialog(null, framesPerSecond);
    }
    
    /**
     * Creates and shows the frame on the event dispatch thread, which is where Swing components
     * are meant to be built and used.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ImageEditorInterface().setVisible(true);
            }
        });
    }

    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenu rotFlipMenu;
    private JMenu colorFilter;
    private JMenu dataRetrievalMenu;
    private JMenu cropMenu;
    private JMenu help;

    private JMenuItem openFile;
    private JMenuItem saveFile;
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
    private JMenuItem converttoIntermediateAndBack;
    private JMenuItem about;
    private JMenuItem programmers;
    private JMenuItem crop;
    private JMenuItem cropt;
    private JMenuItem cropb;


    /**
     * Row-major ARGB ints, width * height long, holding the opened picture. Transforms read it,
     * only the open handler replaces it, and it is null until a file has been opened.
     */
    int pixels[] = null;         //used to store and manipulate the colors of the image
    /**
     * The latest crop output, with its rows packed at cropSize[0] pixels each.
     */
    int cropPixels[];
    /**
     * Width then height of the latest crop; crop writes them and the crop handler reads them.
     */
    int cropSize[];


    /**
     * The image currently added as the newest label. Each transform replaces it with its result,
     * while pixels still holds the opened picture.
     */
    Image image;
    ImageIcon imageIcon;
    /**
     * Pixel size of the opened picture. Transforms keep using it even after a rotated or cropped
     * result of another size has been shown.
     */
    int height;
    int width;

}
