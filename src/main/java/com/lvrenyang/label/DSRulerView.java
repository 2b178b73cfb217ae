/*
 * Draws a millimetre ruler for the range sTick to eTick across its width or height, chosen by
 * direction, with a long tick and a centimetre number every 10 mm.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DSRulerView extends View {
	public int direction;									// 0:横向标尺 1:竖向标尺
	private double sTick;
	private double eTick;
	private Paint paint = new Paint();

	protected DSRulerView(Context context) {
		super(context);
	}	
	
	/**
	 * Invalidates only when either end changed, so callers may set the same range on every draw
	 * without triggering repeated redraws.
	 */
	public void setTick(double sTick, double eTick) {
		boolean changed = false;
		
		if(this.sTick != sTick) {
			this.sTick = sTick;
			changed = true;
		}
		if(this.eTick != eTick) {
			this.eTick = eTick;
			changed = true;
		}
		
		if(changed) {
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		
		if(direction == 0) {
			int w = this.getWidth();
			int h = this.getHeight();
			float fx;
						
			final float mmw = (float) (eTick - sTick);
			
			// 上面的刻度
			paint.setColor(Color.rgb(0, 0, 255));
			// Starts at sTick truncated toward zero. Each millimetre i is placed at w / mmw * (i -
			// sTick) pixels, so for a positive fractional sTick such as 7.5 the first tick lands
			// 0.5 mm off the left edge.
			for(int i = (int) sTick; i < eTick; i++) {
				fx = (float) (w / mmw * (i - sTick));
				if(i % 10 == 0) {
					canvas.drawLine(fx, 0, fx, 1.0f * h, paint);
				}
				else {
					canvas.drawLine(fx, 0, fx, 1.0f * h / 2, paint);
				}
			}

			// 下面的数字
			paint.setColor(Color.rgb(255, 0, 0));
			paint.setTextSize(h / 2);
			for(int i = (int) sTick; i < eTick; i++) {
				fx = (float) (w / mmw * (i - sTick));
				// Labels show i / 10, the centimetre count, and skip negative positions such as
				// the padding to the left of the page.
				if(i % 10 == 0 && i >= 0) {
					canvas.drawText(String.format("%d", i / 10), fx, h, paint);
				}
			}			
		}
		else if(direction == 1) {

			int w = this.getWidth();
			int h = this.getHeight();
			final float sx = 0;
			float fy;
						
			final float mmh = (float) (eTick - sTick);
			
			// 左面的刻度
			paint.setColor(Color.rgb(0, 0, 255));
			for(int i = (int) sTick; i < eTick; i++) {
				fy = (float) (h / mmh * (i - sTick));
				if(i % 10 == 0) {
					canvas.drawLine(sx, fy, 1.0f * w, fy, paint);
				}
				else {
					canvas.drawLine(sx, fy, 1.0f * w / 2, fy, paint);
				}
			}

			// 右面的数字
			paint.setColor(Color.rgb(255, 0, 0));
			paint.setTextSize(w/2);
			for(int i = (int) sTick; i < eTick; i++) {
				fy = (float) (h / mmh * (i - sTick));
				if(i % 10 == 0 && i >= 0) {
					// drawText places text above its y baseline, so the 20 px offset puts each
					// number below its tick line.
					canvas.drawText(String.format("%d", i / 10), w / 2, fy + 20.0f, paint);
				}
			}
		}
	}

}
