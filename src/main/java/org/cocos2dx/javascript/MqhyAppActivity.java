/*
 * Shows a full-screen launch image over the game view when the activity is created, and hides it
 * when the game asks for removal. The image view and a main-thread Handler are static, so
 * removeLaunchImage can be called from another thread and the view is still changed on the main
 * thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.MqhyActivity;

public class MqhyAppActivity extends MqhyActivity{
    private static ImageView mWelcome;
    protected static Handler mUIHandler;
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return super.onCreateView();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the Handler is bound to the main thread's Looper;
        // removeLaunchImage needs it and must not run before onCreate.
        mUIHandler = new Handler();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        addContentView(createLaunchImage(), layoutParams);
    }
    protected ImageView createLaunchImage()
    {
        mWelcome = new ImageView(this);
        mWelcome.setImageResource(com.c.yueyou.R.drawable.welcome);
        mWelcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mWelcome;
    }
    @Override
    public void removeLaunchImage()
    {
        super.removeLaunchImage();

        // Posted rather than applied directly because the caller may be off the UI thread; the
        // view is only hidden with GONE, not removed from the layout.
        mUIHandler.post(new Runnable() {
                public void run() {
                    if (mWelcome != null) {
                        mWelcome.setVisibility(View.GONE);
                    }
                }
            });
    }
}
