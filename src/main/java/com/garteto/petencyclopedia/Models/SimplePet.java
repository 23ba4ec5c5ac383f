package com.garteto.petencyclopedia.Models;

/**
 * A pet as the lists show it: its name and one image, a link or a local file path.
 */
public class SimplePet {

	private String name;

	private String imageLink;

	public SimplePet(String name, String imageLink) {
		this.name = name;
		this.imageLink = imageLink;
	}

	public String getName() {
		return name;
	}

	public String getImageLink() {
		return imageLink;
	}
}
