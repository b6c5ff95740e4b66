/*
 * Asks for a whole-number weight, loads Image_00.jpg, and shows the source beside three gray mixes
 * of its color and a color picture rebuilt from them. The weight sets the 3x3 mixing matrix in
 * triplePixels. init waits for the image, grabs its pixels, and builds one image from each of
 * planes 0 to 3. The rebuild multiplies the three grays by the matrix inverse, found through
 * determinant and newMat, so how close it comes depends on how much the mixes had to be clamped.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JOptionPane;

public class ImageTransformation1 extends Applet{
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
    // Waiting on the tracker gives real sizes from getWidth and getHeight instead of -1.
    try {mt.waitForAll();
        width =sourceImage.getWidth(this);
        height=sourceImage.getHeight(this);
        pixels = new int[width*height];
        // The weight stays 0 when the dialog is cancelled, which returns null, or when the text is
        // not a whole number.
        int wt=0;
        String prompt= "ENTER WEIGHT ";
    //get data from the dialog box on the screen
        String input = JOptionPane.showInputDialog(null,prompt);
        if(input!=null)
        try{wt=Integer.parseInt(input.trim());
        }catch(NumberFormatException exc){}
        
        PixelGrabber pg= new PixelGrabber(sourceImage,0,0,width,height,pixels,0,width);
        // Only a finished grab with the whole picture present produces the four result images.
        if(pg.grabPixels() && ((pg.status() & ImageObserver.ALLBITS)!=0)){
            // Each call computes every plane with the same weight and keeps one.
            firstImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height,wt)[0],0,width));
            secondImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height,wt)[1],0,width));
            thirdImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height,wt)[2],0,width));
            fourthImage = createImage(new MemoryImageSource(width,height,triplePixels(pixels,width,height,wt)[3],0,width));
            }
        }catch (InterruptedException e){ e.printStackTrace();
            }       }
    public  void paint(Graphics g){
    
    // This uses the same grid as the fixed-matrix applet: source at the top left and 10-pixel gaps
    // between images.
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
    /**
     * Diagonal wt, and off-diagonal 0.5-(wt/2.0), so each row sums to wt+1-wt = 1. For example,
     * wt=3 gives -1 off the diagonal. A weight of 2 or more, or below 0, can take a mix outside
     * 0..255, so each mix and each rebuilt channel is held to that range.
     */
    private int[][] triplePixels(int pixels[],int width,int height,int wt){
        // With wt=1 the matrix is the identity, so the three grays are the red, green and blue
        // channels and the rebuild is exact. With wt=0 each gray is the mean of the other two
        // channels, so RGB 200,100,50 gives 75, 125 and 150.
        double trans[][]={{wt,0.5-(wt/2.0),0.5-(wt/2.0)},{0.5-(wt/2.0),wt,0.5-(wt/2.0)},{0.5-(wt/2.0),0.5-(wt/2.0),wt}};
        int newPixels[][]=null;
        if((width*height)==pixels.length){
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
                
                // With wt=3 the same pixel gives 3*200-100-50 = 450, which is held to 255, so that
                // pixel cannot be rebuilt exactly.
                int gray1 = Math.max(0,Math.min(255,(int)((trans[0][0]*dR)+(trans[0][1]*dG)+(trans[0][2]*dB))));
                int gray2 = Math.max(0,Math.min(255,(int)((trans[1][0]*dR)+(trans[1][1]*dG)+(trans[1][2]*dB))));
                int gray3 = Math.max(0,Math.min(255,(int)((trans[2][0]*dR)+(trans[2][1]*dG)+(trans[2][2]*dB))));
                
                int index = newIndex++;
                newPixels[0][index] = (dA*0x01000000)+(coeff*gray1);
                newPixels[1][index] = (dA*0x01000000)+(coeff*gray2);
                newPixels[2][index] = (dA*0x01000000)+(coeff*gray3);
            }
        int count=0;
        // Only wt=1/3 makes the matrix singular, which no whole number gives; inverse would then
        // return all zeros and image 3 would come out black.
        trans=inverse(trans);
        for(y=0;y < height;y++)
            for(x=0;x < width;x++){
                int index = count;
                int gray1 = newPixels[0][index]&0x000000ff;
                int gray2 = newPixels[1][index]&0x000000ff;
                int gray3 = newPixels[2][index]&0x000000ff;
                // For wt=0 the inverse has -1 on the diagonal and 1 elsewhere, so the grays 75,
                // 125 and 150 rebuild to -75+125+150 = 200, then 100 and 50.
                newR = Math.max(0,Math.min(255,(int)((trans[0][0]*gray1)+(trans[0][1]*gray2)+(trans[0][2]*gray3))));
                newG = Math.max(0,Math.min(255,(int)((trans[1][0]*gray1)+(trans[1][1]*gray2)+(trans[1][2]*gray3))));
                newB = Math.max(0,Math.min(255,(int)((trans[2][0]*gray1)+(trans[2][1]*gray2)+(trans[2][2]*gray3))));
                newPixels[3][count++]= 0xff000000+(newR<<16)+(newG<<8)+newB;
            }
        return(newPixels);
        }
    
    /**
     * Adjugate divided by determinant, with all zeros for a non-3x3 or near-singular matrix. The
     * determinant of this weighted matrix is (1.5*wt-0.5) squared, which is 0.25 for wt=0 and 1
     * for wt=1.
     */
    private double[][] inverse(double[][] a){
        double inv[][]=new double[a.length][a.length];
        if((a.length!=3)||(a[0].length!=3)) return inv;
        double det = determinant(a);
        if(Math.abs(det)<=.000001) return inv;   //no inverse matrix exists
        for(int i=0;i< a.length;i++)
            for(int j=0;j< a[0].length;j++){
                // The cyclic indices give the signed cofactor of entry (i,j). Storing it at [j][i]
                // forms the adjugate.
                inv[j][i]= (a[(i+1)%3][(j+1)%3]*a[(i+2)%3][(j+2)%3])-(a[(i+1)%3][(j+2)%3]*a[(i+2)%3][(j+1)%3]);
                inv[j][i] = inv[j][i]/det;
            }
        return inv;
    }
    /**
     * Cofactor expansion down column 0. For 3x3 input, the cyclic row order of each minor supplies
     * the alternating signs.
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
     * Keeps every row but i, in cyclic order after i, and every column but 0.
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
