package com.belrevex.parrotvsmonkey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ngg.talkingskeletondeluxe.utils.ASR;
import com.ngg.talkingskeletondeluxe.utils.TTS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PersonalAssistant extends ASR {
	
	/**
	 * Speech output wrapper obtained once in onCreate through TTS.getInstance. It is stopped
	 * before each new input is handled, when the activity pauses and when a recognition error
	 * arrives, and shut down on back-exit and in onDestroy, so any code path that reaches it must
	 * run after onCreate has assigned it.
	 */
	private TTS myTts;
	/**
	 * canSpeak mirrors the prefSpeak setting (default true) and gates the speaking done by
	 * displayAndReadOutput; setMute flips and saves it, while the spoken quiet and talk commands
	 * change it for the session only. inAkan comes from prefAkan (default false); when it is set,
	 * replies are shown from outputAkan and the speech engine is not called for them.
	 */
	private boolean canSpeak,inAkan;	
	/**
	 * Raw text of the latest utterance or typed line. The Enter listener, the say button and
	 * processAsrResults assign it right before calling processInput, which reads this field rather
	 * than taking an argument, so the assignment must come first.
	 */
	private String input = "";
	/**
	 * Text last placed in kofiOutput by displayAndReadOutput. Right after readAndSetPrefs runs in
	 * onCreate it holds the greeting, which is why setGreeting receives it there.
	 */
	String output = "";
	private boolean paused;
	ImageButton speak,mute;
	TextView userInput;
	private TextView kofiOutput ;
	TextView kofiMode;
	ImageView kofiIv;
	/**
	 * Step flag for first-time name capture. True means the next line that is not a bare yes/no
	 * word is taken as a candidate name; false means a candidate sits in tempUserName and the next
	 * line is read as acceptance or refusal. onCreate starts it at true.
	 */
	private boolean canConfirmUserName;
	/**
	 * Loaded from prefUserName, default empty. An empty value means no name is known, and the
	 * marker value abokyi is written by onKeyDown when the user leaves without giving one;
	 * processInput treats both as unknown, and greet has its own wording for the marker. Any other
	 * value is used as the display name inside replies.
	 */
	private String userName;
	/**
	 * Candidate name proposed in the capture flow. It becomes userName and is saved only when the
	 * following line contains a yes-like word; a refusal leaves it to be overwritten by the next
	 * proposal.
	 */
	private String tempUserName ="";
	SharedPreferences sharedPrefs;
	/**
	 * Shared by greet and the greeting keyword branch: hourOfDay holds Calendar.HOUR_OF_DAY (0 to
	 * 23) and hourEnglish the English salutation chosen from it.
	 */
	String hourEnglish = "";
	int hourOfDay;
	/**
	 * Free-form language model handed to listen, suited to open dictation rather than short
	 * search-style phrases.
	 */
	private static final String DEFAULT_LANG_MODEL = RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
	private EditText editText;
	private ImageButton keyboard;
	/**
	 * keyboardPanel and menuPanel take turns on screen: the keyboard button shows the first and
	 * hides the second, and the back key swaps them back before it will close the activity.
	 */
	private LinearLayout keyboardPanel;
	private LinearLayout menuPanel;
	private Button sayButton;
	
	/**
	 *   Outputs in Akan and English.
	 */
	public static String outputAkan = "";
	/**
	 * One shared reply pair for the whole class, since both are static: the branches of
	 * processInput and processAsrError write them, and displayAndReadOutput picks one according to
	 * inAkan. Because the values stay after a reply is shown, setMute and the talk command can
	 * speak outputEnglish again later.
	 */
	public static String outputEnglish = "";
	
    // Store the information about the sms to send.
    public static String SmsContactNumber;
    /**
     * Static SMS fields that onCreate resets to empty each time, so values from an earlier
     * instance in the same process do not carry over.
     */
    public static String SmsContent;
    public static String SmsContactName;
    
    // Booleans to store activities for confirmation
    private boolean canRateApp, canFollowMe;	
  
	/**
	 * Used with String.matches, which must consume the whole string, so only an all-digit line
	 * qualifies; since spaces are removed first, a spoken "12 34" becomes "1234" and matches,
	 * while "12a" does not.
	 */
	String digitsOnly = "[0-9]+";
	/**
	 * Full-screen ad created and loaded in onCreate and shown when the sound button is tapped.
	 */
	private InterstitialAd interstitial;
    String alphanumeric = "^[a-zA-Z0-9]*$";
    
	/**
	 * Builds the screen in a fixed order: window feature and layout first, then ads, then view
	 * lookups and listeners, then the recognizer and speech engine, and only then readAndSetPrefs,
	 * which greets the user and therefore needs mute, kofiMode, kofiOutput and myTts to exist
	 * already. Reordering these steps would make greet or the button helpers dereference fields
	 * that are still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// AD Code
	    AdView adView = (AdView) this.findViewById(R.id.ad);
	    // Banner ad in the layout; loading is asynchronous, so the screen does not wait for it.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);    
	   // Prepare an intersitial ad
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The interstitial is requested now so it may be ready by the time the sound button calls
		// show.
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		// Load ad asynchronously
		interstitial.loadAd(interstitialRequest);
		
		// Lets the hardware volume keys adjust the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Fresh session state: name capture starts in the proposal step, and both offer flags
		// start cleared so an early "yes" opens nothing.
		canConfirmUserName = true;
		canRateApp = false;
		canFollowMe= false;
		// These fields are static, so they are reset here rather than relying on their declared
		// initial values.
		SmsContactNumber = "";
	    SmsContent = "";
	    SmsContactName = "";
		// Echo of the user's words; displayInput makes it visible and fills it.
		userInput = (TextView) findViewById(R.id.user_input);		
		kofiOutput = (TextView) findViewById(R.id.kofi_output);
		// Status label that changeButtonAppearanceToListen shows and
		// changeButtonAppearanceToDefault hides; readAndSetPrefs sets its text in the reply
		// language.
		kofiMode = (TextView) findViewById(R.id.kofi_mode);
		
		// The figure image; processInput and restoreViews make it visible again.
		kofiIv = (ImageView) findViewById(R.id.kofi);
		editText = (EditText)findViewById(R.id.input);
		// Only the ACTION_DOWN event of Enter is acted on, so one press submits once even though
		// the key also produces an ACTION_UP; the steps mirror the say-button case in onClick.
		editText.setOnKeyListener(new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey(View v, final int keyCode, final KeyEvent event) {
	        	/**
	        	 *   On the enter key, submit the typed text.
	        	 */
	            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
	            
	            {
	            	if (keyCode != KeyEvent.KEYCODE_BACK)
					{
	            		/**
	            		 *   Get the typed text
	            		 */
						String search_query = editText.getText().toString();
						
						/**
						 *   If the typed text is not empty, then process it.
						 */
						if (!(search_query.equals("")))
						{
							/**
		            		 *   Hide the virtual keyboard.
		            		 */
							InputMethodManager imm = (InputMethodManager)getSystemService(
								      INPUT_METHOD_SERVICE);
								// Closing the soft keyboard needs a window token, taken from the
								// EditText that holds focus.
								imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
							
			    			/**
			            	 *   Clear the input EditText.
			            	 */
			    			editText.setText("");
			    			// input is assigned before processInput because that method reads the
			    			// field; the EditText was already cleared, so the text now survives
			    			// only in search_query and input.
			    			input = search_query;
							processInput();

						}
					}
	            }
	          
	            // Returning false leaves the event unconsumed, so the EditText still applies its
	            // own Enter handling after this listener runs.
	            return false;
	        }
	    });
		keyboardPanel = (LinearLayout) findViewById(R.id.keyboard_panel);
		menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
		keyboard = (ImageButton) findViewById(R.id.keyboard);
		sayButton = (Button) findViewById(R.id.say);
		speak = (ImageButton) findViewById(R.id.speak);
		mute = (ImageButton) findViewById(R.id.sound);
		// Sets the speak button to its idle, enabled look and hides kofiMode; both views were
		// found just above, and calling it earlier would dereference null fields.
		changeButtonAppearanceToDefault();	
		
		// Inherited from ASR; prepares, with the application context, the recognizer that the
		// speak button's listen call uses.
		createRecognizer(getApplicationContext());
		// Must be assigned before readAndSetPrefs, because greet ends in displayAndReadOutput,
		// which can call myTts.speak.
		myTts = TTS.getInstance(this);
		// All five views share onClick, which dispatches on view id.
		kofiIv.setOnClickListener(this);
		speak.setOnClickListener(this);
		mute.setOnClickListener(this);
		keyboard.setOnClickListener(this);
		sayButton.setOnClickListener(this);		
		paused = false;
		// Reads settings, sets the sound icon and mode label, then greets; after it returns,
		// output holds the greeting text.
		readAndSetPrefs();
		// The greeting text is handed to setGreeting only when replies are in English and sound is
		// on, the same conditions under which displayAndReadOutput speaks.
		if (!inAkan) {
			if(canSpeak) {
				myTts.setGreeting(output);				
				}
			}
	}
	
    /**
     * Chooses a greeting from the hour and the stored name, fills both reply fields, and shows it.
     * It reads userName, so it must run after readAndSetPrefs has loaded it; a null userName would
     * throw on the equals call.
     */
    private void greet() {
    	
    	// Marker written by onKeyDown when the user left without a name: the reply notes the
    	// missing name and asks for it, skipping the hour logic entirely.
    	if (userName.equals ("abokyi")) {
    		outputAkan = "Abokyi, da a y\u025b kasa no, woanka wo din ankyer\u025b me. Y\u025b fr\u025b wo s\u025bn? S\u025b wo nim s\u025b y\u025b fr\u025b me Kofi";
    		outputEnglish = "Hi, last time we spoke, I didn't get your name. As you already know, We are Talking Parrot and Talking Monkey, what's your name?";
    		displayAndReadOutput();
    	}
    	
    	else {
    		// Initialize time checker
    		hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    
    		// Hours split as 0 to 11 morning, 12 to 16 afternoon, 17 to 22 evening and 23 night;
    		// for example hourOfDay 17 fails the tests for 12 and 17, passes the test for 23, and
    		// gets "Good evening". With no name, the Akan text asks for one in every slot.
    		if(hourOfDay<12) {
    			if(userName.equals("")) {
    				outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Andy. Y\u025b fr\u025b wo s\u025bn?";
    			}
    			else {
    				outputAkan = "Me ma wo akye. \u025b te s\u025bn?";
    			}		
    			hourEnglish = "Good morning";
    		}		
    		else if(hourOfDay<17) {
    			if(userName.equals("")) {
    				outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
    			}
    			else {
    				outputAkan = "Me ma wo aha. \u025b te s\u025bn?";
    			}
    			hourEnglish = "Good afternoon";
    		}
    		else if(hourOfDay<23) {
    			if(userName.equals("")) {
    				outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
    			}
    			else {
    				outputAkan = "Me ma wo adwo. \u025b te s\u025bn?";
    			}
    			hourEnglish = "Good evening";
    		}
    		else if(hourOfDay>=23) {
    			if(userName.equals("")) {
    				outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
    			}
    			else {
    				outputAkan = "Wo k\u0254 da anaa? Da yie, me di\u025b me nda";
    			}
    			hourEnglish = "Good night";
    		}
    		
    		// English wording: with no name it asks for one; at hour 23 with a name it uses the
    		// insomniac line; otherwise it is the salutation, a comma, the name and a random
    		// closing phrase.
    		if (userName.equals("")) {
    				outputEnglish = hourEnglish+", my good friend. We are Talking Parrot and Talking Monkey. What is your name?";
    		
    		}
    		else if(hourOfDay>=23){
    				outputEnglish = hourEnglish+", "+userName+". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
    			}
    		else {
    	    			 String endPhrase = "How are you?";
    		      
    	    				// nextInt(5) yields 0 to 4, one case each, so every outcome assigns a
    	    				// phrase; the initial "How are you?" is only the declared starting
    	    				// value.
    	    				Random r = new Random();
    	    				int i = r.nextInt(5);
    	    				switch (i) {
    	    				case 0:
    	    					endPhrase = "How are you?";
    	    					break;
    	    				case 1:
    	    					endPhrase = "What's up?";
    	    					break;
    	    				case 2:
    	    					endPhrase = "How may I help you?";
    	    					break;
    	    				case 3:
    	    					endPhrase = "What would you like to do?";
    	    					break;
    	    				case 4:
    	    					endPhrase = "What's on your mind?";	
    	    			 }
    	    			
    			outputEnglish = hourEnglish+", "+userName+". "+endPhrase;
    		}
    		displayAndReadOutput();	
    	}
	}
	
	/**
	 * Loads settings from the default SharedPreferences, applies window and icon state, then calls
	 * greet.
	 */
	private void readAndSetPrefs() {
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Defaults to true, so a first launch creates the launcher shortcut; createShortCut then
		// stores false, so later launches skip it.
		if(sharedPrefs.getBoolean("prefInstallShortcut", true)) {
			
			createShortCut();
		}
		// Keeps the display awake while this window is visible; on by default.
		if(sharedPrefs.getBoolean("prefKeepScreenOn", true)) {
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// Defaults: English replies, sound on, no name. These three fields feed greet and every
		// later reply.
		inAkan = sharedPrefs.getBoolean("prefAkan", false);		
		canSpeak = sharedPrefs.getBoolean("prefSpeak", true);
		userName = sharedPrefs.getString("prefUserName", "");
		// The sound button icon shows the loaded state; setMute and the spoken quiet and talk
		// commands keep it in step later.
		if (canSpeak) {
			mute.setImageResource(R.drawable.sound);
		}		
		else {
			mute.setImageResource(R.drawable.mute);
		}		
	
		// Sets the listening label in the reply language; changeButtonAppearanceToListen only
		// toggles its visibility.
		if(inAkan) {		
			kofiMode.setText("Me retie...");
		}		
		else {		
			kofiMode.setText("I'm listening...");
		}
		// Called last because it depends on userName, inAkan and canSpeak loaded just above.
		greet();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		
		if (paused) {
		    paused = false;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		// Stops any speech in progress when the screen leaves the foreground.
		myTts.stop();	
	}
	
	/**
	 * Asks the launcher to add a home-screen shortcut by broadcasting the install-shortcut action
	 * with name, icon and launch-intent extras, then records that it was done so readAndSetPrefs
	 * does not repeat it.
	 */
	public void createShortCut() {
		  Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		   // Don't create a duplicate shortcut
		      shortcutintent.putExtra("duplicate", false);
		   // Set the Shortcut name.
		      shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
		   
		   /** Set the Shortcut icon **/
		      Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.ic_launcher);
		      // The icon is given as a resource reference built from the application package,
		      // which the launcher resolves itself.
		      shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		   
		   /** Set the intent that will execute when shortcut tapped **/
		      shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent( getApplicationContext(),PersonalAssistant.class));
		   
		   /** Send broadcast that the shortcut to be added **/
		  sendBroadcast(shortcutintent);
		  // Writing false here is what makes the shortcut a one-time step; commit writes
		  // synchronously, so the value is stored before the next readAndSetPrefs reads it. The
		  // application context resolves to the same default preferences file that readAndSetPrefs
		  // uses.
		  SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	      SharedPreferences.Editor edit = sharedPrefs.edit();  	    
	      edit.putBoolean("prefInstallShortcut", false);
	      edit.commit();
	 }
	
	/**
	 * Single click handler for the registered views, switching on view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.keyboard:
			/**
        	 *   The keyboard button was tapped.
        	 */
			// Hide the menu panel.
			menuPanel.setVisibility(View.GONE);
			// Swaps the menu for the typing panel; onKeyDown swaps them back on the back key.
			keyboardPanel.setVisibility(View.VISIBLE);
			break;		
		 case R.id.speak:
		  // Disables the button at once so a second tap cannot start another listen; stopping
		  // speech keeps the reply voice from running on while the user talks.
		  changeButtonAppearanceToClicked();		
		  myTts.stop();
		  try {
			listen(DEFAULT_LANG_MODEL, 1);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from starting the recognizer is turned into ERROR_CLIENT, so the user
			// gets a message and processAsrError re-enables the button.
			processAsrError(SpeechRecognizer.ERROR_CLIENT);
		}		    
		   break;		
		case R.id.sound:
			// The interstitial show is requested every time the sound button is tapped, before
			// sound is toggled.
			if (interstitial != null)
	    	    interstitial.show();
			setMute();
			break;
		case R.id.say:
			/**
        	 *   The say button was tapped.
        	 */		
			String search_query = editText.getText().toString();
			// Empty text does nothing; non-empty text follows the same steps as the Enter
			// listener.
			if (!(search_query.equals("")))
			{
				/**
        		 *   Hide the virtual keyboard.
        		 */
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				/**
            	 *   Clear the input EditText.
            	 */
				editText.setText("");
				input = search_query;
				processInput();
			}
			break;
			}
	}
	
	/**
	 * Shows the current reply pair. Nothing happens when both texts are empty, as with
	 * ERROR_INSUFFICIENT_PERMISSIONS in processAsrError. Otherwise the text view is made visible
	 * and output is set to outputAkan in Akan mode, or to outputEnglish in English mode, where it
	 * is also spoken when canSpeak is true; the Akan text is never passed to the speech engine.
	 */
	private void displayAndReadOutput() {
		
		if(!(outputAkan.equals("") && outputEnglish.equals(""))) {
			
		kofiOutput.setVisibility(View.VISIBLE);
		if(inAkan) {
			output = outputAkan;	
		}
		else {
			if(canSpeak) {
				myTts.speak(outputEnglish);
			}
			output = outputEnglish;
		}		
		kofiOutput.setText(output);
	}
}
	
    /**
     * Echoes the user's line with only its first character raised, e.g. "what time is it" becomes
     * "What time is it".
     */
    private void displayInput() {
    	
    	userInput.setVisibility(View.VISIBLE);
    	userInput.setText(Capitalize(input));

      }

    /**
     * Toggles sound, updates the icon, and saves the new state to prefSpeak.
     */
    private void setMute() {		
		
		canSpeak =! canSpeak;

		if (canSpeak) {
			mute.setImageResource(R.drawable.sound);
			// Turning sound on re-speaks the last English reply still held in outputEnglish;
			// turning it off stops current speech.
			myTts.speak(outputEnglish);
		}
		else{
			mute.setImageResource(R.drawable.mute);
			myTts.stop();
		}

			// Persisting here means the next readAndSetPrefs restores this state.
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    	SharedPreferences.Editor edit = sharedPrefs.edit();  	    
	    	edit.putBoolean("prefSpeak", canSpeak);
	    	edit.commit();
	}
    
	@Override
	public void processAsrResults(ArrayList<String> nBestList ,float[] nBestConfidences) {
		changeButtonAppearanceToDefault();		
		if (nBestList != null) {
			// Index 0 is the top hypothesis; a non-null list is expected to hold at least one
			// entry.
			input = nBestList.get(0);
			
			// Every occurrence of "test" is rewritten, so a heard "test message" is processed as
			// "text message", and "testing" as "texting".
			if (input.contains("test")) {				
				input = input.replace("test", "text");
			}
			processInput();
		}
	}
	
 /**
  * Turns input into a reply. After clearing leftover UI state and ignoring blank lines, it echoes
  * the line and builds trimmedInput, then takes one of two paths: for a known user, a profanity
  * check and then an ordered chain of keyword branches where the first match wins; for an unknown
  * user, a profanity check and then the name capture steps. Each path fills outputAkan and
  * outputEnglish, and most end at the single displayAndReadOutput call at the bottom; the
  * profanity branches display and return themselves, and a bare yes/no during name proposal
  * returns without any reply.
  */
 private void processInput() {
    	
    	// Cuts off any reply still being spoken so the new one does not overlap it.
    	myTts.stop();
		// Removes any drawable attached around the reply text and shows the figure image, the same
		// reset restoreViews does after errors.
		kofiOutput.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
		kofiIv.setVisibility(View.VISIBLE);
    	
    	try {
    		// A blank or whitespace-only line returns here, before it is echoed; the catch
    		// swallows any exception raised by this test.
    		if(input.trim().replaceAll("\\s+", "").equals("")) {
    			return;
    		}
    	}
    	catch (Exception e){}
    	   		
    	displayInput();

        // All whitespace is removed and the text lower-cased with the device locale, so keyword
        // lists are written without spaces: "What is the TIME" becomes "whatisthetime". Because
        // the words run together, a keyword can also match across what were two separate words.
        String trimmedInput = input.trim().replaceAll("\\s+", "").toLowerCase(Locale.getDefault());
        
    // Known-user path: the name is neither empty nor the abokyi marker. Otherwise control goes to
    // the capture path further down.
    if(!(userName.equals("")||userName.equals("abokyi"))) {
        		
        	 if(!(ExactMatch(trimmedInput,"my name is")
                     ||(ExactMatch(trimmedInput,"i am known as"))
                     ||(ExactMatch(trimmedInput,"i'm known as"))
                     ||(ExactMatch(trimmedInput,"i am called"))
                     ||(ExactMatch(trimmedInput,"i'm called"))
                     ||((ExactMatch(trimmedInput,"is my name"))
                       &&!(ExactMatch(trimmedInput,"is my name")))
                     ||(ExactMatch(trimmedInput,"y3 fr3 me"))||(ExactMatch(trimmedInput,"y3 fr3 mi")))) {
        		 
        		 // Most checks are substring tests on the space-free text, but the ass(hole)?
        		 // pattern goes through ExactMatch on the lower-cased input with its spaces kept,
        		 // because word boundaries need them: "you are an ass" matches, while "class" does
        		 // not, since no boundary sits between l and a.
        		 if ( trimmedInput.equals("fuckyou")||trimmedInput.contains("fuck")||trimmedInput.contains("f**k")||trimmedInput.contains("f***")||trimmedInput.contains("shit")||ExactMatch(input.toLowerCase(Locale.getDefault()),"ass(hole)?")||trimmedInput.contains("nigger")||trimmedInput.contains("abodam")||trimmedInput.contains("kwasia")||trimmedInput.contains("fool")||trimmedInput.contains("rape")||trimmedInput.contains("whack off")||trimmedInput.contains("masturbate")||trimmedInput.contains("abowa")||trimmedInput.contains("stupid")||trimmedInput.contains("djimi")||trimmedInput.contains("pissof")||(trimmedInput.contains("youmonkey"))||(trimmedInput.contains("youamonkey"))||(trimmedInput.contains("youareamonkey"))) {
           		 	setFlagsToFalse();
           		 	
           		 	Random r = new Random();
     				// Three rebukes, chosen by nextInt(3), which gives 0 to 2.
     				int i = r.nextInt(3);
     				
     				  switch (i) {
     				   case 0:
     					  outputAkan = "Kasa weyi \u025bnfata wo. \u025bnfata s\u025b wo gyae ka";
     					  outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
     				   break;
     				   case 1:
     					  outputAkan = "\u025by\u025b me ahombo s\u025b wo ka ns\u025bm fo weyi akyer\u025b me";
     					  outputEnglish = "I can't believe you just said that to me.";
     				   break;
     				   case 2:
     					  outputAkan = "Gyae kasafua weyi ka";
     					  outputEnglish = "Don't be so nasty.";	
     				  }
           		      // This branch shows its reply and returns, so the shared
           		      // displayAndReadOutput at the end of the method is not reached.
           		      displayAndReadOutput();
           		      return;
           	    }
        		
               else if(!(trimmedInput.contains("mynameis")
                             ||(trimmedInput.contains("iamknownas"))
                             ||(trimmedInput.contains("i'mknownas"))
                             ||(trimmedInput.contains("iamcalled"))
                             ||(trimmedInput.contains("i'mcalled"))
                             ||(trimmedInput.contains("ismyname")&&!trimmedInput.contains("whatismyname")))) {
        	   
        	   // Entered only when the line carries no name statement such as "mynameis" or
        	   // "iamcalled"; "what is my name" contains "ismyname" but is let through by the
        	   // "whatismyname" exception. From here the conditions are tested top to bottom and
        	   // only the first match runs, so a line that fits several lists takes the earliest
        	   // one, and moving a branch changes which reply wins.
        	   if(((trimmedInput.contains("doyoucomefrom"))
                       ||(trimmedInput.contains("wherefromyou"))
                       ||(trimmedInput.contains("whereareyou"))
                       ||(trimmedInput.contains("whatareyou"))
                       ||(trimmedInput.contains("whatryou"))
                       ||(trimmedInput.contains("whereyoufrom"))
                       ||(trimmedInput.contains("wherewereyouborn"))
                       ||(trimmedInput.contains("wherewereyoucreated"))
                       ||(trimmedInput.contains("whereyouhiding"))
                       ||(trimmedInput.contains("yourcountry"))
                       ||(trimmedInput.contains("yournationality"))
                       ||(trimmedInput.contains("yourstate"))
                       ||(trimmedInput.contains("didyoucomefrom")))) {
        		   // Like most branches here, this one starts by clearing the offer flags, so an
        		   // offer from the previous reply lapses once another reply is given. It answers
        		   // questions about where the assistant comes from.
        		   setFlagsToFalse();
                   outputAkan = "pampanaaa";
                   outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
        	   }
            else if(((trimmedInput.contains("whatisyourname"))
                     ||(trimmedInput.contains("yourname"))
                     ||(trimmedInput.contains("whoareyou"))
                     ||(trimmedInput.contains("yourrealname"))
                     ||(trimmedInput.contains("yourlastname"))
                     ||(trimmedInput.contains("yourfirstname"))
                     ||(trimmedInput.contains("yourfullname"))
                     ||(trimmedInput.contains("yoursurname"))
                     ||(trimmedInput.contains("whoisthis"))
                     ||(trimmedInput.contains("christianname"))
                     ||(trimmedInput.contains("urname")))) {
        	   // Questions about the assistant's own name; it sits after the origin branch, so
        	   // "who are you and where are you from" contains "whereareyou" and gets the origin
        	   // reply.
        	   setFlagsToFalse();
    		      outputAkan = "pampanaaa";
    		      outputEnglish = "We are Talking Parrot and Talking Monkey. But you knew that already";
    		      }
            else if(((trimmedInput.contains("whoami"))
                     ||(trimmedInput.contains("what'smyname"))
                     ||(trimmedInput.contains("whatismyname"))
                     ||(trimmedInput.contains("myrealname"))
                     ||(trimmedInput.contains("mylastname"))
                     ||(trimmedInput.contains("myfirstname"))
                     ||(trimmedInput.contains("myfullname"))
                     ||(trimmedInput.contains("where'smyname"))
                     ||(trimmedInput.contains("whereismyname"))
                     ||(trimmedInput.contains("parentname"))
                     ||(trimmedInput.contains("parentsname"))
                     ||(trimmedInput.contains("christianname"))
                     ||(trimmedInput.contains("familyname"))
                     ||(trimmedInput.contains("mysurname")))) {
        	   // Questions about the user's name answer with the stored userName; "who am i"
        	   // becomes "whoami" and lands here.
        	   setFlagsToFalse();
        	   outputAkan = "pampanaaa";
        	   outputEnglish = "You are, " +userName+ ". But you can go to settings and change your name anytime";
         }		
            else if(((trimmedInput.equals("time"))
                     ||(trimmedInput.contains("what'sthetime"))
                     ||(trimmedInput.contains("whatisthetime"))
                     ||(trimmedInput.contains("methetime"))
                     ||(trimmedInput.contains("timeisnow"))
                     ||(trimmedInput.contains("whenisthetime"))
                     ||(trimmedInput.contains("woaboah"))
                     ||(trimmedInput.contains("abosen"))
                     ||(trimmedInput.contains("mbr3"))
                     ||(trimmedInput.contains("abos3n")))) {
             // Sets the prefIsAskedTime achievement flag and shows a toast each time the branch
             // runs, not only the first.
             setFlagsToFalse();
             PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefIsAskedTime", true).commit();
             Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
             // Formats the current time in 12-hour form with an AM/PM marker after a colon; at
             // 14:05 the text starts with "02:05:".
             CharSequence formattedStartTime = DateFormat.format("hh:mm:aa", new Date());
             outputAkan = "Ab\u0254 "+formattedStartTime+"";
             outputEnglish = "The time is "+formattedStartTime+"";
         }
            else if(((trimmedInput.contains("whatareyouwearing"))
                   ||(trimmedInput.contains("whatareuwearing"))
                   ||(trimmedInput.contains("whatyouwearing"))
                   ||(trimmedInput.contains("areyouwearing")))) {
        	setFlagsToFalse();
          outputAkan = "pampanaaa";
          outputEnglish = "Why do people keep asking me this? As you can see, I'm wearing a red shirt with an American flag in the middle";
          }
            else if(((trimmedInput.contains("iloveyou"))
                  ||(trimmedInput.contains("iloveu"))
                  ||(trimmedInput.contains("ilikeyou"))
                  ||(trimmedInput.contains("ilikeu"))
                  ||(trimmedInput.contains("iwantyou"))
                  ||(trimmedInput.contains("ineedyou"))
                  ||(trimmedInput.contains("ineedu"))
                  ||(trimmedInput.contains("bemyfriend"))
                  ||(trimmedInput.contains("bemafriend"))
                  ||(trimmedInput.contains("bemypal"))
                  ||(trimmedInput.contains("ihateu"))
                  ||(trimmedInput.contains("mep3wo"))
                  ||(trimmedInput.contains("missyou"))
                  ||(trimmedInput.contains("imissu"))
                  ||(trimmedInput.contains("vemissu"))
                  ||(trimmedInput.contains("missedyou"))
                  ||(trimmedInput.contains("missedu")))) {
               setFlagsToFalse();
               outputAkan = "pampanaaa";
               outputEnglish = "That's great to hear you. You should spread the love by giving me a good rating in the Play Store. Would you like to do that now ?";
               // Set after setFlagsToFalse so it survives this reply; a following line that
               // reaches the yes branch then opens the app's store page.
               canRateApp = true;
               }
            else if(((trimmedInput.contains("ihateu"))
                   ||(trimmedInput.contains("bemyenemy"))
                   ||(trimmedInput.contains("bemaenemy"))
                   ||(trimmedInput.contains("idespiseyou"))
                   ||(trimmedInput.contains("idespiseu"))
                   ||(trimmedInput.contains("iirateyou"))
                   ||(trimmedInput.contains("youareannoying"))
                   ||(trimmedInput.contains("yoannoy"))
                   ||(trimmedInput.contains("idon'tlikeyou"))
                   ||(trimmedInput.contains("idon'tlikeu"))
                   ||(trimmedInput.contains("idontlikeyou"))
                   ||(trimmedInput.contains("idontlikeu"))
                   ||(trimmedInput.contains("ihateyou"))
                   ||(trimmedInput.contains("hateyou"))
                   ||(trimmedInput.contains("hateu"))
                   ||(trimmedInput.contains("memp3wo")))) {
            setFlagsToFalse();
            // Two replies picked by nextInt(2).
            switch (new Random().nextInt(2)) {
            case 0:
              outputAkan = "pampanaaa";
              outputEnglish = "That's sad to hear. I hope you give me the opportunity to prove that I can be your good friend";
             break;
            case 1:
              outputAkan = "pampanaaa";
              outputEnglish = "What a cruel thing to say. I thought we were friends";
            }
            }
            else if(((trimmedInput.contains("howoldareyou"))
                      ||(trimmedInput.contains("howoldareu"))
                      ||(trimmedInput.contains("what'syourage"))
                      ||(trimmedInput.contains("whatsyourage"))
                      ||(trimmedInput.contains("whaturage"))
                      ||(trimmedInput.contains("wereyoucreated"))
                      ||(trimmedInput.contains("wereyouborn"))
                      ||(trimmedInput.contains("howlonghaveyoubeen"))
                      ||(trimmedInput.contains("areyouold"))
                      ||(trimmedInput.contains("areyouachild"))
                      ||(trimmedInput.contains("youareakid"))
                      ||(trimmedInput.contains("areyouakid"))
                      ||(trimmedInput.contains("arejustakid"))
                      ||(trimmedInput.contains("justachild"))
                      ||(trimmedInput.contains("y3akola"))
                      ||(trimmedInput.contains("howoldyou")))) {
						      setFlagsToFalse();
						      // getAge returns whole years since the fixed creation day passed in;
						      // 0 and 1 get their own wording, and any larger value is inserted as
						      // a number.
						      int age = getAge(2014,11,5);
						      if(age == 0) {
						    	  outputAkan = "pampanaaa";
						    	  outputEnglish = "I was created on November 5th, 2014. I'll be a year old in November";
						      }
						      else if (age == 1){
						    	  outputAkan = "";
						    	  outputEnglish = "I was created on November 5th, 2014, so I'm only a year old";
						      }
						      else {
						    	  outputAkan = "";
						    	  outputEnglish = "I was created on November 5th, 2014, so I'm "+age+" years old";
						      }
						      }
            else if(((trimmedInput.contains("doyoueat"))
                      ||(trimmedInput.contains("areyouhungry"))
                      ||(trimmedInput.contains("doueat"))
                      ||(trimmedInput.contains("youeat"))
                      ||(trimmedInput.contains("haveyoueaten"))
                      ||(trimmedInput.contains("areyouthirsty"))
                      ||(trimmedInput.contains("eatsome"))
                      ||(trimmedInput.contains("doyoudrink"))
                      ||(trimmedInput.contains("doudrink"))
                      ||(trimmedInput.contains("areyouangry"))
                      ||(trimmedInput.contains("ubore"))
                      ||(trimmedInput.equals("areyoucrazy"))
                      ||(trimmedInput.contains("areyouhorny"))
                      ||(trimmedInput.contains("areyoupissed"))
                      ||(trimmedInput.contains("areyoutired"))
                      ||(trimmedInput.contains("doyoufart"))
                      ||(trimmedInput.contains("areyouhuman"))
                      ||(trimmedInput.contains("youhuman"))
                      ||(trimmedInput.contains("areyouarobot"))
                      ||(trimmedInput.contains("woy3nipa"))
                      ||(trimmedInput.contains("areyouababy"))
                      ||(trimmedInput.contains("areyouaman"))
                      ||(trimmedInput.contains("doyoufart"))
                      ||(trimmedInput.contains("doyouhavesex"))                                            
                      ||(trimmedInput.contains("doyoushit"))                                            
                      ||(trimmedInput.contains("doyoubooze"))                      
                      ||(trimmedInput.contains("areyousingle"))                      
                      ||(trimmedInput.contains("areyoumarried")))) {
            setFlagsToFalse();
            outputAkan = "pampanaaa";
            // Personal and bodily questions share one reply that appends the user's name.
            outputEnglish = "I'm inhuman "+userName;
            }
           else if(((trimmedInput.contains("wanttosleep"))
                       ||(trimmedInput.contains("wanttorest"))
                       ||(trimmedInput.equals("sleep"))
                       ||(trimmedInput.equals("rest"))
                       ||(trimmedInput.contains("doyousleep"))
                       ||(trimmedInput.contains("gobed"))
                       ||(trimmedInput.contains("goandsleep"))
                       ||(trimmedInput.contains("sleeptight"))
                       ||(trimmedInput.contains("sleepwell"))
                       ||(trimmedInput.contains("yousleep"))
                       ||(trimmedInput.contains("yourest"))
                       ||(trimmedInput.contains("yousnore"))
                       ||(trimmedInput.contains("takeanap")))) {
             // "sleep" and "rest" only match as the whole line, while the longer phrases match
             // anywhere in it.
             setFlagsToFalse();
             outputAkan = "pampanaaa";
             outputEnglish = "I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
             }
            else if(((trimmedInput.contains("createdyou"))
            		  ||(trimmedInput.contains("developedyou"))
            		  ||(trimmedInput.contains("birthtoyou"))
            		  ||(trimmedInput.contains("madeyou"))
            		  ||(trimmedInput.contains("designedyou"))
                      ||(trimmedInput.contains("who'syour"))
                      ||(trimmedInput.contains("whoisyour"))
                      ||(trimmedInput.contains("yourparent"))
                      ||(trimmedInput.contains("yourfamily"))
                      ||(trimmedInput.contains("yourdeveloper"))
                      ||(trimmedInput.contains("yourcompany"))
                      ||(trimmedInput.contains("yourorigin"))
            		  ||(trimmedInput.contains("madeu"))
            		  ||(trimmedInput.contains("youmadein"))
            		  ||(trimmedInput.contains("createu"))
            		  ||(trimmedInput.equals("whocreatedu"))
            		  ||(trimmedInput.contains("wereyoucreated"))
            		  ||(trimmedInput.contains("canicreateyou"))
            		  ||(trimmedInput.contains("wereyoumade")))) {
            setFlagsToFalse();
            outputAkan = "pampanaaa";
            outputEnglish = "I was created by a developer named, SampleStudio on the 5th of November 2014. Would you like to follow him on twitter?";
            // Set after setFlagsToFalse so the next yes opens an external profile page; any reply
            // that clears the flags drops it.
            canFollowMe = true;
            }
            else if(((trimmedInput.contains("makeyou"))
            		  ||(trimmedInput.contains("makeu"))
            		  ||(trimmedInput.contains("hecreateyou"))
            		  ||(trimmedInput.contains("hemakeyou"))
            		  ||(trimmedInput.contains("hecreateu"))
            		  ||(trimmedInput.contains("whywereyoucreated"))
            		  ||(trimmedInput.contains("developyou"))
            		  ||(trimmedInput.contains("hemakeyou"))
            		  ||(trimmedInput.contains("whywereyoumade"))
            		  ||(trimmedInput.contains("samcreateyou"))
            		  ||(trimmedInput.contains("samdevelopyou"))                                  
            		  ||(trimmedInput.contains("sammakeyou"))                                  
            		  ||(trimmedInput.contains("doecreateyou"))                                  
            		  ||(trimmedInput.contains("doedevelopyou"))                                  
            		  ||(trimmedInput.contains("doemakeyou")))) {
           // Why-were-you-made questions, including any line containing "makeyou" or "makeu".
           setFlagsToFalse();
           outputAkan = "pampanaaa";
           outputEnglish = "For one reason only: to make your life easier, and more fun";
            }
            else if(((trimmedInput.contains("howoldami"))
            		  ||(trimmedInput.contains("whatsmyage"))
            		  ||(trimmedInput.contains("whoismy"))
            		  ||(trimmedInput.contains("whatismy"))
            		  ||(trimmedInput.contains("wheredoicome")))) {
            // The broad "whoismy" and "whatismy" prefixes catch questions like "what is my
            // favourite colour"; "what is my name" never gets here because the user-name branch
            // above matches it first.
            setFlagsToFalse();
            outputAkan = "pampanaaa";
            outputEnglish = "Hmm! I would have guessed if I were human. Unfortunately, I'm not";
            }
            else if(trimmedInput.contains("whocreatedme")) {
            setFlagsToFalse();
            outputAkan = "pampanaaa";
            outputEnglish = "I would ask that you address that question to someone more qualified to comment. Ideally, a human. It's all a mystery to me";
            }
            else if (trimmedInput.contains("whocreatedus")) {
            setFlagsToFalse();
            outputAkan = "pampanaaa";
            outputEnglish = "Sam the developer created me. But for you, I would ask that you address that question to someone more qualified to comment. Ideally, a human";
            }
            else if (trimmedInput.matches(digitsOnly)){
                        setFlagsToFalse();
                        outputAkan = "pampanaaa";
                        outputEnglish = "What do you want to do with this number?";
            }              
            else if ((canSpeak && trimmedInput.equals("shutup"))||
                     trimmedInput.equals("don'tspeak")||
                     trimmedInput.equals("dontspeak")||
                     trimmedInput.equals("donttalk")||
                     trimmedInput.equals("don'ttalk")) {
                          // Turns sound off for this session and stops current speech. Unlike
                          // setMute it does not write prefSpeak, so the stored setting comes back
                          // on the next launch.
                          setFlagsToFalse();
                          canSpeak = false;                                
                          mute.setImageResource(R.drawable.mute);
                          myTts.stop();
                          outputAkan = "pampanaaa";
                          outputEnglish = "Okay, I am quiet";
            }
            else if ((!canSpeak && trimmedInput.equals("talk"))||
                     trimmedInput.equals("speak")||
                     trimmedInput.equals("speakup")||
                     trimmedInput.equals("speaktome")||
                     trimmedInput.equals("volume")||
                     trimmedInput.equals("talktome")) {
                          // Turns sound on for the session and speaks the previous reply still in
                          // outputEnglish before the new confirmation replaces it; the new text is
                          // then handled by displayAndReadOutput like any other reply.
                          setFlagsToFalse();
                          canSpeak = true;                               
                          mute.setImageResource(R.drawable.sound);
                          myTts.speak(outputEnglish);
                          outputAkan = "pampanaaa";
                          outputEnglish = "Okay, I'm speaking";
            }
            else if(((trimmedInput.contains("bored"))
                      ||(trimmedInput.contains("sad"))
                      ||(trimmedInput.contains("complicated"))
                      ||(trimmedInput.contains("angry"))
                      ||(trimmedInput.contains("hate"))
                      ||(trimmedInput.contains("cheat"))
                      ||(trimmedInput.contains("lonely")))) {
            // Mood words matched as substrings anywhere in the line; four reply pairs picked by
            // nextInt(4).
            setFlagsToFalse();
            Random r = new Random();
					int i = r.nextInt(4);
					  switch (i) {
					   case 0:
						  outputAkan = userName+", \u025by\u025b me enigye. Akwaaba oh";
						  outputEnglish = "I'm sorry about that, "+userName+". How may I help you?";
					   break;
					   case 1:
				  		  outputAkan = "Me ma wo akwaaba, "+userName+". D\u025bn na wo p\u025b s\u025b wo y\u025b";
				  		  outputEnglish = "Would you like to listen to the radio? How can I be of assistance, "+userName+".?";
					   break;
					   case 2: 
						  outputAkan = userName+", ye hyia saa, \u025by\u025b enigye kortoo";
				    	  outputEnglish = "Maybe you could exercise or take a short nap";
					   break;
					   case 3: 
						  outputAkan = userName+", \u025by\u025b s\u025b woaba biom, D\u025bn na me ny\u025b ma wo?";
				    	  outputEnglish = "I can play some good music. Music is good for you soul";
				   }
             }
            else if(((trimmedInput.contains("amweak"))
                  ||(trimmedInput.contains("imweak"))
                  ||(trimmedInput.contains("i'mweak"))
                  ||(trimmedInput.contains("sick"))
                  ||(trimmedInput.contains("tired"))
                  ||(trimmedInput.contains("depress"))
                  ||(trimmedInput.contains("amill"))
                  ||(trimmedInput.contains("imill"))
                  ||(trimmedInput.contains("i'mill"))
                  ||(trimmedInput.contains("frail")))) {
            // Illness words; two replies picked by nextInt(2), both using the name.
            setFlagsToFalse();
            Random r = new Random();
            int i = r.nextInt(2);
            switch (i) {
            case 0:
                 outputAkan = userName+", \u025by\u025b me enigye. Akwaaba";
                 outputEnglish = "I can find a hospital near you";
             break;
            case 1:
                 outputAkan = "Me ma wo akwaaba, "+userName+". D\u025bn na wo p\u025b s\u025b wo y\u025b";
                 outputEnglish = "Maybe you could take a nap, "+userName;
             }
            }
            else if(((trimmedInput.contains("fart"))
                     ||(trimmedInput.contains("toilet"))
                     ||(trimmedInput.contains("shitting"))
                     ||(trimmedInput.contains("piss")))) {
            setFlagsToFalse();
            outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
            outputEnglish = "Unfortunately, I can't find a public toilet near you";
            }
            else if(((trimmedInput.contains("dying"))
                     ||(trimmedInput.contains("die"))
                     ||(trimmedInput.contains("cancer")))) {
            // Substring tests mean any word containing these letters triggers this reply, e.g.
            // "studied" contains "die".
            setFlagsToFalse();
            outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
            outputEnglish = userName+", I can find a hospital near you";
            }
            else if(((trimmedInput.contains("drug"))
                     ||(trimmedInput.contains("medicine")))) {
              setFlagsToFalse();
              outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
              outputEnglish = userName+", I can find a pharmacy near you";
              }
              else if(trimmedInput.contains("thirsty")) {
              setFlagsToFalse();
              outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
              outputEnglish = userName+", Maybe you could drink some water";
              }
              else if(((trimmedInput.contains("havesex"))
                       ||(trimmedInput.contains("horny"))
                       ||(trimmedInput.contains("vagina"))
                       ||(trimmedInput.contains("penis"))
                       ||(trimmedInput.contains("tongo"))
                       ||(trimmedInput.equals("tw3"))
                       ||(trimmedInput.equals("kote"))
                       ||(trimmedInput.equals("koti"))
                       ||(trimmedInput.contains("twe"))
                       ||(trimmedInput.contains("sex")))) {
              // Short words such as tw3, kote and koti count only as the whole line, while the
              // rest match anywhere.
              setFlagsToFalse();
              outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
              outputEnglish = userName+", I'm only a robot but I can call your partner";
              }
              else if(((trimmedInput.contains("gang"))
                       ||(trimmedInput.contains("gangster"))
                       ||(trimmedInput.contains("crime"))
                       ||(trimmedInput.contains("cartel"))                                            
                       ||(trimmedInput.contains("gun"))   
                       ||(trimmedInput.contains("gunshot"))                      
                       ||(trimmedInput.contains("shoot"))                                             
                       ||(trimmedInput.contains("die"))                                          
                       ||(trimmedInput.contains("kill"))             
                       ||(trimmedInput.contains("steal"))
                       ||(trimmedInput.contains("stole"))                      
                       ||(trimmedInput.contains("suicide"))                      
                       ||(trimmedInput.contains("weed"))                      
                       ||(trimmedInput.contains("marijuana"))                      
                       ||(trimmedInput.contains("cocaine"))                      
                       ||(trimmedInput.contains("heroine"))                      
                       ||(trimmedInput.contains("smoke"))                      
                       ||(trimmedInput.contains("criminal"))               
                       ||(trimmedInput.contains("thief"))
                       ||(trimmedInput.contains("thieves"))
                       ||(trimmedInput.contains("rape")))) {
              setFlagsToFalse();
              outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
              outputEnglish = "I can call a police station near you";
              }
              else if(((trimmedInput.contains("god"))
            		  ||(trimmedInput.contains("jesus"))
            		  ||(trimmedInput.contains("satan"))
            		  ||(trimmedInput.contains("demon"))
            		  ||(trimmedInput.contains("heaven"))                                    
            		  ||(trimmedInput.equals("hell"))                                    
            		  ||(trimmedInput.equals("christ"))      
            		  ||(trimmedInput.equals("pray"))              
            		  ||(trimmedInput.equals("supernatural"))                                    
            		  ||(trimmedInput.contains("spiritual"))                                    
            		  ||(trimmedInput.contains("bible"))                                    
            		  ||(trimmedInput.contains("quran"))                                    
            		  ||(trimmedInput.contains("allah"))                                    
            		  ||(trimmedInput.contains("pastor"))                                    
            		  ||(trimmedInput.contains("preach"))                                    
            		  ||(trimmedInput.contains("religio"))                                    
            		  ||(trimmedInput.contains("imam"))                                    
            		  ||(trimmedInput.contains("koran"))                                    
            		  ||(trimmedInput.contains("church"))                                    
            		  ||(trimmedInput.contains("mosque"))                                    
            		  ||(trimmedInput.contains("prophe"))                                    
            		  ||(trimmedInput.contains("spirits"))                                    
            		  ||(trimmedInput.contains("reverend"))                                    
            		  ||(trimmedInput.contains("bishop"))                                    
            		  ||(trimmedInput.contains("priest"))                                    
            		  ||(trimmedInput.contains("pope"))                                    
            		  ||(trimmedInput.contains("prayer"))                                    
            		  ||(trimmedInput.contains("christian")))) {
              setFlagsToFalse();
              Random r = new Random();
              // Six religion replies chosen by nextInt(6); most of them include the user's name.
              int i = r.nextInt(6);
              switch (i) {
              case 0:
                   outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
                   outputEnglish = "If only I had a simple answer for spiritual questions";
               break;
              case 1:
           	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
         	   outputEnglish = userName+", I wish i had some better answers on religion";
              break;
              case 2:
                   outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
                   outputEnglish = userName+", Humans have spiritualism. I have siliconism";
               break;
              case 3:
                   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = "It's all a mystery to me, "+userName;
               break;
              case 4:
            	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
              break;
              case 5:
            	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = userName+", My policy is the seperation of spirit and silicon";
              break;
              }
              }
            else if((trimmedInput.equals("hi")||trimmedInput.equals("hey"))||trimmedInput.equals("how")||trimmedInput.equals("hello")){
                         // Bare greetings match only as the entire line, so "hi there" becomes
                         // "hithere" and does not land here.
                         setFlagsToFalse();
                         outputAkan = "hey";
                         outputEnglish = "Hey, what's on your mind?";                        
                 }
            else if(((trimmedInput.contains("howareyou"))
                     ||(trimmedInput.contains("whatisup"))
                     ||(trimmedInput.contains("whatup"))                          
                     ||(trimmedInput.contains("how?"))                          
                     ||(trimmedInput.contains("3t3sen"))
                     ||(trimmedInput.contains("otesen"))
                     ||(trimmedInput.contains("oted3n"))
                     ||(trimmedInput.contains("ot3s3n"))                          
                     ||(trimmedInput.contains("what'sup"))
                     ||(trimmedInput.contains("whatsup"))
                     ||(trimmedInput.contains("howryou"))
                     ||(trimmedInput.contains("whatup")))) {
                          // Writes the prefCheckedOnParrot achievement flag and shows a toast on
                          // each match before replying.
                          PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefCheckedOnParrot", true).commit();
                          Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
                          setFlagsToFalse();
                          outputAkan = "pampanaaa";
                          outputEnglish = "I'm doing great, "+userName+". What's up with you?";
                     }
            else if((trimmedInput.contains("goodmorning"))||(trimmedInput.contains("goodday"))||
                     (trimmedInput.contains("goodafternoon"))||(trimmedInput.contains("goodevening"))||
                     (trimmedInput.contains("goodnight"))) {
                          // Writes prefGreetedParrot and shows a toast, then reads the hour afresh
                          // rather than reusing the value greet stored; the ranges and Akan
                          // wording repeat greet's, but before hour 23 the English reply ends with
                          // "How are you?" instead of a random phrase.
                          PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefGreetedParrot", true).commit();
                          Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
                          hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                          if(hourOfDay<12) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo akye. \u025b te s\u025bn?";
                                   }               
                                   hourEnglish = "Good morning";
                          }               
                          else if(hourOfDay<17) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo aha. \u025b te s\u025bn?";
                                   }
                                   hourEnglish = "Good afternoon";
                          }
                          else if(hourOfDay<23) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo adwo. \u025b te s\u025bn?";
                                   }                    
                                   hourEnglish = "Good evening";
                          }
                          else if(hourOfDay>=23) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Wo k\u0254 da anaa? Da yie, me di\u025b me nda";
                                   }
                                   hourEnglish = "Good night";
                                   
                          }
                          if(hourOfDay>=23){
                                   outputEnglish = hourEnglish+", "+userName+". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
                         }
                          else {
                                   outputEnglish = hourEnglish+", "+userName+". How are you?";
                     }
                          // Cleared at the end here, after the reply is built; nothing above in
                          // this branch reads the flags.
                          setFlagsToFalse();
                 }              
            else if(((trimmedInput.contains("doyoucomefrom"))
                       ||(trimmedInput.contains("wherefromyou"))
                       ||(trimmedInput.contains("whereareyou"))
                       ||(trimmedInput.contains("whatareyou"))
                       ||(trimmedInput.contains("whatryou"))
                       ||(trimmedInput.contains("whereyoufrom"))
                       ||(trimmedInput.contains("wherewereyouborn"))
                       ||(trimmedInput.contains("wherewereyoucreated"))
                       ||(trimmedInput.contains("whereyouhiding"))
                       ||(trimmedInput.contains("yourcountry"))
                       ||(trimmedInput.contains("yournationality"))
                       ||(trimmedInput.contains("yourstate"))
                       ||(trimmedInput.contains("didyoucomefrom")))) {
                   setFlagsToFalse();
                   outputAkan = "pampanaaa";
                   outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
            }
            else if(((trimmedInput.contains("whatisyourname"))
                     ||(trimmedInput.contains("yourname"))
                     ||(trimmedInput.contains("whoareyou"))
                     ||(trimmedInput.contains("yourrealname"))
                     ||(trimmedInput.contains("yourlastname"))
                     ||(trimmedInput.contains("yourfirstname"))
                     ||(trimmedInput.contains("yourfullname"))
                     ||(trimmedInput.contains("yoursurname"))
                     ||(trimmedInput.contains("whoisthis"))
                     ||(trimmedInput.contains("christianname"))
                     ||(trimmedInput.contains("urname")))) {
                   setFlagsToFalse();
                   outputAkan = "pampanaaa";
                   outputEnglish = "We are Talking Parrot and Talking Monkey. But you knew that already";
            }
            else if(((trimmedInput.contains("whoami"))
                     ||(trimmedInput.contains("what'smyname"))
                     ||(trimmedInput.contains("whatismyname"))
                     ||(trimmedInput.contains("myrealname"))
                     ||(trimmedInput.contains("mylastname"))
                     ||(trimmedInput.contains("myfirstname"))
                     ||(trimmedInput.contains("myfullname"))
                     ||(trimmedInput.contains("where'smyname"))
                     ||(trimmedInput.contains("whereismyname"))
                     ||(trimmedInput.contains("parentname"))
                     ||(trimmedInput.contains("parentsname"))
                     ||(trimmedInput.contains("christianname"))
                     ||(trimmedInput.contains("familyname"))
                     ||(trimmedInput.contains("mysurname")))) {
                   setFlagsToFalse();
                   outputAkan = "pampanaaa";
                   outputEnglish = "You are, " +userName+ ". But you can go to settings and change your name anytime";
            }
            else if(((trimmedInput.contains("thankyou"))
                     ||(trimmedInput.contains("thanks"))
                     ||(trimmedInput.equals("fine"))
                     ||(trimmedInput.contains("mfine"))
                     ||(trimmedInput.contains("gfine"))
                     ||(trimmedInput.equals("cool"))
                     ||(trimmedInput.contains("mcool"))
                     ||(trimmedInput.contains("gcool"))
                     ||(trimmedInput.equals("mokay"))
                     ||(trimmedInput.equals("mok"))
                     ||(trimmedInput.equals("3y3"))
                     ||(trimmedInput.equals("cool"))
                     ||(trimmedInput.equals("great"))
                     ||(trimmedInput.contains("mgreat"))
                     ||(trimmedInput.contains("ggreat"))
                     ||(trimmedInput.contains("mokay"))
                     ||(trimmedInput.contains("gokay"))
                     ||(trimmedInput.contains("gok"))
                     ||(trimmedInput.equals("good"))
                     ||(trimmedInput.equals("perfect"))
                     ||(trimmedInput.contains("mgood"))
                     ||(trimmedInput.contains("mperfect"))
                     ||(trimmedInput.contains("ggood"))
                     ||(trimmedInput.equals("gperfext"))
                     ||(trimmedInput.equals("well"))
                     ||(trimmedInput.contains("mwell"))
                     ||(trimmedInput.contains("gwell"))
                     ||(trimmedInput.equals("nice"))
                     ||(trimmedInput.equals("peace"))
                     ||(trimmedInput.equals("fair"))
                     ||(trimmedInput.equals("wonderful"))
                     ||(trimmedInput.equals("amazing"))
                     ||(trimmedInput.equals("happy"))
                     ||(trimmedInput.contains("mhappy"))
                     ||(trimmedInput.contains("ghappy"))
                     ||(trimmedInput.equals("excellent"))
                     ||(trimmedInput.contains("mexcellent"))
                     ||(trimmedInput.contains("gexcellent"))
                     ||(trimmedInput.equals("excited"))
                     ||(trimmedInput.contains("mexcited"))
                     ||(trimmedInput.contains("gexcited"))
                     ||(trimmedInput.contains("mexuberant"))
                     ||(trimmedInput.equals("exuberant"))
                     ||(trimmedInput.contains("gexuberant"))
                     ||(trimmedInput.equals("strong"))
                     ||(trimmedInput.contains("mstrong"))
                     ||(trimmedInput.contains("gstrong"))
                     ||(trimmedInput.equals("formidable"))
                     ||(trimmedInput.contains("mblessed"))
                     ||(trimmedInput.contains("gblessed"))
                     ||(trimmedInput.contains("gjoy"))
                     ||(trimmedInput.contains("gcrank"))
                     ||(trimmedInput.contains("ggenial"))
                     ||(trimmedInput.equals("blessed"))
                     ||(trimmedInput.equals("joy"))
                     ||(trimmedInput.contains("mjoy"))
                     ||(trimmedInput.equals("powerful"))
                     ||(trimmedInput.contains("gsexy"))
                     ||(trimmedInput.contains("mcrank"))
                     ||(trimmedInput.equals("genial"))
                     ||(trimmedInput.contains("mgenial"))
                     ||(trimmedInput.equals("sexy"))
                     ||(trimmedInput.contains("gsatisf"))
                     ||(trimmedInput.contains("msexy"))
                     ||(trimmedInput.equals("satisf"))
                     ||(trimmedInput.contains("msatisf"))
                     ||(trimmedInput.contains("mhot"))
                     ||(trimmedInput.equals("hot"))
                     ||(trimmedInput.contains("ghot"))
                     ||(trimmedInput.contains("mking"))
                     ||(trimmedInput.equals("king"))
                     ||(trimmedInput.contains("gkind"))
                     ||(trimmedInput.contains("mloved"))
                     ||(trimmedInput.equals("loved"))
                     ||(trimmedInput.contains("gloved"))
                     ||(trimmedInput.contains("mfree"))
                     ||(trimmedInput.equals("free"))
                     ||(trimmedInput.contains("gfree"))
                     ||(trimmedInput.contains("malive"))
                     ||(trimmedInput.equals("alive"))
                     ||(trimmedInput.contains("galive"))
                     ||(trimmedInput.contains("mkicking"))
                     ||(trimmedInput.equals("kicking"))
                     ||(trimmedInput.contains("galive"))
                     ||(trimmedInput.contains("mhigh"))
                     ||(trimmedInput.equals("high"))
                     ||(trimmedInput.contains("ghigh"))
                     ||(trimmedInput.contains("meating"))
                     ||(trimmedInput.contains("geating"))
                     ||(trimmedInput.contains("mdrinking"))
                     ||(trimmedInput.contains("gdrinking"))
                     ||(trimmedInput.contains("finemorning"))
                     ||(trimmedInput.contains("fineafternoon"))
                     ||(trimmedInput.contains("fineevening"))
                     ||(trimmedInput.equals("morning"))
                     ||(trimmedInput.equals("afternoon"))
                     ||(trimmedInput.contains("evening")))) {
              setFlagsToFalse();
              Random r = new Random();
              int i = r.nextInt(4);
              switch (i) {
              case 0:
                   outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba, "+userName;
                   outputEnglish = "Glad to hear it, "+userName;
               break;
              case 1:
                   outputAkan = "Me ma wo akwaaba, "+userName+". D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = "Welcome back. What would you like to do?";
               break;
              case 2:
                   outputAkan = userName+", Ayekoo, ye hyia saa a, \u025by\u025b enigye kortoo";
                   outputEnglish = "I'm so glad you're back, "+userName+". There was no one to talk to.";
               break;
              case 3:
                   outputAkan = userName+", \u025by\u025b s\u025b woaba biom, D\u025bn na me ny\u025b ma wo?";
                   outputEnglish = "Great, "+userName+". What can I do for you?";
              }
              }
            else if(((trimmedInput.contains("bored"))
                      ||(trimmedInput.contains("sad"))
                      ||(trimmedInput.equals("complicated"))
                      ||(trimmedInput.contains("angry"))
                      ||(trimmedInput.contains("hate"))
                      ||(trimmedInput.equals("cheat")))) {
            setFlagsToFalse();
            Random r = new Random();
					int i = r.nextInt(4);
					  switch (i) {
					   case 0:
						  outputAkan = userName+", \u025by\u025b me enigye. Akwaaba oh";
						  outputEnglish = "I'm sorry about that, "+userName+". How may I help you?";
					   break;
					   case 1:
				  		  outputAkan = "Me ma wo akwaaba, "+userName+". D\u025bn na wo p\u025b s\u025b wo y\u025b";
				  		  outputEnglish = "Would you like to listen to the radio? How can I be of assistance, "+userName+".?";
					   break;
					   case 2: 
						  outputAkan = userName+", ye hyia saa, \u025by\u025b enigye kortoo";
				    	  outputEnglish = "Maybe you could exercise or take a short nap";
					   break;
					   case 3: 
						  outputAkan = userName+", \u025by\u025b s\u025b woaba biom, D\u025bn na me ny\u025b ma wo?";
				    	  outputEnglish = "I can play some good music. Music is good for you soul";
				   }
             }
            else if(((trimmedInput.contains("amweak"))
                  ||(trimmedInput.contains("imweak"))
                  ||(trimmedInput.contains("i'mweak"))
                  ||(trimmedInput.contains("sick"))
                  ||(trimmedInput.contains("tired"))
                  ||(trimmedInput.contains("depress"))
                  ||(trimmedInput.contains("amill"))
                  ||(trimmedInput.contains("imill"))
                  ||(trimmedInput.contains("i'mill"))
                  ||(trimmedInput.contains("frail")))) {
            setFlagsToFalse();
            Random r = new Random();
            int i = r.nextInt(2);
            switch (i) {
            case 0:
                 outputAkan = userName+", \u025by\u025b me enigye. Akwaaba";
                 outputEnglish = "hospital near you";
             break;
            case 1:
                 outputAkan = "Me ma wo akwaaba, "+userName+". D\u025bn na wo p\u025b s\u025b wo y\u025b";
                 outputEnglish = "Maybe you could take a nap, "+userName;
             }
            }
            else if(((trimmedInput.contains("fart"))
                     ||(trimmedInput.contains("toilet"))
                     ||(trimmedInput.contains("shitting"))
                     ||(trimmedInput.contains("piss")))) {
            setFlagsToFalse();
            outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
            outputEnglish = "Unfortunately, I can't find a public toilet near you";
            }
            else if(((trimmedInput.contains("dying"))
                     ||(trimmedInput.contains("die"))
                     ||(trimmedInput.contains("cancer")))) {
            setFlagsToFalse();
            outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
            outputEnglish = userName+", I can find a hospital near you";
            }
            else if(((trimmedInput.contains("drug"))
                     ||(trimmedInput.contains("medicine")))) {
              setFlagsToFalse();
              outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
              outputEnglish = userName+", I can find a pharmacy near you";
              }
              else if(trimmedInput.contains("thirsty")) {
              setFlagsToFalse();
              outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
              outputEnglish = userName+", Maybe you could drink some water";
              }
              else if(((trimmedInput.contains("havesex"))
                       ||(trimmedInput.contains("horny"))
                       ||(trimmedInput.contains("vagina"))
                       ||(trimmedInput.contains("penis"))
                       ||(trimmedInput.contains("tongo"))
                       ||(trimmedInput.equals("tw3"))
                       ||(trimmedInput.equals("kote"))
                       ||(trimmedInput.equals("koti"))
                       ||(trimmedInput.contains("twe"))
                       ||(trimmedInput.contains("sex")))) {
              setFlagsToFalse();
              outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
              outputEnglish = userName+", I'm only a robot but I can call your partner";
              }
              else if(((trimmedInput.contains("gang"))
                       ||(trimmedInput.contains("gangster"))
                       ||(trimmedInput.contains("crime"))
                       ||(trimmedInput.contains("cartel"))                                            
                       ||(trimmedInput.contains("gun"))   
                       ||(trimmedInput.contains("gunshot"))                      
                       ||(trimmedInput.contains("shoot"))                                             
                       ||(trimmedInput.contains("die"))                                          
                       ||(trimmedInput.contains("kill"))             
                       ||(trimmedInput.contains("steal"))
                       ||(trimmedInput.contains("stole"))                      
                       ||(trimmedInput.contains("suicide"))                      
                       ||(trimmedInput.contains("weed"))                      
                       ||(trimmedInput.contains("marijuana"))                      
                       ||(trimmedInput.contains("cocaine"))                      
                       ||(trimmedInput.contains("heroine"))                      
                       ||(trimmedInput.contains("smoke"))                      
                       ||(trimmedInput.contains("criminal"))               
                       ||(trimmedInput.contains("thief"))
                       ||(trimmedInput.contains("thieves"))
                       ||(trimmedInput.contains("rape")))) {
              setFlagsToFalse();
              outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
              outputEnglish = "I can call a police station near you";
              }
              else if(((trimmedInput.contains("god"))
            		  ||(trimmedInput.contains("jesus"))
            		  ||(trimmedInput.contains("satan"))
            		  ||(trimmedInput.contains("demon"))
            		  ||(trimmedInput.contains("heaven"))                                    
            		  ||(trimmedInput.equals("hell"))                                    
            		  ||(trimmedInput.equals("christ"))      
            		  ||(trimmedInput.equals("pray"))              
            		  ||(trimmedInput.equals("supernatural"))                                    
            		  ||(trimmedInput.contains("spiritual"))                                    
            		  ||(trimmedInput.contains("bible"))                                    
            		  ||(trimmedInput.contains("quran"))                                    
            		  ||(trimmedInput.contains("allah"))                                    
            		  ||(trimmedInput.contains("pastor"))                                    
            		  ||(trimmedInput.contains("preach"))                                    
            		  ||(trimmedInput.contains("religio"))                                    
            		  ||(trimmedInput.contains("imam"))                                    
            		  ||(trimmedInput.contains("koran"))                                    
            		  ||(trimmedInput.contains("church"))                                    
            		  ||(trimmedInput.contains("mosque"))                                    
            		  ||(trimmedInput.contains("prophe"))                                    
            		  ||(trimmedInput.contains("spirits"))                                    
            		  ||(trimmedInput.contains("reverend"))                                    
            		  ||(trimmedInput.contains("bishop"))                                    
            		  ||(trimmedInput.contains("priest"))                                    
            		  ||(trimmedInput.contains("pope"))                                    
            		  ||(trimmedInput.contains("prayer"))                                    
            		  ||(trimmedInput.contains("christian")))) {
              setFlagsToFalse();
              Random r = new Random();
              int i = r.nextInt(6);
              switch (i) {
              case 0:
                   outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
                   outputEnglish = "If only I had a simple answer for spiritual questions";
               break;
              case 1:
           	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
         	   outputEnglish = userName+", I wish i had some better answers on religion";
              break;
              case 2:
                   outputAkan = "Yoo! \u025by\u025b me enigye. Akwaaba oh";
                   outputEnglish = userName+", Humans have spiritualism. I have siliconism";
               break;
              case 3:
                   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = "It's all a mystery to me, "+userName;
               break;
              case 4:
            	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
              break;
              case 5:
            	   outputAkan = "Me ma wo akwaaba. D\u025bn na wo p\u025b s\u025b wo y\u025b";
                   outputEnglish = userName+", My policy is the seperation of spirit and silicon";
              break;
              }
              }
            else if((trimmedInput.equals("hi")||trimmedInput.equals("hey"))||trimmedInput.equals("how")||trimmedInput.equals("hello")){
                         setFlagsToFalse();
                         outputAkan = "hey";
                         outputEnglish = "Hey, what's on your mind?";                        
                 }
            else if(((trimmedInput.contains("howareyou"))
                     ||(trimmedInput.contains("whatisup"))
                     ||(trimmedInput.contains("whatup"))                          
                     ||(trimmedInput.contains("how?"))                          
                     ||(trimmedInput.contains("3t3sen"))
                     ||(trimmedInput.contains("otesen"))
                     ||(trimmedInput.contains("oted3n"))
                     ||(trimmedInput.contains("ot3s3n"))                          
                     ||(trimmedInput.contains("what'sup"))
                     ||(trimmedInput.contains("whatsup"))
                     ||(trimmedInput.contains("howryou"))
                     ||(trimmedInput.contains("whatup")))) {
                          setFlagsToFalse();
                          outputAkan = "pampanaaa";
                          outputEnglish = "I'm doing great, "+userName+". What's up with you?";
                     }
            else if((trimmedInput.contains("goodmorning"))||(trimmedInput.contains("goodday"))||
                     (trimmedInput.contains("goodafternoon"))||(trimmedInput.contains("goodevening"))||
                     (trimmedInput.contains("goodnight"))) {
                          if(hourOfDay<12) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo akye. \u025b te s\u025bn?";
                                   }               
                                   hourEnglish = "Good morning";
                          }               
                          else if(hourOfDay<17) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo aha. \u025b te s\u025bn?";
                                   }
                                   hourEnglish = "Good afternoon";
                          }
                          else if(hourOfDay<23) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Me ma wo adwo. \u025b te s\u025bn?";
                                   }                    
                                   hourEnglish = "Good evening";
                          }
                          else if(hourOfDay>=23) {
                                   if(userName.equals("")) {
                                         outputAkan = "Me y\u0254nko pa, \u025b te s\u025bn? Y\u025b fr\u025b me Kofi. Y\u025b fr\u025b wo s\u025bn?";
                                   }
                                   else {
                                         outputAkan = "Wo k\u0254 da anaa? Da yie, me di\u025b me nda";
                                   }
                                   hourEnglish = "Good night";
                                   
                          }
                          if(hourOfDay>=23){
                                   outputEnglish = hourEnglish+", "+userName+". I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
                         }
                          else {
                                   outputEnglish = hourEnglish+", "+userName+". How are you?";
                     }
                          setFlagsToFalse();
                 }              
            else if(((trimmedInput.contains("yes"))
                     ||(trimmedInput.contains("ok"))
                     ||(trimmedInput.contains("yeah"))
                     ||(trimmedInput.contains("okay"))
                     ||(trimmedInput.equals("yoo"))                     
                     ||(trimmedInput.equals("aai")))) {
                          // Confirms a pending rating or follow suggestion
                          if(canRateApp) {
                              // Rating offer accepted: thanks, then opens the app's store page
                              // through ACTION_VIEW; startActivity needs an installed app that
                              // handles that link.
                              outputAkan = "Medaase, "+userName;
                              outputEnglish = "Thank you, "+userName;                        
                              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belrevex.parrotvsmonkey")));
                          }
                          else if (canFollowMe) {
                              outputAkan = "Yoo";
                              outputEnglish = "Alright!";
                              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/_samdev")));
                          }
                          else {
                              // With no pending offer, a yes just gets an acknowledgement.
                              outputAkan = "Yoo";
                              outputEnglish = "Okay";
                          }
                          // Flags are cleared after use so the same offer cannot be triggered by a
                          // second yes.
                          setFlagsToFalse();
                     }
            else if(((trimmedInput.contains("daabi"))
                     ||(trimmedInput.contains("no"))
                     ||(trimmedInput.contains("nay"))
                     ||(trimmedInput.contains("never"))
                     ||(trimmedInput.contains("notatall")))){
                          // Negatives decline any offer by clearing the flags. Substring tests
                          // mean "nope" lands here, and a line holding both a yes and a no word,
                          // such as "yes or no", goes to the yes branch above, which is tested
                          // first.
                          setFlagsToFalse();
                          outputAkan = "Yoo";
                          outputEnglish = "Okay";
                     }
            else if (trimmedInput.equals("really")||(trimmedInput.equals("really?"))) {
                          setFlagsToFalse();
                          outputAkan = "Yiw";
                          outputEnglish = "Yes";
                     }
            				
            else if(((trimmedInput.contains("goodbye"))
                     ||(trimmedInput.equals("bye"))
                     ||(trimmedInput.contains("bye kofi"))
                     ||(trimmedInput.contains("bye,"))
                     ||(trimmedInput.contains("bye my"))                                   
                     ||(trimmedInput.contains("ok bye"))                                   
                     ||(trimmedInput.contains(", bye"))                                   
                     ||(trimmedInput.contains("bye,"))                                   
                     ||(trimmedInput.contains("good bye"))
                     ||(trimmedInput.contains("bye bye"))
                     ||(trimmedInput.contains("go away"))
                     ||(trimmedInput.contains("talk to you later"))
                     ||(trimmedInput.contains("byebye")))) {
                          // Writes the prefIsBidFarewell flag and shows a toast, then says goodbye
                          // with the name and closes the screen.
                          PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefIsBidFarewell", true).commit();
                          Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
                          setFlagsToFalse();
                          outputAkan = "Nye Nyame nk\u2026\u00ee";
                          outputEnglish = "Bye, "+userName;
                          // finish does not end this method, so control still continues to
                          // displayAndReadOutput with the farewell.
                          finish();
                     }             
                         
                         else {
                              
                              // Fallback when no list matched: the English reply becomes a fact
                              // from Facts.GetFact, prefixed with "Did you know that, ".
                              outputEnglish = "Did you know that, "+Facts.GetFact();
                         }  
                    }                          
            		else {
            				setFlagsToFalse();
            				// Name-statement path for a known user. Here whitespace is collapsed
            				// to single spaces instead of removed, so the \b word-boundary
            				// patterns below can find the phrases to cut out.
            				trimmedInput = input.trim().replaceAll("\\s+", " ").toLowerCase(Locale.getDefault());
	                        // Each filler phrase is removed as a whole-word sequence, in order.
	                        // For "My name is Kofi please": lower-cased to "my name is kofi
	                        // please", the first removal leaves " kofi please", the please removal
	                        // leaves " kofi ", and the trim below gives "kofi".
	                        if (trimmedInput.contains("my name is")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bmy name is\\b", "");
	                        }
	                                    
	                        if (trimmedInput.contains("is my name")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bis my name\\b", "");
	                        }
	                        if (trimmedInput.contains("surely")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bsurely\\b", "");
	                        }
	                        if (trimmedInput.contains("sure")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bsure\\b", "");
	                        }
	                        if (trimmedInput.contains("for")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bfor\\b", "");
	                        }
	                        if (trimmedInput.contains("i'm called")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bi'm called\\b", "");
	                        }
	                        if (trimmedInput.contains("i am called")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bi am called\\b", "");
	                        }
	                        if (trimmedInput.contains("im called")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bim called\\b", "");
	                        }
	                        if (trimmedInput.contains("i'm known as")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bi'm known as\\b", "");
	                        }
	                        if (trimmedInput.contains("please")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bplease\\b", "");
	                        }
	                        // Because you, can, for and ok are dropped as whole words, a name made
	                        // of such words would shrink; "ok" inside a longer word stays, since
	                        // \b must match on both sides.
	                        if (trimmedInput.contains("you")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\byou\\b", "");
	                        }
	                        if (trimmedInput.contains("can")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bcan\\b", "");
	                        }
	                        if (trimmedInput.contains("call me")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bcall me\\b", "");
	                        }
	                        if (trimmedInput.contains("it is")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bit is\\b", "");
	                        }
	                        if (trimmedInput.contains("it's")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bit's\\b", "");
	                        }
	                        if (trimmedInput.contains("okay")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bokay\\b", "");
	                        }
	                        if (trimmedInput.contains("ok")) {                
	                            trimmedInput = trimmedInput.replaceAll("\\bok\\b", "");
	                        }
	                        // Nothing left after stripping: the reply repeats the current name
	                        // instead of changing it.
	                        if(trimmedInput.equals("")) {
	                        	outputEnglish = "You are, " +userName+ ". But you can go to settings and change your name anytime";
	                        }
	                        else {
	                        	// Only the first letter is raised and the rest stays lower-case
	                        	// from the earlier step, so "kofi mensah" is stored as "Kofi
	                        	// mensah".
	                        	userName = Capitalize(trimmedInput.trim());
	                            
	                            String greet = "Pleased to meet you, ";
	            				Random r = new Random();
	            				// Two openings chosen by nextInt(2).
	            				int i = r.nextInt(2);
	            				
	            				  switch (i) {
	            				   case 0:
	            					  greet = "Pleased to meet you, ";
	            				   break;
	            				   case 1:
	            					  greet = "Pleasure to make your acquaintance, ";
	            				   break;					   
	            				  }
	            				  
		                            outputEnglish = greet+ userName +". What would you like to do?";                             
		                            // Saved at once with commit so the new name is what greet
		                            // reads on the next launch.
		                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		                            SharedPreferences.Editor edit = sharedPrefs.edit(); 
		                   	    	edit.putString("prefUserName", Capitalize(userName));
		                   	    	edit.commit();
	                		
	                }
            	}
        }
        	
            else {
            			setFlagsToFalse();    
            		    if (trimmedInput.contains("y3 fr3 me")) {                
            		    	trimmedInput = trimmedInput.replace("y3 fr3 me", "");
            		    }
            		    if (trimmedInput.contains("y3 fr3 mi")) {                
            		    	trimmedInput = trimmedInput.replace("y3 fr3 mi", "");
            		    }
            		    if (trimmedInput.contains("my name is")) {                
            		    	trimmedInput = trimmedInput.replace("my name is", "");
            		    	
            		    }
            		    if (trimmedInput.contains("is my name")) {                
                            trimmedInput = trimmedInput.replace("is my name", "");
                        }
                        if (ExactMatch(trimmedInput,"surely")) {                
                            trimmedInput = trimmedInput.replace("surely", "");
                        }
                        if (ExactMatch(trimmedInput,"sure")) {                
                            trimmedInput = trimmedInput.replace("sure", "");
                        }
                        if (ExactMatch(trimmedInput,"for")) {                
                            trimmedInput = trimmedInput.replace("for", "");                                    
                        }
                        if (ExactMatch(trimmedInput,"i'm called")) {                
                            trimmedInput = trimmedInput.replace("i'm  called", "");
                        }
                        if (ExactMatch(trimmedInput,"i am called")) {                
                            trimmedInput = trimmedInput.replace("i am  called", "");                
                        }
                        if (ExactMatch(trimmedInput,"im called")) {                
                            trimmedInput = trimmedInput.replace("im  called", "");                
                        }
                        if (ExactMatch(trimmedInput,"i'm known as")) {                
                            trimmedInput = trimmedInput.replace("i'm known as", "");
                        }
                        if (ExactMatch(trimmedInput,"please")) {                
                            trimmedInput = trimmedInput.replace("please", "");
                        }
                        if (ExactMatch(trimmedInput,"you")) {                
                            trimmedInput = trimmedInput.replace("you", "");
                        }
                        if (ExactMatch(trimmedInput,"can")) {                
                            trimmedInput = trimmedInput.replace("can", "");
                        }
                        if (ExactMatch(trimmedInput,"call me")) {                
                            trimmedInput = trimmedInput.replace("call me", "");
                        }
                        if (ExactMatch(trimmedInput,"it is")) {               
                            trimmedInput = trimmedInput.replace("it is", "");
                        }
                        if (ExactMatch(trimmedInput,"it's")) {                
                            trimmedInput = trimmedInput.replace("it's", "");
                        }
                        if (ExactMatch(trimmedInput,"okay")) {                
                            trimmedInput = trimmedInput.replace("okay", "");
                        }
                        if (ExactMatch(trimmedInput,"ok")) {                
                            trimmedInput = trimmedInput.replace("ok", "");
                        }
                        if(trimmedInput.equals("")) {
                        	outputAkan = "Y\u2026\u00f5 fr\u2026\u00f5 wo, "+ userName+". Wo b\u2026\u00f5 tumi asesa wo din \u2026\u00f5w\u2026\u00ee s\u2026\u00f5ttins";
                        	outputEnglish = "You are, " +userName+ ". But you can go to settings and change your name anytime";
                        }
                        else {
                        	userName = Capitalize(trimmedInput.trim());                                      
                            outputAkan = userName+", \u2026\u00f5y\u2026\u00f5 me enigye s\u2026\u00f5 me hyia wo. D\u2026\u00f5n na wo p\u2026\u00f5 s\u2026\u00f5 wo y\u2026\u00f5?";
                            
                            String greet = "Pleased to meet you, ";
    	    				Random r = new Random();
    	    				int i = r.nextInt(2);
    	    				
    	    				  switch (i) {
    	    				   case 0:
    	    					  greet = "Pleased to meet you, ";
    	    				   break;
    	    				   case 1:
    	    					  greet = "Pleasure to make your acquaintance, ";
    	    				   break;					   
    	    				  }
    	    				  
                            
                            outputEnglish = greet+ userName +". What would you like to do?";                            
   		                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   		                    SharedPreferences.Editor edit = sharedPrefs.edit(); 
   		                    edit.putString("prefUserName", Capitalize(userName));                   	    	
   		                    edit.commit();
   			                       
                     if(!userName.equals("")||!userName.equals("abokyi")) {
                       PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefUsernameSet", true).commit();
                       Toast.makeText(this, "New achievement unlocked : Parrot and Monkey know your name", Toast.LENGTH_LONG).show();
                           }
                      }
            }
    }
 
 else {
        // Capture-path profanity check: same rebukes and early return as the known-user check,
        // with a slightly longer word list.
        if ( trimmedInput.equals("fuckyou")||trimmedInput.contains("fuck")||trimmedInput.contains("f**k")||trimmedInput.contains("p****")||trimmedInput.contains("pussy")||trimmedInput.contains("f***")||trimmedInput.contains("shit")||ExactMatch(input.toLowerCase(Locale.getDefault()),"ass(hole)?")||trimmedInput.contains("nigger")||trimmedInput.contains("abodam")||trimmedInput.contains("kwasia")||trimmedInput.contains("fool")||trimmedInput.contains("rape")||trimmedInput.contains("whack off")||trimmedInput.contains("masturbate")||trimmedInput.contains("abowa")||trimmedInput.contains("stupid")||trimmedInput.contains("djimi")||trimmedInput.contains("pissof")||(trimmedInput.contains("youmonkey"))||(trimmedInput.contains("youamonkey"))||(trimmedInput.contains("youareamonkey"))) {
      	 	setFlagsToFalse();
      	 	
      	 	Random r = new Random();
				int i = r.nextInt(3);
				
				  switch (i) {
				   case 0:
					  outputAkan = "Kasa weyi \u025bnfata wo. \u025bnfata s\u025b wo gyae ka";
					  outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
				   break;
				   case 1:
					  outputAkan = "\u025by\u025b me ahombo s\u025b wo ka ns\u025bm fo weyi akyer\u025b me";
					  outputEnglish = "I can't believe you just said that to me.";
				   break;
				   case 2:
					  outputAkan = "Gyae kasafua weyi ka";
					  outputEnglish = "Don't be so nasty.";	
				  }
      		      displayAndReadOutput();
      		      return;
      	    }
        
        else {
            // Works on the lower-cased input with spaces kept, so the \b patterns can find whole
            // words; trimmedInput is rebuilt without spaces after each removal for the yes/no
            // checks below.
            String yourInput = input.toLowerCase(Locale.getDefault());
            // For "My name is Kofi": the removal leaves " kofi", delfirstSpace drops the single
            // leading space giving "kofi", and trimmedInput becomes "kofi".
            if (yourInput.contains("my name is")) {
            	yourInput = yourInput.replaceAll("\\bmy name is\\b", "");
            	yourInput = delfirstSpace(yourInput);
            	trimmedInput = yourInput.trim().replaceAll("\\s+", "");
            }
                if (yourInput.contains("my name")) {                
                    yourInput = yourInput.replaceAll("\\bmy name\\b", "");
                    yourInput = delfirstSpace(yourInput);
                    trimmedInput = yourInput.trim().replaceAll("\\s+", "");
                }
                // contains is only a quick pre-check; the regex needs whole words. In "kofi amoah"
                // the text "i am" appears, yet \bi am\b finds no boundary between f and i, so the
                // name is left intact.
                if (yourInput.contains("i am")) {                
                    yourInput = yourInput.replaceAll("\\bi am\\b", "");
                    yourInput = delfirstSpace(yourInput);
                    trimmedInput = yourInput.trim().replaceAll("\\s+", "");
                }
                if (yourInput.contains("call me")) {
                	yourInput = yourInput.replaceAll("\\bcall me\\b", "");
                    yourInput = delfirstSpace(yourInput);
                    trimmedInput = yourInput.trim().replaceAll("\\s+", "");
                }              
                if (yourInput.contains("it is")) {                
                	yourInput = yourInput.replaceAll("\\bit is\\b", "");
                    yourInput = delfirstSpace(yourInput);
                    trimmedInput = yourInput.trim().replaceAll("\\s+", "");
                }
                if (yourInput.contains("it'")) {                
                	yourInput = yourInput.replaceAll("\\bit's\\b", "");
                    yourInput = delfirstSpace(yourInput);
                    trimmedInput = yourInput.trim().replaceAll("\\s+", "");
                }
                // Proposal step: a candidate name is read from this line.
                if(canConfirmUserName){
                    // A bare answer word while no candidate is pending returns at once with no
                    // reply, leaving the previous reply on screen and the step unchanged.
                    if(trimmedInput.equals("yes")||trimmedInput.equals("yeah")||trimmedInput.equals("no")||trimmedInput.equals("ok")||trimmedInput.equals("okay")||trimmedInput.equals("yup")||trimmedInput.equals("mynameisnot")||trimmedInput.equals("yep")||trimmedInput.equals("yoo")||(trimmedInput.contains("daabi"))||trimmedInput.equals("aai")||trimmedInput.equals("hai")){                                               
                         return;
                    }
                    else {                                    
                         // The candidate keeps its inner spacing and gets only its first letter
                         // raised.
                         tempUserName =  Capitalize(yourInput.trim());                                  
                         // Length is counted on the space-free text; twenty or more characters
                         // gets the long-name wording.
                         if(trimmedInput.length()>=20) {
                              outputAkan = "Hehe! Din weyi wa. Yoo! me fr\u025b wo \""+tempUserName+"\" Wo p\u025b no saa?";
                              outputEnglish = "Haha! What a long name. I'll call you \""+tempUserName+"\" then. Are you OK with that?";
                        }
                        else {
                             outputAkan = "Yoo! m\u025b fr\u025b wo \""+tempUserName+"\" Wo p\u025b no saa?";
                             outputEnglish = "Okay, I'll call you \""+tempUserName+"\" then. Are you OK with that?";                                       
                        }                  
                        // The next line is now read as a confirmation.
                        canConfirmUserName = false;                                                                              
                    }
                }
                else if(!canConfirmUserName){
                    // Confirmation step; the first four tests are substring tests, so "yes please"
                    // or "okay then" accept the candidate.
                    if(trimmedInput.contains("yes")||trimmedInput.contains("ok")||trimmedInput.contains("yeah")||trimmedInput.contains("okay")||trimmedInput.equals("yup")||trimmedInput.equals("yep")){                                    
                         // Accepting copies the candidate into userName and saves it, so the next
                         // line takes the known-user path.
                         userName = tempUserName;                   
                         SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                         SharedPreferences.Editor edit = sharedPrefs.edit();
                         edit.putString("prefUserName", userName);
                         edit.commit();
                         outputAkan = userName+", \u025by\u025b me enigye s\u025b me hyia wo. D\u025bn na wo p\u025b s\u025b wo y\u025b?";
                         outputEnglish = "Pleased to meet you, "+ userName+ ". What would you like to do?";
                         
                         // Marks the prefUsernameSet achievement and announces it with a toast.
                         PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefUsernameSet", true).commit();
                                   Toast.makeText(this, "New achievement unlocked : Parrot and Monkey know your name", Toast.LENGTH_LONG).show();
                    }
                    else {                    
                         // Any other answer asks again and returns to the proposal step, so the
                         // next line becomes a fresh candidate.
                         outputAkan = "Saa? Nti y\u025b fr\u025b wo s\u025bn?";
                         outputEnglish = "Okay! what would you like me to call you?";
                         canConfirmUserName = true;
                    }
            }
        }
	}
        // Single display point for all branches that did not return early.
        displayAndReadOutput();
   }
 
/**
 * Clears both pending offers. canRateApp and canFollowMe are set only by the branches that ask a
 * yes/no question, right after calling this, and are read by the yes branch, so any following
 * reply that calls this drops the offer.
 */
private void setFlagsToFalse(){
    canRateApp = false;
    canFollowMe= false;
 }
 
 /**
  * Removes at most one leading space: "  kofi" becomes " kofi", an empty string is returned
  * unchanged, and other leading whitespace such as a tab is kept.
  */
 private String delfirstSpace(String str) {
    if(str.isEmpty()) {
       return str;
    }
    String replacementString = str;
    String firstElement = Character.toString(str.charAt(0)); 
    
    if(firstElement.equals(" ")) {
	   StringBuilder sb = new StringBuilder(str);
	   sb.deleteCharAt(0);
	   replacementString = sb.toString();
	   }
    return replacementString;
}
 
    /**
     * Raises only the first character and leaves the rest as given: "kofi mensah" becomes "Kofi
     * mensah". Empty input is returned as is; a null argument throws NullPointerException from
     * isEmpty.
     */
    public static String Capitalize(String badString )
    {
        if (badString.isEmpty()) {
            return badString;
        }
        return Character.toUpperCase(badString.charAt(0)) + badString.substring(1);
    }

    // Fires when the recognizer is ready for speech
	@Override
	public void processAsrReadyForSpeech() {
		// Recognizer callback for when it is ready for audio: switches the button to the listening
		// look.
		changeButtonAppearanceToListen();		
	}
	
	/**
	 * Listening look: shows the kofiMode label and keeps the button disabled while audio is
	 * captured.
	 */
	private void changeButtonAppearanceToListen(){
		kofiMode.setVisibility(View.VISIBLE);
		speak.setEnabled(false);
		speak.setImageResource(R.drawable.mic_listen);
	}
	
	/**
	 * Pressed look set on tap, before the recognizer reports ready; the button is disabled so
	 * repeated taps are ignored.
	 */
	private void changeButtonAppearanceToClicked(){
		speak.setEnabled(false);
		speak.setImageResource(R.drawable.mic_clicked);
	}
	
	/**
	 * Clears any drawable around the reply text and shows the figure again, the same reset
	 * processInput does.
	 */
	private void restoreViews(){				
		kofiOutput.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
		kofiIv.setVisibility(View.VISIBLE);		
	}
	
	@Override
	public void processAsrError(int errorCode) {
		restoreViews();	
		myTts.stop();  		
		changeButtonAppearanceToDefault();
		String errorAkan = "", errorEnglish = "";
		// One generator serves every random choice in this switch.
		Random r = new Random();
		  switch (errorCode) {  		
			// Both network codes share one message.
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: 
				errorAkan = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
				errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
			    break; 
			case SpeechRecognizer.ERROR_NETWORK: 
				errorAkan = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
				errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
				break;
			// Audio capture failure gets a fixed message.
			case SpeechRecognizer.ERROR_AUDIO:
				errorAkan = "\u0254dio r\u025bcordin ny\u025b edwuma";
				errorEnglish = "Whoops!. Your device doesn't support audio recording";
				break;	
			// Four replies chosen by nextInt(4).
			case SpeechRecognizer.ERROR_SERVER:
				switch (r.nextInt(4)) {  
						case 0:
							  errorAkan = "Twa n\u025btew\u025bke no tum ma me, anaa s\u025b mia keeb\u0254\u0254do";
							  errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
						   break;
						case 1:
							  errorAkan = "Daadaa me sua biribi foforo";
							  errorEnglish = "I have 10 terabytes of data to study. Ask me later";
						   break;
						case 2:
							  errorAkan = "Me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
							  errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
						   break;
						case 3:
							  errorAkan = "Aw Me y\u0254nko pa, mante nti ka biew";
							  errorEnglish = "oh dear! I didn't get that";
						   break;
				  }           
  				 break;
			// Also the code onClick passes when listen throws.
			case SpeechRecognizer.ERROR_CLIENT: 
 			 	switch (r.nextInt(2)) {  
 			 	case 0:
					 errorAkan = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
					 errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
 		     break;
 			 	case 1:
					  errorAkan =  "Aw Me y\u0254nko pa, mante nti ka biew";
					  errorEnglish = "oh dear! I didn't get that";
				 break;
		         }
			 	break;
			// Three replies; one leaves the Akan text empty.
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: 
				switch (r.nextInt(3)) {  
				 case 0: 
					  errorAkan = "pampanaa";
					  errorEnglish = "Whoops! I couldn't hear you";
					   break;
				case 1: 
					  errorAkan = "pampanaa";
					  errorEnglish = "Sorry can you speak out loud?";
					   break;
				case 2: 
					  errorAkan = "";
					  errorEnglish = "Oh dear, I can't hear you. I have to get closer to you";
					   break;
				}	
				break;
			// Five replies, so nextInt(5).
			case SpeechRecognizer.ERROR_NO_MATCH: 
				switch (r.nextInt(5)) {  
				 case 0: 
					  errorAkan = "Weyi di\u025b me mante";
					  errorEnglish = "I'm not quite sure about that";
					   break;
				 case 1: 
					  errorAkan = "Me hia mbere kakra asua weyi";
					  errorEnglish = "I'll need a little time to learn about that";
					   break;
				 case 2: 
					  errorAkan = "Daadaa me sua biribi foforo";
					  errorEnglish = "I'm always learning new things";
					   break;
				 case 3: 
					  errorAkan = "Me nyim nde\u025bma pii fa weyi ho";
					  errorEnglish = "I don't know much about that yet";
					   break;
				 case 4: 
					  errorAkan = "Aw Me y\u0254nko pa, mante nti ka biew";
					  errorEnglish = "Oh Dear! I didn't get that";
					   break;
				}
			   break;
			// Busy recognizer: four replies, mostly sharing texts with the server case.
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: 
				switch (r.nextInt(4)) {  
						case 0:
							  errorAkan = "Twa n\u025btew\u025bke no tum ma me, anaa s\u025b mia keeb\u0254\u0254do";
							  errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
						   break;
						case 1:
							  errorAkan = "Daadaa me sua biribi foforo";
							  errorEnglish = "I have 10 terabytes of data to study. Ask me later";
						   break;
						case 2:
							  errorAkan = "Me hia mbere kakra asua weyi";
							  errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
						   break;
						case 3:
							  errorAkan = "Aw Me y\u0254nko pa, mante nti ka biew";
							  errorEnglish = "oh Dear! I didn't get that";
						   break;
				  }           
			   break;
			// Leaves both texts empty, so displayAndReadOutput shows nothing and the previous
			// reply stays on screen.
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: 
			  break;			
			// Any other code gets one of two general messages.
			default: 
				switch (r.nextInt(2)) {  
				 case 0:
					 errorAkan = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
					 errorEnglish = "I'm having some problems with the network. Check your internet connection and I'll try again";
				     break;
				 case 1:
					  errorAkan = "Aw Me y\u0254nko pa, mante nti ka biew";
					  errorEnglish = "oh dear! I didn't get that";
					   break;
				   }
			}
		// Overwrites the shared reply pair, so a later unmute or talk command re-speaks this error
		// text.
		outputAkan = errorAkan;
		outputEnglish = errorEnglish;
		displayAndReadOutput();
	}
	
	/**
	 * Idle look: hides the listening label and re-enables the button; used at start-up and after
	 * every result or error.
	 */
	private void changeButtonAppearanceToDefault(){
		kofiMode.setVisibility(View.GONE);
		speak.setEnabled(true);
		speak.setImageResource(R.drawable.mic_idle);
	}
		
	/**
	 * True when there is an active network that is connected or connecting; getActiveNetworkInfo
	 * returns null when there is no default network, which gives false.
	 */
	public boolean deviceConnectedToInternet(){
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
   
   @Override	
   public void onDestroy() {   
    super.onDestroy();
    // Releases the speech engine when the activity is destroyed.
    myTts.shutdown(); 
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Acts only on the first, non-repeat press of back.
     if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    	 // With the typing panel open, back only closes it and restores the menu.
    	 if(keyboardPanel.getVisibility() == View.VISIBLE){
    		 menuPanel.setVisibility(View.VISIBLE);
    		 keyboardPanel.setVisibility(View.GONE);
    	 }else{
    		 
    		 // Leaving without a name stores the abokyi marker, so the next greet asks for the
    		 // name with its own wording and processInput still treats the user as unknown.
    		 if(userName.equals("")) {
    			 SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                 SharedPreferences.Editor edit = sharedPrefs.edit();
                 edit.putString("prefUserName", "abokyi");
                 edit.commit();
    		 }
    		 // Speech is shut down before finish closes the screen.
    		 myTts.shutdown();  
    		 finish();
    	 }
       
     }
     // Every back key event is reported as handled, repeats included, and super.onKeyDown is not
     // called for it; other keys go to the superclass.
     return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
   }
   // Function to calculate Age based on YearBorn, MonthBorn, DateBorn  
   
   public int getAge (int _year, int _month, int _day) {

       // Years since the given day, less one if that day has not yet come this year. Date.getMonth
       // is zero-based, hence the +1, and getYear counts from 1900. For example, with the current
       // year two above _year, the current month equal to _month and the current day one before
       // _day, a starts at 2 and drops to 1.
       Date now = new Date();
       int nowMonth = now.getMonth() + 1;
       int nowYear = now.getYear() + 1900;
       int a = nowYear - _year;
       if (_month > nowMonth) {
           --a;
       } else if (_month == nowMonth) {
           int nowDay = now.getDate();
           if (_day > nowDay) {
               --a;
           }
       }
		return a;
   }
   /**
    * term is pasted into a regular expression, so it may hold regex syntax such as ass(hole)?, and
    * any metacharacters in it are not taken literally. matches must cover the whole target, hence
    * the leading and trailing .*; the \b anchors require word edges, so "my name is" matches "so
    * my name is kofi" but not "myname is".
    */
   public static boolean ExactMatch(String target, final String term) {
       return target.matches(".*\\b" + term + "\\b.*");
   }
}
