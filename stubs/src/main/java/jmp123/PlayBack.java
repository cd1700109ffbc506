/*
 * Stand-in for jmp123.PlayBack, the player class of the jmp123 MP3 decoder, which no package
 * registry serves. It keeps the calls the console makes (open, start, stop, close) and plays the
 * file through the JDK's sound API (javax.sound.sampled) on the given Audio output. It has no MP3
 * decoder of its own: it plays what the JDK can read (WAV, AU, AIFF, or MP3 where an MP3 reader is
 * installed in the JDK), and open throws an IOException for any other file.
 */
package jmp123;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import jmp123.output.Audio;

public class PlayBack {

	private final Audio audio;
	private AudioInputStream stream;
	private volatile boolean stopped;
	private String title = "";

	public PlayBack(Audio audio) {
		this.audio = audio;
	}

	/**
	 * Opens the file for playing; the title is only kept.
	 */
	public boolean open(String name, String title) throws IOException {
		close();
		this.title = (title == null) ? "" : title;
		stopped = false;
		InputStream in = new BufferedInputStream(new FileInputStream(name));
		try {
			AudioInputStream source = AudioSystem.getAudioInputStream(in);
			AudioFormat format = source.getFormat();
			if (!AudioFormat.Encoding.PCM_SIGNED.equals(format.getEncoding())
					&& !AudioFormat.Encoding.PCM_UNSIGNED.equals(format.getEncoding())) {
				AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
						format.getSampleRate(), 16, format.getChannels(), format.getChannels() * 2,
						format.getSampleRate(), false);
				source = AudioSystem.getAudioInputStream(pcm, source);
			}
			stream = source;
			return true;
		} catch (UnsupportedAudioFileException e) {
			in.close();
			throw new IOException("Cannot play " + name + ": " + e.getMessage(), e);
		} catch (IOException | RuntimeException e) {
			in.close();
			throw e;
		}
	}

	/**
	 * Plays the opened file to its end, or until stop is called; returns whether it played to the
	 * end. With verbose the title is printed first.
	 */
	public boolean start(boolean verbose) throws IOException {
		AudioInputStream source = stream;
		if (source == null) {
			return false;
		}
		if (verbose && title.length() > 0) {
			System.out.println(title);
		}
		if (!audio.open(source.getFormat())) {
			return false;
		}
		byte[] buf = new byte[Math.max(source.getFormat().getFrameSize(), 1) * 4096];
		int n;
		try {
			while (!stopped && (n = source.read(buf, 0, buf.length)) > 0) {
				audio.write(buf, n);
			}
			if (!stopped) {
				audio.drain();
			}
		} finally {
			audio.close();
		}
		return !stopped;
	}

	public void stop() {
		stopped = true;
	}

	public void close() {
		AudioInputStream source = stream;
		stream = null;
		if (source != null) {
			try {
				source.close();
			} catch (IOException e) {
				// nothing left to release
			}
		}
	}
}
