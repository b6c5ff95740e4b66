/*
 * Loads Image_00.jpg and mixes each pixel's color through a fixed 3x3 matrix into three gray
 * images. It then rebuilds a color image from those grays with the matrix inverse, and paints the
 * source with the four results in a grid. init waits on a MediaTracker, grabs the pixels, and
 * takes one result plane per image from triplePixels. paint draws only the images that were built.
 * The inverse comes from inverse, which calls determinant, which recurses through newMat down to
 * 2x2 minors.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class ImageTransformation extends Applet{
    /**
     * firstImage to fourthImage hold planes 0 to 3 of triplePixels. They stay null if the grab
     * does not complete, and paint then draws the source alone.
     */
    Image sourceImage,firstImage,secondImage,thirdImage,fourthImage,spareImage1,spareImage2,spareImage3,spareImage4;
    int width,height,pixels[];
    /**
     * When true, paint draws only the source image.
     */
    boolean retrieved=false;
    public void init(){
    MediaTracker mt=new MediaTracker(this);
    Toolkit tk=Toolkit.getDefaultToolkit();
    sourceImage=tk.getImage("Image_00.jpg");
    mt.addImage(sourceImage,0);
    // Waiting for the tracker means getWidth and getHeight return the loaded size rather than -1.
    try {mt.waitForAll();
        width =sourceImage.getWidth(this);
        height=sourceImage.getHeight(this);
        pixels = new int[width*height];
    PixelGrabber pg= new PixelGrabber(sourceImage,0,0,width,height,pixels,0,width);
    // Results are built only when the grab finished and the whole picture arrived.
    if(pg.grabPixels() && ((pg.status() & ImageObserver.ALLBITS)!=0)){
       // Each of the four calls computes every plane again from the same pixels and keeps one.
       firstImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height)[0],0,width));
        secondImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height)[1],0,width));
        thirdImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height)[2],0,width));
        fourthImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height)[3],0,width));
    }
    }catch (InterruptedException e){ e.printStackTrace();
    }       }
    public  void paint(Graphics g){
   
    // The source is at the top left, with 10-pixel gaps. Image 1 goes below it, image 2 to its
    // right, image 3 diagonally, and image 4 in a third column on the top row.
    g.drawImage(sourceImage,0,0,this);
    if(firstImage!=null && !retrieved)
    g.drawImage(firstImage,0,10+height,this);
    if(secondImage!=null && !retrieved)
    g.drawImage(secondImage,10+width,0,this);
    if(thirdImage!=null && !retrieved)
    g.drawImage(thirdImage,10+width,10+height,this);
    if(fourthImage!=null && !retrieved)
    g.drawImage(fourthImage,20+2*width,0,this);
    
    }
    private int[][] triplePixels(int pixels[],int width,int height){
        // Every row sums to 1 and every entry is positive, so each mix stays within 0..255 without
        // clamping. RGB 200,100,50 gives gray1 = 196+1+0.5, truncated to 197.
        double trans[][]={{0.98,0.01,0.01},{0.01,0.98,0.01},{0.01,0.01,0.98}};// transformation matrix
            
            int newPixels[][]=null;
            if((width*height)==pixels.length){
                // Planes 0 to 2 hold the three gray mixes, and plane 3 holds the rebuilt color.
                newPixels = new int[8][width*height];
        }
        int dR,dG,dB,dA,newR=0,newG=0,newB=0;
        int newIndex=0,y,x;
        int coeff=0x00010101;   //for Grayscale
        if(newPixels!=null)
        for(y=0;y < height;y++)
           for(x=0;x < width;x++){
            int curIndex = y*width+x;   //single Index
               dA = (pixels[curIndex]>>24)&0x000000ff; //Alpha component
               dR = (pixels[curIndex]>>16)&0x000000ff;      //Red component
               dG = (pixels[curIndex]>>8)&0x000000ff;       //Green Component
               dB = pixels[curIndex]&0x000000ff;            //Blue Component
               
               int gray1 = (int)((trans[0][0]*dR)+(trans[0][1]*dG)+(trans[0][2]*dB));
               int gray2 = (int)((trans[1][0]*dR)+(trans[1][1]*dG)+(trans[1][2]*dB));
               int gray3 = (int)((trans[2][0]*dR)+(trans[2][1]*dG)+(trans[2][2]*dB));
               int index = newIndex++;
               // For alpha 255 the product wraps past the int range to the same bits as dA<<24,
               // which puts alpha in the top byte. coeff copies the gray into all three color
               // bytes.
               newPixels[0][index] = (dA*0x01000000)+(coeff*gray1);
               newPixels[1][index] = (dA*0x01000000)+(coeff*gray2);
               newPixels[2][index] = (dA*0x01000000)+(coeff*gray3);
           }
           int count=0;
           // Invert the mixing matrix so the three gray values map back to R, G and B. The earlier
           // truncation means this recovery is approximate and can land slightly outside 0..255,
           // so each channel is held to that range.
           trans=inverse(trans);
        for(y=0;y < height;y++)
           for(x=0;x < width;x++){
               int index = count;
               // All three color bytes are equal, so the low byte gives back the gray value.
               int gray1 = newPixels[0][index]&0x000000ff;
               int gray2 = newPixels[1][index]&0x000000ff;
               int gray3 = newPixels[2][index]&0x000000ff;
               newR = Math.max(0,Math.min(255,(int)((trans[0][0]*gray1)+(trans[0][1]*gray2)+(trans[0][2]*gray3))));
               newG = Math.max(0,Math.min(255,(int)((trans[1][0]*gray1)+(trans[1][1]*gray2)+(trans[1][2]*gray3))));
               newB = Math.max(0,Math.min(255,(int)((trans[2][0]*gray1)+(trans[2][1]*gray2)+(trans[2][2]*gray3))));
               // The rebuilt pixel is opaque whatever the source alpha was.
               newPixels[3][count++]= 0xff000000+(newR<<16)+(newG<<8)+newB;
           }
           return(newPixels);
        }
    
    /**
     * Forms the inverse as the adjugate divided by the determinant, and returns all zeros for a
     * non-3x3 matrix or one with |det| of 1e-6 or less. For the matrix above, det is 0.97*0.97*1 =
     * 0.9409, and the inverse has about 1.0206 on the diagonal and -0.0103 elsewhere.
     */
    private double[][] inverse(double[][] a){
        double inv[][]=new double[a.length][a.length];
        if((a.length!=3)||(a[0].length!=3)) return inv;
        double det = determinant(a);
        if(Math.abs(det)<=.000001) return inv;   //no inverse matrix exists
        for(int i=0;i< a.length;i++)
            for(int j=0;j< a[0].length;j++){
                // The cyclic indices give the signed cofactor of entry (i,j) directly. Storing it
                // at [j][i] transposes it into the adjugate.
                inv[j][i]= (a[(i+1)%3][(j+1)%3]*a[(i+2)%3][(j+2)%3])-(a[(i+1)%3][(j+2)%3]*a[(i+2)%3][(j+1)%3]);
                inv[j][i] = inv[j][i]/det;
            }
            return inv;
    }
    /**
     * Expands along column 0, summing each ini[i][0] times the determinant of its minor. For a 3x3
     * matrix, the minor's rows come in cyclic order, which supplies the alternating signs.
     */
    private double determinant(double[][] ini){
        double result =0.0;
        if(ini.length==1){
            return ini[0][0];
        }else if(ini.length==2) return((ini[1][1]*ini[0][0])-(ini[1][0]*ini[0][1]));
        for(int i=0;i<ini.length;i++){
            double temp[][]=newMat(ini,i);
            result+=ini[i][0]*determinant(temp);
        }
        return result;
    }
    /**
     * Drops row i and column 0, and keeps the other rows in cyclic order starting just after i.
     */
    private double[][] newMat(double ini[][],int i){
        int order = ini.length-1;
        double[][] result = new double[order][order];
        for(int c=0;c< order;c++)
            for(int d=0;d< order;d++){
                result[c][d] = ini[(i+c+1)%(order+1)][d+1];
            }
            return result;
    }
}
