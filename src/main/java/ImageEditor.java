/*
 * An applet that, during init, asks for a number and splits it into a transform code and a
 * parameter. It then loads Image_00.jpg and waits for it to finish loading. It grabs its pixels as
 * a row-major ARGB int array and passes them to one transform helper, which returns a new array.
 * That array is wrapped in a MemoryImageSource to build the processed image. The helpers share one
 * pattern: they allocate output only when width*height equals the array length, then fill it in
 * output order through a running newIndex. paint draws the loaded image with the result below it.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JOptionPane;

public class ImageEditor extends Applet {
    /**
     * Loaded source image, whose pixels feed every transform.
     */
    Image original;
    /**
     * Transform result, which stays null if the pixel grab fails.
     */
    Image processed;
    Image spare;
    /**
     * Same reference as original; paint draws this one at the top.
     */
    Image copy;
    int width;
    int height;
    /**
     * Source pixels in row-major order, index y*width+x, filled by PixelGrabber.
     */
    int[] pixels;

    public void init() {
        String s;
		s = "ENTER ANY NUMBER FOR IMAGE TRANSFORM: \n 1 - Row flip followed by start index upto 2 digits \n 2 - Column flip  \n 3 - Rotate Left by 90 \n";
		s += " 4 - Rotate Right by 90 \n 5 - GrayScale Conversion \n 6 - Black and white conversion \n";
		s += " 7 - Color Inversion \n 8 - Invert picture \n 9 - Layer Distortion followed by percentage \n ";
		s += "10 - Emboss ";
		
		String choice;
		choice = JOptionPane.showInputDialog( null, s);
			
		int ch = 0;
        int ch1 = 0;
        int pass = 0;
    
	    // leading digit selects the transform, the remaining digits give its parameter
	    if (choice != null)
	    try
		{
    	    // Any input that is not a number, or a cancelled dialog, leaves ch1 at 0, so the
    	    // default branch redraws the original.
    	    ch = Integer.parseInt(choice.trim());
		    // Below 10 the whole number is the code and pass is 1, and 10 is emboss with pass 0.
		    // For 11 to 99 the tens digit is the code and the ones digit the parameter, so 15
		    // gives code 1, pass 5. From 100 up the last two digits are the parameter, so 925
		    // gives code 9, pass 25, while 1234 gives code 12 and falls to default.
		    if (ch <10) {
		       ch1=ch;
		       pass=1;
		    }
		    else {
		      if (ch == 10) ch1 = ch;
		     else 
		       if (ch > 10 && ch <100) {
		         ch1 = ch/10;
		         pass = ch%10;
		       }
		    else {
		       ch1 = ch/100;
		       pass = ch%100;
		    }
		    }
		} catch (NumberFormatException ex){}
	    
	    // waitForAll blocks until the image has loaded, so getWidth and getHeight return real
	    // sizes instead of -1.
	    MediaTracker mt = new MediaTracker(this);
        original = getImage(getDocumentBase(), "Image_00.jpg"); //source path referenced relative to the document base
        mt.addImage(original, 0);
        
        copy = original;
        try {
            mt.waitForAll();
            width = original.getWidth(this);
            height = original.getHeight(this);
            pixels = new int[width * height];

            // Grabs the full image into pixels with offset 0 and scan width, giving default-model
            // ARGB ints.
            PixelGrabber pg = new PixelGrabber(original, 0, 0, width, height, pixels, 0, width);
            // The image is transformed only when the grab succeeded and every bit arrived;
            // otherwise processed stays null and paint shows only the original.
            if (pg.grabPixels() && ((pg.status() & ImageObserver.ALLBITS) != 0)) {
                switch (ch1) {
                    case 1:
                        processed = createImage(new MemoryImageSource(width, height, rowFlipPixels(pixels, width, height,pass), 0, width));
                        break;
                    case 2:
                        processed = createImage(new MemoryImageSource(width, height, colFlipPixels(pixels, width, height), 0, width));
                        break;
                    case 3:
                        // Rotations swap dimensions, so the source is height wide and its scan
                        // length is height.
                        processed = createImage(new MemoryImageSource(height, width, rot90LeftPixels(pixels, width, height), 0, height));
                        break;
                    case 4:
                        processed = createImage(new MemoryImageSource(height, width, rot90RightPixels(pixels, width, height), 0, height));
                        break;
                    case 5:
                        processed = createImage(new MemoryImageSource(width, height, grayPixels(pixels, width, height), 0, width));
                        break;
                    case 6:
                        processed = createImage(new MemoryImageSource(width, height, bitPixels(pixels, width, height), 0, width));
                        break;
                     case 7:
                        processed = createImage(new MemoryImageSource(width, height, invertColorPixels(pixels, width, height), 0, width));
                        break;   
                    case 8:
                    	processed = createImage(new MemoryImageSource(width,height, rowFlipPixels(pixels,width,height,1),0,width)); 
                    	break;
                    case 9:
                    	// Output height uses the same formula as distort's loop bound, for example
                    	// 200 rows with pass 25 gives 250.
                    	processed = createImage(new MemoryImageSource(width,(int) ((1 + (pass/100.0))*height),distort(pixels,width,height,pass),0,width));
                    	break;
                     case 10:
                    	processed = createImage(new MemoryImageSource(width,height,emboss(pixels,width,height),0,width));
                    	break;
                    	
                    // Also reached when input was invalid (ch1 0) or the code was 11 or more.
                    default:
                        JOptionPane.showMessageDialog(null, "Invalid choice redrawing original picture");
                        processed = original;
                        break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        showStatus(getDocumentBase().toString());
        g.drawImage(copy, 0, 0, this);
        // The result sits 10 pixels below the bottom of the original.
        if (processed != null) g.drawImage(processed, 0, 10 + height, this);
    }

    /**
     * Copies every source row unchanged, then appends pass percent more rows.
     */
    private int[] distort(int pixels[], int width, int height, int pass) {
		int[] newPixels = null;
    	if ((width*height) == pixels.length) {
    		newPixels = new int[(int) ((width*(height*(1+(pass/100.0)))))];
    	}

    	int newIndex = 0;
    	int y,x;
        
    	for (y = 0; y < height; y++) {
    		for (x = 0; x < width; x++) {
    			newPixels[newIndex++] = pixels[(y*width)+x];
    		}
    	} 
    	// extra rows repeat the image starting pass percent of its height earlier
    	for (y = height; y < (int) (height*(1+(pass/100.0))); y++) {
    		for (x = 0; x < width; x++) {
    			// Output row y reads source row (int)(y - height*pass/100); with height 200 and
    			// pass 25, rows 200 to 249 repeat source rows 150 to 199.
    			newPixels[newIndex++] = pixels[(int) (y-(height*pass)/100.0)*width +x];
    		}
    	} 
    	return newPixels;
    }

	/**
	 * Returns the magnitude; zero gives 0.
	 */
	private int abs(int x ) {
		if (x > 0) 
		  return x;
		else return (-1*x);
	} 
	/**
	 * Compares each pixel with the one directly above it. The first row compares with itself, so
	 * its difference is 0 and it becomes mid-gray 128.
	 */
	private int[] emboss(int[] pixels, int width, int height ) {
		int[] newPixels = null;
		
		if ((width*height) == pixels.length) {
			newPixels = new int[width*height];
		}
		int dR,dG,dB,dR1,dG1,dB1,curIndex,prevIndex,diff,gf,t;
		int newIndex = 0;
		int rid,bid,gid;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				curIndex = ((y*width) + x);
				if (y >0) {
				  prevIndex = ((y-1)*width)+x;  
				}
				else { 
				  prevIndex = (y*width) + x;
				}
				dR = (pixels[curIndex] >> 16) & 0xFF;
				dG = (pixels[curIndex] >> 8) & 0xFF;
				dB = (pixels[curIndex] >> 0) & 0xFF;
				
				dR1 = (pixels[prevIndex] >> 16) & 0xFF;
				dG1 = (pixels[prevIndex] >> 8) & 0xFF;
				dB1 = (pixels[prevIndex] >> 0) & 0xFF;
				rid = dR - dR1;
				gid = dG - dG1;
				bid = dB - dB1;
				// Keeps the channel difference with the largest magnitude, and on a tie the
				// earlier of red, green, blue wins. For current (200,100,50) above (180,130,50):
				// red 20, green -30, blue 0, so diff is -30.
				diff = rid;
				
				if(abs(gid) > abs(diff)) diff = gid;
				if(abs(bid) > abs(diff)) diff = bid;
				
				// Adds 128 and clamps to 0..255; diff -30 gives 98.
				if ((128 + diff) < 255) t = (128+diff);
				else t = 255;
				if(t > 0) gf = t;
				else gf = 0;
				// Full alpha plus gf copied into red, green and blue; 98 gives 0xFF626262.
				newPixels[newIndex++] = 0XFF000000+0x010101*(gf);
			}
		}
		return newPixels;
	}		

    /**
     * Writes source rows from height-pass down to pass-1, bottom to top, so pass 1 mirrors the
     * image vertically.
     */
    private int[] rowFlipPixels(int[] pixels, int width, int height,int pass) {
    	// Start index 0 counts as 1, the last row, as there is no row below it.
    	if (pass == 0) pass = 1;
    	int last = pass-1;
        int[] newPixels = null;
        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];
            

            int newIndex = 0;
            // With height 10 and pass 3, rows 7 down to 2 are written. The last 4 output rows stay
            // 0, which is transparent black.
            for (int y = (height-(pass)); y >= last ; y--) {
                for (int x = 0; x <= width-1; x++) {
                    newPixels[newIndex++] = pixels[(y*width)+x];
                }
            }
        }
        return newPixels;
    }

    /**
     * Reverses each row, mirroring the image horizontally.
     */
    private int[] colFlipPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex = 0;
            for (int y = 0; y < height; y++) {
                for (int x = width-1; x >=0 ; x--) {
                    newPixels[newIndex++] = pixels[(y*width)+x];
                }
            }
        }
        return newPixels;
    }

    /**
     * Each output row is one source column, taken from rightmost to leftmost and read top to
     * bottom. A 3x2 image with rows abc/def becomes cf/be/ad, turned counter-clockwise.
     */
    private int[] rot90LeftPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex = 0;
            for (int x = width-1; x >= 0; x--) {
                for (int y = 0; y < height; y++) {
                    newPixels[newIndex++] = pixels[(y*width)+x];
                }
            }
        }
        return newPixels;
    }

    /**
     * Each output row is one source column, taken left to right and read bottom to top. Rows
     * abc/def become da/eb/fc, turned clockwise.
     */
    private int[] rot90RightPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];
            

            int newIndex = 0;
            for (int x = 0; x < width; x++) {
                for (int y = height -1; y >= 0; y--) {
                    newPixels[newIndex++] = pixels[(y*width)+x];
                }
            }
        }
        return newPixels;
    }

    private int[] grayPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex = 0;
            int coeff = 0x010101;
            int gray = 0;
            int dR, dG, dB, dA;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int curIndex = y*width+x;
                    dA = (pixels[curIndex] >> 24) & 0xFF;
                    dR = (pixels[curIndex] >> 16) & 0xFF;
                    dG = (pixels[curIndex] >> 8) & 0xFF;
                    dB = (pixels[curIndex] >> 0) & 0xFF;

                    // Weighted luminance, truncated toward zero; (200,100,50) gives 60+59+5.5,
                    // which is 124.
                    gray = (int) (0.3*dR + 0.59*dG + 0.11*dB);
                    // Multiplying alpha by 0x01000000 may overflow int, but the wrapped value has
                    // the same bits as alpha shifted left 24. 0x010101 copies gray into all three
                    // colour bytes.
                    newPixels[newIndex++] = (0x01000000*dA+coeff*gray);
                }
            }
        }
        return newPixels;
    }

    private int[] bitPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex = 0;
            int coeff = 0x010101;
            int gray = 0;
            int dR, dG, dB, dA;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int curIndex = y*width+x;
                    dA = (pixels[curIndex] >> 24) & 0xFF;
                    dR = (pixels[curIndex] >> 16) & 0xFF;
                    dG = (pixels[curIndex] >> 8) & 0xFF;
                    dB = (pixels[curIndex] >> 0) & 0xFF;

                    gray = (int) (0.3*dR + 0.59*dG + 0.11*dB);
                    // Gray above 127 becomes white, otherwise black; 124 gives black. Alpha is
                    // kept.
                    if (gray > 127) {
                        gray = 0xFF;
                    }
                    else
                       gray = 0;

                    newPixels[newIndex++] = (0x01000000*dA+coeff*gray);
                }
            }
        }
        return newPixels;
    }
    
     private int[] invertColorPixels(int[] pixels, int width, int height) {
        int[] newPixels = null;

        if ((width*height) == pixels.length) {
            newPixels = new int[width*height];

            int newIndex = 0;
            int coeffA = 0x01000000;
            int coeffR = 0x00010000;
            int coeffG = 0x00000100;
            int dR, dG, dB, dA;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int curIndex = y*width+x;
                    dA = (pixels[curIndex] >> 24) & 0xFF;
                    // Each colour channel becomes 255 minus itself and alpha is kept, so
                    // (200,100,50) becomes (55,155,205).
                    dR = 255 - ((pixels[curIndex] >> 16) & 0xFF);
                    dG = 255 - ((pixels[curIndex] >> 8) & 0xFF);
                    dB = 255 - ((pixels[curIndex] >> 0) & 0xFF);

                    newPixels[newIndex++] = (coeffA*dA+coeffR*dR+coeffG*dG+dB);
                }
            }
        }
        return newPixels;
    }
    
     /**
      * Formats a pixel as space-separated decimal alpha, red, green and blue; 0xFF102030 gives
      * "255 16 32 48".
      */
     public String pixelRGB(int pixel) {
        int alpha = (pixel >> 24) & 0xFF;
        int red = (pixel >> 16) & 0xFF;
        int green = (pixel >> 8) & 0xFF;
        int blue = (pixel >> 0) & 0xFF;
        return ((""+alpha+" "+red+" "+green+" " + blue));
    }
}
