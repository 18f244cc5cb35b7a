/*
 * Runs the wallpaper's settings screen: it loads the preferences from XML and makes the
 * "pref_about" entry open an About dialog. In that dialog a TextSwitcher fades between three lines
 * of text. A Handler drives the fading by posting message 1 to itself every 6000 ms. showInfo sets
 * mSwitcher, _textList and mHandler, and updateAbout and the handler read them, so neither may run
 * before showInfo. The loop stops when the dialog is dismissed or the activity is destroyed.
 */
package it.tallenex.balloonlivewallpaper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperSettings extends PreferenceActivity
							 	   implements Preference.OnPreferenceChangeListener {
	/**
	 * Index of the next _textList entry to show; it wraps to 0 and showInfo never resets it, so
	 * reopening About resumes where the last loop stopped.
	 */
	private int mCounter = 0;
	private TextSwitcher mSwitcher;
	private List<String> _textList;
	private Handler mHandler = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.prefs);
		
		Preference pref_about = findPreference("pref_about");
		pref_about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference preference){
				showInfo();
				// Returning false reports the click as not consumed, so the preference's default
				// click handling still runs.
				return false;
			}
        });
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	// Leaving the screen ends the about loop, which is only started once About is opened.
    	if(mHandler != null)
    		mHandler.removeMessages(1);
    }
    
    /**
     * Returning false tells the framework not to store the new value for any preference this
     * listener is attached to.
     */
    public boolean onPreferenceChange(Preference pref, Object newValue){
    	return false;
    }
	
	private void updateAbout(){
		// Shows the entry at mCounter; mSwitcher and _textList must already have been set by
		// showInfo.
		mSwitcher.setText(_textList.get(mCounter));
	}
    
    private void showInfo() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.about);
		dialog.setTitle(R.string.menu_info);
		
		// The TextSwitcher uses this factory to create the two TextViews it alternates between,
		// and setFactory has to come before any setText.
		ViewSwitcher.ViewFactory vf = new ViewSwitcher.ViewFactory(){      
         	public View makeView(){
         		TextView t = new TextView(LiveWallpaperSettings.this);
         		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
         		t.setTextSize(18);
         		return t;
         	}
        };
        
		mSwitcher = (TextSwitcher)dialog.findViewById(R.id.about_textswitcher);
		mSwitcher.setFactory(vf);
        
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        
        mSwitcher.setInAnimation(in);
        mSwitcher.setOutAnimation(out);
		// create title list
		_textList = new ArrayList<String>();
		_textList.add(getResources().getString(R.string.app_name));
		_textList.add("by Example Studio");
		_textList.add("info@studio.example");
		
		// Each message shows the current line and then advances the counter with wraparound: with
		// three entries it goes 0, 1, 2, 0.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				try{
					updateAbout();
					
					// update the text counter
					if(mCounter + 1 < _textList.size())
						mCounter++;
					else
						mCounter = 0;
					
					// Posting only when no message 1 is pending keeps a single chain alive, so a
					// stray extra message cannot double the rate.
					if(!mHandler.hasMessages(1))
						mHandler.sendEmptyMessageDelayed(1, 6000);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		
		// The 1 ms delay makes the first line appear almost immediately instead of after a 6 s
		// blank.
		if(!mHandler.hasMessages(1))
			mHandler.sendEmptyMessageDelayed(1, 1);
		
		// Closing the dialog ends its loop; opening About again starts a new one.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			public void onDismiss(DialogInterface d){
				mHandler.removeMessages(1);
			}
		});
		dialog.show();
	}
}
