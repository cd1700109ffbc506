/*
 * Stand-in for jmp123.output.Audio, the sound output of the jmp123 MP3 decoder, which no package
 * registry serves. It writes PCM samples to a line of the JDK's sound API (javax.sound.sampled);
 * see jmp123.PlayBack.
 */
package jmp123.output;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class Audio {

	private SourceDataLine line;

	/**
	 * Opens and starts a line for the format; false when the system has no such line (for example
	 * no sound device).
	 */
	public boolean open(AudioFormat format) {
		close();
		try {
			line = AudioSystem.getSourceDataLine(format);
			line.open(format);
			line.start();
			return true;
		} catch (LineUnavailableException | IllegalArgumentException e) {
			line = null;
			return false;
		}
	}

	public int write(byte[] b, int size) {
		SourceDataLine l = line;
		return (l == null) ? 0 : l.write(b, 0, size);
	}

	public void drain() {
		SourceDataLine l = line;
		if (l != null) {
			l.drain();
		}
	}

	public void close() {
		SourceDataLine l = line;
		line = null;
		if (l != null) {
			l.stop();
			l.close();
		}
	}
}
