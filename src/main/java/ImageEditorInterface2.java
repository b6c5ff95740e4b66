/**
 * Builds a Swing window with a menu bar, and shows a chosen picture beside a rotated or embossed
 * copy of it. Opening a file fills the shared width, height and pixels fields with the picture's
 * size and its packed ARGB values, row by row. Each transform listener reads those fields, builds
 * a new int array, and turns it into an image through MemoryImageSource and createImage. The
 * listener adds that image to the content pane in a label, and showResult trims the pane to the
 * opened picture and the newest result. A file has to be opened before any transform, because the
 * transforms read pixels, which starts as null.
 */
public class ImageEditorInterface2 extends javax.swing.JFrame {
        private javax.swing.JMenuBar menuBar;
        private javax.swing.JMenu fileMenu;
	private javax.swing.JMenu rotFlipMenu;
        private javax.swing.JMenu colorFilter;
        private javax.swing.JMenu dataRetrievalMenu;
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
	/**
	 * Set from the opened icon. Together with pixels they describe one picture, and pixels.length
	 * equals width*height.
	 */
	int height;
	int width;
	public ImageEditorInterface2() {
		initComponents();
	}

	/**
	 * Packed ARGB values of the opened picture, so the pixel at column x and row y sits at
	 * y*width+x. It is null until the first open.
	 */
	int pixels[]=null;
	private void initComponents() {
		menuBar = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		openFile = new javax.swing.JMenuItem();
		saveFile = new javax.swing.JMenuItem();
		saveAsFile = new javax.swing.JMenuItem();
		closeFile = new javax.swing.JMenuItem();
		exitFile = new javax.swing.JMenuItem();
		rotFlipMenu = new javax.swing.JMenu();
                
		horFlip = new javax.swing.JMenuItem();
		vertFlip = new javax.swing.JMenuItem();
		rot90 = new javax.swing.JMenuItem();
		rot180 = new javax.swing.JMenuItem();
		rot270 = new javax.swing.JMenuItem();
		colorFilter = new javax.swing.JMenu();
		grayscaleFilter = new javax.swing.JMenuItem();
                binaryFilter = new javax.swing.JMenuItem();
                invertFilter = new javax.swing.JMenuItem();
                colorTouch = new javax.swing.JMenuItem();
                emboss = new javax.swing.JMenuItem();
                lighten = new javax.swing.JMenuItem();
                darken = new javax.swing.JMenuItem();
                
		dataRetrievalMenu = new javax.swing.JMenu();
                converttoIntermediateAndBack = new javax.swing.JMenuItem();
		help = new javax.swing.JMenu();
		about = new javax.swing.JMenuItem();
		programmers = new javax.swing.JMenuItem();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("ImageEditorMorgan");
		// A zero-size bounds rectangle. The pack at the end of this method sizes the window to its
		// menu bar, and each later pack sizes it to the pictures shown.
		setBounds(new java.awt.Rectangle(0, 0, 0, 0));

		fileMenu.setText("    File");
		fileMenu.setPreferredSize(new java.awt.Dimension(50, 20));
                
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
		getContentPane().setLayout(new java.awt.FlowLayout());

            openFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // The picture is picked in the working directory, and its pixels feed every
                // transform.
                javax.swing.JFileChooser fc = new javax.swing.JFileChooser(System.getProperty("user.dir"));
                // Cancelling the dialog returns before any field is touched, so the previous
                // picture, its size and its pixels stay in place.
                if (fc.showDialog(null, "Select Data File") != javax.swing.JFileChooser.APPROVE_OPTION)
                    return;
                // ImageIcon waits for the picture to load, so the next two lines read its real
                // size.
                javax.swing.ImageIcon icon = new javax.swing.ImageIcon(fc.getSelectedFile().getPath());
                width = icon.getIconWidth();
                height = icon.getIconHeight();
                pixels = new int[width*height];
                try {
                    // Offset 0 and scan size width make the grabber write row y starting at index
                    // y*width, which is the layout the transforms index into.
                    new java.awt.image.PixelGrabber(icon.getImage(),0,0,width,height,pixels,0,width).grabPixels();
                } catch (InterruptedException exc) {}
                // Clearing the pane drops the earlier picture and any result, so the new picture
                // becomes component 0, the one showResult never removes.
                getContentPane().removeAll();
                add(new javax.swing.JLabel(icon));
                pack();
                repaint();
            }
            });
            rot90.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Only the open, rotate and emboss items have listeners. Each result takes the
                // place of the one before it, and height/width are read at click time.
                // A quarter turn is height wide and width tall.
                add(new javax.swing.JLabel(new javax.swing.ImageIcon(createImage(new java.awt.image.MemoryImageSource(height,width,
                                rot90RightPixels(evt,height,width),0,height)))));
                // When showResult runs, the pane holds the opened picture, any earlier result and
                // this new one.
                showResult();
            }
            });
            rot180.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // A half turn keeps the picture width wide and height tall, so the scan size stays
                // width.
                add(new javax.swing.JLabel(new javax.swing.ImageIcon(createImage(new java.awt.image.MemoryImageSource(width,height,
                                rot180Pixels(evt,height,width),0,width)))));
                showResult();
            }
            });
            rot270.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Like the quarter turn, a three-quarter turn is height wide and width tall, so
                // the scan size is height.
                add(new javax.swing.JLabel(new javax.swing.ImageIcon(createImage(new java.awt.image.MemoryImageSource(height,width,
                                rot90LeftPixels(evt,width,height),0,height)))));
                showResult();
            }
            });
            emboss.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Emboss keeps the picture's size. Each output pixel is a gray level built from
                // the change against the pixel above it.
                add(new javax.swing.JLabel(new javax.swing.ImageIcon(createImage(new java.awt.image.MemoryImageSource(width,height,
                                emboss(evt,width,height),0,width)))));
                showResult();
            }
            });
		pack();
	}                	

	/** The newest result takes the place of the one before it, beside the opened picture. */
	private void showResult() {
		// Here the pane holds the picture at index 0, the last result at 1 and the new one at 2,
		// so removing index 1 leaves the picture and the newest result. After the first transform
		// there are only two components and nothing is removed.
		if (getContentPane().getComponentCount() > 2)
			getContentPane().remove(1);
		pack();
		repaint();
	}

 	/**
 	 * For each source column x, the rows are walked from bottom to top, so the output, height wide
 	 * and width tall, is the picture turned a quarter clockwise. For a 3-by-2 source with rows a b
 	 * c and d e f, the output rows are d a, e b and f c.
 	 */
 	private int[] rot90RightPixels(java.awt.event.ActionEvent evt,int height, int width) {
		int newPixels[]=null;
		// A new array is built only when the two sizes cover exactly the grabbed pixel count.
		if((width*height)==pixels.length){
                    newPixels = new int[width*height];
		int newIndex=0;
		for(int x=0;x < width;x++){
                    for(int y=height-1;y >= 0;y--){
			newPixels[newIndex++]= pixels[y*width+x];
			}
		}return newPixels;
                }else // incompatible size
                    return newPixels;
	}
        /**
         * Only the product of the two sizes matters here. The loops visit y*width+x from the last
         * index down to 0, so the output is the input reversed, which is a half turn: rows a b c
         * and d e f become f e d and c b a.
         */
        private int[] rot180Pixels(java.awt.event.ActionEvent evt,int width, int height) {
		int newPixels[]=null;
		if((width*height)==pixels.length){
                    newPixels = new int[width*height];
                    int newIndex=0;
                    for(int y=height-1;y >= 0;y--){
                        for(int x=width-1;x >= 0;x--){
			newPixels[newIndex++]= pixels[y*width+x];
			}
                    }return newPixels;
                }else // incompatible size
                    return newPixels;
	}
        /**
         * Source columns are taken from rightmost to leftmost, and rows top to bottom. This gives
         * a picture height wide and width tall, turned a quarter counterclockwise: rows a b c and
         * d e f become c f, b e and a d.
         */
        private int[] rot90LeftPixels(java.awt.event.ActionEvent evt,int width, int height) {
		int newPixels[]=null;
		if((width*height)==pixels.length){
                    newPixels = new int[width*height];
		int newIndex=0;
		for(int x=width-1;x >= 0;x--){
                    for(int y=0;y < height;y++){
			newPixels[newIndex++]= pixels[y*width+x];
			}
		}return newPixels;
                }else // incompatible size
                    return newPixels;
	}
        /**
         * The inputs here are channel differences between -255 and 255, so the negation cannot
         * overflow.
         */
        private int abs(int x){
            if(x>0)
                return x;
            else
            return(-1*x);
        }
        /**
         * Each output pixel is an opaque gray of 128 plus the largest channel change against the
         * pixel directly above, held to 0..255. Flat areas come out mid-gray, and edges come out
         * lighter or darker.
         */
        private int[] emboss(java.awt.event.ActionEvent evt,int width, int height) {
		int newPixels[]=null;
		if((width*height)==pixels.length){
                    newPixels = new int[width*height];
		}
		// newIndex advances in the same row-major order as curIndex, so both name the same
		// position.
		int dR,dG,dB,newIndex=0;
		for(int y=0;y < height;y++){
                    for(int x=0;x < width;x++){
			int curIndex = y*width+x;
			int prevIndex;
                        // compare with the pixel one row above (or itself on the first row)
                        if(y > 0) prevIndex=(y-1)*width+x;
                        else prevIndex = y*width+x;
			dR = (pixels[curIndex]>>16)&0x000000ff;
			dG = (pixels[curIndex]>>8)&0x000000ff;
			dB = pixels[curIndex]&0x000000ff;
                        
                        int dR1 = (pixels[prevIndex]>>16)&0x000000ff;
			int dG1 = (pixels[prevIndex]>>8)&0x000000ff;
			int dB1 = pixels[prevIndex]&0x000000ff;
                        
                        int rid=dR-dR1; int gid=dG-dG1; int bid=dB-dB1;
                        // The channel difference with the largest magnitude wins. The strict
                        // comparisons keep red on a tie with green or blue, and green on a tie
                        // with blue.
                        int diff = rid;
                        if(abs(gid)>abs(diff)) diff=gid;
                        if(abs(bid)>abs(diff)) diff=bid;
                        int t,gf;
                        // These two steps hold 128+diff to 0..255. For example, current RGB
                        // 200,100,50 against 150,160,40 above gives differences 50, -60 and 10, so
                        // diff is -60 and the gray is 68.
                        if((128+diff) < 255) t= (128+diff); else t=255;
                        if(t>0) gf=t; else gf=0;
                        // Multiplying by 0x00010101 copies the gray into the red, green and blue
                        // bytes, and 0xff000000 makes the pixel opaque, so the source alpha is not
                        // kept. A gray of 68 gives 0xff444444.
                        newPixels[newIndex++] = 0xff000000+(0x00010101*gf);
	}					//for x
	}					//for y
		return newPixels;
	}					//emboss definition

	public static void main(String args[]) {
		// The frame is built and shown on the event dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ImageEditorInterface2().setVisible(true);
			}
		});
	}
}
