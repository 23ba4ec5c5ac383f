/*
 * Base model for an encyclopedia entry: six Strings for the name, header keys and values, body
 * titles and details, and image links, each set through the constructor and replaceable through
 * its setter. Implementing Serializable lets instances, including the Dog and Cat subclasses whose
 * extra fields are only ints and Strings, pass through Java serialization.
 */
package com.garteto.petencyclopedia.Models;

import java.io.Serializable;

public class Pet implements Serializable {
	/**
	 * 名称 */
	private String name;

	/**
	 * 表头key字符 */
	private String headerKeys;

	/**
	 * 表头value字符 */
	private String headerValues;

	/**
	 * 身体标题 */
	private String bodyTitles;

	/**
	 * 身体detail */
	private String bodyDetails;

	/**
	 * 图片链接 */
	private String imageLinks;

	/**
	 * Each value is stored exactly as passed, including null; the class never splits or parses the
	 * plural-named fields.
	 */
	public Pet(String name, String headerKeys, String headerValues, String bodyTitles, String bodyDetails, String imageLinks) {
		this.name = name;
		this.headerKeys = headerKeys;
		this.headerValues = headerValues;
		this.bodyTitles = bodyTitles;
		this.bodyDetails = bodyDetails;
		this.imageLinks = imageLinks;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderKeys() {
		return headerKeys;
	}

	public void setHeaderKeys(String headerKeys) {
		this.headerKeys = headerKeys;
	}

	public String getHeaderValues() {
		return headerValues;
	}

	public void setHeaderValues(String headerValues) {
		this.headerValues = headerValues;
	}

	public String getBodyTitles() {
		return bodyTitles;
	}

	public void setBodyTitles(String bodyTitles) {
		this.bodyTitles = bodyTitles;
	}

	public String getBodyDetails() {
		return bodyDetails;
	}

	public void setBodyDetails(String bodyDetails) {
		this.bodyDetails = bodyDetails;
	}

	public String getImageLinks() {
		return imageLinks;
	}

	public void setImageLinks(String imageLinks) {
		this.imageLinks = imageLinks;
	}
}
