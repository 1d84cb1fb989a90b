/*
 * Main game activity that adds interstitial ads to the AndroidGame base and starts on
 * LoadingScreen. One InterstitialAd is created and loaded in onCreate and reloaded after each
 * close. It is shown, only when already loaded, on activity results, on resumes after the first,
 * on back presses while the ToAnanse or main menu screen flag is set, and when screens call
 * showInterstitial. The track, recording and onPause overrides just delegate to the base class.
 */
package com.belrevex.parrotvsmonkey;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.AndroidGame;
import com.belrevex.skate.ToAnanseScreen;

public class TalkingBabyBoy extends AndroidGame {
	
	private InterstitialAd interstitial;
	private boolean notFirstTimeLoad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		//Interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		
		// Reloading on close prepares the next ad for later show calls.
		interstitial.setAdListener(new AdListener(){
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (interstitial!=null)
				{
					interstitial.loadAd(new AdRequest.Builder().build());
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
			}
			
			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				
			}
			
		});
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}
	
	@Override
	public void loadTrack(){
	        super.loadTrack();
	    }
	
	@Override
	public void pauseTrack(){
	        super.pauseTrack();
	    }
	
	private void displayInterstitial() {
	    // An ad that is still loading is skipped, not queued, so the call then does nothing.
	    if (interstitial != null && interstitial.isLoaded())
	    {
	      interstitial.show();
	      
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		displayInterstitial();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void resumeTrack(){
	        super.resumeTrack();
	    }
	
	@Override
	public void rec(){
	     super.rec();
	}
	
	@Override
	public void stopPlaying(){
	     super.stopPlaying();
	}
	
	@Override
	public void playRec(){
	     super.playRec();
	}
	
	@Override
	public void showInterstitial() {
	    // Posted with runOnUiThread, so the show itself always runs on the UI thread whatever
	    // thread the request comes from.
	    runOnUiThread(new Runnable() {
	        public void run() {
	          displayInterstitial();
	        }
	    });
	}

	@Override
	  public void onPause() {
	        super.onPause();
	   }
	
	@Override
	public void onResume() {
        super.onResume();
        
        // show an ad when returning to the app, but not on the first launch
        if (notFirstTimeLoad==true)
        {
        	  if (interstitial != null && interstitial.isLoaded())
        	   	    {
        	   	      interstitial.show();
        	   	      
        	   	    }
        }
        
        if(notFirstTimeLoad==false)
        {
        	notFirstTimeLoad=true;
        }
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&(ToAnanseScreen.ToAnanseScreenOn||MainMenuScreen.MainMenuScreenOn))
		{
			displayInterstitial();
		}
		
		// The base handler still runs after the ad request.
		return super.onKeyDown(keyCode, event);
	}
	
}
