/*
 * Base for game screens holding their Game; each frame update runs before present, and the int
 * constructor ignores its argument.
 */
package com.dalmevel.framework;

public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public Screen(Game game, int unused) {
		this(game);
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
