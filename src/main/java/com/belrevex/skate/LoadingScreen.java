/*
 * Asset loader for the skate game. On its first update it loads every image and sound into the
 * shared static Assets fields, loads Settings through file IO, then replaces itself with
 * ToAnanseHelp. All loading happens in that single frame, and present draws nothing, so the screen
 * stays blank while it runs.
 */
package com.belrevex.skate;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Screen;
import com.belrevex.parrotvsmonkey.Assets;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game, 0);
    }

    @Override
    public void update(float deltaTime) {
        // ARGB4444 keeps an alpha channel at 16 bits per pixel, half the memory of a 32-bit
        // format.
        Graphics g = game.getGraphics();
        Assets.spiderRight = g.newPixmap("skate_right.png", Graphics.PixmapFormat.ARGB4444);
        Assets.deerLeft = g.newPixmap("deer.png", Graphics.PixmapFormat.ARGB4444);
        Assets.hand = g.newPixmap("hand.png", Graphics.PixmapFormat.ARGB4444);
        Assets.dwarfleft = g.newPixmap("dwalkleft.png", Graphics.PixmapFormat.ARGB4444);
        Assets.dwarfright = g.newPixmap("dwalkright.png", Graphics.PixmapFormat.ARGB4444);
        Assets.crabwalk = g.newPixmap("crabwalk.png", Graphics.PixmapFormat.ARGB4444);
        Assets.eagleright = g.newPixmap("eagleright.png", Graphics.PixmapFormat.ARGB4444);
        Assets.eagleleft = g.newPixmap("eagleleft.png", Graphics.PixmapFormat.ARGB4444);
        Assets.slideHandUp = g.newPixmap("slide_hand_up.png", Graphics.PixmapFormat.ARGB4444);
        Assets.slideHandDown = g.newPixmap("slide_hand_down.png", Graphics.PixmapFormat.ARGB4444);
        Assets.gyeNyame = g.newPixmap("coin.png", Graphics.PixmapFormat.ARGB4444);
        Assets.spiderJump = g.newPixmap("skate_jump.png", Graphics.PixmapFormat.ARGB4444);
        Assets.spiderSlide = g.newPixmap("skate_slide.png", Graphics.PixmapFormat.ARGB4444);
        Assets.spiderRightWithTurbo = g.newPixmap("skate_right_with_turbo.png", Graphics.PixmapFormat.ARGB4444);
        Assets.spiderTurbo = g.newPixmap("skate_turbo.png", Graphics.PixmapFormat.ARGB4444);
        Assets.spiderDead = g.newPixmap("skate_dead.png", Graphics.PixmapFormat.ARGB4444);
        Assets.bridge = g.newPixmap("bridge.png", Graphics.PixmapFormat.ARGB4444);
        // Short effects load through newSound, while the background track, Assets.kwame, loads
        // through newMusic.
        Assets.slide = game.getAudio().newSound("slide.ogg");
        Assets.turbomode = game.getAudio().newSound("turbomode.ogg");
        Assets.play = g.newPixmap("play.png", Graphics.PixmapFormat.ARGB4444);
        Assets.menu = g.newPixmap("menu.png", Graphics.PixmapFormat.ARGB4444);
        // Assets.click is filled from jump.ogg, so code that plays click gets that file.
        Assets.click = game.getAudio().newSound("jump.ogg");
        Assets.powerup = game.getAudio().newSound("powerup.ogg");
        Assets.pause = g.newPixmap("pause.png", Graphics.PixmapFormat.ARGB4444);
        Assets.ananseOnDeer = g.newPixmap("skate_on_horse.png", Graphics.PixmapFormat.ARGB4444);
        Assets.ananseOnDeerSlide = g.newPixmap("skate_on_horse_slide.png", Graphics.PixmapFormat.ARGB4444);
        Assets.ananseOnDeerJump = g.newPixmap("skate_on_horse_jump.png", Graphics.PixmapFormat.ARGB4444);
        Assets.ananseOnDeerTurbo = g.newPixmap("skate_on_horse_turbo.png", Graphics.PixmapFormat.ARGB4444);
        Assets.kwame = game.getAudio().newMusic("artifact.ogg");
        // Settings load after the assets and before the switch, so ToAnanseHelp and later screens
        // find both ready.
        Settings.load(game.getFileIO());
        // Called last, so the next screen only starts once every field above is set.
        game.setScreen(new ToAnanseHelp(game));

    }

    /**
     * Nothing is drawn, because update switches screens on its first call.
     */
    @Override
    public void present(float deltaTime) {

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
