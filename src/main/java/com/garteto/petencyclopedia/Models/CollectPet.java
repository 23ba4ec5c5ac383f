/*
 * A favourite pet stored by LitePal under its name alone; the empty constructor serves LitePal
 * when it reads rows.
 */
package com.garteto.petencyclopedia.Models;

import org.litepal.crud.DataSupport;

/**
 * 收藏的宠物, stored by LitePal.
 */
public class CollectPet extends DataSupport {

	private String name;

	public CollectPet() {
	}

	public CollectPet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
