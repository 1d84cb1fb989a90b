/*
 * Returns one fact string chosen at random from a fixed set of 78 literals; each call draws an
 * index and maps it through a switch to its text, keeping no state between calls, so it can be
 * called from anywhere without setup.
 */
package com.belrevex.parrotvsmonkey;

import java.util.Random;

/**
 * Has no fields and a single static method, so no instance is ever needed to use it.
 */
public class Facts {
	/**
	 * Successive calls are independent draws, so the same fact can come back twice in a row and
	 * there is no guarantee of cycling through all of them.
	 */
	public static String GetFact(){
		// A new generator is created on every call and seeded by the runtime rather than by the
		// caller, so a given sequence of facts cannot be replayed from a fixed seed here.
		Random r = new Random();
		// nextInt(78) yields 0 through 77 inclusive, which matches the case labels below one for
		// one, so every draw lands on a case; for example a draw of 0 picks the first label and a
		// draw of 77 the last. If a fact is appended as case 78, this bound must be raised to 79,
		// or the new entry can never be chosen.
		int factNumber = r.nextInt(78);
		// Starting from an empty string means the method still returns a non-null value even if
		// the drawn index ever had no matching case, for example after the bound above is raised
		// without a new label being added.
		String fact = "";
		// Each case assigns exactly one literal and then breaks; dropping a break would let
		// control fall into the next case and overwrite the chosen text with that case's fact.
		switch(factNumber){
			// Labels run contiguously from 0 upward; keeping them gap-free is what lets the single
			// bound on nextInt cover the whole set.
			case 0 : fact = "If you sneeze too hard you can fracture a rib."; break;
			case 1 : fact = "If you try to suppress a sneeze you can rupture a blood vessel in your head or neck and die."; break;
			case 2 : fact = "If you keep your eyes open by force they can pop out Never hold your nose and cover your mouth when sneezing, as it can blow out your eyeballs,"; break;
			case 3 : fact = "Cockroaches can live 9 days without their heads before they starve to death."; break;
			case 4 : fact = "Only humans sleep on their backs."; break;
			case 5 : fact = "Crocodiles swallow stones to help them dive deeper."; break;
			case 6 : fact = "A mosquito has 47 teeth"; break;
			case 7 : fact = "Ants don’t sleep"; break;
			case 8 : fact = "There are more chickens than people in the world"; break;
			case 9 : fact = "Chicken liver can be used to change A type blood to O type blood"; break;
			case 10 : fact = "Astronauts are not allowed to eat beans because passing wind in a spacesuit damages them"; break;
			case 11 : fact = "Albert Einstein was offered the presidency of Israel in 1952"; break;
			case 12 : fact = "In Bangladesh, kids as young as 15 can be jailed for cheating on their finals"; break;
			case 13 : fact = "In eighteenth century English gambling dens, there was an employee whose only job was to swallow the dice if there was a police raid"; break;
			case 14 : fact = "In the 19 th century, the British Navy attempted to dispel the superstition that Friday was an unlucky day to embark on a ship. The Keel of a new ship was laid on a Friday, she was named HMS Friday, commanded by a Captain Friday, and finally went to sea on a Friday. Neither the ship nor her crew were ever heard of again"; break;
			case 15 : fact = "It is a fact that people who dream more often and more vividly, on an average have a higher Intelligence Quotient"; break;
			case 16 : fact = "In the 40's, the Bich pen was changed to Bic for fear that Americans would pronounce it ' Bitch"; break;
			case 17 : fact = "It is estimated that millions of trees in the world are accidentally planted by squirrels that buried nuts and then forget where they hid them."; break;
			case 18 : fact = "We are about 1 cm taller in the morning than in the evening, because during normal activities during the day, the cartilage in our knees and other areas slowly compress"; break;
			case 19 : fact = "It took engineers 22 years to design the zipper"; break;
			case 20 : fact = "At the first World Cup championship in Uruguay, 1930, the soccer balls were actually monkey skulls wrapped in paper and leather."; break;
			case 21 : fact = "The world's smartest pig, owned by a mathematics teacher in Madison, WI, memorized the multiplication tables up to 12"; break;
			case 22 : fact = "The Venezuelan brown bat can detect and dodge individual raindrops in mid-flight, arriving safely back at his cave completely dry."; break;
			case 23 : fact = "On the day that Alexander Graham Bell was buried the entire US telephone system was shut down for 1 minute in tribute"; break;
			case 24 : fact = "The oldest known vegetable is the pea"; break;
			case 25 : fact = "To see a rainbow you must have your back to the sun"; break;
			case 26 : fact = "Carniverous animals will not eat another animal that has been hit by a lightning strike"; break;
			case 27 : fact = "Iguanas can and do commit suicide"; break;
			case 28 : fact = "An eyelash lives for about 5 months"; break;
			case 29 : fact = "There is cyanide in apple pips"; break;
			case 30 : fact = "The water we drink is 3 billion years old"; break;
			case 31 : fact = "Everything weighs one per cent less at the equator"; break;
			case 32 : fact = "Ants don't sleep"; break;
			case 33 : fact = "Sheep buried in snowdrifts can survive for up to 2 weeks."; break;
			case 34 : fact = "Strawberries are members of the rose family"; break;
			case 35 : fact = "More redheads are born in Scotland than in any other part of the world."; break;
			case 36 : fact = "Nobody knows where Mozart is buried."; break;
			case 37 : fact = "Eskimos use refrigerators to keep their food from freezing."; break;
			case 38 : fact = "Birmingham(UK) has 22 more miles of canals than Venice."; break;
			case 39 : fact = "If an Amish man has a beard, he's married."; break;
			case 40 : fact = "Mexico once had three presidents in one day"; break;
			case 41 : fact = "The Coca - Cola company is the largest consumer of vanilla in the world."; break;
			case 42 : fact = "9 out of every 10 living thing lives in the ocean."; break;
			case 43 : fact = "Lipstick contains fish scales."; break;
			case 44 : fact = "Peanuts are one of the ingredients of dynamite."; break;
			case 45 : fact = "Cows give more milk when they listen to music"; break;
			case 46 : fact = "There is 200 times more gold in the world's oceans than has ever been mined."; break;
			case 47 : fact = "The Wright brother's first flight was shorter than the wingspan of a 747."; break;
			case 48 : fact = "Monaco 's national orchestra is bigger than it's army."; break;
			case 49 : fact = "About 70 per cent of all living organisms in the world are bacteria"; break;
			case 50 : fact = "The Zambian authorities don't allow tourists to take pictures of Pygmies."; break;
			case 51 : fact = "Every year the sun loses 360 million tons."; break;
			case 52 : fact = "The largest toy distributor in the world is Mcdonalds."; break;
			case 53 : fact = "The cashew nut is a member of the poison ivy family."; break;
			case 54 : fact = "The only wild camels in the world are in Australia."; break;
			case 55 : fact = "Half the world's population has seen a James Bond movie."; break;
			case 56 : fact = "Numbering houses in London streets only began in 1764."; break;
			case 57 : fact = "Only 4 percent of babies are born on their due date."; break;
			case 58 : fact = "A snail's reproductive organs are in it's head."; break;
			case 59 : fact = "90% of women who walk into a department store turn to the right. Noone knows why."; break;
			case 60 : fact = "The average 4 year old child asks over 400 questions a day."; break;
			case 61 : fact = "More people are killed annually by donkeys than in aeroplane crashes."; break;
			case 62 : fact = "Every year there are more births in India than there are people in Australia."; break;
			case 63 : fact = "A rat can last longer without water than a camel can."; break;
			case 64 : fact = "In Belgium there is a strawberry museum."; break;
			case 65 : fact = "In Chinese the words for 'crisis' and 'opportunity' are the same."; break;
			case 66 : fact = "Horses, rabbits and rats can't vomit."; break;
			case 67 : fact = "The first time women and men used separate toilets was in 1739 at a Paris ball."; break;
			case 68 : fact = "Ocean waves can travel as fast as a jet plane."; break;
			case 69 : fact = "The creature with the largest brain in relation to it's body is the ant."; break;
			case 70 : fact = "The religion of the Todas people of southern India forbids them to cross any type of bridge"; break;
			case 71 : fact = "Cows can hear lower and higher freqencies than we can."; break;
			case 72 : fact = "15 million blood cells are produced and destroyed in th human body every second."; break;
			case 73 : fact = "China uses 45 billion chopsticks per year."; break;
			case 74 : fact = "The word 'Sunday' is not in the bible."; break;
			case 75 : fact = "In ancient Egypt, when a cat died, it was mandatory for it's owner to shave off his eyebrows to show his grief."; break;
			case 76 : fact = "Mosquitoes are attracted to people who have recently eaten bananas."; break;
			// The highest label, which must stay equal to the nextInt bound minus one for every
			// fact to remain reachable.
			case 77 : fact = "Before 1800 there was no such thing as separate shoes for left and right feet."; break;
			
		}
		// Always one of the literals above, never null and never empty.
		return fact;
	}
}
