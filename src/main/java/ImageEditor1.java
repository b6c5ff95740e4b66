import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JOptionPane;

public class ImageEditor1 extends Applet{
	
	Image sourceImage;
	Image resultImage;
		
	int width;
	int height;
	int pixels[];
	
	public void init(){
		String str ="ENTER ANY NUMBER FOR IMAGE TRANSFORM: \n 1 - Row flip \n 2 - Column flip \n 3 - Rotate Left by 90 \n";
				str+=" 4 - Rotate Right by 90 \n 5 - Rotate by 180 \n 6 - GrayScale Conversion \n 7 - Black and white conversion \n";
				str+=" 8 - Color Inversion \n 9 - Color touch \n 10 - Emboss \n 11 - Darken \n 12 - Lighten \n 13 - Generalized crop \n 14 - Crop from bottom \n";
				str+=" 15 - Crop from top ";
		

		String choice = JOptionPane.showInputDialog(null, str);			 
		// ch stays 0 when the input is not a number or the dialog is cancelled, so the default case
		// shows the original image.
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		MediaTracker mt = new MediaTracker(this);
		sourceImage = getImage(getDocumentBase(),"Image_00.jpg");
		mt.addImage(sourceImage, 0);
		try{
		// Blocks until the image has loaded, so getWidth and getHeight return real sizes rather
		// than -1.
		mt.waitForAll();
		width = sourceImage.getWidth(this);
		height = sourceImage.getHeight(this);
		pixels = new int[width * height];
		// The grab writes row by row into pixels with scan width equal to width, so pixel (x,y) is
		// at y*width+x. Every transform relies on this layout.
		PixelGrabber pg = new PixelGrabber(sourceImage, 0, 0, width, height, pixels, 0, width);
		// try to get pixels and check that all of them arrived
		if ( pg.grabPixels() && (pg.status() & ImageObserver.ALLBITS) != 0 ) {
			switch(ch){
						
			case 1:
				resultImage =  createImage(new MemoryImageSource(width, height, rowFlipPixels(pixels, width, height), 0, width));
				break;
				
			case 2:
				resultImage =  createImage(new MemoryImageSource(width, height, colFlipPixels(pixels, width, height), 0, width));
				break;
			
			case 3:
				// Rotations swap the dimensions, so the source's width and height are given in
				// swapped order and the scan width is height.
				resultImage =  createImage(new MemoryImageSource(height, width, rot90LeftPixels(pixels, width, height), 0, height));
				break;
			
			case 4:
				resultImage =  createImage(new MemoryImageSource(height, width, rot90RightPixels(pixels, width, height), 0, height));
				break;
			
			case 5:
				resultImage =  createImage(new MemoryImageSource(width, height, rot180Pixels(pixels, width, height), 0, width));
				break;
			
			case 6:
				resultImage =  createImage(new MemoryImageSource(width, height, grayPixels(pixels, width, height), 0, width));
				break;
			case 7:
				resultImage =  createImage(new MemoryImageSource(width, height, bitPixels(pixels, width, height), 0, width));
				break;
			
			case 8:
				resultImage =  createImage(new MemoryImageSource(width, height, invertColorPixels(pixels, width, height), 0, width));
				break;
			
			case 9:
				resultImage =  createImage(new MemoryImageSource(width, height, touchColorPixels(pixels, width, height), 0, width));
				break;
			case 10:
				resultImage =  createImage(new MemoryImageSource(width, height, embossPixels(pixels, width, height), 0, width));
				break;
			
			case 11:
				resultImage =  createImage(new MemoryImageSource(width, height, darken(pixels, width, height), 0, width));
				break;
				
			case 12:
				resultImage =  createImage(new MemoryImageSource(width, height, lighten(pixels, width, height), 0, width));
				break;
		
			case 13:
				int cropSize[] ={0,0};
				int cropPixels[] = crop(pixels, width, height, cropSize);
				resultImage =  createImage(new MemoryImageSource(cropSize[0], cropSize[1], cropPixels, 0, cropSize[0]));
				break;
				
			case 14:
				resultImage =  createImage(new MemoryImageSource(width, height, crop1(pixels, width, height), 0, width));
				break;
			
			case 15:
				resultImage =  createImage(new MemoryImageSource(width, height, crop2(pixels, width, height), 0, width));
				break;
			default:
				JOptionPane.showMessageDialog(null, "Invalid choice redrawing original picture");
				resultImage =  sourceImage;
				break;
			
			}
					
		}
		
		
		}
		catch(InterruptedException e ){
			e.printStackTrace();
		}
	}
	public void paint(Graphics g){
		showStatus(getDocumentBase().toString());
		g.drawImage(sourceImage, 0, 0, this);
		if ( resultImage != null )
				g.drawImage(resultImage,0,10+height,this);
	}
	
	
	private int[] rowFlipPixels(int pixels[], int width, int height ){
	
		int newPixels[] = null;
		// Every transform returns null when the buffer size does not match width*height.
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// starts from the last row and works its way upto top
			
			for(int y = height-1; y >= 0; y-- )
				for(int x=0; x<=width-1;x++)
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}
	
	//column flip is more like row flip just reverse the x-axis loop.
	private int[] colFlipPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			for(int y = 0; y < height; y++ )
				for(int x=width-1; x>=0; x--)
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
			
	}
	
	
	//Rotate 90 images flip axis order
	
	// Rotate to the left
	private int[] rot90LeftPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// Walks columns from right to left. Each source column becomes one output row of
			// length height, so the result is height wide and width tall.
			for(int x=width-1; x>=0; x-- )
				for(int y=0; y < height; y++ )
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}	
	
	//Rotate to the right
	private int[] rot90RightPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// Walks columns from left to right, reading each from the bottom up. The result is
			// height wide and width tall.
			for(int x = 0; x < width; x++ )
				for(int y=height-1; y >= 0; y-- )
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}
	
	// Rotate by 180: walk both the rows and the columns backwards
		
	private int[] rot180Pixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			for(int y = height-1; y >= 0; y-- )
				for(int x=width-1; x>=0; x--)
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}
	/*
	* 		FOR GRAYING USE THE NTSC FORMULA FOR CONVERSION TO GREYSCALE
	* 		Y = 0.3R + 0.59G + 0.11*B
	* 		New Value = Converted to greyscale using the above formula
	* 
	* 		FOR BLACK AND WHITE VERSION CONVERT IMAGE TO GRAYSCALE AND USE THAT TO DISPLAY ONLY BLACK(00) OR WHITE(ff)
	*/	
	
	//Convert image into grayscale
	
	private int[] grayPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// 0x010101 copies a single 0..255 gray value into the R, G and B bytes at once.
			// Example: gray 0x80 gives 0x808080.
			int coeff = (1*0x1) + (1*0x100) + (1*0x10000);// multiply the gray obtained with coeff to get greyscale
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width+x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					int dR = ( pixels[curIndex] >> 16) & 0x000000ff;
					int dG = ( pixels[curIndex] >> 8 ) & 0x000000ff;
					int dB = pixels[curIndex] & 0x000000ff;
					// Weighted luminance. The weights sum to 1.0, so the result stays within
					// 0..255. Example: pure red 255 gives 76.
					int gray = (int)((0.30*dR)+(0.59*dG)+(0.11*dB));
					// To form the greyscale simply multiply the gray obtained with co-effecient 
					newPixels[newIndex++] = dA*(0x1000000) + gray*coeff; 
				}
		}
			
		return newPixels;
	}
	
	//Convert image into black and white
	
	private int[] bitPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			int coeff = (1*0x1) + (1*0x100) + (1*0x10000);// multiply the gray obtained with coeff to get greyscale
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width+x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					int dR = ( pixels[curIndex] >> 16) & 0x000000ff;
					int dG = ( pixels[curIndex] >> 8 ) & 0x000000ff;
					int dB = pixels[curIndex] & 0x000000ff;
					int gray = (int)((0.30*dR)+(0.59*dG)+(0.11*dB));
					// The threshold is the midpoint. Exactly 127 maps to black.
					if(gray > 127)
						gray = 255; //white
					else
						gray = 0; //black
					// To form the greyscale simply multiply the gray obtained with co-effecient 
					newPixels[newIndex++] = dA*(0x1000000) + gray*coeff; 
				}
		}
			
		return newPixels;
	}
	
	// Colour inversion, subtract each colour channel from the maximum value
	
	private int[] invertColorPixels(int pixels[], int width, int height ){
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			int coeffA = 0x1000000;
			int coeffR = 0x10000;
			int coeffG = 0x100;
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width + x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					// Each colour channel becomes 255 minus itself, and alpha is kept. Example:
					// 0x20 becomes 0xdf.
					int dR = 0xff-(( pixels[curIndex] >> 16) & 0x000000ff);
					int dG = 0xff-(( pixels[curIndex] >> 8 ) & 0x000000ff);
					int dB = 0xff-(pixels[curIndex] & 0x000000ff);
			
					newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB; 
				}
		}
			
		return newPixels;
	}
	
	// Put the greyscale value only into the chosen colour channels
	private int[] touchColorPixels(int pixels[], int width, int height ){

		String str = "ENTER ANY NUMBER FOR COLOR TRANSFORM: \n 1 - R \n 2 - G \n 3 - B \n 4 - RG \n 5 - RB \n 6 - GB \n";
		String choice = JOptionPane.showInputDialog(null, str);			 
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		
		int coeff =0;
		
		// coeff picks which channel bytes receive the gray value. Channels left out become 0. Any
		// other input uses all three channels, the same as the gray transform.
		switch(ch){
			case 1:
				coeff = 1*0x10000;
				break;
			case 2:
				coeff = 1*0x100;
				break;
			case 3:
				coeff = 1*0x1;
				break;
			case 4:
				coeff = 0x10100;
				break;
			case 5:
				coeff = 0x10001;
				break;
			case 6:
				coeff = 0x101;
				break;
			default:
				coeff = (1*0x1) + (1*0x100) + (1*0x10000);
				resultImage =  sourceImage;
				break;
				
		}
	
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width+x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					int dR = ( pixels[curIndex] >> 16) & 0x000000ff;
					int dG = ( pixels[curIndex] >> 8 ) & 0x000000ff;
					int dB = pixels[curIndex] & 0x000000ff;
					int gray = (int)((0.30*dR)+(0.59*dG)+(0.11*dB));
					// To form the greyscale simply multiply the gray obtained with co-effecient 
					newPixels[newIndex++] = dA*(0x1000000) + gray*coeff; 
				}
		}
			
		return newPixels;
	
	}

	//For embossing compare each pixel with the one above it and keep the strongest channel difference.
	
	private int[] embossPixels(int pixels[], int width, int height ){
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
		}
		int newIndex = 0;
		for(int y = 0; y < height; y++ )
			for( int x=0; x < width; x++ ){
				int curIndex = y*width + x;
				// The top row has no row above it, so it is compared with itself.
				int prevIndex = 0;
				if ( y > 0 )
					prevIndex = (y-1)*width+x;
				else 
					prevIndex = y*width + x;
				int dR = (pixels[curIndex] >> 16) & 0x000000ff;
				int dG = (pixels[curIndex] >> 8 ) & 0x000000ff;
				int dB = pixels[curIndex] & 0x000000ff;
				int dR1 = (pixels[prevIndex] >> 16) & 0x000000ff;
				int dG1 = (pixels[prevIndex] >> 8 ) & 0x000000ff;
				int dB1 = pixels[prevIndex] & 0x000000ff;
				int diff = dR - dR1;
				int gid = dG - dG1;
				int bid = dB - dB1;
				// Keeps whichever channel difference has the largest magnitude, sign included, so
				// both brightening and darkening edges show.
				if ( Math.abs(gid) > Math.abs(diff))
					diff = gid;
				if (Math.abs(bid) > Math.abs(diff))
					diff = bid;
				int t ;
				// Clamps 128+diff into 0..255. A diff of 0 (flat area, or the whole top row, which
				// is compared with itself) gives mid-gray 128.
				if ( 128+diff < 255)
					t = 128+diff;
				else
					t = 255;
				int gf;
				if (t > 0)
					gf = t;
				else
					gf = 0;
				// Writes opaque gray: gf * 0x010101 copies one value into R, G and B. Example: gf
				// 100 gives 0xff646464.
				newPixels[newIndex++] = 0xff000000 + 0x010101*gf;
			}		
		return newPixels;
	}
		
	public String pixelRGB( int pixel){
		int alpha = pixel >> 24 & 0xff;
		int red =  pixel >> 16 & 0xff;
		int green = pixel >> 8 & 0xff;
		int blue = pixel >> 0 & 0xff;
		return ""+alpha+" "+red+" "+green+" " + blue;
	}
	
	//reduce each pixel color value by the given percentage
	private int[] darken(int pixels[], int width, int height ){
		String str = "ENTER ANY NUMBER FOR PERCENTAGE OF DARKENING";
		String choice = JOptionPane.showInputDialog(null, str);			 
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		
		int pass = ch;
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			int coeffA = 0x1000000;
			int coeffR = 0x10000;
			int coeffG = 0x100;
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width + x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					int dR = (( pixels[curIndex] >> 16) & 0x000000ff);
					int dG = (( pixels[curIndex] >> 8 ) & 0x000000ff);
					int dB = (pixels[curIndex] & 0x000000ff);
					
					// The factor is 1 - pass/100. Example: pass 25 gives 0.75, so 100 becomes 75.
					// The result is held to 0..255, so a pass over 100 or below 0 cannot spill into
					// the neighbouring channel when packed.
					dR =Math.max(0,Math.min(255,(int)((1.0-(pass/100.0))*dR)));
					dG =Math.max(0,Math.min(255,(int)((1.0-(pass/100.0))*dG)));
					dB =Math.max(0,Math.min(255,(int)((1.0-(pass/100.0))*dB)));
					
					newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB; 
				}
		}
		return newPixels;
	}
	
	//Increase the pixel color value by the given percentage
	
	private int[] lighten(int pixels[], int width, int height ){
		String str = "ENTER ANY NUMBER FOR PERCENTAGE OF LIGHTENING";
		String choice = JOptionPane.showInputDialog(null, str);			 
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		
		int pass = ch;
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			int coeffA = 0x1000000;
			int coeffR = 0x10000;
			int coeffG = 0x100;
			for(int y = 0; y < height; y++ )
				for(int x=0; x < width; x++ ){
					int curIndex =y*width + x;
					int dA = ( pixels[curIndex] >> 24 ) & 0x000000ff;
					int dR = (( pixels[curIndex] >> 16) & 0x000000ff);
					int dG = (( pixels[curIndex] >> 8 ) & 0x000000ff);
					int dB = (pixels[curIndex] & 0x000000ff);
					
					// The factor is 1 + pass/100, held to 0..255 so a channel cannot carry into the
					// next one. Example: pass 50 on 200 gives 255.
					dR =Math.max(0,Math.min(255,(int)((1.0+(pass/100.0))*dR)));
					dG =Math.max(0,Math.min(255,(int)((1.0+(pass/100.0))*dG)));
					dB =Math.max(0,Math.min(255,(int)((1.0+(pass/100.0))*dB)));
					
					newPixels[newIndex++] = coeffA*dA + coeffR*dR + coeffG*dG + dB; 
				}
		}
			
		return newPixels;
	}
	
	// Assuming the values entered are within range 
	private int[] crop(int pixels[], int width, int height, int cropSize[] ){
		String str1 = "ENTER ANY NUMBER FOR INITIAL X";
		String choice1 = JOptionPane.showInputDialog(null, str1);			 
		int xi=0;
		if(choice1 != null)
		try{
			xi = Integer.parseInt(choice1.trim());
			}
		catch( NumberFormatException exc ){
			}
		String str2 = "ENTER ANY NUMBER FOR INITIAL Y";
		String choice2 = JOptionPane.showInputDialog(null, str2);			 
		int yi=0;
		if(choice2 != null)
		try{
			yi = Integer.parseInt(choice2.trim());
			}
		catch( NumberFormatException exc ){
			}
		
		String str3 = "ENTER ANY NUMBER FOR REQD HEIGHT";
		String choice3 = JOptionPane.showInputDialog(null, str3);			 
		int ht=0;
		if(choice3 != null)
		try{
			ht = Integer.parseInt(choice3.trim());
			}
		catch( NumberFormatException exc ){
			}
		
		String str4 = "ENTER ANY NUMBER FOR REQD WIDTH";
		String choice4 = JOptionPane.showInputDialog(null, str4);			 
		int wd=0;
		if(choice4 != null)
		try{
			wd = Integer.parseInt(choice4.trim());
			}
		catch( NumberFormatException exc ){
			}
		int go, xgo;
		
		//reset start points that lie outside the image
		
		if(yi > height || yi < 0) 
			yi=0;
		
		if (xi > width || xi < 0)
			xi = 0;
		
		// The end row is exclusive. When the request runs past the image, it is held to height,
		// so the last row is included. Example: height 100, yi 90, ht 20 gives go 100 and
		// cropSize[1] = 10.
		if( yi+ht < height)
			go = yi + ht;
		
		else	
			go = height;
		
		// cropSize is how the cropped width and height get back to init. cropSize[0] is the row
		// stride and width of the result.
		cropSize[1] = go-yi;
			
		if( xi+wd < width)
			xgo = xi + wd;
		
		else	
			xgo = width;
		
		cropSize[0] = xgo - xi;
		
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			// The buffer stays the full source size while only cropSize[0]*cropSize[1] entries are
			// filled. The image source in init reads only the first cropSize[0]*cropSize[1].
			newPixels = new int[width * height];
			int newIndex = 0;
					
			for(int y = yi; y < go; y++ )
				
				for(int x=xi; x < xgo; x++ )
					
					newPixels[newIndex++] = pixels[y*width+x]; 
		}

		return newPixels;	
	}
	
	//the given number of lines is removed from the bottom; the image keeps its original height
		
	private int[] crop1(int pixels[], int width, int height ){
		String str = "ENTER ANY NUMBER FOR LINES OF CROP";
		String choice = JOptionPane.showInputDialog(null, str);			 
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		int lines = ch;
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// Copies the top height-lines rows. The rest of the buffer stays 0, which is fully
			// transparent, so the image keeps its original height.
			for(int y = 0; y < height-lines; y++ )
				for(int x=0; x <= width-1; x++ )
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}	
	
	//lines covered from above is removed; the image keeps its original height
	private int[] crop2(int pixels[], int width, int height ){
		String str = "ENTER ANY NUMBER FOR LINES OF CROP";
		String choice = JOptionPane.showInputDialog(null, str);			 
		int ch=0;
		if(choice != null)
		try{
			ch = Integer.parseInt(choice.trim());
			}
		catch( NumberFormatException exc ){
			}
		int lines = ch;
		int newPixels[] = null;
		if ( width * height == pixels.length ){
			newPixels = new int[width * height];
			int newIndex = 0;
			// Copies from row lines downward into the start of the buffer, so the kept rows move
			// up and the bottom lines rows stay transparent.
			for(int y = lines; y <= height-1; y++ )
				for(int x=0; x <= width-1; x++ )
					newPixels[newIndex++] = pixels[y*width+x];
		}
		return newPixels;
	}	
}
