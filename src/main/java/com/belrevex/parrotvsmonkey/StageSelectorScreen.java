/*
 * Stage picker that draws three scaled background thumbnails in framed boxes, with a check mark
 * over the currently selected stage. A touch release inside a thumbnail column becomes a stage
 * choice. The constructor casts the game to both Activity and ActivityListener and reads the
 * selected stage to place the check mark. Each update first dismisses the progress dialog left by
 * LoadingScreen, then handles touches. A hit stores the stage, asks for an interstitial ad and
 * switches to BabyScreen.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;

import java.util.List;

public class StageSelectorScreen extends Screen {

	public static boolean StageSelectorScreenOn;
	
	private int checkX = 20;
	private int checkY = 74;
	ActivityListener activityListener;
	Activity activity;
	static ProgressDialog progressD;
	private boolean canceledDialog;

	public StageSelectorScreen(Game game) {
		super(game);

		StageSelectorScreenOn = true;

		activity = (Activity)game;
		activityListener = (ActivityListener)game;
		// Stages outside 1 to 3 match no case and keep the default position of stage 1.
		switch(activityListener.getSelectedStage())
		{
		   case 1:checkX = 20;checkY = 74;break;
		   case 2:checkX = 180;checkY = 74;break;
		   case 3:checkX = 350;checkY = 74;break;
		}
		
		canceledDialog = false;
		
		

	}

	@Override
	public void update(float deltaTime) {

		// dismiss the loading dialog once, then stop checking
		try
		{
			// The dialog is dismissed while showing; once it is seen not showing, canceledDialog
			// stops further checks. A null dialog leaves the flag false, so it is checked again
			// every frame.
			if(canceledDialog == false){
    		if(LoadingScreen.progressD!=null && LoadingScreen.progressD.isShowing()==true)
    		{
    			LoadingScreen.progressD.dismiss();
    		}
    		else if(LoadingScreen.progressD!=null &&!LoadingScreen.progressD.isShowing())
    		{
    			canceledDialog = true;
    		}
			}
		}
		catch(Exception e)
		{
			
		}
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		updateRunning(touchEvents, deltaTime);

	}

	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		
		int len = touchEvents.size();
		Input.TouchEvent event = null;
		for (int i = 0; i < len; i++) {
		try
		{
			event = touchEvents.get(i);
		}
		catch(Exception e)
		{
			
		}
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Columns split x at 165 and 328, matching thumbnails drawn at x 3, 165 and 328; y
				// 175 to 425 matches their 250-pixel height from y 175. A release at (200, 300)
				// selects stage 2.
				if (event.x >= 0 && event.x < 165 && event.y >= 175
						&& event.y <= 425) {
					activityListener.setSelectedStage(1);
					activityListener.showInterstitial();
					game.setScreen(new BabyScreen(game));
				}
			}
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (event.x >= 165 && event.x < 328 && event.y >= 175
						&& event.y <= 425) {
					activityListener.setSelectedStage(2);
					activityListener.showInterstitial();
					game.setScreen(new BabyScreen(game));
				}
			}
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (event.x >= 328 && event.x <= 800 && event.y >= 175
						&& event.y <= 425) {
					activityListener.setSelectedStage(3);
					activityListener.showInterstitial();
					game.setScreen(new BabyScreen(game));
				}
			}
		
		}

	}

	@Override
	public void present(float deltaTime) {

		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background2, 0f, 0f);
		g.drawPixmap(Assets.check, checkX, checkY);
		// A 480x800 source rectangle is scaled into a 150x250 destination, the same area the touch
		// checks use.
		g.drawPixmapDest(Assets.background1, 3, 175, 0, 0, 480, 800, 150, 250);
		g.drawPixmapDest(Assets.background2, 165, 175, 0, 0, 480, 800, 150, 250);
		g.drawPixmapDest(Assets.background3, 328, 175, 0, 0, 480, 800, 150, 250);
		g.drawPixmap(Assets.box, 0f, 171f);
		g.drawPixmap(Assets.box, 165f, 171f);
		g.drawPixmap(Assets.box, 328f, 171f);
		g.drawPixmap(Assets.parrotSelector, 26f, 265f);
		g.drawPixmap(Assets.parrotSelector, 188f, 265f);
		g.drawPixmap(Assets.parrotSelector, 348f, 265f);

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	


}
