package com.dalladex.invitationcardmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class EraserView extends View implements OnTouchListener{

    /**
     * Value of defaultScale that selects fit-inside scaling in setImageBitmap and onSizeChanged;
     * because an int field starts at 0, the bitmap constructor, which never sets defaultScale,
     * also gets this mode.
     */
    public static final int DEFAULT_SCALE_FIT_INSIDE = 0;
    private static final String TAG = "Storage";

    private static final float TOUCH_TOLERANCE = 4;
    private int containerWidth;
    private int containerHeight;
    private int defaultScale;
    private Bitmap imgBitmap = null;
    private Canvas drawCanvas_repair;
    private Paint cirle;
    private Paint cirle_offset;
    public static boolean isDrawing=false; // while set, the eraser size bar is hidden
    private Path drawPath;
    public Paint drawPaint;
    private Canvas drawCanvas;
    private float mX, mY;

    public static boolean isAutoErase=false; // while set, the threshold bar is hidden

    /**
     * Last x scale read from imageMatrix; touch, animation and constraint code refresh it from the
     * matrix after changing it, and onTouchEvent copies it into zoomRatio.
     */
    float currentScale;
    float imageTranslateX, imageTranslateY;
    /**
     * Committed manual strokes in image coordinates, each paired with the paint in the same slot
     * of paints; erase-mode ACTION_UP appends to both, and undo moves the last pair to undonePaths
     * and undonePaints.
     */
    public ArrayList<Path> paths = new ArrayList<Path>();
    public ArrayList<Paint> paints = new ArrayList<Paint>();
    Bitmap exportBitmap;
    /**
     * Translation that mUpdateImagePositionTask eases the image toward; checkImageConstraints
     * fills both axes before posting it.
     */
    float targetX,targetY;
    float targetScale;
    float pivotX,pivotY;
    /**
     * Factor applied to imageMatrix on the current scale-animation frame; 1.0 marks the last step,
     * after which the task scales straight to targetScale.
     */
    float scaleStep;
    Paint bitmapPaint; //paint variable for bitmap
    int brushSize = 30; //default brush size is 30
    
    /**
     * Gap in screen pixels between the finger and the point that erases; ResizeDustanceOffset
     * divides it by zoomRatio into scaledOffset, which is in image units.
     */
    int offsetDistance=100;
    int scaledOffset;
    
    float[] matrixValues = new float[9];
    Matrix imageMatrix = new Matrix(); //A 3x3 transformation matrix of floats. 3x3 matrix is necessary to completely describe the geometrical transforms (scaling, reflections, rotation, and translation) applied by this class.
    /**
     * Copy of imageMatrix taken when a drag or pinch starts; each move restores it and applies the
     * whole gesture offset at once, so rounding does not build up from frame to frame.
     */
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    boolean isTouching = false;
    int touchMode = 0; // 0 = none, 1 = drag, 2 = zoom
    /**
     * True while either Handler animation is moving imageMatrix; zoom-mode touches return at once
     * while it is set, so a gesture cannot fight the animation.
     */
    boolean isAnimating = false;
    float currentSpacing,startSpacing = 1f;
    PointF midPointF = new PointF();
    /**
     * Handler on the thread that built the view; it runs each animation frame later on that same
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Lowest scale that a pinch or checkImageConstraints allows; setImageBitmap and onSizeChanged
     * replace it with the scale that fits the image, so the user cannot zoom out past the fitted
     * size.
     */
    float minScale = 0.4f;
    float maxScale = 8f;
    float baseScale = 1.0f;
    /**
     * Builds a view over sourceBitmap, puts both markers at the image centre with the erase point
     * offsetDistance above it, and prepares an off-screen canvas the size of the display for
     * marker drawing.
     */
    public EraserView(Context context, Bitmap sourceBitmap)
    {
    	super(context);
    	setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(EraserView.this);
        setBackgroundColor(Color.TRANSPARENT);
    	this.sourceBitmap=sourceBitmap;

    	imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        
        // Markers start at the image centre in image coordinates; for a 600x800 bitmap the centre
        // is (300, 400) and the erase point is (300, 300).
        circleX = imageWidth/2;
        circleY = imageHeight/2;
        
        touchX = circleX;
        touchY = circleY-offsetDistance;
        
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int heigth = displayMetrics.heightPixels;
        
        Bitmap bitmap2 = Bitmap.createBitmap(width, heigth,Bitmap.Config.ARGB_8888);
        Bitmap bitmapTmp = Bitmap.createBitmap(width, heigth,Bitmap.Config.ARGB_4444);
        // drawCanvas draws into bitmapTmp, a cleared buffer the size of the screen, not into
        // sourceBitmap; marker and crosshair calls elsewhere draw here.
        this.drawCanvas = new Canvas(bitmapTmp);
        this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// bitmapPaint is still null at this point, which Canvas.drawBitmap accepts, and
		// imageMatrix is still the identity.
		this.drawCanvas.drawBitmap(sourceBitmap, imageMatrix, this.bitmapPaint);
		this.drawPath = new Path();
		this.drawPaint = new Paint();
		this.drawPaint.setColor(Color.TRANSPARENT);
		this.drawPaint.setAntiAlias(true);
		this.drawPaint.setStrokeWidth(brushSize);
		this.drawPaint.setAlpha(0);
		this.drawPaint.setStyle(Paint.Style.STROKE);
		this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
		this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
		this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% :-- "+sourceBitmap);

		setFocusable(true);
        setFocusableInTouchMode(true);
		float f = context.getResources().getDisplayMetrics().density;

		// initPaints runs setUpDrawing, which builds the marker paints and replaces drawPath and
		// drawPaint with new ones, so the drawPaint settings above do not survive; a change to the
		// brush must be made in setUpDrawing to take effect.
		initPaints();
        setDrawingCacheEnabled(true);
    }
    
	/**
	 * Layout-inflation constructor: it sets up the paints and fit-inside mode but no sourceBitmap
	 * or drawCanvas, so onDraw draws nothing while sourceBitmap is null.
	 */
	public EraserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float f = context.getResources().getDisplayMetrics().density;

		initPaints();
		this.defaultScale = DEFAULT_SCALE_FIT_INSIDE;
		setUpDrawing();
        setDrawingCacheEnabled(true);
	}

	/**
	 * Pulls imageMatrix back into range after a pinch or a scale animation: a scale below minScale
	 * is raised about the container centre, then each axis gets a target translation, and
	 * mUpdateImagePositionTask eases the image there. Returns at once while imgBitmap is null, so
	 * it acts only after setImageBitmap.
	 */
	private void checkImageConstraints(){
		if (this.imgBitmap == null) {
			return;
		}
		float[] matrixValues = new float[9];
		this.imageMatrix.getValues(matrixValues);
		this.currentScale = matrixValues[Matrix.MSCALE_X];
		// Raises the scale to exactly minScale: at scale 0.3 with minScale 0.5, the matrix is
		// scaled by 0.5/0.3 about the container centre.
		if(this.currentScale<minScale){
			float deltaScale = minScale/this.currentScale;
			this.imageMatrix.postScale(deltaScale, deltaScale, containerWidth/2, containerHeight/2);
			invalidate();
		}
		this.imageMatrix.getValues(matrixValues);
		this.currentScale = matrixValues[Matrix.MSCALE_X];
		this.imageTranslateX = matrixValues[Matrix.MTRANS_X];
		this.imageTranslateY = matrixValues[Matrix.MTRANS_Y];
		boolean isCorrectedX = false;
		boolean isCorrectedY = false;
		// Free space left when the scaled image sits at the left or top edge. A negative value
		// means the image is larger than the container, and the translation must then lie between
		// that value and 0; with container width 1080 and scaled width 1600, x is clamped into
		// [-520, 0].
		int rightSpace = containerWidth - (int)(this.imgBitmap.getWidth() * this.currentScale);
		int bottomSpace = containerHeight - (int)(this.imgBitmap.getHeight() * this.currentScale);
		if(rightSpace<0){
			if(this.imageTranslateX>0){
				targetX = 0;
				isCorrectedX = true;
			}else if(this.imageTranslateX<rightSpace){
				targetX = rightSpace;
				isCorrectedX = true;
			}
		}else{
			// An image no wider than the container is always centred: width 800 in a 1080
			// container gives target 140.
			targetX = rightSpace/2;
			isCorrectedX = true;
		}
		if(bottomSpace<0){
			if(this.imageTranslateY>0){
				targetY = 0;
				isCorrectedY = true;
			}else if(this.imageTranslateY<bottomSpace){
				targetY = bottomSpace;
				isCorrectedY = true;
			}
		}else{
			targetY = bottomSpace/2;
			isCorrectedY = true;
		}
		if(isCorrectedX || isCorrectedY){
			// keep the axis that needs no correction where it is
			if(!isCorrectedY){
				targetY = this.imageTranslateY;
			}
			if(!isCorrectedX){
				targetX = this.imageTranslateX;
			}
			isAnimating = true;
			// Removing any pending run first keeps a single animation chain alive, so repeated
			// calls restart the 100 ms delay instead of stacking chains.
			mHandler.removeCallbacks(mUpdateImagePositionTask);
			mHandler.postDelayed(mUpdateImagePositionTask, 100);
		}
		System.out.println("Entered checkImageConstraints");
	}

	/**
	 * Distance between the first two pointers, e.g. 50 for pointers at (0,0) and (30,40). It reads
	 * pointer 1, so it is called only once a second finger is down: on ACTION_POINTER_DOWN and on
	 * moves while touchMode is 2.
	 */
	private float spacing(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		System.out.println("spacing x :---- "+x+"  spacing y :---- "+y);
		return (float)Math.sqrt(x * x + y * y);
	}

	/**
	 * Stores the midpoint of the first two pointers in p as the pinch pivot: (0,0) and (30,40)
	 * give (15,20).
	 */
	private void midPoint(PointF p, MotionEvent e) {
		float x = e.getX(0) + e.getX(1);
		float y = e.getY(0) + e.getY(1);
		p.set(x / 2, y / 2);
	}


	/**
	 * Animates the image translation toward targetX/targetY, re-posting itself every 25 ms. Each
	 * frame moves 30% of the remaining gap, so a 100 px gap shrinks to 70, 49, 34.3 and so on;
	 * once the gap is under 5 px on both axes, it translates by the exact remainder and stops.
	 */
	private Runnable mUpdateImagePositionTask = new Runnable(){
 @Override
 public void run(){
		// The test uses imageTranslateX/Y as read on the previous frame, one step behind the
		// matrix; the finishing branch re-reads the matrix, so the last translation still lands
		// exactly on the target.
		if(Math.abs(targetX-imageTranslateX)<5 && Math.abs(targetY-imageTranslateY)<5){
			isAnimating = false;
			mHandler.removeCallbacks(mUpdateImagePositionTask);
			float[] matrixValues = new float[9];
			imageMatrix.getValues(matrixValues);
			currentScale = matrixValues[Matrix.MSCALE_X];
			imageTranslateX = matrixValues[Matrix.MTRANS_X];
			imageTranslateY = matrixValues[Matrix.MTRANS_Y];
			float deltaX = targetX-imageTranslateX;
			float deltaY = targetY-imageTranslateY;
			imageMatrix.postTranslate(deltaX, deltaY);
		}
		else{
			isAnimating = true;
			float[] matrixValues = new float[9];
			imageMatrix.getValues(matrixValues);
			currentScale = matrixValues[Matrix.MSCALE_X];
			imageTranslateX = matrixValues[Matrix.MTRANS_X];
			imageTranslateY = matrixValues[Matrix.MTRANS_Y];
			float deltaX = (targetX-imageTranslateX)*0.3f;
			float deltaY = (targetY-imageTranslateY)*0.3f;
			imageMatrix.postTranslate(deltaX, deltaY);
			mHandler.postDelayed(this, 25);
		}
		invalidate();
		System.out.println("Entered mUpdateImagePositionTask");
	}
 
};




	/**
	 * Animates the scale toward targetScale about (pivotX, pivotY) every 15 ms. When the ratio is
	 * within 5% of 1, or a step would pass the target, it scales by the exact remainder, stores
	 * targetScale and hands over to checkImageConstraints.
	 */
	private Runnable mUpdateImageScale = new Runnable(){
		@Override
		public void run(){

			float deltaScale = targetScale/currentScale;
			float newScale;
			if(Math.abs(deltaScale-1)>0.05){
				isAnimating = true;
				if(targetScale>currentScale){
					// Growing takes 20% of the remaining ratio per frame: from 1 to 2, ratio 2
					// gives step 1.2, so the scale becomes 1.2 on this frame.
					newScale = 1 + 0.2f*(deltaScale - 1);
					scaleStep = newScale;
					currentScale *= newScale;
					// A step that would pass the target is undone on currentScale, and scaleStep
					// 1.0 sends control to the snap branch below.
					if(currentScale>targetScale){
						currentScale /= newScale;
						scaleStep = 1.0f;
					}
				}else{
					// Shrinking takes 50% per frame: from 2 down to 1, ratio 0.5 gives step 0.75
					// (scale 1.5), then 0.833 (1.25), then 0.9 (1.125), and so on until the ratio
					// is within 5%.
					newScale = 1-0.5f*(1-deltaScale);
					scaleStep = newScale;
					currentScale *= newScale;
					if(currentScale<targetScale){
						currentScale /= newScale;
						scaleStep = 1.0f;
					}
				}
				if(scaleStep!=1.0f){
					imageMatrix.postScale(scaleStep, scaleStep, pivotX,  pivotY);
					mHandler.postDelayed(this, 15);
					invalidate();
					System.out.println("Entered mUpdateImageScale");
					return;
				}else{
					isAnimating = false;
					scaleStep = 1.0f;
					// Scales by whatever ratio remains, so the matrix ends exactly on targetScale.
					imageMatrix.postScale(targetScale/currentScale, targetScale/currentScale, pivotX,  pivotY);
				}
			}else{
				isAnimating = false;
				scaleStep = 1.0f;
				imageMatrix.postScale(targetScale/currentScale, targetScale/currentScale, pivotX,  pivotY);
			}
			currentScale = targetScale;
			mHandler.removeCallbacks(mUpdateImageScale);
			invalidate();
			// Once the scale settles, the position is corrected too, which may start
			// mUpdateImagePositionTask.
			checkImageConstraints();
			System.out.println("Entered mUpdateImageScale");
		}
	};
	
	/**
	 * circleX/circleY is the finger position in image coordinates, drawn as the red marker of
	 * radius circleRadius; circleStrokeWidth is the width of the crosshair paint.
	 */
	float circleX = 100, circleY = 250, circleRadius=10, circleStrokeWidth = 5;
	/**
	 * touchX/touchY is the erase point in image coordinates, above the finger; manual strokes and
	 * the auto-erase colour sample both use it.
	 */
	float touchX, touchY;

	/**
	 * Image drawn by onDraw and sampled and replaced by auto erase; it is separate from imgBitmap,
	 * which only sizing and constraints use.
	 */
	private Bitmap sourceBitmap;
	private int imageWidth;
	private int imageHeight;
	
	private void initPaints(){
		bitmapPaint = new Paint();
		setUpDrawing();
	}

	/**
	 * Shows the markers in red and blue, or hides them by making both paints transparent; the
	 * paints keep that colour until another call or a touch branch recolours them.
	 */
	public void setMarkersVisible(boolean	visible)
	{
		if(visible)
		{
			cirle.setColor(Color.RED);
			cirle_offset.setColor(Color.BLUE);
		}
		else
		{
			cirle.setColor(Color.TRANSPARENT);
			cirle_offset.setColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Shows or hides EraserActivity's brush-size bar and threshold bar from the static isDrawing
	 * and isAutoErase flags; both layout fields must already be set, since the touch branches call
	 * it.
	 */
	public void ChechVisibility()
	{
		
		System.out.println("%%%% isDrawing "+isDrawing+" isAutoErase "+isAutoErase);
		if(isDrawing)
		{
			EraserActivity.eraser_seekbar_layout.setVisibility(View.INVISIBLE);
		}
		else
		{
			EraserActivity.eraser_seekbar_layout.setVisibility(View.VISIBLE);
		}
		if(isAutoErase)
		{
			EraserActivity.threshold_layout.setVisibility(View.INVISIBLE);
		}
		else
		{
			EraserActivity.threshold_layout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Starts mUpdateImageScale toward baseScale, first cancelling any queued scale frame so only
	 * one chain runs.
	 */
	public void ResizeBitmap()
	{
		scaleStep = 1.0f;
		targetScale = this.baseScale;
		mHandler.removeCallbacks(mUpdateImageScale);
		mHandler.post(mUpdateImageScale);  
	}
	
	
	/**
	 * Clears drawCanvas and places the erase point scaledOffset image units above the finger, so
	 * its on-screen gap stays offsetDistance at any zoom.
	 */
	public void ResizeDustanceOffset()
	{
		
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// With offsetDistance 100 and zoomRatio 2, scaledOffset is 50 image pixels, which the
		// matrix draws as 100 screen pixels; the cast truncates, so zoom 3 gives 33.
		scaledOffset =  (int)(offsetDistance / zoomRatio);
		touchY = circleY - scaledOffset;
		
		drawCanvas.drawCircle(touchX, touchY, offsetDistance, cirle_offset);
		
	}


	/**
	 * Draws sourceBitmap through imageMatrix, then concatenates the same matrix, so strokes and
	 * markers stored in image coordinates land on the matching pixels. The software layer set in
	 * setUpDrawing makes each CLEAR stroke wipe the bitmap pixels already drawn under it in this
	 * pass, which is how erasing shows.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		if ((this.sourceBitmap != null) && (canvas != null))
		{
			// Reached only when drawCanvas was never built, as after the inflation constructor;
			// the Canvas constructor needs sourceBitmap to be mutable.
			if (this.drawCanvas == null) {
				this.drawCanvas = new Canvas(this.sourceBitmap);
			}
			this.drawCanvas.drawColor(0xFFAAAAAA);

			canvas.drawBitmap(this.sourceBitmap, this.imageMatrix, this.bitmapPaint);
			canvas.concat(this.imageMatrix);
			// paths and paints are parallel lists and must always grow and shrink together; the
			// loop indexes paths by paints.size().
			for (int i = 0; i < this.paints.size(); i++)
			{
				canvas.drawPath(this.paths.get(i), this.paints.get(i));
			}

			// The stroke still in progress is drawn last, so it erases on screen before it is
			// committed on ACTION_UP.
			canvas.drawPath(this.drawPath, this.drawPaint);

			// In auto-erase mode, a crosshair of four arms, each reaching from 2 px to brushSize/2
			// from the erase point, marks the sample point and leaves its centre open.
			if(EraserActivity.Auto_Erase)
			{
				EraserActivity.flag_erase=false;
				EraserActivity.flag_zoom=false;
				cirle_offset.setColor(Color.TRANSPARENT);
				// Horizontal line
				canvas.drawLine(touchX-brushSize/2, touchY, touchX-2, touchY, auto_erase_circle);
				canvas.drawLine(touchX+2, touchY, touchX+brushSize/2, touchY, auto_erase_circle);
				// Vertical line
				canvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2, auto_erase_circle);
				canvas.drawLine(touchX, touchY+2, touchX, touchY+brushSize/2, auto_erase_circle);
				

			}
			
			// Both markers are drawn after concat, so their radii are in image units;
			// resizePontCircle_OffsetCircle divides them by zoomRatio to keep a steady size on
			// screen.
			canvas.drawCircle(circleX, circleY, circleRadius, cirle);
			canvas.drawCircle(touchX, touchY, brushSize / 2, cirle_offset);


			drawCanvas.drawColor(Color.RED);
			invalidate();
		}
		canvas.restore();
		invalidate();
	}
	
 
	/**
	 * Stores the view size and, once imgBitmap exists, recomputes the starting matrix and minScale
	 * for it; drawCanvas is rebuilt over imgBitmap, which must be mutable.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        this.containerWidth = w;
        this.containerHeight = h;
        if (this.imgBitmap != null) {
            this.drawCanvas = new Canvas(this.imgBitmap);
            int imgHeight = this.imgBitmap.getHeight();
            int imgWidth = this.imgBitmap.getWidth();
            // Fit inside: an image wider in proportion than the container is scaled to its width and centred
            // vertically. A container 1080x1920 and an image 2160x1000 give scale 0.5, height 500
            // and marginV 710. Otherwise the image is scaled to the height and centred
            // horizontally. The fit scale becomes minScale.
            if(this.defaultScale==DEFAULT_SCALE_FIT_INSIDE){
            	if(imgWidth*this.containerHeight>imgHeight*this.containerWidth){
            		float deltaScale = this.containerWidth/(imgWidth*1.0f);
            		int marginV = this.containerHeight-(int)(imgHeight*deltaScale);
            		marginV/=2;
            		this.imageMatrix.setScale(deltaScale, deltaScale);
            		this.imageMatrix.postTranslate(0, marginV);
            		this.imageTranslateX = 0;
            		this.imageTranslateY = marginV;
            		this.currentScale = deltaScale;
            		this.minScale = this.currentScale;
            	}else{
            		float deltaScale = this.containerHeight/(imgHeight*1.0f);
            		int marginH = this.containerWidth-(int)(imgWidth*deltaScale);
            		marginH/=2;
            		this.imageMatrix.setScale(deltaScale, deltaScale);
            		this.imageMatrix.postTranslate(marginH, 0);
            		this.imageTranslateX = marginH;
            		this.imageTranslateY = 0;
            		this.currentScale = deltaScale;
            		this.minScale = this.currentScale;
            	}
            }else{
            	// Other scale modes keep scale 1 and only centre the image; for an image wider
            	// than the container, marginV is half the height difference, which is negative
            	// when the image is also taller.
            	if(imgWidth>this.containerWidth){
            		int marginV = (this.containerHeight-imgHeight)/2;
            		this.imageMatrix.postTranslate(0, marginV);
            		this.imageTranslateX = 0;
            		this.imageTranslateY = marginV;
            		this.currentScale = 1.0f;
                	this.minScale = this.currentScale;
            	}else{
            		int marginH = (this.containerWidth-imgWidth)/2;
            		this.imageMatrix.postTranslate(marginH, 0);
            		this.imageTranslateX = marginH;
            		this.imageTranslateY = 0;
            		this.currentScale = 1.0f;
                	this.minScale = this.currentScale;
            	}
            }
    		invalidate();
            System.out.println("Entered onSizeChanged");
        }
    }
	
@Override
public boolean onTouch(View v, MotionEvent event) {

	return false;
}
	
	/**
	 * Maps every event to image coordinates and rescales the markers and offset for the current
	 * zoom. It then acts in the first mode whose EraserActivity flag is set, checked in the order
	 * flag_zoom, Auto_Erase, flag_erase; with none set, it still redraws and returns true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		this.imageMatrix.getValues(this.matrixValues);
		
			// map the touch point into image coordinates
			circleX = (event.getX()*(1/matrixValues[Matrix.MSCALE_Y])) - (matrixValues[Matrix.MTRANS_X] /matrixValues[Matrix.MSCALE_Y]);
			
			// This inverts a uniform scale s and translation t: image = (screen - t) / s. With s 2
			// and t (100, 40), a touch at (300, 240) maps to (100, 100). MSCALE_Y serves both axes
			// because every scale applied to imageMatrix uses equal x and y factors.
			circleY = (event.getY()*(1/matrixValues[Matrix.MSCALE_Y])) -  (matrixValues[Matrix.MTRANS_Y] /matrixValues[Matrix.MSCALE_Y]); 
			
			// zoomRatio is the divisor for the marker radius, brush width and offset, so a zero
			// scale is replaced by 1.
			if(currentScale==0)
			{
				zoomRatio=1;
			}
			else
			{
			zoomRatio=currentScale;
			}

			touchX = circleX;
			
			touchY = circleY-offsetDistance;
			System.out.println("touchX"+touchX+"touchY"+touchY);
			
			// ResizeDustanceOffset runs second and overrides the touchY set above with the
			// zoom-scaled offset.
			resizePontCircle_OffsetCircle();
			ResizeDustanceOffset();
			
		// Zoom mode: one finger drags, and two fingers pinch about their midpoint.
		if(EraserActivity.flag_zoom==true)
		{

		if(isAnimating){
			return true;
		}
		isTouching = true;

		float curX, curY;
		float newScale;
		float deltaScale;
		float[] values = new float[9];

		// Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isDrawing=true;
			isAutoErase=true;
			ChechVisibility();
			if(isAnimating == false){
				savedMatrix.set(this.imageMatrix);
				startPoint.set( event.getX(), event.getY());
				touchMode = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			// Fingers closer than 10 px do not start a pinch, which keeps startSpacing away from
			// tiny divisors.
			if(startSpacing>10f){
				savedMatrix.set(this.imageMatrix);
				midPoint(midPointF, event);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag: restore the start matrix and translate by the full distance from the first
			// touch.
			if(touchMode == 1 && isAnimating == false){
				this.imageMatrix.set(savedMatrix);
				curX = event.getX() - startPoint.x;
				curY = event.getY() - startPoint.y;
				this.imageMatrix.postTranslate(curX, curY);
				this.imageMatrix.getValues(values);
				this.imageTranslateX = values[Matrix.MTRANS_X];
				this.imageTranslateY = values[Matrix.MTRANS_Y];
				this.currentScale = values[Matrix.MSCALE_X];
				System.out.println(" curX :---- "+imageTranslateX+" curY :---- "+imageTranslateY);
				System.out.println("Entered DRAG");

			}else if(touchMode == 2 && isAnimating ==false){
				currentSpacing = spacing(event);
				if(currentSpacing>10f){
					this.imageMatrix.set(savedMatrix);
					// The pinch ratio is applied to the saved matrix, and a result outside
					// [minScale, maxScale] is set to the bound instead. From scale 1 with minScale
					// 0.5, spacing that shrinks from 200 to 80 gives 0.4, so the matrix is scaled
					// by 0.5.
					deltaScale = currentSpacing / startSpacing;
					this.imageMatrix.getValues(values);
					this.currentScale = values[Matrix.MSCALE_X];
					System.out.println(" @@@@@@@@@ "+currentScale);
					if((this.currentScale*deltaScale)<=this.minScale){
						System.out.println("##### min"+(this.currentScale * deltaScale)+"min"+this.minScale);
						newScale = minScale/this.currentScale;
						this.imageMatrix.postScale(newScale, newScale, midPointF.x, midPointF.y);
					}else if((this.currentScale*deltaScale)>=maxScale){
						System.out.println("##### max"+(this.currentScale * deltaScale)+"max"+maxScale);
						newScale = maxScale/this.currentScale;
						this.imageMatrix.postScale(newScale, newScale, midPointF.x, midPointF.y);
					}else{
						System.out.println("##### scale"+deltaScale);
						this.imageMatrix.postScale(deltaScale, deltaScale, midPointF.x, midPointF.y);
						System.out.println();
					}
					this.imageMatrix.getValues(values);
					this.imageTranslateX = values[Matrix.MTRANS_X];
					this.imageTranslateY = values[Matrix.MTRANS_Y];
					this.currentScale = values[Matrix.MSCALE_X];
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers ends the pinch and pulls the image back into range; a
			// remaining finger does not drag until the next ACTION_DOWN.
			touchMode = 0;
			this.imageMatrix.getValues(values);
			this.imageTranslateX = values[Matrix.MTRANS_X];
			this.imageTranslateY = values[Matrix.MTRANS_Y];
			this.currentScale = values[Matrix.MSCALE_X];
			if(isAnimating == false){
				checkImageConstraints();
			}
			
			break;
			
		// Ending a one-finger drag does not call checkImageConstraints, so the image stays where
		// it was dropped.
		case MotionEvent.ACTION_UP:
			isDrawing=true;
			isAutoErase=true;
			ChechVisibility();
			break;
	}
	
		}
		

	else if(EraserActivity.Auto_Erase)
	{
		
		// Auto-erase mode: the crosshair follows the erase point while the finger is down, and
		// lifting the finger clears the pixels whose red, green and blue each lie within
		// colorThreshold of the colour under it.
		cirle_offset.setColor(Color.TRANSPARENT);
		cirle.setColor(Color.RED);

		// Horizontal line
		drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2, touchY, auto_erase_circle);
		drawCanvas.drawLine(touchX+2, touchY, touchX+brushSize/2, touchY, auto_erase_circle);

		// Vertical line
		drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2, auto_erase_circle);
		drawCanvas.drawLine(touchX, touchY+2, touchX, touchY+brushSize/2, auto_erase_circle);

		auto_erase_circle.setColor(Color.RED); 
			
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

			
			isDrawing=true;
			isAutoErase=true;
			ChechVisibility();
		
			cirle.setColor(Color.RED);

			// On each down or move, auto_erase_circle is replaced by a new 3 px red paint, so the
			// anti-aliasing and width set in setUpDrawing are dropped.
			auto_erase_circle = new Paint();
			
			auto_erase_circle.setColor(Color.RED);
			auto_erase_circle.setStrokeWidth(3);
			
			// Horizontal line
							drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2, touchY, auto_erase_circle);
							drawCanvas.drawLine(touchX+2, touchY, touchX+brushSize/2, touchY, auto_erase_circle);

							// Vertical line
							drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2, auto_erase_circle);
							drawCanvas.drawLine(touchX, touchY+2, touchX, touchY+brushSize/2, auto_erase_circle);

			invalidate();
			
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Setting both flags false makes ChechVisibility show both bars again.
			isDrawing=false;
			isAutoErase=false;
			ChechVisibility();
			invalidate();
			if(touchY>sourceBitmap.getHeight())
			{
				System.out.println("     ");
			}
			try
			{
				// getPixel throws IllegalArgumentException when the point lies outside the bitmap,
				// for example an erase point above the top edge; the catch below then ends the tap
				// without erasing.
				int colour = sourceBitmap.getPixel((int)touchX, (int)touchY);
				int red = Color.red(colour);
				int blue = Color.blue(colour);
				int green = Color.green(colour);
				
				System.out.println("### r g b "+red+" "+green+" "+blue);
				
				// These form an inclusive band per channel: pixel (200, 120, 40) with threshold 20
				// gives red 180-220, green 100-140 and blue 20-60. Bounds past 0 or 255 do no
				// harm, since channel values stay in that range.
				redMin = red - colorThreshold;
				redMax = red + colorThreshold;
				greenMin = green - colorThreshold;
				greenMax = green + colorThreshold;
				blueMin = blue - colorThreshold;
				blueMax =  blue + colorThreshold;
				
				// pure black is never replaced
				if (red != 0 || green != 0 || blue != 0) {
					// newColor Color.TRANSPARENT makes matched pixels fully transparent.
					sourceBitmap =repleceIntervalColor(sourceBitmap, redMin, redMax, greenMin, greenMax, blueMin, blueMax, Color.TRANSPARENT);
				}
				
				drawCanvas.drawBitmap(sourceBitmap, 0, 0, drawPaint);
				this.invalidate();
			}
			 catch(Exception ex)
			 {
				 
				 
			 }
		}
	
	}
		else if (EraserActivity.flag_erase==true)
		{

			// Manual erase mode: strokes follow the erase point, not the finger, and are recorded
			// in image coordinates, so they stay on the same pixels after later pans and zooms.
			drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			cirle.setColor(Color.RED);
			cirle_offset.setColor(Color.BLUE);
			auto_erase_circle.setColor(Color.TRANSPARENT);
			
			drawCanvas.drawCircle(circleX, circleY, circleRadius, cirle);
			drawCanvas.drawCircle(touchX, touchY, brushSize / 2, cirle_offset);
		
		invalidate();
		switch (event.getAction())
		{

		case MotionEvent.ACTION_DOWN:
			isDrawing=true;
			isAutoErase=true;
			ChechVisibility();
			
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
				System.out.println("bleh");
			break;
		case MotionEvent.ACTION_UP:
			// drawPaint's stroke width changes with zoom, so each stroke keeps its own copy;
			// sharing drawPaint would make every stored stroke follow the current width.
			Paint localPaint = new Paint();
			localPaint.set(this.drawPaint);

			this.paints.add(localPaint);
			this.paths.add(this.drawPath);

			// A fresh Path is needed because the old object now belongs to paths.
			this.drawPath = new Path();
			
			 drawPath.reset();
			isDrawing=false;
			isAutoErase=true;
			ChechVisibility();
			break;
		default:
			return false;
		}
		}
		invalidate();
		return true;
	}

	/**
	 * Undo. In auto-erase mode it reloads the previous PNG snapshot into sourceBitmap; otherwise
	 * it moves the last stroke and its paint onto the undone lists, which onDraw does not draw.
	 */
	public void reDrawUndo()
	{
		System.out.println("paths.size" + this.paths.size());
		if (EraserActivity.Auto_Erase)
		{
			File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
			File[] files = dir.listFiles();
			// A null Temp listing only shows a message and carries on, while an empty directory
			// ends the call.
			if (files == null) {
				Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
			} else if (files.length == 0) {
				Toast.makeText(getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
				return;
			}
			// tempIndex 1 is the untouched image, so undo stops there. After two auto erases
			// tempIndex is 3, and undo loads cut_out_temp_2, then cut_out_temp_1.
			if (this.tempIndex > 1) {
				this.sourceBitmap = getUndoImage();

				this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.drawPaint);

			}
		} else if (this.paths.size() > 0) {
			this.undonePaths.add(this.paths.remove(this.paths.size() - 1));
			this.undonePaints.add(this.paints.remove(this.paints.size() - 1));
			invalidate();
		}
	}

	/**
	 * Redo: steps tempIndex forward through the snapshots up to savedCount, or moves the last
	 * undone stroke back onto paths and paints.
	 */
	public void reDrawRedo()
	{
		if(EraserActivity.Auto_Erase){
					File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
			File[] files = dir.listFiles();
			if (files == null) {
			Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
			}else if(files.length==0)
			{
				Toast.makeText(getContext(), "content length "+files.length, Toast.LENGTH_SHORT).show();
				return;
			}
			// After two erases and two undos, tempIndex is 1 and savedCount is 3, so redo loads
			// file 2 and then file 3. A new erase sets savedCount to the new tempIndex, which cuts
			// off any redo past it.
			if (this.tempIndex < this.savedCount) {
				this.sourceBitmap = getRedoImage();

				this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, this.drawPaint);
			}
		} else {
			if(this.undonePaths.size()>0){
				this.paths.add(this.undonePaths.remove(this.undonePaths.size()-1));
				this.paints.add(this.undonePaints.remove(this.undonePaints.size()-1));
				invalidate();
			}
		}
	}
	
	/**
	 * Sets the per-channel tolerance that the next auto erase uses; 0 matches only the exact
	 * sampled colour.
	 */
	public void sethresoldSize(int thresoldSize)
	{
		this.colorThreshold=thresoldSize;

	}

	/**
	 * Moves tempIndex back one and decodes that snapshot; with no Temp directory or a tempIndex of
	 * 0, it shows a message and returns null.
	 */
	public Bitmap getUndoImage() {


		File dir = new File(
				Environment.getExternalStorageDirectory() + "/Temp");
		if (dir.exists()) {
			// try to get the requested input file
			if (this.tempIndex > 0) {
				this.tempIndex--;
				File tmp = new File(dir, String.format("%s_%d.png",
						"cut_out_temp", this.tempIndex));
				return BitmapFactory.decodeFile(tmp.getAbsolutePath());
			}
		}
		Toast.makeText(getContext(), "Its Original Image No need Undo",
				Toast.LENGTH_SHORT).show();

		return null;
	}
	
/**
 * Moves tempIndex forward one and decodes that snapshot; reDrawRedo checks against savedCount
 * before calling, and this method only requires tempIndex above 0.
 */
public Bitmap getRedoImage() {
		
		
		File dir = new File(
				Environment.getExternalStorageDirectory() + "/Temp");
		if (dir.exists()) {
			// try to get the requested input file
			if (this.tempIndex > 0) {
				this.tempIndex++;
				File tmp = new File(dir, String.format("%s_%d.png",
						"cut_out_temp", this.tempIndex));
				return BitmapFactory.decodeFile(tmp.getAbsolutePath());
			}
		}
		Toast.makeText(getContext(), "Its Original Image No need Undo",
				Toast.LENGTH_SHORT).show();
		
		return null;
	}

int  redMin,redMax,greenMin,greenMax,blueMin,blueMax;
int colorThreshold =20;
/**
 * tempIndex numbers the snapshot file for the state shown; savedCount is the highest index written
 * by an erase and caps redo.
 */
int tempIndex =1;
int savedCount =0;
/**
 * Returns a new ARGB_8888 bitmap in which each pixel whose red, green and blue all fall inside the
 * given inclusive ranges becomes newColor; alpha is not tested. It writes the result as the next
 * numbered snapshot and, while tempIndex is 1, first writes the untouched input so undo can return
 * to it. Returns null for a null bitmap.
 */
public Bitmap repleceIntervalColor(Bitmap localBitmap, int minRed, int maxRed, int minGreen, int maxGreen, int minBlue, int maxBlue, int newColor) {

		if (localBitmap != null)
		{
			int imgWidth = localBitmap.getWidth();
			int imgHeight = localBitmap.getHeight();

			int size = imgWidth * imgHeight;
			int[] pixels = new int[size];
			localBitmap.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

			// keep the untouched image as the first undo step
			if (tempIndex == 1)
			{
				Bitmap splah = Bitmap.createBitmap(pixels, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
				saveBitmapAuto_erase(splah);
			}

			// x walks rows and y walks columns; the pixels array is row-major, so the index is y +
			// x * imgWidth.
			for (int x = 0; x < imgHeight; x++) {
				for (int y = 0; y < imgWidth; y++) {
					int currentIndex = y + x * imgWidth;

					if ((Color.red(pixels[currentIndex]) >= minRed)
							&& (Color.red(pixels[currentIndex]) <= maxRed)&&
							(Color.green(pixels[currentIndex]) >= minGreen)
							&& (Color.green(pixels[currentIndex]) <= maxGreen)&&
							(Color.blue(pixels[currentIndex]) >= minBlue)
							&& (Color.blue(pixels[currentIndex]) <= maxBlue))
					{
						pixels[currentIndex] = newColor;
					}
				}
			}
			
			// The result takes the next index: starting from 1, the original is file 1 and the
			// first result is file 2.
			tempIndex++;
			savedCount = tempIndex;
			Bitmap splah = Bitmap.createBitmap(pixels, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
			saveBitmapAuto_erase(splah);
			return splah;
		}
		return null;
	}
	
/**
 * Strokes removed by undo, in the same paired order as paths and paints; redo takes from their
 * ends.
 */
private ArrayList<Path> undonePaths = new ArrayList<Path>();
private ArrayList<Paint> undonePaints = new ArrayList<Paint>();

private Paint auto_erase_circle;
float debugX = 100,debugY = 50;
/**
 * Scale used to convert screen-pixel sizes into image units; 1 until the first touch.
 */
float zoomRatio=1;
	/**
	 * Brush width in screen pixels as last passed to setBrushSize; brushSize holds it divided by
	 * zoomRatio.
	 */
	int baseBrushSize = 30;
/**
 * Converts the marker and brush sizes from screen pixels to image units for the current zoom, sets
 * drawPaint to that width and redraws the markers on drawCanvas. A base brush of 30 at zoom 2
 * gives brushSize 15, which the matrix draws 30 px wide; the int cast truncates, so zoom 4 gives
 * 7.
 */
public void resizePontCircle_OffsetCircle()
{
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		circleRadius =  10 / zoomRatio; 
		drawCanvas.drawCircle(circleX, circleY, circleRadius, cirle);
		
		brushSize = baseBrushSize;
		brushSize =  (int)(brushSize / zoomRatio);  
		 drawPaint.setStrokeWidth(brushSize);

		drawCanvas.drawCircle(touchX, touchY, brushSize, cirle_offset);
}
/**
 * Sets the bitmap used for sizing and constraints and rebuilds imageMatrix from scratch for the
 * current view size, also resetting minScale to the fitted scale.
 */
public void setImageBitmap(Bitmap bitmap) {
    if (bitmap != null) {
        this.imgBitmap = bitmap;
        // Before layout, getWidth and getHeight return 0, which in fit-inside mode gives scale 0;
        // onSizeChanged then recomputes the fit once the real size is known.
        this.containerWidth = this.getWidth();
        this.containerHeight = this.getHeight();
        int imgHeight = this.imgBitmap.getHeight();
        int imgWidth = this.imgBitmap.getWidth();
        this.imageMatrix.reset();
        if(this.defaultScale==DEFAULT_SCALE_FIT_INSIDE){
        	// Comparing cross-products avoids dividing: an image of 1000x2000 in a 1080x1920 view
        	// is proportionally taller, so it is scaled by 1920/2000 = 0.96 to width 960 and
        	// shifted right by 60.
        	if(imgWidth*this.containerHeight>imgHeight*this.containerWidth){
        		float deltaScale = this.containerWidth/(imgWidth*1.0f);
        		int marginV = this.containerHeight-(int)(imgHeight*deltaScale);
        		marginV/=2;
        		this.imageMatrix.setScale(deltaScale, deltaScale);
        		this.imageMatrix.postTranslate(0, marginV);
        		this.imageTranslateX = 0;
        		this.imageTranslateY = marginV;
        		this.currentScale = deltaScale;
        		this.minScale = this.currentScale;
        	}else{
        		float deltaScale = this.containerHeight/(imgHeight*1.0f);
        		int marginH = this.containerWidth-(int)(imgWidth*deltaScale);
        		marginH/=2;
        		this.imageMatrix.setScale(deltaScale, deltaScale);
        		this.imageMatrix.postTranslate(marginH, 0);
        		this.imageTranslateX = marginH;
        		this.imageTranslateY = 0;
        		this.currentScale = deltaScale;
        		this.minScale = this.currentScale;
        	}
        }else{
           	if(imgWidth>this.containerWidth){
        		int marginV = this.containerHeight>imgHeight?(this.containerHeight-imgHeight)/2:0;
        		this.imageMatrix.postTranslate(0, marginV);
        		this.imageTranslateX = 0;
        		this.imageTranslateY = marginV;
        		this.currentScale = 1.0f;
            	this.minScale = this.currentScale;
        	}else{
        		int marginH = (this.containerWidth-imgWidth)/2;
        		int marginV = this.containerHeight>imgHeight?(this.containerHeight-imgHeight)/2:0;
        		this.imageMatrix.postTranslate(marginH, 0);
        		this.imageTranslateX = marginH;
        		this.imageTranslateY = marginV;
        		this.currentScale = 1.0f;
            	this.minScale = this.currentScale;
        	}
        }
    }
	invalidate();
}
/**
 * Creates the marker paints and a CLEAR-mode brush with round joins and caps, so strokes have
 * smooth ends.
 */
public void setUpDrawing()
{
	cirle = new Paint();
	cirle.setAntiAlias(true);
	cirle.setColor(Color.RED);
	cirle.setStyle(Paint.Style.FILL_AND_STROKE);
	cirle.setStrokeJoin(Paint.Join.ROUND);
	cirle.setStrokeCap(Paint.Cap.ROUND);
	
	 cirle_offset = new Paint();
	 cirle_offset.setColor(Color.BLUE);
	 cirle_offset.setAntiAlias(true);
	 cirle_offset.setStyle(Paint.Style.FILL_AND_STROKE);
	 cirle_offset.setStrokeJoin(Paint.Join.ROUND);
	 cirle_offset.setStrokeCap(Paint.Cap.ROUND);
	
	 auto_erase_circle = new Paint();
	 auto_erase_circle.setAntiAlias(true);
	 auto_erase_circle.setColor(Color.RED);
	 auto_erase_circle.setStrokeWidth(circleStrokeWidth);
	 
	
	this.drawPath = new Path();
	drawPaint = new Paint();
	drawPaint.setColor(Color.TRANSPARENT);
	if (drawCanvas != null) {
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}
	drawPaint.setAntiAlias(true);
	// A software layer gives the view its own bitmap, so the CLEAR strokes in onDraw turn the
	// image pixels under them transparent.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	} 

	drawPaint.setStrokeWidth(brushSize);
	drawPaint.setStyle(Paint.Style.STROKE);
	drawPaint.setStrokeJoin(Paint.Join.ROUND);
	drawPaint.setStrokeCap(Paint.Cap.ROUND);
	drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
}

/**
 * Takes a width in screen pixels, keeps it in baseBrushSize and applies it scaled for the current
 * zoom, then redraws the markers and a crosshair with 10 px arms on drawCanvas.
 */
public void setBrushSize(int brushSize2)
{
	this.brushSize=brushSize2;
	 baseBrushSize = brushSize2;
	resizePontCircle_OffsetCircle();
	 drawPaint.setStrokeWidth(brushSize);
	// Horizontal line
	drawCanvas.drawLine(touchX-10, touchY, touchX-2, touchY, auto_erase_circle);
	drawCanvas.drawLine(touchX+2, touchY, touchX+10, touchY, auto_erase_circle);
	// Vertical line
	drawCanvas.drawLine(touchX, touchY-10, touchX, touchY-2, auto_erase_circle);
	drawCanvas.drawLine(touchX, touchY+2, touchX, touchY+10, auto_erase_circle);
	drawCanvas.drawCircle(touchX, touchY, brushSize/2, cirle_offset);
}
/**
 * Changes the gap between finger and erase point; ResizeDustanceOffset then replaces the unscaled
 * touchY set here with one based on the zoom, before the crosshair and marker are redrawn on
 * drawCanvas.
 */
public void setOffsetDistanceSize(int offsetDistance) {
	this.offsetDistance=offsetDistance;
	touchX = circleX;
	touchY = circleY- offsetDistance;
	
	ResizeDustanceOffset();
	
// Horizontal and Vertical Line
	drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2, touchY, auto_erase_circle);
	drawCanvas.drawLine(touchX+2, touchY, touchX+brushSize/2, touchY, auto_erase_circle);
	drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2, auto_erase_circle);
	drawCanvas.drawLine(touchX, touchY+2, touchX, touchY+brushSize/2, auto_erase_circle);

	drawCanvas.drawCircle(touchX, touchY, offsetDistance, cirle_offset);

}







/**
 * Switches the marker paints to the auto-erase look and draws the crosshair at the erase point on
 * drawCanvas, using a new 3 px red paint.
 */
public void showAutoEraseMarker()
{

	cirle_offset.setColor(Color.TRANSPARENT);
	
	auto_erase_circle.setColor(Color.RED);
	
	cirle.setColor(Color.RED);
	
	auto_erase_circle = new Paint();
	
	auto_erase_circle.setColor(Color.RED);
	auto_erase_circle.setStrokeWidth(3);
	
	// Horizontal line
					drawCanvas.drawLine(touchX-brushSize/2, touchY, touchX-2, touchY, auto_erase_circle);
					drawCanvas.drawLine(touchX+2, touchY, touchX+brushSize/2, touchY, auto_erase_circle);

					// Vertical line
					drawCanvas.drawLine(touchX, touchY-brushSize/2, touchX, touchY-2, auto_erase_circle);
					drawCanvas.drawLine(touchX, touchY+2, touchX, touchY+brushSize/2, auto_erase_circle);

	
}


/**
 * Renders the erased image at its on-screen size: hides the markers, moves the image's top-left
 * corner to the origin, draws the view into a bitmap of the scaled width and height, restores the
 * translation, writes the result as sign.png on external storage and returns it even when the
 * write fails.
 */
public Bitmap getErasedBitmap()

{
	// The markers stay hidden after export until setMarkersVisible or a touch recolours them.
	cirle.setColor(Color.TRANSPARENT);
	
	cirle_offset.setColor(Color.TRANSPARENT);
	
	auto_erase_circle.setColor(Color.TRANSPARENT);
	
	float[] matrixValues = new float[9];
	imageMatrix.getValues(matrixValues);
	float x = matrixValues[Matrix.MTRANS_X];
	float y = matrixValues[Matrix.MTRANS_Y];
	// An image of 2160x1000 at scale 0.5 gives a 1080x500 export, so detail finer than the current
	// zoom is lost.
	float width = matrixValues[Matrix.MSCALE_X]*sourceBitmap.getWidth();
	float height = matrixValues[Matrix.MSCALE_Y]*sourceBitmap.getHeight();
	// A post-translation is in screen units, so subtracting the current offset puts the image
	// corner exactly at (0, 0) at any scale.
	imageMatrix.postTranslate(-x, -y);
	System.out.println("Global x :" + x + "Global y :" + y+ "@@@@@@Width:" + width+
            "@@@@@@Height:" + height+"x---"+debugX+"y--"+debugY);
	invalidate();
    exportBitmap = Bitmap.createBitmap((int)width, (int)height,
            Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(exportBitmap);
    
    // draw(c) runs onDraw on this canvas; anything outside width by height, such as view area
    // beyond the image, is clipped away.
    draw(c);
    imageMatrix.postTranslate(x, y);
    
    File file = new File(Environment.getExternalStorageDirectory()
			+ "/sign.png");
	
	try (FileOutputStream out = new FileOutputStream(file)) {
		exportBitmap
			.compress(Bitmap.CompressFormat.PNG, 100, out);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	return exportBitmap;
}

/**
 * Writes cut_out_temp_<tempIndex>.png under Temp on external storage. Null or recycled bitmaps are
 * skipped. A failed write raises nothing but drops the undo steps, so undo and redo never reach a
 * missing file; the next auto erase starts them again.
 */
public void saveBitmapAuto_erase(Bitmap bitmap_erase) {
	if ((bitmap_erase == null) || (bitmap_erase.isRecycled())) {
		return;
	}
	File dir = new File(Environment.getExternalStorageDirectory() + "/Temp");
	if (!dir.exists()) {
		dir.mkdirs();
	}
	File tmp = new File(dir, String.format("%s_%d.png", "cut_out_temp", this.tempIndex));
	try (FileOutputStream out = new FileOutputStream(tmp)) {
		if (!bitmap_erase.compress(Bitmap.CompressFormat.PNG, 100, out)) {
			throw new IOException("not written: " + tmp);
		}
	} catch (Exception e) {
		tempIndex = savedCount = 0;
	}
}
 
	/**
	 * Reports whether a zoom-mode gesture has started; the zoom branch of onTouchEvent sets the
	 * flag.
	 */
	public boolean isTouching() {
		return isTouching;
	}

}
