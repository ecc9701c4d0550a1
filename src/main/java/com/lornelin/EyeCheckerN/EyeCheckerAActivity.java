/*
 * Hosts the game in a single Android screen. On creation it keeps the display on, sets the main
 * layout, initialises AppState with this activity and places an OpenXAdView inside the layout's
 * openxad container. Lifecycle callbacks pass through to AppState and GameMode: resume resumes the
 * current mode, pause stops it, and destroy stops the sound. The back key is turned into a pause
 * of the current mode instead of the default behaviour, and the menu and activity-result callbacks
 * do nothing.
 */
package com.lornelin.EyeCheckerN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lornelin.EyeCheckerN.com.AppState;
import com.lornelin.EyeCheckerN.com.GameMode;
import com.menue.adlibs.openxad.OpenXAdView;
import com.menue.adlibs.openxad.f;

/**
 * ゲームのActivityクラス。
 */
public class EyeCheckerAActivity extends Activity
{
	/***********************************************************************/
	/* override */

    /**
     * 生成時 アプリケーション開始時、回転による再起動時に呼ばれる。
     * @param savedInstanceState	状態の保存データ
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	/* UIスレッド内で通信処理を可能にする */
    	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    	
        super.onCreate(savedInstanceState);
        // Keeps the display from dimming or sleeping while this activity is in front, since play
        // has no regular touch to keep it awake.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        					  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView(R.layout.main);
        
        AppState.init(this);
		
		/* OpenXAdの設定 */
		new f(this).a(this.getPackageName(),
				   this, 48, false);
		// The ad view is wrapped in a new LinearLayout and added to the openxad container, so this
		// must run after setContentView or findViewById would find no such view.
		LinearLayout ll = new LinearLayout(this);
		OpenXAdView	 adView = new OpenXAdView(this,null);
		ll.addView(adView);
		ViewGroup vg = findViewById(R.id.openxad);
		vg.addView(ll);
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    }

    /**
     * アクティビティを再開するときに呼ばれる。
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // AppState is resumed before the current mode, so the mode restarts with the app state
        // already running again.
        AppState.onResume();
        GameMode.resumeCurrentMode();
    }

    /**
     * 他のアプリがコンテキストを取得した時や、デバイススリープ時に呼ばれる。
     */
    @Override
    public void onPause()
    {
        super.onPause();
        AppState.onPause();
        // The mode is stopped after AppState is paused, the reverse of the order in onResume.
        GameMode.stopCurrentMode();
    }
    
    /**
     * フレームワークが Activity を終了させる時に呼ばれる。
     */
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// Sound is stopped only here, not in onPause.
    	AppState.stopSound();
   }
    
    /**
     * 他のプロセスからアクティビティの結果が戻ってきた時に呼ばれる。
     */
    @Override
    protected void	onActivityResult(int requestCode, int resultCode, Intent data)
    {
		;
    }

	/***********************************************************************/
    /* メニュー関係 */
    /** メニューを作成 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Returns true without adding any items.
        return true;
    }
    
    //メニューが選択された時の処理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	return true;
    }
    
    /**
     * キーイベントを処理する。
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only the down event of a back press is consumed; its up event and every other key go to
		// the default dispatch.
		switch (event.getAction())
		{
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_BACK:
				GameMode.pauseCurrentMode();
				// Returning true keeps the default back handling, which would finish the activity,
				// from running.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
    
    
}
