/*
 * Loads one image and builds two derived images from it, pixel by pixel. Each pixel's colour is
 * inverted, cut to 5 bits per channel and packed into an ARGB value whose alpha carries the high
 * bits and whose red, green and blue repeat the low byte. RetrieveData unpacks that value back
 * into a colour and counts the pixels that come back close to the original. init does the loading
 * and both passes before paint shows the original beside the encoded and decoded images.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class RetrieveColor extends Applet{

    Image image;
    Image firstImage;
    Image secondImage;
    Image unusedImage;
    int width;
    int height;
    int[] pixels;
    boolean retrieved = false;
    /**
     * ratio, matched and total are static, so they keep counting across every call of
     * RetrieveColorPixels, including both calls made in init.
     */
    static float ratio = 0.000f;
    static float matched = 0.000f;
    static float total = 0.000f;


    public void init(){
        MediaTracker mt = new MediaTracker(this);
        Toolkit tk = Toolkit.getDefaultToolkit();
        image = tk.getImage("Image_00.jpg");
        mt.addImage(image, 0);
        try {
            // Waits for loading to finish so that getWidth and getHeight return real sizes rather
            // than -1.
            mt.waitForAll();
            width = image.getWidth(this);
            height = image.getHeight(this);
            pixels = new int[width*height];
            PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
            // The derived images are built only when the grab completed with every pixel
            // delivered.
            if (pg.grabPixels() && (pg.status() & ImageObserver.ALLBITS) != 0){
               firstImage = createImage(new MemoryImageSource(width, height, RetrieveColorPixels(pixels, width, height)[0], 0, width));
               secondImage = createImage(new MemoryImageSource(width, height, RetrieveColorPixels(pixels, width, height)[1], 0, width));
            }
        }catch(InterruptedException e){ e.printStackTrace();}
    }

        public void paint(Graphics g){
            g.drawImage(image, 0, 0, this);
            if (firstImage != null && retrieved == false){
               // The encoded image sits to the right of the original with a 10-pixel gap, and the
               // decoded image sits below it.
               g.drawImage(firstImage, 10 + width, 0, this);
            }
            if (secondImage != null && retrieved == false){
               g.drawImage(secondImage, 10 + width, 10 + height, this);
            }
        }

    public static int[][] RetrieveColorPixels(int pixels[], int width, int height){
        int newPixels[][] = null, pixel;
        int dR, dG, dB, index, gray, gray1=0, gray2=0, dA;
        // coeff is 0x010101, so multiplying a byte by it copies that byte into the red, green and
        // blue channels.
        int coeff=(0+(1<<0)+(1<<8)+(1<<16));

        // When the array length differs from width times height, the method returns null.
        if (width*height == pixels.length){
            newPixels = new int[2][width*height];
            int newIndex = 0;
            for (int y = 0; y < height; y++){
                for (int x = 0; x < width; x++){
                    int curIndex = y*width+x;
                    pixel = pixels[curIndex];
                    dA = (pixel >> 24)&0xff;
                    // Because of operator precedence this is (255 - (pixel>>16)) & 0xff. That
                    // still equals 255 minus red, since the higher bits only subtract multiples of
                    // 256. For example, red 200 gives 55.
                    dR = 255 - (pixel>>16)&0xff;
                    dG = 255 - (pixel>>8)&0xff;
                    dB = 255 - (pixel>>0)&0xff;
                    index = newIndex++;
                    // Packs the inverted channels into 15 bits, 5 per channel: red in bits 10-14,
                    // green in bits 5-9 and blue in bits 0-4.
                    gray = ((dR/8)<<(10)) + ((dG/8)<<(5)) + (dB/8);

                    // Bits 8-14 go to alpha with its top bit forced on, which gives alpha values
                    // from 128 to 255. The low 8 bits fill red, green and blue alike.
                    gray1 = (((128+((gray>>8)&127))<<24) + (coeff * (gray&255)));
                    gray2 = RetrieveData(gray1, 255-dR, 255-dG, 255-dB);

                    total++;
                    newPixels[0][index] = gray1;
                    newPixels[1][index] = gray2;
                    ratio = matched/(total - matched);
                }
            }
            return newPixels;
        }
        return newPixels;
    }

    public static void Convert(int gray){
        int arr[] = new int[8];
        int ctr=0;
        for (int val = gray; val > 0; val/=2){
             arr[ctr++] = val % 2;
        }
        int gcode[] = new int[8];
        gcode[7] = arr[7];
        for (int p = 7; p > 0; p--){
             gcode[p-1] = Xor(arr[p], arr[p-1]);
        }
        int jd=0;
        for (int x=0; x<8; x++) { jd += arr[x]*(int)Math.pow(2, x); }
    }

    public static int Xor(int bitA, int bitB){
        if (bitA == 0 && bitB == 0)
            return 0;
        else if (bitA == 1 && bitB == 1)
            return 0;
        else
            return 1;
    }

    public static int Reconvert(int value){
        return value;
    }

    public static int RetrieveData(int gray, int r, int g, int b){
        int distance, temp, dR, dG, dB, dA;
        // Subtracting Integer.MIN_VALUE wraps around and clears the forced top bit, leaving the
        // packed bits 8-14 in bits 24-30.
        gray -= Integer.MIN_VALUE;
        // Rejoins alpha's 7 bits above the low byte to rebuild the 15-bit value.
        temp = ((gray >> 24) << 8) + (gray&255);
        gray = temp;
        dA = 255;
        // Undoes the inversion. For example, red 200 was stored as 55/8 = 6, so 31 - 6 = 25 and
        // 25*8 = 200. The /8 truncation can lose up to 7 per channel.
        dR = 31 - ((gray >> 10) & 31);
        dG = 31 - ((gray >> 5) & 31);
        dB = 31 - (gray & 31);
        // count pixels whose recovered colour is close to the original
        distance = Math.abs(r-(dR*8)) + Math.abs(g-(dG*8)) + Math.abs(b-(dB*8));
        // The threshold of 10 applies to the sum of all three channel differences.
        if (distance <= 10) matched++;

        // The decoded pixel gets alpha 0xF0.
        return 0xF0000000 + (dR*8 << (16)) + (dG*8 << (8)) + (dB*8);
    }
}
