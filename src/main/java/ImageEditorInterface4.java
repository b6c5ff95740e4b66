/*
 * Builds a maximized Swing window whose menus open an image, apply one transform at a time and
 * save the result. Opening a file grabs the picture into the shared pixels array and records its
 * width and height. Every transform reads only that array, so effects never stack: each one starts
 * again from the opened picture. A transform method returns a new packed ARGB array, and its
 * listener wraps that array in a MemoryImageSource, stores the image in transImage and calls
 * showResult to place it beside the original. Saving writes transImage, so a transform has to run
 * before Save or Save As.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * All listeners share the plain fields below and run on the Swing event thread, one at a time, so
 * no locking is used.
 */
public class ImageEditorInterface4 extends javax.swing.JFrame {

    /** Creates new form ImageEditorInterface */
    public ImageEditorInterface4() {
    
        // Builds every menu, item and listener, so the frame is fully wired when the constructor
        // returns.
        initComponents();
    }

    
    
    // Variables declaration - do not modify
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu rotFlipMenu;
    private javax.swing.JMenu colorFilter;
    private javax.swing.JMenu dataRetrievalMenu;
    private javax.swing.JMenu cropMenu;
    
    private javax.swing.JMenu help;
    private javax.swing.JMenuItem openFile;
    private javax.swing.JMenuItem saveFile;
    private javax.swing.JMenuItem saveAsFile;
    private javax.swing.JMenuItem closeFile;
    private javax.swing.JMenuItem exitFile;
    private javax.swing.JMenuItem horFlip;
    private javax.swing.JMenuItem vertFlip;
    private javax.swing.JMenuItem rot90;
    private javax.swing.JMenuItem rot180;
    private javax.swing.JMenuItem rot270;
    private javax.swing.JMenuItem grayscaleFilter;
    private javax.swing.JMenuItem binaryFilter;
    private javax.swing.JMenuItem invertFilter;
    private javax.swing.JMenuItem colorTouch;
    private javax.swing.JMenuItem emboss;
    private javax.swing.JMenuItem darken;
    private javax.swing.JMenuItem lighten;
    private javax.swing.JMenuItem converttoIntermediateAndBack;
    
    private javax.swing.JMenuItem about;
    private javax.swing.JMenuItem programmers;
    
    private javax.swing.JMenuItem crop;
    private javax.swing.JMenuItem cropt;
    private javax.swing.JMenuItem cropb;
    
    /**
     * Pixels of the last crop, packed row after row from index 0. Only the first
     * cropSize[0]*cropSize[1] entries are meaningful.
     */
    int[]cropPixels;
    /**
     * Index 0 holds the cropped width and index 1 the cropped height. crop writes them, and its
     * listener reads them at once as image size and scan length.
     */
    int[]cropSize;
    
    /**
     * image is the opened file as loaded by the toolkit and is used only to grab its pixels.
     * transImage is the latest transform result, the one showResult displays and saveImage writes.
     */
    Image image,transImage;
    /**
     * iniIcon shows the opened picture and finIcon the latest result.
     */
    ImageIcon iniIcon,finIcon;
    /**
     * Holds the original label first and the current result label after it.
     */
    JPanel panel= new JPanel();
    JLabel iniLabel,finLabel;
    /**
     * Height and width of the opened picture. Each transform relies on their product matching
     * pixels.length.
     */
    int height;
    int width;
    /**
     * Canonical path of the opened file, which Save File overwrites with PNG data of the latest
     * result.
     */
    String currentFile;
        // End of variables declaration

        // pixel data of the current image, one packed ARGB int per pixel
    int[] pixels = null;



private void initComponents() {
       // cropSize is allocated once and reused as an output array by every crop.
       cropPixels=null;
       cropSize=new int[2];
        
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openFile = new javax.swing.JMenuItem();
        saveFile = new javax.swing.JMenuItem();
        saveAsFile = new javax.swing.JMenuItem();
        closeFile = new javax.swing.JMenuItem();
        exitFile = new javax.swing.JMenuItem();
        
        rotFlipMenu=new javax.swing.JMenu();
        horFlip=new javax.swing.JMenuItem();
        vertFlip=new javax.swing.JMenuItem();
        rot90=new javax.swing.JMenuItem();
        rot180=new javax.swing.JMenuItem();
        rot270=new javax.swing.JMenuItem();
        
        colorFilter=new javax.swing.JMenu();
        grayscaleFilter=new javax.swing.JMenuItem();
        binaryFilter=new javax.swing.JMenuItem();
        invertFilter=new javax.swing.JMenuItem();
        colorTouch=new javax.swing.JMenuItem();
        emboss=new javax.swing.JMenuItem();
        lighten=new javax.swing.JMenuItem();
        darken=new javax.swing.JMenuItem();
        
        cropMenu=new javax.swing.JMenu();
        crop=new javax.swing.JMenuItem();
        cropt=new javax.swing.JMenuItem();
        cropb=new javax.swing.JMenuItem();
        
        

        dataRetrievalMenu=new javax.swing.JMenu();
        converttoIntermediateAndBack=new javax.swing.JMenuItem();
        
        help = new javax.swing.JMenu();
        about= new javax.swing.JMenuItem();
        programmers= new javax.swing.JMenuItem();
        
        // Closing the window ends the whole program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("ImageEditor");
        setBounds(new java.awt.Rectangle(0, 0, 0, 0));


        fileMenu.setText("    File");
        fileMenu.setPreferredSize(new java.awt.Dimension(50, 20));

        openFile.setText("Open File");
        fileMenu.add(openFile);

        saveFile.setText("Save File");
        fileMenu.add(saveFile);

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

        // The zero bounds set above are replaced here, because the frame opens maximized in both
        // directions.
        setExtendedState(MAXIMIZED_BOTH);    
         // The frame is already visible before the panel is added, so later changes rely on the
         // validate and repaint calls in the listeners.
         setVisible(true);
        this.getContentPane().add(panel);

        
        openFile.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // loadImage returns null when the chooser is cancelled, and str stays empty if the
              // path lookup throws.
              String str="";
    try
    {
        str=loadImage();
    }
    catch (IOException exc){}

    iniIcon = new ImageIcon(str);
    // ImageIcon waits for loading and reports a width of -1 when the file could not be read as an
    // image, so only a readable file replaces the current state.
    if(iniIcon.getIconWidth()!=-1)
    {
               
        JLabel tempLabel= new JLabel(iniIcon);
        
        
               // original image made
        image=Toolkit.getDefaultToolkit().getImage(str);
        currentFile=str;
        width=iniIcon.getIconWidth();
        height=iniIcon.getIconHeight();
        // One int per pixel in row-major order, so pixel (x, y) is at y*width+x. Every transform
        // indexes it this way.
        pixels=new int[width*height];
        try
        {
            // grabPixels blocks until the pixels are delivered in the default ARGB model. With
            // scan length width, the rows lie back to back.
            new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
        }
        catch(InterruptedException exc){}
        
       // Clears the old original and any old result before the new label goes in.
       if(iniLabel!=null)
        {
            panel.removeAll();
            panel.validate();
            ImageEditorInterface4.this.validate();
        }
        
        iniLabel=tempLabel;
        panel.add(iniLabel);
        
        panel.validate();
        ImageEditorInterface4.this.validate();
        panel.repaint();
        
    }
          } 
      });        
        saveFile.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // Writes the latest result over the path of the opened file.
              saveImage(new File(currentFile));
          } 
      });          
        saveAsFile.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // The dialog starts in the working directory, and the chosen file is written as PNG
              // whatever name is typed.
              JFileChooser fc=new JFileChooser(System.getProperty("user.dir"));
              if(fc.showDialog(null, "Enter File Name") == JFileChooser.APPROVE_OPTION)
                  saveImage(fc.getSelectedFile());
          } 
      });          
        closeFile.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // Drops both labels and the pixel data, so the next transform needs a newly opened
              // file.
              panel.removeAll();
              iniLabel=finLabel=null;
              pixels=null;
              panel.validate();
              panel.repaint();
          } 
      });          
        exitFile.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              System.exit(0);
          } 
      });
        // The source width and height swap for this rotation. The result is height pixels wide and
        // width pixels tall, so the source height is also the scan length.
        rot90.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // rotate me by 90
              transImage= createImage(new MemoryImageSource(height, width, rot90RightPixels(evt,height,width), 0, height));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        // A half turn keeps the size, so width stays the scan length.
        rot180.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // rotate me by 180
              transImage= createImage(new MemoryImageSource(width, height, rot180Pixels(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });        
        // As for 90 degrees, the result is height pixels wide, so height is the scan length.
        rot270.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // rotate me by 270
              transImage= createImage(new MemoryImageSource(height, width, rot90LeftPixels(evt,width,height), 0, height));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        
       
       
        // Each of these listeners shares one shape: build the array, wrap it in a
        // MemoryImageSource of the same size as the source, and show it.
        horFlip.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // flip me horizontally
              transImage= createImage(new MemoryImageSource(width, height, horFlip(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        vertFlip.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // flip me vertically
              transImage= createImage(new MemoryImageSource(width, height, vertFlip(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      }); 
        invertFilter.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // invert my colours
              transImage= createImage(new MemoryImageSource(width, height, invertFilter(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        grayscaleFilter.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // grayscale me
              transImage= createImage(new MemoryImageSource(width, height, grayscaleFilter(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });          
        
        binaryFilter.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // binary me
              transImage= createImage(new MemoryImageSource(width, height, binaryFilter(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        lighten.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // lighten me
              transImage= createImage(new MemoryImageSource(width, height, lighten(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        darken.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // darken me
              transImage= createImage(new MemoryImageSource(width, height, darken(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        colorTouch.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // colortouch me
              transImage= createImage(new MemoryImageSource(width, height, colorTouch(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        emboss.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // emboss me
              transImage= createImage(new MemoryImageSource(width, height, emboss(evt,width,height), 0, width));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
        
        crop.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // crop me; cropSize receives the cropped width and height
              cropPixels=crop(evt,width,height,cropSize);
              // The scan length is the cropped width cropSize[0] because the crop loop packs rows with
              // no gaps.
              transImage= createImage(new MemoryImageSource(cropSize[0], cropSize[1], cropPixels, 0, cropSize[0]));
              finIcon= new ImageIcon(transImage);
              showResult();
          } 
      });  
       
        // Shows the credits dialog and nothing else.
        programmers.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) { 
              // courtesy
              programmers(evt);
          } 
      });
    }
    
    
    // Shows the latest result beside the opened picture, in place of the result before it.
    private void showResult()
    {
        // finLabel is null on the first result and after Close, so nothing is removed then. The
        // original label is never touched here.
        if(finLabel!=null)
            panel.remove(finLabel);
        finLabel=new JLabel(finIcon);
        panel.add(finLabel);
        // Layout runs before repaint so the new label has a size and position when it is drawn.
        panel.validate();
        validate();
        panel.repaint();
    }

    // Writes the latest result as PNG, whatever the file name's extension.
    private void saveImage(File file)
    {
        // ImageIO writes only a RenderedImage, so the result is drawn into a TYPE_INT_ARGB buffer
        // first. The ARGB type keeps alpha in the PNG.
        BufferedImage bi=new BufferedImage(transImage.getWidth(this), transImage.getHeight(this), BufferedImage.TYPE_INT_ARGB);
        Graphics bg=bi.getGraphics();
        bg.drawImage(transImage, 0, 0, null);
        // Releases the drawing context once the copy is done.
        bg.dispose();
        try
        {
            ImageIO.write(bi, "png", file);
        }
        catch(IOException exc)
        {
            // A failed write only shows a warning, and the program keeps running.
            JOptionPane.showMessageDialog(null, "Error writing to file : "+exc.getMessage(), "Save Unsuccessful", JOptionPane.WARNING_MESSAGE);
        }
    }

     /**
      * Lets the user pick a file and returns its canonical path, or null when the dialog is not
      * approved.
      */
     private String loadImage() throws IOException
        {
        String wd= System.getProperty("user.dir");
        JFileChooser fc=new JFileChooser(wd);
        int rc = fc.showDialog(null, "Select Data File");
         if(rc == JFileChooser.APPROVE_OPTION)
             {
                 File file=fc.getSelectedFile();
                 // getCanonicalPath may throw IOException, which goes to the caller instead of
                 // being handled here.
                 String filename=file.getCanonicalPath();
                 return filename;
                 
             }
         else
         {
            System.out.println("File chooser cancel button clicked");
             }
         return null;
        }
        
      
     /**
      * Rotates clockwise. Source column x, read from the bottom up, becomes output row x. Example
      * with width 3 and height 2, rows "a b c" and "d e f": the output rows are "d a", "e b" and
      * "f c". The parameter order is height then width, which matches the listener's call.
      */
     private int[] rot90RightPixels(ActionEvent evt1,int height,int width)
          {
              
             int newPixels[] = null;
             
             // When the stated size does not match the grabbed array, null is returned.
             if (( width*height) == pixels.length) 
      {
         newPixels = new int[ width*height];                  
         int newIndex=0;
        
         for (int x = 0; x < width; x++){
            for (int y = height-1; y >=0; y--){
               
                 newPixels[ newIndex++] = pixels[y*width+x];        
               }
            }
       
   return newPixels;
      
              } 
      
   return newPixels;
          }
     /**
      * Reads the source from its last pixel back to its first, which is a half turn. Example with
      * width 3 and height 2, rows "a b c" and "d e f": the output rows are "f e d" and "c b a".
      */
     private int[] rot180Pixels(ActionEvent evt2, int width, int height){

        int[] newPixels = null;
        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex=0;
            for (int y = height-1; y >= 0; y--){
                for(int x=width-1; x >=0; x--){
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
            return newPixels;
        }

        return newPixels;
     }
     /**
      * Rotates counterclockwise. Source columns taken from the right, each read top to bottom,
      * become output rows. Example with width 3 and height 2, rows "a b c" and "d e f": the output
      * rows are "c f", "b e" and "a d".
      */
     private int[] rot90LeftPixels(ActionEvent evt3, int width, int height){

        int[] newPixels = null;
        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex=0;
            for (int x = width-1; x >=0 ; x--){
                for(int y=0; y <height; y++){
                    newPixels[newIndex++] = pixels[y*width+x];
                }
            }
            return newPixels;
        }

        return newPixels;
     }
     /**
      * Returns the magnitude, with 0 mapping to 0. Inputs here are channel differences in
      * -255..255, so negation cannot overflow.
      */
     private int abs(int x)
     {
         if(x>0)
             return x;
         return x*(-1);
     }
     /**
      * Produces an opaque gray relief. Each pixel is compared with the one above it, and the
      * strongest channel change sets its shade, with no change giving mid gray.
      */
     private int[] emboss(ActionEvent evt4, int width, int height)
     {
         int[] newPixels=null;
         if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

         }
          int newIndex=0;
          for(int y=0;y<height;y++)
          {
            for(int x=0;x<width;x++)
            {
                int prevIndex=0;
                int curIndex=y*width+x;
                // compare with the pixel directly above (itself on the first row)
                if(y>0)
                     prevIndex=(y-1)*width+(x);
                 else
                     prevIndex=y*width+x;
                 
                int dR,dG,dB;
                // Shifting right then masking with 0xff extracts each 8-bit channel even when the
                // packed int is negative.
                dR=(pixels[curIndex]>>16)&0xff;
                dG=(pixels[curIndex]>>8)&0xff;
                dB=(pixels[curIndex])&0xff;
                     
                int dR1,dG1,dB1;
                dR1=(pixels[prevIndex]>>16)&0xff;
                dG1=(pixels[prevIndex]>>8)&0xff;
                dB1=(pixels[prevIndex])&0xff;
                
                // Differences range from -255 to 255.
                int rid=dR-dR1;
                int gid=dG-dG1;
                int bid=dB-dB1;
                
                // keep the channel difference with the largest magnitude
                int diff=rid;
                // Ties keep the earlier channel, in the order red, green, blue. Example:
                // differences 50, -70 and 10 give diff -70.
                if(abs(gid)>abs(diff))
                    diff=gid;
                if(abs(bid)>abs(diff))
                    diff=bid;
                
                
                // shift around mid gray and clamp to 0..255
                int t=128+diff;
                // gf caps t at 255, and the next test raises anything not above 0 to 0. Example:
                // diff -70 gives t 58, diff 200 gives t 255, and diff -200 gives t 0.
                int gf=255;
                
                if(t<255)
                    gf=t;
                if(gf>0)
                    t=gf;
                else
                    t=0;
                
                // Alpha is forced to 0xff, and the same t goes into red, green and blue. The
                // channels occupy separate bits, so adding them works like OR. Example: t 58 gives
                // 0xff3a3a3a.
                newPixels[newIndex++]=0xff000000+(t<<16)+(t<<8)+t;
            }
          }
        return newPixels;
     }
    /**
     * Replaces each color channel with 255 minus its value while keeping alpha. Null is returned
     * on a size mismatch.
     */
    private int[] invertFilter(ActionEvent evt5, int width, int height)
    {
        int[] newPixels=null;
        if((width*height)==pixels.length)
        {
        newPixels=new int[width*height];
    
        int newIndex=0;
        for(int y=0;y<height;y++)
            for(int x=0;x<width;x++)
            {
                int dA=((pixels[y*width+x]>>24)&0xff);
                int dR=0xff-((pixels[y*width+x]>>16)&0xff);
                int dG=0xff-((pixels[y*width+x]>>8)&0xff);
                int dB=0xff-(pixels[y*width+x]&0xff);
                // Example: 0xff102030 becomes 0xffefdfcf.
                newPixels[newIndex++]=(dA<<24)+(dR<<16)+(dG<<8)+dB;
            }
        return newPixels;
        }
       return newPixels;
    }
    /**
     * Converts each pixel to one weighted gray value and keeps its alpha. Null is returned on a
     * size mismatch.
     */
    private int[] grayscaleFilter(ActionEvent evt6, int width, int  height)
    {
     int [] newPixels=null;
     if((width*height)==pixels.length)
     {
     newPixels=new int[width*height];
     int newIndex=0;
            
     // Multiplying by coeffA places alpha in bits 24 to 31, the same as a left shift by 24. For
     // alpha above 127 the product wraps into the sign bit, which gives the same bits.
     int coeffA=0x01000000;
     // Multiplying by 0x00010101 copies the gray value into red, green and blue at once. This
     // works because gray never exceeds 255, so no channel carries into the next.
     int coeff=0x00010101;
     for(int y=0;y<height;y++)
        for(int x=0;x<width;x++)
        {
        int curIndex=y*width+x;
        int dA=((pixels[curIndex]>>24)&0xff);
        int dR=((pixels[curIndex]>>16)&0xff);
        int dG=((pixels[curIndex]>>8)&0xff);
        int dB=(pixels[curIndex]&0xff);
        // Luminance weighted 0.3, 0.59 and 0.11, written into R, G and B while alpha is kept.
        int gray= (int) (0.3*dR + 0.59*dG + 0.11*dB);
        // Example: red 200, green 100 and blue 50 give gray 60 + 59 + 5.5, truncated to 124, so an
        // opaque pixel becomes 0xff7c7c7c.
        newPixels[newIndex++]=coeffA*dA+coeff*gray;
       
    }
        return newPixels;
     }
       return newPixels;
    }
    /**
     * Formats a packed pixel as decimal alpha, red, green and blue separated by spaces. Example:
     * 0xff102030 gives "255 16 32 48".
     */
    public String pixelRGB(int pixel)
    {
        int alpha = (pixel >> 24) & 0xff;
        int red = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue = (pixel ) & 0xff;
         return ""+alpha + " " +red + " " +green + " "+blue  ;
    }
    /**
     * Thresholds the weighted gray value: above 127 becomes white and 127 or less becomes black,
     * with alpha kept.
     */
    private int[] binaryFilter(ActionEvent evt7, int width, int height)
    {
     int [] newPixels=null;
     if((width*height)==pixels.length)
     {
     newPixels=new int[width*height];
     int newIndex=0;
     int coeffA=0x01000000;
     int coeff=0x00010101;
     for(int y=0;y<height;y++)
        for(int x=0;x<width;x++)
        {
        int curIndex=y*width+x;
        int dA=((pixels[curIndex]>>24)&0xff);
        int dR=((pixels[curIndex]>>16)&0xff);
        int dG=((pixels[curIndex]>>8)&0xff);
        int dB=(pixels[curIndex]&0xff);
        int gray= (int) (0.3*dR + 0.59*dG + 0.11*dB);
        // Example: pure red 255 gives gray 76, so it turns black, while mid gray 128 turns white.
        if(gray>127)
            gray=255;
        else
             gray=0;
        newPixels[newIndex++]=coeffA * dA + coeff*gray;
    }
        return newPixels;
     }
       return newPixels;
    }
    /**
     * Copies the rows in reverse order while each row keeps its left-to-right order, so the top
     * row ends up at the bottom.
     */
    private int[] horFlip(ActionEvent evt8,int width,int height)
    {
        int newPixels[] = null;
             
             if (( width*height) == pixels.length) 
      {
         newPixels = new int[ width*height];                  
         int newIndex=0;
        
            for (int y = height-1; y >=0; y--)
                for (int x = 0; x <=width-1; x++){
                    newPixels[ newIndex++] = pixels[y*width+x];   
               }
         return newPixels;         
      }
        return newPixels;
    }
    /**
     * Reverses the pixels inside each row while the rows keep their order, so the left edge ends
     * up on the right.
     */
    private int[] vertFlip(ActionEvent evt9,int width,int height)
    {
        int newPixels[] = null;
             
             if (( width*height) == pixels.length) 
      {
         newPixels = new int[ width*height];                  
         int newIndex=0;
         for (int y = 0; y < height; y++){
        for (int x = width-1; x >= 0; x--){
            newPixels[newIndex++] = pixels[y*width+x];
        }
        }
    return newPixels;
      }
        return newPixels;
    }
    /**
     * Asks for a percentage and scales every color channel up by it, keeping alpha. The dialog
     * appears before the size check, so it is shown even when null is returned.
     */
    private int[] lighten(ActionEvent evt10,int width, int height){
         String str="ENTER ANY NUMBER FOR PERCENTAGE OF LIGHTENING";
        String choice = JOptionPane.showInputDialog(null, str);
        // Non-numeric input, or a cancel, leaves ch at 0. For lighten and darken that means a
        // factor of 1, and for colorTouch no channel is selected.
        int ch=0;
        if(choice!=null)
        try{
             // Surrounding spaces are removed before parsing, so " 20 " is accepted.
             ch=Integer.parseInt(choice.trim());
            }
            catch(NumberFormatException exc){}

      int pass=ch;

      int[] newPixels = null;
      if((width*height) == pixels.length) {
         newPixels=new int[width*height];
         int newIndex = 0;
         int coeffA=0x01000000;
         // coeffR and coeffG act as left shifts by 16 and 8, so the clamped channels land in their
         // own bytes.
         int coeffR=0x00010000;
         int coeffG=0x00000100;
         for (int y = 0; y <height; y++){
            for (int x = 0; x < width; x++){
               int curIndex = y*width + x;
               int dA = (pixels[curIndex] >> 24) & 0xff;
               int dR= (pixels[curIndex] >> 16) & 0xff;
               int dG = (pixels[curIndex] >> 8) & 0xff;
               int dB = pixels[curIndex] & 0xff;
               // The channels are scaled by (1 + pass/100) and held to 0..255. For example, pass 20
               // gives a factor of 1.2, so a channel of 100 becomes 120.
               dR = Math.max(0, Math.min(255, (int) ((1+ (pass/100.0)) * dR))) ;
               // Casting a huge double to int saturates at Integer.MAX_VALUE, so very large
               // percentages still clamp to 255. A percentage below -100 makes the factor
               // negative, which clamps to 0.
               dG = Math.max(0, Math.min(255, (int) ((1+ (pass/100.0)) * dG)));
               dB = Math.max(0, Math.min(255, (int) ((1+ (pass/100.0)) * dB)));
               newPixels[newIndex++] = coeffA*dA +
                                  coeffR*dR +
                                  coeffG*dG + dB;
            }
         }
         
      }
      return newPixels;
    }
   /**
    * Asks for a percentage and scales every color channel down by it, keeping alpha. Parsing and
    * packing match lighten.
    */
   private int[] darken(ActionEvent evt11,int width,int height){
        String str="ENTER ANY NUMBER FOR PERCENTAGE OF DARKENING";
        String choice = JOptionPane.showInputDialog(null, str);
        int ch=0;
        if(choice!=null)
        try{
             ch=Integer.parseInt(choice.trim());
            }
            catch(NumberFormatException exc){}

      int pass=ch;

      int[] newPixels = null;
      if((width*height) == pixels.length) {
         newPixels = new int[width*height];
         int newIndex = 0;
         int coeffA=0x01000000;
         int coeffR=0x00010000;
         int coeffG=0x00000100;
         for (int y = 0; y <height; y++){
            for (int x = 0; x < width; x++){
               int curIndex = y*width + x;
               int dA = (pixels[curIndex] >> 24) & 0xff;
               int dR= (pixels[curIndex] >> 16) & 0xff;
               int dG = (pixels[curIndex] >> 8) & 0xff;
               int dB = pixels[curIndex] & 0xff;
               // The channels are scaled by (1 - pass/100) and held to 0..255. For example, pass 50
               // halves each channel, so 100 becomes 50.
               dR = Math.max(0, Math.min(255, (int) ((1- (pass/100.0)) * dR))) ;
               // Example: pass 100 gives 0, so the picture goes black, and pass 150 gives a
               // negative factor that also clamps to 0. A negative pass such as -50 gives 1.5 and
               // brightens instead.
               dG = Math.max(0, Math.min(255, (int) ((1- (pass/100.0)) * dG))) ;
               dB = Math.max(0, Math.min(255, (int) ((1- (pass/100.0)) * dB))) ;
             
               newPixels[newIndex++] = coeffA*dA +
                                  coeffR*dR +
                                  coeffG*dG + dB;
            }
         }
         
      }
      return newPixels;
    }
  /**
   * Tints the picture by placing each pixel's weighted gray value into only the chosen channels,
   * keeping alpha.
   */
  private int[] colorTouch(ActionEvent evt12, int width, int height){
      String str="ENTER ANY NUMBER FOR COLOR TRANSFORM: \n 1 - R \n 2 - G \n 3 - B \n 4 - RG \n 5 - RB \n 6 - GB \n";
      String choice = JOptionPane.showInputDialog(null, str);
        int ch=0;
        if(choice!=null)
        try{
             ch=Integer.parseInt(choice.trim());
            }
            catch(NumberFormatException exc){}
        // multiplier that places the gray value into the chosen channels
        int coeff=0;
        // Any value outside 1 to 6 leaves coeff at 0, so every color channel becomes 0 and only
        // alpha survives.
        switch(ch)
        {
            case 1: coeff=1<<16;
                break;
            
            case 2: coeff=1<<8;
                break;
                
            case 3: coeff=1;
                break;
            
            // Example: choice 4 with gray 100 gives red 100, green 100 and blue 0, which is a
            // yellow tint.
            case 4: coeff=(1<<16)+(1<<8);
                break;
            
            case 5: coeff=(1<<16)+1;
                break;
            
            case 6: coeff=(1<<8)+1;
                break;
        }    
       

      

      int[] newPixels = null;
      if((width*height) == pixels.length) {
         newPixels = new int[width*height];
         int newIndex = 0;
         int coeffA=0x01000000;
         for (int y = 0; y <height; y++){
            for (int x = 0; x < width; x++){
               int curIndex = y*width + x;
               int dA = (pixels[curIndex] >> 24) & 0xff;
               int dR= (pixels[curIndex] >> 16) & 0xff;
               int dG = (pixels[curIndex] >> 8) & 0xff;
               int dB = pixels[curIndex] & 0xff;
               int gray= (int) (0.3*dR + 0.59*dG + 0.11*dB);
             
               // coeff holds at most one bit per channel, so gray up to 255 cannot spill into a
               // neighbouring channel.
               newPixels[newIndex++] = coeffA*dA + coeff*gray;
            }
         }
         
      }
      return newPixels;
    }
 /**
  * Prompts in this order: start x, start y, height, then width. Each unparsable or cancelled
  * answer becomes 0.
  */
 private int[] crop(ActionEvent evt13,int width, int height,int[]cropSize){
      
        String str1="ENTER ANY NUMBER FOR INITIAL X";
            String choice1 = JOptionPane.showInputDialog(null, str1);
              int xi=0;
              if(choice1!=null)
              try{
             xi=Integer.parseInt(choice1.trim());
            }
            catch(NumberFormatException exc){}
      
      String str2="ENTER ANY NUMBER FOR INITIAL Y";
            String choice2 = JOptionPane.showInputDialog(null, str2);
              int yi=0;
              if(choice2!=null)
              try{
             yi=Integer.parseInt(choice2.trim());
            }
            catch(NumberFormatException exc){}
            
      String str4="ENTER ANY NUMBER FOR REQD HEIGHT";
            String choice4 = JOptionPane.showInputDialog(null, str4);
              int ht=0;
              if(choice4!=null)
              try{
             ht=Integer.parseInt(choice4.trim());
            }
            catch(NumberFormatException exc){}  
            
            
      String str3="ENTER ANY NUMBER FOR REQD WIDTH";
            String choice3 = JOptionPane.showInputDialog(null, str3);
              int wd=0;
              if(choice3!=null)
              try{
             wd=Integer.parseInt(choice3.trim());
            }
            catch(NumberFormatException exc){}  
      
     
           // A start point beyond the image, or a negative one, falls back to 0 instead of being
           // rejected.
           if(yi>height || yi<0)
               yi=0;
           // A start equal to the width or height passes this test and leads to a crop that is 0
           // wide or 0 tall.
           if(xi>width || xi<0)
               xi=0;
           int go=0;
           // When the requested area runs past the edge, the end is set to height. The loop bound
           // is exclusive, so the last row is kept. For example, height 100, yi 90 and ht 20 give
           // go = 100 and a cropped height of 10.
           if(yi+ht<height)
               go=yi+ht;
           else
               go=height;
           // cropSize is an output parameter. cropSize[0] receives the cropped width and cropSize[1]
           // the cropped height, and the caller uses them as image size and scan length.
           cropSize[1]=go-yi;
           // Columns are bounded the same way as rows. Example: width 200, xi 150 and wd 100 give
           // xgo 200 and a cropped width of 50.
           int xgo=0;
            if(xi+wd<width)
               xgo=xi+wd;
           else
               xgo=width;
            cropSize[0]=xgo-xi;

           
           int[] newPixels = null;
           if((height*width) == pixels.length) {
         // The array has the full source size, but only the first cropSize[0]*cropSize[1] entries
         // are filled, row by row. The caller reads just that prefix.
         newPixels = new int[height*width];
         int newIndex = 0;
         
          // Rows yi to go-1 and columns xi to xgo-1 are copied, and newIndex advances by the
          // cropped width for each row.
          for (int y = yi; y <go; y++){
            for (int x = xi; x <xgo; x++){
                            newPixels[newIndex++] = pixels[y*width+x];
            }
          }
             return newPixels;
           }
             return newPixels;
      
}
/**
 * Shows the credits in an input dialog and ignores whatever is entered.
 */
private void programmers(ActionEvent evt14){

      String str="PROGRAMMED BY \n JOHN DOE \n JANE ROE \n \n PLEASE RATE THE SOFTWARE ON A SCALE OF 10";
         JOptionPane.showInputDialog(null, str);       
      
}
/**
 * The frame is built on the Swing event thread, as Swing components require.
 */
public static void main(String args[]) {
     java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ImageEditorInterface4().setVisible(true);
            }
        }); 
    }
}
