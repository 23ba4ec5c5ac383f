package com.garteto.petencyclopedia.Models;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 识别记录, stored by LitePal: a recognised name and the photo it came from. It travels in an
 * intent extra, so it is Serializable.
 */
public class RecorderPet extends DataSupport implements Serializable {

	private String name;

	private String filePath;

	public RecorderPet() {
	}

	public RecorderPet(String name, String filePath) {
		this.name = name;
		this.filePath = filePath;
	}

	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}
}
