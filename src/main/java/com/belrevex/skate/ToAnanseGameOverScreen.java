/*
 * Game-over screen for the skate game. It draws the background, a play button, the final
 * ToAnanseScreen.score and the first frame of several character sprites. A static flag is set
 * while the screen is up. A touch release in x 10 to 480, y 200 to 400 clears the flag and
 * replaces the screen with a new ToAnanseScreen.
 */
package com.belrevex.skate;

import android.graphics.Color;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.belrevex.parrotvsmonkey.Assets;

import java.util.List;

public class ToAnanseGameOverScreen extends Screen {

	public ToAnanseGameOverScreen(Game game) {
		super(game, 0);

		ToAnanseGameOverScreenOn = true;

	}

	/**
	 * Running is the only state, so update always reaches updateRunning.
	 */
	enum GameState {
		Running
	}

	static public boolean ToAnanseGameOverScreenOn;

	/**
	 * Never changed in this class, so each sprite sheet is cut at offset 0 and shows its first
	 * frame.
	 */
	private int spiderFallCurrentFrame = 0;

	GameState state = GameState.Running;

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (state == GameState.Running) {
			updateRunning(touchEvents, deltaTime);
		}

	}

	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		Input.TouchEvent event = null;
		for (int i = 0; i < len; i++) 
		{
		 try
		  {
			event = touchEvents.get(i);
		  } 
		 catch (Exception e) 
		 {
			
		 }

			
			  if (event.type == Input.TouchEvent.TOUCH_UP) 
			   {
				if (event.x >= 10 && event.x <=480 && event.y >= 200
						&& event.y <= 400) 
				{
					game.setScreen(new ToAnanseScreen(game));
					ToAnanseGameOverScreenOn = false;
				}
			  }
		}

	 }

	@Override
	public void present(float deltaTime) {

		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background1, 0f, 0f);
		g.drawPixmap(Assets.play, 150f, 140f);
		g.drawPixmap(Assets.gyeNyame, 10f, 6f, 0, 0, 30, 35);
		g.drawPixmap(Assets.bridge, 0f, 580f);
		g.drawRect(5, 45, 170, 28, Color.BLACK);
		g.drawShaBoldText(Integer.toString(ToAnanseScreen.score), 45, 38);
		// Drawn with width 0 at the same spot as the black bar above.
		g.drawRect(5, 45, 0, 28, Color.RED);
		
		g.drawPixmap(Assets.spiderDead, 230f, 510f,spiderFallCurrentFrame*140,0,140,97);
		
		g.drawPixmap(Assets.dwarfleft, 345f, 545f,spiderFallCurrentFrame*75,0,75,74);
		
		g.drawPixmap(Assets.dwarfright, 200f, 545f,spiderFallCurrentFrame*75,0,75,74);
		
		g.drawPixmap(Assets.eagleleft, 310f, 485f,spiderFallCurrentFrame*90,0,90,46);
		
		g.drawPixmap(Assets.crabwalk, 265f, 580f,spiderFallCurrentFrame*64,0,64, 42);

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
