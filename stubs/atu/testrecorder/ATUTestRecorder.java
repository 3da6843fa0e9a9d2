/*
 * Stand-in for atu.testrecorder.ATUTestRecorder, an outside screen recorder that no package registry
 * serves. Records the default screen to "<folder>/<name>.mov" (QuickTime), handing the work on to
 * the Monte screen recorder (com.github.stephenc.monte:monte-screen-recorder). Needs a display
 * (Xvfb on a server).
 */
package atu.testrecorder;

import static org.monte.media.FormatKeys.EncodingKey;
import static org.monte.media.FormatKeys.FrameRateKey;
import static org.monte.media.FormatKeys.KeyFrameIntervalKey;
import static org.monte.media.FormatKeys.MIME_QUICKTIME;
import static org.monte.media.FormatKeys.MediaTypeKey;
import static org.monte.media.FormatKeys.MimeTypeKey;
import static org.monte.media.VideoFormatKeys.CompressorNameKey;
import static org.monte.media.VideoFormatKeys.DepthKey;
import static org.monte.media.VideoFormatKeys.ENCODING_QUICKTIME_ANIMATION;
import static org.monte.media.VideoFormatKeys.QualityKey;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

import org.monte.media.Format;
import org.monte.media.FormatKeys.MediaType;
import org.monte.media.math.Rational;
import org.monte.screenrecorder.ScreenRecorder;

public class ATUTestRecorder {

	private ScreenRecorder screenRecorder;

	/**
	 * The audio flag is ignored and no sound is ever captured, whereas the ATU recorder also
	 * records audio when it is true.
	 */
	public ATUTestRecorder(String folder, String name, boolean audio) throws Exception {
		final File movieFile = new File(folder, name + ".mov");
		movieFile.getParentFile().mkdirs();
		screenRecorder = new ScreenRecorder(
				GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration(),
				null, new Format(MediaTypeKey, MediaType.FILE, MimeTypeKey, MIME_QUICKTIME),
				new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, ENCODING_QUICKTIME_ANIMATION,
						CompressorNameKey, ENCODING_QUICKTIME_ANIMATION, DepthKey, 24, FrameRateKey,
						Rational.valueOf(15), QualityKey, 1.0f, KeyFrameIntervalKey, 15 * 60),
				null, null, movieFile.getParentFile()) {
			@Override
			protected File createMovieFile(Format fileFormat) throws IOException {
				return movieFile;
			}
		};
	}

	public void start() throws IOException {
		screenRecorder.start();
	}

	public void stop() throws IOException {
		screenRecorder.stop();
	}
}
