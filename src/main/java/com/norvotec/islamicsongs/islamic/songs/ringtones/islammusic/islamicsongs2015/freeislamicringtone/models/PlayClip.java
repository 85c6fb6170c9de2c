package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models;

/**
 * The playing state of one clip, one per clip; nothing reads it yet.
 */
public class PlayClip {
}
