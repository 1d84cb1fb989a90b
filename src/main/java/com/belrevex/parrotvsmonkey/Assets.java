/*
 * Declares shared static image, music and sound handles that any class in the package can read or
 * assign by name, with no code of its own to fill them. Every field starts as null until some
 * other code assigns it, so any reader must run after that assignment. Images use the framework's
 * Pixmap type, tracks use Music and short effects use Sound, and the three kinds are interleaved
 * across the field list. The class holds no instance state and defines no methods, so it acts only
 * as a global lookup table.
 */
package com.belrevex.parrotvsmonkey;

import com.dalmevel.framework.Music;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Sound;

/**
 * All members are public, static and mutable, so a reassignment anywhere replaces the handle for
 * every reader at once, and nothing here guards against concurrent writes.
 */
public class Assets{
	//Background image
	public static Pixmap background1;
	public static Pixmap background2;
	public static Pixmap background3;
	
	//Environment Image 
	public static Pixmap bridge;
	public static Pixmap mango;
	public static Pixmap eagleleft;
	public static Pixmap eagleright;
	
	public static Pixmap standMic;
	public static Pixmap hammock;
	public static Pixmap trumpet;
	public static Pixmap guitar;
	public static Pixmap drum;
	public static Pixmap mic;
	
	public static Pixmap coinScore;
	
	//Animals Image
	public static Pixmap deerLeft;
	
	public static Pixmap spiderRight;
	public static Pixmap spiderRightWithTurbo;
	public static Pixmap spiderDead;
	public static Pixmap spiderJump;
	public static Pixmap spiderTurbo;
	public static Pixmap spiderSlide;

	
	public static Pixmap crabwalk;
	
	public static Pixmap dwarfleft;
	public static Pixmap dwarfright;
	
	public static Pixmap napping;
	
	//Monkeys images
	
	public static Pixmap ananseOnDeer;
	public static Pixmap ananseOnDeerTurbo;
	public static Pixmap ananseOnDeerSlide;
	public static Pixmap ananseOnDeerJump;
	
	
	public static Pixmap cryingAOne;
	public static Pixmap cryingATwo;
	public static Pixmap cryingAThree;
	public static Pixmap cryingAFour;
	public static Pixmap cryingAFive;
	
	public static Pixmap dancingAOne;
	public static Pixmap dancingATwo;
	public static Pixmap dancingAThree;
	public static Pixmap dancingAFour;
	public static Pixmap dancingAFive;
	
	public static Pixmap talkingAOne;
	public static Pixmap talkingATwo;
	public static Pixmap talkingAThree;
	public static Pixmap talkingAFour;
	
	public static Pixmap hand;
	public static Pixmap slideHandUp;
	public static Pixmap slideHandDown;
	
	
	
	//Screen One
	
	public static Pixmap chat;
	public static Pixmap listen;
	public static Pixmap check;
	
	
	//Menu screen
	public static Pixmap menu;
	public static Pixmap play;
	public static Pixmap fb;
	public static Pixmap twitter;
	public static Pixmap more;
	public static Pixmap whiteRounded;
	public static Pixmap leaderboard;
	public static Pixmap gyeNyame;
	public static Pixmap jumperIcon;
	public static Pixmap pause;
	public static Pixmap parrotSelector;
	
	public static Pixmap ball;

	
	//background Music track
	public static Music kwame;
	
	//Other music track
	public static Music someMusic;
	/**
	 * Music handles sit among the Pixmap fields rather than in one block, so a search by type must
	 * cover the whole class.
	 */
	public static Music jingleMusic;
	public static Music parrotMusic;
	
	
	public static Pixmap d1;
	public static Pixmap d2;
	public static Pixmap d3;
	public static Pixmap d4;
	public static Pixmap d5;
	
	public static Pixmap g1;
	public static Pixmap g2;
	public static Pixmap g3;
	public static Pixmap g4;
	public static Pixmap g5;
	public static Pixmap g6;
	public static Pixmap g7;
	public static Pixmap g8;
	public static Pixmap g9;
	public static Pixmap g10;
	
	public static Pixmap t1;
	public static Pixmap t2;
	public static Pixmap t3;
	public static Pixmap t4;
	public static Pixmap t5;
	public static Pixmap t6;
	public static Pixmap t7;
	
	public static Pixmap playMusic;
	public static Pixmap crossPromo;
	public static Pixmap funTime;
	public static Pixmap gameTime;
	
	
	public static Pixmap items;
	public static Pixmap box;
	/**
	 * This Sound field comes directly after two Pixmap fields, ahead of the main block of Sound
	 * fields that follows.
	 */
	public static Sound turbomode;
	
	public static Sound click;
	public static Sound laughOne;
	public static Sound laughTwo;
	public static Sound nap;
	public static Sound slide;
	
	public static Sound playball;
	public static Sound balling;
	
	public static Sound eat;
	public static Sound powerup;
	public static Sound crying;

}
