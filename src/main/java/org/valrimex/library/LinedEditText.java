/*
 * An editable text view that can draw ruled lines under its text rows and lets a two-finger pinch
 * change the text size. The constructor reads the line colour from the LinedEditText attributes
 * and installs a touch listener. On a second finger going down, the listener records the finger
 * distance and current size; on later two-pointer events it rescales the text. onDraw paints the
 * lines before the text.
 */
package org.valrimex.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class LinedEditText extends SmartEditText {
	private Paint linePaint;
	private Rect bounds;
	/**
	 * Starts true only when a nonzero line colour was given; setLinesEnabled can change it later.
	 */
	private boolean line_enabled;
	/**
	 * The scaled density, used to turn getTextSize's pixels into sp for setTextSize.
	 */
	float mDensity;
	int mBaseDist ;
	float mFontSize ;
	
	/**
	 * Pixels of change in finger distance per 1 sp of text size.
	 */
	static final float STEP = 50;

	public LinedEditText(Context context, AttributeSet attrs) {

		super(context, attrs);

		//We need to create a Paint object
		//to draw the lines
		linePaint = new Paint();
		bounds = new Rect();

		//We also need to retrieve a possible color for the lines from the XML
		//attributes and we ned to know if we want lines or not
        int lines_color = 0;
        if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinedEditText);
			lines_color = a.getColor(R.styleable.LinedEditText_line_color, 0);
			a.recycle();
        }
        
    	linePaint.setColor(lines_color);
    	linePaint.setStyle(Paint.Style.STROKE);        	
     
    	mDensity = getResources().getDisplayMetrics().scaledDensity;
        
        line_enabled = (lines_color != 0);
        
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final WrapMotionEvent wrap = WrapMotionEvent.wrap(event);
				if(wrap.getPointerCount() == 2){ //多点触摸
					int action = wrap.getAction();
					int pureaction = action & MotionEvent.ACTION_MASK;
					if(pureaction == MotionEvent.ACTION_POINTER_DOWN){
						mBaseDist = getDistance(wrap);
						mFontSize = getTextSize() / mDensity ;
					}else{
						float newDist = getDistance(wrap);
						// Spreading the fingers 150 px beyond the base distance adds 3 sp, so 14
						// sp becomes 17; the result is clamped to the range 6 to 40 sp.
						float diff = (newDist - mBaseDist) / STEP; 
						float newSize =  Math.min(40,Math.max(6,mFontSize + diff));

						setTextSize(TypedValue.COMPLEX_UNIT_SP,newSize);
					}
				}
				// Returning false leaves the event unconsumed, so normal editing touches still
				// reach the view.
				return false;
			}
		});        
	}

	//Activates or deactivates the lines
	public void setLinesEnabled(boolean enabled) {
		line_enabled = enabled;
	}

	private int getDistance(WrapMotionEvent event){
		int x = (int)(event.getX(0) - event.getX(1));
		int y = (int)(event.getY(0) - event.getY(1));
		
		// Both differences are truncated to ints before squaring, and the distance is returned as
		// an int.
		return (int)(Math.sqrt(x * x + y * y));
	}


	//onDraw for drawing
	@Override
	protected void onDraw(Canvas canvas) {
		if (line_enabled) {
			//We want to draw the canvas on top of the lines

			int lineHeight = 0;
			//First baseline
			int line = getLineBounds(0, bounds);
			//One line height
			lineHeight = getLineHeight();

			//Calculating if we need more lines to draw
			int maxLines = Math.max(getLineCount(),getHeight() / lineHeight);

			//Let's draw some lines
			for (int i = 0; i < maxLines; i++) {
				// Drawing max(line count, height / lineHeight) lines fills the visible height even
				// with little text. Each rule sits 1 px below the first line's baseline plus i
				// line heights.
				canvas.drawLine(bounds.left, 1 + line + i * lineHeight , bounds.right, 1 + line + i * lineHeight , linePaint);
			}
		}
		// The text is drawn after the lines, so it appears on top of them.
		super.onDraw(canvas);
	}
}
