/*
 * A TextView that draws itself as a desktop-style icon: a bitmap in the upper area and a caption
 * below it, optionally over a rounded bubble. onDraw has GetCustomDrawing compose both into an
 * offscreen ARGB bitmap sized from mWidth and mHeight, then draws it at the origin, tinted to the
 * red channel when selected. The bubble rectangle, icon rectangle and buffer are created once, on
 * the first draw, so setWidth and setHeight must run before then. The icon comes from a resource
 * id or from SetIcon.
 */
package com.jt.FileBrowserSeven;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jt.Honeycomb7_Full.R;

public class WindowsIcon extends TextView {
	private Paint mPaint;

	private String mText = "";//holds the text of caption  
	private int mTextColor = Color.WHITE;

	private Bitmap mIconBitmap = null;//holds drawable instance of icon
	private RectF RectIconAria = null;//holds the rectangle bound for the icon
	private RectF RectTextAria = null;//holds the rectangle bound for the text bubble

	/**
	 * Starts as the mydoc drawable set in the constructor; SetIconResourceID replaces both this id
	 * and the decoded bitmap.
	 */
	public int IconResourceID = -1; //holds the resource id if the resource exist

	/**
	 * These 10x10 defaults are what the layout rectangles and the buffer get if no size is set
	 * before the first draw.
	 */
	int mWidth = 10;//getting calculated in a later stage.
	int mHeight = 10;

	boolean showTextRectangle = false;
	private boolean isSelected = false;
	boolean touched = false;
	//Constructor
	
	public WindowsIcon(Context context, AttributeSet attrs){
		super(context,attrs);
	
		IconResourceID = R.drawable.mydoc;
		if (IconResourceID > 0){
			mIconBitmap = BitmapFactory.decodeResource(this.getResources(), IconResourceID);
		}
	}
	public void setWidth(int pixels){
		super.setWidth(pixels);
		// The width is kept here because GetCustomDrawing lays everything out from mWidth and
		// mHeight, not from the measured view size.
		mWidth = pixels;
	}
	
	public void setHeight(int pixels){
		super.setHeight(pixels);
		mHeight = pixels;
	}
	public void Selection(boolean truth){
		isSelected = truth;
	}
	
	public void ShowTextAreaRect(boolean truth){
		showTextRectangle = truth;
	}
	public void SetTextSizeCustome(int size) {
		this.setTextSize(size);

	}
	@Override
	protected void onDraw(Canvas canvas) {
		if(mPaint == null){
			mPaint = new Paint();	
		}
		// mPaint is reused across draws, so the else branch must clear the filter or a deselected
		// icon would stay tinted.
		if(isSelected){
			ColorMatrix cm = new ColorMatrix();
			 float[] mat = {
				      1, 0, 0, 0, 0, 
				      0, 0, 0, 0, 0, 
				      0, 0, 0, 0, 0, 
				      0, 0, 0, 1, 0 };
				    cm.set(mat);
				    // Keep only the red channel and alpha
				    ColorMatrixColorFilter filter = 
				      new ColorMatrixColorFilter(cm);
				  mPaint.setColorFilter(filter);
		}else
		{
			mPaint.setColorFilter(null);
		}
		mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
		
		// super.onDraw is not called, so the caption drawn into the bitmap replaces TextView's own
		// text rendering.
		canvas.drawBitmap(GetCustomDrawing(), 0, 0, mPaint);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			touched = true;
			invalidate();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			touched = false;
			invalidate();
		}
		// Returning the superclass result keeps TextView's normal click handling.
		return super.onTouchEvent(event);
	}

	float textMarginTop = 0;
	float textMarginLeft = 0;
	float textMaerginBottom = 0;
	float iconMarginLeft = 0;
	float iconMarginTop = 0;
	private Canvas Canvastxt;
	private Paint Painttxt;
	private Bitmap BmpTxt;

	private Canvas CanvasIco;
	private Paint PaintIco;

	private Bitmap GetCustomDrawing(){

		// Worked example for a 110x155 view: textMarginLeft 10, textMarginTop about 30,
		// textMaerginBottom 10, iconMarginLeft about 30.6, iconMarginTop 40.
		textMarginLeft = mWidth / 11f;
		textMarginTop = mHeight /  5.167f;
		textMaerginBottom = mHeight /  15.5f;

		iconMarginLeft = mWidth / 3.6f;
		iconMarginTop = mHeight /  3.875f;
		
		if(RectTextAria == null){
		// In that example the bubble spans x 10 to 100 and y 115 to 145, since its top is (155 -
		// 30) - 10.
		RectTextAria = new RectF(0f + textMarginLeft,(mHeight - textMarginTop) - textMaerginBottom , mWidth - textMarginLeft, mHeight - textMaerginBottom);
		}
		
		if(RectIconAria == null){
		// The icon area uses textMaerginBottom as its top margin; in the example it spans x 30.6
		// to 79.4 and y 10 to 105.
		RectIconAria = new RectF(0f + iconMarginLeft,0f + textMaerginBottom, mWidth - iconMarginLeft, (mHeight - iconMarginTop) - textMaerginBottom);
		}

		

		Canvastxt = new Canvas();
		Painttxt  = new Paint();
		Painttxt.setAntiAlias(true);
		Painttxt.setFilterBitmap(true);

		PaintIco  = new Paint();
		PaintIco.setColor(Color.GRAY);
		PaintIco.setAntiAlias(true);
		PaintIco.setFilterBitmap(true);

		// Transparent ARGB buffer, so areas outside the icon and the bubble show the background.
		// It is allocated once, at the size in effect on the first draw, and cleared and drawn
		// into again on every draw.
		if(BmpTxt == null){
			try{
				BmpTxt = Bitmap.createBitmap(mWidth,mHeight, Bitmap.Config.ARGB_8888);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		// Because the buffer is reused, clearing it to transparent removes the previous icon and
		// caption.
		BmpTxt.eraseColor(Color.argb(0, 0, 0, 0));
		Canvastxt.setBitmap(BmpTxt);
		Canvastxt.drawARGB(0, 0, 0, 0);


		// With no icon, a gray rectangle filling RectIconAria is drawn into a new full-size
		// bitmap, which becomes mIconBitmap; later draws take the else branch and scale that
		// bitmap into RectIconAria.
		if(mIconBitmap == null){
			mIconBitmap = Bitmap.createBitmap(mWidth,mHeight, Bitmap.Config.ARGB_8888);
			
			if(CanvasIco == null){
				CanvasIco = new Canvas();
			}
			CanvasIco.setBitmap(mIconBitmap);
			CanvasIco.drawRect(RectIconAria, PaintIco);
			Canvastxt.drawBitmap(mIconBitmap, 0, 0, Painttxt);
		}else{
			// The whole source bitmap is scaled into RectIconAria, stretching it when the aspect
			// ratios differ.
			Canvastxt.drawBitmap(mIconBitmap, new Rect(0,0,mIconBitmap.getWidth(), mIconBitmap.getHeight()), RectIconAria, Painttxt);
		}
		
		

		Painttxt.setARGB(150, 255, 0, 0);
		Painttxt.setARGB(255, 255, 255, 255);
		// The bubble is filled opaque white and then overlaid with black at alpha 150, which gives
		// a gray fill.
		if(showTextRectangle){
			Canvastxt.drawRoundRect(RectTextAria, 5, 5, Painttxt);
			Painttxt.setARGB(150, 0, 0, 0);
			Canvastxt.drawRoundRect(RectTextAria, 5, 5, Painttxt);
		}	
		
		// The caption uses the view's text color for the enabled state, or black if no color
		// matches.
		Painttxt.setColor(getTextColors().getColorForState(new int[] { android.R.attr.state_enabled }, Color.BLACK)); 
		Painttxt.setTextAlign(Paint.Align.CENTER);
		Painttxt.setTextSize(this.getTextSize());
		Painttxt.setTypeface(this.getTypeface());
		mText =this.getText().toString();
		float textWidth = Painttxt.measureText(mText);
		
		 // Shorten the caption until it fits into the text bubble
		 while(textWidth > RectTextAria.width() - 10 && (mText.length() > 4)){
			 // Each pass drops three characters and appends "..", a net loss of one character, so
			 // "Documents" becomes "Docume.." and then "Docum.."; the loop stops once the text
			 // fits within the bubble width minus 10 or its length reaches 4.
			 mText = mText.substring(0, mText.length() - 3) + "..";
			 textWidth= Painttxt.measureText(mText);
		 }
	
		// With center alignment, x is the bubble's midpoint, and the baseline sits 5 pixels above
		// the bubble's bottom.
		Canvastxt.drawText(mText,(RectTextAria.left  + ( RectTextAria.width() / 2f )) , RectTextAria.top + (RectTextAria.height() - 5f), Painttxt);

		return BmpTxt;
	}

	private static final float AMPLITUDE = 0f;
	private static final float SHININESS = 200f;
	private static final float SPECULAR_LIGHT = 70f;
	private static final int MAX_INTENSITY = 255;
	private static final int AMBIENT_LIGHT = 55; //0-255
	private static final int DIFFUSE_LIGHT =  200;
	
	private LightingColorFilter calculateLight(float vertexAngle)
	{
		double cosAngle = Math.cos(vertexAngle * Math.PI / 180);

		int intenstityLightness = (int) (DIFFUSE_LIGHT * cosAngle) + AMBIENT_LIGHT;
		int intenstityHighlights = (int) (SPECULAR_LIGHT * Math.pow(cosAngle, SHININESS));

		if (intenstityLightness > MAX_INTENSITY)
			intenstityLightness = MAX_INTENSITY;
		if (intenstityHighlights > MAX_INTENSITY)
			intenstityHighlights = MAX_INTENSITY;

		int mul = Color.rgb(intenstityLightness, intenstityLightness, intenstityLightness);
		int add = Color.rgb(intenstityHighlights, intenstityHighlights, intenstityHighlights);


		return new LightingColorFilter(mul, add);
	}
	//Icon Methods
	public void SetIcon(Bitmap bmp){
		// The view is not invalidated here, so the new icon appears on the next draw; passing null
		// makes that draw build the gray placeholder.
		mIconBitmap = bmp;
	}
	public Bitmap GetIcon(){
		return mIconBitmap;
	}
	public int GetIconResource(){
		return IconResourceID;
	}
	public void SetIconResourceID(int id){
		IconResourceID = id;
		mIconBitmap = BitmapFactory.decodeResource(this.getResources(), IconResourceID);
	}
}
