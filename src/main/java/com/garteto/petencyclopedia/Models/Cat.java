/*
 * Cat model that adds nothing to HairPet; its constructor passes all eight values straight
 * through.
 */
package com.garteto.petencyclopedia.Models;

public class Cat extends HairPet {

	public Cat(String name, String headerKeys, String headerValues, String bodyTitles, String bodyDetails, String imageLinks, int bodyLevel, int woolLength) {
		super(name, headerKeys, headerValues, bodyTitles, bodyDetails, imageLinks, bodyLevel, woolLength);
	}
}
