/*
 * Plain serializable record of one stadium's details, filled field by field through setters;
 * TipManager.findStadiumById matches on the id. Opening date and field size stay as the server's
 * text, while capacity is an int that stays 0 until set.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;

public class Stadium implements Serializable {

	private int id;
	private String name;
	private String imageUrl;
	private String location;
	private String opened;
	private int capacity;
	private String fieldSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** When the stadium opened. */
	public String getOpened() {
		return opened;
	}

	public void setOpened(String opened) {
		this.opened = opened;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String getFieldSize() {
		return fieldSize;
	}

	public void setFieldSize(String fieldSize) {
		this.fieldSize = fieldSize;
	}
}
