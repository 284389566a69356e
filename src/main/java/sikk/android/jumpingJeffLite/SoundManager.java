/*
 * Keeps one static SoundPool and a map from this class's sound constants to the sample IDs the
 * pool returns on load. initSounds must run first, because every load, play and stop call uses the
 * pool, map, context and AudioManager it sets. Menu and game sounds are loaded in two separate
 * batches, and a constant can be played only after its batch is loaded. getInstance creates an
 * instance lazily, but all the state is static. After cleanup, initSounds must run again before
 * any further use.
 */
package sikk.android.jumpingJeffLite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private static SoundManager _instance;
	private static SoundPool sound_pool;
	private static HashMap<Integer, Integer> sound_pool_map;
	
	private static AudioManager audio_manager;
	private static Context context;
	
	public static boolean mute = false;
	
	public static final int BUTTON_CLICK = 1;
	public static final int SOUND_BUTTON_CLICK = 2;
	public static final int JUMP = 3;
	public static final int HAMMER = 4;
	public static final int DRILL = 5;
	public static final int STATS_VIEW_PASS = 6;
	public static final int BANK = 7;
	public static final int BANK_BUTTON = 8;
	public static final int FRUIT_COLLECT_BASIC = 9;
	public static final int FRUIT_COLLECT_RARE = 10;
	public static final int FRUIT_COLLECT_VERY_RARE = 11;
	public static final int SPECIAL_COLLECT = 12;
	public static final int GAME_END = 13;
	public static final int STATS_VIEW_FAIL = 14;
	
	
	public static SoundManager getInstance(){
		if(_instance == null){
			_instance = new SoundManager();
		}
		return _instance;
	}
	
	public static void initSounds(Context c){
		context = c;
        // Up to 4 sounds can play at once on the music stream; the last argument is the source
        // quality, 0.
        sound_pool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
        sound_pool_map = new HashMap<Integer,Integer>();
        
        audio_manager = (AudioManager)  context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public static void loadMenuSounds(){
		// Each sample gets priority 1, and the map keeps the ID that load returns so that
		// playSound can find it by constant.
		sound_pool_map.put(BUTTON_CLICK, sound_pool.load(context, R.raw.button, 1));
		sound_pool_map.put(SOUND_BUTTON_CLICK, sound_pool.load(context, R.raw.sound_button, 1));
		sound_pool_map.put(STATS_VIEW_PASS, sound_pool.load(context, R.raw.applause, 1));
		sound_pool_map.put(STATS_VIEW_FAIL, sound_pool.load(context, R.raw.crickets, 1));
	}
	
	public static void loadGameSounds(){
		sound_pool_map.put(JUMP, sound_pool.load(context, R.raw.jump, 1));
		sound_pool_map.put(HAMMER, sound_pool.load(context, R.raw.hammer, 1));
		sound_pool_map.put(DRILL, sound_pool.load(context, R.raw.drill, 1));
		sound_pool_map.put(BANK, sound_pool.load(context, R.raw.register, 1));
		sound_pool_map.put(BANK_BUTTON, sound_pool.load(context, R.raw.bank_button, 1));
		sound_pool_map.put(FRUIT_COLLECT_BASIC, sound_pool.load(context, R.raw.fruit_basic, 1));
		sound_pool_map.put(FRUIT_COLLECT_RARE, sound_pool.load(context, R.raw.fruit_rare, 1));
		sound_pool_map.put(FRUIT_COLLECT_VERY_RARE, sound_pool.load(context, R.raw.fruit_very_rare, 1));
		sound_pool_map.put(SPECIAL_COLLECT, sound_pool.load(context, R.raw.special, 1));
		sound_pool_map.put(GAME_END, sound_pool.load(context, R.raw.game_end, 1));
	}
	
	public static void playSound(int sound){
        if(!mute){
        	// Volume follows the device's music stream. For example, a stream volume of 7 with a
        	// maximum of 15 gives about 0.47 for both channels.
        	float volume = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volume = volume / audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Plays at priority 1 with loop 0, so the sound plays once at normal speed (rate 1.0).
            sound_pool.play(sound_pool_map.get(sound), volume, volume, 1, 0, 1.0f);
        }
    }
	
	public static void stopSound(int sound){
		sound_pool.stop(sound_pool_map.get(sound));
	}
	
	public static void cleanup(){
		// Once the pool is released and set to null, any load or play call fails until initSounds
		// builds a new pool.
		sound_pool.release();
        sound_pool = null;
        sound_pool_map.clear();
        audio_manager.unloadSoundEffects();
        _instance = null;
    }
}
