package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models;

/**
 * One clip of the grid: its id (its index in the clip list), the string resource of its title,
 * the raw resource of its sound and the drawable resource of its image.
 */
public class Clip {

	private final int id;
	private final int title;
	private final int sound;
	private final int image;
	private final PlayClip playClip;

	public Clip(int id, int title, int sound, int image, PlayClip playClip) {
		this.id = id;
		this.title = title;
		this.sound = sound;
		this.image = image;
		this.playClip = playClip;
	}

	public int getId() {
		return id;
	}

	public int getTitle() {
		return title;
	}

	public int getSound() {
		return sound;
	}

	public int getImage() {
		return image;
	}
}
