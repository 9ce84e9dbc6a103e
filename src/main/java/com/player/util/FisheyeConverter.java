/*
 * Converts camera images between fisheye, panorama and rotated layouts on Android bitmaps by
 * inverse mapping. Each method walks every pixel of the output, works out where that pixel comes
 * from in the source, and fetches that point with a fixed-point bilinear sampler. Most entry
 * points copy the source into the shared pixels field and set params, then sample through
 * sampleBilinear or sampleBilinearWith, so one conversion must finish before another starts on the
 * same instance. The fisheye-to-panorama methods turn each output pixel into a sphere direction
 * and rotate it. They then turn its angle from the lens axis into a radius inside the fisheye
 * circle, and the two-lens methods blend both lenses across narrow bands. Every result is built as
 * an RGB_565 bitmap.
 */
package com.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.player.core.GeometryMath;
import com.player.math.Quaternion;
import com.player.math.Vector3;
import com.player.model.panorama.ProjectionInfo;

public class FisheyeConverter {

	Context context ;
	/**
	 * Geometry of the image currently in pixels. sampleBilinear takes its row stride and bounds
	 * from width and height, so params must describe pixels before any sampling.
	 */
	ProjectionInfo params;
	/**
	 * Source image as ARGB ints in row-major order, indexed as x + y*width. A conversion fills it
	 * with Bitmap.getPixels, and several conversions set it back to null at the end, so
	 * sampleBilinear cannot be used outside a conversion.
	 */
	int []pixels ;
	/**
	 * Rebuilt from the current ProjectionInfo by each method that needs it. convertDistort and
	 * stitchPanorama call into it for every pixel.
	 */
	DistortMapper mapper;
	
	public FisheyeConverter(Context ctx){
		this.context = ctx;
	}
	public FisheyeConverter(){
	}
	/**
	 * Bilinear sample of pixels at a fractional point (x, y), using 8-bit fixed-point weights. The
	 * neighbours a, b, c and d are (x1,y1), (x2,y1), (x1,y2) and (x2,y2). A neighbour past the
	 * right or bottom edge falls back to a, so the last column and row repeat. Callers must keep 0
	 * <= x < width and 0 <= y < height: the int cast truncates, and no lower bound is checked.
	 */
	private int sampleBilinear( float x , float y ){

		int x1 = (int) x;
		int y1 = (int) y;
		int x2 = x1+1;
		int y2 = y1+1;

		int offsetA, offsetB, offsetC, offsetD;

		offsetA = ( x1  + y1 * params.width );
		if( x2 < params.width ) {
			offsetB = ( x2 + y1 * params.width );
		}
		else
		{
			offsetB = offsetA;	
		}
		if ( y2 < params.height ) {
			offsetC = ( x1 + y2 * params.width );
		}
		else
		{
			offsetC = offsetA;
		}
		if ( (x2 < params.width) && (y2 < params.height) ){
			offsetD = ( x2 + y2 * params.width );
		}
		else
		{
			offsetD = offsetA;
		}

		// dx and dy are the fractional parts, and each weight is the area of the opposite
		// sub-rectangle times 256. For dx=0.25 and dy=0.5, a gets 256*0.75*0.5=96, b gets 32, c
		// gets 96 and d gets 32, which sums to 256.
		float dx = x - x1;
		float dy = y - y1;
		float dxdy = dx*dy;
		float dxdy2 = dx*(1-dy);	
		float dx2dy = (1-dx)*dy;
		float dx2dy2 = (1-dx)*(1-dy);
		int scaleab=  (int)(256*dx2dy2);
		int scalebc = (int)(256*dxdy2);
		int scalecd= (int)(256*dx2dy);
		int scaleda = (int)(256*dxdy); 

		int a = pixels[offsetA];
		int b = pixels[offsetB];
		int c = pixels[offsetC];
		int d =pixels[offsetD];

		// Each 8-bit channel is taken by shifts 0, 24, 16 and 8 (blue, alpha, red, green),
		// weighted, summed, divided by 256 with >> 8, and shifted back into place. The truncated
		// weights total at most 256, so a channel sum stays within 255*256 and cannot spill into
		// the next channel.
		int color =   ((  ((b & 0x000000ff) * scalebc) + ((a & 0x000000ff)* scaleab) + ((c& 0x000000ff) * scalecd) + ((d& 0x000000ff) * scaleda) ) >> 8 )
		   | (( ((((a >> 24) & 0x000000ff) * scaleab) + (((b >> 24) & 0x000000ff) * scalebc)  + (((c >> 24) & 0x000000ff) * scalecd)+  (((d >> 24) & 0x000000ff) * scaleda))  >> 8) << 24)
		   | (( ((((a >> 16) & 0x000000ff) * scaleab) + (((b >> 16) & 0x000000ff) * scalebc)  + (((c >> 16) & 0x000000ff) * scalecd)+  (((d >> 16) & 0x000000ff) * scaleda))  >> 8) << 16 )
		   | (( ((((a >> 8) & 0x000000ff) * scaleab) + (((b >> 8) & 0x000000ff) * scalebc)  + (((c >> 8) & 0x000000ff) * scalecd)+  (((d >> 8) & 0x000000ff) * scaleda))  >> 8) << 8 );


		return color;
	}
	/**
	 * Same weighting as sampleBilinear, but it reads srcPixels with info's width and height and
	 * uses no shared fields. blendFisheyePair uses it to sample two separate source arrays.
	 */
	private int sampleBilinearFrom( float x , float y ,int []srcPixels,ProjectionInfo info){

		int x1 = (int) x;
		int y1 = (int) y;
		int x2 = x1+1;
		int y2 = y1+1;

		int offsetA, offsetB, offsetC, offsetD;

		offsetA = ( x1  + y1 * info.width );
		if( x2 < info.width ) {
			offsetB = ( x2 + y1 * info.width );
		}
		else
		{
			offsetB = offsetA;	
		}
		if ( y2 < info.height ) {
			offsetC = ( x1 + y2 * info.width );
		}
		else
		{
			offsetC = offsetA;
		}
		if ( (x2 < info.width) && (y2 < info.height) ){
			offsetD = ( x2 + y2 * info.width );
		}
		else
		{
			offsetD = offsetA;
		}

		float dx = x - x1;
		float dy = y - y1;
		float dxdy = dx*dy;
		float dxdy2 = dx*(1-dy);	
		float dx2dy = (1-dx)*dy;
		float dx2dy2 = (1-dx)*(1-dy);
		int scaleab=  (int)(256*dx2dy2);
		int scalebc = (int)(256*dxdy2);
		int scalecd= (int)(256*dx2dy);
		int scaleda = (int)(256*dxdy); 

		int a = srcPixels[offsetA];
		int b = srcPixels[offsetB];
		int c = srcPixels[offsetC];
		int d = srcPixels[offsetD];

		int color =   ((  ((b & 0x000000ff) * scalebc) + ((a & 0x000000ff)* scaleab) + ((c& 0x000000ff) * scalecd) + ((d& 0x000000ff) * scaleda) ) >> 8 )
		   | (( ((((a >> 24) & 0x000000ff) * scaleab) + (((b >> 24) & 0x000000ff) * scalebc)  + (((c >> 24) & 0x000000ff) * scalecd)+  (((d >> 24) & 0x000000ff) * scaleda))  >> 8) << 24)
		   | (( ((((a >> 16) & 0x000000ff) * scaleab) + (((b >> 16) & 0x000000ff) * scalebc)  + (((c >> 16) & 0x000000ff) * scalecd)+  (((d >> 16) & 0x000000ff) * scaleda))  >> 8) << 16 )
		   | (( ((((a >> 8) & 0x000000ff) * scaleab) + (((b >> 8) & 0x000000ff) * scalebc)  + (((c >> 8) & 0x000000ff) * scalecd)+  (((d >> 8) & 0x000000ff) * scaleda))  >> 8) << 8 );


		return color;
	}
	/**
	 * The same as sampleBilinear but with the grid size from info. It still reads the pixels field,
	 * so info must describe the array currently loaded there.
	 */
	private int sampleBilinearWith(float x , float y ,ProjectionInfo info ){

		int x1 = (int) x;
		int y1 = (int) y;
		int x2 = x1+1;
		int y2 = y1+1;

		int offsetA, offsetB, offsetC, offsetD;

		offsetA = ( x1  + y1 * info.width);
		if( x2 < info.width ) {
			offsetB = ( x2 + y1 * info.width );
		}
		else
		{
			offsetB = offsetA;	
		}
		if ( y2 < info.height ) {
			offsetC = ( x1 + y2 * info.width );
		}
		else
		{
			offsetC = offsetA;
		}
		if ( (x2 < info.width) && (y2 < info.height) ){
			offsetD = ( x2 + y2 * info.width );
		}
		else
		{
			offsetD = offsetA;
		}

		float dx = x - x1;
		float dy = y - y1;
		float dxdy = dx*dy;
		float dxdy2 = dx*(1-dy);	
		float dx2dy = (1-dx)*dy;
		float dx2dy2 = (1-dx)*(1-dy);
		int scaleab=  (int)(256*dx2dy2);
		int scalebc = (int)(256*dxdy2);
		int scalecd= (int)(256*dx2dy);
		int scaleda = (int)(256*dxdy); 

		int a = pixels[offsetA];
		int b = pixels[offsetB];
		int c = pixels[offsetC];
		int d =pixels[offsetD];

		int color =   ((  ((b & 0x000000ff) * scalebc) + ((a & 0x000000ff)* scaleab) + ((c& 0x000000ff) * scalecd) + ((d& 0x000000ff) * scaleda) ) >> 8 )
		   | (( ((((a >> 24) & 0x000000ff) * scaleab) + (((b >> 24) & 0x000000ff) * scalebc)  + (((c >> 24) & 0x000000ff) * scalecd)+  (((d >> 24) & 0x000000ff) * scaleda))  >> 8) << 24)
		   | (( ((((a >> 16) & 0x000000ff) * scaleab) + (((b >> 16) & 0x000000ff) * scalebc)  + (((c >> 16) & 0x000000ff) * scalecd)+  (((d >> 16) & 0x000000ff) * scaleda))  >> 8) << 16 )
		   | (( ((((a >> 8) & 0x000000ff) * scaleab) + (((b >> 8) & 0x000000ff) * scalebc)  + (((c >> 8) & 0x000000ff) * scalecd)+  (((d >> 8) & 0x000000ff) * scaleda))  >> 8) << 8 );


		return color;
	}
	
	/**
	 * Builds a ProjectionInfo from the bitmap size and k1..k4 and runs convertDistort, where
	 * imageType picks the mapper function. Throughout this class, centerY holds the horizontal
	 * centre and halfHeight the vertical one, so a 1920x1080 image gets 960 and 540. imgSrc ends
	 * up recycled.
	 */
	public Bitmap distortBitmap( Bitmap imgSrc,String imageType ,float k1 ,float k2, float k3, float k4)
	{
		ProjectionInfo params = new ProjectionInfo();
		params.width = imgSrc.getWidth();
		params.height = imgSrc.getHeight();
		params.centerY = params.width /2;
		params.halfHeight = params.height /2;
		params.imageType = imageType;
		params.k1 = k1;
		params.k2 =k2;
		params.k3 = k3;
		params.k4 = k4;
		return convertDistort(imgSrc, params);
	}




	/**
	 * Inverse-maps every output pixel through DistortMapper to a source point and samples it
	 * there. bmp is recycled once its pixels are copied, so callers must not use it afterwards. A
	 * pixel whose source point falls outside the image keeps the array default 0, which is black
	 * in the RGB_565 result.
	 */
	public Bitmap convertDistort( Bitmap bmp , ProjectionInfo param )
	{
		this.params = param;
		int W = params.width;
		int H = params.height;
		// The array is sized from param, so param.width and param.height must match bmp. Passing
		// width as the stride to getPixels gives the index x + y*width that the sampler expects.
		pixels = new int[params.width*params.height];
		bmp.getPixels(pixels, 0, params.width, 0, 0,params.width, params.height);
		bmp.recycle();

		mapper = new DistortMapper(params);

		int []iPtr = new int[W*H];
		long start  = System.currentTimeMillis();
		for(int y=0;y<H;y++){

			for(int x=0;x<W;x++){

				
				PointF point;
				// A null imageType throws here. Only the exact string "wangle" selects mapWangle;
				// any other value uses mapStandard.
				if(params.imageType.equals("wangle")){

					point = mapper.mapWangle(x, y);

				}else{
					point = mapper.mapStandard(x, y);
				}

				if((point.x <0) || (point.x > params.width) || (point.y < 0) || (point.y>  params.height)){
					continue;
				}else if(y == point.x  && x > 0){
					iPtr[y*W+x] =iPtr[y*W+x-1];
					continue;
				}else if(x == point.y && y > 0){
					iPtr[y*W+x] = iPtr[(y-1)*W+x];
					continue;
				}
				iPtr[y*W+x] = sampleBilinear(point.x, point.y);

			}
		}
		// Drops the source copy; sampleBilinear cannot run again until another conversion refills
		// pixels.
		pixels = null;
		long end = System.currentTimeMillis();
		Log.e("convertDistortBitmap", "end-start="+(end-start));
		// RGB_565 has no alpha, so the sampled alpha channel does not reach the result.
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, W, 0, 0, W, H);
		
		return bitmap;
	}



	
	
	/**
	 * Same as convertPanoFromFisheyeMode with showRadius false, so the output keeps all resize
	 * rows.
	 */
	public Bitmap convertPanoFromFisheye( Bitmap rawImg, int type ){
		return convertPanoFromFisheyeMode( rawImg, type,false );
	}
	/**
	 * Puts the bitmap size and the type code into a fresh ProjectionInfo. Everything else comes
	 * from initFromBitmap inside convertPanoFromFisheyeConfig.
	 */
	public Bitmap convertPanoFromFisheyeMode(Bitmap rawImg,int type,boolean showRadius){

		ProjectionInfo info = new ProjectionInfo();
		info.width = rawImg.getWidth();
		info.height= rawImg.getHeight();
		info.type = type;
		return convertPanoFromFisheyeConfig(rawImg,info,showRadius);
	}
	/**
	 * Unwraps the fisheye circle into a strip by polar sampling: output column w is an angle and
	 * output row h is a distance from the centre, so each column is one radius of the circle.
	 * rawImg is only read, not recycled, so the caller keeps ownership of it.
	 */
	public Bitmap convertPanoFromFisheyeConfig(Bitmap rawImg,ProjectionInfo info,boolean showRadius){

		this.params = info;
		long start = System.currentTimeMillis();	

		mapper = new DistortMapper(params);

		// The flag is cleared just before initFromBitmap, the same pairing that
		// convertFisheyeToRect and convertPanoUIByRotation use.
		params.initialized = false;
		params.initFromBitmap(rawImg);

		// Copied after initFromBitmap, so the array uses params.width and params.height as that
		// call leaves them.
		pixels = new int[params.width*params.height];
		rawImg.getPixels(pixels, 0, params.width, 0, 0, params.width, params.height);

		int oriW = params.width;
		int oriH = params.height;
		// In this class centerX serves as the circle radius, while centerY and halfHeight are the
		// x and y of the circle centre.
		int radius = params.centerX;
		
		float fov = (float)(params.fovH*Math.PI / 180);
		// Example: radius 500 with fovH 180 gives fov = pi, and 1000/pi*pi/2 = 500. Truncated and
		// doubled, that makes resize 1000 and resizeW 2000.
		int resize = (int)((2*radius)/fov*Math.PI/2)*2;
		int resizeW = resize*2;                  
		int centerY = params.centerY; 
		int centerH = params.halfHeight;
		// One column step is pi/resize radians, so the resizeW = 2*resize columns cover exactly
		// one full turn of 2*pi.
		float ang = (float)(Math.PI/resize);
		int areaH = resize;
		// only keep the rows inside the fisheye circle
		if(showRadius){
			areaH =radius;
		}

		int []iPtr = new int[resizeW*areaH];

		int eachY;
		float cos,sin;
		float r;
		for(int w=0;w<resizeW;w++)
		{
			cos = (float) Math.cos(ang*w);
			sin = (float) Math.sin(ang*w);

			for(int h=0;h<areaH;h++)
			{
				eachY = h*resizeW;
				// Rows beyond the radius stay 0, which is black. With resize 1000 and radius 500,
				// rows 501 to 999 are never written.
				if (h > radius)
				{
					continue;
				}
				else
				{
					r = h;		
				}
				float x = centerY+r*cos;
				float y = centerH+r*sin;
				// Points off the bitmap are skipped; this happens when the circle does not fit
				// fully inside the image.
				if ( x < 0 || y < 0 ){
					continue;
				}

				if( x>= oriW || y >= oriH ){
					continue;
				}

				// Writing to column resizeW-1-w mirrors the strip horizontally, so the angle grows
				// from right to left in the output.
				iPtr[eachY+resizeW-1-w] = sampleBilinear(x, y);

			} 
		}
		pixels = null;
		Bitmap  bitmap = Bitmap.createBitmap(resizeW, areaH, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, resizeW, 0, 0, resizeW,areaH);
 		long end = System.currentTimeMillis();
		Log.e("convertPanoFromFisherimage", "end-start="+(end-start));
		return bitmap;


	}

	/**
	 * Crops a square of side 2*centerX around the fisheye centre, clamped to the image size, and
	 * blackens the corners outside the circle. For example, if initFromBitmap leaves centerX 540,
	 * centerY 960 and halfHeight 540 for a 1920x1080 image, the 1080x1080 block starting at x=420
	 * is copied. rectImage is not recycled.
	 */
	public  Bitmap convertFisheyeToRect(Bitmap rectImage,int type ){

		long start = System.currentTimeMillis();
		this.params = new ProjectionInfo();
		params.width = rectImage.getWidth();
		params.height = rectImage.getHeight();
		params.type = type;
		params.imageType = "sphere";
		params.initialized = false;
		params.initFromBitmap(rectImage);
		int h = params.centerX*2;
		int w= params.centerX*2;
		if(h > params.height){
			h = params.height;
		}
		if(w > params.width){
			w= params.width;
		}
		Bitmap rectPic = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(rectPic);
		int startW = params.centerY - params.centerX;
		int startH = params.halfHeight-params.centerX;
		// Negative starts are clamped, so a circle larger than the image still copies from the
		// top-left corner.
		if( startW < 0){
			startW = 0;
		}
		if( startH < 0){
			startH = 0;
		}
		
		canvas.drawBitmap(rectImage, new Rect(startW, startH, startW+w, startH+h), new Rect(0, 0, w, h), null);
		// blacken everything outside the fisheye circle
		for(int i = 0 ; i < rectPic.getHeight(); i++ ){
			for( int j = 0 ; j< rectPic.getWidth(); j++){
				// Distance from the pixel to the crop centre. The centre uses integer halves of
				// the crop size, so for an even side it sits at side/2.
				float z =(float) Math.abs( Math.sqrt( (i - rectPic.getHeight()/2)*(i-rectPic.getHeight()/2) + (j - rectPic.getWidth()/2)*( j- rectPic.getWidth()/2)));
				if( z > params.centerX ){
					rectPic.setPixel(j, i, Color.BLACK);
				}
			}
		}
		long end = System.currentTimeMillis();
		Log.e("convertFisheyeToRect","end-start="+(end-start));
		return rectPic;
	}


	/**
	 * Rotates an equirectangular panorama on the sphere. Each output pixel becomes a direction, is
	 * rotated by one fixed quaternion, and is turned back into a source pixel. rawImage is
	 * recycled once its pixels are copied.
	 */
	public Bitmap convertImageToRotate( Bitmap rawImage){
		long start = System.currentTimeMillis();
		this.params = new ProjectionInfo();

		int W = rawImage.getWidth();
		int H = rawImage.getHeight();
		params.width = W;
		params.height = H;

		pixels = new int[W*H];

		rawImage.getPixels(pixels, 0, W, 0, 0, W, H);
		rawImage.recycle();		
		// Fixed rotation about the (1,1,1) axis with an angle argument of 359.5-120 = 239.5. The
		// same quaternion serves every pixel.
		Quaternion q = GeometryMath.fromAxisAngle( new Vector3(1,1,1), 359.5f-120);
		int []iPtr = new int[W*H];

		for(int i = 0 ; i < W ; i++){
			for( int j = 0 ; j < H ; j++){
				float[] angles = new float[2];
				// Column i maps to longitude 0..2*pi and row j to latitude -pi/2..pi/2, so row H/2
				// is latitude 0.
				angles[0] = (float)(1.0f*i/W*Math.PI*2) ;
				angles[1] = (float)((2.0f*j/H-1)*Math.PI/2) ;
				angles = GeometryMath.sphericalToCartesian( angles );

				Vector3 vec = new Vector3(angles[0],angles[1],angles[2]);

				vec = GeometryMath.rotate(q, vec);
				angles = new float[3];
				angles[0] = vec.x;
				angles[1] = vec.y;
				angles[2] = vec.z;

				angles = GeometryMath.cartesianToSpherical( angles );
				// Inverse of the mapping above. Here y is the source column and x the source row,
				// which is why sampleBilinear takes (y, x). A latitude of 0 gives row H/2.
				float y = (float) ( angles[0] /Math.PI/2)* W;
				float x =   (float)   (1+ (angles[1] *2 / Math.PI))*H/2;
				// Clamping to the last column and row keeps sampleBilinear's x1 and y1 inside the
				// array.
				if( y < 0 )
					y = 0;
				if( x < 0 )
					x  = 0;
				if( y >= W )
					y = W-1;
				if( x >= H )
					x = H-1;

				iPtr[j*W+i] = sampleBilinear(y, x);
			}
		}
		pixels = null;
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, W, 0, 0, W,H);
 		long end = System.currentTimeMillis();
		Log.e("convertImgeToRolate", "end-start="+(end-start));
		return bitmap;
	}
	/**
	 * Projects one fisheye onto an equirectangular image. For each output pixel, rotateVector
	 * gives the rotated sphere direction, which is mapped to a point inside the fisheye circle and
	 * sampled. fisheye is recycled after its pixels are copied, and param is reinitialised from
	 * the bitmap and kept as the shared params.
	 */
	public Bitmap convertPanoUIByRotation( Bitmap fisheye , ProjectionInfo param ){
		long start=  System.currentTimeMillis();

		param.initialized = false;
		param.initFromBitmap( fisheye );
		this.params = param;

		int oriImgW = params.width;
		int oriImgH = params.height;
		int radius = params.centerX;

		float fov = (float)(params.fovH*Math.PI / 180);
		int resize = (int)((2*radius)/fov*Math.PI/2)*2;
		int resizeW = resize*2;                  
		// the output is limited to 1024x512
		if( resizeW > 1024 ){
			resizeW = 1024;
			resize = 512;
		}
		int oriCenterY = params.centerY;
		int oriRealHeight = params.halfHeight;

		pixels = new int[oriImgW*oriImgH];
		fisheye.getPixels(pixels, 0, oriImgW, 0, 0, oriImgW, oriImgH);
		fisheye.recycle();

		Vector3 axis_z = new Vector3(0,0,-1);
		Vector3 axis_x  = new Vector3(-1,0,0);
		Vector3 axis_y = new Vector3(0,-1,0);

		Vector3 dPos = new Vector3();

		SphereGeometry sphere = new SphereGeometry(resizeW,resize);
		int []iPtr = new int[resizeW*resize];
		Vector3 pos = new Vector3();
		for( int x =0 ; x < resizeW; x++){
			for( int y=0; y< resize ; y++){

				dPos = rotateVector(dPos,sphere,param,x,y,axis_z,axis_x,axis_y);
				pos.x  =  dPos.x;
				pos.y = dPos.y;
				pos.z = dPos.z;
				// distance is the angle between the direction and the +y lens axis, divided by
				// half the field of view. It is 0 at the circle centre and 1 at the rim; with fovH
				// 190, a direction 95 degrees off the axis gives 1. angle is the direction's
				// azimuth in the x-z plane.
				float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
				float angle = (float) Math.atan2(pos.z, pos.x);

				// These reduce to centre + distance*radius*(cos, sin), since 0.5*(1+d*cos)*2r +
				// (cx - r) = cx + d*r*cos. The horizontal centre comes from centerY and the
				// vertical centre from halfHeight.
				float x1 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY-radius) ) ;
				float y1 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight-radius) ) ;

				float x2 = x1 - oriCenterY;
				float y2 =y1 - oriRealHeight;
				float depth = (float) Math.sqrt( x2*x2 + y2*y2 );

				// Points outside the circle become black. So do points beyond width-2 or height-2
				// and points below 1, which keeps the sampler's neighbours inside the array.
				if( depth > radius ){
					iPtr[y*resizeW+x] = Color.BLACK;
					continue;
				}
				if( x1 > oriImgW - 2 || y1 > oriImgH -2){
					iPtr[y*resizeW+x] = Color.BLACK;
				}else{
					if( x1 < 1 || y1 < 1 ){
						iPtr[y*resizeW+x] = Color.BLACK;
					}else{
						iPtr[y*resizeW+x] = sampleBilinear(x1,y1);
					}
					
				}


			}
		}
		pixels = null;
		Bitmap  bitmap = Bitmap.createBitmap(resizeW, resize, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, resizeW, 0, 0,resizeW, resize);
 		long end = System.currentTimeMillis();
		Log.e("convertPanoUIImageByRotaion", "end-start="+(end-start));
		return bitmap;
	}
	
	/**
	 * Stitches two fisheye images into one equirectangular image. The second lens is configured
	 * with a rotation of pi about -z, and both circles are brought to the same radius. The middle
	 * half of the columns then samples the first image, the outer columns sample the second, and a
	 * narrow band around each quarter line mixes them. Both inputs are recycled, and the shared
	 * pixels and params fields are not touched.
	 */
	public Bitmap blendFisheyePair(Bitmap fisheye1,Bitmap fisheye2){
		long start = System.currentTimeMillis();
		ProjectionInfo param1 = createConfig(fisheye1 , 190,0,0,0);
		ProjectionInfo param2 = createConfig(fisheye2 , 190,(float)(Math.PI) ,0,0);
		param1.initFromBitmap(fisheye1);
		param2.initFromBitmap(fisheye2);

		// scale the larger fisheye down so both circles share one radius
		if( param1.centerX > param2.centerX ){
			// Example: for circle radii 800 and 400, ratio is 0.5. The first image's size, centre
			// and radius are all halved and the bitmap is rescaled to match, so both radii become
			// 400.
			float ratio = param2.centerX*1.0f / param1.centerX;
			param1.width = (int) (param1.width * ratio);
			param1.height = (int) (param1.height * ratio);
			param1.centerY = (int) (param1.centerY * ratio);
			param1.halfHeight = (int) (param1.halfHeight * ratio);
			param1.centerX = (int) (ratio * param1.centerX);
			fisheye1 = resizeBitmap( fisheye1, param1.width, param1.height );
		}else if( param1.centerX < param2.centerX ){

			float ratio = param1.centerX*1.0f / param2.centerX;
			param2.width = (int) (param2.width * ratio);
			param2.height = (int) (param2.height * ratio);
			param2.centerY = (int) (param2.centerY * ratio);
			param2.halfHeight = (int) (param2.halfHeight * ratio);
			param2.centerX = (int) (ratio * param2.centerX);
			fisheye2 = resizeBitmap( fisheye2, param2.width, param2.height );

		}

		int oriImgWidth1 = param1.width;
		int oriImgHeight1 = param1.height;
		int oriImgWidth2 = param2.width;
		int oriImgHeight2 = param2.height;
		// After the rescale, one radius and one fov, both taken from param1, serve both lenses.
		int radius = param1.centerX;

		float fov = (float)(param1.fovH*Math.PI / 180);
		int resize = (int)((2*radius)/fov*Math.PI/2)*2;
		int resizeW = resize*2;                  
		// the output is limited to 1024x512
		if( resizeW > 1024 ){
			resizeW = 1024;
			resize = 512;
		}
		
		int oriCenterY = param1.centerY;
		int oriRealHeight = param1.halfHeight;
		int oriCenterY2 = param2.centerY;
		int oriRealHeight2 = param2.halfHeight;

		int []iPtr1 = new int[oriImgWidth1*oriImgHeight1];
		fisheye1.getPixels(iPtr1, 0, oriImgWidth1, 0, 0, oriImgWidth1, oriImgHeight1);
		fisheye1.recycle();

		int []iPtr2 = new int[oriImgWidth2*oriImgHeight2];
		fisheye2.getPixels(iPtr2, 0, oriImgWidth2, 0, 0, oriImgWidth2, oriImgHeight2);
		fisheye2.recycle();

		Vector3 axis_z = new Vector3(0,0,-1);
		Vector3 axis_x  = new Vector3(-1,0,0);
		Vector3 axis_y = new Vector3(0,-1,0);

		Vector3 dPos = new Vector3();

		SphereGeometry sphere = new SphereGeometry( resizeW, resize );
	 
		int [] iPtr = new int[resizeW*resize];
	  
		// half width of the blend band, in pixels
		int blendWidth = (int)(10/2.0f*resize/180.0f);

		Vector3 pos = new Vector3();
		// With resize 512, blendWidth is (int)(5*512/180) = 14. With resizeW 1024, the bands are
		// therefore columns 242..270 and 754..782.
		for( int x =0 ; x < resizeW; x++){
			for( int y=0; y< resize ; y++){

				// Columns strictly between the two bands come only from the first image.
				if( x > 1*resizeW/4 + blendWidth && x < 3*resizeW/4 - blendWidth ){
					dPos = rotateVector(dPos,sphere,param1,x,y,axis_z,axis_x,axis_y);
					pos.x  =  dPos.x;
					pos.y = dPos.y;
					pos.z = dPos.z;

					float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
					float angle = (float) Math.atan2(pos.z, pos.x);

					float x1 = (float) (0.5f * ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY-radius) ) ;
					float y1 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight-radius) ) ;

					float x2 = x1 - oriCenterY;
					float y2 =y1 - oriRealHeight;
					float depth = (float) Math.sqrt( x2*x2 + y2*y2 );

					if( depth > radius ){
						iPtr[y*resizeW+x] = Color.BLACK;
						continue;
					}
					if( x1 > param1.width - 2 || y1 > param1.width-2){
						iPtr[y*resizeW+x] = Color.BLACK;

					}else{
						if(  x1 < 1 || y1 < 1 ){
							iPtr[y*resizeW+x] = Color.BLACK;
						}else{
							iPtr[y*resizeW+x] = sampleBilinearFrom(x1,y1, iPtr1,param1);
						}
						
					}
				}else if(  x >= 1*resizeW/4 - blendWidth && x <= 3*resizeW/4+blendWidth ){
					// Band columns: both lenses are projected. The first lens's values are used
					// before the second rotateVector call overwrites dPos, which is the same
					// object every call returns.
					dPos = rotateVector( dPos, sphere, param1, x, y, axis_z, axis_x, axis_y);
					pos.x  =  dPos.x;
					pos.y = dPos.y;
					pos.z = dPos.z;
					float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
					float angle = (float) Math.atan2(pos.z, pos.x);

					float x1 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY-radius) ) ;
					float y1 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight-radius) ) ;

					float x2 = x1 - oriCenterY;
					float y2 =y1 - oriRealHeight;
					float depth = (float) Math.sqrt( x2*x2 + y2*y2 );

					dPos = rotateVector( dPos, sphere, param2, x, y, axis_z, axis_x, axis_y);

					pos.x  =  dPos.x;
					pos.y = dPos.y;
					pos.z = dPos.z;

					distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
					angle = (float) Math.atan2(pos.z, pos.x);

					float x3 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY2-radius) ) ;
					float y3 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight2-radius) ) ;

					float x4 = x3 - oriCenterY2;
					float y4 =y3 - oriRealHeight2;
					float depth2 = (float) Math.sqrt( x4*x4 + y4*y4 );

					// If only one lens sees the point, that lens is used alone. If neither does,
					// the pixel keeps the array default 0.
					if( depth > radius && depth2 < radius ){
						iPtr[y*resizeW+x] = sampleBilinearFrom(x3,y3,iPtr2,param2);
					}else if( depth < radius && depth2 > radius ){
						iPtr[y*resizeW+x] = sampleBilinearFrom(x1,y1, iPtr1,param1);
					}else if( depth < radius && depth2 < radius ){
						// weight rises from 0 at the band's left edge to 1 at its right edge and
						// is flipped in the right band. lerp(c2, c1, weight) therefore gives the
						// second image on the outer side of each band and the first image on the
						// inner side. With blendWidth 14, column 256 is halfway, at weight 0.5.
						int offset = x - (1*resizeW/4 - blendWidth);
						if( x > resizeW/2 ){
							offset = x - (3*resizeW/4 - blendWidth);
						}
						float weight = offset*1.0f / (blendWidth*2);
						if ( x > resizeW/2 ){
							weight = 1-weight;
						}

						int c1 = sampleBilinearFrom(x1,y1, iPtr1,param1);
						int c2 = sampleBilinearFrom(x3,y3,iPtr2,param2);

						int r = (int) lerp(Color.red(c2), Color.red(c1), weight);
						int b = (int) lerp(Color.blue(c2), Color.blue(c1), weight);
						int g = (int) lerp(Color.green(c2), Color.green(c1), weight);
						iPtr[y*resizeW+x] = Color.rgb(r, g, b );
					}

				}else{
					// Outer columns come only from the second image, with the same rim and border
					// checks as for the first image.
					dPos = rotateVector(dPos,sphere,param2,x,y,axis_z,axis_x,axis_y);
					pos.x  =  dPos.x;
					pos.y = dPos.y;
					pos.z = dPos.z;
					float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
					float angle = (float) Math.atan2(pos.z, pos.x);

					float x1 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY2-radius) ) ;
					float y1 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight2-radius) ) ;

					float x2 = x1 - oriCenterY2;
					float y2 =y1 - oriRealHeight2;
					float depth = (float) Math.sqrt( x2*x2 + y2*y2 );

					if( depth > radius ){
						iPtr[y*resizeW+x] = Color.BLACK;
						continue;
					}
					if( x1 > param2.width - 2 || y1 > param2.width - 2){
						iPtr[y*resizeW+x] = Color.BLACK;
						continue;
					}
					if(  x1 < 1 || y1 < 1){
						iPtr[y*resizeW+x] = Color.BLACK;
						continue;
					}
					iPtr[y*resizeW+x] = sampleBilinearFrom(x1,y1, iPtr2,param2);

				}

			}
		}

		Bitmap  bitmap = Bitmap.createBitmap(resizeW, resize, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, resizeW, 0, 0,resizeW, resize);
 		long end = System.currentTimeMillis();
		Log.e("convertFisheyeToPanoByRotaion", "end-start="+(end-start));
		return bitmap;
	}
	
	

	/**
	 * Builds an equirectangular image from one bitmap that holds both lens circles, each with
	 * radius centerX and its own three rotation angles in degrees. The left eye is centred at
	 * (centerY, halfHeight) and the right eye at (rightX, cropX). The middle half of the columns
	 * uses the right eye, the outer columns use the left eye, and bands of ROI_px columns on each
	 * side of the quarter lines blend them. fisheye is recycled after its pixels are copied.
	 */
	public Bitmap convertFisheyeToPanoByRotation( Bitmap fisheye , String mode ){

		long start=  System.currentTimeMillis();
		// This local shadows the params field, which keeps its previous value. Sampling goes
		// through sampleBilinearWith so that this local grid size is used.
		ProjectionInfo params = new ProjectionInfo();
		params.mode = mode;
		params.initFromBitmap(fisheye);


		int radius = params.centerX;
		float fov = (float)(params.fovH*Math.PI / 180);
		// Example: radius 500 with fovH 190 gives (int)(1000/3.316) = 301, then (int)(301*pi/2) =
		// 472, doubled to 944, for an output of 1888x944. No 1024 cap is applied here.
		int resized = (int)((2*radius) / fov);
		resized = (int)(resized * Math.PI / 2 ) *2;

		int resizeW = resized * 2;
		int resizeH = resized;

		int oriImgW = params.width;
		int oriImgH = params.height;
		pixels = new int[oriImgW*oriImgH];
		fisheye.getPixels(pixels, 0, oriImgW, 0, 0, oriImgW, oriImgH);
		fisheye.recycle();

		int righteye_u_0_resized =params.rightX  ;
		int righteye_v_0_resized = params.cropX ;
		int oriCenterY = params.centerY;
		int oriRealHeight = params.halfHeight;

		Vector3 axis_z = new Vector3(0,0,-1);
		Vector3 axis_x  = new Vector3(-1,0,0);
		Vector3 axis_y = new Vector3(0,-1,0);

		Vector3 pos = new Vector3();
		Vector3 pleft = new Vector3();
		Vector3 pright = new Vector3();

		SphereGeometry sphere = new SphereGeometry(resizeW,resizeH);
		int []iPtr = new int[resizeW*resizeH];

		// half width of the overlap band, in pixels
		float ROI = (params.fovH-180.0f) / 2.0f;

		// With fovH 190 and resizeH 944, ROI is 5 degrees and ROI_px is (int)(5*944/180) = 26
		// columns.
		int ROI_px = (int)( ROI * resizeH / 180);

		for( int x =0 ; x < resizeW; x++){
			for( int y=0; y< resizeH ; y++){

				// pos is loaded from the sphere fields after computeDirection. rotateAbout is used
				// for its effect on the vector it is given, so the rotations change pos in place.
				sphere.computeDirection(x, y);
				pos.x  =  sphere.x;
				pos.y = sphere.y;
				pos.z = sphere.z;

				int color;
				if( x >= 1*resizeW/4 - ROI_px && x <= (3*resizeW/4) + ROI_px){

					if( x > 1*resizeW/4 + ROI_px && x < (3*resizeW/4) - ROI_px ){
						// seen by the right eye only
						if( params.distortion !=0 ){
							// Rotations run in the order -z, -x, -y, each only when its angle is
							// non-zero. The order matters because rotations do not commute.
							sphere.rotateAbout(axis_z, (float)Math.toRadians(params.distortion), pos);
						}
						if( params.phiStart !=0 ){
							sphere.rotateAbout(axis_x, (float)Math.toRadians(params.phiStart), pos);
						}
						if( params.phiMin !=0 ){
							sphere.rotateAbout(axis_y, (float)Math.toRadians(params.phiMin), pos);
						}

						float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
						float angle = (float) Math.atan2(pos.z, pos.x);

						float x3 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (righteye_u_0_resized-radius) ) ;
						float y3 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) * radius*2   + (righteye_v_0_resized-radius) ) ;

						float dx = x3 - righteye_u_0_resized;
						float dy = y3 - righteye_v_0_resized;
						float depth = (float) Math.sqrt( dx*dx + dy*dy );

						if( depth > radius ){
							x3 = -1;
							y3 = -1;
						}

						// -1 marks a point beyond the rim, and black is written for it.
						if( x3 == -1 && y3 == -1 ){
							color = Color.BLACK;
						}else{
							color = sampleBilinearWith(x3,y3,params);
						}
						// From here, pright is the same object as pos; the left-eye branch does
						// the same for pleft. The band branch reads pleft's result into x2 and y2
						// before it refills pright, so sharing one object does not mix the two
						// projections.
						pright = pos;

					}else if( x >= 1*resizeW/4 - ROI_px && x <= 1*resizeW/4 + ROI_px ||  x >= (3*resizeW/4) - ROI_px && x <= (3*resizeW/4) + ROI_px ){
						// overlap band: blend the left and right eye
						pleft.x  =  sphere.x;
						pleft.y = sphere.y;
						pleft.z = sphere.z;

						if( params.thetaStart !=0 ){
							sphere.rotateAbout(axis_z, (float)Math.toRadians(params.thetaStart), pleft);
						}
						if( params.thetaEnd != 0){
							sphere.rotateAbout(axis_x, (float)Math.toRadians(params.thetaEnd), pleft);
						}
						if(params.phiEnd!=0){
							sphere.rotateAbout(axis_y, (float)Math.toRadians(params.phiEnd), pleft);
						}

						float distance = (float) ( Math.atan2(Math.sqrt(pleft.x*pleft.x + pleft.z*pleft.z),pleft.y) * 2.0 / fov );
						float angle = (float) Math.atan2(pleft.z, pleft.x);

						float x2 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY-radius) ) ;
						float y2 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight-radius) ) ;

						pright.x  =sphere.x;
						pright.y = sphere.y;
						pright.z = sphere.z;

						if( params.distortion !=0 ){
							sphere.rotateAbout(axis_z, (float)Math.toRadians(params.distortion), pright);
						}
						if( params.phiStart !=0 ){
							sphere.rotateAbout(axis_x, (float)Math.toRadians(params.phiStart), pright);
						}
						if( params.phiMin !=0 ){
							sphere.rotateAbout(axis_y, (float)Math.toRadians(params.phiMin), pright);
						}

						float distance2 = (float) ( Math.atan2(Math.sqrt(pright.x*pright.x + pright.z*pright.z),pright.y) * 2.0 / fov );
						float angle2 = (float) Math.atan2(pright.z, pright.x);

						float x3 = (float) (0.5f* ( 1 + (distance2 * Math.cos(angle2))) * radius*2   + (righteye_u_0_resized-radius) ) ;
						float y3 = (float) (0.5f* ( 1 + (distance2 * Math.sin(angle2))) * radius*2   + (righteye_v_0_resized-radius) ) ;

						float dx = x2 - oriCenterY;
						float dy =y2 - oriRealHeight;
						float depth = (float) Math.sqrt( dx*dx + dy*dy );

						if( depth > radius ){
							x2 = -1;
							y2 = -1;
						}

						float dx2 = x3 - righteye_u_0_resized;
						float dy2 =y3 - righteye_v_0_resized;
						float depth2 = (float) Math.sqrt( dx2*dx2 + dy2*dy2 );

						if( depth2 > radius ){
							x3 = -1;
							y3 = -1;
						}

						// The one-sided cases use the eye whose circle holds the point. When
						// neither circle holds it, color is 0, which is black in the RGB_565
						// output.
						if( x2 == -1 && y2 == -1 && depth2 <= radius ){
							color = sampleBilinearWith(x3,y3,params);
						}else if( depth < radius && x3 == -1 && y3 == -1 ){
							color = sampleBilinearWith(x2,y2,params);
						}else if( depth < radius && depth2 < radius ){

							// k goes from 0 at the band's left edge to 1 at its right edge and is
							// flipped in the right band. lerp(c1, c2, k) therefore gives the left
							// eye on the outer side and the right eye on the inner side. With
							// ROI_px 26, the band's middle column gets k = 0.5.
							int offset  = x-( 1*resizeW/4 - ROI_px);
							if( x > resizeW/2 )
								offset = x - ( 3*resizeW/4 - ROI_px);
							float k = offset*1.0f/(ROI_px*2);

							if( x > resizeW/2 )
								k = 1-k;
							int c1 = sampleBilinearWith(x2,y2,params);
							int c2 = sampleBilinearWith(x3,y3,params);
							int r = (int) lerp(Color.red(c1), Color.red(c2), k) ;
							int b = (int) lerp(Color.blue(c1), Color.blue(c2), k) ;
							int g = (int) lerp(Color.green(c1), Color.green(c2), k) ;
							color = Color.rgb(r, g, b );

						}else{
							color = 0;
						}

					}else{
						color = 0;
					}

				}else{
					// seen by the left eye only
					if( params.thetaStart !=0 ){
						sphere.rotateAbout(axis_z, (float)Math.toRadians(params.thetaStart), pos);
					}
					if( params.thetaEnd != 0){
						sphere.rotateAbout(axis_x, (float)Math.toRadians(params.thetaEnd), pos);
					}
					if(params.phiEnd!=0){
						sphere.rotateAbout(axis_y, (float)Math.toRadians(params.phiEnd), pos);
					}

					float distance = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y) * 2.0 / fov );
					float angle = (float) Math.atan2(pos.z, pos.x);

					float x2 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (oriCenterY-radius) ) ;
					float y2 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (oriRealHeight-radius) ) ;

					float dx = x2 - oriCenterY;
					float dy =y2 - oriRealHeight;
					float depth = (float) Math.sqrt( dx*dx + dy*dy );

					if( depth > radius ){
						x2 = -1;
						y2 = -1;
					}

					if( x2 == -1 && y2 == -1 ){
						color = Color.BLACK;
					}else{
						color = sampleBilinearWith(x2,y2,params);
					}
					pleft = pos;

				}	

				iPtr[y*resizeW+x] = color;
			}
		}

		Bitmap  bitmap = Bitmap.createBitmap(resizeW, resizeH, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, resizeW, 0, 0,resizeW, resizeH);
 		long end = System.currentTimeMillis();
		Log.e("convertFisheyeToPanoByRotaion", "end-start="+(end-start));
		return bitmap;
	}

	/**
	 * Same two-eye stitch as convertFisheyeToPanoByRotation, but with a fixed 1024x512 output and
	 * a lens model from DistortMapper inside projectPoint. Each eye has its own rim radius:
	 * centerX for the left eye and leftX for the right. info is filled from the bitmap and used as
	 * the sampling grid, and fisheyePair is recycled after its pixels are copied.
	 */
	public Bitmap stitchPanorama( Bitmap fisheyePair , String mode , ProjectionInfo info ){
		long start=  System.currentTimeMillis();
		info.mode = mode;
		info.width = fisheyePair.getWidth();
		info.height = fisheyePair.getHeight();
		info.initFromBitmap(fisheyePair);
		mapper = new DistortMapper(info);

		float radius = info.centerX;
		float radius1 = info.leftX;

		int resizeW = 1024;
		int resizeH = 512;

		pixels = new int[info.width*info.height];
		fisheyePair.getPixels(pixels, 0, info.width, 0, 0, info.width, info.height);
		fisheyePair.recycle();

		SphereGeometry sphere = new SphereGeometry(resizeW,resizeH);

		int []iPtr = new int[resizeW*resizeH];

		PointF p1,p2;
		// half width of the overlap band, in pixels
		float ROI = (info.fovH - 180.0f) / 2.0f;

		// With fovH 190, ROI is 5 degrees and ROI_px is (int)(5*512/180) = 14 columns.
		int ROI_px = (int)( ROI * resizeH / 180);

		for( int x =0 ; x < resizeW; x++){
			for( int y=0; y< resizeH ; y++){

				sphere.computeDirection(x, y);

				// The left eye uses thetaStart, thetaEnd and phiEnd with centre (centerY,
				// halfHeight). The right eye below uses distortion, phiStart and phiMin with
				// centre (rightX, cropX).
				p1 = projectPoint( sphere,info, radius,info.thetaStart,info.thetaEnd,info.phiEnd,
					info.centerY,info.halfHeight, mapper);

				p2 = projectPoint( sphere, info, radius1, info.distortion, info.phiStart,info.phiMin,info.rightX,info.cropX , mapper );

				// Rim tests use the circle geometry before rescaling; a point past its radius gets
				// the -1 marker.
				float x1 = p1.x - info.centerY;
				float y1 =p1.y - info.halfHeight;
				float depth = (float) Math.sqrt( x1*x1 + y1*y1 );
				if( depth > radius ){
					p1.x = -1;
					p1.y = -1;
				}

				float x2 = p2.x - info.rightX;
				float y2 = p2.y - info.cropX;
				float depth2 = (float) Math.sqrt( x2*x2 + y2*y2 );
				if( depth2 > radius1 ){
					p2.x = -1;
					p2.y = -1;
				}
				
				// The circle geometry is given in rawWidth/rawHeight units, so the points are
				// rescaled to the bitmap actually decoded; the -1 markers are kept as they are.
				if( depth <= radius ){
					p1.x = info.width*p1.x/info.rawWidth;
					p1.y = info.height*p1.y/info.rawHeight;
				}
				if( depth2 <= radius1 ){
					p2.x = info.width*p2.x/info.rawWidth;
					p2.y = info.height*p2.y/info.rawHeight;
				}

				int color;
				// Column layout and blend weights match convertFisheyeToPanoByRotation: the right
				// eye in the middle half, the left eye outside, and a 2*ROI_px band at each
				// quarter line.
				if( x >= 1*resizeW/4 - ROI_px && x <= (3*resizeW/4) + ROI_px){

					if( x > 1*resizeW/4 + ROI_px && x < (3*resizeW/4) - ROI_px ){
						color = p2.x == -1 && p2.y == -1 ? Color.BLACK : sampleBilinearWith(p2.x,p2.y, info );
					}else if( x >= 1*resizeW/4 - ROI_px && x <= 1*resizeW/4 + ROI_px ||  x >= (3*resizeW/4) - ROI_px && x <= (3*resizeW/4) + ROI_px ){

						if( p1.x == -1 && p1.y == -1 && depth2 <= radius1 ){
							color = sampleBilinearWith(p2.x,p2.y,info);
						}else if( depth < radius && p2.x == -1 && p2.y == -1 ){
							color = sampleBilinearWith(p1.x,p1.y,info);
						}else if( depth < radius && depth2 < radius1 ){
							int offset = x - (1*resizeW/4 - ROI_px);
							if( x > resizeW/2 )
								offset = x - (3*resizeW/4 - ROI_px);
							float k = offset*1.0f/(ROI_px*2);
							if( x > resizeW/2 )
								k = 1-k;
							int c1 = sampleBilinearWith(p1.x,p1.y,info);
							int c2 = sampleBilinearWith(p2.x,p2.y,info);
							int r = (int) lerp(Color.red(c1), Color.red(c2), k);
							int b = (int) lerp(Color.blue(c1), Color.blue(c2), k);
							int g = (int) lerp(Color.green(c1), Color.green(c2), k);
							color = Color.rgb(r, g, b);
						}else{
							color = 0;
						}

					}else{
						color = 0;
					}

				}else{
					color = p1.x == -1 && p1.y == -1 ? Color.BLACK : sampleBilinearWith(p1.x,p1.y, info );
				}
				iPtr[y*resizeW+x] = color;
				
			}
		}

		Bitmap  bitmap = Bitmap.createBitmap(resizeW, resizeH, Bitmap.Config.RGB_565);
		bitmap.setPixels(iPtr, 0, resizeW, 0, 0,resizeW, resizeH);
 		long end = System.currentTimeMillis();
		Log.e("stitch", "end-start="+(end-start));
		return bitmap;
	 
	}
	
	/**
	 * Rotates the sphere direction by three angles in degrees and maps it into the circle with the
	 * given radius and centre (centerX, centerY), where centerX is the horizontal coordinate. The
	 * radius fraction is distort(angle from +y, in degrees) divided by distort(fovH/2), so a
	 * direction at half the field of view lands exactly on the rim.
	 */
	private PointF  projectPoint( SphereGeometry sphere ,ProjectionInfo p, float radius,float theta ,float phi,
							   float phiEnd, int centerX , int centerY, DistortMapper mapper) {
		
		// pos is a fresh copy of the direction, so the rotations below work on this copy.
		Vector3	pos = new Vector3();
		pos.x  = sphere.x;
		pos.y = sphere.y;
		pos.z = sphere.z;

		if( theta !=0 ){
			sphere.rotateAbout(new Vector3( 0,0,-1 ), (float)Math.toRadians(theta), pos);
		}
		if( phi != 0){
			sphere.rotateAbout( new Vector3(-1,0,0), (float)Math.toRadians(phi), pos);
		}
		if(phiEnd!=0){
			sphere.rotateAbout(new Vector3(0,-1,0), (float)Math.toRadians(phiEnd), pos);
		}

		float radians = (float) ( Math.atan2(Math.sqrt(pos.x*pos.x + pos.z*pos.z),pos.y));
		radians = (float)(radians/Math.PI*180);
		float distance = mapper.distort(radians, p.type) / mapper.distort( p.fovH/2.0f, p.type);
		float angle = (float) Math.atan2(pos.z, pos.x);
		float x1 = (float) (0.5f* ( 1 + (distance * Math.cos(angle))) * radius*2   + (centerX-radius) ) ;
		float y1 = (float) (0.5f* ( 1 + (distance * Math.sin(angle))) *radius*2   + (centerY-radius) ) ;
		return new PointF(x1, y1);
	}
	/**
	 * Loads the sphere direction for output pixel (x, y) into dPos and rotates it by params'
	 * thetaStart, thetaEnd and phiEnd, in that order, skipping zero angles. The angles go to
	 * rotateAbout as stored, without the degree conversion that projectPoint applies. dPos is
	 * overwritten and returned, so callers must read it before the next call.
	 */
	private Vector3 rotateVector(  Vector3 dPos,SphereGeometry sphere, ProjectionInfo params,  int x, int y , Vector3 axisZ , Vector3 axisX, Vector3 axisY) {
		sphere.computeDirection(x, y);
		dPos.x = sphere.x;
		dPos.y = sphere.y;
		dPos.z = sphere.z;
		if( params.thetaStart != 0 ){
			sphere.rotateAbout( axisZ, params.thetaStart, dPos );
		}
		if( params.thetaEnd != 0){
			sphere.rotateAbout( axisX, params.thetaEnd, dPos );
		}
		if(params.phiEnd!=0){
			sphere.rotateAbout( axisY, params.phiEnd, dPos );
		}
		return dPos;
	}
	
	/**
	 * Config for an image whose circle fills its height: the radius centerX is half the height and
	 * the centre is the image centre, so a 1000x1000 image gives radius 500 at (500, 500). The
	 * three angles become thetaStart, thetaEnd and phiEnd, which rotateVector reads.
	 */
	private ProjectionInfo createConfig(Bitmap fisheye,int fov, float rotZ,float rotX,float rotY ){
		ProjectionInfo config = new ProjectionInfo();
		config.width = fisheye.getWidth();
		config.height = fisheye.getHeight();
		config.fovH = fov;
		config.centerY = config.width /2;
		config.halfHeight = config.height/2;
		config.centerX = config.height /2;
		config.thetaStart =rotZ;
		config.thetaEnd = rotX;
		config.phiEnd = rotY;

		return config;
	}
	/**
	 * Linear blend where percent 0 gives start and 1 gives end; for example, lerp(100, 200, 0.25)
	 * is 125.
	 */
	private float lerp( int start, int end ,float percent ){
		return (1.0f - percent) * start + end * percent;
	}
	/**
	 * Scales the whole bitmap to W x H in a new RGB_565 bitmap; bmp itself is left as it is and
	 * not recycled.
	 */
	private Bitmap resizeBitmap(Bitmap bmp , int W, int H){
		Bitmap newBitmap = Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(newBitmap);

		canvas.drawBitmap( bmp, new Rect(0,0,bmp.getWidth(), bmp.getHeight()), new Rect(0,0,W, H), null);
		return newBitmap;
	}
	

}
