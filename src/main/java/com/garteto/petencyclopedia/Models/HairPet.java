/*
 * Intermediate model under Pet, extended by Dog and Cat, that adds an integer body level and wool
 * length to the six Pet strings.
 */
package com.garteto.petencyclopedia.Models;

public class HairPet extends Pet {

	/**
	 * 身形级别 */
	private int bodyLevel;

	/**
	 * 皮毛长度 */
	private int woolLength;

	/**
	 * Stores both integers as given; no bounds are applied.
	 */
	public HairPet(String name, String headerKeys, String headerValues, String bodyTitles, String bodyDetails, String imageLinks, int bodyLevel, int woolLength) {
		super(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks);
		this.bodyLevel = bodyLevel;
		this.woolLength = woolLength;
	}

	public int getBodyLevel() {
		return bodyLevel;
	}

	public void setBodyLevel(int bodyLevel) {
		this.bodyLevel = bodyLevel;
	}

	public int getWoolLength() {
		return woolLength;
	}

	public void setWoolLength(int woolLength) {
		this.woolLength = woolLength;
	}
}
