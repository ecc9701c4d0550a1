/*
 * Renders the game on its own thread for as long as the surface exists. Each pass draws the
 * current mode into a 480x640 back buffer and then scales it, centred with letterboxing, onto the
 * surface. Touches are mapped back into 480x640 coordinates and queued for the next tick.
 */
package com.lornelin.EyeCheckerN.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private SurfaceHolder holder;
	private volatile boolean running = false;
	private Thread thread = null;
	
	public MainView(Context context) 
	{
		super(context);
		initView();
	}

	public MainView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		requestFocus();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) 
	{
		// running is set before the thread starts so the loop does not exit at once.
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) 
	{
		running = false;
		try
		{
			// Joining waits for the render loop to stop before the surface is released, so the
			// loop does not lock a destroyed surface.
			thread.join();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	float scale;
	float drawWidth;
	float drawHeight;
	float offsetX;
	float offsetY;
	float scaleY;
	
	Bitmap backBitmap = null;
	Canvas backCanvas = null;
	
	public void run()
	{
		long lastTime = 0;
		long deltaTime;
		
		// The scale is uniform, using the smaller axis ratio; e.g. 1080x1920 gives 2.25 against
		// 3.0, so the image is drawn at 1080x1440 with offsetY 240.
		scale = getWidth() / 480.0f;		scaleY = this.getHeight() / 640.0f;
		if(scale > scaleY)	scale = scaleY;
		else				scaleY = scale;
		drawWidth = 480.0f * scale;
		drawHeight = 640.0f * scaleY;
		offsetX = (getWidth() - drawWidth) / 2.0f;
		offsetY = (getHeight() - drawHeight) / 2.0f;
		Rect srcRect = new Rect(0, 0, 480, 640);
		Rect dstRect = new Rect((int)offsetX, (int)offsetY, (int)(offsetX + drawWidth), (int)(offsetY + drawHeight));
		
		// When the surface is recreated, the previous back buffer is freed before a new one is
		// made.
		if(backBitmap != null) backBitmap.recycle();
		backBitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		backCanvas = new Canvas(backBitmap);
		
		while(running)
		{
			deltaTime = System.currentTimeMillis() - lastTime;
			lastTime += deltaTime;

			if(deltaTime < 50)
			{
				// 処理が軽いので時間をおとす
				try
				{
					Thread.sleep(50 - deltaTime);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
			// クリップをクリアする
			backCanvas.clipRect(0, 0, 480, 640, Region.Op.REPLACE);
			
			// ゲームモードのフレームを描画する
			GameMode.drawFrame(backCanvas);
			
			// バックバッファを表面にコピー
			Canvas c = holder.lockCanvas();
			// lockCanvas can return null when the surface is not ready, and that frame is then not
			// shown.
			if(c != null)
			{
				c.drawBitmap(backBitmap, srcRect, dstRect, null);
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent ev)
	{
		// タップ座標を画面座標系に
		ev.setLocation((ev.getX() - offsetX) / scale, (ev.getY() - offsetY) / scaleY);

		TouchQueue.queueEvent(ev);

		return true;
	}
}
