package net.tornetor.worldcup.model;

import java.io.Serializable;

public class Stadium implements Serializable {

	private int id;
	private String name;
	private String pictureUrl;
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
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/** The location, shown as the stadium's details. */
	public String getDetails() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** When the stadium opened. */
	public String getOpenings() {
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
