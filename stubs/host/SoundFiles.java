package host;

import android.content.res.Resources;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the media player's knowledge of a sound file under Robolectric, which has no
 * decoder: MediaPlayer.create(context, R.raw.x) gives null until ShadowMediaPlayer is told how
 * long the file plays. This reads the length from the raw resource's WAV header.
 */
public class SoundFiles {
	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// MediaPlayer.create names the file android.resource://package/id.
			String uri = ReflectionHelpers.getField(source, "dataSource");
			int id = Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1));
			return new MediaInfo(durationMs(RuntimeEnvironment.getApplication().getResources(), id), 0);
		});
	}

	private static int durationMs(Resources resources, int id) {
		byte[] header = new byte[44];
		try (InputStream in = resources.openRawResource(id)) {
			new DataInputStream(in).readFully(header);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		// byte rate at 28, size of the sample data at 40
		return (int) (wav.getInt(40) * 1000L / wav.getInt(28));
	}
}
