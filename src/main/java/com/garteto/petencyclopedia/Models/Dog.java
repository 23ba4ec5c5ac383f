/*
 * Dog model that extends HairPet with integer hair-loss, feeding and amicable levels plus a
 * functions string, all held as plain mutable fields with getters and setters; the class puts no
 * range on the levels.
 */
package com.garteto.petencyclopedia.Models;

public class Dog extends HairPet {

	/**
	 * 掉毛级别 */
	private int hairLossLevel;

	/**
	 * 投喂级别 */
	private int feedingLevel;

	/**
	 * 亲和级别 */
	private int amicableLevel;

	/**
	 * 功能 */
	private String functions;

	/**
	 * The first eight arguments go up to HairPet in the same order; only the last four are stored
	 * here, without checks, so a null functions value is kept as given.
	 */
	public Dog(String name, String headerKeys, String headerValues, String bodyTitles, String bodyDetails, String imageLinks, int bodyLevel, int woolLength, int hairLossLevel, int feedingLevel, int amicableLevel, String functions) {
		super(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks, bodyLevel, woolLength);
		this.hairLossLevel = hairLossLevel;
		this.feedingLevel = feedingLevel;
		this.amicableLevel = amicableLevel;
		this.functions = functions;
	}

	public int getHairLossLevel() {
		return hairLossLevel;
	}

	public void setHairLossLevel(int hairLossLevel) {
		this.hairLossLevel = hairLossLevel;
	}

	public int getFeedingLevel() {
		return feedingLevel;
	}

	public void setFeedingLevel(int feedingLevel) {
		this.feedingLevel = feedingLevel;
	}

	public int getAmicableLevel() {
		return amicableLevel;
	}

	public void setAmicableLevel(int amicableLevel) {
		this.amicableLevel = amicableLevel;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}
}
