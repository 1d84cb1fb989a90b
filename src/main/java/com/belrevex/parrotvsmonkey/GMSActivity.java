/*
 * A full-screen menu screen that shows the player's best locally saved score, a randomly chosen
 * promotional image, a banner ad, and buttons for Play Games sign-in, leaderboards, achievements
 * and going back, while also preloading an interstitial ad. onCreate wires every button to
 * onClick, reads achievement flags from default shared preferences and scores from two files, then
 * calls onSignInSucceeded or onSignInFailed to match the current sign-in state; these are
 * overrides of the base activity's sign-in callbacks. On success, pushAccomplishments unlocks
 * achievements from the flags and submits three leaderboard scores, so checkForAchievements and
 * loadHighScore must run before it. The houseAdType field links the image picked in onCreate to
 * the store page opened when that image is tapped.
 */
package com.belrevex.parrotvsmonkey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.dalmevel.framework.impl.AndroidFileIO;
import com.dalmevel.framework.impl.AndroidGame;
import com.belrevex.skate.ToAnanseScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class GMSActivity extends BaseGameActivity implements View.OnClickListener {
	final int RC_RESOLVE = 5000;
	/**
	 * Request code passed when launching the leaderboard and achievement screens from onClick.
	 */
	final int RC_UNUSED = 5001;
	
	/**
	 * Created and preloaded in onCreate; displayInterstitial shows it only once loading has
	 * finished.
	 */
	private InterstitialAd interstitial;
	
	Resources r;
	TextView hello;
	
	LinearLayout signInBar, signOutBar;
	Button lead,achv;
	
	/**
	 * Set from default shared preferences by checkForAchievements, with each of these five flags
	 * gating one achievement unlock in pushAccomplishments.
	 */
	private boolean isToldParrotUsername;
	private boolean isGreetedParrot;
	private boolean isAskedTime;
	private boolean isCheckedOutOnParrot;
	private boolean isBidFarewell;
	
	/**
	 * Holds the value loadHighScore returns, shown in the highScore view and submitted to the
	 * first leaderboard.
	 */
	int hS = 0;
	int boredSteps = 0;
	/**
	 * Records which of the seven promo images onCreate chose, numbered 1 to 7; onClick maps the
	 * same number to a store package, so the two switches must stay in step.
	 */
	int houseAdType = 1;
	TextView highScore;
	/**
	 * Filled by loadHighScore from the first score file and left at 0 if that file cannot be read
	 * or parsed.
	 */
	int runnerScore;
	/**
	 * Filled by loadHighScore from the second line of the second score file and left at 0 on
	 * failure.
	 */
	int jumperScore;
	
	AdView adView1;
    protected void onCreate(Bundle savedInstanceState) {
    	// The no-title feature has to be requested before setContentView below; the framework
    	// refuses window features requested after content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gms);
    						
        r = getResources();
        lead  = (Button)findViewById(R.id.leaderboards);
        achv  = (Button)findViewById(R.id.achievements);
        back = (ImageButton)findViewById(R.id.back);
		// Crops a 142 by 89 region whose top-left corner is at (429, 299) from the sprite-sheet
		// asset to use as the back button image.
		back.setImageDrawable(new BitmapDrawable(getResources(),getBitmapFromAsset("items2.png",429,299,142,89)));
        
        highScore = (TextView)findViewById(R.id.highScore);
        // Returns the larger of the two stored scores and, as a side effect, fills runnerScore and
        // jumperScore, which pushAccomplishments submits later.
        hS = loadHighScore();
        highScore.setText(String.valueOf(hS));
        ImageButton iV  = (ImageButton)findViewById(R.id.iV);
    	
		// This local shadows the Resources field r for the rest of onCreate, so r below is the
		// random generator.
		Random r = new Random(); 
        // nextInt(7) gives 0 to 6, stored as houseAdType 1 to 7; for example, a draw of 4 shows
        // the parrot image and records 5.
        switch(r.nextInt(7)){
        	case 0 : houseAdType = 1;
        			 iV.setImageResource(R.drawable.funny_talking_boy);
        			 break;
        	case 1 : houseAdType = 2;
        			 iV.setImageResource( R.drawable.funny_talking_girl); 
        			 break;
        	case 2 : houseAdType = 3;
        			 iV.setImageResource( R.drawable.talking_cat_deluxe); 
        			 break;
        	case 3 : houseAdType = 4;
        			 iV.setImageResource( R.drawable.talking_monkey_deluxe); 
        			 break;
        	case 4 : houseAdType = 5;
        			 iV.setImageResource( R.drawable.talking_parrot_deluxe); 
        			 break;
        	case 5 : houseAdType = 6;
        			 iV.setImageResource( R.drawable.amazing_girl); 
        			 break;
        	case 6 : houseAdType = 7;
        			 iV.setImageResource( R.drawable.amazing_boy); 
		 			 break;
        }
        
        hello = (TextView)findViewById(R.id.hello);

        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        
       
        parentLayout  = (RelativeLayout)findViewById(R.id.parentLayout);
         
        // Uses the top-left 480 by 800 region of the background asset, so the asset must be at
        // least that large for the crop to succeed.
        parentLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),getBitmapFromAsset("background2.jpg",0,0,480,800)));
		
        
        iV.setOnClickListener(this);
        back.setOnClickListener(this);
        lead.setOnClickListener(this);
        achv.setOnClickListener(this);

        signInBar = (LinearLayout)findViewById(R.id.sign_in_bar);
        signOutBar = (LinearLayout)findViewById(R.id.sign_out_bar);
        
        
        //Creating an ad
        
        adView1 = (AdView)findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Banner loading is asynchronous; the view fills in when a response arrives, and onCreate
		// does not wait for it.
		adView1.loadAd(adRequest);
		
		 interstitial = new InterstitialAd(this);
	     interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	      
	      // Create ad request.
	      AdRequest adRequest2 = new AdRequest.Builder().build();
	      
	      // Begin loading your interstitial.
	      interstitial.loadAd(adRequest2);


        // Must run before the sign-in branch below, because onSignInSucceeded calls
        // pushAccomplishments, which reads the flags loaded here.
        checkForAchievements();
        // Brings the sign-in and sign-out bars and the greeting in line with the sign-in state at
        // creation time.
        if(isSignedIn()){
        	onSignInSucceeded();
        }
        else{
        	onSignInFailed();
        }
         
         
         //To make sure the screen never goes off
         
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
         // Defaults to true, so the screen stays on unless the preference has been explicitly
         // stored as false.
         boolean keepScreenOn = prefs.getBoolean("prefKeepScreenOn", true);
         if(keepScreenOn)
        	 getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    /**
     * Decodes a whole asset image and returns a copy of the given rectangle, or null if opening
     * the asset throws IOException; the rectangle must lie within the decoded image for
     * createBitmap to accept it.
     */
    private Bitmap getBitmapFromAsset(String strName,int srcx,int srcy, int width, int height)
	{
		Bitmap result = null;
		 Bitmap bitmap = null;

	    AssetManager assetManager = getAssets();

	    InputStream istr;
	    try {
			istr = assetManager.open(strName);
			 bitmap = BitmapFactory.decodeStream(istr);
			 istr.close();
			 // No matrix is passed and filtering is off, so the pixels are copied at their
			 // original scale.
			 result = Bitmap.createBitmap(bitmap,srcx,srcy,width,height,null,false);
			 
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return result;
	}
    ImageButton back;
    RelativeLayout parentLayout;
    /**
     * Does nothing if the interstitial has not been created or has not finished loading.
     */
    private void displayInterstitial() {
	    // If the Interstitial is loaded, display it.
    	if (interstitial != null ){	
    		if(interstitial.isLoaded())
		      interstitial.show();
    	}
   }

	  @Override
	  protected void onDestroy() {
	    // Destroy the AdView.
	    adView1.destroy();

	    super.onDestroy();
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    // The banner resumes after the superclass, mirroring onPause, which pauses it before
	    // calling the superclass.
	    adView1.resume();

	  }

	  @Override
	  public void onPause() {
	    
	    adView1.pause();
	    super.onPause();
	  }
    
    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        // The leaderboard, achievement and back buttons are matched by reference against their
        // fields; the other views are matched by id.
        if (v == lead) {
            // show leaderboards
            if (isSignedIn()) {
            	// Opening these screens needs a connected API client, which is why a signed-out
            	// user gets a localized alert instead.
            	startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                	getApiClient()), RC_UNUSED);
            }
            else {
            	showAlert(getString(R.string.leaderboards_not_available));
            }
        }
        else if (v == achv) {
            // show achievements UI
            if (isSignedIn()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(
                	getApiClient()), RC_UNUSED);
            }
            else {
            	showAlert(getString(R.string.achievements_not_available));
            }
        }
        else if(v.getId() == R.id.iV){
        	// This default covers any houseAdType outside 1 to 7, although onCreate only assigns
        	// values in that range.
        	String houseAdTypePName = "com.belrevex.funnytalkingboy";
        	switch(houseAdType){

	        	case 1 : houseAdTypePName = "com.belrevex.funnytalkingboy"; 
	        			 break;
	        	case 2 : houseAdTypePName = "com.belrevex.funnytalkinggirl"; 
	        			 break;
	        	case 3 : houseAdTypePName = "com.belrevex.talkingcatdeluxe";
	        			 break;
	        	case 4 : houseAdTypePName = "com.belrevex.talkignmonkeydeluxe"; 
	        			 break;
	        	case 5 : houseAdTypePName = "com.belrevex.talkingparrotdeluxe";
	        			 break;
	        	case 6 : houseAdTypePName = "com.belrevex.amazinggirl"; 
	        			 break;
	        	case 7 : houseAdTypePName = "com.belrevex.amazingboy"; 
			 			 break;
        	}
        	
        	// Opens the store listing for the package chosen above through a view intent.
        	startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+houseAdTypePName)));
        	
	        }
        
        else if (v.getId() == R.id.sign_in_button) {
            // start the asynchronous sign in flow
            beginUserInitiatedSignIn();
        }	
        else if (v.getId() == R.id.sign_out_button) {
            // sign out.
            signOut();

            // show sign-in button, hide the sign-out button
            hello.setText(getString(R.string.signed_out_greeting));
            // Same bar swap as onSignInFailed, applied immediately rather than waiting for a
            // callback.
            signInBar.setVisibility(View.VISIBLE);
            signOutBar.setVisibility(View.GONE);
        }else  if(v == back){

			// Opens TalkingBabyBoy and then finishes this screen so it does not stay on the back
			// stack; the slide transition is set right after startActivity so that it applies to
			// this switch.
			Intent a = new Intent(this, TalkingBabyBoy.class);
			startActivity(a);
			
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			
			GMSActivity.this.finish();
		}
    }
  
	@Override
	public void onSignInFailed() {
		// Sign in has failed. So show the user the sign-in button.
        hello.setText(getString(R.string.signed_out_greeting));
		signInBar.setVisibility(View.VISIBLE);
        signOutBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onSignInSucceeded() {
		// show sign-out button, hide the sign-in button
		signInBar.setVisibility(View.GONE);
		signOutBar.setVisibility(View.VISIBLE);
		
		// When no player is returned, the greeting reads just "Hello, " with an empty name.
		Player p = Games.Players.getCurrentPlayer(getApiClient());
        String displayName;
        if (p == null) {
            displayName = "";
        }
        else {
            displayName = p.getDisplayName();
        }
        hello.setText("Hello, " + displayName);
        // Runs on every successful sign-in, including onCreate's call when the user is already
        // signed in, so achievements and scores are pushed each time this screen opens signed in.
        pushAccomplishments();
        
        Toast.makeText(this, getString(R.string.your_progress_will_be_uploaded),
             Toast.LENGTH_LONG).show();
        
	}

	/**
	 * Reads five flags, each defaulting to false when absent; if reading throws, any flags not yet
	 * read keep their current values, which start out false.
	 */
	void checkForAchievements(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try{
			
			isToldParrotUsername = prefs.getBoolean("prefUsernameSet", false);
			isGreetedParrot = prefs.getBoolean("prefGreetedParrot", false);
			isAskedTime = prefs.getBoolean("prefIsAskedTime", false);
			isCheckedOutOnParrot = prefs.getBoolean("prefCheckedOnParrot", false);
			isBidFarewell =  prefs.getBoolean("prefIsBidFarewell", false);
			
		}catch(Exception ex){};
    }
	/**
	 * Unlocks each achievement whose flag is set and then submits all three scores through the
	 * connected client, so it must only run while signed in.
	 */
	void pushAccomplishments() {
		 
		if(isToldParrotUsername){
			Games.Achievements.unlock(getApiClient(), getString(R.string.say_name));

		}
		if(isGreetedParrot){
			Games.Achievements.unlock(getApiClient(), getString(R.string.greeter));
	
		}
		
		if(isAskedTime){
			Games.Achievements.unlock(getApiClient(), getString(R.string.whats_the_time));
		}
		
		if(isCheckedOutOnParrot){
			Games.Achievements.unlock(getApiClient(), getString(R.string.howdy));
		}
		
		if(isBidFarewell){
			Games.Achievements.unlock(getApiClient(), getString(R.string.farewell));
		}
		
		// hS is the larger of the two other scores; for example, runner 120 and jumper 90 submit
		// 120, 120 and 90.
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.highscore), hS);
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.skateboard_runner), runnerScore);
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.jumper), jumperScore);
    }
	
	@SuppressLint("NewApi")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the slide transition and finishes the screen; the event is still
        // passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
        
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    
    /**
     * Reads one score from each of two files through AndroidFileIO, decoding each line with
     * ToAnanseScreen.decryptString, and returns the larger of the two; a score stays 0 if its file
     * cannot be read or parsed.
     */
    private int loadHighScore() {

        // Try to load the score from a file
        BufferedReader in = null;

        AndroidFileIO files = new AndroidFileIO();
        
        try {
        	// This inner try isolates the first file, so a read or parse failure there still lets
        	// the second file be tried.
        	try {
        	in = new BufferedReader(new InputStreamReader(
					files.readFile(".wisdomone")));
        
            // Just one line in the file
        	runnerScore = Integer.parseInt( ToAnanseScreen.decryptString(in.readLine()));
        	} catch (IOException e) {
        	} catch (NumberFormatException e) {}
        	// The first reader is closed before in is reused for the second file; the finally
        	// block closes that second reader.
        	if (in != null)
        		in.close();
        
        	in = new BufferedReader(new InputStreamReader(
					files.readFile(".anansemain")));
        	
        	// the score is on the second line
        	in.readLine();
        	jumperScore = Integer.parseInt( ToAnanseScreen.decryptString(in.readLine()));
            
        } catch (IOException e) {
            // ok, pretty hopeless.  just return the default score
            
        } catch (NumberFormatException e) {}
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Hopeless, part 2
                }
            }
        }
        // For example, runner 120 and jumper 90 return 120; when the two are equal, jumperScore is
        // returned, which is the same number.
        return ( (runnerScore > jumperScore)?
        		runnerScore:jumperScore );
    }
}
