package com.jt.Honeycomb7_Full;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider view that draws a thumb bitmap at a height proportional to mProgress out of
 * mmaxValue and sets progress from the touch Y position. Touch moves smaller than one step from
 * the last handled position are ignored; otherwise progress is clamped to 0 through mmaxValue, the
 * view redraws and the listener is told.
 */
public class VolumePannel extends View {

	enum Orientation {
		Horizental, Vertical
	};

	public interface onChangeListner {
		void onChange(int progress);
	}

	int mProgress = 0;
	int mmaxValue = 100;

	/**
	 * A no-op default so onTouchEvent can call the listener without a null check.
	 */
	onChangeListner mOnChangeListner = new onChangeListner() {

		@Override
		public void onChange(int progress) {

		}
	};

	/**
	 * A 10x10 red square is drawn until setThumb supplies a resource.
	 */
	Bitmap m_uiThumb = Bitmap.createBitmap(10, 10,
			Bitmap.Config.ARGB_4444);
	/**
	 * Static, so the last handled touch position is shared by every VolumePannel.
	 */
	static int lastPosition = 0;

	public VolumePannel(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		m_uiThumb.eraseColor(Color.RED);
	}

	public void setProgress(int paramProgress) 
	{
		mProgress = paramProgress;
	}

	public int getProgress() 
	{
		return mProgress;
	}

	public void setMaxValue(int max) 
	{
		mmaxValue = max;
	}
	
	public int getMaxValue() 
	{
		return mmaxValue;
	}
	
	public void setThumb(int resourceID) {
		if (resourceID > 0) {
			m_uiThumb = BitmapFactory.decodeResource(getResources(),
					resourceID);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		// With height 200 and max 100 the factor is 2, so progress 30 draws the thumb's top at y
		// 60.
		float factor = (float) getHeight() / mmaxValue;
		int position = (int) (factor * mProgress);

		canvas.drawBitmap(m_uiThumb, getWidth() / 2 - (m_uiThumb.getWidth() / 2),
				position, null);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		super.onTouchEvent(event);
		
		float yPos = event.getY();
		// The step getHeight()/mmaxValue uses integer division; with height 200 and max 100 a move
		// must reach 2 px from the last position.
		if (yPos >= VolumePannel.lastPosition + (getHeight() / mmaxValue)
				|| yPos <= VolumePannel.lastPosition - (getHeight() / mmaxValue)) 
		{

			float factor = (float) getHeight() / mmaxValue;
			// Y 150 with factor 2 gives progress 75.
			mProgress = (int) (yPos / factor);

			if (mProgress <= 0) 
			{
				mProgress = 0;
			}
			else if (mProgress >= mmaxValue) 
			{
				mProgress = mmaxValue;
			}
			
			VolumePannel.lastPosition = (int) yPos;

			this.invalidate();
			mOnChangeListner.onChange(mProgress);

		}
		// The event is always consumed so the view keeps receiving the rest of the gesture.
		return true;

	}

	public void setOnChangeListner(onChangeListner listner) 
	{
		mOnChangeListner = listner;
	}
}
